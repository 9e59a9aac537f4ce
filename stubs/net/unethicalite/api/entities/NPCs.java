// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs
{
	private NPCs()
	{
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter).collect(Collectors.toList());
	}

	// The match that stands least far from the local player
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getAll(filter).stream()
			.min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal())))
			.orElse(null);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}
}
