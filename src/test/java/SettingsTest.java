/*
 * Checks that language, sound and option values chosen in menus survive a restart. Each test
 * changes a value in a menu and backs out. It then resets the statics by hand and restarts, so the
 * values it finds after the restart can only have come from what was saved.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Settings kept across a restart; the first test needs the first start's language choice. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest
{
	static void options(int row)
	{
		Phone.option(2);
		assertTrue(Phone.menu(1200));
		// Moves down with -2 at most three times to reach the wanted row.
		for (int i = 0; i < 3 && GameFlow.keyIndex != row; i++)
		{
			Phone.key(-2);
		}
		assertEquals(row, GameFlow.keyIndex);
	}

	@Test
	public void languageChosenAtStartAndInOptionsIsUsedAtTheNextStart()
	{
		Phone.start();
		assertTrue(Phone.menu(1480));
		Phone.key(-2, -5);
		assertTrue(Phone.menu(1470));
		assertEquals("Ton einschalten?", DeviceInput.getText(9));
		Phone.mainMenu();
		options(2);
		Phone.key(-4);
		assertEquals("Sound", DeviceInput.getTitle(238));
		Phone.key(-3);
		assertEquals("Ton", DeviceInput.getTitle(238));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
		// The statics are reset first, so after the restart the German locale must come from
		// storage.
		BitmapFont.localeIndex = 0;
		DeviceInput.soundEnabled = true;
		Phone.restart();
		assertTrue(Phone.menu(1470));
		assertEquals(1, BitmapFont.localeIndex);
		assertEquals("Ton einschalten?", DeviceInput.getText(9));
	}

	@Test
	public void optionsAreSavedOnBackAndReadAtTheNextStart()
	{
		Phone.mainMenu();
		options(1);
		assertEquals(1, GameFlow.valueSetting2);
		// Each -4 steps valueSetting2 from 1 to 30 to 15. A -4 followed by -3 lands back on 15.
		Phone.key(-4);
		assertEquals(30, GameFlow.valueSetting2);
		Phone.key(-4);
		assertEquals(15, GameFlow.valueSetting2);
		Phone.key(-4, -3);
		assertEquals(15, GameFlow.valueSetting2);
		Phone.key(-1);
		int sound = GameFlow.selectedSound;
		Phone.key(-4);
		assertEquals(1 - sound, GameFlow.selectedSound);
		Phone.key(-8);
		assertTrue(Phone.menu(100));
		GameFlow.valueSetting2 = 1;
		GameFlow.selectedSound = sound;
		Phone.restart();
		assertTrue(Phone.menu(1470));
		assertEquals(15, GameFlow.valueSetting2);
		assertEquals(1 - sound, GameFlow.selectedSound);
	}
}
