// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.ui;

import java.awt.Color;

public final class ColorScheme
{
	public static final Color BRAND_ORANGE = new Color(220, 138, 0);

	private ColorScheme()
	{
	}
}
