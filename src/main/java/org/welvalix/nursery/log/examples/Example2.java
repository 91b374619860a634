/*
 * Shows one logger fanning messages out to two sinks, standard error and a file, each of which
 * formats lines with its own default formatter.
 */
package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.terminator.FileLogTerminator;
import org.welvalix.nursery.log.config.terminator.StandardErrorLogTerminator;

public class Example2
{
	/**
	 * Must be set before new Example2() because the constructor logs through it.
	 */
	public static ELogger _elogger;
	
	public Example2()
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
		try
		{
			DefaultELogger dlog = new DefaultELogger();
			StandardErrorLogTerminator stdErr = new StandardErrorLogTerminator();
			// Opens ex2.log in append mode, so reruns add to the existing file; if it cannot be
			// opened the constructor throws LogTopologyException and the catch below reports it
			// before anything is logged.
			FileLogTerminator fileLog = new FileLogTerminator("ex2.log");
			dlog.addLogSink(stdErr);
			dlog.addLogSink(fileLog);
			_elogger = dlog;
			new Example2();
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network.  Reason: "+e.getMessage());
		}
	}
}
