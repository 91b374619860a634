package org.welvalix.message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Handles logging messages.
 *
 */
public class Log
{
	/**
	 * Outputs a debug log message
	 */
	public static void debug(String msg)
	{
		timeStamp();
		System.err.println(" [debug] " + msg);
	}

	/**
	 * Outputs a error log message
	 */
	public static void error(String msg)
	{
		timeStamp();
		System.err.println(" [error] " + msg);
	}

	/**
	 * Outputs a fatal log message
	 */
	public static void fatal(String msg)
	{
		timeStamp();
		System.err.println(" [fatal] " + msg);
	}

	/**
	 * Outputs a info log message
	 */
	public static void info(String msg)
	{
		timeStamp();
		System.err.println(" [info] " + msg);
	}

	/**
	 * Prepends AEST or AEDT timestamp.
	 */
	private static void timeStamp()
	{
		TimeZone zone = TimeZone.getTimeZone("AET");
		DateFormat format = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
		format.setTimeZone(zone);
		// - generate the time stamp
		String stamp = format.format(Calendar.getInstance().getTime());
		System.err.print(stamp);
	}

	/**
	 * Outputs a warning log message
	 */
	public static void warning(String msg)
	{
		timeStamp();
		System.err.println(" [warning] " + msg);
	}
}
