// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}
}
