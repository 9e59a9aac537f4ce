// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager
{
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}

	public List<OverlayPanel> getOverlays()
	{
		return overlays;
	}
}
