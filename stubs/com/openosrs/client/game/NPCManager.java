// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package com.openosrs.client.game;

import net.unethicalite.client.Static;

public class NPCManager
{
	// The NPC's full hitpoints, null when unknown
	public Integer getHealth(int npcId)
	{
		return Static.getClient().npcHealth.get(npcId);
	}
}
