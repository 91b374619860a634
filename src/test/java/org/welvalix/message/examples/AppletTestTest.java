/*
 * Starts the web application in Jetty, runs AppletTest's init with parameters that point its
 * lookup at the message servlet, presses its button and checks the status text reports each of
 * five LoginMessage sends succeeding and then Finished.
 */
package org.welvalix.message.examples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.welvalix.Programs;

import appletviewer.AppletViewer;

class AppletTestTest
{
	@Test
	void sendShowsTheLoginMessagesSucceed() throws Exception
	{
		Server jetty = Programs.startWebApp();
		try
		{
			AppletTest applet = new AppletTest();
			// The stub supplies the applet's parameters as name=value strings; the codebase
			// carries Jetty's free port.
			applet.setStub(new AppletViewer(new String[] {
				"codebase=http://localhost:" + Programs.port(jetty) + "/applets/",
				"lookupImplementation=org.welvalix.message.SimpleAppletLookup",
				"simpleAppletLookupNextHopFile=/servlets/message" }));
			applet.init();

			TextArea status = null;
			Component[] parts = applet.getComponents();
			for (int i = 0; i < parts.length; i++)
			{
				// The text is read straight after this loop with no wait, so the test expects the
				// button's sends to finish within dispatchEvent.
				if (parts[i] instanceof TextArea)
					status = (TextArea) parts[i];
				if (parts[i] instanceof Button)
					parts[i].dispatchEvent(new ActionEvent(parts[i], ActionEvent.ACTION_PERFORMED, "send"));
			}
			String text = status.getText();
			assertTrue(text.startsWith("Sending LoginMessage to '/jokes/rude' service....\n"
				+ "loop #0.... success.\n"), text);
			assertTrue(text.endsWith("loop #4.... success.\nFinished.\n"), text);
		}
		finally
		{
			jetty.stop();
		}
	}
}
