package org.welvalix.message;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.FileSource;
import org.welvalix.utility.configuration.ServletSource;
import org.welvalix.utility.session.SessionTable;

/**
 * Http servlet to handle messages.
 * The servlet recieves messages from the client and
 * passes them to the message switch.
*/
public class HttpMessageServer extends HttpServlet 
{
	private static Object lock = new Object();
	private static MessageManager manager = null;
	protected static int requestSuccess = 0;
	protected static int requestFailed = 0;

	/**
	 * Performs garbage collection on shutdown.
	 */
	public void destroy()
	{
		Log.info("MessageServlet.destroy(): Cleaning up");
		System.gc();
		Log.info("MessageServlet.destroy(): Done");		
	}

	/**
		* Handles a GET request.  Returns a status page with the request counts
		* and the session table.
		* @parm HttpServletRequest  Provides request details
		* @parm HttpServletResponse Used to pack up the response
		* @exception ServletException Standard servlet exceptions if don't like your methods
		* @exception IOException If any dependednt outer systems go down.
		*/
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		
		// - prepare the output
		response.setContentType("text/html");
		ServletOutputStream out = response.getOutputStream();
		// - generate the page here
		out.println("<html>");
		out.println("<head>");
		out.println("<title>Messageservlet");
		out.println("</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("Messageservlet is running.");
		out.println("<p>");
		out.println("Successful requests = " + requestSuccess + "<br>");
		out.println("Failed     requests = " + requestFailed + "<br><br>");
		out.println("<pre>");
		out.println(SessionTable.getInstance().toString() + "<br>");
		out.println("</pre>");
		// - complete the display and send
		out.println("</body>");
		out.println("</html>");
	}

	/**
	 * Handles a POST request.  This is the main purpose of the servlet.  We assume
	 * the client has packaged up a message to be processed.
	 * @parm HttpServletRequest  Provides request details
	 * @parm HttpServletResponse Used to pack up the response
	 * @exception ServletException Standard servlet exceptions if don't like your methods
	 * @exception IOException If any depednant outer systems go down.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException 
	{
		try
		{
			// - receive the message
			Message message = HttpProtocol.receiveMessage(request.getInputStream());
			// - switch on the message type here
			MessageSwitch.handle(message);

			HttpProtocol.replyMessage(response.getOutputStream(), message);
			synchronized (lock)
			{	requestSuccess++;
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			synchronized (lock)
			{	requestFailed++;
			}
			Log.error("HttpMessageServlet.doPost(): " + ex.getLocalizedMessage());
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getLocalizedMessage());
		}
	}

	/**
	 * Initialize global variables
	 */
	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		manager = MessageManager.getInstance();

		Log.info(MessageException.getLocalizedString("httpMessageServerInitCalled"));
		
		try 
		{
      ServletSource source = new ServletSource(this,"HttpMessageServer");
      String messageSwitchPropPath = (String) source.getProperty("servletProperties");
      if (messageSwitchPropPath == null)
      {
				// - there are no message switch properties, assume this server
				//   is only for returning the list
				Log.info(MessageException.getLocalizedString("httpMessageServerNoMessageSwitch"));
      }
      else
      {
      	Configuration serverConfig = new Configuration();
      	serverConfig.addPropertySource(new FileSource(messageSwitchPropPath));
				manager.setConfiguration(serverConfig);
				manager.loadMessageSwitch();
				Log.info(MessageException.getLocalizedString("httpMessageServerMessageSwitch"));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new ServletException(ex.getLocalizedMessage());
		}
		
		Log.info(MessageException.getLocalizedString("httpMessageServerInitDone"));
	}
}
