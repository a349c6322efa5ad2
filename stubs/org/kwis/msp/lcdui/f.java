// Stand-in for the phone platform's game screen, written over MIDP's Canvas. It hands paint, key
// presses, hide and show to the game's hooks.
package org.kwis.msp.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class f extends Canvas
{
	private a screen;

	protected abstract void a(a screen);

	protected abstract boolean a(int type, int key);

	protected abstract void b_2();

	protected abstract void c();

	public void a(boolean fullScreen)
	{
		setFullScreenMode(fullScreen);
	}

	public int a()
	{
		return getWidth();
	}

	public int b()
	{
		return getHeight();
	}

	/** Asks for a repaint and waits until it is done. */
	public void d()
	{
		repaint();
		serviceRepaints();
	}

	protected void paint(Graphics g)
	{
		if (screen == null)
		{
			screen = new a(g);
		}
		screen.a(g);
		a(screen);
	}

	protected void keyPressed(int key)
	{
		a(0, key);
	}

	protected void hideNotify()
	{
		b_2();
	}

	protected void showNotify()
	{
		c();
	}
}
