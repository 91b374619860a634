package org.welvalix.utility.log.config;

/**
 * Interface for log level values
 */
public interface LogLevel {
	/**
	 * DefaultLogLevel returns -1 for an unknown label.
	 */
	public int getLevel( String label );
	public String getLabelForLevel( int level );
}
