package org.welvalix.utility.log.config.terminator;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.welvalix.utility.log.config.LogTopologyException;

/**
 * This is a LogTerminator that handles file creation for the specified file.
 * Log data is appended when the file already exists.
 * For rollover the file must be truncated by external command.
 *
 * The constructor and non-default property messages are simply for
 * creation and options regarding this creation.
 *
 * Buffering can be enabled through setBufferSize.
 *
 * This component depends on a LogFormatter to extract the array of Strings.
 * The formatter will take an array of LogQuantum received - the data
 * is then formated into Strings that are stored to the file.
 */
public class FileLogTerminator extends AbstractOutputStreamLogTerminator {
	/**
	 * This is read in the constructor, before any subclass initializer runs, so only the value
	 * here decides how the file opens.
	 */
	protected boolean _append   = true; // append is buffer/stream default by nature.
	                                    // for rollover the file must be truncated by
	                                    // external command.

	/**
	 * Constructor accepts the name of the file to append log data to.
	 */
	public FileLogTerminator( String fileName ) throws LogTopologyException {
		try {
			// Opens the file in append mode; FileNotFoundException is an IOException, so missing
			// directories and unwritable paths end up in the catch.
			setLogStream( new FileOutputStream( fileName, _append ) );
		} catch( IOException e ) {
			throw new LogTopologyException( "Could not open file " + fileName + ".  " +
				"IOException.getMessage()=\"" + e.getMessage() + "\"." );
		}
	}

	/**
	 * Wraps whatever stream is current at the time of the call. The capacity must be positive, or
	 * BufferedOutputStream throws IllegalArgumentException.
	 */
	public void setBufferSize( int capacity ) {
		/* BufferedOutputStream -> wrap underlying... */
		BufferedOutputStream bos = new BufferedOutputStream( getOutputStream(), capacity );
		setLogStream( bos );
	}
}
