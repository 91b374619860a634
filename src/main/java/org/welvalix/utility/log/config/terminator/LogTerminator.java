package org.welvalix.utility.log.config.terminator;

import org.welvalix.utility.log.config.LogFormatter;
import org.welvalix.utility.log.config.LogQuantum;
import org.welvalix.utility.log.config.LogSink;

/**
 * Base class for LogSinks that format the received quanta with a
 * LogFormatter and store the resulting lines:
 *   setLogFormatter( someNewFormattingImpl );
 */
public abstract class LogTerminator implements LogSink {
	private LogFormatter _formatter;

	/**
	 * Default constructor, uses the DefaultLogFormatter implementation.
	 */
	public LogTerminator() {
		// Subclasses get a DefaultLogFormatter unless they replace it.
		setLogFormatter( new DefaultLogFormatter() );
	}
	
	/**
	 * Use a different LogFormatter from the Default implementation.
	 * If you use this with null, then no worries as it will simply bypass
	 * this phase of the process.
	 */
	public void setLogFormatter( LogFormatter formatter ) {
		_formatter = formatter;
	}

	/**
	 * Gets the LogFormatter used for this class.
	 * @return The formatter.
	 */
	public LogFormatter getLogFormatter() {
		return _formatter;
	}

    /**
     * receive log message data.
     * This receives the data from the LogNode.
     */
    public synchronized void handle( LogQuantum[] load ) {
    	// The method lock keeps one batch's lines together when several nodes share this
    	// terminator.
    	LogFormatter formatter = getLogFormatter();
    	// With no formatter, the batch is dropped silently rather than written raw.
    	if( formatter == null ) {
    		return;
    	}
       	String[] formatted = formatter.format( load );
       	// Lines are stored in array order; an empty batch stores nothing.
       	for( int ix = 0; ix < formatted.length; ix++ ) {
       		store( formatted[ ix ] );
       	}
    }
    
    /**
     * Abstract method to store the string appropriately for the termination mechanizm.
     */
    public abstract void store( String line );	
}
