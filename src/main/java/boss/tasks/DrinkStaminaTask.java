/*
 * When the config enables sipping, each run drinks the first inventory item whose name contains
 * strings[1], using action strings[0]. It skips this only when run energy is above 15 and a
 * stamina boost is already active. Both strings come from the static block, with DES for index 0
 * and repeating-key XOR for index 1, after initConstants fills the array they index with.
 */
package boss.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Drinking Stamina"
)
public class DrinkStaminaTask extends Task {

    private final SquireSkipperConfig config;

    @Inject
    public DrinkStaminaTask(SquireSkipperConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.sipStam()) {
            return false;
        } else if (Movement.getRunEnergy() > 15 && Movement.isStaminaBoosted()) {
            return false;
        }
        // This name match is case-sensitive, unlike the lower-cased matches in the other tasks.
        Item stamina = Inventory.getFirst(x -> x.getName().contains(strings[1]));
        if (stamina == null) {
            return false;
        }
        stamina.interact(strings[0]);
        return true;
    }

    
		private static String[] strings;
		private static int[] constants;
	
				static {
						initConstants();
						// constants[3] is 2, so the table has two slots, and the same value serves
						// as the cipher mode, Cipher.DECRYPT_MODE, in decryptDes.
						strings = new String[constants[3]];
						strings[constants[0]] = decryptDes("", "");
						strings[constants[2]] = xorDecode("", "");
				}
		
				private static String decryptDes(String data, String inputKey) {
						try {
								// The digest is trimmed or padded to 8 bytes to form a DES key.
								// Any failure prints a stack trace and yields null.
								SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(inputKey.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
								Cipher desCipher = Cipher.getInstance("DES");
								desCipher.init(constants[3], key);
								return new String(desCipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
						} catch (Exception e) {
								e.printStackTrace();
						}
						return null;
				}
				private static String xorDecode(String data, String key) {
						data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
						StringBuilder buffer = new StringBuilder();
						char[] keyChars = key.toCharArray();
						// This is the same wrapping key walk as the XOR helper in the anti-poison
						// task: character i is XORed with key character i modulo the key length.
						int keyIndex = constants[0];
						for (char c : data.toCharArray()) {
								buffer.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
								keyIndex++;
						}
						return String.valueOf(buffer);
				}
				
				// Array indices, run energy threshold, cipher mode and DES key length
				private static void initConstants() {
						constants = new int[5];
						constants[0] = 0;
						constants[1] = 15;
						constants[2] = " ".length();
						constants[3] = "  ".length();
						constants[4] = 8;
				}
}
