/*
 * Each run checks for poison. Only when poisoned, and when the inventory holds an item whose
 * lower-cased name contains strings[2] and which offers action strings[3], does it interact with
 * the first item whose name contains strings[1], using action strings[0]. The four-entry string
 * table is built at class load by three helpers: DES, a generic cipher and a repeating-key XOR.
 * All three read the constants array, so initConstants has to run first.
 */
package boss.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Drinking Anti Poison"
)
public class DrinkAntiPoisonTask extends Task
{
	public boolean run()
	{
		if (!Combat.isPoisoned())
		{
			return false;
		}
		else if (!Inventory.contains(item -> item.getName().toLowerCase().contains(strings[2])
							   && item.hasAction(new String[]{strings[3]}) ))
		{
			return false;
		}

		// This lookup matches on strings[1], which is a different substring from the one checked
		// by the availability test above.
		Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[1])).interact(strings[0]);
		return true;
	}
		
	
		private static String[] strings;
		private static int[] constants;
	
			static {
					initConstants();
					strings = new String[constants[4]];
					strings[constants[0]] = decryptDes("", "");
					strings[constants[1]] = xorDecode("", "");
					strings[constants[2]] = xorDecode("", "");
				strings[constants[3]] = decryptCipher("", "");
			}
		
			private static String decryptDes(String data, String inputKey) {
					try {
							// The digest is cut or padded to constants[5], which is 8 bytes, the
							// key size DES expects. Mode constants[2] is 2, which is
							// Cipher.DECRYPT_MODE.
							SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(inputKey.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
							Cipher desCipher = Cipher.getInstance("DES");
							desCipher.init(constants[2], key);
							return new String(desCipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
					} catch (Exception e) {
							e.printStackTrace();
					}
					return null;
			}
				private static String decryptCipher(String data, String key) {
						try {
								SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
								Cipher cipher = Cipher.getInstance("");
								cipher.init(constants[2], secretKey);
								return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
						} catch (Exception e) {
								e.printStackTrace();
						}
						return null;
				}
				private static String xorDecode(String data, String key) {
						data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
						StringBuilder buffer = new StringBuilder();
						char[] keyChars = key.toCharArray();
						// The key index starts at 0 and wraps by modulo, so data character i is
						// XORed with key character i % key length. For a three-character key, data
						// characters 0 to 5 use key characters 0, 1, 2, 0, 1, 2. A key with no
						// characters fails on the modulo as soon as the data has a character.
						int keyIndex = constants[0];
						for (char c : data.toCharArray()) {
								buffer.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
								keyIndex++;
						}
						return String.valueOf(buffer);
				}
				
				// Array indices, cipher mode and DES key length
				private static void initConstants() {
						constants = new int[6];
						constants[0] = 0;
						constants[1] = " ".length();
						constants[2] = "  ".length();
						constants[3] = "   ".length();
						constants[4] = 4;
						constants[5] = 8;
				}
}
