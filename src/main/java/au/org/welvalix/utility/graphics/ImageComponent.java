package au.org.welvalix.utility.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

// Component that paints an image, sized to the given component

class ImageComponent extends Component
{
    Image im;
    ImageObserver io;
    Dimension d;

    /**
     * A null image or component throws NullPointerException. The size is taken once, from c's size
     * at construction.
     */
    ImageComponent(Image im, Component c)
    {	
		setImage(im);
		setImageObserver(c);
		setDimension(c);
    }

    private void setImage(Image im)
    {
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
 		// This copies the width and height, so later resizes of c do not change this component's
 		// reported size.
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
    
    public Dimension getPreferedSize()
    {
		return d;
    }
    
    public Dimension getSize()
    {
		return d;
    }
    
    public void paint(Graphics g)
    {
		// The image is drawn unscaled from the top-left corner, and c is told as more of the image
		// loads.
		g.drawImage(im, 0, 0, io);
    }
}
