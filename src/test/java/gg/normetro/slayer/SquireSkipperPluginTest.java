/*
 * Drives the whole plug-in against a client object whose public fields form the world and which
 * records each action it is asked to take as a line of text. Each test sets up the world, starts
 * the plug-in through HostStart, and posts ticks, chat messages or config changes on the EventBus.
 * It then checks the lines recorded during the last tick or the plug-in's own state. The player
 * starts in Burthorpe with a stamina boost, so the stamina task stays idle unless a test removes
 * the boost.
 */
package gg.normetro.slayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import boss.tasks.SkipperState;

import com.google.inject.Injector;

import gg.normetro.slayer.overlay.SkipperOverlay;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.HostStart;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job as the client joins the plug-in: a world, the host's start, ticks, and what the plug-in did
class SquireSkipperPluginTest
{
	private static final WorldPoint BURTHORPE = new WorldPoint(2899, 3544, 0);
	/**
	 * The area's centre is the tile the attack task is expected to walk to.
	 */
	private static final WorldPoint MINOTAUR_SPOT = SkipperState.MINOTAURS.getArea().getCenter();

	private final Client client = new Client();
	private Injector injector;
	private SquireSkipperPlugin plugin;

	@BeforeEach
	void world()
	{
		client.localPlayer = new Player(BURTHORPE);
		client.staminaBoosted = true;
	}

	private void start()
	{
		injector = HostStart.start(client);
		plugin = injector.getInstance(SquireSkipperPlugin.class);
	}

	private void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	private void tick()
	{
		// Clearing first means did and recorded speak only of this tick.
		client.recorded.clear();
		post(new GameTick());
	}

	private void assigned(String task)
	{
		// Uses the wording the plug-in's pattern expects, with the count fixed at 20.
		post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You're assigned to kill " + task + "; only 20 more to go."));
	}

	private void set(String key, Object value)
	{
		// Writes under the plug-in's config group, so the next tick reads the new value.
		injector.getInstance(ConfigManager.class).setConfiguration("squireskipper", key, value);
	}

	// Whether the last tick recorded a line that starts so (what follows names the hidden action)
	private boolean did(String start)
	{
		return client.recorded.stream().anyMatch(line -> line.startsWith(start));
	}

	private List<?> overlays()
	{
		return injector.getInstance(OverlayManager.class).getOverlays();
	}

	@Test
	void startRunsRoundsUntilStoppedAndShutDownRemovesTheOverlay()
	{
		client.inventory.add(new Item(4155, "Enchanted gem"));
		start();
		assertEquals(1, overlays().size());
		tick();
		// With no task known, the first tick checks the gem.
		assertTrue(did("interact Enchanted gem"));

		plugin.forceStop();
		tick();
		// After forceStop, ticks run no round, so nothing is recorded.
		assertTrue(client.recorded.isEmpty());
		plugin.shutDown();
		assertTrue(overlays().isEmpty());
	}

	@Test
	void checkStoresTheStreakAndChecksTheGemOnlyWithoutATask()
	{
		client.inventory.add(new Item(4155, "Enchanted gem"));
		client.varbits.put(4069, 7);
		start();
		tick();
		// Whatever value is put under this varbit comes back from getSkipsLeft after one tick.
		assertEquals(7, plugin.getSkipsLeft());
		assertTrue(did("interact Enchanted gem"));

		assigned("cows");
		tick();
		// Once a task is known, the gem is no longer checked.
		assertFalse(did("interact Enchanted gem"));
	}

	@Test
	void assignmentMessageSetsTheTaskOrMarksItSkipped()
	{
		start();
		post(new ChatMessage(ChatMessageType.PUBLICCHAT, "You're assigned to kill lizards; only 20 more to go."));
		// A public chat line with the assignment words is ignored.
		assertNull(plugin.getCurrentTask());

		assigned("lizards");
		assertEquals("lizards", plugin.getCurrentTask().getName());
		assertEquals(SkipperState.LIZARDS, plugin.getTask());
		assertFalse(plugin.isSkipped());

		assigned("cave goblins");
		assertEquals("cave goblins", plugin.getCurrentTask().getName());
		// "cave goblins" matches no SkipperState, so the task is null and marked skipped.
		assertNull(plugin.getTask());
		assertTrue(plugin.isSkipped());
	}

