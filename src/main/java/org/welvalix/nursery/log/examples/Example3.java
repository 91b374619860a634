/*
 * Logs the standard message sequence from a separately named thread, through a logger whose
 * processor is an IDHelper built with the label "EXAMPLE3" and one standard-error sink.
 */
package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.processor.IDHelper;
import org.welvalix.nursery.log.config.terminator.StandardErrorLogTerminator;

public class Example3
{
	public static ELogger _elogger;
	
	public Example3()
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
			dlog.setProcessor(new IDHelper("EXAMPLE3"));
			StandardErrorLogTerminator stdErr = new StandardErrorLogTerminator();
			dlog.addLogSink(stdErr);
			// Assigned before the thread starts, so the constructor running on that thread sees
			// the logger; Thread.start orders this write before the new thread's reads.
			_elogger = dlog;
			
			// Create thread to run example:
			Thread th = new Thread(new Runnable()
			{
				public void run()
				{
					new Example3();
				}
			});
			th.setName("EXAMPLE3_THREAD");
			// main returns right after start without joining; the new thread is not a daemon, so
			// the JVM keeps running until it finishes logging.
			th.start();
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network.  Reason: "+e.getMessage());
		}
	}
}
