/*
 * Shows a logger-level filter: a LogLevelFilter set as the logger's processor with its lower bound
 * at the WARN level, in front of one standard-error sink.
 */
package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.DefaultLogLevel;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.processor.LogLevelFilter;
import org.welvalix.nursery.log.config.terminator.StandardErrorLogTerminator;

public class Example5
{
	public static ELogger _elogger;
	
	public Example5()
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
			LogLevelFilter processor = new LogLevelFilter();
			DefaultLogLevel levels = new DefaultLogLevel();
			
			processor.setLowerBound(levels.WARN); // Only capture 3000+
			dlog.setProcessor(processor);
			
			StandardErrorLogTerminator stdErr = new StandardErrorLogTerminator();
			dlog.addLogSink(stdErr);
			
			// main drives Example3's message sequence rather than this class's constructor, so it
			// assigns Example3's static logger; construction runs on the current thread, not the
			// named thread Example3.main uses.
			Example3._elogger = dlog;
			new Example3();
		}
		catch(LogTopologyException e)
		{
			// Reached if any setup call throws LogTopologyException; the example messages are then
			// never logged, since construction comes last in the try.
			System.err.println("Oops, problem configuring logging network.  Reason: "+e.getMessage());
		}
	}
	
}
