// Stand-in for the game client's API (stubs/): the client and the game can't be had here.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	// Each method answers the value set for its key in the group, else the interface's default
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			return convert(value, method);
		}));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Method method)
	{
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) type, value);
		}
		return value;
	}
}
