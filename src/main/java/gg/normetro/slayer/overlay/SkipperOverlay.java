/*
 * Draws a bottom-left overlay panel that reports the plugin's running state. The panel labels are
 * built once in a static initializer from encoded strings, using three helpers: Base64 with a
 * repeating-key XOR, and two Cipher-based decrypts. Each render call adds a title and label/value
 * lines filled from the plugin and its TaskManager. The per-hour figure scales the skip count by
 * the time since the plugin's start instant. The static block must run initConstants before
 * initLabels, because the label slots and the cipher mode are read from the constants array.
 */
package gg.normetro.slayer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class SkipperOverlay extends OverlayPanel
{
	private final SquireSkipperPlugin plugin;
	private final TaskManager taskManager;

	@Inject
	private SkipperOverlay(SquireSkipperPlugin plugin)
	{
		setPosition(OverlayPosition.BOTTOM_LEFT);
		this.plugin = plugin;
		// The manager is read once here, so render keeps using this instance even if the plugin
		// later returns a different one.
		this.taskManager = plugin.getManager();
	}

	private static String[] labels;
	private static int[] constants;

	/**
	 * Order matters: initLabels sizes its array and picks its slots from constants, which would
	 * still be null if initLabels ran first.
	 */
	static
	{
		initConstants();
		initLabels();
	}

	private static void initConstants()
	{
		constants = new int[13];
		constants[0] =  (0xF2 ^ 0x81 ^ (0x66 ^ 0x33)) & (155 + 146 - 185 + 70 ^ 36 + 151 - 51 + 20 ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 0xC3 ^ 0xC7;
		constants[5] = 0x71 ^ 0x35 ^ (0x17 ^ 0x56);
		constants[6] = 28 + 130 - 117 + 120 ^ 52 + 83 - 44 + 76;
		constants[7] = 0x83 ^ 0x84;
		constants[8] = 0x34 ^ 0x3C;
		constants[9] = 3 ^ 0x2D ^ (0x60 ^ 0x47);
		constants[10] = -(~0xD46 & 0xFF7) & (~0x6C0D & 0x6FBF);
		constants[11] = 0xAC ^ 0xB8;
		constants[12] = 0xB1 ^ 0xBB;
	}

	private static boolean lessThan(int value, int limit)
	{
		 return value < limit;
	}

	private static boolean isZero(int value)
	{
		 return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		 return value != 0;
	}

	private static boolean isNotNull(Object value)
	{
		 return value != null;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at keyIndex
	 * modulo the key length. The key repeats, so with a three-char key the fourth char is XORed
	 * with the first key char again.
	 */
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = constants[0];
		while (lessThan(i, length))
		{
			final char ch = chars[i];
			builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(builder);
	}

	/**
	 * Builds the secret key by hashing the key string with MessageDigest, then Base64-decodes and
	 * decrypts the input. Any exception is printed and null is returned, so the matching label
	 * slot ends up null.
	 */
	private static String decryptWithDigestKey(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// Mode 2 equals Cipher.DECRYPT_MODE.
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to constants[8] bytes before it is
			// wrapped as a DES key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the label slots that render reads by index, each from one of the three decode helpers.
	 * A decrypt failure leaves null in its slot.
	 */
	private static void initLabels()
	{
		labels = new String[constants[12]];
		labels[constants[0]] = decryptDes("", "");
		labels[constants[1]] = decryptDes("", "");
		labels[constants[2]] = decodeXor("", "");
		labels[constants[3]] = decryptWithDigestKey("", "");
		labels[constants[4]] = decodeXor("", "");
		labels[constants[5]] = decodeXor("", "");
		labels[constants[6]] = decodeXor("", "");
		labels[constants[7]] = decryptWithDigestKey("", "");
		labels[constants[8]] = decryptDes("", "");
		labels[constants[9]] = decryptDes("", "");
	}

	// Extrapolates a count since the plugin started to an hourly rate
	public long perHour(int counter)
	{
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		// The branch runs only when some time has passed, which keeps toMillis from being zero in
		// the division. For example, 30 skips over 15 minutes gives 30 * 3,600,000 / 900,000 =
		// 120. With no elapsed time the method returns 0.
		if (isZero(duration.isZero() ? 1 : 0))
		{
			return (int) ((double) counter * Duration.ofHours(1).toMillis() / duration.toMillis());
		}
		return 0;
	}

	@Override
	public Dimension render(final Graphics2D graphics2D) {
		// When paint is disabled, the method returns null before adding any lines, so nothing is
		// drawn.
		if (isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
			return null;
		}
		final Duration elapsed = Duration.between(this.plugin.getStarted(), Instant.now());
		// The lines are appended on every call, just before super.render lays them out and draws
		// them.
		this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(SkipperOverlay.labels[SkipperOverlay.constants[0]]).build());
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[1]]).right(Time.format(elapsed)).build());
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[2]]).right(SkipperOverlay.labels[SkipperOverlay.constants[3]]).build());
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[4]]).right(this.taskManager.getCurrentTask()).build());
		// The task and active lines appear only while the plugin has a task; getTask is called
		// again for the text.
		if (isNotNull(this.plugin.getTask())) {
			this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[5]]).right(this.plugin.getTask().toString()).build());
			this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[6]]).right(String.valueOf(this.plugin.isActive())).build());
		}
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[7]]).right(String.valueOf(this.plugin.getSkipCount())).build());
		// Shows the same skip count converted to an hourly rate by perHour.
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[8]]).right(String.valueOf(this.perHour(this.plugin.getSkipCount()))).build());
		this.panelComponent.getChildren().add(LineComponent.builder().left(SkipperOverlay.labels[SkipperOverlay.constants[9]]).right(String.valueOf(this.plugin.getSkipsLeft())).build());
		// The preferred width is the sum of two constants, and the height comes from constants[0].
		this.panelComponent.setPreferredSize(new Dimension(SkipperOverlay.constants[10] + SkipperOverlay.constants[11], SkipperOverlay.constants[0]));
		return super.render(graphics2D);
	}
}
