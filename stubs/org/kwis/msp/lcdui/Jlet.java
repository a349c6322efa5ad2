// Stand-in for the phone platform's application base class (the real adapter layer can't be
// had). It is a plain MIDP MIDlet, so the emulator can create and run the game.
package org.kwis.msp.lcdui;

import javax.microedition.midlet.MIDlet;

public abstract class Jlet extends MIDlet
{
	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
