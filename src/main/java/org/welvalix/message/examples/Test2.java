package org.welvalix.message.examples;

import org.welvalix.message.Message;
import org.welvalix.message.MessageManager;
import org.welvalix.message.MessageSession;
import org.welvalix.message.Service;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.JarSource;

/**
 * Simple message verifying tool - add's service test
 *
 */
public class Test2 {

	/**
	 * Send a message using loopback: and a service message
	 */
	public static void main(String args[]) throws Exception {
		// test1 runs before any configuration is set. test2 sets the configuration itself.
		try {
			test1();
			test2();

			// Reached even if a test printed "Failed!". Only an exception skips it, and main then
			// returns without calling exit.
			System.exit(0);

		} catch (Exception e) {
			System.err.println(e.getLocalizedMessage());
		}
	}

	/**
	 * Test sending a message using loopback protocol.
	 * This test should return the message back on its self.
	 */
	private static void test1() throws Exception {
		PingMessage msg = null;
		String url = "loopback:";

		msg = new PingMessage(url);
		System.out.print("Sending PingMessage using loopback: protocol .... ");
		msg.send();

		if (msg.getState() == Message.SUCCESS)
			System.out.println("Success.");
		else {
			System.out.println("Failed!");
			System.err.println(msg.getErrorMessage());
		}
	}

	/**
	 * Test sending a service type message
	 */
	private static void test2() throws Exception {

		// Get the singleton message manager instance and set the config
		MessageManager mgr = MessageManager.getInstance();
		// Configuration is set here, after the loopback test has already run.
		Configuration config = new Configuration();
		config.addPropertySource(new JarSource("testClient.properties"));
		mgr.setConfiguration(config);
		
		
		PingServiceMessage msg = null;

		Service jokes = new Service("/jokes/clean");
		MessageSession session = new MessageSession(jokes, 10);
		msg = new PingServiceMessage(session);
		
		System.out.print("Sending PingServiceMessage using service '/jokes/clean' .... ");
		msg.send();

		if (msg.getState() == Message.SUCCESS)
			System.out.println("Success.");
		else {
			System.out.println("Failed!");
			System.err.println(msg.getErrorMessage());
		}
	}
}
