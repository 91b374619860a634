package org.welvalix.utility.session;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A Hashtable of session values that also records its creation time, last access, time limit and a
 * changed flag.
 */
public class Session extends Hashtable implements Serializable
{
	private long    created;         // date/time stamp created
	private long    lastAccess;      // date/time stamp last accessed
	private long    timeLimitInSeconds; // time limit for the session
	private boolean changed;         // parts of this session have changed
	private String  sessionId;       // used to get a session from the session manager
	
	/**
	 * A new session counts as changed and has no id until SessionTable.insert assigns one. A
	 * negative limit means it never expires.
	 */
	public Session(long  timeLimitInSeconds)
	{
		created = System.currentTimeMillis();
		lastAccess = created;
		this.timeLimitInSeconds = timeLimitInSeconds;
		changed = true;
		sessionId = null;
	}
	
	public void clean()
	{
		changed = false;
	}

	public void dirty() { changed = true; }
	public String getSessionId() { return sessionId; }
	public long getTimeLimit() { return timeLimitInSeconds; }
	public boolean hasChanged() { return changed; }
	
	/**
	 * return true if the session has not been accessed in the specified
	 * timeframe. it has no plans on how to deal with error conditions.
	 */
	public boolean hasExpired()
	{
		/*** If negative time limit, then no expiration ***/
		if (timeLimitInSeconds < 0L) return false;
		
		/*** get the last access in milliseconds ***/
		long delta = System.currentTimeMillis() - lastAccess;
		
		/*** does the delta exceed the specified time? ***/
		if (delta > (timeLimitInSeconds * 1000L))
		{
			// The comparison is strict. A limit of 1800 seconds is 1,800,000 ms, so the session
			// expires only once more than that has passed since the last touch. A limit of 0
			// expires after any elapsed millisecond.
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[Session: ");
		sb.append("created=");
		sb.append(created);
		sb.append(" lastaccess=");
		sb.append(lastAccess);
		sb.append(" limit=");
		sb.append(timeLimitInSeconds);
		sb.append(" changed=");
		sb.append(changed);
		sb.append(" sessionId=");
		sb.append(sessionId);
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * This resets only the expiry clock and leaves the changed flag as it is.
	 */
	public void touch()
	{
		lastAccess = System.currentTimeMillis();
	}
}
