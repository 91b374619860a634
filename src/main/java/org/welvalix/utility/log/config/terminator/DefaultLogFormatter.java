package org.welvalix.utility.log.config.terminator;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.welvalix.utility.log.config.DefaultLogLevel;
import org.welvalix.utility.log.config.LogFormatter;
import org.welvalix.utility.log.config.LogLevel;
import org.welvalix.utility.log.config.LogQuantum;

/**
 * The simple default line by line implementation of a LogFormatter operates
 * as a component that needs to be attached to a LogTerminator:
 *   setLogFormatter( someNewFormattingImpl );
 */
public class DefaultLogFormatter implements LogFormatter {
	boolean         _extras = true; // include by default
	DateFormat      _dateFormat;
	LogLevel        _logLevel = new DefaultLogLevel();

	public void setTimeStampFormatter( DateFormat formatter ) {
		_dateFormat = formatter;
	}
	/**
	 * Default true.  Log all extras found in the LogQuantum Hashtable.
	 * @param value true to include, false to exclude.
	 */
	public void setIncludeExtras( boolean value ) {
		_extras = value;
	}

	public String[] format( LogQuantum[] quanta ) {
		String[] rvstr = new String[ quanta.length ];
		for( int ix = 0; ix < quanta.length; ix++ ) {
			rvstr[ ix ] = format( quanta[ ix ] );
		}
		return rvstr;
	}

	/**
	 * Example: with no DateFormat, level 2000, category "db", message "ready" and extras
	 * {thread=main}, the result is "1234 info> (db) ready EXTRAS=(thread=main)".
	 */
	protected String format( LogQuantum load ) {
		long   ts      = load.getTimeStamp();
		int    nlevel  = load.getLevel();
		String cat     = load.getCategory(); // may be null
		String usermsg = load.getUserMessage();
		Hashtable extras = load.getExtras(); // may be null
	
		String ntime;
		// Without a DateFormat, the raw millisecond count is printed.
		if( _dateFormat == null ) {
			ntime   = Long.toString( ts );
		} else {
			Date date = new Date( ts );
			ntime   = _dateFormat.format( date );
		}
		String values;
		// Extras are shown only when enabled and when a processor has set a table.
		if( _extras == true && extras != null ) {
			values = formatExtras( extras );
		} else {
			values = "";
		}
		// here's your default implementation...
		return new String( ntime + " " + _logLevel.getLabelForLevel( nlevel ) + ">" +
			( ( cat == null ) ? "" : ( " (" + cat + ")" ) ) + " " + usermsg + ( _extras ? " " + values : "" ) );
	}

	/**
	 * Key order follows the Hashtable enumeration, not insertion order. Keys and values must be
	 * Strings, or the casts throw ClassCastException.
	 */
	protected String formatExtras( Hashtable extras ) {
		StringBuffer sb = new StringBuffer();
		sb.append( "EXTRAS=(" );
		Enumeration enumk = extras.keys();
		boolean first = true;
		while( enumk.hasMoreElements() ) {
			if( !first ) {
				sb.append( "," );
			}
			String key = (String)enumk.nextElement();
			String val = (String)extras.get( key );
			sb.append( key + "=" + val );
			first = false;
		}
		sb.append( ")" );
		return sb.toString();
	}
}
