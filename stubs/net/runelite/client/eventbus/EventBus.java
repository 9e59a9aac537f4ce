// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	// Calls every public @Subscribe method, also of a package-private class, whose one parameter takes the event
	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
					|| !method.getParameterTypes()[0].isInstance(event))
				{
					continue;
				}
				try
				{
					method.setAccessible(true);
					method.invoke(subscriber, event);
				}
				catch (InvocationTargetException | IllegalAccessException e)
				{
					Throwable cause = e.getCause() == null ? e : e.getCause();
					log.warn("{} failed on {}: {}", method, event.getClass().getSimpleName(), cause.toString());
				}
			}
		}
	}
}
