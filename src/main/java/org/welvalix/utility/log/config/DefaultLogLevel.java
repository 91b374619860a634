package org.welvalix.utility.log.config;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Default implementation for LogLevel.
 */
public class DefaultLogLevel implements LogLevel {
	/**
	 * DEFAULT shares 1000 with DEBUG, so it is labelled "debug".
	 */
	public final int DEFAULT = 1000;
	public final int DEBUG = 1000;
	public final int INFO = 2000;
	public final int WARN = 3000;
	public final int ERROR = 4000;
	
	protected Hashtable _levels = null;
	protected Hashtable _labels = null;
	
	/**
	 * Constructor for DefaultLogLevel...
	 */
	public DefaultLogLevel() {
		_levels = new Hashtable();
		_labels = new Hashtable();
		
		addLevel( DEBUG, "debug" );
		addLevel( INFO, "info" );
		addLevel( WARN, "warn" );
		addLevel( ERROR, "error" );
	} 
	
	/**
	 * adds the level
	 * @param level
	 * @param label
	 */
	public final void addLevel( int level, String label ) {
		// Levels are kept as decimal strings in both tables, so getLevel has to parse them back.
		String lvl = Integer.toString( level ).intern();
		String slb = label.intern();
		_levels.put( lvl, slb );
		_labels.put( slb, lvl );
	}

	/**
	 * gets integer value for the string
	 */
	public int getLevel( String label ) {
		// An unknown label gives -1, never an exception; the label must not be null.
		String s = (String)_labels.get( label.intern() );
		if( s == null ) {
			return -1;
		}
		try {
			return Integer.parseInt( s );
		} catch( NumberFormatException ex ) {
			return -1;
		}
	}
	
	/**
	 * gets the name for the level passed in
	 */
	public String getLabelForLevel( int level ) {
		// An unregistered level falls back to its decimal text, e.g. 1500 prints as "1500".
		String slevel = Integer.toString( level ).intern();
		String val = (String)_levels.get( slevel );
		if( val != null ) {
			return val;
		} else {
			return slevel;
		}	
	}
	
	/**
	 * return all levels to process them
	 */
	public Enumeration getLevels() {
		return _levels.keys();
	}
}
