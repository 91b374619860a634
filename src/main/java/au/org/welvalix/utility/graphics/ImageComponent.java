/*
 * An AWT component that draws one image at its origin and reports a fixed size taken from another
 * component. The constructor rejects null arguments, keeps the image, and uses the given component
 * both as image observer and as the size source. All four size getters return that one snapshot,
 * so layout and pack() size it to match. main shows it by drawing a 200x150 picture into a frame.
 */
package au.org.welvalix.utility.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

// Component that paints an image, sized to the given component

class ImageComponent extends Component
{
    Image im;
    ImageObserver io;
    Dimension d;

    ImageComponent(Image im, Component c)
    {	
		setImage(im);
		setImageObserver(c);
		// The width and height are read once here, so later resizes of c are not reflected in this
		// component's size.
		setDimension(c);
    }

    private void setImage(Image im)
    {
		// Failing at construction gives the exception near its cause rather than later inside
		// paint.
		if (im == null) throw new NullPointerException();
		this.im = im;
    }

    private void setImageObserver(Component c)
    {
		if (c == null ) throw new NullPointerException();
		this.io = c;
    }

    private void setDimension(Component c)
    {
		if (c == null ) throw new NullPointerException();
 		d = new Dimension(c.getSize().width, c.getSize().height);
    }

    public Dimension getMaximumSize()
    {
		return d;
    }

    public Dimension getMinimumSize()
    {
		return d;
    }
    
    public Dimension getPreferredSize()
    {
		return d;
    }
    
    /**
     * Overriding getSize means callers see the snapshot even after a layout manager sets other
     * bounds.
     */
    public Dimension getSize()
    {
		return d;
    }
    
    public void paint(Graphics g)
    {
		// The image is drawn unscaled at 0,0, and io receives update callbacks while the image is
		// still loading.
		g.drawImage(im, 0, 0, io);
    }

    /**
     * Example: shows an image it draws, in a Frame the size of the image.
     */
    public static void main(String[] args)
    {
		BufferedImage im = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		Graphics g = im.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 150);
		g.setColor(Color.blue);
		g.fillOval(50, 25, 100, 100);
		g.setColor(Color.black);
		g.drawString("ImageComponent", 55, 145);
		g.dispose();

		Frame frame = new Frame("ImageComponent");
		// An empty anonymous Component serves only to carry the 200x150 size and act as observer;
		// it is never added to the frame.
		Component c = new Component() {};
		c.setSize(200, 150);
		frame.add(new ImageComponent(im, c));
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		// pack sizes the frame to the preferred size, 200x150, plus the frame's insets.
		frame.pack();
		frame.setVisible(true);
    }
}