	@Test
	void walksToTuraelUnlessHeIsNear()
	{
		NPC turael = new NPC(13433, "Turael", new WorldPoint(2930, 3536, 0));
		client.npcs.add(turael);
		start();
		assigned("cows");
		tick();
		// With Turael in the NPC list, the tick records no walk.
		assertFalse(did("walk to"));

		client.npcs.remove(turael);
		tick();
		// Without him, the only action is walking to the TURAEL tile of TaskMaster.
		assertEquals(List.of("walk to (2930, 3536, 0)"), client.recorded);
	}

	@Test
	void newTaskTalksToTheMasterStopsInItsDialogAndStopsAtASkipRound()
	{
		// Turael stands two tiles east of the player; "cows" matches no state, so a new task is
		// wanted.
		client.npcs.add(new NPC(13433, "Turael", new WorldPoint(2901, 3544, 0), "Trade", null));
		start();
		assigned("cows");
		tick();
		assertTrue(did("interact Turael"));

		client.dialogOpen = true;
		tick();
		// With the dialog open, the destination is set to the player's own tile, and the skipped
		// flag that "cows" set is cleared.
		assertTrue(did("set destination (2899, 3544, 0)"));
		assertFalse(plugin.isSkipped());

		client.varbits.put(4069, 9);
		// A streak of 9 is a skip round, because 9 % 10 is 9, so the plug-in stops itself.
		tick();
		assertFalse(plugin.isRunning());
	}

	@Test
	void huntWalksToTheConfiguredMasterAndTalksToHimThere()
	{
		WorldPoint vannaka = new WorldPoint(3145, 9914, 0);
		start();
		set("huntTask", true);
		set("taskMaster", "VANNAKA");
		tick();
		// When hunting, the first tick walks to the chosen master's tile.
		assertEquals(List.of("walk to (3145, 9914, 0)"), client.recorded);

		client.localPlayer.location = vannaka;
		client.npcs.add(new NPC(2, "Vannaka", vannaka, "Trade", null));
		tick();
		assertTrue(did("interact Vannaka"));
	}

	@Test
	void attackTurnsRunOnWalksToTheAreaAttacksAndCountsTheSkipWhenTheStreakRises()
	{
		start();
		assigned("minotaurs");
		tick();
		// Run starts off, so the first tick turns it on; the second walks to the area centre.
		assertEquals(List.of("run on"), client.recorded);

		tick();
		assertEquals(List.of("walk to " + MINOTAUR_SPOT), client.recorded);

		client.localPlayer.location = MINOTAUR_SPOT;
		client.npcs.add(new NPC(2481, "Minotaur", MINOTAUR_SPOT, "Examine", null));
		tick();
		assertTrue(did("interact Minotaur"));

		client.varbits.put(4069, 1);
		// The streak rises from 0 to 1 above the streak the fight began at, which clears the task
		// and counts one skip.
		tick();
		assertNull(plugin.getTask());
		assertEquals(1, plugin.getSkipCount());
	}

	@Test
	void attackAnswersTheGateWearsTheGearAndSwitchesBackToTheWeapon()
	{
		client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(1277, "Bronze sword"));
		start();
		client.runEnabled = true;
		assigned("minotaurs");
		client.dialogOptions.add("Yes");
		tick();
		// The offered Yes is chosen while the task is minotaurs.
		assertTrue(did("choose Yes"));

