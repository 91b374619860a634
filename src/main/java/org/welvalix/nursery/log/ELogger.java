package org.welvalix.nursery.log;

/** An interface for a logger which provides a set of standard level
  * reporting methods:  debug, info, warn, error.  Each of these methods takes
  * a free text message, optionally together with an object which represents
  * the source of the message.
  **/
public interface ELogger extends Logger
{
	/**
	 * Each level has a form taking a source object that names where the message came from, and a
	 * form without it.
	 */
	public void debug(Object source, String message);
	public void debug(String message);

	public void info(Object source, String message);
	public void info(String message);
	
	public void warn(Object source, String message);
	public void warn(String message);
	
	public void error(Object source, String message);
	public void error(String message);
}
