/*
 * A LogNode that is also the entry point for messages: each log call stamps the current time,
 * wraps the message in a one-element quantum array and sends it through this node's own processor
 * and sinks.
 */
package org.welvalix.nursery.log.config.initiator;

import org.welvalix.nursery.log.Logger;
import org.welvalix.nursery.log.config.DefaultLogLevel;
import org.welvalix.nursery.log.config.LogNode;
import org.welvalix.nursery.log.config.LogQuantum;

public class DefaultLogger extends LogNode implements Logger
{
	DefaultLogLevel _loglevel = new DefaultLogLevel();

	/**
	 * Field initializers run in order, so _loglevel already exists when DEFAULT is read here.
	 */
	protected int _defaultLevel = _loglevel.DEFAULT;
	protected String _defaultCategory = null;

	public void log(int level, Object tag, String message)
	{
		long timestamp = System.currentTimeMillis();
		LogQuantum lq = new LogQuantum(timestamp, level, tag, message);
		LogQuantum[] lqs = new LogQuantum[1];
		lqs[0] = lq;
		handle(lqs);
	}

	public void log(int level, String message)
	{
		// With the default null category the quantum gets no category.
		log(level, _defaultCategory, message);
	}

	public void log(String message)
	{
		// _defaultLevel is DEFAULT (debug) unless a subclass changes it.
		log(_defaultLevel, _defaultCategory, message);
	}
}
