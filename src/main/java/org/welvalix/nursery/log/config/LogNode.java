/*
 * Passes an array of log quanta through an optional processor and then to each sink in the order
 * added. handle is synchronized per node; every sink except the last gets its own copy of the
 * array, and the last gets the processed array itself.
 */
package org.welvalix.nursery.log.config;

import java.util.Vector;

public class LogNode implements LogSink
{
	Vector _logSinks = new Vector();
	LogProcessor _processor;

	public LogNode()
	{
		this(null);
	}

	public LogNode(LogProcessor processor)
	{
		setProcessor(processor);
	}

	public void addLogSink(LogSink logsink)
		throws LogTopologyException
	{
		// The same sink may be added twice and is then handled twice; removeElement drops only its
		// first entry.
		_logSinks.addElement(logsink);
	}

	public void removeSink(LogSink logsink)
		throws LogTopologyException
	{
		_logSinks.removeElement(logsink);
	}

	public void setProcessor(LogProcessor processor)
	{
		_processor = processor;
	}

	public synchronized void handle(LogQuantum[] quanta)
	{
		if (_processor != null)
		{
			// The processor's result replaces the array, so a filter can shrink it.
			quanta = _processor.process(quanta);
		}

		for (int i = 0; i < _logSinks.size(); i++)
		{
			LogSink ls = (LogSink)_logSinks.elementAt(i);
			LogQuantum[] nquanta;
			if ((i + 1)!= _logSinks.size())
			{
				// Clone the array since there are more logsinks.
				nquanta = cloneQuanta(quanta);
			}
			else
			{
				// quanta is safe to give to last LogSink.
				nquanta = quanta;
			}
			ls.handle(nquanta);
		}
	}

	protected LogQuantum[] cloneQuanta(LogQuantum[] quanta)
	{
		// The copy is shallow: sinks get separate arrays but share the same LogQuantum objects.
		return quanta.clone();
	}

}
