/*
 * A first start shows the language choice (1480), the sound prompt (1470), then 1600 and 1700,
 * each passed by select, before main menu 100.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startAsksLanguageAndSoundThenShowsLogoAndTitleBeforeTheMainMenu()
	{
		Phone.start();
		assertTrue(Phone.menu(1480));
		Phone.key(-5);
		assertTrue(Phone.menu(1470));
		Phone.key(-5);
		assertTrue(Phone.menu(1600));
		Phone.key(-5, -5);
		assertTrue(Phone.menu(1700));
		assertTrue(Phone.menu(100));
	}
}
