package org.welvalix.utility.log.config.processor;

import java.util.Hashtable;

import org.welvalix.utility.log.config.LogProcessor;
import org.welvalix.utility.log.config.LogQuantum;

/**
 * This is an example of what an implementor of a LogProcessor would do
 * in order to implement its function, thereby adding extras to the log quantum container.
 */
public class IDHelper implements LogProcessor {
	String _id;
	protected static String __idString    = "id";
	protected static String __threadString = "thread";
	protected static String __threadGroupString = "thread-group";

	/**
	 * null, unset id constructor
	 */
	public IDHelper() {
	}
	/**
	 * constructor
	 */
	public IDHelper( String id ) {
		setID( id );
	}

	/**
	 * Process the LogQuanta.
	 * This method inserts extra information into the hash table of the container.
	 */
	public LogQuantum[] process( LogQuantum[] quanta ) {
		Hashtable hash;
		LogQuantum ql;
		// Every quantum in the batch gets the same thread values, since the batch is processed on
		// the calling thread.
		for( int qx = 0; qx < quanta.length; qx++ ) {
			ql = quanta[ qx ];
			hash = ql.getExtras();
			// Creates the extras table on first use so that later processors and formatters find
			// one.
			if( hash == null ) {
				hash = new Hashtable();
				ql.setExtras( hash );
			}
			/** APPENDED INFORMATION */
			String thread = Thread.currentThread().getName();
			String group  = Thread.currentThread().getThreadGroup().getName();
			
			hash.put( __threadString,      thread );
			hash.put( __threadGroupString, group );
			
			// Without an id, only thread and thread-group are written; any id entry already
			// present is kept.
			if( _id != null ) {
				hash.put( __idString, _id );
			}
		}
		// Returns the same array, changed in place.
		return quanta;
	}
	
	public void setID( String id ) {
		_id = id;
	}
}
