/*
 * Checks that an ImageComponent made from a 20 by 10 red image and a 30 by 40 component takes the
 * component's size as its size and preferred size, and paints the image at the top left corner at
 * its own size.
 */
package au.org.welvalix.utility.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageComponentTest
{
	@Test
	void takesTheSizeOfTheComponentAndPaintsTheImage()
	{
		BufferedImage im = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = im.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 20, 10);
		Component c = new Component() {};
		c.setSize(30, 40);

		ImageComponent ic = new ImageComponent(im, c);
		assertEquals(new Dimension(30, 40), ic.getSize());
		assertEquals(new Dimension(30, 40), ic.getPreferredSize());

		BufferedImage screen = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
		ic.paint(screen.getGraphics());
		// Pixel (19, 9) is the image's last corner and (20, 10) lies just past it, so red there
		// and the blank black of a new image beyond show no scaling.
		assertEquals(Color.red.getRGB(), screen.getRGB(19, 9));
		assertEquals(Color.black.getRGB(), screen.getRGB(20, 10));
	}
}
