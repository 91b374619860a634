/*
 * Opens the modal Help dialog from a separate thread, since opening blocks until it closes, then
 * waits for it to show, reads its text, presses its close button and checks that the opening
 * thread returns. Used for a text resource, a missing resource and HelpApplet's button.
 */
package org.welvalix.nursery.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import appletviewer.AppletViewer;

class HelpTest
{
	/**
	 * Runs opener, which shows the help dialog, closes it with its button, and returns the text shown.
	 */
	static String show(Runnable opener) throws Exception
	{
		// The components read below come from this instance, so the test expects getInstance to
		// give the same dialog the opener shows.
		final Help help = Help.getInstance(new Frame());
		Thread shower = new Thread(opener);
		shower.start();
		// Polls up to 100 times at 50 ms, five seconds in all, for the dialog to appear.
		for (int i = 0; i < 100 && !help.isShowing(); i++)
			Thread.sleep(50);
		assertTrue(help.isShowing());
		String text = null;
		Component[] parts = help.getComponents();
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i] instanceof TextArea)
				text = ((TextArea) parts[i]).getText();
			if (parts[i] instanceof Button)
				parts[i].dispatchEvent(new ActionEvent(parts[i], ActionEvent.ACTION_PERFORMED, "Close"));
		}
		// If the close did not work, the modal dialog would keep the thread blocked.
		shower.join(5000);
		assertFalse(shower.isAlive(), "the modal dialog is still up");
		return text;
	}

	@Test
	void showsTheResourcesTextAndSaysWhenThereIsNone() throws Exception
	{
		Help help = Help.getInstance(new Frame());
		String text = show(() -> help.displayFilename("documents/example.txt"));
		assertTrue(text.startsWith("Help\n\nThis is the example help text."), text);

		// A missing resource shows a one line message naming it.
		assertEquals("No such resource 'documents/none.txt'", show(() -> help.displayFilename("documents/none.txt")));
	}

	@Test
	void helpAppletsButtonShowsTheExample() throws Exception
	{
		HelpApplet applet = new HelpApplet();
		// An empty parameter list is enough for the applet's init.
		applet.setStub(new AppletViewer(new String[0]));
		applet.init();
		Component button = applet.getComponent(0);
		String text = show(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "Help")));
		assertTrue(text.startsWith("Help\n\nThis is the example help text."), text);
	}
}
