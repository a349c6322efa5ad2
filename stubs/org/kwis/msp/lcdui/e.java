// Stand-in for the phone platform's image, written over MIDP's Image.
package org.kwis.msp.lcdui;

import javax.microedition.lcdui.Image;

public class e
{
	Image image;

	/** Loads an image from the class path; throws when it is missing or unreadable. */
	public static e a(String path) throws java.io.IOException
	{
		e img = new e();
		img.image = Image.createImage(path);
		return img;
	}

	public int a()
	{
		return image == null ? 0 : image.getWidth();
	}

	public int b()
	{
		return image == null ? 0 : image.getHeight();
	}

	public boolean isEmpty()
	{
		return image == null;
	}
}
