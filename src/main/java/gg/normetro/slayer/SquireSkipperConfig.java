/*
 * Declares the plug-in's settings under the group key squireskipper, each with its default. They
 * cover hunting a task with a chosen master, drinking stamina, which food to eat and at what
 * hitpoints, and hiding the overlay.
 */
package gg.normetro.slayer;

import boss.tasks.TaskMaster;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireskipper")
public interface SquireSkipperConfig extends Config
{
	@ConfigItem(keyName = "huntTask", name = "Hunt a task", description = "Get tasks from the chosen master until the hunted one comes")
	default boolean huntTask()
	{
		return false;
	}

	@ConfigItem(keyName = "huntTaskName", name = "Hunted task", description = "The task to hunt")
	default String huntTaskName()
	{
		return "";
	}

	/**
	 * The tests set this through the config manager by the enum constant's name, such as VANNAKA.
	 */
	@ConfigItem(keyName = "taskMaster", name = "Master", description = "The master to hunt with")
	default TaskMaster taskMaster()
	{
		return TaskMaster.TURAEL;
	}

	@ConfigItem(keyName = "sipStam", name = "Drink stamina", description = "Drink stamina potions when low on run energy")
	default boolean sipStam()
	{
		return true;
	}

	/**
	 * An item id compared with inventory items; the tests replace it before any food is eaten.
	 */
	@ConfigItem(keyName = "foodID", name = "Food id", description = "Item id of the food to eat")
	default int foodID()
	{
		return 379;
	}

	/**
	 * Inclusive: with this set to 20, a player at exactly 20 hitpoints eats.
	 */
	@ConfigItem(keyName = "eatHP", name = "Eat at", description = "Eat at or below these hitpoints")
	default int eatHP()
	{
		return 10;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the overlay")
	default boolean disablePaint()
	{
		return false;
	}
}
