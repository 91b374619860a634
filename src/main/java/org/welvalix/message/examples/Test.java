package org.welvalix.message.examples;

import org.welvalix.message.Message;
import org.welvalix.message.MessageException;
import org.welvalix.message.MessageManager;
import org.welvalix.message.MessageSession;
import org.welvalix.message.Service;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.JarSource;

/**
 * Simple message verifying tool.
 *
 */
public class Test {
	// Perform test
	private static void doTest(String rName) {

		// Any MessageException exits before the state check, so msg is non-null there.
		LoginMessage msg = null;

		// Send message 5 times
		try {
			System.out.print("Sending LoginMessage 5 times to '" + rName + "' ....");
			Service service = new Service(rName);
			MessageSession session = new MessageSession(service, 10);
			msg = new LoginMessage(session);
			// Only the state after the last of the five sends is checked.
			for (int i = 0; i < 5; i++)
				msg.send();
		} catch (MessageException e) {
			// Send message failed, exit with failure
			System.out.println("Failed!");
			System.err.println(e.getLocalizedMessage());
			// Exits with 1 on the first failing service. Later services are not tested.
			System.exit(1);
		}

		// Exit, depending on state of message
		if (msg.getState() == Message.SUCCESS)
			System.out.println("Success.");
		else {
			System.out.println("Failed!");
			System.out.println(msg.getErrorMessage());
			System.exit(1);
		}
	}

	// Send a message and check it was received
	public static void main(String args[]) throws Exception {
		// Exit code 1 when no services are given.
		if (args.length == 0) {
			System.out.println("You did not specify any services.");
			System.exit(1);
		}

		// Construct the configuration and set it on the singleton MessageManager
		Configuration config = new Configuration();
		config.addPropertySource(new JarSource("testClient.properties"));
		MessageManager.getInstance().setConfiguration(config);

		for (int i = 0; i < args.length; i++) {
			doTest(args[i]);
		}
		// Reached only when every service passed.
		System.exit(0);
	}
}
