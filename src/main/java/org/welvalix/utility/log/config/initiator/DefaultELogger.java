/*
 * Turns each debug, info, warn and error call into the inherited log(level, category, message)
 * with the matching level. The one-argument forms pass the default category, which is null unless
 * a subclass sets it.
 */
package org.welvalix.utility.log.config.initiator;

import org.welvalix.utility.log.ELogger;

/**
 * The Logger class that handles log activity for the given program.
 */
public class DefaultELogger extends DefaultLogger implements ELogger {
	public void debug( Object cat, String msg ) {
		// The levels come from the DefaultLogLevel instance: 1000 here, then 2000, 3000 and 4000
		// for info, warn and error.
		log( _loglevel.DEBUG, cat, msg );
	}
	public void debug( String msg ) {
		debug( _defaultCategory, msg );
	}
	public void info( Object cat, String msg ) {
		log( _loglevel.INFO, cat, msg );
	}
	public void info( String msg ) {
		info( _defaultCategory, msg );
	}
	public void warn( Object cat, String msg ) {
		log( _loglevel.WARN, cat, msg );
	}
	public void warn( String msg ) {
		warn( _defaultCategory, msg );
	}
	public void error( Object cat, String msg ) {
		log( _loglevel.ERROR, cat, msg );
	}
	public void error( String msg ) {
		error( _defaultCategory, msg );
	}
}
