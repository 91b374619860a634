package org.welvalix.utility.log.config;

import java.util.Hashtable;

/**
 * This is the basic information quantum that is passed
 * through the log topology.
 * It includes the log level and category of the data.
 *
 * The user message is a message that could contain arbitrary
 * system data and trace data, such as MDC, NDC, and stack listing data.
 *
 * A implementors of LogProcessors can append information to the
 * log by inserting it in the hash along with related keys
 * that uniquely identify these marker extensions to the LogQuantum information.
 */
public class LogQuantum implements Cloneable {
	long   _timestamp;
	int    _level     = -1;
	String _category;
	String _userMsg;
	Hashtable  _extras;

	/**
	 * Contructor that accepts required public access values for
	 * the client of this class.
	 * @param time - the log timestamp.
	 * @param nlevel - the log level, such as the debug, info, warn or error values.
	 * @param category - one of any of the objects.
	 * @param msg - a mundane string of information that is of interest to the log data emitter.
	 */
	public LogQuantum( long time, int nlevel, Object category, String msg ) {
		_timestamp = time;
		_level     = nlevel;
		// A null category stays null; any other object is stored as its toString() at construction
		// time.
		if( category != null ) {
			_category = category.toString();
		}
		_userMsg   = msg;
	}

	/**
	 * Returns the system time when the logging quantum was
	 * derived.
	 */
	public long getTimeStamp() {
		return _timestamp;
	}

	/**
	 * Return the log level for the produced log quantum.
	 * This value is one of the levels such as INFO, WARN, and ERROR.
	 */
	public int getLevel() {
		return _level;
	}

	/**
	 * get the category for this quantum.
	 * this category can be any arbitrarily defined string that
	 * an organization conventionizes in order to separate and
	 * categorize log quanta.
	 */
	public String getCategory() {
		return _category;
	}

	/**
	 * Get the user passed information string as is passed to
	 * to the logging API.
	 * The string can be of arbitrary length to
	 * help in logging to write out MDC, NDC, and
	 * other useful information for debugging and other trace serviceability
	 * files.
	 */
	public String getUserMessage() {
		return _userMsg;
	}

	/**
	 * Sets the appendix extension of the log information
	 * such as the value from MDC, NDC, and stack dump.
	 */
	public void setExtras( Hashtable table ) {
		// The table is stored, not copied, and processors add to it in place.
		_extras = table;
	}

	/**
	 * Gets the appendix extension of the log information
	 * such as the value from MDC, NDC, and stack dump.
	 */
	public Hashtable getExtras() {
		// Returns the live table, or null until a processor sets one.
		return _extras;
	}

	/**
	 * Returns a copy of this LogQuantum.
	 */
	public Object clone() {
		// Copies the fields and makes a new extras table, so keys added to the clone's extras do
		// not appear in the original. The values themselves are shared.
		try {
			LogQuantum ret = (LogQuantum)super.clone();
			if( _extras != null ) {
				ret._extras = (Hashtable)_extras.clone();
			}
			return ret;
		} catch( CloneNotSupportedException e ) {
			// Cannot occur while this class implements Cloneable.
			throw new java.lang.InternalError( "Clone failed.  Reason: " + e.toString() );
		}
	}
}
