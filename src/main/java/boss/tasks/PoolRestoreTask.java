package boss.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;
import net.unethicalite.api.game.House;

@TaskDesc(name = "Restoring from pool", priority = Integer.MAX_VALUE, blocking = true)
public class PoolRestoreTask extends Task
{
    @Inject
    public PoolRestoreTask(Client client)
    {
        this.client = client;
    }

    private final Client client;
    private static int[] ints;

    private static boolean isFalse(int n) {  return n == 0;  }

    @Override
    public boolean run() {
        if (this.isFalse(House.isInside() ? 1 : 0)) {
            return ints[0] > 0;
        }
        if (this.isFalse(House.isPoolDrinkUseful() ? 1 : 0)) {
            return ints[0] > 0;
        }
        return House.drinkFromPool();
    }

    private static void initInts() {
        ints = new int[1];
        ints[0] = ((0 ^ 7) >>> 3) + 2147428 >> 30;
    }

    static {
        PoolRestoreTask.initInts();
    }
}
