/**
 * Draws every in-round screen of the golf game from shared static state. render() switches on
 * GameCanvas.playState and, for each state code, repaints the background, the animated player, the
 * ball path, the HUD and any result or menu panel, using GameCanvas.frameCount to pick animation
 * steps. Shot data is read from GameData, CourseData and MapLoader, while the class keeps its own
 * animation and trajectory counters and also eases GameData.shownDistance during flight.
 * loadCharacters() must run before any state that draws the player, and hudSprite and numberFont
 * must hold loaded images before render() is called. The private helpers draw the HUD parts,
 * numbers, distances, the power gauge, tables and menu frames.
 */
public final class ShotView {
	/**
	 * Animation tables filled from two data files by loadCharacters. State 700 reads the sprite*
	 * and anchor* arrays for the full swing and the aux* arrays for short approach shots, one row
	 * per animation step.
	 */
	private SpriteLoader animData;
	/**
	 * Most states call refresh() on it first and draw everything else over it. States 500 and 1500
	 * call it only on their first frame (500 also during a power shot), so on later frames they
	 * draw over what is already on screen.
	 */
	public Camera background;
	private GameData game;
	/**
	 * Swing strip, putt strip and pose sprite for each of the three characters. loadCharacters
	 * creates only the set that matches characterId, so the other sets stay null and every draw
	 * branches on characterId before touching a set.
	 */
	public Sprite ayaSwing;
	public Sprite ayaPutt;
	public Sprite ayaSpriteC;
	public Sprite kazumaSwing;
	public Sprite kazumaPutt;
	public Sprite kazumaSpriteC;
	public static Sprite prinSwing;
	public static Sprite prinPutt;
	public static Sprite prinSpriteC;
	/**
	 * Shared multi-frame HUD atlas. The last argument of each draw call picks the frame, and frame
	 * 13 is the 4x4 cell drawn along the trajectory in every flight state.
	 */
	public static Sprite hudSprite;
	public Sprite meterSprite;
	/**
	 * Digit atlas drawn with drawClippedSprite. The frame argument selects a digit set whose cell
	 * size drawNumberOptionalSign chooses, and cells past the ten digits hold the sign and unit
	 * glyphs that several methods cut out by pixel range.
	 */
	public static Sprite numberFont;
	public Sprite spareSprite;
	public Sprite scoreMarks;
	public Sprite tileSprite;
	public Sprite endSprite;
	/**
	 * Swing animation cursor. animIndex is the current table row, animRepeat counts the frames
	 * left before it advances, and animLength is the row count. All three are static and nothing
	 * in this class resets them, so a new swing depends on callers setting them.
	 */
	static int animIndex = 0;
	static int animRepeat = 1;
	static int animLength = 0;
	/**
	 * Unit switch. When false, drawDistanceValue converts with the 0.9144 factor and the club and
	 * gauge numbers use suffix 1; when true they use suffix 4.
	 */
	static boolean metricUnits;
	/**
	 * gaugeValue is the value drawn as the moving marker on each drawPowerGauge call; invertedY
	 * holds the power latched while GameData.chargeTicks is 0.
	 */
	private int gaugeValue = 0;
	int invertedY = 0;
	/**
	 * Number printed on the club badge for grades 0 to 10, indexed by GameData.grade. Grades 11
	 * and above take explicit branches in drawClubInfo, so the table has no entries for them.
	 */
	private int clubValues[] = { 1, 3, 4, 5, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * Index into game.trailPoints shared by every flight state. Each state advances it by its own
	 * step (1 to 5 per frame), and state 700 stops drawing the ball once it reaches 50.
	 */
	static int trajectoryFrame = 0;
	/**
	 * Vertical offset of the short line drawn under the ball. State 800 increments it each frame
	 * once trajectoryFrame passes 30, and state 900 decrements it once trajectoryFrame passes 25.
	 */
	static int fallOffset = 0;
	/**
	 * Ball positions handed from one flight state to the next. 800, 1100 and 1300 set ballX/ballY,
	 * 900 starts bounceX/bounceY from them, and 1000 draws relative to bounceX/bounceY, so the
	 * path only joins up when the states run in that order.
	 */
	private int ballX = 0;
	private int ballY = 0;
	private int bounceX = 0;
	private int bounceY = 0;
	private int rollX = 0;
	private int rollY = 0;
	/**
	 * Copy of GameFlow.cursorColumn taken in loadCharacters. The values 0 and 1 select their own
	 * sprite sets, and any other value falls through to the third set.
	 */
	private int characterId;
	/**
	 * Armed on every frame of state 500 and cleared when the nice-shot sound starts in state 700.
	 * The nice-shot text is drawn on every qualifying frame, but the sound plays only once per
	 * swing.
	 */
	private boolean niceShotPending;
	/**
	 * When set, states 2300 and 2350 load the name atlas into scoreMarks on their next frame and
	 * clear the flag, so the load happens once until something sets the flag again.
	 */
	static boolean needNameSprite = false;
	/**
	 * Screen anchors computed once when the class loads, from the DeviceInput offsets and scale.
	 * loadCharacters recomputes playerX and playerY and then shifts them per character.
	 */
	private static int windIconX = 214 - DeviceInput.getOffsetX();
	private static int greenX = 102 - DeviceInput.getOffset();
	private static int playerX = DeviceInput.scale(67);
	/**
	 * Fixed at class load as 67 minus the scaled 67, so it is 0 when scaling leaves 67 unchanged.
	 * Anchors read from the animation files are shifted left by it so they line up with the scaled
	 * playerX.
	 */
	private static int cameraOffsetX = 67 - playerX;
	private static int playerY = 187;
	private static int putterX = 88 - DeviceInput.getOffset();
	/**
	 * Added to the frame index of the second body layer. State 300 sets it per character when
	 * GameData.grade is above 3 and resets it to 0 otherwise.
	 */
	private static int costumeOffset = 0;
	/**
	 * Blink phases saved while animate is true. Pause and menu redraws pass animate as false and
	 * reuse these values, so the frozen scene shows the frame that was on screen when play
	 * stopped.
	 */
	private int windBlinkPhase = -1;
	private int aimBlinkPhase = -1;
	/**
	 * Hole ranges shown on the two scorecard halves, either 0 to 6 or 6 to 9 within each nine.
	 * drawScorecard updates only the half selected by GameData.cardHalf, so the other half keeps
	 * its last page.
	 */
	private int frontFirst = 0;
	private int frontLast = 6;
	private int backFirst = 0;
	private int backLast = 6;
	/**
	 * Records whether the last live scene was the putting view, so states 2400 to 2800 redraw the
	 * matching scene behind their overlays.
	 */
	private boolean puttView = false;

	/**
	 * Creates the numberFont holder but does not load it, so loadNumberFont must run before any
	 * number is drawn. numberFont is static, so a second instance replaces the shared sprite.
	 */
	public ShotView(GameData game) {
		this.game = game;
		numberFont = new Sprite();
	}

	/**
	 * Loads the number atlas with 8 frames, matching the frame indices 0 to 7 that
	 * drawNumberOptionalSign and the sign-glyph draws use.
	 */
	public static void loadNumberFont() {
		numberFont.load("number", 8);
	}

	/**
	 * Creates only the sprite set for the selected character and loads its swing strip and both
	 * animation files; the putt and pose sprites are only constructed here. playerX and playerY
	 * are reset first, so repeated calls do not stack the per-character shifts (+6,+5 or +7,+33).
	 * A garbage collection is requested after the previous loader is dropped and before the new
	 * images are allocated.
	 */
	public final void loadCharacters() {
		characterId = GameFlow.cursorColumn;
		animData = new SpriteLoader();
		System.gc();
		playerX = DeviceInput.scale(67);
		playerY = 187;
		if (characterId == 0) {
			ayaSwing = new Sprite();
			ayaPutt = new Sprite();
			ayaSpriteC = new Sprite();
			ayaSwing.load("character/aya", 25);
			animData.loadSpritesA("/data/ani/aya_hit_ani.dat");
			animData.loadSpritesB("/data/ani/aya_mid_ani.dat");
		} else if (characterId == 1) {
			kazumaSwing = new Sprite();
			kazumaPutt = new Sprite();
			kazumaSpriteC = new Sprite();
			kazumaSwing.load("character/kazuma", 19);
			animData.loadSpritesA("/data/ani/kazuma_hit_ani.dat");
			animData.loadSpritesB("/data/ani/kazuma_mid_ani.dat");
			playerX += 6;
			playerY += 5;
		} else {
			prinSwing = new Sprite();
			prinPutt = new Sprite();
			prinSpriteC = new Sprite();
			prinSwing.load("character/prin", 26);
			animData.loadSpritesA("/data/ani/prin_hit_ani.dat");
			animData.loadSpritesB("/data/ani/prin_mid_ani.dat");
			playerX += 7;
			playerY += 33;
		}
		meterSprite = new Sprite();
		spareSprite = new Sprite();
	}

	/**
	 * Draws the putting address screen: the green grid, the power gauge, the first 36-pixel putter
	 * cell of the chosen character, the HUD, then the aim marker. It sets puttView so that later
	 * pause and menu redraws return to this view, and it passes animate through so frozen redraws
	 * reuse the saved blink phases.
	 */
	private void drawTeeScreen(boolean animate) {
		puttView = true;
		background.refresh();
		drawGreenGrid(greenX, 237 - Camera.scrollY);
		drawPowerGauge(45, 272 - Camera.scrollY);
		if (characterId == 0) {
			GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, ayaPutt, 0);
		} else if (characterId == 1) {
			GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, kazumaPutt, 0);
		} else {
			GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, prinPutt, 0);
		}
		drawHud(animate);
		// The marker height depends on grade: 13 gives 112, 14 gives 126 and any other grade gives
		// 156, each raised by Camera.scrollY. Horizontally it moves one pixel per degree that
		// clubAngle differs from 90, so clubAngle 100 puts it 10 pixels right of centre minus 4.
		int j;
		if (GameData.grade == 13)
			j = 112;
		else if (GameData.grade == 14)
			j = 126;
		else
			j = 156;
		Display.drawSprite((GameCanvas.screenWidth >> 1) - 4 + GameData.clubAngle - 90, j - Camera.scrollY, hudSprite, 38);
	}

	/**
	 * Draws the address pose: cell 0 of the swing strip plus the second layer at its per-character
	 * offset (with costumeOffset), then the aim marker, the HUD and the power gauge. State 400
	 * uses it live, and the pause and menu states use it frozen with animate false.
	 */
	private void drawSwingScene(boolean animate) {
		background.refresh();
		if (characterId == 0) {
			GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 41, 74, ayaSwing, 0);
			Display.drawSprite(playerX + 41, playerY + 61 - Camera.scrollY, ayaSwing, 5 + costumeOffset);
		} else if (characterId == 1) {
			GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 34, 70, kazumaSwing, 0);
			Display.drawSprite(playerX + 34, playerY + 54 - Camera.scrollY, kazumaSwing, 1 + costumeOffset);
		} else {
			GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 35, 44, prinSwing, 0);
			Display.drawSprite(playerX + 35, playerY + 36 - Camera.scrollY, prinSwing, 1 + costumeOffset);
		}
		// aim marker shifts once the view turns more than 10 degrees from the aim
		int aimShift;
		if (GameData.prevAngle - GameData.aimAngle >= 10) {
			// A shift binds more loosely than a minus, so this is (diff - 10) * 4. A difference of
			// 15 moves the marker 20 pixels left, and differences from -9 to 9 leave it in place.
			aimShift = GameData.prevAngle - GameData.aimAngle - 10 << 2;
		} else if (GameData.prevAngle - GameData.aimAngle <= -10) {
			// Mirror case: a difference of -13 gives (-13 + 10) * 4 = -12, which moves the marker
			// 12 pixels right.
			aimShift = GameData.prevAngle - GameData.aimAngle + 10 << 2;
		} else {
			aimShift = 0;
		}
		int aimX = (GameCanvas.screenWidth >> 1) - 4 - aimShift;
		int bob;
		// Live frames take bit 1 of frameCount, so the marker alternates between 0 and 2 pixels of
		// lift every two frames, and the phase is stored. Frozen redraws reuse the stored phase.
		if (animate) {
			bob = GameCanvas.frameCount & 2;
			aimBlinkPhase = bob;
		} else {
			bob = aimBlinkPhase;
		}
		Display.drawSprite(aimX, 120 - bob - Camera.scrollY, hudSprite, 38);
		drawHud(animate);
		drawPowerGauge(45, 272 - Camera.scrollY);
	}

	/**
	 * Draws one frame for the current GameCanvas.playState. Most cases read frameCount to pick
	 * their animation step, and several advance shared counters (trajectoryFrame, animIndex,
	 * fallOffset, GameData.shownDistance), so calling render more than once per tick would advance
	 * them twice. State codes without a case draw nothing.
	 */
	final void render() {
		// Right edge of the ball cell in state 800. A value of 4 selects the first 4-pixel cell,
		// and the slow early part of the flight switches it to 8 to select the second cell.
		int ballFrameEnd = 4;
		switch (GameCanvas.playState) {
			// Course overview. While the map is still scrolling in, only drawScrolledTiles runs;
			// once frameCount passes mapRows - scaleWidth(17), the static tiles and four edge
			// arrows are drawn. The hole badge, par, distance and wind are drawn on top in both
			// cases.
			case 200:
				{
					// blink/3 is 0 for three frames and then 1 for three, and shifting it left by
					// 2 makes each arrow step 4 pixels and back on a six-frame cycle.
					int blink = GameCanvas.frameCount % 6;
					if (GameCanvas.frameCount > GameData.course.mapRows - DeviceInput.scaleWidth(17)) {
						GameData.course.drawTiles();
						// scrollDir 1 to 4 switches one arrow (top, bottom, left, right in that
						// order) to the alternate frame 47 or 46. moveResult 1 to 4 instead leaves
						// that arrow out, and those branches are reached only when scrollDir
						// matched none of the earlier tests.
						if (GameData.scrollDir == 0 && GameData.moveResult == 0) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.scrollDir == 1) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 47);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.scrollDir == 2) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 47);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.scrollDir == 3) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 46);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.scrollDir == 4) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 46);
						} else if (GameData.moveResult == 1) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.moveResult == 2) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.moveResult == 3) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						} else if (GameData.moveResult == 4) {
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
						}
					} else {
						GameData.course.drawScrolledTiles();
					}
					int hole = GameData.holeNo;
					// Same hole badge that drawHoleInfo draws, written out here without the points
					// and turn rows that drawHoleInfo adds below it.
					Display.drawSprite(1, 1, hudSprite, 0);
					GameCanvas.screen.fillBox(6, 3, 32, 21, 16777215);
					Display.drawRect(6, 2, 32, 2, 13092807);
					Display.drawRect(6, 22, 32, 22, 13092807);
					Display.drawRect(6, 3, 6, 21, 15263970);
					Display.drawRect(33, 2, 33, 22, 13092807);
					drawNumber(13, 6, hole, 0, 0);
					drawPar(36, 2);
					drawHoleDistance(36, 13);
					drawWind(true, windIconX, 1);
					return;
				}
			// Aiming on the map. The costume frame offset is chosen from grade first, then the
			// tiles, the cursor, the full HUD and both soft-key labels are drawn.
			case 300:
				{
					// A characterId outside 0 to 2 matches none of the inner branches, so
					// costumeOffset keeps its previous value in that case.
					if (GameData.grade > 3) {
						if (characterId == 0) {
							costumeOffset = 15;
						} else if (characterId == 1) {
							costumeOffset = 14;
						} else if (characterId == 2) {
							costumeOffset = 16;
						}
					} else {
						costumeOffset = 0;
					}
					GameData.course.drawTiles();
					GameData.course.drawCursor();
					drawHud(true);
					MenuController.drawLabel(0, DeviceInput.getText(1));
					MenuController.drawLabel(1, DeviceInput.getText(6));
					return;
				}
			// Live address view. Clearing puttView here makes the pause and menu redraws show the
			// swing scene instead of the green.
			case 400:
				this.puttView = false;
				drawSwingScene(true);
				MenuController.drawLabel(1, DeviceInput.getText(6));
				return;
			// Power charge. The background is repainted only on the first frame or while a power
			// shot is flagged; otherwise the player and gauge are drawn over the previous frame.
			// niceShotPending is armed here for the swing that follows.
			case 500:
				{
					if (GameCanvas.frameCount == 0 || GameData.powerShotFlag) {
						background.refresh();
					}
					if (characterId == 0) {
						GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 41, 74, ayaSwing, 0);
						Display.drawSprite(playerX + 41, playerY + 61 - Camera.scrollY, ayaSwing, 5 + costumeOffset);
					} else if (characterId == 1) {
						GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 34, 70, kazumaSwing, 0);
						Display.drawSprite(playerX + 34, playerY + 54 - Camera.scrollY, kazumaSwing, 1 + costumeOffset);
					} else {
						GameCanvas.screen.drawClippedSprite(playerX, playerY - Camera.scrollY, 0, 0, 35, 44, prinSwing, 0);
						Display.drawSprite(playerX + 35, playerY + 36 - Camera.scrollY, prinSwing, 1 + costumeOffset);
					}
					drawPowerGauge(45, 272 - Camera.scrollY);
					drawHud(true);
					niceShotPending = true;
					MenuController.drawLabel(1, DeviceInput.getText(6));
					return;
				}
			// State 600 draws nothing, which leaves the previous frame on screen.
			case 600:
				return;
			// Swing and launch. This case draws the layered animation row animIndex, shows the
			// shot-type badge for the first ten frames, draws the ball once animIndex reaches 7,
			// and advances the animation and trajectory counters as it goes.
			case 700:
				{
					background.refresh();
					// full swing animation unless it is a short approach shot
					if (GameData.grade != 11 && GameData.grade != 12 || GameData.power > 80) {
						int frameWidth;
						int frameHeight;
						if (this.characterId == 0) {
							frameWidth = 41;
							frameHeight = 74;
						} else if (this.characterId == 1) {
							frameWidth = 34;
							frameHeight = 70;
						} else {
							frameWidth = 35;
							frameHeight = 44;
						}
						// animRepeat is the hold count for the current row. When it has run out it
						// is reloaded from spriteIds, so a row whose value is 3 stays on screen
						// for three frames.
						if (animRepeat == 0) {
							animRepeat = this.animData.spriteIds[animIndex];
						}
						// Reaching the last row jumps back to row 10, so the rows from 10 onward
						// repeat instead of reading past the table.
						if (animLength - 1 == animIndex) {
							animIndex = 10;
						}
						// Each of the seven layers is drawn only when its frame value is not -1.
						// The body layer is cut from the horizontal strip at bodyFrame *
						// frameWidth; the other layers are whole frames at their own anchors, and
						// only layer B adds costumeOffset.
						if (this.animData.spriteX1[animIndex] != -1) {
							short bodyFrame = this.animData.spriteX1[animIndex];
							int bodyY = this.animData.anchorA[animIndex].y - Camera.scrollY;
							// File anchors are in unscaled coordinates, so subtracting
							// cameraOffsetX lines them up with the scaled playerX used by the
							// address pose.
							int bodyX = this.animData.anchorA[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, this.ayaSwing, 0);
							} else if (this.characterId == 1) {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, this.kazumaSwing, 0);
							} else {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, prinSwing, 0);
							}
						}
						if (this.animData.spriteY1[animIndex] != -1) {
							int partX = this.animData.anchorB[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorB[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteY1[animIndex] + costumeOffset);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorB[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteY1[animIndex] + costumeOffset);
							} else {
								Display.drawSprite(partX, this.animData.anchorB[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteY1[animIndex] + costumeOffset);
							}
						}
						if (this.animData.spriteDelays[animIndex] != -1) {
							int partX = this.animData.anchorF[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorF[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteDelays[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorF[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteDelays[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.anchorF[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteDelays[animIndex]);
							}
						}
						if (this.animData.spriteW[animIndex] != -1) {
							int partX = this.animData.anchorC[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorC[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteW[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorC[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteW[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.anchorC[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteW[animIndex]);
							}
						}
						if (this.animData.spriteH[animIndex] != -1) {
							int partX = this.animData.anchorD[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorD[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteH[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorD[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteH[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.anchorD[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteH[animIndex]);
							}
						}
						if (this.animData.spriteFrames[animIndex] != -1) {
							int partX = this.animData.anchorE[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorE[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteFrames[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorE[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteFrames[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.anchorE[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteFrames[animIndex]);
							}
						}
						if (this.animData.spriteFlags[animIndex] != -1) {
							int partX = this.animData.anchorG[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.anchorG[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.spriteFlags[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.anchorG[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.spriteFlags[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.anchorG[animIndex].y - Camera.scrollY, prinSwing, this.animData.spriteFlags[animIndex]);
							}
						}
						// The row before the last is a hold. On that row the condition
						// short-circuits before --animRepeat, so the animation stays on it; on any
						// other row the index moves on when the hold count reaches 0.
						if (animLength - 2 != animIndex && --animRepeat == 0) {
							animIndex++;
						}
					} else {
						// Short approach shots (grade 11 or 12 with power at most 80) use the aux
						// tables. The layer handling is the same as in the full-swing branch.
						int frameWidth;
						int frameHeight;
						if (this.characterId == 0) {
							frameWidth = 41;
							frameHeight = 74;
						} else if (this.characterId == 1) {
							frameWidth = 34;
							frameHeight = 70;
						} else {
							frameWidth = 35;
							frameHeight = 44;
						}
						if (animRepeat == 0) {
							animRepeat = this.animData.auxIds[animIndex];
						}
						if (animLength - 1 == animIndex) {
							animIndex = 10;
						}
						if (this.animData.auxX[animIndex] != -1) {
							short bodyFrame = this.animData.auxX[animIndex];
							int bodyX = this.animData.auxAnchorA[animIndex].x - cameraOffsetX;
							int bodyY = this.animData.auxAnchorA[animIndex].y;
							if (this.characterId == 0) {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY - Camera.scrollY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, this.ayaSwing, 0);
							} else if (this.characterId == 1) {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY - Camera.scrollY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, this.kazumaSwing, 0);
							} else {
								GameCanvas.screen.drawClippedSprite(bodyX, bodyY - Camera.scrollY, bodyFrame * frameWidth, 0, bodyFrame * frameWidth + frameWidth, frameHeight, prinSwing, 0);
							}
						}
						if (this.animData.auxY[animIndex] != -1) {
							int partX = this.animData.auxAnchorB[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorB[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxY[animIndex] + costumeOffset);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorB[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxY[animIndex] + costumeOffset);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorB[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxY[animIndex] + costumeOffset);
							}
						}
						if (this.animData.auxDelays[animIndex] != -1) {
							int partX = this.animData.auxAnchorF[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorF[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxDelays[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorF[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxDelays[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorF[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxDelays[animIndex]);
							}
						}
						if (this.animData.auxW[animIndex] != -1) {
							int partX = this.animData.auxAnchorC[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorC[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxW[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorC[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxW[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorC[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxW[animIndex]);
							}
						}
						if (this.animData.auxH[animIndex] != -1) {
							int partX = this.animData.auxAnchorD[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorD[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxH[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorD[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxH[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorD[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxH[animIndex]);
							}
						}
						if (this.animData.auxFrames[animIndex] != -1) {
							int partX = this.animData.auxAnchorE[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorE[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxFrames[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorE[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxFrames[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorE[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxFrames[animIndex]);
							}
						}
						if (this.animData.auxFlags[animIndex] != -1) {
							int partX = this.animData.auxAnchorG[animIndex].x - cameraOffsetX;
							if (this.characterId == 0) {
								Display.drawSprite(partX, this.animData.auxAnchorG[animIndex].y - Camera.scrollY, this.ayaSwing, this.animData.auxFlags[animIndex]);
							} else if (this.characterId == 1) {
								Display.drawSprite(partX, this.animData.auxAnchorG[animIndex].y - Camera.scrollY, this.kazumaSwing, this.animData.auxFlags[animIndex]);
							} else {
								Display.drawSprite(partX, this.animData.auxAnchorG[animIndex].y - Camera.scrollY, prinSwing, this.animData.auxFlags[animIndex]);
							}
						}
						// The aux sequence holds only on its last row, but at the top of the next
						// frame that row is turned into row 10. The short-shot animation therefore
						// cycles from row 10 for as long as the state lasts.
						if (animLength - 1 != animIndex && --animRepeat == 0) {
							animIndex++;
						}
					}
					// The shot-type badge shows for the first ten frames. The flags are tested in
					// the order putt, curve, big curve, and the first cell is used when none is
					// set.
					if (GameCanvas.frameCount <= 9) {
						if (GameData.puttFlag) {
							GameCanvas.screen.drawClippedSprite(playerX + 40, playerY - 6 - Camera.scrollY, 48, 0, 64, 16, hudSprite, 42);
						} else if (GameData.curveFlag) {
							GameCanvas.screen.drawClippedSprite(playerX + 40, playerY - 6 - Camera.scrollY, 16, 0, 32, 16, hudSprite, 42);
						} else if (GameData.bigCurveFlag) {
							GameCanvas.screen.drawClippedSprite(playerX + 40, playerY - 6 - Camera.scrollY, 32, 0, 48, 16, hudSprite, 42);
						} else {
							GameCanvas.screen.drawClippedSprite(playerX + 40, playerY - 6 - Camera.scrollY, 0, 0, 16, 16, hudSprite, 42);
						}
					}
					// shownDistance grows by carryDistance/2*11/40 on each swing frame, with
					// integer division at every step. For carryDistance 400 that is 200 * 11 / 40
					// = 55 per frame.
					GameData.shownDistance += GameData.carryDistance / 2 * 11 / 40;
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					drawBallLie(207 - DeviceInput.getOffsetX(), 255 - Camera.scrollY);
					drawClubInfo(1, 254 - Camera.scrollY);
					// Row 7 is the launch. It draws a trail line and the ball near the club, at
					// fixed positions when down or up spin is held and from trailPoints otherwise,
					// and it picks the shot sound.
					if (animIndex == 7) {
						if (GameData.downPressed) {
							Display.drawRect(129 - cameraOffsetX, 167 - Camera.scrollY, 119 - cameraOffsetX, 246, 16777215);
							GameCanvas.screen.drawClippedSprite(127 - cameraOffsetX, 162 - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						} else if (GameData.upPressed) {
							Display.drawRect(109 - cameraOffsetX, 167 - Camera.scrollY, 119 - cameraOffsetX, 246, 16777215);
							GameCanvas.screen.drawClippedSprite(102 - cameraOffsetX, 162 - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						} else {
							Display.drawRect(117 - cameraOffsetX + 2 + game.trailPoints[trajectoryFrame].x, 146 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight - Camera.scrollY,
									117 - cameraOffsetX + 2 + game.trailPoints[trajectoryFrame].x, 140 - Camera.scrollY + 76 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight,
									16777215);
							GameCanvas.screen.drawClippedSprite(117 - cameraOffsetX - game.trailPoints[trajectoryFrame].x, 140 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight - Camera.scrollY, 0, 0, 4, 4,
									hudSprite, 13);
						}
						// Sound priority: resultType 4 comes first, then the power shot. With no
						// direction key held, timer 8 picks the drive sound and any other timer
						// the iron sound; any held direction key picks the spin sound.
						if (GameData.resultType == 4) {
							SoundManager.loadSound("bunkershot.mmf");
						} else if (GameData.powerShotFlag) {
							SoundManager.loadSound("power.mmf");
						} else if (!GameData.upPressed && !GameData.downPressed && !GameData.leftPressed && !GameData.rightPressed) {
							if (GameData.timer == 8) {
								SoundManager.loadSound("drive_shot.mmf");
							} else {
								SoundManager.loadSound("iron_shot.mmf");
							}
						} else {
							SoundManager.loadSound("spin.mmf");
						}
					}
					// Row 8 repeats the launch drawing one step higher on screen and does not
					// touch the sound.
					if (animIndex == 8) {
						if (GameData.downPressed) {
							Display.drawRect(135 - cameraOffsetX, 97 - Camera.scrollY, 130 - cameraOffsetX, 162, 16777215);
							GameCanvas.screen.drawClippedSprite(133 - cameraOffsetX, 95 - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						} else if (GameData.upPressed) {
							Display.drawRect(104 - cameraOffsetX, 97 - Camera.scrollY, 109 - cameraOffsetX, 162, 16777215);
							GameCanvas.screen.drawClippedSprite(107 - cameraOffsetX, 92 - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						} else {
							Display.drawRect(117 - cameraOffsetX + 2 + game.trailPoints[trajectoryFrame].x, 96 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight - Camera.scrollY,
									117 - cameraOffsetX + 2 + game.trailPoints[trajectoryFrame].x, 140 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight, 16777215);
							GameCanvas.screen.drawClippedSprite(117 - cameraOffsetX - game.trailPoints[trajectoryFrame].x, 90 - game.trailPoints[trajectoryFrame].y + GameData.maxHeight - Camera.scrollY, 0, 0, 4, 4,
									hudSprite, 13);
						}
					}
					// With up or down held, the ball is drawn 15 pixels further left and 30 pixels
					// higher along the same path, and the trajectory advances faster (see below).
					int spinLift;
					if (!GameData.upPressed && !GameData.downPressed) {
						spinLift = 0;
					} else {
						spinLift = 30;
					}
					// From row 9 the ball follows trailPoints until trajectoryFrame reaches 50;
					// after that the case returns without drawing the ball.
					if (animIndex >= 9) {
						if (trajectoryFrame >= 50) {
							return;
						}
						GameCanvas.screen.drawClippedSprite(117 - cameraOffsetX + game.trailPoints[trajectoryFrame].x - spinLift / 2,
								game.trailPoints[trajectoryFrame].y + 140 - 80 - spinLift + GameData.maxHeight - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						// The nice-shot text needs finalPower of at least 114 and prevPower
						// between -5 and 3. It is drawn on every qualifying frame, while
						// niceShotPending limits the sound to the first one.
						if (GameData.finalPower >= 114 && GameData.prevPower <= 3 && GameData.prevPower >= -5) {
							if (niceShotPending) {
								niceShotPending = false;
								SoundManager.loadSound("niceshot.mmf");
							}
							String text = DeviceInput.getLabel(13);
							int textWidth;
							// Text narrower than the screen is centred on one line. Otherwise it
							// is split at spaces, and the first two words are centred on two lines
							// one line height apart.
							if ((textWidth = BitmapFont.measureText(0, text)) < GameCanvas.screenWidth) {
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, text, GameCanvas.screenWidth - textWidth >> 1, DeviceInput.scaleWidth(100), 0);
							} else {
								String[] words = DeviceInput.split(text, ' ');
								int firstWidth = BitmapFont.measureText(0, words[0]);
								int lineHeight = BitmapFont.getAdvance(0);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, words[0], GameCanvas.screenWidth - firstWidth >> 1, DeviceInput.scaleWidth(100) - lineHeight, 0);
								int secondWidth = BitmapFont.measureText(0, words[1]);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, words[1], GameCanvas.screenWidth - secondWidth >> 1, DeviceInput.scaleWidth(100), 0);
							}
						}
						// Without spin input the path advances one point per frame. With up or
						// down held it advances two points per frame during the first 30 frames
						// and one point afterwards.
						if (!GameData.upPressed && !GameData.downPressed) {
							trajectoryFrame++;
							return;
						}
						if (GameCanvas.frameCount > 30) {
							trajectoryFrame++;
							return;
						}
						trajectoryFrame += 2;
						return;
					}
					break;
				}
			// Ball flight. maxHeight 40, 20 or any other value selects the screen offset of the
			// path and the trajectoryFrame after which the step rises from 1 to 5 (12, 11 or 10).
			// The threshold is checked before the increment, and while the flight is still in the
			// slow part ballFrameEnd becomes 8, selecting the second ball cell.
			case 800:
				{
					int pathOffsetX;
					int pathOffsetY;
					if (GameData.maxHeight == 40) {
						pathOffsetX = 70;
						pathOffsetY = 138;
						if (trajectoryFrame > 12) {
							trajectoryFrame += 5;
						} else {
							trajectoryFrame++;
							ballFrameEnd = 8;
						}
					} else if (GameData.maxHeight == 20) {
						pathOffsetX = 80;
						pathOffsetY = 118;
						if (trajectoryFrame > 11) {
							trajectoryFrame += 5;
						} else {
							trajectoryFrame++;
							ballFrameEnd = 8;
						}
					} else {
						pathOffsetX = 100;
						pathOffsetY = 98;
						if (trajectoryFrame > 10) {
							trajectoryFrame += 5;
						} else {
							trajectoryFrame++;
							ballFrameEnd = 8;
						}
					}
					background.refresh();
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					// shownDistance closes 11/50 of the gap to GameData.shadowY each frame. Going
					// from 0 toward 500 it reads 110, then 195, then 262, and integer truncation
					// keeps it from passing the target. A negative result is mirrored to positive.
					if ((GameData.shownDistance += (GameData.shadowY - GameData.shownDistance) * 11 / 50) < 0) {
						GameData.shownDistance = -GameData.shownDistance;
					}
					drawDistance(103, 270 - Camera.scrollY, GameData.shownDistance, 2);
					ballX = game.trailPoints[trajectoryFrame].x + pathOffsetX;
					ballY = game.trailPoints[trajectoryFrame].y + pathOffsetY;
					// From the third frame the clip is widened so the ball stays inside it with a
					// 10-pixel margin. The first argument moves to ballX - 10 when the ball is
					// left of 103, and the third to ballX + 10 when it is right of 133.
					if (GameCanvas.frameCount > 2) {
						if (ballX < 103) {
							GameCanvas.setClip(ballX - 10, 10, 133, 270);
						} else if (ballX > 133) {
							GameCanvas.setClip(93, 10, ballX + 10, 270);
						} else {
							GameCanvas.setClip(93, 10, 133, 270);
						}
					}
					GameCanvas.screen.drawClippedSprite(ballX, ballY - Camera.scrollY, ballFrameEnd - 4, 0, ballFrameEnd, 4, hudSprite, 13);
					// Once trajectoryFrame passes 30, a short line is drawn below the ball at a
					// height taken from trailPoints[47] plus fallOffset. fallOffset grows each
					// frame, so the line moves down.
					if (trajectoryFrame > 30) {
						GameCanvas.screen.drawHLine(ballX + 2, game.trailPoints[47].y + fallOffset + 68 + 28 - Camera.scrollY, ballX + 3, 0);
						fallOffset++;
						return;
					}
					break;
				}
			// Bounce. The ball starts from the last ballX/ballY of the flight, adds trailPoints
			// with a per-maxHeight shift and steps 5 points per frame. The line below the ball
			// moves up once trajectoryFrame passes 25.
			case 900:
				{
					int shiftX;
					int shiftY;
					if (GameData.maxHeight == 40) {
						shiftX = -30;
						shiftY = -1;
					} else if (GameData.maxHeight == 20) {
						shiftX = -25;
						shiftY = -1;
					} else {
						shiftX = -25;
						shiftY = -3;
					}
					background.refresh();
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					if ((GameData.shownDistance += (GameData.shadowY - GameData.shownDistance) * 11 / 50) < 0) {
						GameData.shownDistance = -GameData.shownDistance;
					}
					drawDistance(103, 270 - Camera.scrollY, GameData.shownDistance, 2);
					// bounceX is built on the flight's last ballX, so this state only joins the
					// path when state 800 ran just before it.
					bounceX = ballX + game.trailPoints[trajectoryFrame].x + shiftX;
					bounceY = ballY + game.trailPoints[trajectoryFrame].y + shiftY;
					if (GameCanvas.frameCount > 2) {
						if (bounceX < 103) {
							GameCanvas.setClip(bounceX - 10, 10, 133, 270);
						} else if (bounceX > 133) {
							GameCanvas.setClip(93, 10, bounceX + 10, 270);
						} else {
							GameCanvas.setClip(93, 10, 133, 270);
						}
					}
					trajectoryFrame += 5;
					GameCanvas.screen.drawClippedSprite(bounceX, bounceY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
					if (trajectoryFrame > 25) {
						fallOffset--;
					}
					GameCanvas.screen.drawHLine(bounceX + 2, bounceY + 8 + fallOffset - Camera.scrollY, bounceX + 3, 0);
					return;
				}
			case 1000:
				{
					if (GameCanvas.frameCount > 2) {
						if (bounceX + game.trailPoints[trajectoryFrame].x - 34 < 103) {
							GameCanvas.setClip(bounceX + game.trailPoints[trajectoryFrame].x - 34 - 10, 10, 133, 270);
						} else if (bounceX + game.trailPoints[trajectoryFrame].x - 34 > 133) {
							GameCanvas.setClip(93, 10, bounceX + game.trailPoints[trajectoryFrame].x - 34 + 10, 270);
						} else {
							GameCanvas.setClip(93, 10, 133, 270);
						}
					}
					background.refresh();
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					if ((GameData.shownDistance += (GameData.shadowY - GameData.shownDistance) * 11 / 50) < 0) {
						GameData.shownDistance = -GameData.shownDistance;
					}
					drawDistance(103, 270 - Camera.scrollY, GameData.shownDistance, 2);
					GameCanvas.screen.drawClippedSprite(bounceX + game.trailPoints[trajectoryFrame].x - 34, bounceY + game.trailPoints[trajectoryFrame].y - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
					GameCanvas.screen.drawHLine(bounceX + game.trailPoints[trajectoryFrame].x - 34 + 2, bounceY + game.trailPoints[trajectoryFrame].y + 4 - Camera.scrollY,
							bounceX + game.trailPoints[trajectoryFrame].x - 34 + 3, 0);
					if (GameCanvas.frameCount < 7) {
						trajectoryFrame += 3;
						return;
					}
					break;
				}
			// One state that plays flight, bounce and roll by frameCount. Frames 0 to 9 move
			// ballX/ballY from offset (156 + offsetX, 83 + offsetY), frames 10 to 19 move
			// bounceX/bounceY from there, frames 20 to 29 move rollX/rollY, and later frames keep
			// drawing the ball at the last roll position. The phases step trajectoryFrame by 5, 5
			// and 4.
			case 1100:
				{
					background.refresh();
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					if ((GameData.shownDistance += (GameData.shadowY - GameData.shownDistance) * 11 / 50) < 0) {
						GameData.shownDistance = -GameData.shownDistance;
					}
					drawDistance(103, 270 - Camera.scrollY, GameData.shownDistance, 2);
					if (GameCanvas.frameCount < 10) {
						ballX = game.trailPoints[trajectoryFrame].x + 156 + GameData.offsetX;
						ballY = game.trailPoints[trajectoryFrame].y + 83 + GameData.offsetY;
						if (GameCanvas.frameCount > 2 && GameCanvas.frameCount < 10) {
							if (ballX < 103) {
								GameCanvas.setClip(ballX - 10, 10, 133, 270);
							} else if (ballX > 133) {
								GameCanvas.setClip(93, 10, ballX + 10, 270);
							} else {
								GameCanvas.setClip(93, 10, 133, 270);
							}
						}
						trajectoryFrame += 5;
						GameCanvas.screen.drawClippedSprite(ballX, ballY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						return;
					}
					if (GameCanvas.frameCount >= 10 && GameCanvas.frameCount < 20) {
						bounceX = ballX + game.trailPoints[trajectoryFrame].x - 32;
						bounceY = ballY + game.trailPoints[trajectoryFrame].y - 10;
						if (GameCanvas.frameCount >= 10 && GameCanvas.frameCount < 20) {
							if (bounceX < 103) {
								GameCanvas.setClip(bounceX - 10, 10, 133, 270);
							} else if (bounceX > 133) {
								GameCanvas.setClip(93, 10, bounceX + 10, 270);
							} else {
								GameCanvas.setClip(93, 10, 133, 270);
							}
						}
						trajectoryFrame += 5;
						GameCanvas.screen.drawClippedSprite(bounceX, bounceY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						return;
					}
					if (GameCanvas.frameCount >= 20 && GameCanvas.frameCount < 30) {
						rollX = bounceX + game.trailPoints[trajectoryFrame].x - 30;
						rollY = bounceY + game.trailPoints[trajectoryFrame].y;
						if (GameCanvas.frameCount >= 20) {
							if (rollX < 103) {
								GameCanvas.setClip(rollX - 10, 10, 133, 270);
							} else if (rollX > 133) {
								GameCanvas.setClip(93, 10, rollX + 10, 270);
							} else {
								GameCanvas.setClip(93, 10, 133, 270);
							}
						}
						trajectoryFrame += 4;
						GameCanvas.screen.drawClippedSprite(rollX, rollY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
						return;
					}
					if (GameCanvas.frameCount >= 20) {
						if (rollX < 103) {
							GameCanvas.setClip(rollX - 10, 10, 133, 270);
						} else if (rollX > 133) {
							GameCanvas.setClip(93, 10, rollX + 10, 270);
						} else {
							GameCanvas.setClip(93, 10, 133, 270);
						}
					}
					GameCanvas.screen.drawClippedSprite(rollX, rollY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
					return;
				}
			// Straight path at the fixed offset (190, 80), advancing four points per frame, with
			// the same clip widening as the other flight states.
			case 1300:
				{
					background.refresh();
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					if ((GameData.shownDistance += (GameData.shadowY - GameData.shownDistance) * 11 / 50) < 0) {
						GameData.shownDistance = -GameData.shownDistance;
					}
					drawDistance(103, 270 - Camera.scrollY, GameData.shownDistance, 2);
					ballX = game.trailPoints[trajectoryFrame].x + 190;
					ballY = game.trailPoints[trajectoryFrame].y + 80;
					if (GameCanvas.frameCount > 2) {
						if (ballX < 103) {
							GameCanvas.setClip(ballX - 10, 10, 133, 270);
						} else if (ballX > 133) {
							GameCanvas.setClip(93, 10, ballX + 10, 270);
						} else {
							GameCanvas.setClip(93, 10, 133, 270);
						}
					}
					GameCanvas.screen.drawClippedSprite(ballX, ballY - Camera.scrollY, 0, 0, 4, 4, hudSprite, 13);
					trajectoryFrame += 4;
					return;
				}
			case 1400:
				this.puttView = true;
				drawTeeScreen(true);
				MenuController.drawLabel(1, DeviceInput.getText(6));
				return;
			// Putt charge. The background and green grid are repainted only on the first frame;
			// after that the gauge, the HUD and the putter cell are redrawn each frame over them.
			case 1500:
				{
					this.puttView = true;
					if (GameCanvas.frameCount == 0) {
						background.refresh();
						drawGreenGrid(greenX, 237 - Camera.scrollY);
					}
					drawPowerGauge(45, 272 - Camera.scrollY);
					drawHud(true);
					if (characterId == 0) {
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, ayaPutt, 0);
					} else if (characterId == 1) {
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, this.kazumaPutt, 0);
					} else {
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, prinPutt, 0);
					}
					MenuController.drawLabel(1, DeviceInput.getText(6));
					return;
				}
			// Putt stroke timed by frameCount. Frames 0 to 4 show strip cell 0, frames 5 to 7 show
			// cell 1 (the third character keeps cell 0), frames 8 to 10 show cell 0 again with the
			// putt sound on frame 8, and frame 11 onward shows cell 2. The ball marker appears
			// from frame 9, after the sound.
			case 1600:
				{
					background.refresh();
					drawGreenGrid(greenX, 237 - Camera.scrollY);
					drawPowerGauge(45, 272 - Camera.scrollY);
					drawHud(true);
					if (GameCanvas.frameCount >= 9) {
						drawBallMarker();
					}
					if (GameCanvas.frameCount >= 0 && GameCanvas.frameCount <= 4) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, ayaPutt, 0);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, this.kazumaPutt, 0);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, prinPutt, 0);
						return;
					}
					if (GameCanvas.frameCount >= 5 && GameCanvas.frameCount <= 7) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 36, 0, 72, 59, ayaPutt, 0);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 36, 0, 72, 59, this.kazumaPutt, 0);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, prinPutt, 0);
						return;
					}
					if (GameCanvas.frameCount >= 8 && GameCanvas.frameCount <= 10) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, ayaPutt, 0);
						} else if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, this.kazumaPutt, 0);
						} else {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 0, 0, 36, 59, prinPutt, 0);
						}
						if (GameCanvas.frameCount == 8) {
							SoundManager.loadSound("putter_shot.mmf");
							return;
						}
						break;
					}
					if (GameCanvas.frameCount >= 11) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 72, 0, 108, 59, ayaPutt, 0);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 72, 0, 108, 59, this.kazumaPutt, 0);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 72, 0, 108, 59, prinPutt, 0);
						return;
					}
					break;
				}
			// Cup close-up: six rows of tile frame 15 between the double lines at 40 to 42 and 139
			// to 141, then the cup sprite, then the ball cell. The ball's drawn height is
			// GameData.shadowPos.y capped at 15, so it rises from the line at 139.
			case 1700:
				{
					// Ball x is measured left from 114 at three pixels per ballPos unit, so
					// ballPos.x 5 gives 114 - offset - 15; shadowPos.x then moves it further left.
					int cupBallX = 114 - DeviceInput.getOffset() - GameData.ballPos.x * 3;
					int columns = GameCanvas.screenWidth / 16;
					for (int row = 0; row < 6; row++) {
						for (int column = 0; column < columns; column++) {
							Display.drawSprite(column << 4, 43 + (row << 4), hudSprite, 15);
						}
					}
					Display.drawRect(0, 139, GameCanvas.screen.width, 139, 16777215);
					Display.drawRect(0, 140, GameCanvas.screen.width, 140, 0);
					Display.drawRect(0, 141, GameCanvas.screen.width, 141, 16777215);
					Display.drawRect(0, 40, GameCanvas.screen.width, 40, 16777215);
					Display.drawRect(0, 41, GameCanvas.screen.width, 41, 0);
					Display.drawRect(0, 42, GameCanvas.screen.width, 42, 16777215);
					Display.drawSprite(GameCanvas.screen.width / 2 - 15, 74, hudSprite, 16);
					int visibleHeight;
					if ((visibleHeight = GameData.shadowPos.y) > 15) {
						visibleHeight = 15;
					}
					GameCanvas.screen.drawClippedSprite(cupBallX - GameData.shadowPos.x, 139 - GameData.shadowPos.y, 0, 0, 16, visibleHeight, hudSprite, 17);
					return;
				}
			// Putt follow-through. Strip cells 108 to 144 show for frames 0 to 5, 144 to 180 for
			// frame 6 and 180 to 216 from frame 7, with a second part sprite at a per-character
			// height; the third character gets no second part. The clip is reset to the full
			// screen on the first frame, which undoes the clips set by the flight states.
			case 1800:
				{
					background.refresh();
					if (GameCanvas.frameCount == 0) {
						GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
					}
					drawGreenGrid(greenX, 237 - Camera.scrollY);
					drawPowerGauge(45, 272 - Camera.scrollY);
					drawHud(true);
					drawBallMarker();
					if (GameCanvas.frameCount <= 5) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, ayaPutt, 0);
							Display.drawSprite(putterX + 36, 227 - Camera.scrollY, ayaPutt, 2);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, this.kazumaPutt, 0);
							Display.drawSprite(putterX + 36, 235 - Camera.scrollY, this.kazumaPutt, 2);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, prinPutt, 0);
						return;
					}
					if (GameCanvas.frameCount == 6) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, ayaPutt, 0);
							Display.drawSprite(putterX + 36, 227 - Camera.scrollY, ayaPutt, 2);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, this.kazumaPutt, 0);
							Display.drawSprite(putterX + 36, 235 - Camera.scrollY, this.kazumaPutt, 2);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, prinPutt, 0);
						return;
					}
					if (GameCanvas.frameCount >= 7) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, ayaPutt, 0);
							Display.drawSprite(putterX + 36, 227 - Camera.scrollY, ayaPutt, 3);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, this.kazumaPutt, 0);
							Display.drawSprite(putterX + 36, 236 - Camera.scrollY, this.kazumaPutt, 3);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, prinPutt, 0);
						return;
					}
					break;
				}
			// Ball in cup. The close-up band is drawn every frame, the ball on frame 0, and
			// successive 30-pixel cells of frame 37 on frames 4 to 7, with the cup sound on frame
			// 4. Other frames show only the band.
			case 1900:
				{
					this.puttView = false;
					Display.drawRect(0, 40, GameCanvas.screen.width, 40, 16777215);
					Display.drawRect(0, 41, GameCanvas.screen.width, 41, 0);
					Display.drawRect(0, 42, GameCanvas.screen.width, 42, 16777215);
					Display.drawRect(0, 139, GameCanvas.screen.width, 139, 16777215);
					Display.drawRect(0, 140, GameCanvas.screen.width, 140, 0);
					Display.drawRect(0, 141, GameCanvas.screen.width, 141, 16777215);
					int columns = GameCanvas.screenWidth / 16;
					for (int row = 0; row < 6; row++) {
						for (int column = 0; column < columns; column++) {
							Display.drawSprite(column << 4, 43 + (row << 4), hudSprite, 15);
						}
					}
					Display.drawSprite((GameCanvas.screenWidth >> 1) - 15, 74, hudSprite, 16);
					if (GameCanvas.frameCount == 0) {
						GameCanvas.screen.drawClippedSprite(113 - DeviceInput.getOffset(), 79, 0, 0, 16, 8, hudSprite, 17);
					}
					if (GameCanvas.frameCount == 4) {
						GameCanvas.screen.drawClippedSprite((GameCanvas.screenWidth >> 1) - 15, 56, 0, 0, 30, 32, hudSprite, 37);
						SoundManager.loadSound("goalin.mmf");
						if (GameFlow.playType == 1) {
							return;
						}
						break;
					}
					if (GameCanvas.frameCount == 5) {
						GameCanvas.screen.drawClippedSprite((GameCanvas.screenWidth >> 1) - 15, 56, 30, 0, 60, 32, hudSprite, 37);
						return;
					}
					if (GameCanvas.frameCount == 6) {
						GameCanvas.screen.drawClippedSprite((GameCanvas.screenWidth >> 1) - 15, 56, 60, 0, 90, 32, hudSprite, 37);
						return;
					}
					if (GameCanvas.frameCount == 7) {
						GameCanvas.screen.drawClippedSprite((GameCanvas.screenWidth >> 1) - 15, 56, 90, 0, 120, 32, hudSprite, 37);
						return;
					}
					break;
				}
			// Hole result. The first frame only repaints the background, and later frames add the
			// bonus points when rankTier is below 5. The first switch prints the rank label (with
			// a sound on frame 1 for tiers 0 to 4), the second draws the pose and moves textY
			// below it, and the score-to-par line goes under that.
			case 2000:
				{
					if (GameCanvas.frameCount == 0) {
						background.refresh();
					} else if (GameData.rankTier < 5) {
						drawPoints(90, DeviceInput.scaleWidth(72), GameData.bonusPoints);
					}
					int textY = DeviceInput.scaleWidth(44);
					int centerX = GameCanvas.screenWidth >> 1;
					switch (GameData.rankTier) {
						case 0:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(0)) >> 1);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(0), textX, textY, 0);
								if (GameCanvas.frameCount == 1) {
									SoundManager.loadSound("par.mmf");
								}
								break;
							}
						case 1:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(1)) >> 1);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(1), textX, textY, 0);
								if (GameCanvas.frameCount == 1) {
									SoundManager.loadSound("birdie.mmf");
								}
								break;
							}
						case 2:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(2)) >> 1);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(2), textX, textY, 0);
								if (GameCanvas.frameCount == 1) {
									SoundManager.loadSound("birdie.mmf");
								}
								break;
							}
						case 3:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(4)) >> 1);
								// A label wider than the screen is split at spaces. Two words give
								// one word per line, three put two on the first line, four put two
								// on each line, and any other count falls back to one unwrapped
								// line. The second line stays at textY and the first sits 15
								// pixels above it.
								if (BitmapFont.measureText(0, DeviceInput.getLabel(4)) > GameCanvas.screenWidth) {
									String[] words = DeviceInput.split(DeviceInput.getLabel(4), ' ');
									String firstLine = "";
									String secondLine = "";
									if (words.length == 2) {
										firstLine = words[0];
										secondLine = words[1];
									} else if (words.length == 3) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = words[2];
									} else if (words.length == 4) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = new StringBuffer().append(words[2]).append(" ").append(words[3]).toString();
									}
									if (words.length != 2 && words.length != 3 && words.length != 4) {
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(4), textX, textY, 0);
									} else {
										int firstX = GameCanvas.screenWidth - BitmapFont.measureText(0, firstLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, firstLine, firstX, textY - 15, 0);
										int secondX = GameCanvas.screenWidth - BitmapFont.measureText(0, secondLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, secondLine, secondX, textY, 0);
									}
								} else {
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(4), textX, textY, 0);
								}
								if (GameCanvas.frameCount == 1) {
									SoundManager.loadSound("birdie.mmf");
								}
								break;
							}
						case 4:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(5)) >> 1);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(5), textX, textY, 0);
								if (GameCanvas.frameCount == 1) {
									SoundManager.loadSound("birdie.mmf");
								}
								break;
							}
						case 5:
							{
								int textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(6)) >> 1);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(6), textX, textY, 0);
								break;
							}
						case 6:
							{
								int textX;
								// With a two-digit extraTurns the label moves 30 right and the
								// count is drawn in the large font 43 pixels left of the label; a
								// single digit moves the label 20 right and the count sits 22
								// pixels left of it. A value of exactly 1 draws no number, only
								// the centred label.
								if (MathUtil.digitCount(GameData.extraTurns) == 2) {
									drawNumber((textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(3)) >> 1) + 30) - 43, textY, GameData.extraTurns, 0, 5);
									GameCanvas.screen.drawClippedSprite(textX - 59, textY, 190, 0, 209, 21, numberFont, 5);
								} else if (GameData.extraTurns != 1) {
									drawNumber((textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(3)) >> 1) + 20) - 22, textY + 1, GameData.extraTurns, 0, 5);
									GameCanvas.screen.drawClippedSprite(textX - 41, textY + 1, 190, 0, 209, 21, numberFont, 5);
								} else {
									textX = centerX - (BitmapFont.measureText(0, DeviceInput.getLabel(3)) >> 1);
								}
								if (GameData.extraTurns != 1) {
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(3), textX, textY, 0);
									break;
								}
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(3), textX, textY, 0);
								break;
							}
						case 7:
							{
								// Tiers 7 and 8 wrap their labels to screenWidth - 20 and draw the
								// lines starting at textY.
								String[] lines = DeviceInput.wrapText(DeviceInput.getLabel(14), GameCanvas.screenWidth - 20, 0);
								DeviceInput.drawLines(GameCanvas.currentScreen.getGraphics(), lines, textY, GameCanvas.screenWidth, 0);
								break;
							}
						case 8:
							{
								String[] lines = DeviceInput.wrapText(DeviceInput.getLabel(15), GameCanvas.screenWidth - 20, 0);
								DeviceInput.drawLines(GameCanvas.currentScreen.getGraphics(), lines, textY, GameCanvas.screenWidth, 0);
								break;
							}
						default:
							break;
					}
					// Tiers 0 to 4 use pose frame 0 and tiers 5 to 8 use pose frame 1. Each sets
					// textY to the bottom of the pose plus 7, so the score line sits just under
					// the character.
					switch (GameData.rankTier) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							{
								if (this.characterId == 0) {
									Display.drawSprite(centerX - (this.ayaSpriteC.frameWidth(0) >> 1), 180 - Camera.scrollY, this.ayaSpriteC, 0);
									textY = 180 + this.ayaSpriteC.frameHeight(0) + 7;
									break;
								}
								if (this.characterId == 1) {
									Display.drawSprite(centerX - (this.kazumaSpriteC.frameWidth(0) >> 1), 187 - Camera.scrollY, this.kazumaSpriteC, 0);
									textY = 187 + this.kazumaSpriteC.frameHeight(0) + 7;
									break;
								}
								Display.drawSprite(centerX - (prinSpriteC.frameWidth(0) >> 1), 209 - Camera.scrollY, prinSpriteC, 0);
								textY = 209 + prinSpriteC.frameHeight(0) + 7;
								break;
							}
						case 5:
						case 6:
						case 7:
						case 8:
							{
								if (this.characterId == 0) {
									Display.drawSprite(centerX - (this.ayaSpriteC.frameWidth(1) >> 1), 181 - Camera.scrollY, this.ayaSpriteC, 1);
									textY = 181 + this.ayaSpriteC.frameHeight(1) + 7;
									break;
								}
								if (this.characterId == 1) {
									Display.drawSprite(centerX - (this.kazumaSpriteC.frameWidth(1) >> 1), 190 - Camera.scrollY, this.kazumaSpriteC, 1);
									textY = 190 + this.kazumaSpriteC.frameHeight(1) + 7;
									break;
								}
								Display.drawSprite(centerX - (prinSpriteC.frameWidth(1) >> 1), 213 - Camera.scrollY, prinSpriteC, 1);
								textY = 213 + prinSpriteC.frameHeight(1) + 7;
								break;
							}
						default:
							break;
					}
					// labelX centres the label plus 13 pixels of number space. The label starts 13
					// pixels left of labelX, the absolute score follows it, and the sign cell is
					// drawn 6 pixels left of the number's start, using cell 87 to 94 for zero or
					// above and 94 to 101 below zero.
					int labelX = GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getLabel(7)) + 13 >> 1;
					// On screens taller than 208 the line drops 10 more before textY is passed
					// through DeviceInput.scaleWidth.
					if (GameCanvas.screenHeight > 208) {
						textY += 10;
					}
					BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getLabel(7), labelX - 13, DeviceInput.scaleWidth(textY), 0);
					drawNumber(labelX + BitmapFont.measureText(1, DeviceInput.getLabel(7)) - 3, DeviceInput.scaleWidth(textY) + 2, MathUtil.abs(GameData.scoreToPar), 0, 2);
					if (GameData.scoreToPar >= 0) {
						GameCanvas.screen.drawClippedSprite(labelX + BitmapFont.measureText(1, DeviceInput.getLabel(7)) - 9, DeviceInput.scaleWidth(textY) + 2, 87, 0, 94, 9, numberFont, 2);
					} else {
						GameCanvas.screen.drawClippedSprite(labelX + BitmapFont.measureText(1, DeviceInput.getLabel(7)) - 9, DeviceInput.scaleWidth(textY) + 2, 94, 0, 101, 9, numberFont, 2);
					}
					MenuController.drawLabel(0, DeviceInput.getText(1));
					return;
				}
			case 2100:
				{
					background.refresh();
					drawGreenGrid(greenX, 237 - Camera.scrollY);
					drawPowerGauge(45, 272 - Camera.scrollY);
					drawHud(true);
					drawBallMarker();
					if (GameCanvas.frameCount == 0) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, ayaPutt, 0);
							Display.drawSprite(putterX + 36, 232 - Camera.scrollY, ayaPutt, 1);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, this.kazumaPutt, 0);
							Display.drawSprite(putterX + 36, 235 - Camera.scrollY, this.kazumaPutt, 1);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 108, 0, 144, 59, prinPutt, 0);
						return;
					}
					if (GameCanvas.frameCount == 1) {
						if (characterId == 0) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, ayaPutt, 0);
							Display.drawSprite(putterX + 36, 227 - Camera.scrollY, ayaPutt, 2);
							return;
						}
						if (characterId == 1) {
							GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, this.kazumaPutt, 0);
							Display.drawSprite(putterX + 36, 235 - Camera.scrollY, this.kazumaPutt, 2);
							return;
						}
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 144, 0, 180, 59, prinPutt, 0);
						return;
					}
					if (characterId == 0) {
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, ayaPutt, 0);
						Display.drawSprite(putterX + 36, 227 - Camera.scrollY, ayaPutt, 3);
						return;
					}
					if (characterId == 1) {
						GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, this.kazumaPutt, 0);
						Display.drawSprite(putterX + 36, 236 - Camera.scrollY, this.kazumaPutt, 3);
						return;
					}
					GameCanvas.screen.drawClippedSprite(putterX, 189 - Camera.scrollY, 180, 0, 216, 59, prinPutt, 0);
					return;
				}
			// Shot result. The top band of the background is repainted, then the hole info, the
			// wind and a message chosen by resultType. Cases 1 and 6 add a "+2" penalty line and
			// bonus points, and the other results show the distance after frame 10.
			case 2200:
				{
					int blink = GameCanvas.frameCount % 6;
					// The refresh runs with the clip set to the top 50 pixels, and the full-screen
					// clip is restored before anything else is drawn.
					GameCanvas.currentScreen.clipRect(0, 0, GameCanvas.screenWidth, 50);
					background.refresh();
					GameCanvas.currentScreen.clipRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
					drawHoleInfo(1, 1, GameData.holeNo);
					drawWind(true, windIconX, 1);
					int centerX = GameCanvas.screenWidth >> 1;
					int textY = DeviceInput.scale(85);
					switch (GameData.resultType) {
						case 0:
							BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(11), centerX - BitmapFont.measureText(0, DeviceInput.getLabel(11)) / 2, textY, 0);
							break;
						case 1:
							{
								String message = DeviceInput.getLabel(8);
								if (BitmapFont.measureText(0, message) > GameCanvas.screenWidth) {
									String[] words = DeviceInput.split(message, ' ');
									int firstX = GameCanvas.screenWidth - BitmapFont.measureText(0, words[0]) >> 1;
									int halfHeight = BitmapFont.getAdvance(0) >> 1;
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, words[0], firstX, textY - halfHeight, 0);
									int secondX = GameCanvas.screenWidth - BitmapFont.measureText(0, words[1]) >> 1;
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, words[1], secondX, textY + halfHeight + 5, 0);
								} else {
									int messageX = GameCanvas.screenWidth - BitmapFont.measureText(0, message) >> 1;
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, message, messageX, textY, 0);
								}
								String penalty = new StringBuffer().append(DeviceInput.getTitle(167)).append(" +2").toString();
								int penaltyX = GameCanvas.screenWidth - BitmapFont.measureText(1, penalty) >> 1;
								if (BitmapFont.measureText(1, penalty) > GameCanvas.screenWidth) {
									String[] words = DeviceInput.split(penalty, ' ');
									String firstLine = "";
									String secondLine = "";
									if (words.length == 2) {
										firstLine = words[0];
										secondLine = words[1];
									} else if (words.length == 3) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = words[2];
									} else if (words.length == 4) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = new StringBuffer().append(words[2]).append(" ").append(words[3]).toString();
									}
									if (words.length != 2 && words.length != 3 && words.length != 4) {
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, penalty, penaltyX, textY + DeviceInput.scaleWidth(113), 0);
									} else {
										int firstX = GameCanvas.screenWidth - BitmapFont.measureText(1, firstLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, firstLine, firstX, textY + DeviceInput.scaleWidth(113) - 5, 0);
										int secondX = GameCanvas.screenWidth - BitmapFont.measureText(1, secondLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, secondLine, secondX, textY + DeviceInput.scaleWidth(113) + 10, 0);
									}
								} else {
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, penalty, penaltyX, textY + DeviceInput.scaleWidth(113), 0);
								}
								// When the message needed two lines, the points move 7 pixels
								// lower to clear it.
								if (BitmapFont.measureText(0, DeviceInput.getLabel(8)) > GameCanvas.screenWidth) {
									drawPoints(96, DeviceInput.scaleWidth(125) + 7, GameData.bonusPoints);
									break;
								}
								drawPoints(96, DeviceInput.scaleWidth(125), GameData.bonusPoints);
								break;
							}
						case 3:
							BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(10), centerX - BitmapFont.measureText(0, DeviceInput.getLabel(10)) / 2, textY, 0);
							break;
						case 4:
							// Results 4 and 5 place the points one line height below a fixed base,
							// 5 pixels higher on screens shorter than 200.
							if (GameCanvas.screenHeight < 200) {
								drawPoints(96, 120 + BitmapFont.getAdvance(1), GameData.bonusPoints);
							} else {
								drawPoints(96, 125 + BitmapFont.getAdvance(1), GameData.bonusPoints);
							}
							BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(12), centerX - BitmapFont.measureText(0, DeviceInput.getLabel(12)) / 2, textY, 0);
							break;
						case 5:
							if (GameCanvas.screenHeight < 200) {
								drawPoints(96, 120 + BitmapFont.getAdvance(1), GameData.bonusPoints);
							} else {
								drawPoints(96, 125 + BitmapFont.getAdvance(1), GameData.bonusPoints);
							}
							BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getLabel(9), centerX - BitmapFont.measureText(0, DeviceInput.getLabel(9)) / 2, textY, 0);
							break;
						case 6:
							{
								// Case 6 draws two fixed strings beside the centre, then the same
								// penalty line and points as case 1.
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getSpecialString(18, 0), centerX - 32, textY, 0);
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 0, DeviceInput.getSpecialString(18, 1), centerX + 2, textY, 0);
								String penalty = new StringBuffer().append(DeviceInput.getTitle(167)).append(" +2").toString();
								int penaltyX = GameCanvas.screenWidth - BitmapFont.measureText(1, penalty) >> 1;
								if (BitmapFont.measureText(1, penalty) > GameCanvas.screenWidth) {
									String[] words = DeviceInput.split(penalty, ' ');
									String firstLine = "";
									String secondLine = "";
									if (words.length == 2) {
										firstLine = words[0];
										secondLine = words[1];
									} else if (words.length == 3) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = words[2];
									} else if (words.length == 4) {
										firstLine = new StringBuffer().append(words[0]).append(" ").append(words[1]).toString();
										secondLine = new StringBuffer().append(words[2]).append(" ").append(words[3]).toString();
									}
									if (words.length != 2 && words.length != 3 && words.length != 4) {
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, penalty, penaltyX, textY + DeviceInput.scaleWidth(113), 0);
									} else {
										int firstX = GameCanvas.screenWidth - BitmapFont.measureText(1, firstLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, firstLine, firstX, textY + DeviceInput.scaleWidth(113) - 5, 0);
										int secondX = GameCanvas.screenWidth - BitmapFont.measureText(1, secondLine) >> 1;
										BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, secondLine, secondX, textY + DeviceInput.scaleWidth(113) + 10, 0);
									}
								} else {
									BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, penalty, penaltyX, textY + DeviceInput.scaleWidth(113), 0);
								}
								drawPoints(96, DeviceInput.scaleWidth(125), GameData.bonusPoints);
								break;
							}
						default:
							break;
					}
					// After ten frames, every result except 1 and 6 shows the distance caption and
					// the centred distance. A caption wider than screenWidth - 5 is split only
					// when it has exactly two words, which pushes the value 14 pixels lower.
					if (GameData.resultType != 6 && GameData.resultType != 1 && GameCanvas.frameCount > 10) {
						int lineHeight = BitmapFont.getAdvance(1);
						if (BitmapFont.measureText(1, DeviceInput.getString(166, 0)) > GameCanvas.screenWidth - 5) {
							String[] words = DeviceInput.split(DeviceInput.getString(166, 0), ' ');
							if (words.length == 2) {
								String firstLine = words[0];
								String secondLine = words[1];
								int firstX = GameCanvas.screenWidth - BitmapFont.measureText(1, firstLine) >> 1;
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, firstLine, firstX, textY + 21, 0);
								int secondX = GameCanvas.screenWidth - BitmapFont.measureText(1, secondLine) >> 1;
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, secondLine, secondX, textY + 35, 0);
								drawDistanceValue(centerX + 4, textY + 36 + lineHeight, GameData.distance, 2, true);
							} else {
								BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(166, 0), GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(166, 0)) >> 1, textY + 21, 0);
								drawDistanceValue(centerX + 4, textY + 22 + lineHeight, GameData.distance, 2, true);
							}
						} else {
							BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(166, 0), GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(166, 0)) >> 1, textY + 21, 0);
							drawDistanceValue(centerX + 4, textY + 22 + lineHeight, GameData.distance, 2, true);
						}
						// If the cursor moved, the map, hole info, wind, cursor marker and bobbing
						// arrows are drawn over the whole result panel.
						if (GameData.cursorMoved) {
							GameData.course.drawTiles();
							drawHoleInfo(1, 1, GameData.holeNo);
							drawWind(true, windIconX, 1);
							Display.drawSprite(GameData.cursorX, GameData.cursorY, hudSprite, 38);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, 5 + (blink / 3 << 2), 0, 0, 7, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth / 2 - 3, GameCanvas.screenHeight - 10 - (blink / 3 << 2), 7, 0, 14, 5, hudSprite, 45);
							GameCanvas.screen.drawClippedSprite(5 + (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 0, 0, 5, 7, hudSprite, 44);
							GameCanvas.screen.drawClippedSprite(GameCanvas.screenWidth - 10 - (blink / 3 << 2), GameCanvas.screenHeight / 2 - 3, 5, 0, 10, 7, hudSprite, 44);
						}
					}
					MenuController.drawLabel(0, DeviceInput.getText(1));
					return;
				}
			// Round scorecard. The name atlas is loaded once if requested, the result sound plays
			// on the first frame, and then the card is drawn.
			case 2300:
				if (needNameSprite) {
					scoreMarks = new Sprite();
					scoreMarks.load("name", 32);
					needNameSprite = false;
				}
				if (GameCanvas.frameCount == 0) {
					SoundManager.loadSound("resultsound.mmf");
				}
				drawScorecard();
				MenuController.drawLabel(0, DeviceInput.getText(1));
				return;
			// Standings table, placed 14 pixels lower on screens shorter than 200 and skipped
			// entirely when GameFlow.selectedMenuItem is 3.
			case 2350:
				if (needNameSprite) {
					scoreMarks = new Sprite();
					scoreMarks.load("name", 32);
					needNameSprite = false;
				}
				if (GameCanvas.frameCount == 0) {
					SoundManager.loadSound("resultsound.mmf");
				}
				if (GameFlow.selectedMenuItem != 3) {
					if (GameCanvas.screenHeight < 200) {
						drawStandings(0, 114 - Camera.scrollY);
					} else {
						drawStandings(0, 100 - Camera.scrollY);
					}
				}
				MenuController.drawLabel(0, DeviceInput.getText(1));
				return;
			// Pause. The last live scene is redrawn with animate false, so the blinking parts
			// reuse their stored phases instead of moving, and the pause menu is drawn over it.
			case 2400:
				if (this.puttView) {
					drawTeeScreen(false);
				} else {
					drawSwingScene(false);
				}
				drawPauseMenu();
				MenuController.drawLabel(0, DeviceInput.getText(1));
				MenuController.drawLabel(1, DeviceInput.getText(4));
				return;
			// Player status panel: a framed box, the level line (split onto two lines when wider
			// than 137), the course name, the handicap, the best score and the points.
			case 2500:
				{
					background.refresh();
					int width = GameCanvas.screenWidth;
					GameCanvas.screen.drawHLine(width / 2 - 76, 3, width / 2 + 76, 1135636);
					GameCanvas.screen.drawHLine(width / 2 - 76, 4, width / 2 + 76, 1210132);
					GameCanvas.screen.drawHLine(width / 2 - 79, 206, width / 2 + 79, 1210132);
					GameCanvas.screen.drawHLine(width / 2 - 79, 207, width / 2 + 79, 1135636);
					GameCanvas.screen.drawVLine(width / 2 - 84, 20, 201, 1135636);
					GameCanvas.screen.drawVLine(width / 2 - 83, 20, 201, 1210132);
					GameCanvas.screen.drawVLine(width / 2 + 82, 11, 201, 1210132);
					GameCanvas.screen.drawVLine(width / 2 + 83, 11, 202, 1135636);
					Display.fillRect(width / 2 - 82, 5, 164, 201, 6998840);
					GameCanvas.screen.drawClippedSprite(width / 2 - 84, 2, 0, 0, 16, 18, MenuController.menu2Images, 2);
					GameCanvas.screen.drawClippedSprite(width / 2 + 74, 3, 0, 0, 10, 9, MenuController.menu2Images, 3);
					GameCanvas.screen.drawClippedSprite(width / 2 - 84, 201, 0, 0, 6, 6, MenuController.menu2Images, 4);
					GameCanvas.screen.drawClippedSprite(width / 2 + 77, 201, 0, 0, 6, 6, MenuController.menu2Images, 5);
					String levelLine = new StringBuffer().append(DeviceInput.getTitle(132)).append(": ").append(DeviceInput.getTitle(140)).toString();
					int levelLineWidth;
					// The level number follows the title on the same line, or follows the level
					// name on the second line when the combined line is too wide.
					if ((levelLineWidth = BitmapFont.measureText(1, levelLine)) > 137) {
						String levelLabel = new StringBuffer().append(DeviceInput.getTitle(132)).append(": ").toString();
						String levelName = DeviceInput.getTitle(140);
						int levelNameWidth = BitmapFont.measureText(1, levelName);
						BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, levelLabel, 10, 24, 0);
						BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, levelName, 10, 36, 0);
						drawNumber(levelNameWidth + 10 + 6, 35, CourseData.table[8][4], 0, 0);
					} else {
						BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, levelLine, 10, 24, 0);
						drawNumber(levelLineWidth + 10 + 3, 21, CourseData.table[8][4], 0, 0);
					}
					String courseName = DeviceInput.getTitle(GameData.gameType + 2);
					BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, new StringBuffer().append(DeviceInput.getTitle(133)).append(": ").append(courseName).toString(), 10, 58,
							0);
					// rankLetter 9 and above uses the second handicap string and shows rankLetter
					// - 8; lower values show 9 - rankLetter. For example, 11 shows 3 and 6 also
					// shows 3.
					int variant = 0;
					if (GameData.rankLetter >= 9) {
						variant = 1;
					}
					String handicapLabel = new StringBuffer().append(DeviceInput.getString(134, variant)).append(": ").toString();
					int handicapLabelWidth = BitmapFont.measureText(1, handicapLabel);
					BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, handicapLabel, 10, 95, 0);
					byte handicap = GameData.rankLetter;
					int handicapX = handicapLabelWidth + 10;
					int handicapValue;
					if (handicap >= 9) {
						handicapValue = handicap - 8;
					} else {
						handicapValue = 9 - handicap;
					}
					drawNumber(handicapX, 96, handicapValue, 0, 1);
					String bestLabel = new StringBuffer().append(DeviceInput.getTitle(135)).append(": ").toString();
					int bestLabelWidth;
					if ((bestLabelWidth = BitmapFont.measureText(1, bestLabel)) > 137) {
						BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, bestLabel, 10, 125, 0);
						drawNumber(10, 139, GameData.bestScore, 0, 1);
					} else {
						BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, bestLabel, 10, 133, 0);
						drawNumber(bestLabelWidth + 10, 134, GameData.bestScore, 0, 1);
					}
					String pointsLabel = new StringBuffer().append(DeviceInput.getTitle(136)).append(": ").toString();
					int pointsLabelWidth = BitmapFont.measureText(1, pointsLabel);
					BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, pointsLabel, 10, 167, 0);
					drawNumber(pointsLabelWidth + 10, 169, GameData.points, 6, 1);
					MenuController.drawLabel(0, DeviceInput.getText(1));
					return;
				}
			case 2600:
				if (this.puttView) {
					drawTeeScreen(false);
				} else {
					drawSwingScene(false);
				}
				drawMenuFrame();
				MenuController.instance.drawOptions(-2, -DeviceInput.scaleWidth(66), true, false, true, false);
				MenuController.drawLabel(1, DeviceInput.getText(4));
				return;
			// Text pages drawn over the frozen scene. This case breaks instead of returning, which
			// also ends the method, because nothing follows the switch.
			case 2700:
			case 2800:
				if (this.puttView) {
					drawTeeScreen(false);
				} else {
					drawSwingScene(false);
				}
				drawMenuFrame();
				DeviceInput.drawPage(GameCanvas.currentScreen.getGraphics(), 21, 80, 0);
				MenuController.drawLabel(1, DeviceInput.getText(4));
				break;
			// Hole-in from the fairway. The close-up band is drawn 60 pixels lower, and the ball
			// slides in from the right at scale(frameCount) * 5 from the right edge. It sits 3
			// pixels lower on each of frames 23 to 25, and the cup cells show on frames 25 to 28
			// with the sound on frame 25; other frames draw the ball at height 126.
			case 2900:
				{
					int columns = GameCanvas.screenWidth / 16;
					for (int row = 0; row < 6; row++) {
						for (int column = 0; column < columns; column++) {
							Display.drawSprite(column << 4, 43 + (row << 4) + 60, hudSprite, 15);
						}
					}
					Display.drawRect(0, 199, GameCanvas.screen.width, 199, 16777215);
					Display.drawRect(0, 200, GameCanvas.screen.width, 200, 0);
					Display.drawRect(0, 201, GameCanvas.screen.width, 201, 16777215);
					Display.drawRect(0, 100, GameCanvas.screen.width, 100, 16777215);
					Display.drawRect(0, 101, GameCanvas.screen.width, 101, 0);
					Display.drawRect(0, 102, GameCanvas.screen.width, 102, 16777215);
					Display.drawSprite(GameCanvas.screen.width / 2 - 15, 134, hudSprite, 16);
					if (GameCanvas.frameCount == 23) {
						Display.drawSprite(GameCanvas.screenWidth - DeviceInput.scale(GameCanvas.frameCount) * 5, 129, hudSprite, 17);
						return;
					}
					if (GameCanvas.frameCount == 24) {
						Display.drawSprite(GameCanvas.screenWidth - DeviceInput.scale(GameCanvas.frameCount) * 5, 132, hudSprite, 17);
						return;
					}
					if (GameCanvas.frameCount == 25) {
						Display.drawSprite(GameCanvas.screenWidth - DeviceInput.scale(GameCanvas.frameCount) * 5, 135, hudSprite, 17);
						GameCanvas.screen.drawClippedSprite(GameCanvas.screen.width / 2 - 15, 118, 0, 0, 30, 32, hudSprite, 37);
						SoundManager.loadSound("goalin.mmf");
						return;
					}
					if (GameCanvas.frameCount == 26) {
						GameCanvas.screen.drawClippedSprite(GameCanvas.screen.width / 2 - 15, 118, 30, 0, 60, 32, hudSprite, 37);
						return;
					}
					if (GameCanvas.frameCount == 27) {
						GameCanvas.screen.drawClippedSprite(GameCanvas.screen.width / 2 - 15, 118, 60, 0, 90, 32, hudSprite, 37);
						return;
					}
					if (GameCanvas.frameCount == 28) {
						GameCanvas.screen.drawClippedSprite(GameCanvas.screen.width / 2 - 15, 118, 90, 0, 120, 32, hudSprite, 37);
						return;
					}
					Display.drawSprite(GameCanvas.screenWidth - DeviceInput.scale(GameCanvas.frameCount) * 5, 126, hudSprite, 17);
					return;
				}
			default:
				break;
		}
	}

	/**
	 * Draws five entries over the menu frame: titles 156 to 158, then title 213, then title 160,
	 * each 16 pixels apart. GameData.menuChoice 0 to 4 places the highlight bar and the pointer,
	 * which bobs 0 to 2 pixels over a six-frame cycle.
	 */
	private static void drawPauseMenu() {
		drawMenuFrame();
		int offsetX;
		int offsetY;
		if (GameCanvas.screenWidth > 176) {
			offsetX = 30;
			offsetY = 30;
		} else {
			offsetX = 0;
			offsetY = 0;
		}
		GameCanvas.screen.drawHLine(offsetX + 6, 83 + 16 * GameData.menuChoice + offsetY, offsetX + 169, 2660392);
		GameCanvas.screen.drawHLine(offsetX + 6, 99 + 16 * GameData.menuChoice + offsetY, offsetX + 169, 2660392);
		Display.fillRect(offsetX + 6, 84 + 16 * GameData.menuChoice + offsetY, 164, 15, 1210132);
		int bounce = (GameCanvas.frameCount % 6) / 2;
		int item;
		for (item = 0; item < 3; item++) {
			int textX = GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getTitle(item + 156)) >> 1;
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(item + 156), textX, 86 + (item << 4) + offsetY, 0);
			if (GameData.menuChoice == item) {
				GameCanvas.screen.drawClippedSprite(textX + bounce - MenuController.menu2Images.frameWidth(0), 86 + (item << 4) + offsetY + bounce - MenuController.menu2Images.frameHeight(0), 0, 0, 27, 21, MenuController.menu2Images, 0);
			}
		}
		int extraX = GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getTitle(213)) >> 1;
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(213), extraX, 86 + (item << 4) + offsetY, 0);
		if (GameData.menuChoice == item) {
			GameCanvas.screen.drawClippedSprite(extraX + bounce - MenuController.menu2Images.frameWidth(0), 86 + (item << 4) + offsetY + bounce - MenuController.menu2Images.frameHeight(0), 0, 0, 27, 21, MenuController.menu2Images, 0);
		}
		// item is 3 after the loop, and the extra entry used row 3, so the increment puts the last
		// entry in row 4 with title 160; title 159 is not drawn.
		item++;
		int lastX = GameCanvas.screenWidth - BitmapFont.measureText(1, DeviceInput.getTitle(item + 156)) >> 1;
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(item + 156), lastX, 86 + (item << 4) + offsetY, 0);
		if (GameData.menuChoice == item) {
			GameCanvas.screen.drawClippedSprite(lastX + bounce - MenuController.menu2Images.frameWidth(0), 86 + (item << 4) + offsetY + bounce - MenuController.menu2Images.frameHeight(0), 0, 0, 27, 21, MenuController.menu2Images, 0);
		}
	}

	/**
	 * Framed panel shared by the pause, options and text-page states, spanning about x 4 to 171
	 * and y 65 to 169 before the offset. Screens wider than 176 shift it 30 right and 30 down.
	 */
	static void drawMenuFrame() {
		int offsetX;
		int offsetY;
		if (GameCanvas.screenWidth > 176) {
			offsetX = 30;
			offsetY = 30;
		} else {
			offsetX = 0;
			offsetY = 0;
		}
		GameCanvas.screen.drawHLine(offsetX + 9, offsetY + 66, offsetX + 166, 1135636);
		GameCanvas.screen.drawHLine(offsetX + 9, offsetY + 67, offsetX + 166, 1210132);
		GameCanvas.screen.drawHLine(offsetX + 9, offsetY + 168, offsetX + 166, 1210132);
		GameCanvas.screen.drawHLine(offsetX + 9, offsetY + 169, offsetX + 166, 1135636);
		GameCanvas.screen.drawVLine(offsetX + 4, offsetY + 71, offsetY + 164, 1135636);
		GameCanvas.screen.drawVLine(offsetX + 5, offsetY + 71, offsetY + 164, 1210132);
		GameCanvas.screen.drawVLine(offsetX + 170, offsetY + 71, offsetY + 164, 1210132);
		GameCanvas.screen.drawVLine(offsetX + 171, offsetY + 71, offsetY + 164, 1135636);
		Display.fillRect(offsetX + 6, offsetY + 68, 164, 100, 6998840);
		GameCanvas.screen.drawClippedSprite(offsetX + 4, offsetY + 65, 0, 0, 16, 19, MenuController.menu2Images, 2);
		GameCanvas.screen.drawClippedSprite(offsetX + 162, offsetY + 66, 0, 0, 10, 9, MenuController.menu2Images, 3);
		GameCanvas.screen.drawClippedSprite(offsetX + 4, offsetY + 163, 0, 0, 6, 6, MenuController.menu2Images, 4);
		GameCanvas.screen.drawClippedSprite(offsetX + 165, offsetY + 163, 0, 0, 6, 6, MenuController.menu2Images, 5);
	}

	/**
	 * Draws the nine-row standings table from CourseData. A header with rank, name, score and
	 * total columns comes first; then each rank gets its position, a movement arrow, the name, the
	 * column-3 value and the signed column-5 total. y is the top of the table.
	 */
	private void drawStandings(int x, int y) {
		GameCanvas.screen.drawHLine(0, y + 184, GameCanvas.screenWidth, 2660392);
		GameCanvas.screen.drawHLine(0, y + 185, GameCanvas.screenWidth, 1135636);
		Display.fillRect(0, y, GameCanvas.screenWidth, 184, 6998840);
		Display.fillRect(2, y + 21, GameCanvas.screenWidth - 4, 140, 16777215);
		GameCanvas.screen.drawHLine(2, y + 21, 2, 9693015);
		GameCanvas.screen.drawHLine(GameCanvas.screenWidth - 5, y + 21, GameCanvas.screenWidth - 5, 9693015);
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, "#", 8, y + 23, 0);
		Display.fillRect(GameCanvas.screenWidth / 2 + 2 - 7, y + 21, 1, 13, 6998840);
		// Header labels are centred in their columns: the name column runs from 21 to
		// screenWidth/2 - 5, the score column from there to screenWidth - 50, and the total column
		// from there to screenWidth - 2.
		int nameHeaderX = (GameCanvas.screenWidth / 2 + 2 - 7 - 21 >> 1) + 21 - (BitmapFont.measureText(2, DeviceInput.getLabel(52)) >> 1);
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(52), nameHeaderX, y + 23, 0);
		int scoreHeaderX = (GameCanvas.screenWidth - 50 - (GameCanvas.screenWidth / 2 + 2 - 7) >> 1) + GameCanvas.screenWidth / 2 + 2 - 7 - (BitmapFont.measureText(2, DeviceInput.getLabel(53)) >> 1);
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(53), scoreHeaderX, y + 23, 0);
		Display.fillRect(21, y + 21, 1, 13, 6998840);
		int totalHeaderX = (GameCanvas.screenWidth - 2 - (GameCanvas.screenWidth - 50) >> 1) + GameCanvas.screenWidth - 50 - (BitmapFont.measureText(2, DeviceInput.getLabel(54)) >> 1);
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(54), totalHeaderX, y + 23, 0);
		Display.fillRect(GameCanvas.screenWidth - 50, y + 21, 1, 13, 6998840);
		for (int rank = 0; rank < 9; rank++) {
			GameCanvas.screen.drawBox(3, y + 34 + rank * 14, GameCanvas.screenWidth - 4, y + 46 + rank * 14, 2660392);
			Display.fillRect(4, y + 35 + rank * 14, GameCanvas.screenWidth - 8, 11, 11131304);
			Display.fillRect(21, y + 35 + rank * 14, 1, 11, 2660392);
			Display.fillRect(GameCanvas.screenWidth / 2 + 2 - 7, y + 35 + rank * 14, 1, 11, 2660392);
			Display.fillRect(GameCanvas.screenWidth - 50, y + 35 + rank * 14, 1, 11, 2660392);
			drawNumber(6, y + 36 + rank * 14, rank + 1, 0, 2);
			// rank movement arrow compared with the previous standings
			if (GameData.holeNo != 2) {
				if (CourseData.lastRanks[CourseData.ranking[rank]] > CourseData.table[CourseData.ranking[rank]][4]) {
					GameCanvas.screen.drawClippedSprite(15, y + 38 + rank * 14, 0, 0, 5, 5, scoreMarks, 31);
				} else if (CourseData.lastRanks[CourseData.ranking[rank]] == CourseData.table[CourseData.ranking[rank]][4]) {
					GameCanvas.screen.drawClippedSprite(15, y + 38 + rank * 14, 10, 0, 15, 5, scoreMarks, 31);
				} else if (CourseData.lastRanks[CourseData.ranking[rank]] < CourseData.table[CourseData.ranking[rank]][4]) {
					GameCanvas.screen.drawClippedSprite(15, y + 38 + rank * 14, 5, 0, 10, 5, scoreMarks, 31);
				}
			}
			// Table row 8 is the player's own entry and is named by the character in table[8][0].
			// Other rows are named by the key table[i][0] + table[i][1] * 3, which maps keys 0 to
			// 23 to label ids.
			if (CourseData.ranking[rank] != 8) {
				int nameColumnWidth = GameCanvas.screenWidth / 2 + 2 - 15;
				int nameKey = CourseData.table[CourseData.ranking[rank]][0] + CourseData.table[CourseData.ranking[rank]][1] * 3;
				int nameId = -1;
				switch (nameKey) {
					case 0:
						nameId = 35;
						break;
					case 1:
						nameId = 22;
						break;
					case 2:
						nameId = 46;
						break;
					case 3:
						nameId = 57;
						break;
					case 4:
						nameId = 59;
						break;
					case 5:
						nameId = 60;
						break;
					case 6:
						nameId = 61;
						break;
					case 7:
						nameId = 62;
						break;
					case 8:
						nameId = 63;
						break;
					case 9:
						nameId = 64;
						break;
					case 10:
						nameId = 36;
						break;
					case 11:
						nameId = 37;
						break;
					case 12:
						nameId = 38;
						break;
					case 13:
						nameId = 39;
						break;
					case 14:
						nameId = 40;
						break;
					case 15:
						nameId = 41;
						break;
					case 16:
						nameId = 42;
						break;
					case 17:
						nameId = 43;
						break;
					case 18:
						nameId = 44;
						break;
					case 19:
						nameId = 45;
						break;
					case 20:
						nameId = 47;
						break;
					case 21:
						nameId = 48;
						break;
					case 22:
						nameId = 49;
						break;
					case 23:
						nameId = 50;
						break;
					default:
						{
							new StringBuffer().append("getNameId() id=").append(-1).append(" doesnt exist!!!")
									.toString();
							break;
						}
				}
				String name = DeviceInput.getLabel(nameId);
				int nameX = 15 + (nameColumnWidth - BitmapFont.measureText(1, name) >> 1);
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, name, nameX, y + 36 + rank * 14, 0);
			} else {
				int characterNameId = -1;
				switch (CourseData.table[8][0]) {
					case 0:
						characterNameId = 55;
						break;
					case 1:
						characterNameId = 56;
						break;
					case 2:
						characterNameId = 71;
						break;
					default:
						{
							new StringBuffer().append("MainEngine.m_Tournament.character[] id=").append(CourseData.table[8][0])
									.append(" doesnt exist!!!").toString();
							break;
						}
				}
				int nameX = 15 + (GameCanvas.screenWidth / 2 + 2 - 15 - BitmapFont.measureText(1, DeviceInput.getLabel(characterNameId)) >> 1);
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getLabel(characterNameId), nameX, y + 36 + rank * 14, 0);
			}
			// The column-3 value is right-aligned by hand: two or more digits start at width/2 +
			// 11, a zero at width/2 + 19, and any other single digit at width/2 + 15.
			if (MathUtil.digitCount(CourseData.table[CourseData.ranking[rank]][3]) > 1) {
				drawNumber(GameCanvas.screenWidth / 2 + 10 + 1, y + 36 + rank * 14, CourseData.table[CourseData.ranking[rank]][3], 7, 2);
			} else if (CourseData.table[CourseData.ranking[rank]][3] == 0) {
				drawNumber(GameCanvas.screenWidth / 2 + 10 + 9, y + 36 + rank * 14, CourseData.table[CourseData.ranking[rank]][3], 7, 2);
			} else {
				drawNumber(GameCanvas.screenWidth / 2 + 10 + 5, y + 36 + rank * 14, CourseData.table[CourseData.ranking[rank]][3], 7, 2);
			}
			// The total is right-aligned against screenWidth - 14 using the digit count of its
			// magnitude. Suffix 8 then draws a sign cell before the digits for any non-zero value.
			byte totalDigits;
			if (CourseData.table[CourseData.ranking[rank]][5] < 0) {
				totalDigits = MathUtil.digitCount(-CourseData.table[CourseData.ranking[rank]][5]);
			} else {
				totalDigits = MathUtil.digitCount(CourseData.table[CourseData.ranking[rank]][5]);
			}
			drawNumber(GameCanvas.screenWidth - 14 - totalDigits * 7, y + 36 + rank * 14, CourseData.table[CourseData.ranking[rank]][5], 8, 7);
		}
	}

	/**
	 * Draws the shared HUD in order: hole box, wind, ball lie, club info, and then the level
	 * label. The label appears for menu items 1 or 2 from hole 2 onward, except on hole 9 of
	 * course index 2.
	 */
	private void drawHud(boolean animate) {
		drawHoleInfo(1, 1, GameData.holeNo);
		drawWind(animate, windIconX, 1);
		drawBallLie(207 - DeviceInput.getOffsetX(), 255 - Camera.scrollY);
		drawClubInfo(1, 254 - Camera.scrollY);
		int levelX = 215 - DeviceInput.getOffsetX();
		if ((GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) && GameData.holeNo > 1 && (GameData.courseIndex != 2 || GameData.holeNo != 9)) {
			drawNumber(levelX, 50, CourseData.table[8][4], 9, 3);
		}
	}

	private void drawWind(boolean animate, int x, int y) {
		// stronger wind blinks the arrow faster
		int period = 30 - (GameData.spinFactor << 1);
		// With spinFactor above 0 the icon alternates between frames 0 and 1 every half period;
		// spinFactor 5 gives a period of 20, so frame 0 shows for ten ticks and frame 1 for ten. A
		// spinFactor of 0 draws frame 0 one pixel left and two pixels down, and negative values
		// draw no icon.
		if (GameData.spinFactor > 0) {
			int phase;
			if (animate) {
				phase = GameCanvas.frameCount % period;
				windBlinkPhase = phase;
			} else {
				phase = windBlinkPhase;
			}
			if (phase < period / 2) {
				Display.drawSprite(x, y, meterSprite, 0);
			} else {
				Display.drawSprite(x, y, meterSprite, 1);
			}
		} else if (GameData.spinFactor == 0) {
			Display.drawSprite(x - 1, y + 2, meterSprite, 0);
		}
		// Below the icon, spinFactor is printed with suffix 4 unless turnCount is 1, in which case
		// sprite 39 and a fixed glyph are drawn instead.
		if (GameData.turnCount != 1) {
			drawNumber(x + 2, y + 28, GameData.spinFactor, 4, 2);
			return;
		}
		Display.drawSprite(x + 1, y + 28, hudSprite, 39);
		GameCanvas.screen.drawClippedSprite(x + 10, y + 30, 77, 0, 87, 9, numberFont, 2);
	}

	/**
	 * Club badge. The hudSprite frame is chosen by GameData.timer and the number inside it by
	 * grade (the table for grades 0 to 10, then 13→3, 14→2, 15→1); grades 11 and 12 print special
	 * strings 1 and 2 instead. The club's level value goes below the badge, and title 154 with the
	 * current distance goes above it.
	 */
	private void drawClubInfo(int x, int y) {
		int clubNumber = 0;
		if (GameData.grade < 11) {
			clubNumber = clubValues[GameData.grade];
		} else if (GameData.grade != 11 && GameData.grade != 12) {
			if (GameData.grade == 13) {
				clubNumber = 3;
			} else if (GameData.grade == 14) {
				clubNumber = 2;
			} else if (GameData.grade == 15) {
				clubNumber = 1;
			}
		} else {
			clubNumber = 1;
		}
		Display.drawSprite(1, y, hudSprite, GameData.timer);
		if (GameData.grade != 11 && GameData.grade != 12) {
			drawNumber(4, y + 2, clubNumber, 2, 1);
		} else if (GameData.grade == 11) {
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(19, 1), 4, y + 2, 0);
		} else if (GameData.grade == 12) {
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(19, 2), 4, y + 2, 0);
		}
		if (!metricUnits) {
			drawNumber(3, y + 32, GameCanvas.menu.levels[GameData.grade], 1, 1);
		} else if (metricUnits) {
			drawNumber(3, y + 32, GameCanvas.menu.levels[GameData.grade], 4, 1);
		}
		int labelY = y - 18;
		int labelX = 1;
		BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(154), labelX, labelY - 5, 0);
		drawDistance(labelX, labelY + 8, GameData.distance, 2);
	}

	/**
	 * Hole badge with the hole number, par and remaining distance, followed by the total points at
	 * y 41 and the turn count with its level label at y 29, all at fixed screen positions.
	 */
	private void drawHoleInfo(int x, int y, int hole) {
		Display.drawSprite(1, 1, hudSprite, 0);
		GameCanvas.screen.fillBox(6, 3, 32, 21, 16777215);
		Display.drawRect(6, 2, 32, 2, 13092807);
		Display.drawRect(6, 22, 32, 22, 13092807);
		Display.drawRect(6, 3, 6, 21, 15263970);
		Display.drawRect(33, 2, 33, 22, 13092807);
		drawNumber(13, 6, hole, 0, 0);
		drawPar(36, 2);
		drawHoleDistance(36, 13);
		int levelY = 29;
		int levelX = 1;
		int points = GameData.totalPoints;
		drawNumber(1, levelY + 12, points, 5, 2);
		drawNumber(levelX, levelY, GameData.turnCount, 3, 3);
	}

	/**
	 * Draws a fixed label cell from font 1, then the target count 23 pixels to its right with no
	 * suffix.
	 */
	private static void drawPar(int x, int y) {
		GameCanvas.screen.drawClippedSprite(x, y, 77, 0, 99, 9, numberFont, 1);
		drawNumber(x + 23, y, GameData.targetCount, 0, 1);
	}

	/**
	 * Suffix 1 with font 2 passes GameData.remaining through GameCanvas.scaleToScreen and then
	 * draws the suffix-4 unit cell after it.
	 */
	private static void drawHoleDistance(int x, int y) {
		drawNumber(x, y, GameData.remaining, 1, 2);
	}

	private static void drawBallLie(int x, int y) {
		// red dot position on the ball shows the chosen spin
		int dotX;
		int dotY;
		if (GameData.leftPressed) {
			dotX = 11;
			dotY = 2;
		} else if (GameData.rightPressed) {
			dotX = 11;
			dotY = 8;
		} else if (GameData.downPressed) {
			dotX = 14;
			dotY = 5;
		} else if (GameData.upPressed) {
			dotX = 8;
			dotY = 5;
		} else {
			dotX = 11;
			dotY = 5;
		}
		// Each lie type (2, 5, 3, 4) draws the ball and its lie frame at its own height. During
		// state 500 and the first frames of 700, four arrow cells surround the ball; after that,
		// state 700 shows the 3x3 spin dot, shifted down by 0, 3 or 9 to match the lie. Other lie
		// types draw no ball.
		if (GameData.resultType == 2) {
			Display.drawSprite(x + 2, y - 4, hudSprite, 1);
			Display.drawSprite(x, y + 17, hudSprite, GameData.resultType);
			if (GameCanvas.playState != 500 && (GameCanvas.playState != 700 || GameCanvas.frameCount >= 3)) {
				if (GameCanvas.playState == 700 && GameCanvas.frameCount >= 3) {
					Display.fillRect(x + dotX, y + dotY, 3, 3, 16711680);
				}
			} else {
				GameCanvas.screen.drawClippedSprite(x + 9, y - 3, 0, 0, 7, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 14, y + 3, 7, 0, 14, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 4, y + 3, 14, 0, 21, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 9, y + 9, 21, 0, 28, 7, hudSprite, 43);
			}
		} else if (GameData.resultType == 5) {
			Display.drawSprite(x + 2, y - 1, hudSprite, 1);
			Display.drawSprite(x, y + 14, hudSprite, GameData.resultType);
			if (GameCanvas.playState != 500 && (GameCanvas.playState != 700 || GameCanvas.frameCount >= 3)) {
				if (GameCanvas.playState == 700 && GameCanvas.frameCount >= 3) {
					Display.fillRect(x + dotX, y + dotY + 3, 3, 3, 16711680);
				}
			} else {
				GameCanvas.screen.drawClippedSprite(x + 9, y, 0, 0, 7, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 14, y + 6, 7, 0, 14, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 4, y + 6, 14, 0, 21, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 9, y + 12, 21, 0, 28, 7, hudSprite, 43);
			}
		} else if (GameData.resultType == 3) {
			Display.drawSprite(x + 2, y + 5, hudSprite, 1);
			Display.drawSprite(x, y + 11, hudSprite, GameData.resultType);
			if (GameCanvas.playState != 500 && (GameCanvas.playState != 700 || GameCanvas.frameCount >= 3)) {
				if (GameCanvas.playState == 700 && GameCanvas.frameCount >= 3) {
					Display.fillRect(x + dotX, y + dotY + 9, 3, 3, 16711680);
				}
			} else {
				GameCanvas.screen.drawClippedSprite(x + 9, y + 6, 0, 0, 7, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 14, y + 12, 7, 0, 14, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 4, y + 12, 14, 0, 21, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 9, y + 18, 21, 0, 28, 7, hudSprite, 43);
			}
		} else if (GameData.resultType == 4) {
			Display.drawSprite(x + 2, y + 5, hudSprite, 1);
			Display.drawSprite(x, y + 13, hudSprite, GameData.resultType);
			// Lie 4 keeps the arrows until frame 9 of state 700, while its inner dot test still
			// checks frame 3, so frames 3 to 8 show only the arrows and the dot appears from frame
			// 9.
			if (GameCanvas.playState != 500 && (GameCanvas.playState != 700 || GameCanvas.frameCount >= 9)) {
				if (GameCanvas.playState == 700 && GameCanvas.frameCount >= 3) {
					Display.fillRect(x + dotX, y + dotY + 9, 3, 3, 16711680);
				}
			} else {
				GameCanvas.screen.drawClippedSprite(x + 9, y + 6, 0, 0, 7, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 14, y + 12, 7, 0, 14, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 4, y + 12, 14, 0, 21, 7, hudSprite, 43);
				GameCanvas.screen.drawClippedSprite(x + 9, y + 18, 21, 0, 28, 7, hudSprite, 43);
			}
		}
		// Outside state 700, a fixed value per lie (98, 95, 80, 50) is drawn next to 100 with two
		// fixed glyph cells. During the swing, GameData.bonusPercent replaces them.
		if (GameCanvas.playState != 700) {
			if (GameData.resultType == 2) {
				drawNumber(x - 7, y + 30, 98, 0, 3);
			} else if (GameData.resultType == 5) {
				drawNumber(x - 7, y + 30, 95, 0, 3);
			} else if (GameData.resultType == 3) {
				drawNumber(x - 7, y + 30, 80, 0, 3);
			} else if (GameData.resultType == 4) {
				drawNumber(x - 7, y + 30, 50, 0, 3);
			}
			drawNumber(x + 9, y + 30, 100, 0, 3);
			GameCanvas.screen.drawClippedSprite(x + 4, y + 30, 72, 0, 79, 9, numberFont, 3);
			GameCanvas.screen.drawClippedSprite(x + 25, y + 30, 66, 0, 72, 9, numberFont, 3);
			return;
		}
		drawNumber(x + 4, y + 30, GameData.bonusPercent, 0, 3);
		GameCanvas.screen.drawClippedSprite(x + 19, y + 30, 66, 0, 72, 9, numberFont, 3);
	}

	/**
	 * Passes a gauge position written in 120-unit coordinates through DeviceInput.mapRange with
	 * 200. Every gauge coordinate below goes through it, so the whole layout follows whatever
	 * mapping that method applies.
	 */
	private static int scaleGauge(int value) {
		return DeviceInput.mapRange(value, 120, 200);
	}

	/**
	 * Draws the power bar, the band markers under it and a terrain or slope profile above it. The
	 * bar fills leftward from the zero mark at position 122: a latched bar sized by invertedY,
	 * plus a 2-pixel marker at gaugeValue. The profile drawn depends on whether the shown state is
	 * a putting state (1400 to 2100).
	 */
	private void drawPowerGauge(int x, int y) {
		int gaugeWidth = scaleGauge(138);
		GameCanvas.screen.fillBox(47, y + 1, gaugeWidth + 45, y + 9, 0);
		GameCanvas.screen.drawBox(46, y, 45 + gaugeWidth + 1, y + 10, 16777215);
		Display.drawRect(45, y + 1, 45, y + 9, 16777215);
		Display.drawRect(gaugeWidth + 45 + 2, y + 1, gaugeWidth + 45 + 2, y + 9, 16777215);
		// invertedY follows power only while chargeTicks is 0. Once chargeTicks is non-zero, it
		// keeps the last power seen at zero.
		if (GameData.chargeTicks == 0) {
			invertedY = GameData.power;
		}
		gaugeValue = GameData.power;
		// With GameFlow.valueSetting1 at 0 the moving marker is pinned to the latched value, so it
		// sits at the end of the latched bar.
		if (GameFlow.valueSetting1 == 0 && gaugeValue != invertedY) {
			gaugeValue = invertedY;
		}
		int zeroX = scaleGauge(122);
		int lockedWidth = scaleGauge(invertedY);
		GameCanvas.screen.fillBox(zeroX + 45 - lockedWidth, y + 1, zeroX + 45 + 1, y + 9, 11965203);
		Display.drawRect(zeroX + 45, y + 1, zeroX + 45 + 2, y + 1, 13092807);
		GameCanvas.screen.fillBox(zeroX + 45, y + 2, zeroX + 45 + 2, y + 9, 16777215);
		Display.drawRect(zeroX + 45, y + 9, zeroX + 45 + 2, y + 9, 13092807);
		int currentWidth = scaleGauge(gaugeValue);
		GameCanvas.screen.fillBox(zeroX + 45 - currentWidth, y + 1, zeroX + 45 + 2 - currentWidth, y + 9, 16643940);
		// Nine minor ticks at tickStep spacing along the top edge, and three major ticks every 30
		// units along the bottom edge.
		int tickStep = scaleGauge(12);
		for (int tick = 0; tick < 9; tick++) {
			Display.drawRect(tickStep + 46 + tick * tickStep, y + 1, tickStep + 46 + tick * tickStep, y + 1, 16777215);
		}
		int majorStep = scaleGauge(30);
		for (int tick = 0; tick < 3; tick++) {
			Display.drawRect(majorStep + 46 + tick * majorStep, y + 8, majorStep + 46 + tick * majorStep, y + 9, 16777215);
		}
		int powerX = scaleGauge(144);
		// During a power shot, an animated sprite cycling through three 22-pixel cells sits above
		// the end cap, and the cap takes the other fill colour.
		if (GameData.powerShotFlag) {
			GameCanvas.screen.drawClippedSprite(powerX + 45 - 7, y - 17, GameCanvas.frameCount % 3 * 22, 0, 22 + GameCanvas.frameCount % 3 * 22, 30, hudSprite, 36);
			GameCanvas.screen.fillBox(powerX + 45, y + 1, powerX + 45 + 8, y + 9, 16711935);
		} else {
			GameCanvas.screen.fillBox(powerX + 45, y + 1, powerX + 45 + 8, y + 9, 3224120);
		}
		int unitStyle = -1;
		if (!metricUnits) {
			unitStyle = 1;
		} else if (metricUnits) {
			unitStyle = 4;
		}
		drawNumber(40, y + 13, GameCanvas.menu.levels[GameData.grade], unitStyle, 3);
		// The full level value sits at the left end and half of it (shifted right by one) at
		// position 53.
		drawNumber(DeviceInput.mapRange(53, 120, 200) + 45, y + 13, GameCanvas.menu.levels[GameData.grade] >> 1, unitStyle, 3);
		int strokeX = scaleGauge(143);
		GameCanvas.screen.drawBox(strokeX + 45, y, strokeX + 45 + 10, y + 10, 0);
		Display.drawRect(strokeX + 45, y - 1, strokeX + 45 + 10, y - 1, 16777215);
		Display.drawRect(strokeX + 45, y + 11, strokeX + 45 + 10, y + 11, 16777215);
		Display.drawRect(strokeX + 45 - 1, y, strokeX + 45 - 1, y + 10, 16777215);
		Display.drawRect(strokeX + 45 + 11, y, strokeX + 45 + 11, y + 10, 16777215);
		// The small box at position 143 shows shotCount - 1.
		drawNumber(strokeX + 45 + 3, y + 2, GameData.shotCount - 1, 0, 4);
		int shownState;
		// While paused (2400) the gauge uses GameData.returnState, so the paused screen keeps the
		// profile of the state it interrupted.
		if (GameCanvas.playState == 2400) {
			shownState = GameData.returnState;
		} else {
			shownState = GameCanvas.playState;
		}
		// Outside putting states, the band under the bar marks a centre zone and two flanking
		// zones. Their widths depend on grade (below 4, 4 to 10, 11 and up) and on windLevels[2]
		// (above 225, above 175 up to 225, 125 to 175); below 125 no band is drawn.
		if (shownState < 1400 || shownState > 2100) {
			if (GameData.grade < 4) {
				if (GameData.windLevels[2] > 225) {
					GameCanvas.screen.fillBox(45 + scaleGauge(119), y + 12, 45 + scaleGauge(127), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(110), y + 12, 45 + scaleGauge(118), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(128), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
				} else if (GameData.windLevels[2] > 175 && GameData.windLevels[2] <= 225) {
					GameCanvas.screen.fillBox(45 + scaleGauge(122), y + 12, 45 + scaleGauge(127), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(121), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(128), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
				} else if (GameData.windLevels[2] <= 175 && GameData.windLevels[2] >= 125) {
					GameCanvas.screen.fillBox(45 + scaleGauge(122), y + 12, 45 + scaleGauge(127), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(121), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(128), y + 12, 45 + scaleGauge(133), y + 13, 10558225);
				}
			} else if (GameData.grade >= 4 && GameData.grade < 11) {
				if (GameData.windLevels[2] > 225) {
					GameCanvas.screen.fillBox(45 + scaleGauge(116), y + 12, 45 + scaleGauge(130), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(110), y + 12, 45 + scaleGauge(115), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(131), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
				} else if (GameData.windLevels[2] <= 225 && GameData.windLevels[2] > 175) {
					GameCanvas.screen.fillBox(45 + scaleGauge(119), y + 12, 45 + scaleGauge(130), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(118), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(131), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
				} else if (GameData.windLevels[2] <= 175 && GameData.windLevels[2] >= 125) {
					GameCanvas.screen.fillBox(45 + scaleGauge(119), y + 12, 45 + scaleGauge(130), y + 13, 16158689);
					GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(118), y + 13, 10558225);
					GameCanvas.screen.fillBox(45 + scaleGauge(131), y + 12, 45 + scaleGauge(133), y + 13, 10558225);
				}
			} else if (GameData.windLevels[2] > 225) {
				GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(133), y + 13, 16158689);
				GameCanvas.screen.fillBox(45 + scaleGauge(110), y + 12, 45 + scaleGauge(112), y + 13, 10558225);
				GameCanvas.screen.fillBox(45 + scaleGauge(134), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
			} else if (GameData.windLevels[2] <= 225 && GameData.windLevels[2] > 175) {
				GameCanvas.screen.fillBox(45 + scaleGauge(116), y + 12, 45 + scaleGauge(133), y + 13, 16158689);
				GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(115), y + 13, 10558225);
				GameCanvas.screen.fillBox(45 + scaleGauge(134), y + 12, 45 + scaleGauge(136), y + 13, 10558225);
			} else if (GameData.windLevels[2] <= 175 && GameData.windLevels[2] >= 125) {
				GameCanvas.screen.fillBox(45 + scaleGauge(116), y + 12, 45 + scaleGauge(133), y + 13, 16158689);
				GameCanvas.screen.fillBox(45 + scaleGauge(113), y + 12, 45 + scaleGauge(115), y + 13, 10558225);
			}
		}
		// putting: slope profile of the green
		if (shownState >= 1400 && shownState <= 2100) {
			int graphY = y - 15;
			int graphX = 48;
			int flagLift = 0;
			int graphWidth = DeviceInput.scale(118);
			int lineX = graphX + graphWidth - 1;
			// The profile is drawn right to left from lineX using row 3 of slopeGrid at half
			// height. The first segment joins columns 7 and 6, and each later segment joins the
			// next pair to the left.
			int lineY = graphY + 9 - (GameData.slopeGrid[3][7] >> 1);
			int rise;
			// Grade 13 uses a 16-pixel first segment and six more of 17, grade 14 one of 26 and
			// four of 23, and other grades one of scale(40) and two of scale(39).
			if (GameData.grade == 13) {
				rise = (GameData.slopeGrid[3][6] >> 1) - (GameData.slopeGrid[3][7] >> 1);
				Display.drawRect(lineX, lineY, lineX - 16, lineY - rise, 16711680);
			} else if (GameData.grade == 14) {
				rise = (GameData.slopeGrid[3][6] >> 1) - (GameData.slopeGrid[3][7] >> 1);
				Display.drawRect(lineX, lineY, lineX - 26, lineY - rise, 16711680);
			} else {
				rise = (GameData.slopeGrid[3][6] >> 1) - (GameData.slopeGrid[3][7] >> 1);
				Display.drawRect(lineX, lineY, lineX - DeviceInput.scale(40), lineY - rise, 16711680);
			}
			// The flag is placed only when distance is within levels[grade] * 10. The offset is
			// evaluated left to right: with graphWidth 118, distance 300 and level 50, 117 * 300 /
			// 50 = 702, times 10 is 7020, and divided by 100 that is 70 pixels from the right end.
			if (GameData.distance <= GameCanvas.menu.levels[GameData.grade] * 10) {
				int flagOffset = (graphWidth - 1) * GameData.distance / GameCanvas.menu.levels[GameData.grade] * 10 / 100;
				int segment;
				// flagLift adds a quarter-height step for each full 60 units of distance. When the
				// first segment is flat, it is replaced by the quarter height of the column the
				// count ended on.
				for (segment = 0; segment < GameData.distance / 60; segment++) {
					flagLift += (GameData.slopeGrid[3][5 - segment] >> 2) - (GameData.slopeGrid[3][6 - segment] >> 2);
				}
				if (rise == 0) {
					flagLift = GameData.slopeGrid[3][6 - segment] >> 2;
				}
				drawFlag(lineX - flagOffset, lineY - flagLift + 1 - 5);
			}
			if (GameData.grade == 13) {
				int segmentX = lineX - 16;
				for (int segment = 0; segment < 6; segment++) {
					lineY -= rise;
					rise = (GameData.slopeGrid[3][5 - segment] >> 1) - (GameData.slopeGrid[3][6 - segment] >> 1);
					Display.drawRect(segmentX, lineY, segmentX - 17, lineY - rise, 16711680);
					segmentX -= 17;
				}
			} else if (GameData.grade == 14) {
				int segmentX = lineX - 26;
				for (int segment = 0; segment < 4; segment++) {
					lineY -= rise;
					rise = (GameData.slopeGrid[3][5 - segment] >> 1) - (GameData.slopeGrid[3][6 - segment] >> 1);
					Display.drawRect(segmentX, lineY, segmentX - 23, lineY - rise, 16711680);
					segmentX -= 23;
				}
			} else {
				int segmentX = lineX - DeviceInput.scale(40);
				for (int segment = 0; segment < 2; segment++) {
					lineY -= rise;
					rise = (GameData.slopeGrid[3][5 - segment] >> 1) - (GameData.slopeGrid[3][6 - segment] >> 1);
					Display.drawRect(segmentX, lineY, segmentX - DeviceInput.scale(39), lineY - rise, 16711680);
					segmentX -= DeviceInput.scale(39);
				}
			}
			return;
		}
		// full shot: terrain profile up to the aimed distance
		int graphY = y - 18;
		int graphX = 48;
		int segmentCount = 0;
		int graphWidth = DeviceInput.scale(118);
		// holeSegments counts the remaining distance in 16-unit steps. reachSegments is spinScale
		// times MathUtil.cos of the angle away from 270, divided by 1024 and then by 16.
		int holeSegments = GameData.remaining / 16;
		int angleDelta;
		if (GameData.aimAngle > 270) {
			angleDelta = GameData.aimAngle - 270;
		} else {
			angleDelta = 270 - GameData.aimAngle;
		}
		int reachSegments = GameData.spinScale * MathUtil.cos(angleDelta) / 1024 / 16;
		int startIndex;
		// startIndex is the last profile entry minus the segments still left after subtracting
		// distance/160. Zero or negative becomes 1, the reach is capped at startIndex, and
		// startIndex is capped at the last entry; a reach of 0 becomes 1 before the division.
		if ((startIndex = MapLoader.mapClubArray.length - 1 - (holeSegments - GameData.distance / 160)) == 0 || startIndex < 0) {
			startIndex = 1;
		}
		if (reachSegments > startIndex) {
			reachSegments = startIndex;
		}
		if (startIndex >= MapLoader.mapClubArray.length) {
			startIndex = MapLoader.mapClubArray.length - 1;
		}
		int lineX = graphX + graphWidth - 1;
		int lineY = graphY + 9 - MapLoader.mapClubArray[startIndex];
		int rise = MapLoader.mapClubArray[startIndex - 1] / 2;
		if (reachSegments == 0) {
			reachSegments = 1;
		}
		// step is graphWidth / reach, rounded up when there is a remainder, and it drops by one
		// after that many loop segments. For graphWidth 118 and reach 5 the remainder is 3, so the
		// first segment and the first three loop segments are 24 wide and later ones 23. An exact
		// division sets remainder to -1 so the drop never happens, and a negative step loses its
		// sign.
		int step = graphWidth / reachSegments;
		int remainder;
		if ((remainder = graphWidth - step * reachSegments) != 0) {
			step++;
		} else {
			remainder = -1;
		}
		if (step < 0) {
			step = -step;
		}
		Display.drawRect(lineX, lineY, lineX - step, lineY - rise, 16711680);
		int endIndex;
		if ((endIndex = startIndex - reachSegments) < 0) {
			endIndex = 0;
		}
		// The flag height starts at 4 and adds every profile value from startIndex - 1 down to
		// endIndex + 1 without halving, while the drawn segments use half values.
		if (GameData.distance <= GameCanvas.menu.levels[GameData.grade] * 10) {
			int flagOffset = (graphWidth - 1) * GameData.distance / GameCanvas.menu.levels[GameData.grade] * 10 / 100;
			int flagLift = 4;
			for (int index = startIndex - 1; index > endIndex; index--) {
				flagLift += MapLoader.mapClubArray[index];
			}
			drawFlag(graphX + (graphWidth - 1) - flagOffset, graphY + 5 - flagLift);
		}
		// Normal lies walk from startIndex - 1 down to endIndex + 1. Each segment starts where the
		// previous one ended and rises by half of the next profile value.
		if (!GameData.inHazard) {
			for (int index = startIndex - 1; index > endIndex; index--) {
				lineX -= step;
				lineY -= rise;
				rise = MapLoader.mapClubArray[index] / 2;
				Display.drawRect(lineX, lineY, lineX - step, lineY - rise, 16711680);
				if (++segmentCount == remainder) {
					step--;
				}
			}
		} else {
			int index = endIndex;
			for (int count = startIndex - 1; count < endIndex; count++) {
				lineX -= step;
				lineY -= rise;
				rise = MapLoader.mapClubArray[index] / 2;
				if (45 > lineX - step) {
					Display.drawRect(lineX, lineY, 48, lineY - rise, 16711680);
					return;
				}
				Display.drawRect(lineX, lineY, lineX - step, lineY - rise, 16711680);
				if (++segmentCount == remainder) {
					step--;
				}
				index--;
			}
		}
	}

	/**
	 * Scales x, then draws the value with suffix 6 in font 7, which adds a sign cell for non-zero
	 * values and the points title after the digits.
	 */
	private static void drawPoints(int x, int y, int value) {
		drawNumber(DeviceInput.scale(x), y, value, 6, 7);
	}

	/**
	 * Always lets drawNumberOptionalSign draw the sign cell wherever the suffix calls for one.
	 */
	public static void drawNumber(int x, int y, int value, int suffix, int font) {
		drawNumberOptionalSign(x, y, value, suffix, font, true);
	}

	/**
	 * Draws value using digit cells cut from numberFont frame font, then an optional suffix.
	 * Suffixes 5 to 8 can put a sign cell before the digits, and suffixes 1 to 6 and 9 add text or
	 * a glyph after them. Suffix 1 first converts the value through scaleToScreen for fonts 1 to 3
	 * and is then handled as suffix 4. Cell width, height and spacing come from the font index,
	 * and an unknown font leaves them at 0.
	 */
	public static void drawNumberOptionalSign(int x, int y, int value, int suffix, int font, boolean withSign) {
		int negative = 0;
		if (suffix == 1) {
			if (font == 2 || font == 1 || font == 3) {
				value = GameCanvas.scaleToScreen(value);
			}
			suffix = 4;
		}
		// A negative value is drawn as its magnitude; the negative flag only decides the sign
		// cell.
		if (value < 0) {
			negative = 1;
			value = -value;
		}
		short digits = (short) MathUtil.digitCount((long) value);
		int digitWidth = 0;
		int digitHeight = 0;
		int spacing = 0;
		int drawX = x;
		int drawY = y;
		// Font 3 spacing is +1 when suffix is 3 and -1 otherwise; the other fonts have fixed
		// metrics.
		switch (font) {
			case 0:
				digitWidth = 10;
				digitHeight = 13;
				spacing = 1;
				break;
			case 1:
			case 2:
				digitWidth = 7;
				digitHeight = 9;
				spacing = -1;
				break;
			case 3:
				if (suffix == 3) {
					digitWidth = 6;
					digitHeight = 9;
					spacing = 1;
					break;
				}
				digitWidth = 6;
				digitHeight = 9;
				spacing = -1;
				break;
			case 4:
				digitWidth = 5;
				digitHeight = 7;
				spacing = 1;
				break;
			case 5:
				digitWidth = 19;
				digitHeight = 21;
				spacing = -3;
				break;
			case 6:
				digitWidth = 8;
				digitHeight = 9;
				spacing = -1;
				break;
			case 7:
				digitWidth = 7;
				digitHeight = 9;
				spacing = -1;
				break;
			default:
				break;
		}
		// Zero never gets a sign. Negative values get the negative cell for suffix 5 or 7 (6
		// pixels) or 6 or 8 (8 pixels from frame 7), and positive values get the positive cell
		// only for suffix 6, 7 or 8. Other suffixes print the magnitude with no sign.
		if (withSign) {
			if (negative != 0) {
				if (suffix == 5) {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, 94, 0, 101, 9, numberFont, 2);
					drawX += 6;
				} else if (suffix == 7) {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, 94, 0, 101, 9, numberFont, 2);
					drawX += 6;
				} else if (suffix == 6 || suffix == 8) {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, 167, 0, 174, 9, numberFont, 7);
					drawX += 8;
				}
			} else if (value != 0) {
				if (suffix != 6 && suffix != 8) {
					if (suffix == 7) {
						GameCanvas.screen.drawClippedSprite(drawX, drawY, 87, 0, 94, 9, numberFont, 2);
						drawX += 6;
					}
				} else {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, 160, 0, 167, 9, numberFont, 7);
					drawX += 8;
				}
			}
		}
		// Digits are drawn from the most significant down, so 305 gives 3, 0 and 5. In font 0,
		// every digit except the last first steps back half a cell: two digits at x 13 land at 8
		// and 19, while a single digit stays at 13.
		for (int digit = digits; digit >= 1; digit--) {
			int digitValue;
			if (digit == 1) {
				digitValue = value % 10;
			} else {
				digitValue = value / MathUtil.pow10(10, (short) (digit - 1)) % 10;
				if (font == 0) {
					drawX -= digitWidth >> 1;
				}
			}
			GameCanvas.screen.drawClippedSprite(drawX, drawY, digitValue * digitWidth, 0, digitValue * digitWidth + digitWidth, digitHeight, numberFont, font);
			drawX += digitWidth + spacing;
		}
		if (suffix == 1) {
			if (font == 1) {
				GameCanvas.screen.drawClippedSprite(drawX + 2, drawY, digitWidth * 10, 0, digitWidth * 10 + digitWidth, digitHeight, numberFont, font);
				return;
			}
			GameCanvas.screen.drawClippedSprite(drawX + 2, drawY, digitWidth * 10, 0, digitWidth * 10 + digitWidth, digitHeight, numberFont, font);
			return;
		}
		// Suffix 2 adds a unit chosen by GameData.timer: 8 draws cell 99 to 109, 9 draws cell 109
		// to 115 except for grades 11 and 12, and 10 draws special string 19/0. Other timer values
		// add nothing.
		if (suffix == 2) {
			if (GameData.timer == 8) {
				GameCanvas.screen.drawClippedSprite(drawX, drawY, 99, 0, 109, digitHeight, numberFont, font);
				return;
			}
			if (GameData.timer == 9) {
				if (GameData.grade != 11 && GameData.grade != 12) {
					GameCanvas.screen.drawClippedSprite(drawX + 1, drawY, 109, 0, 115, digitHeight, numberFont, font);
					return;
				}
			} else if (GameData.timer == 10) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(19, 0), drawX, drawY, 0);
				return;
			}
		} else {
			// Suffix 3 appends a level label from turnCount: 4 or more uses label 3, 1 to 3 use
			// turnCount - 1, and 0 or below is clamped to 0; special string 17/4 follows. Suffix 9
			// does the same from CourseData.table[8][4] without the trailing string.
			if (suffix == 3) {
				int level;
				int labelIndex;
				if ((level = GameData.turnCount) >= 4) {
					labelIndex = 3;
				} else {
					labelIndex = level % 4 - 1;
				}
				if (labelIndex < 0) {
					labelIndex = 0;
				}
				String levelText = new StringBuffer().append(DeviceInput.getSpecialString(17, labelIndex)).append(" ").append(DeviceInput.getSpecialString(17, 4)).toString();
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, levelText, drawX + 1, drawY, 0);
				return;
			}
			if (suffix == 4) {
				GameCanvas.screen.drawClippedSprite(drawX + 2, drawY, 77, 0, 87, digitHeight, numberFont, 2);
				return;
			}
			if (suffix == 5) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getTitle(136), drawX + 5, drawY, 0);
				return;
			}
			if (suffix == 6) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getTitle(136), drawX + 2, drawY, 0);
				return;
			}
			if (suffix == 9) {
				int level;
				int labelIndex;
				if ((level = CourseData.table[8][4]) >= 4) {
					labelIndex = 3;
				} else {
					labelIndex = level % 4 - 1;
				}
				if (labelIndex < 0) {
					labelIndex = 0;
				}
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(17, labelIndex), drawX + 1, drawY, 0);
			}
		}
	}

	/**
	 * Scales x and forwards to drawDistanceValue with font 2 and centring off.
	 */
	public static void drawDistance(int x, int y, int value, int font) {
		drawDistanceValue(DeviceInput.scale(x), y, value, 2, false);
	}

	/**
	 * Prints a distance with a separator before its last digit, followed by a unit cell. When
	 * centred, the x argument is replaced by a position computed from the digit count.
	 */
	private static void drawDistanceValue(int x, int y, int value, int font, boolean centered) {
		// stored in tenths; converted to the other unit when not metric
		if (!metricUnits) {
			// The conversion keeps tenths: 1000 becomes 0.9144 * 100.0 * 10.0 = 914.4, truncated
			// to 914.
			value = (int) (0.9144 * (value / 10.0) * 10.0);
		}
		// A negative value gets 0 digits, so the digit loop does not run and only the unit cell is
		// drawn.
		short digits;
		if (value < 0) {
			digits = 0;
		} else {
			digits = (short) MathUtil.digitCount((long) value);
		}
		int drawX = x;
		int drawY = y;
		// Centring assumes 7 pixels per digit plus one extra cell: three digits on a 240-pixel
		// screen start at (240 - 28) / 2 = 106.
		if (centered) {
			drawX = GameCanvas.screenWidth - 7 * (digits + 1) >> 1;
		}
		// A single-digit value is shown as a 0 cell, the separator and then the digit, so 7 reads
		// as 0, separator, 7.
		if (digits == 1) {
			int tenths = value % 10;
			GameCanvas.screen.drawClippedSprite(drawX, drawY, 0, 0, 7, 9, numberFont, font);
			if (font == 1) {
				GameCanvas.screen.drawClippedSprite(drawX + 8, drawY, 157, 0, 160, 9, numberFont, font);
			} else if (font == 2) {
				GameCanvas.screen.drawClippedSprite(drawX + 8, drawY, 129, 0, 132, 9, numberFont, font);
			}
			GameCanvas.screen.drawClippedSprite(drawX + 7 + 5, drawY, tenths * 7, 0, tenths * 7 + 7, 9, numberFont, font);
			if (!metricUnits) {
				GameCanvas.screen.drawClippedSprite(drawX + 14 + 6, drawY, 77, 0, 87, 9, numberFont, 2);
				return;
			}
			if (metricUnits) {
				GameCanvas.screen.drawClippedSprite(drawX + 14 + 6, drawY, 77, 0, 87, 9, numberFont, 2);
				return;
			}
		} else {
			// Multi-digit values put the separator after the tens digit, so 1234 reads 123,
			// separator, 4. Digits advance 6 pixels each, and 12 after the separator.
			for (int digit = digits; digit >= 1; digit--) {
				int digitValue;
				if (digit == 1) {
					digitValue = value % 10;
				} else {
					digitValue = value / MathUtil.pow10(10, (short) (digit - 1)) % 10;
				}
				if (digit == 2) {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, digitValue * 7, 0, digitValue * 7 + 7, 9, numberFont, font);
					if (font == 1) {
						GameCanvas.screen.drawClippedSprite(drawX + 8, drawY, 157, 0, 160, 9, numberFont, font);
					} else if (font == 2) {
						GameCanvas.screen.drawClippedSprite(drawX + 8, drawY, 129, 0, 132, 9, numberFont, font);
					}
					drawX += 12;
				} else {
					GameCanvas.screen.drawClippedSprite(drawX, drawY, digitValue * 7, 0, digitValue * 7 + 7, 9, numberFont, font);
					drawX += 6;
				}
			}
			if (!metricUnits) {
				GameCanvas.screen.drawClippedSprite(drawX + 2, drawY, 77, 0, 87, 9, numberFont, 2);
				return;
			}
			if (metricUnits) {
				GameCanvas.screen.drawClippedSprite(drawX + 2, drawY, 77, 0, 87, 9, numberFont, 2);
			}
		}
	}

	/**
	 * Draws frame 14 at GameData.ballScreenPos, shifted by the device offset and the camera
	 * scroll.
	 */
	private static void drawBallMarker() {
		Display.drawSprite(GameData.ballScreenPos.x - DeviceInput.getOffset(), GameData.ballScreenPos.y - Camera.scrollY, hudSprite, 14);
	}

	/**
	 * Perspective grid for the green: near and far edges, plus rows whose count and depth depend
	 * on grade (13 has depth 118, 14 has 104, 15 has 74). Eight lines run from 30-pixel spacing at
	 * the near edge to slant spacing minus skew at the far edge, then a box is drawn around
	 * GameData.holePos and the cup is filled. Grades other than 13 to 15 leave depth 0, so the far
	 * edge lies on the near row.
	 */
	private static void drawGreenGrid(int x, int y) {
		Point cupTopLeft = new Point();
		Point cupBottomRight = new Point();
		int depth = 0;
		int slant = 0;
		int skew = 0;
		GameCanvas.screen.drawHLine(x - 72, y - 32, x + 108, 9697111);
		GameCanvas.screen.drawHLine(x - 61, y - 56, x + 97, 9697111);
		if (GameData.grade == 13) {
			GameCanvas.screen.drawHLine(x - 34, y - 113, x + 70, 9697111);
			GameCanvas.screen.drawHLine(x - 38, y - 104, x + 74, 9697111);
			GameCanvas.screen.drawHLine(x - 45, y - 90, x + 81, 9697111);
			GameCanvas.screen.drawHLine(x - 51, y - 74, x + 87, 9697111);
			depth = 118;
			slant = 14;
			skew = 0;
		} else if (GameData.grade == 14) {
			GameCanvas.screen.drawHLine(x - 38, y - 104, x + 74, 9697111);
			GameCanvas.screen.drawHLine(x - 44, y - 90, x + 80, 9697111);
			GameCanvas.screen.drawHLine(x - 51, y - 74, x + 87, 9697111);
			depth = 104;
			slant = 16;
			skew = 7;
		} else if (GameData.grade == 15) {
			GameCanvas.screen.drawHLine(x - 51, y - 74, x + 87, 9697111);
			depth = 74;
			slant = 20;
			skew = 21;
		}
		GameCanvas.screen.drawHLine(x - 87, y, x + 123, 9697111);
		GameCanvas.screen.drawHLine(x - 31, y - depth, x + 67, 9697111);
		for (int line = 0; line < 8; line++) {
			Display.drawRect(x - 87 + line * 30, y, x - 31 + line * slant - skew, y - depth, 9697111);
		}
		// The box spans holePos.x - 5 to holePos.x + 9 and holePos.y - 6 to holePos.y + 6, around
		// the cup filled from holePos to holePos + (4, 1).
		cupTopLeft.x = GameData.holePos.x - 7 + 2 - DeviceInput.getOffset();
		cupBottomRight.x = GameData.holePos.x + 11 - 2 - DeviceInput.getOffset();
		cupTopLeft.y = GameData.holePos.y - 8 + 2;
		cupBottomRight.y = GameData.holePos.y + 8 - 2;
		GameCanvas.screen.drawBox(cupTopLeft.x, cupTopLeft.y - Camera.scrollY, cupBottomRight.x, cupBottomRight.y - Camera.scrollY, 16777215);
		GameCanvas.screen.fillBox(GameData.holePos.x - DeviceInput.getOffset(), GameData.holePos.y - Camera.scrollY, GameData.holePos.x + 4 - DeviceInput.getOffset(), GameData.holePos.y + 1 - Camera.scrollY, 0);
	}

	/**
	 * Draws two 60-pixel card halves, the front nine above the back nine. Each half shows its
	 * current hole range with hole numbers, the MapLoader.freeSpace values, strokes, putts and
	 * per-hole scores, plus totals on page 1. Page 0 draws six hole columns and page 1 draws three
	 * plus a totals column, and blinking arrows mark the half selected by GameData.cardHalf.
	 */
	private void drawScorecard() {
		int rowY = 20;
		int centerX = GameCanvas.screen.width >> 1;
		int right = GameCanvas.screenWidth - 32;
		int blink = GameCanvas.frameCount % 6;
		int frontPar = 0;
		int frontStrokes = 0;
		drawPoints(7, 10, GameData.totalPoints);
		GameCanvas.screen.drawHLine(0, 20, GameCanvas.screenWidth, 1135636);
		GameCanvas.screen.drawHLine(0, 21, GameCanvas.screenWidth, 2660392);
		GameCanvas.screen.drawHLine(0, 170, GameCanvas.screenWidth, 2660392);
		GameCanvas.screen.drawHLine(0, 171, GameCanvas.screenWidth, 1135636);
		GameCanvas.screen.fillBox(0, 22, 16 + GameCanvas.screenWidth, 169, 6998840);
		for (int half = 0; half < 2; half++) {
			GameCanvas.screen.drawBox(17, rowY + 21, right + 16 - 2, rowY + 72, 16777215);
			for (int line = 0; line < 3; line++) {
				GameCanvas.screen.drawHLine(17, rowY + 21 + line * 12, right + 16 - 2, 16777215);
			}
			GameCanvas.screen.fillBox(18, rowY + 22, right + 16 - 3, rowY + 32, 16761537);
			GameCanvas.screen.fillBox(18, rowY + 34, right + 16 - 3, rowY + 44, 9681137);
			GameCanvas.screen.fillBox(18, rowY + 34 + 12, right + 16 - 3, rowY + 59 + 12, 16243559);
			GameCanvas.screen.drawHLine(17, rowY + 60, right + 16 - 2, 16777215);
			GameCanvas.screen.drawVLine(63, rowY + 22, rowY + 72, 16777215);
			if (GameData.cardPageFront == 0 && half == 0 || GameData.cardPageBack == 0 && half == 1) {
				for (int column = 0; column < 6; column++) {
					GameCanvas.screen.drawVLine(79 + (column << 4), rowY + 22, rowY + 72, 16777215);
				}
			} else {
				for (int column = 0; column < 3; column++) {
					GameCanvas.screen.drawVLine(79 + (column << 4), rowY + 22, rowY + 72, 16777215);
				}
				GameCanvas.screen.drawVLine(136, rowY + 22, rowY + 72, 16777215);
			}
			GameCanvas.screen.drawVLine(229, rowY + 22, rowY + 72, 16777215);
			GameCanvas.screen.drawClippedSprite(20, rowY + 23, 80, 0, 108, 9, numberFont, 6);
			rowY += 60;
		}
		// After the two frame passes rowY is 140; subtracting 120 brings it back to 20, so the
		// contents line up with the frames.
		rowY -= 120;
		if (GameData.cardHalf == 0) {
			GameCanvas.screen.drawClippedSprite(5 + blink / 3 * 3, rowY + 8 + 30, 0, 0, 5, 7, hudSprite, 46);
			GameCanvas.screen.drawClippedSprite(right + 20 - blink / 3 * 3, rowY + 8 + 30, 5, 0, 10, 7, hudSprite, 46);
			GameCanvas.screen.drawClippedSprite(5, rowY + 90 + 8, 0, 0, 5, 7, hudSprite, 44);
			GameCanvas.screen.drawClippedSprite(right + 20, rowY + 90 + 8, 5, 0, 10, 7, hudSprite, 44);
		} else if (GameData.cardHalf == 1) {
			GameCanvas.screen.drawClippedSprite(5, rowY + 8 + 30, 0, 0, 5, 7, hudSprite, 44);
			GameCanvas.screen.drawClippedSprite(right + 20, rowY + 8 + 30, 5, 0, 10, 7, hudSprite, 44);
			GameCanvas.screen.drawClippedSprite(5 + blink / 3 * 3, rowY + 90 + 8, 0, 0, 5, 7, hudSprite, 46);
			GameCanvas.screen.drawClippedSprite(right + 20 - blink / 3 * 3, rowY + 90 + 8, 5, 0, 10, 7, hudSprite, 46);
		}
		GameCanvas.screen.drawClippedSprite(centerX - 3, rowY + 8 + blink / 3 * 3, 0, 0, 7, 5, hudSprite, 45);
		GameCanvas.screen.drawClippedSprite(centerX - 3, rowY + 80 + 63 - blink / 3 * 3, 7, 0, 14, 5, hudSprite, 45);
		// Only the selected half updates its hole range; the other half keeps the page it last
		// showed.
		if (GameData.cardHalf == 0) {
			if (GameData.cardPageFront == 0) {
				this.frontFirst = 0;
				frontLast = 6;
			} else if (GameData.cardPageFront == 1) {
				this.frontFirst = 6;
				frontLast = 9;
			}
		} else if (GameData.cardHalf == 1) {
			if (GameData.cardPageBack == 0) {
				this.backFirst = 0;
				backLast = 6;
			} else if (GameData.cardPageBack == 1) {
				this.backFirst = 6;
				backLast = 9;
			}
		}
		for (int hole = this.frontFirst; hole < frontLast; hole++) {
			drawNumber(71 + 16 * (hole - this.frontFirst), rowY + 23, hole + 1, 0, 6);
			drawNumber(71 + 16 * (hole - this.frontFirst), rowY + 35, MapLoader.freeSpace[hole + GameData.gameType * 18], 0, 2);
			if (GameData.holeStrokes[hole] != 0) {
				if (MathUtil.digitCount((long) GameData.holeStrokes[hole]) == 1) {
					drawNumber(68 + 16 * (hole - this.frontFirst), rowY + 48, GameData.holeStrokes[hole], 0, 1);
				} else {
					drawNumber(63 + 16 * (hole - this.frontFirst), rowY + 48, GameData.holeStrokes[hole], 0, 1);
				}
			}
			if (GameData.holePutts[hole] != 0) {
				if (MathUtil.digitCount((long) GameData.holePutts[hole]) == 1) {
					drawNumber(74 + 16 * (hole - this.frontFirst), rowY + 52, GameData.holePutts[hole], 0, 4);
				} else {
					drawNumber(69 + 16 * (hole - this.frontFirst), rowY + 52, GameData.holePutts[hole], 0, 4);
				}
			}
		}
		// frontPar and frontStrokes always sum all nine front holes, whichever page is shown.
		for (int hole = 0; hole < 9; hole++) {
			frontPar += MapLoader.freeSpace[hole + GameData.gameType * 18];
			frontStrokes += GameData.holeStrokes[hole];
		}
		// Score marks are drawn only for finished holes, below holeNo - 1, as the positive or
		// negative sign cell followed by the magnitude.
		for (int hole = this.frontFirst; hole < Math.min(GameData.holeNo - 1, frontLast); hole++) {
			if (GameData.holeScores[hole] > 0) {
				GameCanvas.screen.drawClippedSprite(65 + 16 * (hole - this.frontFirst), rowY + 62, 87, 0, 94, 9, numberFont, 2);
			} else if (GameData.holeScores[hole] < 0) {
				GameCanvas.screen.drawClippedSprite(65 + 16 * (hole - this.frontFirst), rowY + 62, 94, 0, 101, 9, numberFont, 2);
			}
			drawNumber(72 + 16 * (hole - this.frontFirst), rowY + 62, MathUtil.abs(GameData.holeScores[hole]), 0, 2);
		}
		if (GameData.cardPageFront == 1) {
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getString(186, 1), 114, rowY + 24 - 1, 0);
			drawNumber(117, rowY + 35, frontPar, 0, 2);
			if (MathUtil.digitCount((long) frontStrokes) > 1) {
				drawNumber(117, rowY + 49, frontStrokes, 0, 1);
			} else {
				drawNumber(121, rowY + 49, frontStrokes, 0, 1);
			}
			if (GameData.scoreToPar > 0) {
				GameCanvas.screen.drawClippedSprite(138, rowY + 62, 87, 0, 94, 9, numberFont, 2);
			} else if (GameData.scoreToPar < 0) {
				GameCanvas.screen.drawClippedSprite(138, rowY + 62, 94, 0, 101, 7, numberFont, 2);
			}
			if (MathUtil.digitCount((long) MathUtil.abs(GameData.scoreToPar)) > 1) {
				drawNumber(144, rowY + 62, MathUtil.abs(GameData.scoreToPar), 0, 2);
			} else {
				drawNumber(148, rowY + 62, MathUtil.abs(GameData.scoreToPar), 0, 2);
			}
		}
		int backPar = 0;
		int backStrokes = 0;
		rowY += 60;
		for (int hole = this.backFirst; hole < backLast; hole++) {
			drawNumber(64 + 16 * (hole - this.backFirst), rowY + 23, hole + 10, 0, 6);
			drawNumber(71 + 16 * (hole - this.backFirst), rowY + 35, MapLoader.freeSpace[hole + 9 + GameData.gameType * 18], 0, 2);
			if (GameData.holeStrokes[hole + 9] != 0) {
				drawNumber(68 + 16 * (hole - this.backFirst), rowY + 48, GameData.holeStrokes[hole + 9], 0, 1);
			}
			if (GameData.holePutts[hole + 9] != 0) {
				drawNumber(74 + 16 * (hole - this.backFirst), rowY + 52, GameData.holePutts[hole + 9], 0, 4);
			}
		}
		// backStrokes adds both halves, so the back-nine totals column shows strokes for all 18
		// holes, while backPar covers only the back nine.
		for (int hole = 0; hole < 9; hole++) {
			backPar += MapLoader.freeSpace[hole + 9 + GameData.gameType * 18];
			backStrokes = backStrokes + GameData.holeStrokes[hole + 9] + GameData.holeStrokes[hole];
		}
		for (int hole = this.backFirst + 9; hole < Math.min(GameData.holeNo - 1, backLast + 9); hole++) {
			if (GameData.holeScores[hole] > 0) {
				GameCanvas.screen.drawClippedSprite(65 + 16 * (hole - 9 - this.backFirst), rowY + 62, 87, 0, 94, 9, numberFont, 2);
			} else if (GameData.holeScores[hole] < 0) {
				GameCanvas.screen.drawClippedSprite(65 + 16 * (hole - 9 - this.backFirst), rowY + 62, 94, 0, 101, 9, numberFont, 2);
			}
			drawNumber(72 + 16 * (hole - 9 - this.backFirst), rowY + 62, MathUtil.abs(GameData.holeScores[hole]), 0, 2);
		}
		if (GameData.cardPageBack == 1) {
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getString(186, 0), 118, rowY + 24 - 1, 0);
			drawNumber(117, rowY + 35, backPar, 0, 2);
			if (MathUtil.digitCount((long) backStrokes) > 1) {
				drawNumber(117, rowY + 49, backStrokes, 0, 1);
			} else {
				drawNumber(121, rowY + 49, backStrokes, 0, 1);
			}
			if (GameData.scoreToPar > 0) {
				GameCanvas.screen.drawClippedSprite(138, rowY + 62, 87, 0, 94, 9, numberFont, 2);
			} else if (GameData.scoreToPar < 0) {
				GameCanvas.screen.drawClippedSprite(138, rowY + 62, 94, 0, 101, 7, numberFont, 2);
			}
			if (MathUtil.digitCount((long) MathUtil.abs(GameData.scoreToPar)) > 1) {
				drawNumber(144, rowY + 62, MathUtil.abs(GameData.scoreToPar), 0, 2);
			} else {
				drawNumber(148, rowY + 62, MathUtil.abs(GameData.scoreToPar), 0, 2);
			}
		}
		// rowY goes back to the front half, so the loop writes the row titles and the player name
		// on both halves.
		rowY -= 60;
		for (int half = 0; half < 2; half++) {
			if (GameData.cardPageFront == 1 && half == 0 || GameData.cardPageBack == 1 && half == 1) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, "+", 145, rowY + 24 - 1, 0);
			}
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getTitle(155), 20, rowY + 63, 0);
			BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(0), 20, rowY + 36 - 1, 0);
			// The player row is titled by GameData.charType: 0 and 1 pick labels 55 and 56, and
			// any other value picks label 71. These are the same labels the standings use for the
			// player's character.
			if (GameData.charType == 0) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(55), 20, rowY + 50, 0);
			} else if (GameData.charType == 1) {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(56), 20, rowY + 50, 0);
			} else {
				BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getLabel(71), 20, rowY + 50, 0);
			}
			rowY += 60;
		}
	}

	/**
	 * Fills the screen with color, then tiles tileSprite 60 pixels apart in rows 35 pixels apart.
	 * After each even row the shift becomes 30, so odd rows sit half a step to the right. Wide
	 * screens compute the column count from the tile width, while screens 176 wide or less always
	 * draw three columns.
	 */
	final void drawPatternBackground(int color) {
		int shift = 0;
		Display.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, color);
		int rows = GameCanvas.screenHeight / tileSprite.frameHeight(0);
		int columns = GameCanvas.screenWidth / (tileSprite.frameWidth(0) + 16) + 1;
		// every other row is shifted to stagger the tiles
		if (GameCanvas.screenWidth > 176) {
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					Display.drawSprite(5 + column * 60 + shift, 10 + row * 35, tileSprite, 0);
				}
				if (row != 0 && row != 2 && row != 4 && row != 6 && row != 8) {
					shift = 0;
				} else {
					shift = 30;
				}
			}
		} else {
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < 3; column++) {
					Display.drawSprite(5 + column * 60 + shift, 10 + row * 35, tileSprite, 0);
				}
				if (row != 0 && row != 2 && row != 4) {
					shift = 0;
				} else {
					shift = 30;
				}
			}
		}
	}

	/**
	 * Draws a 6-pixel pole from y up to y - 5 with a 3-by-2 pennant at its top right; callers pass
	 * y as the base of the pole.
	 */
	private static void drawFlag(int x, int y) {
		Display.drawRect(x, y, x, y - 5, 0);
		Display.drawRect(x + 1, y - 4, x + 3, y - 4, 16711680);
		Display.drawRect(x + 1, y - 3, x + 3, y - 3, 16711680);
	}
}
