package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;
import org.welvalix.nursery.log.config.DefaultLogLevel;
import org.welvalix.nursery.log.config.LogNode;
import org.welvalix.nursery.log.config.LogTopologyException;
import org.welvalix.nursery.log.config.initiator.DefaultELogger;
import org.welvalix.nursery.log.config.processor.IDHelper;
import org.welvalix.nursery.log.config.processor.LogLevelFilter;
import org.welvalix.nursery.log.config.terminator.FileLogTerminator;

/**
 * Example showing how one could hook in two application threads
 * and get category and thread name data in its logging.
 */
public class Example6
{  
	public static ELogger _elogger;
	
	public static void main(String[] args)
	{
		try
		{
			// Create two different loggers that both funnel to the same terminator:
			DefaultELogger aLogger = new DefaultELogger();
			DefaultELogger bLogger = new DefaultELogger();
			
			// Create a single sink that filters
			LogLevelFilter lfilter = new LogLevelFilter();
			DefaultLogLevel levels = new DefaultLogLevel();
			lfilter.setLowerBound(levels.INFO);
			LogNode levelFilteringNode = 
			new LogNode(
			lfilter);
			aLogger.addLogSink(levelFilteringNode); // a sink can be shared by several loggers
			bLogger.addLogSink(levelFilteringNode);
			
			// Create a node that adds information to the log quantums flowing into it
			LogNode lognode = new LogNode(new IDHelper());
			
			// And connect the nodes:			
			levelFilteringNode.addLogSink(lognode);
			// The single file terminator sits after the level filter and the IDHelper node; its
			// handle method is synchronized, so batches from the two threads do not mix.
			lognode.addLogSink(new FileLogTerminator("ex6.log"));
			
			// Create two test objects
			A testA = new A();
			// Each test class has its own static logger field, set before its thread starts.
			A._elogger = aLogger;
			B testB = new B();
			B._elogger = bLogger;			
			
			// Create two threads:
			Thread th_A = new Thread(new Runnable()
			{
				public void run()
				{
					// testA and testB are captured by the anonymous classes, so they must not be
					// reassigned.
					testA.test();
				}
			}
			,"THREAD_A");

			Thread th_B = new Thread(new Runnable()
			{
				public void run()
				{
					testB.test();
				}
			}
			,"THREAD_B");

			System.out.println("Starting test...");
			th_A.start();
			th_B.start();
			// Joining both threads makes "Test complete." print only after all logging has been
			// done.
			try { th_A.join(); } catch(InterruptedException e){}
			try { th_B.join(); } catch(InterruptedException e){}
			System.out.println("Test complete.");
		}
		catch(LogTopologyException e)
		{
			System.err.println("Oops, problem configuring logging network.  Reason: "+e.getMessage());
		}		
	}
}
