/*
 * Wraps each log call in a one-element LogQuantum array stamped with the current time. It hands
 * that array to the inherited synchronized LogNode.handle, which runs any processor and then fans
 * the entries out to the sinks on the calling thread.
 */
package org.welvalix.utility.log.config.initiator;

import org.welvalix.utility.log.Logger;
import org.welvalix.utility.log.config.DefaultLogLevel;
import org.welvalix.utility.log.config.LogNode;
import org.welvalix.utility.log.config.LogQuantum;

/**
 * Default Logger Implementation
 */
public class DefaultLogger extends LogNode implements Logger {
	DefaultLogLevel _loglevel = new DefaultLogLevel();
	/**
	 * DEFAULT equals DEBUG in DefaultLogLevel, so log(String) writes debug entries.
	 */
	protected int           _defaultLevel = _loglevel.DEFAULT;
	/**
	 * When this is null the quanta carry no category, because LogQuantum stores
	 * category.toString() only for a non-null category.
	 */
	protected String        _defaultCategory = null;

	public void log( int level, Object category, String msg ) {
		long time = System.currentTimeMillis();
		LogQuantum quanta = new LogQuantum( time, level, category, msg );
		LogQuantum[] qa = new LogQuantum[ 1 ];
		qa[ 0 ] = quanta;
		this.handle( qa );
	}
	public void log( int level, String msg ) {
		log( level, _defaultCategory, msg );	
	}
	public void log( String msg ) {
		log( _defaultLevel, _defaultCategory, msg );
	}
}
