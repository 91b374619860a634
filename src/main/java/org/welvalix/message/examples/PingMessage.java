package org.welvalix.message.examples;

import org.welvalix.message.Message;
import org.welvalix.message.MessageException;

/**
 * PingMessage exists solely to be sent to a remote server.  The server will
 * then send it back again.  It is used to test connectivity between message systems.
 *
 */
public class PingMessage extends Message {
	/**
	 * The Message constructor may reject the destination by throwing MessageException.
	 */
	public PingMessage(String destination) throws MessageException {
		super(destination);
	}

	// Note: process() for PingMessage just returns to sender without doing anything clever
	public void process() {
		state = SUCCESS; // set status to 'completed'
	}
}
