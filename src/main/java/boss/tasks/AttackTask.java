/*
 * Performs one combat step for the plugin's current task, and the task framework calls it again
 * and again. Each call of run() does at most one thing: choose a dialog option, use an inventory
 * item, turn run on, equip gear, walk, swap weapons or attack. It then returns a flag read from
 * the ints table. Checks run in a fixed order of priority, so the first branch that matches ends
 * the call. The static tables are filled once in the static block, ints before strings, and every
 * action text run() passes to the game is read from strings through an index held in ints.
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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Attacking")
public class AttackTask extends Task {
    /**
     * Action and dialog texts used by run(). Only initStrings fills it, and every slot is reached
     * through an index taken from ints.
     */
    private static String[] strings;
    /**
     * Shared constants that serve as return flags, thresholds, array indexes and the cipher mode.
     * It must be filled before strings.
     */
    private static int[] ints;
    private final SquireSkipperConfig config;
    private final SquireSkipperPlugin plugin;

    static {
        // The order matters because initStrings sizes strings from ints[21] and takes every slot
        // number from ints.
        AttackTask.initInts();
        AttackTask.initStrings();
    }

    /**
     * Guice supplies the plugin and config. The plugin holds the shared state that this task reads
     * and writes: the current task, weapon id, skips left, fight streak and reset flag.
     */
    @Inject
    public AttackTask(SquireSkipperPlugin plugin, SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        // While the local player is already interacting with something, this call does nothing
        // else.
        if (AttackTask.isNotNull(Players.getLocal().getInteracting())) return AttackTask.ints[0] != 0;
        // The dialog handling below applies only while the current task is the MINOTAURS state.
        // isSame compares references, which is correct for enum constants.
        if (AttackTask.isSame(this.plugin.getTask(), SkipperState.MINOTAURS)) {
            // A continuable dialog whose name contains the stored text is advanced with space, and
            // nothing else happens on this call.
            if (AttackTask.isTrue(Dialog.isOpen() ? 1 : 0) && AttackTask.isTrue(Dialog.getName().contains(strings[ints[0]]) ? 1 : 0) && AttackTask.isTrue(Dialog.canContinue() ? 1 : 0)) {
                System.out.println(strings[ints[1]]);
                Dialog.continueSpace();
                return AttackTask.ints[1] != 0;
            }
            // Each option branch checks for one stored text but chooses by a different entry of
            // strings, so the text it matches and the text it clicks can differ.
            if (AttackTask.isTrue(Dialog.hasOption(s -> s.contains(strings[ints[20]])) ? 1 : 0)) {
                Dialog.chooseOption(s -> s.contains(strings[ints[19]]));
                return AttackTask.ints[1] != 0;
            }
            if (AttackTask.isTrue(Dialog.hasOption(s -> s.contains(strings[ints[18]])) ? 1 : 0)) {
                Dialog.chooseOption(s -> s.contains(strings[ints[17]]));
                return AttackTask.ints[1] != 0;
            }
            if (AttackTask.isTrue(Dialog.hasOption(s -> s.contains(strings[ints[5]])) ? 1 : 0)) {
                Dialog.chooseOption(s -> s.contains(strings[ints[16]]));
                return AttackTask.ints[1] != 0;
            }
        }
        // The presence check, the item lookup and the action name each read a different strings
        // entry.
        if (AttackTask.isTrue(Inventory.contains(new String[]{strings[ints[2]]}) ? 1 : 0)) {
            Inventory.getFirst(new String[]{strings[ints[3]]}).interact(strings[ints[4]]);
            return AttackTask.ints[1] != 0;
        }
        // While the plugin reports itself as active, this task steps aside.
        if (AttackTask.isTrue(this.plugin.isActive() ? 1 : 0)) return AttackTask.ints[0] != 0;
        // The call stops here whenever shouldWalk() is false, so every later branch runs only when
        // walking was allowed at this point.
        if (AttackTask.isZero(Movement.shouldWalk() ? 1 : 0)) return AttackTask.ints[0] != 0;
        SkipperState state = this.plugin.getTask();
        if (AttackTask.isNull(state)) return AttackTask.ints[0] != 0;
        // Run is switched on only when energy is at or above ints[5] and run is currently off.
        // ints[5] also serves as a dialog strings index.
        if (AttackTask.isAtLeast(Movement.getRunEnergy(), ints[5]) && AttackTask.isZero(Movement.isRunEnabled() ? 1 : 0)) {
            Movement.toggleRun();
            return AttackTask.ints[1] != 0;
        }
        // A single call tries every gear id and then returns. A later call checks isGearEquipped
        // again, so equipping may take several calls.
        if (AttackTask.isZero(state.isGearEquipped() ? 1 : 0)) {
            // Use every gear item in the inventory that offers one of the two equip actions
            state.getGearIds().forEach(id -> {
                if (AttackTask.isTrue(Inventory.contains(new int[]{id}) ? 1 : 0)) {
                    Item gear = Inventory.getFirst(new int[]{id});
                    // An item that offers neither of the two checked actions is skipped. The
                    // interact call below passes two action names.
                    if (AttackTask.isZero(gear.hasAction(strings[ints[12]]) ? 1 : 0) && !AttackTask.isTrue(gear.hasAction(strings[ints[13]]) ? 1 : 0)) {
                        return;
                    }
                    gear.interact(strings[ints[14]], strings[ints[15]]);
                }
            });
            return AttackTask.ints[1] != 0;
        }
        // A candidate must contain the state's NPC name, compared without regard to case, and must
        // not be dead. Combat.getAttackableNPC chooses among the candidates.
        NPC attackableNPC = Combat.getAttackableNPC(e -> AttackTask.isTrue(e.getName().toLowerCase().contains(state.getNpcName().toLowerCase()) ? 1 : 0) && AttackTask.isZero(e.isDead() ? 1 : 0));
        // When there is no target and the player is inside the area, the call only logs and
        // returns. It waits for a target to appear instead of moving.
        if (AttackTask.isNull(attackableNPC) && AttackTask.isTrue(this.isPlayerInArea(state) ? 1 : 0)) {
            Log.info(strings[ints[6]]);
            return AttackTask.ints[0] != 0;
        }
        // When there is no target and the player is outside the area, the player heads for the
        // area centre, but only while shouldWalk() still allows it.
        if (AttackTask.isNull(attackableNPC) && AttackTask.isZero(this.isPlayerInArea(state) ? 1 : 0)) {
            Log.info(strings[ints[7]]);
            if (AttackTask.isTrue(Movement.shouldWalk() ? 1 : 0)) {
                Movement.walkTo(state.getArea().getCenter());
            }
            return AttackTask.ints[1] != 0;
        }
        // Precedence reads this as "too far" or "target present and not interactable". For
        // example, being at or beyond ints[8] tiles from the centre sends the player back even
        // when a reachable target exists.
        if (!AttackTask.isLessThan(Players.getLocal().getWorldLocation().distanceTo(state.getArea().getCenter()), ints[8]) || AttackTask.isNotNull(attackableNPC) && AttackTask.isZero(Reachable.isInteractable(attackableNPC) ? 1 : 0)) {
            Log.info(strings[ints[9]]);
            if (AttackTask.isTrue(Movement.shouldWalk() ? 1 : 0)) {
                Movement.walkTo(state.getArea().getCenter());
            }
            return AttackTask.ints[1] != 0;
        }
        // The fight streak is set to the remaining skips every time a target is confirmed, before
        // the weapon check.
        this.plugin.setFightStreak(this.plugin.getSkipsLeft());
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        // If the worn weapon differs from the plugin's weapon id and that weapon is in the
        // inventory, it is swapped in and the plugin's reset flag is updated. The attack is left
        // to a later call.
        if (AttackTask.isNotNull(weapon) && AttackTask.notEqual(weapon.getId(), this.plugin.getWeaponId()) && AttackTask.isTrue(Inventory.contains(new int[]{this.plugin.getWeaponId()}) ? 1 : 0)) {
            System.out.println("" + this.plugin.getWeaponId());
            Inventory.getFirst(new int[]{this.plugin.getWeaponId()}).interact(strings[ints[10]]);
            this.plugin.setReset(AttackTask.ints[0] != 0);
            return AttackTask.ints[1] != 0;
        }
        // Both earlier no-target branches return unless the two isPlayerInArea calls disagree, and
        // this guard covers that case.
        if (AttackTask.isNull(attackableNPC)) {
            return AttackTask.ints[0] != 0;
        }
        attackableNPC.interact(strings[ints[11]]);
        return AttackTask.ints[1] != 0;
    }

    /**
     * Membership is tested against the local player object, not against a tile taken from it.
     */
    public boolean isPlayerInArea(SkipperState skipperState) {
        return skipperState.getArea().contains(Players.getLocal());
    }

    // Base64 text decrypted with DES, the key being the first 8 bytes of the key string's digest
    private static String decryptDesKeyed(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest to ints[10] bytes, or pads it with zeros if it is
            // shorter.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode comes from ints[2], the same entry run() uses as a strings index.
            cipher.init(AttackTask.ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64 text decrypted with the full digest of the key string as key
    private static String decryptDesBlank(String encoded, String key) {
        try {
            // Unlike decryptDesKeyed, this uses the whole digest as the key, with no truncation.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(AttackTask.ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    // Base64 text XORed character by character with the repeating key
    private static String decodeXor(String encoded, String key) {
        // The Base64 bytes are decoded to UTF-8 text before the XOR, so the XOR works on chars,
        // not on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[0];
        while (AttackTask.isLessThan(i, length)) {
            char c = chars[i];
            // The key repeats by modulo. With a 3-char key, successive chars use key positions
            // keyIndex%3, (keyIndex+1)%3 and so on, cycling through all three.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initInts() {
        // The table has 22 entries, and the last one gives the length of strings.
        ints = new int[22];
        AttackTask.ints[0] = (14 + 173 - 22 + 55 ^ 110 + 27 - 13 + 11) & (160 + 145 - 225 + 146 ^ 11 + 168 - 78 + 84 ^ -" ".length());
        AttackTask.ints[1] = " ".length();
        AttackTask.ints[2] = "  ".length();
        AttackTask.ints[3] = "   ".length();
        AttackTask.ints[4] = 0x40 ^ 0x44;
        ints[5] = 0x16 ^ 0x57 ^ (0x51 ^ 0x1f);
        ints[6] = 0x6e ^ 0x6b;
        AttackTask.ints[7] = 6 + 40 - 0 + 106 ^ 116 + 44 - 26 + 24;
        ints[8] = 14 + 6 - -126 + 17 ^ 126 + 137 - 237 + 160;
        ints[9] = 0x62 ^ 0x6f ^ (0x36 ^ 0x3c);
        ints[10] = 0x97 ^ 0x9f;
        AttackTask.ints[11] = 0x96 ^ 0x9f;
        ints[12] = 72 + 153 - 221 + 202 ^ 106 + 62 - -16 + 12;
        AttackTask.ints[13] = 0x54 ^ 0x31 ^ (0x41 ^ 0x2f);
        AttackTask.ints[14] = 0x86 ^ 0x8a;
        AttackTask.ints[15] = 0xe7 ^ 0xac ^ (0xd6 ^ 0x90);
        AttackTask.ints[16] = 0xab ^ 0xa5;
        ints[17] = 0xd2 ^ 0xc2;
        ints[18] = 0x77 ^ 0x66;
        AttackTask.ints[19] = 73 + 102 - 80 + 64 ^ 54 + 50 - -35 + 2;
        AttackTask.ints[20] = 30 + 66 - 29 + 103 ^ 148 + 31 - 125 + 131;
        AttackTask.ints[21] = 68 + 31 - -2 + 26 ^ (0x22 ^ 0x49);
    }

    /**
     * This compares references, not equals(), so distinct but equal objects count as different.
     */
    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * run() turns each boolean into 1 or 0 before calling this, so any non-zero value counts as
     * true.
     */
    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStrings() {
        // Each statement writes one slot whose number is taken from ints, and several of them use
        // the same decoder.
        strings = new String[AttackTask.ints[21]];
        AttackTask.strings[AttackTask.ints[0]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[1]] = AttackTask.decryptDesKeyed("", "");
        AttackTask.strings[AttackTask.ints[2]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[3]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[4]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[6]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[7]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[9]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[10]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[11]] = AttackTask.decryptDesKeyed("", "");
        AttackTask.strings[AttackTask.ints[12]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[13]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[14]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[15]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[16]] = AttackTask.decryptDesKeyed("", "");
        AttackTask.strings[AttackTask.ints[5]] = AttackTask.decryptDesKeyed("", "");
        AttackTask.strings[AttackTask.ints[17]] = AttackTask.decryptDesBlank("", "");
        AttackTask.strings[AttackTask.ints[18]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[19]] = AttackTask.decodeXor("", "");
        AttackTask.strings[AttackTask.ints[20]] = AttackTask.decodeXor("", "");
    }
}
