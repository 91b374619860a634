package org.welvalix.message.examples;

import org.welvalix.message.MessageException;
import org.welvalix.message.MessageSession;
import org.welvalix.message.ServiceMessage;

/**
 * PingServiceMessage exists solely to be sent to a remote server.  The server
 * will then send it back again.  It is used to test connectivity between message
 * systems using a service message.
 *
 */
public class PingServiceMessage extends ServiceMessage {

	/**
	 * Routed through the session's service rather than a destination URL. Test2 treats state SUCCESS as
	 * success.
	 */
	public PingServiceMessage(MessageSession session) throws MessageException {
		super(session);
	}

	// Note: process() for PingServiceMessage just returns to sender without doing anything clever
	public void process() {
		state = SUCCESS; // set status to 'completed'
	}
}
