/*
 * Handles an open game dialog on each run. If the dialog text holds one of two stored phrases, it
 * logs a message and presses space to continue. If an amount-entry prompt is open, it enters the
 * amount 5. The phrases and log messages sit in a static string table, which the static block
 * fills at class load. It builds the integer table first, because the decoders and the string
 * table's size read it.
 */
package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fix Boss Task Thing", priority = 10, blocking = true)
public class FixBossTask extends Task {

    /**
     * Filled once by initStrings with five entries: indices 0 and 2 are the phrases matched
     * against dialog text, and 1, 3 and 4 are log messages.
     */
    private static String[] lookupStrings;
    /**
     * Built by initInts: index 0 is 0, indices 1 to 4 equal their index, 5 is 5 and 6 is 8. They
     * serve as booleans, array indices, the entered amount and the DES key length.
     */
    private static int[] lookupInts;

    private static boolean isLess(int a, int b) { return a < b; }
    private static boolean isNotZero(int i) { return i != 0; }

    /**
     * Hashes the password and keeps the first lookupInts[6] (8) bytes of the digest, because a DES
     * key is 8 bytes. It then Base64-decodes the text and decrypts it to UTF-8. Any exception is
     * printed and yields null.
     */
    private static String decryptDes(String cipherText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), lookupInts[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the text, then XORs each char with the key chars in turn, starting at index
     * lookupInts[0] (0). A 3-char key is applied as k0, k1, k2, k0 and so on. Must run after
     * initInts.
     */
    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] kc = k.toCharArray();
        int i = lookupInts[0];
        for (char c : s.toCharArray())
            sb.append((char) (c ^ kc[i++ % kc.length]));
        return String.valueOf(sb);
    }
    private static boolean isZero(int i) { return i == 0; }

    /**
     * Works like decryptDes but uses the whole digest as the key, with the named cipher. Failures
     * print the trace and return null.
     */
    private static String decryptDefault(String cipherText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Inject
    public FixBossTask() {
    }

    @Override
    public boolean run() {
        if (isZero(Dialog.isOpen() ? 1 : 0))
            return lookupInts[0] != 0;

        // Branches are tried in order, so text holding both phrases is handled by the first
        // branch.
        if (isNotZero(Dialog.getText().contains(lookupStrings[0]) ? 1 : 0)) {
            Log.info(lookupStrings[1]);
            Dialog.continueSpace();
            return lookupInts[1] != 0;
        } else if (isNotZero(Dialog.getText().contains(lookupStrings[2]) ? 1 : 0)) {
            Log.info(lookupStrings[3]);
            Dialog.continueSpace();
            return lookupInts[1] != 0;
        } else if (isNotZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Log.info(lookupStrings[4]);
            // lookupInts[5] is 0x3a ^ 0x3f = 5.
            Dialog.enterAmount(lookupInts[5]);
            return lookupInts[1] != 0;
        }

        return lookupInts[0] != 0;
    }

    static { initInts(); initStrings(); }

    private static void initStrings() {
        // Sized by lookupInts[5] (5), which is why the static block calls initInts before this
        // method.
        lookupStrings = new String[lookupInts[5]];
        lookupStrings[lookupInts[0]] = decryptDefault("", "");
        lookupStrings[lookupInts[1]] = decryptDes("", "");
        lookupStrings[lookupInts[2]] = decryptDefault("", "");
        lookupStrings[lookupInts[3]] = decryptDes("", "");
        lookupStrings[lookupInts[4]] = xorDecode("", "");
    }
    private static void initInts() {
        lookupInts = new int[7];
        // 0x8b ^ 0xa9 and 0x41 ^ 0x63 are both 0x22, so x & ~x gives 0.
        lookupInts[0] = (0x8b ^ 0xa9) & ~(0x41 ^ 0x63);
        lookupInts[1] = " ".length();
        lookupInts[2] = "  ".length();
        lookupInts[3] = "   ".length();
        // Additive operators bind tighter than ^, so this is (36+36+11+108) ^ (41+150-125+121) =
        // 191 ^ 187 = 4.
        lookupInts[4] = 36 + 36 - -11 + 108 ^ 41 + 150 - 125 + 121;
        lookupInts[5] = 0x3a ^ 0x3f;
        lookupInts[6] = 9 ^ 1;
    }
}
