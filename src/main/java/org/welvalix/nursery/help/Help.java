/*
 * Shows text in one shared modal AWT dialog that has a read-only text area and a Close button.
 * getInstance builds the dialog on the first call and then reuses it, so the frame passed on any
 * later call is ignored. displayFilename reads a class-relative resource line by line into one
 * string and passes it to display, which fills the text area and shows the dialog. Both the Close
 * button and the window's close box go through HelpClose to close, which hides the dialog and ends
 * the process only when it was started from main.
 */
package org.welvalix.nursery.help;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A class that can display help text in a separate modal dialog.
 * Help files are loaded as resources.
 **/
public class Help extends Dialog
{
	/**
	 * One listener type serves both as the button's action listener and as the window listener, so
	 * both close paths share one behaviour.
	 */
	static class HelpClose extends WindowAdapter implements ActionListener
	{
		private Help owner;

		public void actionPerformed(ActionEvent action)
		{
			owner.close();
		}

		public void windowClosing(WindowEvent event)
		{
			owner.close();
		}

		HelpClose(Help owner)
		{
			this.owner = owner;
		}
	}

	private static Help help = null;
	/**
	 * Set only by main, so that closing the dialog exits the JVM in standalone runs.
	 */
	private static boolean isTesting;

	private Frame frame;
	private BorderLayout borderLayout = new BorderLayout();
	private TextArea textArea         = new TextArea();
	private Button close              = new Button();

	private Help(Frame frame)
	{
		// The true flag makes the dialog modal, so setVisible(true) in display blocks the caller
		// until the dialog is hidden.
		super(frame, "Help", true);
		this.frame = frame;
		try
		{
			jbInit();
			// pack sizes the dialog around the text area's 80 columns by 25 rows plus the button.
			pack();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static Help getInstance(Frame frame)
	{
		// The first caller's frame becomes the owner for good.
		if (help == null)
		{
			help = new Help(frame);
		}
		return help;
	}

	static Help getInstance()
	{
		return getInstance(null);
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout); 
		this.setResizable(true);
		textArea.setEditable(false);
		textArea.setColumns(80);
		textArea.setRows(25);
		this.add(textArea, BorderLayout.CENTER);

		close.addActionListener(new HelpClose(this));
		close.setLabel("Close");
		this.add(close, BorderLayout.SOUTH);

		addWindowListener(new HelpClose(this));
	}

	public void setTextFont(Font font)
	{
		textArea.setFont(font);
	}

	public void display(String text)
	{
		textArea.setText(text);
		setVisible(true);
	}

	/**
	 * Loads the named resource relative to this class and displays its text.
	 **/
	public void displayFilename(String filename)
	{
		try
		{
			String lineSeparator = System.getProperty("line.separator");
			StringBuffer sb = new StringBuffer();
			// A name without a leading slash is resolved relative to this class's package, so
			// "documents/example.txt" is looked up under org/welvalix/nursery/help.
			InputStream in = getClass().getResourceAsStream(filename);
			// A missing resource is reported inside the dialog rather than thrown.
			if (in == null)
			{
				display("No such resource '" + filename + "'");
				return;
			}
			BufferedReader inr = new BufferedReader(new InputStreamReader(in));

			String line;
			while ((line = inr.readLine()) != null)
			{
				// readLine strips line ends, so each line is rejoined with the platform separator,
				// including after the last line.
				sb.append(line).append(lineSeparator);
			}
			inr.close();
			display(sb.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private void close()
	{
		setVisible(false);
		if (isTesting)
		{
			System.exit(0);
		}
	}

	public static void main(String[] args)
	{
		isTesting = true;
		Help ohh = getInstance(new Frame());
		// With no argument the bundled example resource is shown.
		if (args.length == 0)
		{
			ohh.displayFilename("documents/example.txt");
			return;
		}
		ohh.displayFilename(args[0]);
	}
}
