/*
 * From the main menu, -8 opens the quit prompt (menu 1490), and only the select press that follows
 * sets the MIDlet's private destroyed flag.
 */
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class QuitTest
{
	@Test
	public void yesOnTheQuitPromptLeavesTheMidlet()
	{
		Phone.mainMenu();
		Phone.key(-8);
		assertTrue(Phone.menu(1490));
		assertFalse((boolean) Phone.field(MIDlet.class, "destroyed", GameJlet.instance));
		Phone.key(-5);
		assertTrue((boolean) Phone.field(MIDlet.class, "destroyed", GameJlet.instance));
	}
}