		client.dialogOptions.clear();
		client.localPlayer.location = MINOTAUR_SPOT;
		client.npcs.add(new NPC(2481, "Minotaur", MINOTAUR_SPOT));
		// A weapon other than the bronze sword that startUp stored as weaponId is now worn.
		client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(4151, "Abyssal whip"));
		tick();
		assertTrue(did("interact Minotaur"));

		client.inventory.add(new Item(1277, "Bronze sword", "Drop", null));
		tick();
		// Once the stored weapon is in the inventory, it is wielded again.
		assertTrue(did("interact Bronze sword"));

		assigned("lizards");
		client.inventory.add(new Item(1833, "Desert shirt", "Drop", null));
		tick();
		// 1833 is one of the LIZARDS gear ids, so the shirt found in the inventory is worn.
		assertTrue(did("interact Desert shirt"));
	}

	@Test
	void eatsTheConfiguredFoodAtTheConfiguredHitpoints()
	{
		client.inventory.add(new Item(385, "Shark", "Drop", null));
		client.hitpoints = 20;
		start();
		tick();
		// Neither default fits: food id 379 is not this item's 385, and 20 hitpoints is above 10.
		assertFalse(did("interact Shark"));

		set("foodID", 385);
		set("eatHP", 20);
		tick();
		// With id 385 and a threshold of 20, 20 hitpoints is enough to eat.
		assertTrue(did("interact Shark"));
	}

	@Test
	void drinksStaminaWithoutItsBoostUnlessTurnedOff()
	{
		client.inventory.add(new Item(12625, "Stamina potion(4)", "Drop", null));
		start();
		tick();
		assertFalse(did("interact Stamina"));

		client.staminaBoosted = false;
		tick();
		// Without the boost, the potion is drunk.
		assertTrue(did("interact Stamina"));

		set("sipStam", false);
		tick();
		// With sipStam off, the potion is not drunk even without the boost.
		assertFalse(did("interact Stamina"));
	}

	@Test
	void drinksAntipoisonWhenPoisoned()
	{
		client.inventory.add(new Item(2446, "Antipoison(4)", "Drop", null));
		start();
		tick();
		assertFalse(did("interact Antipoison"));

		client.poisoned = true;
		tick();
		// Only the poisoned flag changes between the two ticks.
		assertTrue(did("interact Antipoison"));
	}

	@Test
	void drinksFromTheHousePoolWhenUseful()
	{
		client.insideHouse = true;
		start();
		tick();
		assertFalse(did("drink from pool"));

		client.poolUseful = true;
		tick();
		// Inside the house, the pool is drunk from only once the client reports it useful.
		assertTrue(did("drink from pool"));
	}

	@Test
	void overlayShowsTheTaskLinesOnceATaskIsKnownAndNothingWhenDisabled()
	{
		start();
		SkipperOverlay overlay = (SkipperOverlay) overlays().get(0);
		Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
		int line = graphics.getFontMetrics().getHeight();
		// Seven lines with no task, nine once a task is known; turning paint off makes render
		// return null.
		assertEquals(7 * line, overlay.render(graphics).height);

		assigned("lizards");
		assertEquals(9 * line, overlay.render(graphics).height);

		set("disablePaint", true);
		assertNull(overlay.render(graphics));
	}

	@Test
	void perHourExtrapolatesTheCountSinceTheStart() throws InterruptedException
	{
		start();
		SkipperOverlay overlay = (SkipperOverlay) overlays().get(0);
		Thread.sleep(50);
		long rate = overlay.perHour(1);
		// At least 50 ms and well under a minute have passed
		assertTrue(rate > 60 && rate <= 72_000, String.valueOf(rate));
		// A count of zero gives zero, however long the plug-in has run.
		assertEquals(0, overlay.perHour(0));
	}

	@Test
	void streakRisingCountsASkipOnlyAfterAFightBegan()
	{
		start();
		assigned("lizards");
		plugin.setSkipsLeft(5);
		// No fight has begun yet, so a streak of 5 counts nothing.
		assertEquals(0, plugin.getSkipCount());

		plugin.setFightStreak(5);
		plugin.setSkipsLeft(5);
		assertEquals(SkipperState.LIZARDS, plugin.getTask());
		plugin.setSkipsLeft(6);
		// 6 is above the fight's starting 5, so the task and its name are cleared and one skip is
		// counted.
		assertNull(plugin.getTask());
		assertFalse(plugin.hasTask());
		assertEquals(1, plugin.getSkipCount());
	}

	@Test
	void skipRoundIsTheLastOfTen()
	{
		start();
		// 19 % 10 is 9, a skip round; 20 % 10 is 0, not one.
		assertTrue(plugin.isSkipRound(19));
		assertFalse(plugin.isSkipRound(20));
	}
}
