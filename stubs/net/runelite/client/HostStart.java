// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
// The host's start: joins the plug-in as the client does and feeds it game ticks.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.openosrs.client.game.NPCManager;

import gg.normetro.slayer.SquireSkipperPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public final class HostStart
{
	private HostStart()
	{
	}

	// Starts the plug-in on the given world, registered on the EventBus
	public static Injector start(Client client)
	{
		SquireSkipperPlugin plugin = new SquireSkipperPlugin();
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(new EventBus());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(NPCManager.class).toInstance(new NPCManager());
			binder.bind(SquireSkipperPlugin.class).toInstance(plugin);
			binder.requestStaticInjection(Static.class);
		}, plugin);
		plugin.startUp();
		injector.getInstance(EventBus.class).register(plugin);
		return injector;
	}

	public static void main(String[] args) throws IOException
	{
		Client client = new Client();
		// Idle in Burthorpe, out of Turael's sight, with an enchanted gem
		client.localPlayer = new Player(new WorldPoint(2899, 3544, 0));
		client.inventory.add(new Item(4155, "Enchanted gem"));
		client.staminaBoosted = true;

		Injector injector = start(client);
		EventBus eventBus = injector.getInstance(EventBus.class);
		eventBus.post(new GameTick());
		// The game's answer to checking the gem: a task the plug-in skips
		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You're assigned to kill cows; only 22 more to go."));
		eventBus.post(new GameTick());
		eventBus.post(new GameTick());
		client.recorded.forEach(System.out::println);

		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		injector.getInstance(OverlayManager.class).getOverlays().forEach(overlay -> overlay.render(graphics));
		graphics.dispose();
		File file = new File("target/overlay.png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("overlay written to " + file);
	}
}
