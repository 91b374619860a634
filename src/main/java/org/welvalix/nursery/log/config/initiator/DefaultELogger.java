/*
 * Adds the four named levels on top of DefaultLogger: each two-argument method logs at the
 * matching DefaultLogLevel value (1000 to 4000), and each one-argument form uses _defaultCategory
 * as the source.
 */
package org.welvalix.nursery.log.config.initiator;

import org.welvalix.nursery.log.ELogger;

public class DefaultELogger extends DefaultLogger implements ELogger
{
	public void debug(Object source, String message)
	{
		log(_loglevel.DEBUG, source, message);
	}

	public void debug(String message)
	{
		debug(_defaultCategory, message);
	}

	public void info(Object source, String message)
	{
		log(_loglevel.INFO, source, message);
	}

	public void info(String mesage)
	{
		info(_defaultCategory, mesage);
	}

	public void warn(Object source, String message)
	{
		log(_loglevel.WARN, source, message);
	}

	public void warn(String message)
	{
		warn(_defaultCategory, message);
	}

	public void error(Object source, String message)
	{
		log(_loglevel.ERROR, source, message);
	}

	public void error(String message)
	{
		error(_defaultCategory, message);
	}
}
