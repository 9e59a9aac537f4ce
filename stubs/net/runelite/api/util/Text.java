// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.api.util;

public final class Text
{
	private Text()
	{
	}

	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
