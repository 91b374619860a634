package org.welvalix.utility.log.config;

/**
 * Implementors accept an array of LogQuantum.
 * For each of these they may add extras to the LogQuantum
 * Hashtable of extras, thereby adding to the body of the information
 * transmitted by the LogQuantum.
 * The implementor might also filter the array and produce an
 * array of smaller dimensions.
 */
public interface LogProcessor {
	/**
	 * May return the input or a shorter new array; every sink receives the result.
	 */
	public LogQuantum[] process( LogQuantum[] quanta );
}
