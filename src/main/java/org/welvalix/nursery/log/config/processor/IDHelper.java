/*
 * Processor that tags each quantum's extras table with the calling thread's name and its thread
 * group's name, plus a fixed id when one is set. It edits the quanta in place and returns the same
 * array.
 */
package org.welvalix.nursery.log.config.processor;

import java.util.Hashtable;

import org.welvalix.nursery.log.config.LogProcessor;
import org.welvalix.nursery.log.config.LogQuantum;

public class IDHelper implements LogProcessor
{
	String _id;

	protected static String __idString = "id";
	protected static String __threadString = "thread";
	protected static String __threadGroupString = "thread-group";

	public IDHelper()
	{
	}

	public IDHelper(String id)
	{
		setID(id);
	}

	public LogQuantum[] process(LogQuantum[] quanta)
	{
		for (int i = 0; i < quanta.length; i++)
		{
			LogQuantum current = quanta[i];
			Hashtable attr = current.getExtras();
			// A quantum without extras gets a new table attached before tagging.
			if (attr == null)
			{
				attr = new Hashtable();
				current.setExtras(attr);
			}
			// The thread read here is whichever thread called handle, e.g. the one that called
			// DefaultLogger.log.
			String thread = Thread.currentThread().getName();
			String threadGroup = Thread.currentThread().getThreadGroup().getName();
			attr.put(__threadString, thread);
			attr.put(__threadGroupString, threadGroup);
			// Without an id no id key is written, and any id already in the table is kept.
			if (_id != null)
			{
				attr.put(__idString, _id);
			}
		}
		return quanta;
	}

	public void setID(String id)
	{
		_id = id;
	}
}
