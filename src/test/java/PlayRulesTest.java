/*
 * Checks the rules of play by setting GameData and GameCanvas statics to a chosen play state,
 * stepping or pressing through Phone, and asserting on the statics the game writes back. The class
 * setup opens a free round on hole 1, waits for play state 400 and holds the loop, so the tests
 * advance frames themselves. All tests share one static game state, and later tests meet fields
 * earlier ones left behind. For that reason each helper sets every input it depends on before it
 * steps.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of play run frame by frame with the loop held, on hole 1 of a free round. */
public class PlayRulesTest
{
	@BeforeClass
	public static void phone()
	{
		// Hold is applied only after state 400 is reached, so the round is already at the address
		// when the tests begin.
		Phone.mainMenu();
		Phone.freePlay(1);
		Phone.key(-5);
		Phone.check(Phone.play(400));
		Phone.hold();
	}

	/**
	 * The state helper goes through the canvas setter. The set helper writes a GameData field by
	 * name, with a null instance because the field is static.
	 */
	static void state(int state)
	{
		Phone.canvas.setPlayState(state);
	}

	static void set(String name, Object value)
	{
		Phone.set(GameData.class, name, null, value);
	}

	/** Starts the swing meter from rest at three points a frame. */
	static void meter()
	{
		// Phase 0 and speed 3 put the meter at rest, rising three points a frame. Zero chargeTicks
		// and zero power mean that no press has been counted yet.
		state(500);
		set("swingPhase", (byte) 0);
		set("swingSpeed", 3);
		GameData.chargeTicks = 0;
		GameData.power = 0;
		GameFlow.toggleState = true;
	}

