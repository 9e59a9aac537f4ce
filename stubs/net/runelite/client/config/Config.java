// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.config;

public interface Config
{
}
