/*
 * Demonstrates logging straight to standard error with no routing setup. main builds two
 * independent loggers in turn, each with one standard-error terminator, and runs the constructor's
 * message sequence through each; the first prints raw millisecond timestamps, the second a
 * formatted date.
 */
package org.welvalix.nursery.log.examples;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.terminator.DefaultLogFormatter;
import org.welvalix.nursery.log.config.terminator.LogTerminator;
import org.welvalix.nursery.log.config.terminator.StandardErrorLogTerminator;

/**
 * 
 * A very basic example of direct logging using ELogger to send
 * messages directly to the standard error stream without
 * any specific configuration.
 */

public class Example1
{  
	/**
	 * The constructor reads this directly, so main must assign it before each new Example1().
	 */
	public static ELogger _elogger;
	
	public Example1()
	{
		_elogger.debug("A debugging message.");
		snooze();
		_elogger.info("An informative message.");
		snooze();
		_elogger.warn("A warning message.");
		snooze();
		_elogger.error("An error message.");
		snooze();
		_elogger.debug(getClass().getName(), "Another debugging message, but this time with a category.");
		snooze();
		_elogger.log(100, "A log message with a hardcoded level."); // this is an unusual usage
	}
	
	void snooze()
	{
		try
		{
			Thread.sleep(10);
		}
		catch(InterruptedException e)
		{
		}
	}

	public static void main(String[] args)
	{
		// Section headings go to standard output while log lines go to standard error, so on a
		// shared console the two may appear out of order.
		System.out.println("NO TIME FORMATTING:");
		try
		{
			DefaultELogger dlog = new DefaultELogger();
			// This terminator keeps the DefaultLogFormatter its superclass constructor creates,
			// which has no date format, so each timestamp prints as Long.toString of the raw
			// value.
			LogTerminator terminator = new StandardErrorLogTerminator();
			dlog.addLogSink(terminator);
			_elogger = dlog;
			new Example1();
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network (no time formatting).  Reason: "+e.getMessage());
		}

		System.out.println();
		System.out.println("TIME FORMATTING:");
		// Now show the same terminator with the time formatting goodies:
		try
		{
			DefaultELogger dlog = new DefaultELogger();
			LogTerminator terminator = new StandardErrorLogTerminator();
			DefaultLogFormatter formatter = new DefaultLogFormatter();
			// The terminator keeps a reference to this formatter object, so setting the date
			// format on it afterwards still takes effect.
			terminator.setLogFormatter(formatter);
			TimeZone tz = TimeZone.getTimeZone("AET"); // SydneyTimeZone
			DateFormat df = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
			df.setTimeZone(tz);
			formatter.setTimeStampFormatter(df);
			dlog.addLogSink(terminator);
			_elogger = dlog;
			new Example1();
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network (time formatting).  Reason: "+e.getMessage());
		}	
	}
}
