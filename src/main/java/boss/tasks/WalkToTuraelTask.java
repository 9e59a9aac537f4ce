package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Traversing to Turael", blocking = true)
public class WalkToTuraelTask extends Task
{
    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;
    private static int[] ints;

    private static void initInts() {
        ints = new int[5];
        ints[0] = 0xBA >>> 0x4 ^ 0xB;
        ints[1] = 0x17 >>> 0x4;
        ints[2] = ~(0x6 << 28) & (0x77E ^ 0x3307);
        ints[3] = 0xB72 | (0x26 & 0xE63);
        ints[4] = 0x43C >>> 6 ^ 0xDC0;
    }

    private static boolean isTrue(int n) {  return n != 0;  }

    private static boolean isFalse(int n) {  return n == 0;  }

    @Override
    public boolean run() {
        if (this.isTrue(this.plugin.isActive() ? 1 : 0)) {
            return ints[0] > 0;
        }
        if (this.isFalse(Movement.shouldWalk() ? 1 : 0)) {
            return ints[0] > 0;
        }
        if (this.isNull(this.plugin.getTask()) && this.isNull(NPCs.getNearest(new int[]{ints[2]}))) {
            Movement.walkTo(new WorldPoint(ints[3], ints[4], ints[0]));
            return ints[1] > 0;
        }
        return ints[0] > 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Inject
    public WalkToTuraelTask(SquireSkipperPlugin plugin, SquireSkipperConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    static {
        WalkToTuraelTask.initInts();
    }
}
