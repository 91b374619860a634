package org.welvalix.nursery.log.config;

/** A <code>LogProcessor</code> massages data which is passed through a <code>LogNode</code>
  * before it reaches the node's sinks.  It may add information to the quanta or filter
  * them out, and returns the quanta to pass on.
  **/
public interface LogProcessor
{
	/**
	 * The returned array is what the node's sinks receive. It may be the input itself or a shorter
	 * array.
	 */
	public LogQuantum[] process(LogQuantum[] input);
}
