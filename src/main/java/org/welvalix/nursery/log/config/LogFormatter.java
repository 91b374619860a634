package org.welvalix.nursery.log.config;

/** Formats log quanta into strings, using parallel arrays.
  **/
public interface LogFormatter
{
	/** Returns an array of Strings where the elements in the array correspond to
	  * the given quanta and contain the formatted string of each respective
	  * LogQuantum.
	  **/
	public String[] format(LogQuantum[] quanta);
}
