/*
 * Applet with a single Help button; each click opens the shared Help dialog on the example
 * resource.
 */
package org.welvalix.nursery.help;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HelpApplet extends Applet
{
	 class HelpOpen implements ActionListener
	 {
	 	 public void actionPerformed(ActionEvent action)
		 {
		 	// The new Frame only becomes the owner if no dialog exists yet.
		 	Help ohh = Help.getInstance(new Frame());
			ohh.displayFilename("documents/example.txt");
		 }
	 }

	private Button help = new Button();

	private void jbInit() throws Exception
	{
		help.addActionListener(new HelpApplet.HelpOpen());
		help.setLabel("Help");
		this.add(help);
	}

	public void init()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{

		}
	}


}
