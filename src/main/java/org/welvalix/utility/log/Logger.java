package org.welvalix.utility.log;

/**
 * This interface is intended to function as a public API
 * which allows users of a class that implements this API
 * to produce log entries for a given log level and category.
 */
public interface Logger {
	/**
	 * Write a log entry with the default level and category with a given user message.
	 * The user message can be of arbitrary length to
	 * help in logging threads to write out MDC, NDC, and
	 * other useful information for debugging and other trace servicability
	 * files.
	 *
	 * @param message The user message.  This can be transitory and short
	 * or rather long, containing system data.
	 */
	public void log(String message);
	/**
	 * Write a log entry for the given log level and category with a given user message.
	 * The user message can be of arbitrary length to
	 * help in logging threads to write out MDC, NDC, and
	 * other useful information for debugging and other trace servicability
	 * files.
	 *
	 * @param l        The log level for this log entry.
	 * @param message  The user message.  This can be transitory and short
	 * or rather long, containing system data.
	 */
	public void log(int l, String message);
	/**
	 * Write a log entry for the given log level and
	 * category with a given user message.
	 * The user message can be of arbitrary length to
	 * help in logging threads to write out MDC, NDC, and
	 * other useful information for debugging and other trace servicability
	 * files.
	 *
	 * @param l        The log level for this log entry.
	 * @param category Whatever useful category identifier is appropriate
	 * to this logging mechanism.  It would be recommended that each class,
	 * component, or tier define its own category that can be used to help
	 * sort or distribute the log data to the appropriate downstream sources.
	 * Categories may also be useful in selectively turning on or off some class
	 * of log data based on the value of the category.
	 *
	 * @param message The user message.  This can be transitory and short
	 * or rather long, containing system data.
	 */
	public void log(int l, Object category, String message);
}
