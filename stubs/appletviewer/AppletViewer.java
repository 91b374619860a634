/*
 * Stand-in for the applet viewer, which is gone from the JDK. It shows an applet in a Frame, as
 * its host: the AppletStub answers getParameter from name=value arguments, and getCodeBase and
 * getDocumentBase from the codebase= and documentbase= arguments (default http://localhost/).
 *
 *     java -cp target/classes appletviewer.AppletViewer <applet class> [name=value ...]
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class AppletViewer implements AppletStub
{
	private Hashtable parameters = new Hashtable();
	private URL codeBase;
	private URL documentBase;

	/**
	 * @param arguments name=value pairs, the applet's parameters
	 */
	public AppletViewer(String[] arguments) throws MalformedURLException
	{
		for (int i = 0; i < arguments.length; i++)
		{
			int equals = arguments[i].indexOf('=');
			parameters.put(arguments[i].substring(0, equals), arguments[i].substring(equals + 1));
		}
		codeBase = new URL((String) parameters.getOrDefault("codebase", "http://localhost/"));
		documentBase = new URL((String) parameters.getOrDefault("documentbase", "http://localhost/"));
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return documentBase;
	}

	public URL getCodeBase()
	{
		return codeBase;
	}

	public String getParameter(String name)
	{
		return (String) parameters.get(name);
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
	}

	public static void main(String[] args) throws Exception
	{
		final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] parameters = new String[args.length - 1];
		System.arraycopy(args, 1, parameters, 0, parameters.length);
		applet.setStub(new AppletViewer(parameters));

		Frame frame = new Frame(args[0]);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}
}
