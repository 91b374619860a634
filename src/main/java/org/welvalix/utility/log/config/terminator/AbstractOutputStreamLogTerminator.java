package org.welvalix.utility.log.config.terminator;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * This subclass of LogTerminator will function as the common base class implementor
 * for all OutputStream sources for stored logs.
 * This component depends on a LogFormatter to extract the array of Strings.
 * The formatter will take an array of LogQuantum received - the data
 * is formated into Strings, that are stored to the stream.
 */
public abstract class AbstractOutputStreamLogTerminator extends LogTerminator {
	private OutputStream _logOutputStream;
	private PrintWriter _logWriter;

	/**
	 * Establish the stream used for the log messages.
	 */
	public void setLogStream( OutputStream ostream ) {
		_logOutputStream = ostream;
		// Autoflush flushes the writer and the stream after every println.
		_logWriter = new PrintWriter( ostream, true );
	}

	public OutputStream getOutputStream() {
		return _logOutputStream;
	}

	/**
	 * Store this string to the PrintWriter that backs the
	 * output for this log
	 */
	public void store( String formatted ) {
		// Throws NullPointerException if setLogStream was never called.
		_logWriter.println( formatted );
	}
}
