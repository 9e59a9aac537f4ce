// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	// Where the player walks to, null when nowhere
	public WorldPoint destination;
	public boolean animating;

	public Player(WorldPoint location)
	{
		super(location);
	}

	public boolean isMoving()
	{
		return destination != null && destination.distanceTo(location) > 0;
	}

	public boolean isAnimating()
	{
		return animating;
	}
}
