/*
 * Runs the message example clients in their own processes while their servers run in this JVM: the
 * message server bound in an RMI registry on a free port, and the web application in Jetty. The
 * shipped client configuration is copied into a temporary directory with its URLs rewritten to
 * these ports, and that directory goes ahead of target/classes on the client's class path. Checks
 * cover repeated login sends keeping one session, the servlet's request counts, refusal of a plain
 * message, an unknown service, and error texts in two languages.
 */
package org.welvalix.message.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welvalix.Programs;
import org.welvalix.utility.session.SessionTable;

/**
 * The message clients, each run as its users run it; the servers they talk to run in this JVM.
 */
class ExamplesTest
{
	@TempDir
	Path dir;

	@Test
	void test2SendsOverLoopbackAndToALoopbackService() throws Exception
	{
		// No server is started for Test2, so both of its sends are handled within its own process.
		String out = Programs.run(dir.toFile(), null, "org.welvalix.message.examples.Test2");
		assertEquals("Sending PingMessage using loopback: protocol .... Success.\n"
			+ "Sending PingServiceMessage using service '/jokes/clean' .... Success.\n", out);
	}

	@Test
	void loginMessagesKeepTheirSessionOverRmiAndHttp() throws Exception
	{
		int rmiPort;
		// Opening and closing a ServerSocket on port 0 finds a free port for the registry.
		try (ServerSocket free = new ServerSocket(0))
		{
			rmiPort = free.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(rmiPort);
		// Binds the message server at the name Rude in that registry, inside this JVM.
		RunRmiMessageServer.main(new String[] { "rmi://localhost:" + rmiPort + "/Rude" });

		Server jetty = Programs.startWebApp();
		try
		{
			int httpPort = Programs.port(jetty);
			// the shipped client configuration, pointed at this test's ports
			String client = Files.readString(Path.of("target/classes/testClient.properties"))
				.replace("rmi://localhost/", "rmi://localhost:" + rmiPort + "/")
				.replace("http://localhost/", "http://localhost:" + httpPort + "/");
			// dir is also the client's first class path entry, so the client reads this copy and
			// not the one in target/classes.
			Files.writeString(dir.resolve("testClient.properties"), client);

			String out = Programs.run(dir.toFile(), dir.toString(),
				"org.welvalix.message.examples.Test", "/jokes/rude", "/jokes/http");
			assertEquals("Sending LoginMessage 5 times to '/jokes/rude' ....Success.\n"
				+ "Sending LoginMessage 5 times to '/jokes/http' ....Success.\n", out);
			// one session a server, kept for all five sends
			assertEquals(1, SessionTable.getInstance().size());

			// The servlet's page reports its request counts and sessions: five successes and no
			// failures from the HTTP sends.
			String page = new String(new URL("http://localhost:" + httpPort + "/servlets/message")
				.openStream().readAllBytes());
			assertTrue(page.contains("Successful requests = 5<br>"), page);
			assertTrue(page.contains("Failed     requests = 0<br>"), page);
			// split gives one more piece than there are matches, so one sessionId= makes two
			// pieces and the count is 1.
			assertEquals(1, page.split("sessionId=").length - 1, page);

			// a plain message reaches the server, whose switch takes service messages only
			TestMessage plain = new TestMessage("http://localhost:" + httpPort + "/servlets/message");
			plain.setUsername("test");
			plain.setPassword("test");
			plain.send();
			assertEquals(TestMessage.FAILED, plain.getState());
			assertEquals("The message switch handles service messages only.", plain.getErrorMessage());

			// The client reports Failed! followed by the server's error naming the unknown
			// service.
			out = Programs.run(dir.toFile(), dir.toString(),
				"org.welvalix.message.examples.Test", "/jokes/nope");
			assertTrue(out.startsWith("Sending LoginMessage 5 times to '/jokes/nope' ....Failed!\n"
				+ "Unknown service: /jokes/nope\n"), out);
		}
		finally
		{
			jetty.stop();
			// Unexporting the registry frees its port for later tests in this JVM.
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void test3ShowsItsErrorsInEnglishThenFrench() throws Exception
	{
		// Test3 runs its error cases twice, first with English texts and then with French ones.
		String out = Programs.run(dir.toFile(), null, "org.welvalix.message.examples.Test3");
		assertTrue(out.contains("test 1: exception.getLocalizedMessage() = A message needs a destination URL.\n"), out);
		assertTrue(out.contains("test 2: exception.getLocalizedMessage() = Class not found: org.welvalix.message.LocallyHandler\n"), out);
		assertTrue(out.contains("test 1: exception.getLocalizedMessage() = Un message demande une URL de destination.\n"), out);
		assertTrue(out.contains("test 2: exception.getLocalizedMessage() = Classe introuvable : org.welvalix.message.LocallyHandler\n"), out);
		// the third case fails to reach its RMI server, in one of the RMI texts
		assertTrue(out.matches("(?s).*test 3: exception.getLocalizedMessage\\(\\) = (The RMI server|Nothing is bound).*"
			+ "test 3: exception.getLocalizedMessage\\(\\) = (Le serveur RMI|Rien n'est).*"), out);
	}
}
