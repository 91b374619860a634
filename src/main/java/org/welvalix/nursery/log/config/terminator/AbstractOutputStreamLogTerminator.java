package org.welvalix.nursery.log.config.terminator;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * 
 * A log terminator that directs log output to an OutputStream
 * <br/>
 * 
 * @see LogTerminator
 *
 */
public abstract class AbstractOutputStreamLogTerminator extends LogTerminator
{
	private OutputStream _logOutputStream;
	private PrintWriter _logWriter;
	
	public void setLogStream(OutputStream out)
	{
		_logOutputStream = out;
		// Autoflush is on, so each println reaches the stream at once; a later call replaces the
		// writer without closing the old one.
		_logWriter = new PrintWriter(_logOutputStream, true);
	}

	public OutputStream getOutputStream()
	{
		return _logOutputStream;
	}
	
	public void store(String line)
	{
		_logWriter.println(line);
	}
	
}
