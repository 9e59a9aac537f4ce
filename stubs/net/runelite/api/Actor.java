// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	public WorldPoint location;
	// Whom this actor fights or talks to, null when none
	public Actor interacting;

	protected Actor(WorldPoint location)
	{
		this.location = location;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public Actor getInteracting()
	{
		return interacting;
	}
}
