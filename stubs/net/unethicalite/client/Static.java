// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.client;

import com.google.inject.Inject;

import net.runelite.api.Client;

// The host hands the client in through Guice's static injection
public final class Static
{
	@Inject
	private static Client client;

	private Static()
	{
	}

	public static Client getClient()
	{
		return client;
	}
}
