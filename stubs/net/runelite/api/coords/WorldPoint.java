// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public class WorldPoint implements Locatable
{
	final int x;
	final int y;
	final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getPlane()
	{
		return plane;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	// Tiles apart along the longer axis; another plane is out of reach
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		if (point.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(point.x - x), Math.abs(point.y - y));
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
