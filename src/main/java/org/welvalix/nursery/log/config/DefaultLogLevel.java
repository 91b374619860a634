/*
 * Converts level numbers to printable labels and back, seeded with debug, info, warn and error at
 * steps of 1000. Two tables are filled together only by addLevel: _levels is keyed by the decimal
 * string of a number, _labels by the label.
 */
package org.welvalix.nursery.log.config;

import java.util.Enumeration;
import java.util.Hashtable;

/** The default log label/number/order.
  **/
public class DefaultLogLevel implements LogLevel
{
	/**
	 * DEFAULT equals DEBUG, so an unlabelled log call is recorded at 1000.
	 */
	public final int DEFAULT = 1000;
	public final int DEBUG	 = 1000;
	public final int INFO	 = 2000;
	public final int WARN	 = 3000;
	public final int ERROR	 = 4000;

	protected Hashtable _levels = new Hashtable();
	protected Hashtable _labels = new Hashtable();

	public DefaultLogLevel()
	{
		addLevel(DEBUG, "debug");
		addLevel(INFO , "info");
		addLevel(WARN , "warn");
		addLevel(ERROR, "error");
	}

	/** The master log label/number/order add method.
	  **/
	public final void addLevel(int num, String label)
	{
		// Re-adding a number or label overwrites only its own entry, e.g. addLevel(1000, "trace")
		// makes 1000 print as trace while "debug" still maps to 1000.
		String snum  = Integer.toString(num).intern();
		label = label.intern();
		_levels.put(snum, label);
		_labels.put(label, snum);
	}

	public int getLevel(String label)
	{
		label = label.intern();
		String snum = (String)_labels.get(label);
		if (snum == null)
		{
			return -1;
		}
		int num;
		try
		{
			num = Integer.parseInt(snum);
		}
		catch (NumberFormatException nfe)
		{
			return -1;
		}
		return num;
	}

	public String getLabelForLevel(int level)
	{
		String snum = Integer.toString(level).intern();
		String label = (String)_levels.get(snum);
		if (label != null)
		{
			return label;
		}
		// A number with no label prints as itself, e.g. 2500 gives "2500".
		return snum;
	}
	
	public Enumeration getLevels()
	{
		// Keys are number strings, not ints, in no fixed order.
		return _levels.keys();
	}
}
