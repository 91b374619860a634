package org.welvalix;

import java.io.File;
import java.util.Vector;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts one of the project's programs the way its users do, in its own JVM.
 */
public class Programs
{
	/**
	 * Runs className with args in dir, with classPath (may be null) before target/classes.
	 * @return what the program printed, standard error included
	 */
	public static String run(File dir, String classPath, String className, String... args) throws Exception
	{
		String classes = new File("target/classes").getAbsolutePath();
		Vector command = new Vector();
		command.addElement(System.getProperty("java.home") + "/bin/java");
		command.addElement("-cp");
		command.addElement(classPath == null ? classes : classPath + File.pathSeparator + classes);
		command.addElement(className);
		for (int i = 0; i < args.length; i++)
			command.addElement(args[i]);
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	/**
	 * Starts the web application (src/main/webapp, with its web.xml) in Jetty on a free port.
	 * Its classes load apart from this JVM's, so its static state is its own, as in a server.
	 */
	public static Server startWebApp() throws Exception
	{
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setExtraClasspath("target/classes");
		Server server = new Server(0);
		server.setHandler(webApp);
		server.start();
		return server;
	}

	public static int port(Server server)
	{
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}
}
