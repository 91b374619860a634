package org.welvalix.message.examples;

import java.io.Serializable;

import org.welvalix.message.Message;
import org.welvalix.message.MessageException;

/**
 * Test message for simple login to a message server.
 *
 */
public class TestMessage extends Message implements Serializable {

	/**
	 * Every login sends to this fixed URL.
	 */
	private static final String hostURL="http://localhost/servlets/message";
	/**
	 * Shared by all instances in the JVM and incremented on each successful process. The first
	 * success gets 0, the next 1.
	 */
	private static int nextUserId = 0;

	/**
	 * Non-static inner classes hold a reference to the enclosing TestMessage, so serializing one
	 * also serializes that message.
	 */
	class Request implements Serializable {
		String username = null;
		String password = null;
	}

	class Response implements Serializable {
		/**
		 * Stays -1 unless process succeeds.
		 */
		int userId = -1;
	}

	public TestMessage(String url) throws MessageException {
		super(url);
		request = new Request();
	}

	public String getName() {
		return "TestMessage";
	}

	/**
	 * Get the user id
	 */
	public int getUserId() {
		// process sets response only on success, so this is meaningful only when state is SUCCESS.
		return ((Response) response).userId;
	}

	static void login(String username, String password) {
		System.out.println("Logging in with username = " + username);
		try {
			TestMessage message = new TestMessage(hostURL);
			message.setUsername(username);
			message.setPassword(password);
			message.send();

			if (message.getState() == SUCCESS)
				System.out.println("Success: User id = " + message.getUserId());
			else
				System.out.println("Failed: " + message.getErrorMessage());
		} catch (MessageException e) {
			// Send message failed.
			System.out.println("Message exception: " + e.getMessage());
		}
	}

	public static void main(String[] args) {
		login("test", "test");
		// Username and password differ, so this login is expected to fail.
		login("bogus", "wrong");
	}

	public void process() {
		// These casts rely on request being set to a Request in the constructor.
		Request request = (Request) this.request;
		Response response = new Response();
		System.out.println("LoginMessage: Username = " + request.username + ", Password = " + request.password);

		// Simple implementation assumes password==username
		if (request.username.equals(request.password)) {
			response.userId = nextUserId++;
			this.response = response;
			state = SUCCESS;
		} else {
			errorMessage = "Incorrect password";
			// State FAILED plus errorMessage marks failure. login prints errorMessage for any state
			// other than SUCCESS.
			state = FAILED;
		}
	}

	public void setPassword(String password) {
		((Request) request).password = password;
	}

	public void setUsername(String username) {
		((Request) request).username = username;
	}
}
