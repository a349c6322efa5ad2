/*
 * Checks menu rules with the run loop held, so each press is read by exactly one Phone.step frame:
 * the unlock level each choice needs, a shop purchase, and the standings.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Menu rules run frame by frame with the loop held: unlock levels, shop prices, standings, saved data. */
public class MenuRulesTest
{
	@BeforeClass
	public static void phone()
	{
		Phone.mainMenu();
		Phone.hold();
	}

	static void screen(int state)
	{
		Phone.canvas.setMenuState(state);
		Phone.step(2);
	}

	/** Confirms at the level below the one needed, then at it; says where each press led. */
	static int[] confirm(int needed)
	{
		int screen = GameCanvas.menuState;
		GameData.unlockedLevel = (byte) (needed - 1);
		Phone.press(-5);
		int refused = GameCanvas.menuState;
		// Going back to the starting screen makes the second press start where the first did, even
		// if the first press had moved on.
		GameCanvas.menuState = screen;
		GameData.unlockedLevel = (byte) needed;
		Phone.press(-5);
		return new int[] { screen, refused, GameCanvas.menuState };
	}

	@Test
	public void unlockLevelsGateCupsCoursesRegionsAndCharacters()
	{
		screen(700);
		GameFlow.cupIndex = 0;
		// Cup 0 moved right three times needs level 3: refused it stays on 700, allowed it goes on
		// to 400 as game type 2.
		Phone.press(-4, -4, -4);
		assertArrayEquals(new int[] { 700, 700, 400 }, confirm(3));
		assertEquals(2, GameData.gameType);
		screen(1000);
		GameFlow.submenuMode = 0;
		GameFlow.courseMenuIndex = 2;
		assertArrayEquals(new int[] { 1000, 1000, 400 }, confirm(3));
		screen(600);
		GameFlow.regionIndex = 1;
		GameFlow.difficultyIndex = 1;
		assertArrayEquals(new int[] { 600, 600, 400 }, confirm(5));
		assertEquals(3, GameData.gameType);
		screen(400);
		GameFlow.cursorMode = 0;
		GameFlow.cursorRow = GameFlow.screenId = GameFlow.cursorColumn = 0;
		// Left from column 0 wraps to column 2, which needs level 8; column 1 needs 7, and both
		// lead to 500.
		Phone.press(-3);
		assertEquals(2, GameFlow.cursorColumn);
		assertArrayEquals(new int[] { 400, 400, 500 }, confirm(8));
		GameFlow.cursorColumn = 1;
		screen(400);
		assertArrayEquals(new int[] { 400, 400, 500 }, confirm(7));
		screen(100);
	}

	@Test
	public void theSecondShopTabChargesItsOwnPricesAndAPurchaseKeepsTheSavedRound()
	{
		GameFlow.cursorColumn = 2;
		GameFlow.cupIndex = 5;
		GameData.points = 777;
		// Saves a round in progress (menu item 2, column 2, cup 5), then clears those values, so
		// the end can check that a purchase kept them.
		GameCanvas.menu.restore(1, 2, 0);
		GameFlow.cursorColumn = GameFlow.cupIndex = 0;
		screen(800);
		GameFlow.tabIndex = 1;
		Phone.press('3', -4, -4, -4);
		assertEquals(2, GameFlow.tabIndex);
		assertEquals(3, GameFlow.itemIndex);
		// The item costs 300: with 299, fire only raises the notice, and right then back clears it
		// without moving or buying.
		GameData.points = 299;
		Phone.press(-5);
		assertTrue(GameFlow.notEnoughPoints);
		Phone.press(-4, -8);
		assertFalse(GameFlow.notEnoughPoints);
		assertEquals(3, GameFlow.itemIndex);
		assertEquals(0, GameCanvas.menu.ownedFlags[3]);
		GameData.points = 300;
		Phone.press(-5);
		assertEquals(0, GameData.points);
		// This tab's item lands in record 2; record 3 keeps 0 at the same index.
		assertEquals(1, GameCanvas.menu.read(1)[3]);
		assertEquals(0, GameCanvas.menu.read(2)[3]);
		Phone.press(-5);
		assertTrue(GameFlow.alreadyOwned);
		Phone.press(-5);
		assertFalse(GameFlow.alreadyOwned);
		screen(100);
		// The reset reads back the points left after the purchase and the round saved before it.
		GameData.points = 1;
		GameCanvas.menu.reset();
		assertEquals(0, GameData.points);
		assertEquals(2, GameCanvas.menu.read(0)[1]);
		assertEquals(2, GameFlow.cursorColumn);
		assertEquals(5, GameFlow.cupIndex);
	}

	@Test
	public void standingsPutFewerStrokesFirstThenMorePointsAndTiesShareARank()
	{
		int[][] scores = { { -2, 100 }, { -3, 50 }, { -2, 300 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { -2, 300 } };
		for (int p = 0; p < 9; p++)
		{
			CourseData.table[p][3] = scores[p][0];
			CourseData.table[p][5] = scores[p][1];
		}
		CourseData.store();
		GameData.scoreTable.flush();
		for (int p = 0; p < 9; p++)
		{
			CourseData.table[p][3] = CourseData.table[p][5] = 0;
		}
		GameData.scoreTable.reset();
		// Trace: player 1 at -3 leads; 2 and 8 tie at -2 with 300 points and share rank 2, in
		// index order; 0 at -2 with 100 is 4; the five at 0 share 5.
		assertArrayEquals(new int[] { 1, 2, 8, 0, 3, 4, 5, 6, 7 }, CourseData.ranking);
		int[] ranks = new int[9];
		for (int p = 0; p < 9; p++)
		{
			ranks[p] = CourseData.table[p][4];
		}
		assertArrayEquals(new int[] { 4, 1, 2, 5, 5, 5, 5, 5, 2 }, ranks);
	}
}
