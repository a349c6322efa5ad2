/*
 * Drives the live loop with Phone's keys and checks where each menu leads, the help pages, the
 * about text, the records, the shop, the sound switch and the #64* mark; each test starts at main
 * menu 100.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void mainMenuOpensPlayOptionsHelpAboutAndBackAsksToQuit()
	{
		Phone.mainMenu();
		int[] screens = { 200, 1200, 1300, 1460 };
		for (int option = 1; option <= 4; option++)
		{
			Phone.option(option);
			assertTrue(Phone.menu(screens[option - 1]));
			Phone.key(-8);
			assertTrue(Phone.menu(100));
		}
		// Back on the main menu itself opens the quit prompt 1490, and back again stays in the
		// game.
		Phone.key(-8);
		assertTrue(Phone.menu(1490));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
	}

	@Test
	public void helpShowsTwoPagedTextsTurnedWithTheArrowKeys()
	{
		Phone.mainMenu();
		Phone.option(3);
		assertTrue(Phone.menu(1300));
		// Moves the cursor up, at most twice, until it rests on help entry 1.
		for (int i = 0; i < 2 && GameFlow.flowOptionIndex != 1; i++)
		{
			Phone.key(-1);
		}
		Phone.key(-5);
		assertTrue(Phone.menu(2100));
		assertTrue(Phone.shownText().startsWith(DeviceInput.getTitle(118)));
		int pages = ((String[][]) Phone.field(DeviceInput.class, "pages", null)).length;
		assertTrue(pages > 1);
		Phone.key(-4);
		assertEquals(1, Phone.page());
		// From page 1, two lefts go to page 0 and then wrap to the last page; right from there
		// wraps to page 0.
		Phone.key(-3, -3);
		assertEquals(pages - 1, Phone.page());
		Phone.key(-4);
		assertEquals(0, Phone.page());
		Phone.key(-8);
		assertTrue(Phone.menu(1300));
		Phone.key(-2, -5);
		assertTrue(Phone.menu(2200));
		assertTrue(Phone.shownText().startsWith(DeviceInput.getTitle(120)));
		Phone.key(-8);
		assertTrue(Phone.menu(1300));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
	}

	@Test
	public void aboutShowsTheVersionFromTheJad()
	{
		Phone.mainMenu();
		Phone.option(4);
		assertTrue(Phone.menu(1460));
		// The version comes from the JAD that Phone.start passes with --propertiesjad.
		assertTrue(Phone.shownText().contains("Version 1.0.0"));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
	}

	@Test
	public void gameTypeMenuOpensTournamentCupFreePlayShopAndRecords()
	{
		Phone.mainMenu();
		Phone.gameTypes();
		int[] screens = { 1000, 700, 600, 800, 1900 };
		for (int item = 1; item <= 5; item++)
		{
			Phone.item(item);
			assertTrue(Phone.menu(screens[item - 1]));
			Phone.key(-8);
			assertTrue(Phone.menu(200));
		}
		Phone.key(-8);
		assertTrue(Phone.menu(100));
	}

	@Test
	public void recordsShowTheCountsKeptAcrossRounds()
	{
		Phone.mainMenu();
		GameData.driveCount = 12;
		GameData.birdies = 3;
		GameData.parCount = 1;
		GameData.playCountAll = 4;
		Phone.gameTypes();
		Phone.item(5);
		assertTrue(Phone.menu(1900));
		String text = Phone.shownText();
		assertTrue(text, text.contains("Drives: 12 times"));
		assertTrue(text, text.contains("Birdies: 3 times"));
		// 25 is 1 of 4 in percent, from parCount 1 and playCountAll 4.
		assertTrue(text, text.contains("Win rate (%): 25"));
		Phone.key(-8);
		assertTrue(Phone.menu(200));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
	}

	@Test
	public void shopSellsForPointsRefusesWhatCostsTooMuchOrIsOwnedAndSaves()
	{
		Phone.mainMenu();
		GameData.points = 300;
		Phone.gameTypes();
		Phone.item(4);
		assertTrue(Phone.menu(800));
		// With 300 points this item costs 200, and it is saved in record 3 at index 2.
		Phone.key('1', -4, -4, -5);
		assertEquals(100, GameData.points);
		assertEquals(1, GameCanvas.menu.read(2)[2]);
		// The next item costs more than the 100 left, so only the notice shows.
		Phone.key(-4, -5);
		assertTrue(GameFlow.notEnoughPoints);
		// Fire dismisses the notice; going left to an owned item and confirming reports it owned
		// and charges nothing.
		Phone.key(-5, -3, -3, -3, -5);
		assertFalse(GameFlow.notEnoughPoints);
		assertTrue(GameFlow.alreadyOwned);
		assertEquals(100, GameData.points);
		Phone.key(-8, -8);
		assertTrue(Phone.menu(200));
		Phone.key(-8);
		assertTrue(Phone.menu(100));
		// Points set to 0 come back as 100 from the store, so the purchase saved them.
		GameData.points = 0;
		GameCanvas.menu.reset();
		assertEquals(100, GameData.points);
	}

	@Test
	public void theShippedBuildHasNoDemoScreen()
	{
		Phone.mainMenu();
		assertFalse(BitmapFont.ready);
		assertNull(BitmapFont.labels);
	}

	@Test
	public void soundsPlayByNameOnlyWhileSoundIsOn()
	{
		Phone.mainMenu();
		Phone.option(2);
		assertTrue(Phone.menu(1200));
		// Row 0 holds the sound switch, and each arrow press here flips it, so sound is first made
		// on.
		GameFlow.keyIndex = 0;
		if (GameFlow.selectedSound == 0)
		{
			Phone.key(-4);
		}
		assertEquals(0, sound());
		Phone.key(-4);
		assertEquals(0, GameFlow.selectedSound);
		assertEquals(-1, sound());
		// While sound is off, loading a clip plays nothing.
		SoundManager.loadSound("c1.mmf");
		assertEquals(-1, sound());
		Phone.key(-3);
		assertEquals(1, GameFlow.selectedSound);
		// Each name has its own id, which becomes the current one as it plays.
		String[] names = { "c2.mmf", "c3.mmf", "c1.mmf", "tm.mmf" };
		for (int id = 0; id < 4; id++)
		{
			SoundManager.loadSound(names[id]);
			assertEquals(id, sound());
		}
		SoundManager.stopSound();
		assertEquals(-1, sound());
		Phone.key(-8);
		assertTrue(Phone.menu(100));
		// Back at the main menu, clip 0 plays again.
		assertEquals(0, sound());
	}

	static int sound()
	{
		return (int) Phone.field(SoundManager.class, "currentSoundId", null);
	}

	@Test
	public void hashSixFourStarShowsTheMarkAndTogglesIt()
	{
		Phone.mainMenu();
		// Key codes 35, 54, 52 and 42 are '#', '6', '4' and '*'; each full sequence flips the
		// black mark in the back buffer's top-left pixel.
		Phone.key(35, 54, 52, 42);
		assertTrue(DeviceInput.cheatEnabled);
		assertEquals(0xff000000, corner());
		Phone.key(35, 54, 52, 42);
		assertNotEquals(0xff000000, corner());
		Phone.key(35, 54, 52, 42);
		assertEquals(0xff000000, corner());
	}

	static int corner()
	{
		// Two frames let the back buffer be redrawn before its top-left pixel is read as ARGB.
		Phone.frames(2);
		int[] pixel = new int[1];
		((javax.microedition.lcdui.Image) Phone.field(GameCanvas.class, "backBuffer", Phone.canvas)).getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}
}
