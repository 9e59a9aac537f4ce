// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}

	public boolean contains(Locatable locatable)
	{
		WorldPoint point = locatable.getWorldLocation();
		return point.plane == plane && point.x >= x && point.x < x + width && point.y >= y && point.y < y + height;
	}
}
