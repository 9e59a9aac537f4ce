// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public final class House
{
	private House()
	{
	}

	public static boolean isInside()
	{
		return Static.getClient().insideHouse;
	}

	public static boolean isPoolDrinkUseful()
	{
		return Static.getClient().poolUseful;
	}

	// Drinks when there is a pool at hand, that is inside the house
	public static boolean drinkFromPool()
	{
		Client client = Static.getClient();
		if (!client.insideHouse)
		{
			return false;
		}
		client.recorded.add("drink from pool");
		return true;
	}
}
