package org.welvalix.utility.log;

/**
 * This interface is intended to function as a public API to
 * produce log entries that are interpreted according
 * to well known levels: debug, info, warn, error
 */
public interface ELogger extends Logger {
	/**
	 * Write a log entry for the given log level and
	 * category with a given user message.
	 * The user message can be of arbitrary length to
	 * help in logging threads to write out MDC, NDC, and
	 * other useful information for debugging and other trace servicability
	 * files.
	 *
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
	public void debug(Object category, String message);
	/**
	 * Category-free form; DefaultELogger passes its default category, which starts out null, so
	 * the entry carries no category.
	 */
	public void debug(String message);
	/**
	 * Writes a log entry as does debug but at the info level.
	 * Info logs will generally be dumped with a useful set of
	 * information, but no system data.
	 */
	public void info(Object category, String message);
	/**
	 * Info-level form without a category; DefaultELogger sends it at level 2000.
	 */
	public void info(String message);
	/**
	 * Writes a log entry as does debug but at the warn level.
	 * This allows a programmer to log something that should not normally occur
	 * but which is not necessarily an error.
	 */
	public void warn(Object category, String message);
	/**
	 * Warn-level form without a category; DefaultELogger sends it at level 3000.
	 */
	public void warn(String message);
	/**
	 * Writes a log entry as does debug but at the error level.
	 * This allows a programmer to log an error that should be part of the
	 * normal set of logs presented to servicability dumps.  System data should
	 * be included at this level, but no attempt should be made to dump
	 * volumetric data, object data, or large amounts of data.
	 */
	public void error(Object category, String message);
	/**
	 * Error-level form without a category; DefaultELogger sends it at level 4000, the highest
	 * predefined level.
	 */
	public void error(String message);
}
