package org.welvalix.nursery.log.config.terminator;

import java.io.PrintStream;

/**
 * A terminator that dumps output to the standard output stream.
 * @see StandardErrorLogTerminator
 */
public class StandardOutputLogTerminator extends LogTerminator
{
	/**
	 * Same as the standard error terminator, but defaults to System.out.
	 */
	PrintStream _logStream = System.out;

	public void store(String line)
	{
		_logStream.println(line);
	}
}
