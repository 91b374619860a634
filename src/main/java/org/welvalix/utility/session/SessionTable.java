package org.welvalix.utility.session;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * The SessionTable maintains a pool of stateful Session objects.  It runs on
 * a self-managed thread that periodically checks for timed out sessions.
 *
 * <br><br>
 * BUG: The expired sweep operation should check for the JVM shutting down!!!
 */
public class SessionTable
extends Hashtable
implements Runnable
{
	/*** the static session table ***/
	private static SessionTable sessionTable        = null;

	/*** the shared Random object for generating unique session ids ***/
	private static Random random                    = null;

	/*** the thread that checks for expired sessions ***/
	private static Thread sleeper                   = null;

	/*** the time (in seconds) between garbage collections ***/
	private static int    sleepTime;

	/*** the last garbage collection in milliseconds ***/
	private static long   lastUpdate;

	/*** class initializer ***/
	static {random = new SecureRandom();}

	/**
	 * This creates the singleton instance of this non-extendable class
	 */
	private SessionTable()
	{
		// The sweep interval and last-sweep time are static, so they are shared by every instance.
		// The default is a sweep every 10 seconds.
		super();
		this.sleepTime  = 10;
		this.lastUpdate = System.currentTimeMillis();
	}

	/**
	 * Delete the session associated with the specified sessionId. If the
	 * sessionId is null a NullPointerException is thrown.
	 */
	public void delete(String sessionId) throws SessionException
	{
		/*** is the sessionId null? ***/
		if (sessionId == null)
		{
			// Removing an id that is not in the table does nothing.
			throw new NullPointerException("'sessionId' is null");
		}

		/*** delete the session from the table ***/
		remove(sessionId);
	}

	/**
	 * This deletes expired sessions.
	 * <br><i>BUG: The expired sweep operation should check for the
	 *            JVM shutting down!!!</i>
	 */
	public void deleteExpired()
	{
		Enumeration keys = keys();
		while (keys.hasMoreElements() == true)
		{
			String id = (String) keys.nextElement();
			// This uses super.get so that the sweep does not touch sessions and reset their
			// clocks. Sessions with a negative limit are never removed here.
			Session session = (Session) super.get(id);
			// A session deleted since its key was read is passed over.
			if (session != null && session.hasExpired() == true)
			{
				remove(id);
			}
		}
	}

	/**
	 * This fetches the indicated session from the session table
	 * @param sessionId the Session id of the Session that we want to fetch
	 *
	 * @return the Session that was fetched
	 *
	 * @exception NullPointerException thrown when the sessionId is null.
	 */
	public Session get(String sessionId)
	{
		/*** is the sessionId null? ***/
		if (sessionId == null)
		{
			throw new NullPointerException("The sessionId is null");
		}

		/*** fetch the Session from the table ***/
		Session result = (Session) super.get(sessionId);
		if (result != null)
		{
			// Every lookup, including the one in verify, renews the session's expiry clock.
			result.touch();
		}

		return result;
	}

	/**
	 * This fetches the static instance of the Session Table. The first
	 * time that it calls this method, it will set the garbage collection
	 * sleep timer (which is set by default at 10 seconds). Lastly, when
	 * this method is called for the first time, the garbage collection
	 * thread will start.
	 *
	 * @return the SessionTable singleton
	 */
	public static synchronized SessionTable getInstance()
	{
		/*** do we have an instance yet? ***/
		if (SessionTable.sessionTable == null)
		{
			// The first call creates the table and starts its sweep thread. That thread loops
			// forever and is never stopped.
			sessionTable = new SessionTable();

			/*** create the GC thread ***/
			sleeper=new Thread(SessionTable.sessionTable);

			/*** start the GC thread ***/
			sleeper.start();
		}

		return SessionTable.sessionTable;
	}

	/**
	 * insert the specified Session into the table and return a unique
	 * session id for the Session.
	 * @return the sessionId that we will use to index this Session
	 *
	 * @exception SessionException thrown if a unique index cannot be
	 *                             generated after 20 tries.
	 * @exception NullPointerException thrown when the specified Session
	 *                                 is null
	 */
	public String insert(Session session) throws SessionException
	{
		String sessionId;

		/*** genereate the session id ***/
		for (int loop = 0; loop < 20; loop++)
		{
			// The id is a random long in upper-case hex without leading zeros, so its length
			// varies. For example, 255 gives "FF", and any negative value gives 16 digits.
			sessionId = Long.toHexString(random.nextLong()).toUpperCase();
			// A collision with an existing id retries with a new random value, up to 20 times
			// before SessionException is thrown.
			if (super.get(sessionId) == null)
			{
				/*** store the session ***/
				put(sessionId, session);

				/*** tell the session what its sessionId is at ***/
				session.setSessionId(sessionId);

				// The session learns its id only after it is stored, so its id stays null if every
				// attempt fails.
				return sessionId;
			}
		}

		/*** if we were unable to get a unique index ***/
		throw new SessionException("Could not generate a unique sessionId after 20 attempts!!");
	}

	/**
	 * This is the thread that runs in the background to clean up
	 * sessions that have expired.
	 */
	public void run()
	{
		while (true)
		{
			/*** put the thread to sleep ***/
			try
			{
				// With the default interval this sleeps 10,000 ms. An interrupt only ends the
				// sleep early, and the sweep still runs.
				sleeper.sleep(1000 * sleepTime);
			}
			catch (InterruptedException ex)
			{
			}

			/*** GC the old sessions ***/
			deleteExpired();

			/*** save the time of the last update ***/
			lastUpdate = System.currentTimeMillis();
		}
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[sessionTable: random=");
		sb.append(this.random);
		sb.append("\n               sleeper=");
		sb.append(this.sleeper);
		sb.append("\n               sleepTime=");
		sb.append(this.sleepTime);
		sb.append("\n               lastUpdate=");
		sb.append(this.lastUpdate);

		// Only the ids are listed, not the session contents.
		Enumeration keys = keys();
		while (keys.hasMoreElements() == true)
		{
			sb.append("\n");
			String id = (String) keys.nextElement();
			sb.append("               sessionId=");
			sb.append(id);
		}
		sb.append("]\n");

		return sb.toString();
	}

	/**
	 * This verifies that the indicated session exists in the session table
	 * @param sessionId the Session id of the Session that we want to verify
	 *
	 * @exception SessionException The exception is thrown if the sessionId
	 *                             does not exist in the Session table.
	 *
	 * @exception NullPointerException thrown when the sessionId is null.
	 */
	public void verify(String sessionId) throws SessionException
	{
		/*** is there a session for this session id? ***/
		if (get(sessionId) == null)
		{
			throw new SessionException("No Session found with that sessionId");
		}
	}
}
