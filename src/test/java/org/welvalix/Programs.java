package org.welvalix;

import java.io.File;
import java.util.Vector;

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
}
