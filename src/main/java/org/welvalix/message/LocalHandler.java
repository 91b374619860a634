package org.welvalix.message;

/**
 * Sends a local message
 *
 */
public class LocalHandler implements ProtocolHandler
{
	private	MessageHandler	messageHandler;
	
	/**
	 * Sends the message to the message handler.
	 * @param Message message The message to be processed.
	 */
	public void send(Message message)
		throws	MessageException
	{
		messageHandler.handle(message);
	}
	
	/**
	 * Loads the message handler.
	 * @param String url	The full url to load the local message handler
	 */
	public void setUrl(String url)
		throws	MessageException
	{
		// - extract the protocol
		if (url.toLowerCase().startsWith("local://"))
		{
			//	- create an instance of the message handler
			messageHandler = (MessageHandler) Misc.getInstance(url.substring(8));
		}
		else
			throw new MessageException("localHandlerBadProtocol");
	}
}
