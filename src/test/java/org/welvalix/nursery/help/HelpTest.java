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

class HelpTest
{
	/**
	 * Shows the named resource in the dialog, closes it with its button, and returns the text shown.
	 */
	static String show(String name) throws Exception
	{
		final Help help = Help.getInstance(new Frame());
		Thread shower = new Thread(() -> help.displayFilename(name));
		shower.start();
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
		shower.join(5000);
		assertFalse(shower.isAlive(), "the modal dialog is still up");
		return text;
	}

	@Test
	void showsTheResourcesTextAndSaysWhenThereIsNone() throws Exception
	{
		String text = show("documents/example.txt");
		assertTrue(text.startsWith("Help\n\nThis is the example help text."), text);

		assertEquals("No such resource 'documents/none.txt'", show("documents/none.txt"));
	}
}
