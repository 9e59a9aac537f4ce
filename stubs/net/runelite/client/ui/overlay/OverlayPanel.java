// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private OverlayPosition position;

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	// Renders the panel, then clears it for the next frame
	public Dimension render(Graphics2D graphics)
	{
		Dimension dimension = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return dimension;
	}
}
