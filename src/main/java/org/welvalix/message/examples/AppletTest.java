/*
 * Builds a small applet UI with a label, a "send" button and a read-only status area, then loads
 * messaging configuration from the applet's parameters into the singleton MessageManager. Each
 * button press calls sendMessages, which sends one LoginMessage five times to the "/jokes/rude"
 * service and appends each result to the status area. init must create status and newline before
 * calling initMessaging, because its failure path writes through setStatus.
 */
package org.welvalix.message.examples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welvalix.message.Message;
import org.welvalix.message.MessageException;
import org.welvalix.message.MessageManager;
import org.welvalix.message.MessageSession;
import org.welvalix.message.Service;
import org.welvalix.utility.configuration.AppletSource;
import org.welvalix.utility.configuration.Configuration;

/**
 * A simple applet which sends service messages and displays the status.
 *
 */
public class AppletTest extends Applet {
	private String newline = null;
	private String serviceName = null;
	private TextArea status;
	private Button simulate = new Button("send");

	private MessageManager manager;

	/**
	 * Initializes the applet client.
	 */

	public void init() {
		serviceName = this.getParameter("serviceName");

		// One constraints object is reused, and setConstraints stores a copy, so each later change
		// to c affects only components registered after it.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		this.setLayout(gridBag);

		Label inputLabel = new Label("send service messages:", Label.RIGHT);
		gridBag.setConstraints(inputLabel, c);
		add(inputLabel);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(simulate, c);
		add(simulate);
		simulate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				sendMessages();
			}
		});

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		status = new TextArea(5, 60);
		status.setEditable(false);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		// Non-zero weights let the status area absorb any extra space when the applet is resized.
		c.weightx = 1.0;
		c.weighty = 1.0;
		gridBag.setConstraints(status, c);
		add(status);


		// Get platform independent newline separator
		newline = System.getProperty("line.separator");

		// Initialise the MessageManager etc
		initMessaging();
	}

	private void initMessaging() {
		try {
			Configuration config = new Configuration();
			config.addPropertySource(new AppletSource(this));
			manager = MessageManager.getInstance();
			manager.setConfiguration(config);
		} catch (Exception e) {
			e.printStackTrace();
			setStatus("Could not initialse: " + e.getMessage());
		}
	}

	public void paint(Graphics g) {
		// Width and height minus one keep the border inside the applet, since drawRect covers one
		// extra pixel.
		g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
	}

	/**
	 * Sends the login messages when the "send" button is pressed.
	 */

	public boolean sendMessages() {
		try {
			Service service = new Service("/jokes/rude");
			int maxWait = 10;
			MessageSession session = new MessageSession(service, maxWait);
			// The same message object is resent on every loop pass.
			LoginMessage m = new LoginMessage(session);
			status.append("Sending LoginMessage to '/jokes/rude' service...." + newline);
			for (int i = 0; i < 5; i++) {
				status.append("loop #" + i + ".... ");
				m.send();
				// A failed state is reported and the loop continues, while a thrown
				// MessageException skips the remaining passes and the "Finished." line.
				if (m.getState() == Message.SUCCESS)
					status.append("success." + newline);
				else
					status.append("failed: " + m.getErrorMessage() + newline);
			}
			status.append("Finished." + newline);
		} catch (MessageException m) {
			status.append(m.getLocalizedMessage() + newline);
		}
		return true;
	}

	public boolean setStatus(String message) {
		status.append(message + newline);
		return false;
	}
}
