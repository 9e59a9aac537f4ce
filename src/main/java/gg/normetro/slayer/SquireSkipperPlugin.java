/*
 * On each game tick while running, hands one round to a TaskManager built at start-up and draws an
 * overlay. Assignment chat messages set the current task and match it to a SkipperState. The tasks
 * then read and change the state kept here through its getters and setters, such as the streak,
 * the skip count and the skipped flag. forceStop only halts the rounds; the overlay stays until
 * shutDown.
 */
package gg.normetro.slayer;

import boss.tasks.AttackTask;
import boss.tasks.CheckTask;
import boss.tasks.DrinkAntiPoisonTask;
import boss.tasks.DrinkStaminaTask;
import boss.tasks.EatingTask;
import boss.tasks.FixBossTask;
import boss.tasks.HuntingTask;
import boss.tasks.KillingBlowTask;
import boss.tasks.NewTaskTask;
import boss.tasks.PoolRestoreTask;
import boss.tasks.SkipperState;
import boss.tasks.WalkToTuraelTask;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.client.util.Log;
import gg.normetro.slayer.overlay.SkipperOverlay;

import java.time.Instant;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.ChatMessageType;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;

@PluginDescriptor(name = "Squire Skipper", description = "Builds a slayer task streak on quick tasks from Turael")
@Singleton
public class SquireSkipperPlugin extends Plugin
{
	// What checking the gem or the helmet prints
	private static final Pattern ASSIGNMENT = Pattern.compile("You're assigned to kill (.+); only (\\d+) more to go\\.");

	@Inject
	private Injector injector;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private SquireSkipperConfig config;

	private Instant started;
	private boolean running;
	private int weaponId;
	private TaskManager manager;
	private SkipperOverlay overlay;

	/**
	 * Set by each assignment message and cleared when a rise in the streak counts a skip; hasTask
	 * tests this field.
	 */
	private SlayerTask currentTask;
	/**
	 * Null when the assignment names none of the SkipperState monsters.
	 */
	private SkipperState task;
	private boolean skipped;
	private boolean locked;
	private boolean reset;
	private int skipsLeft;
	// The streak the current fight began at, null when none is remembered
	private Integer fightStreak;
	/**
	 * Grows by one for each rise of the streak above the one the fight began at.
	 */
	private int skipCount;

	@Provides
	SquireSkipperConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireSkipperConfig.class);
	}

	@Override
	public void startUp()
	{
		started = Instant.now();
		running = true;
		Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
		// -1 marks an empty weapon slot, so callers never see null.
		weaponId = weapon == null ? -1 : weapon.getId();
		// Class order only breaks ties, since TaskManager sorts by priority and keeps this order
		// among equals.
		manager = new TaskManager(injector, CheckTask.class, WalkToTuraelTask.class, NewTaskTask.class, HuntingTask.class,
			FixBossTask.class, AttackTask.class, KillingBlowTask.class, EatingTask.class, DrinkStaminaTask.class,
			DrinkAntiPoisonTask.class, PoolRestoreTask.class);
		overlay = injector.getInstance(SkipperOverlay.class);
		overlayManager.add(overlay);
	}

	@Override
	public void shutDown()
	{
		manager.stop();
		overlayManager.remove(overlay);
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (running)
		{
			manager.run();
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage message)
	{
		Matcher matcher = ASSIGNMENT.matcher(message.getMessage());
		// The type is checked too, so a public chat line with the same words sets no task.
		if (message.getType() != ChatMessageType.GAMEMESSAGE || !matcher.find())
		{
			return;
		}
		String name = matcher.group(1);
		currentTask = new SlayerTask(name);
		// Matches by case-insensitive substring in declaration order: "lizards" contains "lizard"
		// and gives LIZARDS, while "cave goblins" matches nothing and gives null.
		task = Arrays.stream(SkipperState.values())
			.filter(state -> name.toLowerCase().contains(state.getNpcName().toLowerCase()))
			.findFirst().orElse(null);
		if (task == null)
		{
			// A match leaves the flag as it was; only a miss sets it.
			skipped = true;
		}
	}

	public void setFightStreak(int streak)
	{
		fightStreak = streak;
	}

	public void setSkipsLeft(int skipsLeft)
	{
		this.skipsLeft = skipsLeft;
		// A streak above the one the fight began at means the task ended: begun at 5, a value of 6
		// clears the task and its name, forgets the start and counts one skip, while 5 changes
		// nothing. With no fight begun, nothing is counted.
		if (fightStreak != null && skipsLeft > fightStreak)
		{
			task = null;
			currentTask = null;
			fightStreak = null;
			skipCount++;
		}
	}

	// The next task ends a round of ten, whose points come from a real master
	public boolean isSkipRound(int streak)
	{
		// 19 % 10 is 9, so 19 is a skip round; 20 % 10 is 0, so 20 is not.
		return streak % 10 == 9;
	}

	public void forceStop()
	{
		Log.info("Stopping");
		running = false;
	}

	public boolean isRunning()
	{
		return running;
	}

	public boolean hasTask()
	{
		return currentTask != null;
	}

	public boolean isActive()
	{
		Player local = Players.getLocal();
		return local.isMoving() || local.isAnimating();
	}

	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}

	public SlayerTask getCurrentTask()
	{
		return currentTask;
	}

	public SkipperState getTask()
	{
		return task;
	}

	public int getSkipsLeft()
	{
		return skipsLeft;
	}

	public int getSkipCount()
	{
		return skipCount;
	}

	public int getWeaponId()
	{
		return weaponId;
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isSkipped()
	{
		return skipped;
	}

	public void setSkipped(boolean skipped)
	{
		this.skipped = skipped;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public void setReset(boolean reset)
	{
		this.reset = reset;
	}

	// The task the game assigned, as it names it
	public static class SlayerTask
	{
		private final String name;

		SlayerTask(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}
}
