// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	// LineComponents and TitleComponents
	private final List<Object> children = new ArrayList<>();
	private Dimension preferredSize = new Dimension(129, 0);

	public List<Object> getChildren()
	{
		return children;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	// Draws each child as a line of text on a dark panel as wide as preferred
	public Dimension render(Graphics2D graphics)
	{
		int lineHeight = graphics.getFontMetrics().getHeight();
		Dimension size = new Dimension(preferredSize.width, children.size() * lineHeight);
		graphics.setColor(new Color(30, 30, 30, 200));
		graphics.fillRect(0, 0, size.width, size.height);
		int y = 0;
		for (Object child : children)
		{
			graphics.setColor(child instanceof TitleComponent ? ((TitleComponent) child).getColor() : Color.WHITE);
			y += lineHeight;
			graphics.drawString(child.toString(), 4, y - graphics.getFontMetrics().getDescent());
		}
		return size;
	}
}
