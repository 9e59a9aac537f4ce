// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().dialogOpen;
	}

	public static String getName()
	{
		return Static.getClient().dialogName;
	}

	public static String getText()
	{
		return Static.getClient().dialogText;
	}

	public static boolean canContinue()
	{
		return Static.getClient().canContinue;
	}

	/**
	 * Here continuing, choosing and entering only record the step and leave every dialog field as
	 * it was, unlike the client, which acts on the open dialog.
	 */
	public static void continueSpace()
	{
		Static.getClient().recorded.add("continue");
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return Static.getClient().dialogOptions.stream().anyMatch(filter);
	}

	public static void chooseOption(Predicate<String> filter)
	{
		Static.getClient().dialogOptions.stream().filter(filter).findFirst()
			.ifPresent(option -> Static.getClient().recorded.add("choose " + option));
	}

	public static void invokeDialog(DialogOption... options)
	{
		Static.getClient().recorded.add("dialog " + Arrays.toString(options));
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInputOpen;
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().recorded.add("enter amount " + amount);
	}
}
