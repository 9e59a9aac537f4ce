// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

// A plug-in is the Guice module of its own injector: its @Provides methods are bound there
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp()
	{
	}

	public void shutDown()
	{
	}
}
