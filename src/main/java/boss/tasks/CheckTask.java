/*
 * Each run first refreshes the plugin's skips-left count from varbit 4069. Then, only while the
 * plugin holds no task and is not marked skipped, it interacts with one item: an equipped item
 * whose lower-cased name contains strings[2], or failing that, inventory item 4155. The string
 * table is filled once by the static block at class load, and that block must call initConstants
 * before anything reads the constants array.
 */
package boss.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Checking for Task", blocking = true, priority = Integer.MAX_VALUE)
public class CheckTask extends Task {

    private final SquireSkipperPlugin plugin;
	private static final Logger log = LoggerFactory.getLogger(CheckTask.class);

    @Inject
    public CheckTask(SquireSkipperPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        SkipperState task = plugin.getTask();
        // The count is read before the early return so it stays current even on calls that perform
        // no interaction.
        plugin.setSkipsLeft(Static.getClient().getVarbitValue(4069));
        if (task != null || plugin.isSkipped()) return false;
        // Equipment takes precedence, and the inventory item is tried only when nothing equipped
        // matches.
        Item skipper = Equipment.getFirst(x -> x.getName().toLowerCase().contains(strings[2]));
        if (skipper != null) {
            skipper.interact(strings[0]);
            return true;
        }
        Item item = Inventory.getFirst(4155);
        if (item != null) {
            item.interact(strings[1]);
            return true;
        }
        return false;
    }
		private static String[] strings;
		private static int[] constants;
	
				static {
						initConstants();
						// The table has three slots, and the indices 0, 1 and 2 come from
						// constants[1], constants[2] and constants[4].
						strings = new String[constants[5]];
						strings[constants[1]] = decryptBlowfish("", "");
						strings[constants[2]] = decryptBlowfish("", "cpenO");
						strings[constants[4]] = decryptBlowfish("", "");
				}
		
				private static String decryptBlowfish(String data, String inputKey) {
						try {
								// The whole digest of the key text becomes the Blowfish key, and
								// mode constants[4] is 2, which is Cipher.DECRYPT_MODE. Any
								// exception is printed and null is returned, so a failed entry
								// leaves null in the string table.
								SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(inputKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
								Cipher blowfishCipher = Cipher.getInstance("Blowfish");
								blowfishCipher.init(constants[4], key);
								return new String(blowfishCipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
						} catch (Exception e) {
								e.printStackTrace();
						}
						return null;
				}
				
				// Varbit id, array indices, item id and cipher mode
				private static void initConstants() {
						constants = new int[6];
						constants[0] = 4069;
						constants[1] = 0;
						constants[2] = 1;
						constants[3] = 4155;
						constants[4] = 2;
						constants[5] = 3;
				}
}
