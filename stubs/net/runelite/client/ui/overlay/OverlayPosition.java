// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	BOTTOM_LEFT
}
