package org.welvalix.message.examples;

import java.util.Locale;

import org.welvalix.message.MessageException;
import org.welvalix.message.MessageManager;

/**
 * Simple message,localisation verifying tool
 *
 */
public class Test3 {
	// Singleton message manager
	static MessageManager manager;

	// Perform test
	private static void doTest() {

		// msg is reassigned in each case. All three cases expect a MessageException.
		PingMessage msg = null;

		// Test 1.  Localised exception for Message constructor
		// finding an error and not being able to construct
		try {
			System.out.println("test 1: construct PingMessage with null as parameter.  should fail.");
			// Case 1 expects a null destination to be rejected.
			String url = null;
			msg = new PingMessage(url);
			System.out.println("test 1: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException e) {
			System.out.println("test 1: exception has occurred.");
			System.out.println("test 1: exception.getLocalizedMessage() = " + e.getLocalizedMessage());
		}


		// Test 2.  Localised exception for Message constructor
		// finding bad protocol and not being able to construct
		try {
			System.out.println("test 2: construct PingMessage with bad url.  should fail.");
			// Case 2 expects the "locally:" protocol to be rejected.
			String url = "locally:";
			msg = new PingMessage(url);
			System.out.println("test 2: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException e) {
			System.out.println("test 2: exception has occurred.");
			System.out.println("test 2: exception.getLocalizedMessage() = " + e.getLocalizedMessage());
		}

		// Test 3.  Localised exception for MessageMgr finding
		// a node and blowing up trying to connect to the destination
		try {
			System.out.println("test 3: construct PingMessage with non-existent destination.  should fail.");
			// Construction is expected to succeed here. The exception should come from send.
			String url = "rmi:/localhost/666";
			msg = new PingMessage(url);
			msg.send();
			System.out.println("test 3: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException e) {
			System.out.println("test 3: exception has occurred.");
			System.out.println("test 3: exception.getLocalizedMessage() = " + e.getLocalizedMessage());
		}
	}

	/**
	 * Send several messages that should generate different error messages
	 */
	public static void main(String args[]) {

		// Get the message manager singleton
		manager = MessageManager.getInstance();

		// The first run uses the manager's current locale.
		doTest();

		// test 2, different language
		Locale locale = new Locale("fr", "fr");
		// The locale is set on the shared manager, so the second run repeats the same three cases
		// under fr_FR.
		manager.setLocale(locale);
		doTest();
	}
}
