package org.welvalix.message.examples;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.welvalix.message.MessageSession;
import org.welvalix.message.ServiceMessage;

/**
 * Service message carrying the request "login testuser". process only sets state SUCCESS.
 */
public class LoginMessage extends ServiceMessage {
	private String beeble;
	private transient String beeble2;

	public LoginMessage(MessageSession session) {
		super(session);
		request = "login testuser";
		response = null;
	}

	// process() only marks the message as completed.
	public void process() {
		state = SUCCESS;
	}

	// Custom serialization hooks
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// Read in the non-transient fields
		beeble = (String) stream.readObject();
	}

	/**
	 * readObject must read exactly what this writes, in the same order. beeble2 is transient and
	 * never written.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		// Write out the non-transient fields
		stream.writeObject(beeble);
	}
}
