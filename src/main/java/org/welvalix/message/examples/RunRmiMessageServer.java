package org.welvalix.message.examples;

import org.welvalix.message.MessageManager;
import org.welvalix.message.RmiMessageServer;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.JarSource;

/**
 * Test server for LoginMessages.
 *
 * Supports rmi: protocol.
 *
 */

public class RunRmiMessageServer {

	public static void main(String args[]) throws Exception {

		String primaryNode;

		// With no argument the primary node is "Rude".
		if (args.length == 0)
			primaryNode = "Rude";
		else primaryNode = args[0];

		// Create the configuration and MessageManager, passing in configuration
		Configuration config = new Configuration();
		config.addPropertySource(new JarSource("testServer.properties"));
		MessageManager manager = MessageManager.getInstance();
		manager.setConfiguration(config);

		// Configuration is set on the manager before loading the message switch, so the switch is
		// loaded with it.
		manager.loadMessageSwitch();

		// Start up a new RmiServer with given primary node
		new RmiMessageServer(primaryNode);
	}
}
