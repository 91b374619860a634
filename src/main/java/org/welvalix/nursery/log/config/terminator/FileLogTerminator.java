package org.welvalix.nursery.log.config.terminator;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.welvalix.nursery.log.config.LogTopologyException;

/**
 * Direct log quantums to a file.  This log terminator by
 * default simply dumps all log output to the file.  Conversion
 * of log quantums to strings is done by the default log formatter.
 * To enable buffering, the method <code>setBufferSize()</code> 
 * may be used.
 * 
 * @see org.welvalix.nursery.log.config.terminator.DefaultLogFormatter
 */
public class FileLogTerminator extends AbstractOutputStreamLogTerminator
{
	/**
	 * Read in the constructor, so only this initial value takes effect; existing file content is
	 * kept.
	 */
	protected boolean _append = true;
	
	public FileLogTerminator(String file)
	throws LogTopologyException
	{
		super();
		try
		{
			OutputStream out = new FileOutputStream(file, _append);
			setLogStream(out);
		}
		catch(IOException e)
		{
			throw new LogTopologyException(
			"Could not open file "+
			file+
			".  IOException.getMessage()=\""+
			e.getMessage()+
			"\"."
			);
		}
	}
	
	/**
	 * Wraps whatever stream is current, so each call adds another buffer layer; size must be
	 * positive or BufferedOutputStream throws.
	 */
	public void setBufferSize(int size)
	{
		OutputStream bufferingOut =
		new BufferedOutputStream(getOutputStream(), size);
		
		setLogStream(bufferingOut);
	}
	
}
