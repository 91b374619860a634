package org.welvalix.nursery.log.config;

/** A LogSink is a node in a log network which receives log quanta.  It
  * can choose to alter data, use it internally, or pass it downriver.
  **/
public interface LogSink
{
	/**
	 * A sink may alter the array it receives. LogNode hands its own array only to its last sink.
	 */
	public void handle(LogQuantum[] quanta);
}