	static void stepUntil(java.util.function.BooleanSupplier done)
	{
		// Capped at 500 frames, so a condition that is never met ends the loop instead of hanging.
		// The caller's next assertion then fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Phone.step(1);
		}
	}

	@Test
	public void theFirstPressSetsThePowerAndASecondOneNearTheLineIsPerfect()
	{
		meter();
		Phone.step(1);
		// A press one frame into the meter leaves chargeTicks at 0.
		Phone.press(-5);
		assertEquals(0, GameData.chargeTicks);
		stepUntil(() -> GameData.power == 120);
		// At power 120 the press is recorded as finalPower 120.
		Phone.press(-5);
		assertEquals(120, GameData.finalPower);
		// At power 120 the meter is far from the line, so this press does not fire and the state
		// stays 500.
		Phone.press(-5);
		assertEquals(500, GameCanvas.playState);
		// At power 2 the press is near the line. The shot fires (state 600) and the reading
		// prevPower 0 is kept, which carry() below turns into a bonus.
		GameData.power = 2;
		Phone.press(-5);
		assertEquals(600, GameCanvas.playState);
		assertEquals(0, GameData.prevPower);
	}

	@Test
	public void noSecondPressFiresTheWidestMissAndNoFirstPressGoesBackToTheAddress()
	{
		meter();
		stepUntil(() -> GameData.power == 120);
		Phone.press(-5);
		// With no second press the meter runs on until the game fires the shot itself, with the
		// widest reading, -15.
		stepUntil(() -> GameCanvas.playState != 500);
		assertEquals(600, GameCanvas.playState);
		assertEquals(-15, GameData.prevPower);
		// With no first press at all, the meter falls back to state 400, the address.
		meter();
		stepUntil(() -> GameCanvas.playState != 500);
		assertEquals(400, GameCanvas.playState);
	}

	/** The carry of a 200 reach shot with no wind, after the meter gave these two readings. */
	static int carry(int finalPower, int prevPower)
	{
		// Fixes every input the flight reads: spinScale 200, no spin or slope, grade 5, resultType
		// 2 with windLevels[2] at 200, and all putt and curve flags off. One frame in state 600
		// must then reach 700.
		GameData.spinScale = 200;
		GameData.spinFactor = 0;
		set("slopeDir", 0);
		GameData.grade = 5;
		GameData.resultType = 2;
		GameData.windLevels[2] = 200;
		GameData.finalPower = finalPower;
		GameData.prevPower = prevPower;
		GameData.puttFlag = GameData.curveFlag = GameData.bigCurveFlag = false;
		state(600);
		Phone.step(1);
		assertEquals(700, GameCanvas.playState);
		return GameData.carryDistance;
	}

	@Test
	public void aPerfectPressAddsItsBonusAndAWildMissKeepsAThirdOfTheCarry()
	{
		// finalPower 120 with prevPower 0 carries 214, the 200 reach plus 10 plus 4. Half power,
		// 60, carries 100 plus the same 14.
		assertEquals(200 + 10 + 4, carry(120, 0));
		assertEquals(100 + 4 + 10, carry(60, 0));
		// prevPower 15 sets bigCurveFlag. The test accepts either 60 or 80 as the carry.
		int wild = carry(120, 15);
		assertTrue(GameData.bigCurveFlag);
		assertTrue(wild + "", wild == 60 || wild == 80);
	}

	/** In the middle accuracy band of clubs 4 to 10, an early press turns the shot; a much earlier one curves it. */
	@Test
	public void anEarlySecondPressTurnsTheShotAndAMuchEarlierOneCurvesIt()
	{
		// aimAngle is not reset by carry(), so it is set here. prevPower 2 turns the aim above 90
		// without curving. prevPower 5 sets curveFlag.
		GameData.aimAngle = 90;
		carry(120, 2);
		assertTrue(GameData.aimAngle > 90);
		assertFalse(GameData.curveFlag);
		carry(120, 5);
		assertTrue(GameData.curveFlag);
	}

	/** Aimed due east at 360, an early press turns the aim past 360; the flight still carries the ball. */
	@Test
	public void anAimTurnedPast360StillCarriesTheBall()
	{
		// The ball's coordinates are read again after the flight, so the distance flown is
		// measured from the tile it started on.
		Point ball = (Point) Phone.field(GameData.class, "ballTile", null);
		int x = ball.x, y = ball.y;
		GameData.aimAngle = 360;
		int carry = carry(120, 2);
		stepUntil(() -> GameCanvas.playState != 700);
		double flown = Math.hypot(ball.x - x, ball.y - y);
		// The straight-line flight must be within 2 of carryDistance, and the carry over 100, so
		// an aim that wraps past 360 still moves the ball its full length.
		assertTrue(flown + " of " + carry, Math.abs(flown - GameData.carryDistance) <= 2 && carry > 100);
	}

	/** The cup stands at the far corner of its tile on this sakura hole, and all four tiles that meet there are green. */
	@Test
	public void theFourTilesThatMeetAtTheCupAreGreen()
	{
		assertEquals(0, GameData.gameType);
		for (int y = MapLoader.endPos.y; y <= MapLoader.endPos.y + 1; y++)
		{
			for (int x = MapLoader.endPos.x; x <= MapLoader.endPos.x + 1; x++)
			{
				// mapColors is row-major and the tile coordinates here start at 1. For example, x
				// 1 and y 1 is index 0.
				int id = GameData.course.mapColors[(y - 1) * GameData.course.mapWidth + x - 1];
				assertTrue(x + "," + y + ": " + id, id >= 154 && id <= 164);
			}
		}
	}

	/** Lands on a lie and confirms its result; says the turns, points and next state after. */
	static int[] lie(int type)
	{
		// Every call starts from 2 strokes, targetCount 4 and 100 points, so only resultType
		// differs. One frame in state 2200 runs, then a press confirms.
		GameData.resultType = type;
		GameData.turnCount = 2;
		GameData.targetCount = 4;
		GameData.points = 100;
		state(2200);
		Phone.step(1);
		Phone.press(-5);
		return new int[] { GameData.turnCount, GameData.points, GameCanvas.playState };
	}

	@Test
	public void liesCostOrEarnStrokesAndPointsAndTheGreenStartsPutting()
	{
		Point ball = (Point) Phone.field(GameData.class, "ballTile", null);
		Point before = (Point) Phone.field(GameData.class, "prevBallTile", null);
		// prevBallTile is set to the current tile and the ball is moved 40 right. A lie that sends
		// the ball back then shows up as ball.x returning to before.x.
		before.x = ball.x;
		before.y = ball.y;
		ball.x += 40;
		GameCanvas.gameData.trailPoints = new Point[50];
		// Type 6 adds a stroke, costs 60 points and restores the previous tile. Type 1 adds a
		// stroke and costs 40. Type 4 costs 20 points. Type 5 earns 20. Type 0 goes to putting
		// state 1400.
		assertArrayEquals(new int[] { 3, 40, 400 }, lie(6));
		assertEquals(before.x, ball.x);
		assertArrayEquals(new int[] { 3, 60, 400 }, lie(1));
		assertArrayEquals(new int[] { 2, 80, 400 }, lie(4));
		assertArrayEquals(new int[] { 2, 120, 400 }, lie(5));
		assertArrayEquals(new int[] { 2, 100, 1400 }, lie(0));
		// At 13 strokes the confirm press ends the hole in state 2000 with rankTier 5 instead of
		// another shot.
		GameData.turnCount = 13;
		state(2200);
		Phone.press(-5);
		assertEquals(2000, GameCanvas.playState);
		assertEquals(5, GameData.rankTier);
	}

	static void address()
	{
		state(400);
		Phone.step(2);
		// The sand and water flags are cleared after the two frames, so the next press starts from
		// neither lie.
		GameData.sandFlag = GameData.waterFlag = false;
	}

	@Test
	public void aRoundHasThreePowerShotsEachAddingTenToEveryClub()
	{
		address();
		int reach = GameCanvas.menu.levels[0];
		// Key 49 turns a power shot on and raises levels[0] by 10. Key 51 takes it back, and this
		// pair uses none of the three power shots.
		Phone.press(49);
		assertEquals(reach + 10, GameCanvas.menu.levels[0]);
		Phone.press(51);
		assertEquals(reach, GameCanvas.menu.levels[0]);
		// Four addresses in a row: the power shot is granted on the first three and refused on the
		// fourth. Each shot is closed by lie(5).
		for (int shot = 1; shot <= 4; shot++)
		{
			address();
			Phone.press(49);
			assertEquals(shot <= 3, GameData.powerShotFlag);
			lie(5);
		}
	}

	@Test
	public void manualAimStaysNearTheAutoAimAndClubsStayInTheirRange()
	{
		address();
		state(300);
		GameData.prevAngle = GameData.aimAngle = 100;
		for (int i = 0; i < 40; i++)
		{
			// Each -4 press in state 300 turns the aim. Forty presses from 100 stop 30 or 31 above
			// prevAngle.
			Phone.press(-4);
		}
		assertTrue(GameData.aimAngle + "", GameData.aimAngle - 100 >= 30 && GameData.aimAngle - 100 <= 31);
		GameData.prevAngle = GameData.aimAngle = 359;
		// One step up from 359 wraps to 0.
		Phone.press(-4);
		assertEquals(0, GameData.aimAngle);
		GameData.grade = 12;
		// At grade 12, -2 cannot go further up.
		Phone.press(-2);
		assertEquals(12, GameData.grade);
		GameData.resultType = 4;
		// With resultType 4, nine -1 presses stop at grade 4, and spinScale follows that club's
		// level. With resultType 2, five more reach grade 0.
		Phone.press(-1, -1, -1, -1, -1, -1, -1, -1, -1);
		assertEquals(4, GameData.grade);
		assertEquals(GameCanvas.menu.levels[4], GameData.spinScale);
		GameData.resultType = 2;
		Phone.press(-1, -1, -1, -1, -1);
		assertEquals(0, GameData.grade);
	}

	/** Rolls a putt of half power over the grid the filler makes; says the final aim and the travel. */
	static int[] putt(java.util.function.IntBinaryOperator height)
	{
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				// The grid is 8 by 8 and indexed [x][y], so the filler's arguments follow that
				// order.
				GameData.slopeGrid[x][y] = (byte) height.applyAsInt(x, y);
			}
		}
		GameData.grade = 15;
		GameData.finalPower = 60;
		GameData.distance = 150;
		GameData.clubAngle = 90;
		GameData.swingCount = 0;
		GameData.holePos.x = 118;
		GameData.holePos.y = 0;
		state(1600);
		stepUntil(() -> GameCanvas.playState != 1600);
		assertEquals(2100, GameCanvas.playState);
		// The travel is taken as 244 minus the ball's final screen y.
		return new int[] { GameData.clubAngle, 244 - GameData.ballScreenPos.y };
	}

	@Test
	public void slopesOnTheGreenBendSpeedOrSlowThePutt()
	{
		int[] flat = putt((x, y) -> 0);
		assertEquals(90, flat[0]);
		// Heights falling with x bend the aim above 90. Heights rising with y lengthen the roll,
		// and heights falling with y shorten it.
		assertTrue(putt((x, y) -> 7 - x)[0] > 90);
		assertTrue(putt((x, y) -> y)[1] > flat[1]);
		assertTrue(putt((x, y) -> 7 - y)[1] < flat[1]);
	}

	static int[] counts()
	{
		return new int[] { GameData.eagles, GameData.birdies, GameData.pars, GameData.bogeys, GameData.doubleBogeys };
	}

	@Test
	public void holeResultsScoreTiersToParStandingCodesAndBonuses()
	{
		GameFlow.selectedMenuItem = 2;
		// Hole 3 makes each result land in slot 2 of holeScores and holeStrokes.
		GameData.holeNo = 3;
		// strokes, par, tier, to par, standings code, bonus points
		int[][] results = { { 4, 4, 0, 0, 2, 100 }, { 3, 4, 1, -1, 1, 200 }, { 2, 4, 2, -2, 0, 300 }, { 1, 4, 4, -3, 7, 400 },
				{ 1, 5, 3, -4, 8, 500 }, { 5, 4, 6, 1, 3, 0 }, { 6, 4, 7, 2, 4, 0 }, { 7, 4, 8, 3, 5, 0 }, { 9, 4, 6, 5, 6, 0 } };
		for (int[] r : results)
		{
			GameData.turnCount = r[0];
			GameData.targetCount = r[1];
			GameData.points = GameData.scoreToPar = CourseData.table[8][3] = 0;
			int[] before = counts();
			state(1900);
			// 22 frames in state 1900 run the scoring through to state 2000.
			Phone.step(22);
			assertEquals(2000, GameCanvas.playState);
			int[] result = { GameData.rankTier, GameData.holeScores[2], GameData.scoreToPar, CourseData.table[8][2],
					CourseData.table[8][3], GameData.points, GameData.holeStrokes[2] };
			assertArrayEquals(new int[] { r[2], r[3], r[3], r[4], r[3], r[5], r[0] }, result);
			int[] after = counts();
			for (int i = 0; i < 5; i++)
			{
				// Index i counts a to-par of i - 2, and anything below -2 counts as an eagle: -3
				// gives max(-3, -2) = -2, which is index 0. To-par 3 or 5 maps past index 4, so no
				// count moves.
				assertEquals(before[i] + (Math.max(r[3], -2) == i - 2 ? 1 : 0), after[i]);
			}
		}
	}

	@Test
	public void theFrontNineEndsAfterHoleNine()
	{
		GameFlow.selectedMenuItem = 1;
		GameData.holeNo = 10;
		GameData.courseIndex = 1;
		// holeNo 10 with courseIndex 1 and selectedMenuItem 1: confirming in state 2350 leads to
		// 2500 instead of loading another hole.
		state(2350);
		Phone.step(1);
		Phone.press(-5);
		assertEquals(2500, GameCanvas.playState);
	}
}
