package org.welvalix.nursery.log.config;

/** The exception for graph management of log nodes.
  **/
public class LogTopologyException extends Exception
{
	/**
	 * LogNode declares this on adding and removing sinks.
	 */
	public LogTopologyException(String msg)
	{
		super(msg);
	}
}
