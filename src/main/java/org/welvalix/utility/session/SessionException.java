package org.welvalix.utility.session;

/**
 * This is the exception for the session handler.
 */
public class SessionException extends Exception
{
	/**
	 * SessionTable throws this when no unique id can be made or verify finds no session.
	 */
	public SessionException()
	{
		super();
	}

	public SessionException(String s)
	{
		super(s);
	}
}
