// Stand-in for the phone platform's drawing surface, written over MIDP's Graphics. The game
// gives some methods other meanings than MIDP's: setClip fills, fillRect outlines, drawRect draws
// a line between two corners and clipRect sets the clip.
package org.kwis.msp.lcdui;

import javax.microedition.lcdui.Graphics;

public final class a
{
	private Graphics g;

	a(Graphics g)
	{
		this.g = g;
	}

	/** The current drawing target. */
	public Graphics a()
	{
		return g;
	}

	/** Sends all further drawing to the given target. */
	public void a(Graphics target)
	{
		g = target;
	}

	public Graphics getGraphics()
	{
		return g;
	}

	public void setColor(int rgb)
	{
		g.setColor(rgb);
	}

	public void setClip(int x, int y, int width, int height)
	{
		g.fillRect(x, y, width, height);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		g.drawRect(x, y, width, height);
	}

	public void drawRect(int x1, int y1, int x2, int y2)
	{
		g.drawLine(x1, y1, x2, y2);
	}

	public void clipRect(int x, int y, int width, int height)
	{
		g.setClip(x, y, width, height);
	}

	public void drawSprite(e frame, int x, int y, int anchor)
	{
		g.drawImage(frame.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void drawImage(e img, int x, int y, int anchor)
	{
		g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
