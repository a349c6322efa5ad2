// Stand-in for the phone platform's display handle, written over MIDP's Display.
package org.kwis.msp.lcdui;

import javax.microedition.lcdui.Display;

public final class b
{
	private final Display display;

	private b(Display display)
	{
		this.display = display;
	}

	/** The display of the given application. */
	public static b a(Jlet app)
	{
		return new b(Display.getDisplay(app));
	}

	/** Shows the given canvas. */
	public void a(f canvas)
	{
		display.setCurrent(canvas);
	}
}
