package org.welvalix.nursery.log.config.terminator;

import java.io.PrintStream;

/**
 * A log sink that puts log output to the System.err print stream by 
 * default.
 *  
 * @see LogTerminator
 * @see StandardOutputLogTerminator
 */
public class StandardErrorLogTerminator extends LogTerminator
{
	/**
	 * Package-visible, so classes in this package can point it at another stream.
	 */
	PrintStream _logStream = System.err;

	public void store(String line)
	{
		_logStream.println(line);
	}
}
