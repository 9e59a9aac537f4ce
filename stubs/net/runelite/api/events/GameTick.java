// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api.events;

public class GameTick
{
}
