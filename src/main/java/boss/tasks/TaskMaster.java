package boss.tasks;

import net.runelite.api.coords.WorldPoint;

// The slayer masters a player can hunt with, on the tile each stands on (approximate but for Turael)
public enum TaskMaster
{
	TURAEL(new WorldPoint(2930, 3536, 0)),
	MAZCHNA(new WorldPoint(3510, 3507, 0)),
	VANNAKA(new WorldPoint(3145, 9914, 0)),
	CHAELDAR(new WorldPoint(2444, 4431, 0)),
	NIEVE(new WorldPoint(2432, 3423, 0)),
	DURADEL(new WorldPoint(2869, 2982, 1));

	private final WorldPoint location;

	TaskMaster(WorldPoint location)
	{
		this.location = location;
	}

	public WorldPoint getLocation()
	{
		return location;
	}
}
