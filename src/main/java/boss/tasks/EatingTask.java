/*
 * Each run eats the configured food when the inventory holds it and current health has dropped to
 * the configured threshold or below. It eats using action strings[0], which the static block
 * decrypts with Blowfish at class load.
 */
package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Eating"
	, blocking = true
)
public class EatingTask extends Task
{	
	private final SquireSkipperConfig config;

	@Inject
	public EatingTask(SquireSkipperConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (Inventory.contains(config.foodID()))
		{
			// The comparison is strict, so with eatHP 40, health 40 still eats and health 41
			// skips.
			if (Combat.getCurrentHealth() > config.eatHP())
			{
				return false;
			}
			Inventory.getFirst(config.foodID()).interact(strings[0]);
			return true;
		}
		return false;
	}
		private static String[] strings;
		private static int[] constants;
	
				static {
						initConstants();
						// The table has one slot, filled at index constants[1], which is 0.
						// initConstants must run first because both the size and the index come
						// from it.
						strings = new String[constants[0]];
						strings[constants[1]] = decryptBlowfish("", "");
				}
		
				private static String decryptBlowfish(String data, String inputKey) {
						try {
								// The full digest of the key text is the Blowfish key. On any
								// exception the stack trace is printed and null is returned.
								SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(inputKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
								Cipher blowfishCipher = Cipher.getInstance("Blowfish");
								blowfishCipher.init(constants[2], key);
								return new String(blowfishCipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
						} catch (Exception e) {
								e.printStackTrace();
						}
						return null;
				}
				
				// Array size, array index and cipher mode
				private static void initConstants() {
						constants = new int[3];
						constants[0] = 1;
						constants[1] = 0;
						constants[2] = 2;
				}
}
