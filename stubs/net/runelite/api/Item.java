// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	// As the client gives them: empty slots are null
	private final String[] actions;

	public Item(int id, String name, String... actions)
	{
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

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String... actions)
	{
		Static.getClient().recorded.add("interact " + name + " " + Arrays.toString(actions));
	}

	public void useOn(NPC npc)
	{
		Static.getClient().recorded.add("use " + name + " on " + npc.getName());
	}
}
