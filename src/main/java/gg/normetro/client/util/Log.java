/*
 * Writes a message at info level through one slf4j logger named after this class.
 */
package gg.normetro.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Log
{
	private static final Logger log = LoggerFactory.getLogger(Log.class);

	private Log()
	{
	}

	public static void info(String message)
	{
		log.info(message);
	}
}
