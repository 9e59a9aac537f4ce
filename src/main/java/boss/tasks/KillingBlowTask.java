package boss.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.NPCManager;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing Blow", blocking = true)
public class KillingBlowTask extends Task
{
    private final SquireSkipperPlugin plugin;
    private final NPCManager npcManager;
    private static int[] ints;

    private static boolean isFalse(int n) {  return n == 0;  }

    private static boolean isTrue(int n) {  return n != 0;  }

    // Current hit points derived from the health bar, or -1 if unknown
    private int estimateHealth(NPC npc) {
        if (!this.isNotNull(npc) || this.isNull(npc.getName())) {
            return ints[3];
        }
        int healthScale = npc.getHealthScale();
        int healthRatio = npc.getHealthRatio();
        Integer maxHealth = this.npcManager.getHealth(npc.getId());
        if (this.isNull(maxHealth) || !this.isNonNegative(healthRatio) || this.isAtMost(healthScale, 0)) {
            return ints[3];
        }
        return (int)((float)(maxHealth * healthRatio) / healthScale + 0.5f);
    }

    private static boolean isNonNegative(int n) {  return n >= 0;  }

    private static boolean isAtMost(int n, int n2) {  return n <= n2;  }

    private static void initInts() {
        ints = new int[5];
        ints[0] = 0x35 >>> 7;
        ints[1] = 0x2 >>> 0x1;
        ints[2] = 0x1B28 ^ 0x100;
        ints[3] = -1;
        ints[4] = 0x28 - 0x25 ^ 0x26 - 0x1F;
    }

    private static boolean isGreater(int n, int n2) {  return n > n2;  }

    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public boolean run() {
        if (this.isNull(Players.getLocal().getInteracting())) {
            return ints[0] > 0;
        }
        if (this.isNotSame(this.plugin.getTask(), SkipperState.LIZARDS)) {
            return ints[0] > 0;
        }
        List<NPC> attackers = NPCs.getAll(npc -> this.isSame(npc.getInteracting(), Players.getLocal()) && npc.hasAction(new String[]{strings[ints[0]]}) && this.isAtMost(npc.getWorldLocation().distanceTo(Players.getLocal()), ints[4]));
        Item item = Inventory.getFirst(new int[]{ints[2]});
        if (this.isFalse(attackers.isEmpty() ? 1 : 0)) {
            Iterator<NPC> iterator = attackers.iterator();
            while (this.isTrue(iterator.hasNext() ? 1 : 0)) {
                NPC npc = iterator.next();
                int health = this.estimateHealth(npc);
                if (this.isGreater(health, ints[3]) && this.isAtMost(health, ints[1])) {
                    System.out.println(health);
                    if (this.isNotNull(item) && this.isSame(Players.getLocal().getInteracting(), npc)) {
                        item.useOn(npc);
                        this.sleep(ints[4]);
                        return ints[1] > 0;
                    }
                }
            }
        }
        return ints[0] > 0;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] charArray = encoded.toCharArray();
        int length = charArray.length;
        int i = ints[0];
        while (KillingBlowTask.isLess(i, length)) {
            char c = charArray[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLess(int n, int n2) {  return n < n2;  }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = KillingBlowTask.decodeXor("", "");
    }

    private static String[] strings;
    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Inject
    public KillingBlowTask(SquireSkipperPlugin plugin, NPCManager npcManager)
    {
        this.plugin = plugin;
        this.npcManager = npcManager;
    }

    static {
        KillingBlowTask.initInts();
        KillingBlowTask.initStrings();
    }
}
