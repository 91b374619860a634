package org.welvalix.utility.log.config.terminator;

import java.io.PrintStream;

/**
 * This subclass of LogTerminator will put messages to the stdout console
 * for writing to the stdout of the runtime env.
 *
 * This component depends on a LogFormatter to extract the array of Strings.
 * The formatter will take an array of LogQuantum received - the data
 * is formated into Strings, that is stored to the stdout location.
 */
public class StandardOutputLogTerminator extends LogTerminator {
	PrintStream _logStream;

	/**
	 * Constructor
	 */
	public StandardOutputLogTerminator() {
		// System.out is captured here, so a later System.setOut does not redirect this terminator.
		_logStream = System.out;
	}

	/**
	 * Store this string to the Stdout stream.
	 */
	public void store( String formatted ) {
		// Each formatted string becomes exactly one output line.
		_logStream.println( formatted );
	}	
};
