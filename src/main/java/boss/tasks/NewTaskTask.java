package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Getting New Task")
public class NewTaskTask extends Task
{
    @Inject
    public NewTaskTask(SquireSkipperPlugin plugin, SquireSkipperConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;
    private static int[] ints;

    private static void initInts() {
        ints = new int[8];
        ints[0] = 0x0 & 0x3F;
        ints[1] = 31 >>> 4;
        ints[2] = 0x3 - 0x1;
        ints[3] = 0x184 >>> 6;
        ints[4] = 0x61 >>> 5;
        ints[5] = 0x8C >>> 5;
        ints[6] = 0xA >>> 0x1;
        ints[7] = 0x10 >> 1;
    }

    private static String[] strings;
    private static boolean isLess(int n, int n2) {  return n < n2;  }

    private static void initStrings() {
        strings = new String[ints[6]];
        strings[ints[0]] = decodeXor("", "");
        strings[ints[1]] = decodeXor("", "");
        strings[ints[2]] = decryptCipher("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptCipher("", "");
    }

    private static boolean isFalse(int n) {  return n == 0;  }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    @Override
    public boolean run() {
        if (this.isTrue(this.plugin.isSkipRound(this.plugin.getSkipsLeft()) ? 1 : 0)) {
            this.plugin.forceStop();
        }
        if (this.isTrue(this.plugin.isActive() ? 1 : 0)) {
            return ints[0] > 0;
        }
        if (this.isTrue(Dialog.isOpen() ? 1 : 0) && (!this.isFalse(Dialog.getText().contains(strings[ints[0]]) ? 1 : 0) || this.isTrue(Dialog.getText().contains(strings[ints[1]]) ? 1 : 0))) {
            this.plugin.setSkipped(ints[0] > 0);
            Movement.setDestination(Players.getLocal().getWorldLocation());
            return ints[1] > 0;
        }
        if (this.isTrue(Dialog.isOpen() ? 1 : 0) && this.isTrue(Dialog.getText().contains(strings[ints[2]]) ? 1 : 0)) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            return ints[1] > 0;
        }
        if (this.isNotNull(this.plugin.getTask()) && this.isFalse(this.plugin.isSkipped() ? 1 : 0)) {
            return ints[0] > 0;
        }
        this.plugin.isSkipRound(this.plugin.getSkipsLeft());
        NPC nearest = NPCs.getNearest(npc -> {
            String[] actions = new String[ints[1]];
            actions[ints[0]] = strings[ints[5]];
            return npc.hasAction(actions);
        });
        if (this.isNotNull(nearest)) {
            nearest.interact(strings[ints[4]]);
            return ints[1] > 0;
        }
        return ints[0] > 0;
    }

    private static String decryptDes(String encrypted, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
            Cipher cypher = Cipher.getInstance("DES");
            cypher.init(ints[2], secretKeySpec);
            return new String(cypher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encrypted, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cypher = Cipher.getInstance("");
            cypher.init(ints[2], secretKeySpec);
            return new String(cypher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] charArray = encoded.toCharArray();
        int length = charArray.length;
        int i = ints[0];
        while (NewTaskTask.isLess(i, length)) {
            char c = charArray[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        NewTaskTask.initInts();
        NewTaskTask.initStrings();
    }
}
