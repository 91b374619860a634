package org.welvalix.utility.log.config.terminator;

import java.io.PrintStream;

/**
 * This subclass of LogTerminator will put messages to the stderr console
 * for writing to the stderr of the runtime env.
 */
public class StandardErrorLogTerminator extends LogTerminator {
	PrintStream _logStream;

	/**
	 * Constructor
	 */
	public StandardErrorLogTerminator() {
		// The stream is captured once, so a later System.setErr does not redirect this terminator.
		_logStream = System.err;
	}

	/**
	 * Store this string to the Stderr stream.
	 */
	public void store( String formatted ) {
		_logStream.println( formatted );
	}
}
