package org.welvalix.nursery.log.config;

import java.util.Hashtable;

/** The smallest piece of information in a log: a timestamp, a level, an optional
  * category and a free text message, plus an optional table of extra data added
  * by processors.
  **/
public class LogQuantum implements Cloneable
{
	long _timestamp;
	int _level = -1;
	String _category;
	String _userMsg;
	Hashtable _extras;


	/** Constructs a <code>LogQuantum</code>.  The category is optional.
	  **/
	public LogQuantum(long timestamp, int level, Object category, String userMessage)
	{
		_timestamp = timestamp;
		_level	   = level;
		if (category != null)
		{
			// The category is kept as its toString at construction. A null category stays null.
			_category = category.toString();
		}
		_userMsg   = userMessage;
	}

	public long getTimeStamp()
	{
		return _timestamp;
	}

	public int getLevel()
	{
		return _level;
	}

	public String getCategory()
	{
		return _category;
	}

	public String getUserMessage()
	{
		return _userMsg;
	}

	/** Replaces the current table of extras.  The <code>Hashtable</code> provides data
	  * required by any one of a number of processors in the <code>LogSink</code> queue.
	  **/
	public void setExtras(Hashtable table)
	{
		// The table is kept as given. null removes all extras.
		_extras = table;
	}

	public Hashtable getExtras()
	{
		return _extras;
	}

	/**
	 * Copies the extras table so processors can add entries to a copy without touching the
	 * original. The values in the table are shared.
	 */
	public Object clone()
	{
		try
		{
			LogQuantum lq = (LogQuantum)super.clone();
			if (_extras != null)
			{
				lq._extras = (Hashtable)_extras.clone();
			}
			return lq;
		}
		catch (CloneNotSupportedException cnsE)
		{
			// Cannot occur in practice, since this class implements Cloneable.
			throw (new InternalError("Clone failed.  Reason: " + cnsE.toString()));
		}
	}
}
