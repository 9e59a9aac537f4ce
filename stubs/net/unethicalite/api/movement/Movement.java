// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Movement
{
	private Movement()
	{
	}

	public static boolean shouldWalk()
	{
		return !Static.getClient().localPlayer.isMoving();
	}

	/**
	 * This only records the step and sets the destination at once, unlike the client's walkTo,
	 * which plans a path to it.
	 */
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().recorded.add("walk to " + point);
		Static.getClient().localPlayer.destination = point;
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().recorded.add("set destination " + point);
		Static.getClient().localPlayer.destination = point;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	/**
	 * Run flips here at once; in the client it changes only after the run orb is clicked.
	 */
	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.recorded.add("run " + (client.runEnabled ? "on" : "off"));
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}
}
