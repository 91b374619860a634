package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.DefaultLogLevel;
import org.welvalix.nursery.log.config.LogNode;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.processor.LogLevelFilter;
import org.welvalix.nursery.log.config.terminator.FileLogTerminator;

/**
 * Example showing filtering of log quantums based on their level
 */
public class Example4
{  
	public static ELogger _elogger;
	
	public Example4()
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
			
			// Create our sinks
			FileLogTerminator debugTerminator = new FileLogTerminator("ex4_debug.log");
			// Each file opens in append mode, so repeated runs add to earlier output.
			FileLogTerminator infoTerminator = new FileLogTerminator("ex4_info.log");
			FileLogTerminator warnTerminator = new FileLogTerminator("ex4_warn.log");
			FileLogTerminator errorTerminator = new FileLogTerminator("ex4_error.log");
			
			// Filters for our sinks
			LogLevelFilter debugFilter = new LogLevelFilter();
			LogLevelFilter infoFilter = new LogLevelFilter();
			LogLevelFilter warnFilter = new LogLevelFilter();
			LogLevelFilter errorFilter = new LogLevelFilter();
			
			// We'll use the default log level thing
			DefaultLogLevel levels = new DefaultLogLevel(); // level 1000 = debug, 2000=info, etc etc
			
			// Assign our levels:
			debugFilter.setCapture(levels.DEBUG);
			infoFilter.setCapture(levels.INFO);
			warnFilter.setCapture(levels.WARN);
			errorFilter.setCapture(levels.ERROR);
			
			// Create nodes to house the filtering logic
			LogNode debugNode = new LogNode(debugFilter);
			LogNode infoNode = new LogNode(infoFilter);
			LogNode warnNode = new LogNode(warnFilter);
			LogNode errorNode = new LogNode(errorFilter);
			
			// Add them to the default elogger
			dlog.addLogSink(debugNode);
			// All four nodes hang directly off the logger, so every message is offered to each
			// filter side by side rather than through a chain.
			dlog.addLogSink(infoNode);
			dlog.addLogSink(warnNode);
			dlog.addLogSink(errorNode);
			
			// Add the logterminators to the nodes
			debugNode.addLogSink(debugTerminator);
			// The whole network is wired before _elogger is assigned, so no message is logged into
			// a half-built topology.
			infoNode.addLogSink(infoTerminator);
			warnNode.addLogSink(warnTerminator);
			errorNode.addLogSink(errorTerminator);
			
			_elogger = dlog;
			new Example4();
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network.  Reason: "+e.getMessage());
		}
		
		// Outside the try, so this prints even when configuration failed.
		System.err.println("Complete.  Checkout the files.");
	}
}
