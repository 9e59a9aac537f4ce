// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The small world the plug-in sees, and each thing the plug-in did to it as a line of text
public class Client
{
	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	// Full hitpoints by NPC id
	public final Map<Integer, Integer> npcHealth = new HashMap<>();

	public boolean dialogOpen;
	public String dialogName = "";
	public String dialogText = "";
	public final List<String> dialogOptions = new ArrayList<>();
	public boolean canContinue;
	public boolean enterInputOpen;

	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public boolean poisoned;
	public int hitpoints = 10;
	public boolean insideHouse;
	public boolean poolUseful;

	public final List<String> recorded = new ArrayList<>();

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}
}
