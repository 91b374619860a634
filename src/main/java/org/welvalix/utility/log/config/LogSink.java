package org.welvalix.utility.log.config;

/**
 * Implementors of this interface accept LogQuantum arrays
 * and function as the event handler of the log that is deployed
 * as a fan out topology.
 * If the message is passed on to another LogSink then it
 * is required that the LogSink copy this array since
 * processors may modify this array or simply process the data by reordering.
 */
public interface LogSink {
	/**
	 * Copy the array before handing it on, as the class comment requires.
	 */
	public void handle( LogQuantum[] quantum );
}
