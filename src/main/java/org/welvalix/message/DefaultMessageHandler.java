package org.welvalix.message;

import org.welvalix.utility.session.SessionTable;

/**
 * Default implementation of message handling.
 * <p>
 * Locates the service for the specified message, handles sessions including
 * time out, sets the message's state to error and message to the exception's
 * on error.
 *
 */
public class DefaultMessageHandler implements MessageHandler
{
	private SessionTable sessionTable = SessionTable.getInstance();

	/**
	 * Handles the specified message, returning an error state on exception.
	 * @param message	The message to be handled
	 */
	public void handle(Message message)
	{
		if (message instanceof ServiceMessage)
			handleServiceMessage((ServiceMessage) message);
		else
			handleMessage(message);
	}
	
	/**
	 * Handles a message.  This is the default implementation.
	 * @param message	The message to be handled
	 */
	private void handleMessage(Message message)
	{
		message.process();
	}
	
	/**
	 * Handles a service message, creating or validating its session first.
	 * @param message	The message to be handled
	 */
	private void handleServiceMessage(ServiceMessage message)
	{
		// - get the session Id for the message
		String sessionId = message.getSessionId();
		// - if null we must be creating a new session
		if (sessionId == null)
		{
			try
			{
				// - retrieve the service
				Service service = message.getService();
				// - instantiate a new message session
				MessageSession session = new MessageSession(service, service.getDuration());
				// - insert the session in the session table
				sessionId = sessionTable.insert(session);
				// - update the sessionId in the message
				message.setSessionId(sessionId);
			}
			catch (Exception ex)
			{
				// - on error update the message
				ex.printStackTrace();
				message.setErrorMessage(ex.getLocalizedMessage());
				message.setState(Message.FAILED);
				return;
			}
		}
		else
		{
			// - retrieve the session from the session table using the session id
			MessageSession session = (MessageSession) sessionTable.get(sessionId);
			// - check we got a session, if we didn't have to time out or some 
			//   other inconsistency
			if (session == null)
			{
				// - update the message with error message
				message.setErrorMessage("Unrecognised sessionId.  It may have expired.");
				message.setState(Message.FAILED);
				return;
			}
			// - else we have a valid session so let's keep moving
		}
		// - let the service have a whirl
		message.process();
	}
	
	/**
	 * Intializes the message handler with the specified configuration
	 * file.  This is not used
	 */
	public void initialize(String fileName)
		throws MessageException
	{}
}
