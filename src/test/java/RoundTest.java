/*
 * Plays a back-nine tournament through the running loop, with tests in name order that depend on
 * each other. The second test plays on from where the first left hole 10, and the third expects
 * the strokes and to-par the second recorded to be read back after a restart.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A tournament on the back nine: set up, its first hole played by keys, then continued after a restart. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest
{
	@Test
	public void aSetupRefusesLockedChoicesAndStartsTheBackNine()
	{
		Phone.mainMenu();
		Phone.gameTypes();
		Phone.item(1);
		assertTrue(Phone.menu(1000));
		Phone.key(-2, -4, -4, -5);
		assertTrue(Phone.menu(400));
		// Selecting a locked choice leaves the setup at menu 400 even after three frames.
		Phone.key(-4, -5);
		Phone.frames(3);
		assertEquals(400, GameCanvas.menuState);
		Phone.key(-3, -2, -4, -5);
		Phone.frames(3);
		assertEquals(400, GameCanvas.menuState);
		Phone.key(-3, -5);
		assertTrue(Phone.menu(500));
		Phone.key(-5);
		assertTrue(Phone.menu(510));
		Phone.key(-6);
		assertTrue(Phone.play(200));
		assertEquals(10, GameData.holeNo);
		assertEquals(2, GameData.courseIndex);
		assertEquals(MapLoader.getTileSpan(10), GameData.targetCount);
	}

	static void playToTheCup()
	{
		// Two minutes at most. If the cup is not reached by then, the next assertion fails.
		long end = System.currentTimeMillis() + 120000;
		while (GameCanvas.playState != 2000 && System.currentTimeMillis() < end)
		{
			int state = GameCanvas.playState;
			int power = GameData.power;
			// Presses select in any waiting state after three frames; on the meter at 114 or more
			// before the first press, or within 0 to 2 after it; and in state 1500 at 45.
			if ((state == 200 || state == 400 || state == 1400 || state == 2200) && GameCanvas.frameCount > 3
					|| state == 500 && (GameData.chargeTicks == 0 ? power >= 114 : power >= 0 && power < 3)
					|| state == 1500 && power >= 45)
			{
				Phone.key(-5);
			}
			Phone.waitFor(() -> false, 2);
		}
	}

	@Test
	public void bHoleIsPlayedFromTeeToCupThenTheNextHoleLoads()
	{
		playToTheCup();
		assertTrue(Phone.play(2000));
		assertTrue(GameData.turnCount > 1);
		assertEquals(GameData.turnCount, GameData.holeStrokes[9]);
		assertEquals(GameData.rankTier == 5 ? 9 : GameData.turnCount - GameData.targetCount, GameData.holeScores[9]);
		Phone.key(-5);
		assertTrue(Phone.play(2300));
		Phone.key(-5);
		assertTrue(Phone.play(2350));
		Phone.key(-5);
		assertTrue(Phone.play(200));
		assertEquals(11, GameData.holeNo);
		assertEquals(MapLoader.getTileSpan(11), GameData.targetCount);
	}

	@Test
	public void cSavedRoundContinuesAfterARestart()
	{
		int[] strokes = GameData.holeStrokes.clone();
		int toPar = CourseData.table[8][3];
		// The hole, strokes and to-par are overwritten, so only the save can bring them back.
		GameData.holeNo = 1;
		Arrays.fill(GameData.holeStrokes, 0);
		CourseData.table[8][3] = 99;
		Phone.restart();
		Phone.mainMenu();
		Phone.key(-5);
		assertTrue(Phone.menu(900));
		Phone.key(-5);
		assertTrue(Phone.play(200));
		assertEquals(1, GameFlow.selectedMenuItem);
		assertEquals(11, GameData.holeNo);
		assertArrayEquals(strokes, GameData.holeStrokes);
		assertEquals(toPar, CourseData.table[8][3]);
	}
}
