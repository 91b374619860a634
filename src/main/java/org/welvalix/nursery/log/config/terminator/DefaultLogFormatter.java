package org.welvalix.nursery.log.config.terminator;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.welvalix.nursery.log.config.DefaultLogLevel;
import org.welvalix.nursery.log.config.LogFormatter;
import org.welvalix.nursery.log.config.LogLevel;
import org.welvalix.nursery.log.config.LogQuantum;

/**
 * 
 * The default formatter supplied with the logging system when a terminator
 * class which does dedicated formatting is not required.
 * This class is NOT thread safe.
 * <p>
 * In particular, the methods <code>setTimeStampFormatter()</code>
 * and <code>setIncludeExtras()</code> are NOT thread safe and are
 * <b>not supposed</b> to be changed once the formatter has been set in motion.
 * These methods are provided as a convenience at elogger configuration
 * time.
 * <p>
 * The formatted output is of the form:<br/>
 *<br/>
 * <code>
 *		(timestamp)
 *		(level label)>
 *		(category)
 *		(message)
 *		(extras as EXTRAS=(k1=v1,k2=v2,k3=v3))
 * </code> 
 *<br/>
 * all on one line.
 * 
 * @see org.welvalix.nursery.log.config.LogFormatter
 *
 */
public class DefaultLogFormatter implements LogFormatter
{
	boolean _extras = true;
	/**
	 * Left null unless set, in which case timestamps print as raw milliseconds.
	 */
	DateFormat _dateFormat;
	LogLevel _logLevel = new DefaultLogLevel();
	
	/**
	 * Construct a formatter 
	 */
	public DefaultLogFormatter()
	{
		
	}
	
	/**
	 * Provide a custom way toRender the time stamp for each log quantum
	 * that comes in.
	 * @param format
	 */
	public void setTimeStampFormatter(DateFormat format)
	{
		_dateFormat = format;
	}
	
	/**
	 * Include extra information?  Yes by default.  Passing false signals
	 * that only the level, source information and message of the LogQuantum
	 * be included.
	 * 
	 * @param extras[true] flag to include extra information with log output
	 */
	public void setIncludeExtras(boolean extras)
	{
		_extras = extras;
	}

	/* (non-Javadoc)
	 * @see org.welvalix.nursery.log.config.LogFormatter#format(org.welvalix.nursery.log.config.LogQuantum[])
	 */
	public String[] format(LogQuantum[] data)
	{
		// An empty input yields an empty array; output keeps input order, one line per quantum.
		String[] outputLines = new String[data.length];
		
		for(int i = 0; i < data.length; i++)
		{
			outputLines[i] = format(data[i]);
		} 
		
		return outputLines;
	}

	protected String format(LogQuantum data)
	{
			long lcTime = data.getTimeStamp();
			int lcLevel = data.getLevel();
			String lcCat = data.getCategory(); // Could be null?
			String lcMsg = data.getUserMessage();
			Hashtable lcExtras = data.getExtras();
			
			String lcTimeStrings;
			// Without a formatter the epoch millisecond count is printed as is, e.g. 1500 becomes
			// "1500".
			if (_dateFormat == null)
			{
				lcTimeStrings = Long.toString(lcTime);
			}
			else 
			{
				Date lcDate = new Date(lcTime);
				// DateFormat keeps internal state, so one instance must not be used by two threads
				// at once.
				lcTimeStrings = _dateFormat.format(lcDate);
			}
			
			String lcExtrasStrings = 
			(_extras && lcExtras != null) ? 
			formatExtras(lcExtras) :
			"";
			
			{
				// With time 1500, category "x", message "hi", extras on and map {k=v} this gives
				// "1500 <label>> (x) hi EXTRAS=(k=v)". With extras on but no map, a trailing space
				// is left.
				return new String(
				lcTimeStrings+" "+
				_logLevel.getLabelForLevel(lcLevel)+">"+
				(( lcCat == null ) ?  "" : " ("+lcCat+")")+" "+
				lcMsg+
				((_extras) ? " "+lcExtrasStrings : ""));
			}
	}
	
	protected String formatExtras(Hashtable extras)
	{
		StringBuffer buffy = new StringBuffer();
		buffy.append("EXTRAS=(");
		Enumeration keys = extras.keys();
		// True only before the first pair, so a comma goes before every pair but the first, as in
		// "EXTRAS=(a=1,b=2)"; an empty map gives "EXTRAS=()".
		boolean pastFirst = true;
		while(keys.hasMoreElements())
		{
			if ( ! pastFirst)
			{	
				buffy.append(",");
			}	
			pastFirst = false;
			// Keys and values must be Strings or the cast throws ClassCastException; pair order is
			// whatever the Hashtable enumerates.
			String lcKey = (String)keys.nextElement();
			String lcValue = (String)extras.get(lcKey);
			
			{
				buffy.append(lcKey+"="+lcValue);
			}	
		}
		buffy.append(")");
		return buffy.toString();
	}
}
