// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public final class Reachable
{
	private Reachable()
	{
	}

	// On the local player's plane
	public static boolean isInteractable(Locatable locatable)
	{
		return locatable.getWorldLocation().getPlane() == Players.getLocal().getWorldLocation().getPlane();
	}
}
