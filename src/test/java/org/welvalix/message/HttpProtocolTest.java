/*
 * Sends a message through HttpProtocol to a local HTTP server that receives it, processes it and
 * writes it back, then checks the reply's state and response. Also checks that fromByteArray
 * refuses bytes holding an object of a class other than the one expected.
 */
package org.welvalix.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class HttpProtocolTest
{
	/**
	 * A message whose process, run on the server side, puts 'echo ' before its request and marks
	 * itself successful.
	 */
	static class Echo extends Message
	{
		Echo(String url) throws MessageException
		{
			super(url);
		}

		public void process()
		{
			response = "echo " + request;
			state = SUCCESS;
		}
	}

	@Test
	void aMessageCrossesTheProtocolBothWays() throws Exception
	{
		// Port 0 takes a free port, read back from getAddress to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/message", exchange -> {
			try
			{
				Message message = HttpProtocol.receiveMessage(exchange.getRequestBody());
				message.process();
				// A length of 0 sends the body chunked, so the reply can be written without
				// knowing its size first.
				exchange.sendResponseHeaders(200, 0);
				HttpProtocol.replyMessage(exchange.getResponseBody(), message);
			}
			catch (MessageException e)
			{
				// A length of -1 sends no body, so a MessageException gives only a 500 status.
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		try
		{
			Echo echo = new Echo("http://127.0.0.1:" + server.getAddress().getPort() + "/message");
			// long enough for several 74 character lines and a short last one
			echo.request = "x".repeat(500);
			echo.send();
			assertEquals(Message.SUCCESS, echo.getState());
			assertEquals("echo " + echo.request, echo.getResponse());
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	void aReceivedObjectOfAnotherClassIsRefused() throws Exception
	{
		MessageException refused = assertThrows(MessageException.class,
			() -> HttpProtocol.fromByteArray("Remote", HttpProtocol.toByteArray(new File("x"))));
		assertEquals(MessageException.getLocalizedString("httpProtocolInvalidClass"), refused.getLocalizedMessage());
	}
}
