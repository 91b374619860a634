package org.welvalix.nursery.log.config.terminator;

import org.welvalix.nursery.log.config.LogFormatter;
import org.welvalix.nursery.log.config.LogQuantum;
import org.welvalix.nursery.log.config.LogSink;

/**
 * An abstract log sink that takes a set of log quantums and
 * renders each of these into strings. 
 * <p>
 * <b><code>NOTE:</code></b> The method <code>setLogFormatter()</code> is
 * NOT thread safe.
 * </p>
 * 
 * @see org.welvalix.nursery.log.config.LogSink
 */
public abstract class LogTerminator implements LogSink 
{
	/**
	 * The instance of the 
	 * LogFormatter interface used by this log terminator 
	 */
	private LogFormatter _formatter;
	
	/**
	 * Constructor.  Instantiates a DefaultLogFormatter by default.
	 */
	public LogTerminator()
	{
		// Starts with a formatter so handle produces output without further setup.
		setLogFormatter(new DefaultLogFormatter());
	}
	
	/**
	 * Provide this log terminator with a formatter to convert 
	 * a log message into a string.
	 * @param formatter the instance of LogFormatter, if null, 
	 * then this causes no output.
	 */
	public void setLogFormatter(LogFormatter formatter)
	{
		_formatter = formatter;
	}
	
	/**
	 * Return the formatter used by this log terminator
	 * @return the default or supplied formatter instance.
	 */
	public LogFormatter getLogFormatter()
	{
		return _formatter;
	}

	/**
	 * Invoked when log data meant for this sink
	 * becomes available.
	 * @param data an array of LogQuantum containing log data.
	 * 
	 * @see LogQuantum
	 */
	public synchronized void handle(LogQuantum[] data)
	{
		// The method is synchronized, so batches reaching one terminator from several threads are
		// formatted and stored one whole batch at a time.
		LogFormatter formatter = getLogFormatter();
		
		// With no formatter the batch is dropped silently.
		if(formatter == null)
		{
			return ;
		}
		
		String[] formattedData = formatter.format(data);
		// Lines are stored in the order the formatter returned them.
		for(int i = 0; i < formattedData.length; i++)
		{
			store(formattedData[i]);
		}
		
	}
	
	/**
	 * Store a string to whatever dedicated output medium
	 * this log terminator uses.
	 * @param line the string to store.
	 */
	public abstract void store(String line);
	
}
