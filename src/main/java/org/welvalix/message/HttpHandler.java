package org.welvalix.message;

/**
 * Implements the ProtocolHandler to send message over HTTP.
 */
public class HttpHandler implements ProtocolHandler
{
	private String url = null;
	
	/**
	 * Sends message to the URL specified earlier.  Passes the message to the
	 * remote system where it is executed.  The updated message is then sent
	 * back in a MessageResponse object which is then used to update the
	 * original message.
	 * @see org.welvalix.message.ProtocolHandler#send(org.welvalix.message.Message)
	 */
	public void send(Message message) throws MessageException
	{
		// - the response object
		byte[] response = null;
		// - set the state to sending
		message.setState(Message.RESPONSE);

		// - transform the messave into a byte array
		byte[] serializedMessage = HttpProtocol.toByteArray(message);

    // - on a send failure record the error on the message and rethrow
	  try
	  {
			response = HttpProtocol.doSend(url, serializedMessage);
		}
		catch (MessageException ex)
		{
			ex.printStackTrace();
			//- update the message state and payload
			message.setErrorMessage(ex.getLocalizedMessage());
			message.setState(Message.FAILED);
			throw ex;
		}
		// - resurrect the message reposnse
		MessageResponse mr = (MessageResponse) HttpProtocol.fromByteArray("Local", response);
		// - update our local message
		message.update(mr);
	}
	
	/**
	 * Sets the URL where this service resides and will be sent.
	 * @param String url	The URL of the resource to access
	 */
	public void setUrl(String url)
		throws	MessageException
	{
		// - extract the protocol
		if (url.toLowerCase().startsWith("http:"))
			this.url = url;
		else
			throw new MessageException("httpHandlerNullUrl");
	}

}
