package org.welvalix.utility.log.config;

import java.util.Vector;

/**
 * Implements the fanout of log data.  Receives an array of quantums. Processes
 * it and deploys to an arbitrary number of LogSinks.
 * Everything is handled on the thread of the emitter of the data.
 * This does mean a potential performance penalty in the context of the originary thread.
 */
public class LogNode implements LogSink {
	/**
	 * Sinks are called in insertion order; a sink added twice receives each batch twice.
	 */
	Vector _logSinks;
	LogProcessor _processor;

	/**
	 * Constructor
	 */
	public LogNode() {
		this( null );
	}

	/**
	 * Constructor
	 */
	public LogNode( LogProcessor proc ) {
		_logSinks = new Vector();
		setProcessor( proc );
	}

	/**
	 * used by applications to establish a node's fanout data series
	 */
	public void addLogSink( LogSink s ) throws LogTopologyException {
		_logSinks.addElement( s );
	}

	/**
	 * used by applications to establish a node's fanout data series
	 */
	public void removeSink( LogSink s ) throws LogTopologyException {
		_logSinks.removeElement( s );
	}


	/**
	 * Sets the filter for this log node.
	 * Process quanta before passing them down the line.
	 * @param  proc The processor.
	 */
	public void setProcessor( LogProcessor proc ) {
		_processor = proc;
	}

	/**
	 * Processes and passes the quantums down the line to the data sinks.
	 */
	public synchronized void handle( LogQuantum[] quanta ) {
		// The processor may change or shrink the array before any sink sees it; with no processor
		// the array passes through as is.
		if( _processor != null ) {
			quanta = _processor.process( quanta );
		}
		LogQuantum[] sinkData = null;
		LogSink sink;
		for( int qx = 0; qx < _logSinks.size(); qx++ ) {
			sink = (LogSink)_logSinks.elementAt( qx );
			// Every sink but the last gets its own copy of the array, so one sink reordering it
			// cannot affect the others. The copy is shallow: the LogQuantum objects are shared.
			if( ( qx + 1 ) != _logSinks.size() ) {
				sinkData = cloneQuanta( quanta );
			} else {
				sinkData = quanta; // give this one the original
			}
			sink.handle( sinkData );
		}
	}

	protected LogQuantum[] cloneQuanta( LogQuantum[] quanta ) {
		return quanta.clone();
	}
}
