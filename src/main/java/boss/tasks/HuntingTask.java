/*
 * Gets a new hunting task for the skipper plugin. When the plugin is running with no task, run
 * walks to the configured task master. Once closer than 4, it interacts with the nearest NPC
 * offering a stored action. A chat listener marks the plugin skipped and locked when one stored
 * phrase appears, and stops it when a message names the configured hunt task; run also stops it
 * when the current task matches. Matching ignores case, and the configured name may hold several
 * alternatives. The static block decodes the strings at class load, after the integer table they
 * depend on.
 */
package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Getting Hunting Task", priority = 10, register = true, blocking = true)
public class HuntingTask extends Task {
    private final SquireSkipperPlugin plugin;
    /**
     * Eight entries, indices 0 to 7, filled by initStrings. Assignments there are not in index
     * order because constants[2] is 4 and constants[3] is 2.
     */
    private static String[] lookupStrings;
    /**
     * Nine values from initInts: 0, 1, 4, 2, 3, 5, 6, 7 and 8 at indices 0 to 8. They serve as
     * booleans, string indices, the distance limit, the sleep argument and the DES key length.
     */
    private static int[] constants;
    private final SquireSkipperConfig config;

    static { initInts(); initStrings(); }

    /**
     * Hashes the password and keeps the first constants[8] (8) bytes as the DES key. It then
     * Base64-decodes and decrypts the text to UTF-8; any exception is printed and returns null.
     */
    private static String decryptDes(final String cipherText, final String password) {
        try {
            final SecretKeySpec secretKeySpec =
                    new SecretKeySpec(
                            Arrays.copyOf(
                                    MessageDigest.getInstance("")
                                            .digest(password.getBytes(StandardCharsets.UTF_8)),
                                    constants[8]),
                            "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static boolean isNotNull(Object o) { return o != null; }

    @Override
    public boolean run() {
        // With the hunt-task option off, run does nothing and returns false.
        if (isZero(config.huntTask() ? 1 : 0))
            return constants[0] != 0;

        // A current task whose name matches the configured hunt name stops the plugin and returns
        // true. Any other held task returns false without acting.
        if (isNotNull(plugin.getCurrentTask()) && isNotZero(matchesHuntTask(plugin.getCurrentTask().getName()) ? 1 : 0)) {
            Log.info(lookupStrings[0]);
            plugin.forceStop();
            return constants[1] != 0;
        } else if (isNotZero(plugin.hasTask() ? 1 : 0))
            return constants[0] != 0;

        if (isZero(plugin.isRunning() ? 1 : 0))
            return constants[0] != 0;

        final TaskMaster taskMaster = config.taskMaster();
        // constants[2] is 4. Closer than that, the NPC is used; farther away, the player walks
        // only when Movement.shouldWalk allows. Either way run returns true unless no NPC was
        // found.
        if (isLess(taskMaster.getLocation().distanceTo(Players.getLocal()), constants[2])) {
            final NPC nearest =
                    NPCs.getNearest(npc -> npc.hasAction(new String[]{lookupStrings[7]}));
            if (isNull(nearest)) {
                Log.info(lookupStrings[1]);
                return constants[0] != 0;
            }
            nearest.interact(lookupStrings[2]);
            // constants[3] is 2.
            sleep(constants[3]);
        } else if (isNotZero(Movement.shouldWalk() ? 1 : 0))
            Movement.walkTo(taskMaster.getLocation());
        return constants[1] != 0;
    }

    /**
     * Like decryptDes but keys the named cipher with the whole digest. Failures print the trace
     * and return null.
     */
    private static String decryptDefault(final String cipherText, final String password) {
        try {
            final SecretKeySpec secretKeySpec =
                    new SecretKeySpec(
                            MessageDigest.getInstance("")
                                    .digest(password.getBytes(StandardCharsets.UTF_8)),
                            "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initInts() {
        constants = new int[9];
        // 2 ^ 0x2f and 0x8b ^ 0xa6 are both 0x2d, so x & ~x gives 0.
        constants[0] = (2 ^ 0x2f) & ~(0x8b ^ 0xa6);
        constants[1] = " ".length();
        constants[2] = 0x23 ^ 0x27;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x4b ^ 0x4e;
        constants[6] = 0x87 ^ 0x81;
        // 0xe6 ^ 0xb7 is 0x51 and 0x6f ^ 0x39 is 0x56, giving 7. The next line likewise gives 0x6f
        // ^ 0x67 = 8.
        constants[7] = 0xe6 ^ 0xb7 ^ (0x6f ^ 0x39);
        constants[8] = 0x7d ^ 0x12 ^ (0x23 ^ 0x44);
    }

    @Subscribe
    public void onChatMessage(final ChatMessage message) {
        final ChatMessageType type = message.getType();
        // ChatMessageType is an enum, so reference comparison is enough. Only game and spam
        // messages pass.
        if (isNotSame(type, ChatMessageType.GAMEMESSAGE)
                && isNotSame(type, ChatMessageType.SPAM)) return;
        // Tags are stripped so the substring checks below see plain text.
        final String text = Text.removeTags(message.getMessage());
        Log.info("" + text);
        // The two checks are independent, so one message can both mark the plugin skipped and
        // locked and stop it.
        if (isNotZero(text.contains(lookupStrings[5]) ? 1 : 0)) {
            plugin.setSkipped(constants[1] != 0);
            plugin.setLocked(constants[1] != 0);
        }

        if (isNotZero(matchesHuntTask(text) ? 1 : 0)) {
            Log.info(lookupStrings[6]);
            plugin.forceStop();
        }
    }

    private static boolean isZero(int i) { return i == 0; }
    private static boolean isNull(Object o) { return o == null; }

    private static void initStrings() {
        // Sized by constants[8] (8), so initInts must run before this method.
        lookupStrings = new String[constants[8]];
        lookupStrings[constants[0]] = xorDecode("", "");
        lookupStrings[constants[1]] = xorDecode("", "");
        lookupStrings[constants[3]] = xorDecode("", "");
        lookupStrings[constants[4]] = decryptDefault("", "");
        lookupStrings[constants[2]] = decryptDefault("", "");
        lookupStrings[constants[5]] = decryptDefault("", "");
        lookupStrings[constants[6]] = decryptDes("", "");
        lookupStrings[constants[7]] = decryptDefault("", "");
    }

    /**
     * Base64-decodes the text, then XORs each char with the key chars cyclically, starting at
     * index constants[0] (0).
     */
    private static String xorDecode(final String s, final String k) {
        final byte[] decodedBytes = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
        final String b64Decoded = new String(decodedBytes, StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int i = constants[0];
        final char[] keyChars = k.toCharArray();
        for (char c : b64Decoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[i++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * When the configured name contains lookupStrings[3], it is split on lookupStrings[4], which
     * String.split reads as a regular expression. Any trimmed part found in the input, ignoring
     * case, gives true. Otherwise, or when no part matches, the whole trimmed name is tested. For
     * example, if the name splits into "Foo" and "Bar", input "kill bar" matches through "bar".
     */
    public boolean matchesHuntTask(final String input) {
        final String huntTask = config.huntTaskName();
        if (isNotZero(huntTask.contains(lookupStrings[3]) ? 1 : 0)) {
            final String[] parts = huntTask.split(lookupStrings[4]);
            for (final String part : parts) {
                if (isNotZero(input.toLowerCase().contains(part.trim().toLowerCase()) ? 1 : 0))
                    return constants[1] != 0;
            }
        }
        return input.toLowerCase().contains(huntTask.trim().toLowerCase());
    }

    @Inject
    public HuntingTask(SquireSkipperConfig config, SquireSkipperPlugin plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    private static boolean isLess(int i, int length) { return i < length; }
    private static boolean isNotZero(int i) { return i != 0; }
    private static boolean isNotSame(Object o, Object o1) { return o != o1; }
}
