package boss.tasks;

import java.util.List;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.items.Equipment;

// The tasks the plug-in can do, with where their monsters stand (approximate tiles)
public enum SkipperState
{
	// First floor of the stronghold
	MINOTAURS("Minotaur", new WorldArea(1860, 5205, 30, 25, 0)),
	// The desert south of the pass: desert shirt, robe and boots against the heat
	LIZARDS("Lizard", new WorldArea(3400, 3025, 35, 30, 0), 1833, 1835, 1837);

	private final String npcName;
	private final WorldArea area;
	private final List<Integer> gearIds;

	SkipperState(String npcName, WorldArea area, Integer... gearIds)
	{
		this.npcName = npcName;
		this.area = area;
		this.gearIds = List.of(gearIds);
	}

	public String getNpcName()
	{
		return npcName;
	}

	public WorldArea getArea()
	{
		return area;
	}

	public List<Integer> getGearIds()
	{
		return gearIds;
	}

	public boolean isGearEquipped()
	{
		return gearIds.stream().allMatch(id -> Equipment.getFirst(item -> item.getId() == id) != null);
	}
}
