import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The cup round runs first: the tournament after it adds its own win to the same counts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundEndTest
{
	/**
	 * From the main menu a round of the game type (1 tournament, 2 cup) is set up by its first
	 * choices, jumps to its last hole, holes it in two (an eagle) and goes on by keys to the end.
	 */
	static void winTheLastHole(int item, int setupMenu)
	{
		Phone.mainMenu();
		Phone.gameTypes();
		Phone.item(item);
		assertTrue(Phone.menu(setupMenu));
		Phone.key(-5);
		assertTrue(Phone.menu(400));
		Phone.key(-5);
		assertTrue(Phone.menu(500));
		Phone.key(-5);
		assertTrue(Phone.menu(510));
		Phone.key(-6);
		assertTrue(Phone.play(200));
		GameData.holeNo = 18;
		Phone.key(-5);
		assertTrue(Phone.play(400));
		GameData.turnCount = 2;
		GameCanvas.playState = 1900;
		GameCanvas.frameCount = 0;
		assertTrue(Phone.play(2000));
		assertEquals(2, GameData.rankTier);
		Phone.key(-5);
		assertTrue(Phone.play(2300));
		Phone.key(-5);
		assertTrue(Phone.play(2350));
		Phone.key(-5);
		assertTrue(Phone.play(2500));
	}

	@Test
	public void cupWonOnTheLastHoleGivesThePrizeUnlocksTheNextCupAndIsSaved()
	{
		int total = GameData.totalScore;
		winTheLastHole(2, 700);
		assertEquals(8, CourseData.ranking[0]);
		assertEquals(1, CourseData.table[8][4]);
		assertEquals(GameData.scoreBonus[1], GameData.scoreGain);
		assertEquals(total + GameData.scoreBonus[1], GameData.totalScore);
		assertEquals(1, GameData.unlockedLevel);
		assertEquals(1, GameData.winCount1);
		assertEquals(2, GameData.bestHole1Score);
		assertEquals(300, GameData.bestHole1);
		Phone.key(-5);
		assertTrue(Phone.menu(100));
		assertEquals(0, GameCanvas.menu.read(0)[0]);
		assertEquals(300, GameData.totalPoints);
		GameData.unlockedLevel = 0;
		GameData.totalPoints = 0;
		GameData.bestHole1Score = 0;
		GameCanvas.menu.reset();
		assertEquals(1, GameData.unlockedLevel);
		assertEquals(300, GameData.totalPoints);
		assertEquals(2, GameData.bestHole1Score);
	}

	/** A tournament over 18 holes, won on its last hole: the first award, a win counted, still first, the second tier. */
	@Test
	public void tournamentWonOnTheLastHoleGivesTheFirstAwardAndCountsTheWin()
	{
		int total = GameData.totalScore;
		winTheLastHole(1, 1000);
		assertEquals(0, GameData.courseIndex);
		assertEquals(1, CourseData.table[8][4]);
		assertEquals(GameData.screenSize[0], GameData.scoreGain);
		assertEquals(total + GameData.screenSize[0], GameData.totalScore);
		assertEquals(1, GameData.parCount);
		assertEquals(2, GameData.rankTierKey);
		Phone.key(-5);
		assertTrue(Phone.menu(100));
	}
}
