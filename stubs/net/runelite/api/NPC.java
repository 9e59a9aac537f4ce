// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;
	private final String name;
	// As the client gives them: empty slots are null
	private final String[] actions;
	public boolean dead;
	public int healthRatio = -1;
	public int healthScale = -1;

	public NPC(int id, String name, WorldPoint location, String... actions)
	{
		super(location);
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isDead()
	{
		return dead;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public int getHealthScale()
	{
		return healthScale;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String... actions)
	{
		Static.getClient().recorded.add("interact " + name + " " + Arrays.toString(actions));
	}
}
