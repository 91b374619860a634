package org.welvalix.utility.log.config;

/**
 * Implementors accept an array of LogQuantum.
 * For each of these they produce a formatted String that
 * is appropriate for display or storage.
 */
public interface LogFormatter {
	/**
	 * DefaultLogFormatter returns one line per quantum, index for index.
	 */
	public String[] format( LogQuantum[] quanta );
}
