package org.welvalix.nursery.log;

/** An interface for a logger, which may have a variety of implementations.
  * This is the minimal interface for a logger, so things are simplified down
  * to a message with an assigned level value, provided by a tag object.
  **/
public interface Logger
{
	/**
	 * The tag becomes the message category. The shorter forms fall back to the implementation's
	 * default tag and level.
	 */
	public void log(int level, Object tag, String message);
	public void log(int level, String message);
	public void log(String message);
}
