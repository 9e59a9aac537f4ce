// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.game;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Combat
{
	private Combat()
	{
	}

	// The nearest match that is alive and fights nobody but the local player
	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		return NPCs.getNearest(filter.and(npc -> !npc.isDead()
			&& (npc.getInteracting() == null || npc.getInteracting() == Players.getLocal())));
	}

	public static boolean isPoisoned()
	{
		return Static.getClient().poisoned;
	}

	public static int getCurrentHealth()
	{
		return Static.getClient().hitpoints;
	}
}
