package org.welvalix.nursery.log.config;

/** Used to convert level numbers provided by <code>Logger</code>s to labels that are printable,
  * and labels back to numbers.
  **/
public interface LogLevel
{
	/**
	 * Returns the number for a label. DefaultLogLevel gives -1 for an unknown label.
	 */
	public int getLevel(String label);
	public String getLabelForLevel(int level);
}
