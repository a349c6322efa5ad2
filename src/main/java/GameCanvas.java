/*
 * Runs the game's top-level loop and state machine on a javax.microedition canvas. It is a lazily
 * built singleton that owns a full-screen back buffer and a worker thread. The thread sleeps one
 * tick, calls into the base class and counts frames. Each render call hands the back buffer to the
 * menu flow in phase 100 or to the game data in phase 200, then copies the buffer to the screen.
 * Key events are translated for the current menu section or play state and left in lastKey for the
 * state handlers. setMenuState and setPlayState switch states, reset frame counters and build the
 * localized text pages shown on entry; the pause hook parks active play in state 2400 and the
 * resume hook restarts sound one second later.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.kwis.msp.lcdui.Jlet;

public final class GameCanvas extends org.kwis.msp.lcdui.f implements Runnable
{
	/**
	 * Flipped on every press that translates to key code 48; nothing else in this class writes it.
	 */
	private boolean zeroKeyToggle;

	/**
	 * Holds the single canvas created by getInstance; it stays null until the first call.
	 */
	private static GameCanvas instance = null;

	/**
	 * Assigned from the render method's argument on the first frame only, and later frames keep
	 * that first object.
	 */
	public static org.kwis.msp.lcdui.a currentScreen;
	public static Display screen;
	public static SoundManager effectPlayer;
	public static GameData gameData;
	public static GameFlow options;
	public static int screenWidth;
	public static int screenHeight;
	private static int playPhase; // top-level state: 100 = menu, 200 = game
	public static int menuState; // current menu section
	public static int playState; // sub-state of the game phase
	private static boolean resetFrames; // set on a play state change; the run loop then resets frameCount
	public static int lastKey; // last translated key code
	public static int frameCount;
	public boolean exitRequested;
	public boolean helpShown;
	/**
	 * These four fields carry the frame-rate measurement: the time of the latest frame, the start
	 * of the current window, the last computed rate, and the number of frames counted in the
	 * window so far.
	 */
	private static long lastFrameTime;
	private static long fpsWindowStart;
	private static long fps;
	private static int frameCounter;
	public static DataLoader menu;
	public static boolean soundOn = false;
	/**
	 * Written only by setClip and read back in the run loop; the constructor widens the width and
	 * height to the full screen.
	 */
	private static int clipX = 0, clipY = 0, clipWidth = 0, clipHeight = 0;
	/**
	 * Set by the pause hook and cleared by the resume hook; while true, the render method skips
	 * all state updates and only recopies the existing back buffer.
	 */
	private boolean paused;
	/**
	 * Long.MAX_VALUE means no sound restart is scheduled; the resume hook sets a real deadline and
	 * the run loop restores MAX_VALUE once the restart has run.
	 */
	private long resumeDeadline;
	private boolean hasFocus;
	private boolean waitingResume;
	private Image backBuffer;
	private Graphics backBufferGraphics;
	private Graphics screenGraphics;
	/**
	 * Guards against a second worker thread in startApp and stops the run loop after an exit
	 * request.
	 */
	private boolean running;

	public GameCanvas()
	{
		org.kwis.msp.lcdui.b.a(GameJlet.instance);
		zeroKeyToggle = false;
		exitRequested = false;
		helpShown = false;
		this.resumeDeadline = Long.MAX_VALUE;
		this.hasFocus = false;
		this.waitingResume = false;
		this.running = false;

		// The order matters here: screenWidth and screenHeight must be assigned before the back
		// buffer and the clip size use them, and gameData and options are created only after the
		// device settings and languages are loaded.
		screen = new Display();
		new ResourceReader();
		effectPlayer = new SoundManager();
		menu = new DataLoader();
		super.a(true);
		frameCount = 0;
		GameCanvas.screenWidth = a();
		GameCanvas.screenHeight = b();
		frameCounter = 0;

		fpsWindowStart = System.currentTimeMillis();
		GameData.displayOption = 0;
		// Calling setPlayState this early works only because state 100 matches none of the cases
		// that read gameData, which is assigned later in this constructor.
		setPlayState(100);
		clipWidth = screenWidth;
		clipHeight = screenHeight;

		// The back buffer is sized to the screen so that each frame can be copied to the screen in
		// one drawImage call.
		backBuffer = Image.createImage(screenWidth, screenHeight);
		backBufferGraphics = backBuffer.getGraphics();

		screen.width = screenWidth;
		screen.height = screenHeight;

		DeviceInput.loadSettings();
		DeviceInput.loadLanguages();
		gameData = new GameData(this);
		options = new GameFlow(this);

		System.gc();

		// start on the language selection when several languages are available
		setGameState(100);
		// With sound enabled and more than one language (extraSpacing > 1) the menu opens at 1480;
		// with one language, or with sound off, it opens at 1470.
		if (DeviceInput.soundEnabled && BitmapFont.extraSpacing > 1)
		{
			setMenuState(1480);
			return;
		}
		setMenuState(1470);
	}

	// Renders the current phase into the back buffer, then copies it to the screen.
	protected final void a(org.kwis.msp.lcdui.a screen)
	{
		try
		{
			// recreate the back buffer when the screen height changes
			int h;
			// When the compared value differs, the stored height, clip height, display and menu
			// controller are all updated together, and a new buffer replaces the old one, so no
			// later drawing uses a stale size.
			if ((h = b()) != screenHeight)
			{
				screenHeight = h;
				clipHeight = screenHeight;
				GameCanvas.screen.height = screenHeight;
				MenuController.screenHeight = screenHeight;
				backBuffer = Image.createImage(screenWidth, screenHeight);
				backBufferGraphics = backBuffer.getGraphics();
			}
			screenGraphics = screen.a();
			screen.a(backBufferGraphics);
			// The first render call records the object it was given, and the cheat-mark drawing
			// below keeps reading from that recorded object.
			if (currentScreen == null)
			{
				currentScreen = screen;
			}
			if (!paused)
			{
				// The two phases are checked separately, so each frame runs at most one of
				// processInput or runState; any other phase value only refreshes the counters.
				if (playPhase == 100)
				{
					options.processInput();
				}
				if (playPhase == 200)
				{
					gameData.runState();
				}

				// frames per second, measured over windows of at least one second
				frameCounter++;
				lastFrameTime = System.currentTimeMillis();
				// The rate is taken only once more than 1000 ms have passed. Example: 45 frames
				// counted over 1500 ms gives 45 * 1000 / 1500 = 30, and then the window restarts
				// with a count of zero.
				long windowDuration = lastFrameTime - fpsWindowStart;
				if (windowDuration > 1000)
				{
					fps = (frameCounter * 1000) / windowDuration;
					fpsWindowStart = System.currentTimeMillis();
					frameCounter = 0;
				}
				DeviceInput.drawCheatMark(currentScreen.a());
			}

			// Anchor 0 places the image's top-left corner at (0, 0), which covers the whole
			// screen. Because this copy sits outside the pause check, a paused game keeps showing
			// its last frame.
			screenGraphics.drawImage(backBuffer, 0, 0, 0);
		}
		catch (Exception e)
		{
		}
	}

	public final void run()
	{
		// Each pass is wrapped in its own try, so an exception ends only that tick and the loop
		// carries on until running is false.
		while (running)
		{
			try
			{
				// resume the sound once the resume delay has passed
				if (this.waitingResume)
				{
					if (System.currentTimeMillis() > this.resumeDeadline)
					{
						this.resumeDeadline = Long.MAX_VALUE;
						SoundManager.replaySound();
						this.waitingResume = false;
					}
				}
				// setPlayState and setMenuState can run on the render side, so the reset of
				// frameCount is finished here on the loop thread before counting continues.
				if (resetFrames)
				{
					frameCount = 0;
					resetFrames = false;
				}

				try
				{
					// The pause between ticks, in milliseconds, is read from options on every
					// pass, so a change to the setting applies from the next tick.
					Thread.sleep(options.valueSetting2); // tick delay
				}
				catch (Exception e)
				{
				}

				// the clip bounds are read but not used here
				int clipX, clipY, clipWidth, clipHeight;
				clipX = GameCanvas.clipX;
				clipY = GameCanvas.clipY;
				clipWidth = GameCanvas.clipWidth;
				clipHeight = GameCanvas.clipHeight;
				d();
				DeviceInput.pause(50);

				// frameCount stops increasing while the canvas is paused, so timing based on it
				// picks up where it stopped after resume.
				if (!paused)
				{
					frameCount++;
				}

				// The flag is cleared before the launch call, and running is cleared afterwards,
				// so this thread finishes the current pass and then leaves the loop.
				if (exitRequested)
				{
					exitRequested = false;
					DeviceInput.launch(BitmapFont.localeTag);
					running = false;
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	// Sets the clip bounds, limited to the screen
	static void setClip(int x, int y, int width, int height)
	{
		// Only the origin is raised to zero and only the size is capped at the screen size; x +
		// width is not checked. Example: setClip(-5, 10, 400, 100) on a 240-wide screen stores (0,
		// 10, 240, 100).
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		if (width > screenWidth)
		{
			width = screenWidth;
		}
		if (height > screenHeight)
		{
			height = screenHeight;
		}
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	protected final boolean a(int type, int key)
	{
		// translate the key code according to the current menu section or play state
		if (playPhase == 100)
		{
			switch (menuState)
			{
			case 510:
				key = DeviceInput.translateKey(key, true, true);
				break;
			default:
				key = DeviceInput.mapKey(key);
				break;
			}
		}
		if (playPhase == 200)
		{
			switch (playState)
			{
			case 400:
			case 500:
			case 1400:
			case 1500:
				key = DeviceInput.translateKey(key, true, false);
				break;
			default:
				key = DeviceInput.mapKey(key);
				break;
			}
		}

		// The translated code replaces the previous lastKey without queuing it, so if two presses
		// arrive between state updates, only the later one is seen.
		lastKey = key;

		Thread.yield();

		// key '0' toggles a flag
		if (key == 48)
		{
			if (zeroKeyToggle)
			{
				zeroKeyToggle = false;
			}
			else
			{
				zeroKeyToggle = true;
			}
		}
		// The return value is false in every case, whatever key arrived.
		return false;
	}

	public static void resetLastKey()
	{
		// -1000 marks that no key is pending. It differs from the 0 that setPlayState writes, so
		// handlers can tell the two cases apart.
		GameCanvas.lastKey = -1000;
	}

	// Shows the first help page
	private static void showHelpOne()
	{
		String msg;
		// The text entries are joined with "||" between them, which is the same separator the
		// other text pages in this class use between lines.
		DeviceInput.showText(msg = new StringBuffer().append(MathUtil.loadText("str4_2")).append('|').append('|')
				.append(MathUtil.loadText("str4_1")).append('|').append('|').append(MathUtil.loadText("str2_1"))
				.append('|').append('|').append(MathUtil.loadText("str2_9")).append('|').append('|')
				.append(MathUtil.loadText("str2_2")).append('|').append('|').append(MathUtil.loadText("str2_3"))
				.append('|').append('|').append(MathUtil.loadText("str2_4")).append('|').append('|')
				.append(MathUtil.loadText("str2_5")).append('|').append('|').append(MathUtil.loadText("str2_6"))
				.append('|').append('|').append(MathUtil.loadText("str2_10")).toString(), 135, 75, 1, true, true);
	}

	// Shows the second help page
	private static void showHelpTwo()
	{
		String txt;
		DeviceInput.showText(txt = new StringBuffer().append(MathUtil.loadText("str3_1")).append('|').append('|')
				.append(MathUtil.loadText("str3_2")).append('|').append('|').append(MathUtil.loadText("str3_3")).append('|')
				.append('|').append(MathUtil.loadText("str3_4")).append('|').append('|').append(MathUtil.loadText("str3_5"))
				.toString(), 135, 75, 1, true, true);
	}

	// set the given PLAY state
	public final void setPlayState(int state)
	{
		// Cases 400 and 1400 clear the view's invertedY before the new state is stored; 2700 and
		// 2800 show the same two help pages as menu states 2100 and 2200.
		new StringBuffer().append("SetPlayState=").append(state).toString();
		switch (state)
		{
		case 400:
		case 1400:
			gameData.view.invertedY = 0;
			break;
		case 2700:
			showHelpOne();
			break;
		case 2800:
			showHelpTwo();
			break;
		}
		// Every state change clears the pending key and the frame count, so a new state never sees
		// the press that caused the switch.
		resetFrames = true;
		lastKey = 0;
		playState = state;

		// State 1400 uses helpShown as a one-time skip. The first entry only sets the flag; later
		// entries reset the swing statistics and recompute distance. State 2400 clears the flag
		// again, so the first 1400 after 2400 skips the reset once more.
		if (state == 1400)
		{
			if (this.helpShown)
			{
				// reset the season statistics and work out the next income
				GameData.power = 0;
				GameData.swingCount = 0;
				GameData.swingStep = 0;
				GameData.initialSpeed = 0;
				GameData.finalPower = 0;
				gameData.loadLieDirection();

				// The band is chosen from the previous distance value, and the new value is a
				// percentage of the smaller of budget and budgetLimit. Example: a previous
				// distance of 120 with budget 500 and limit 800 gives min 500, the 100 to 199
				// band, and 500 * 18 / 100 = 90.
				int aIndex = GameData.distance;
				if (GameData.ballVisible)
				{
					int lowerBudget = MathUtil.min(GameData.budget, GameData.budgetLimit);
					// When overflowFlag is set, the percentage rule is skipped. The new distance
					// is instead 100, plus ten times one random draw, plus a second draw.
					if (!GameData.overflowFlag)
					{
						// the share grows with the previous income
						if (aIndex < 40)
						{
							GameData.distance = (lowerBudget * 10) / 100;
						}
						else if (aIndex < 100 && aIndex >= 40)
						{
							GameData.distance = (lowerBudget * 15) / 100;
						}
						else if (aIndex >= 100 && aIndex < 200)
						{
							GameData.distance = (lowerBudget * 18) / 100;
						}
						else if (aIndex >= 200)
						{
							GameData.distance = (lowerBudget * 24) / 100;
						}
					}
					else
					{
						GameData.distance = (100 + MathUtil.random(10) * 10) + MathUtil.random(10);
					}
					GameData.ballVisible = true;
					// A putt that left the grid counts once; the next miss is measured again.
					GameData.overflowFlag = false;
				}
			}
			else
			{
				helpShown = true;
			}
		}
		else if (state == 500 || state == 1500)
		{
			// Clip bounds used by play states 500 and 1500.
			setClip(45, 247, 205, 297);
		}
		else if (state == 2400)
		{
			// Loads the images for state 2400, which is also where the pause hook sends active
			// play.
			gameData.view.spareSprite.loadAnimSet("gameui/3_", 10);
			MenuController.menu2Images.load("menu2", 24);
			helpShown = false;
		}

		frameCount = 0;
	}

	public static void setGameState(int newState)
	{
		// Only the phase and the frame count change here. The menu section and play state keep
		// their values, so each phase continues from where it stood.
		frameCount = 0;
		playPhase = newState;
	}

	// set the given MENU state
	public final void setMenuState(int newState)
	{
		new StringBuffer().append("SetMenuState=").append(newState).toString();
		frameCount = 0;

		menuState = newState;
		// Each case builds and shows the text for the section it enters. Sections with no case
		// here only record menuState and reset frameCount.
		switch (newState)
		{
		case 100:
			// Places the menu cursor at 7 when the main menu section is entered.
			GameData.menuCursor = 7;
			return;

		case 500:
		{
			String originalMenu = "";
			// Builds a summary page from the current selections, with "||" between its lines. Menu
			// items 1 and 2 use one set of titles (34 to 43). Any other item uses titles 44 to 51
			// and has no cup or slot line.
			if (GameFlow.selectedMenuItem != 1 && GameFlow.selectedMenuItem != 2)
			{
				originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(44)).append(" ")
						.toString();
				// gameType values 0 to 3 each add a title, and any other value adds nothing after
				// the heading. The cursorRow and screenId lines below follow the same pattern for
				// 0 to 5, while cursorColumn falls back to label 71 for any value other than 0 or
				// 1.
				if (GameData.gameType == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(45)).toString();
				}
				else if (GameData.gameType == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(46)).toString();
				}
				else if (GameData.gameType == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(47)).toString();
				}
				else if (GameData.gameType == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(48)).toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(49))
						.append(" ").toString();
				if (GameFlow.cursorColumn == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(55)).toString();
				}
				else if (GameFlow.cursorColumn == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(56)).toString();
				}
				else
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(71)).toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(50))
						.append(" ").toString();
				if (GameFlow.cursorRow == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(72)).toString();
				}
				else if (GameFlow.cursorRow == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(73)).toString();
				}
				else if (GameFlow.cursorRow == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(74)).toString();
				}
				else if (GameFlow.cursorRow == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(75)).toString();
				}
				else if (GameFlow.cursorRow == 4)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(28)).toString();
				}
				else if (GameFlow.cursorRow == 5)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(76)).toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(51))
						.append(" ").toString();
				if (GameFlow.screenId == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(72)).toString();
				}
				else if (GameFlow.screenId == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(73)).toString();
				}
				else if (GameFlow.screenId == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(74)).toString();
				}
				else if (GameFlow.screenId == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(75)).toString();
				}
				else if (GameFlow.screenId == 4)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(28)).toString();
				}
				else if (GameFlow.screenId == 5)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(76)).toString();
				}
			}
			else
			{
				if (GameFlow.selectedMenuItem == 2)
				{
					// cup name
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(34)).append(" ")
							.toString();

					// Cup indexes 0 to 7 map to titles 152, 153 and 142 to 147. Any other index
					// leaves desiredFlag at -1, and that value is passed to getTitle.
					int desiredFlag = -1;
					if (GameFlow.cupIndex == 0)
					{
						desiredFlag = 152;
					}
					else if (GameFlow.cupIndex == 1)
					{
						desiredFlag = 153;
					}
					else if (GameFlow.cupIndex == 2)
					{
						desiredFlag = 142;
					}
					else if (GameFlow.cupIndex == 3)
					{
						desiredFlag = 143;
					}
					else if (GameFlow.cupIndex == 4)
					{
						desiredFlag = 144;
					}
					else if (GameFlow.cupIndex == 5)
					{
						desiredFlag = 145;
					}
					else if (GameFlow.cupIndex == 6)
					{
						desiredFlag = 146;
					}
					else if (GameFlow.cupIndex == 7)
					{
						desiredFlag = 147;
					}
					else
					{
						new StringBuffer().append("EtcEngine.SelectedCup id=").append(GameFlow.cupIndex)
								.append(" doesnt exist!!!").toString();
					}
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(desiredFlag))
							.toString();
				}
				else
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(35))
							.append(" ").toString();
					// Slot indexes 0 to 2 pick labels 31 to 33, and any other index falls back to
					// label 24.
					if (GameFlow.slotIndex == 0)
					{
						originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(31))
								.toString();
					}
					else if (GameFlow.slotIndex == 1)
					{
						originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(32))
								.toString();
					}
					else if (GameFlow.slotIndex == 2)
					{
						originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(33))
								.toString();
					}
					else
					{
						originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(24))
								.toString();
					}
				}

				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(36))
						.append(" ").toString();
				if (GameData.gameType == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(37))
							.toString();
				}
				else if (GameData.gameType == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(38))
							.toString();
				}
				else if (GameData.gameType == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(39))
							.toString();
				}
				else if (GameData.gameType == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getTitle(40))
							.toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(41))
						.append(" ").toString();
				if (GameFlow.cursorColumn == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(55))
							.toString();
				}
				else if (GameFlow.cursorColumn == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(56))
							.toString();
				}
				else
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(71))
							.toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(42))
						.append(" ").toString();
				if (GameFlow.cursorRow == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(72))
							.toString();
				}
				else if (GameFlow.cursorRow == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(73))
							.toString();
				}
				else if (GameFlow.cursorRow == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(74))
							.toString();
				}
				else if (GameFlow.cursorRow == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(75))
							.toString();
				}
				else if (GameFlow.cursorRow == 4)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(28))
							.toString();
				}
				else if (GameFlow.cursorRow == 5)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(76))
							.toString();
				}
				originalMenu = new StringBuffer().append(originalMenu).append("||").append(DeviceInput.getTitle(43))
						.append(" ").toString();
				if (GameFlow.screenId == 0)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(72))
							.toString();
				}
				else if (GameFlow.screenId == 1)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(73))
							.toString();
				}
				else if (GameFlow.screenId == 2)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(74))
							.toString();
				}
				else if (GameFlow.screenId == 3)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(75))
							.toString();
				}
				else if (GameFlow.screenId == 4)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(28))
							.toString();
				}
				else if (GameFlow.screenId == 5)
				{
					originalMenu = new StringBuffer().append(originalMenu).append(DeviceInput.getLabel(76))
							.toString();
				}
			}

			DeviceInput.showText(originalMenu, 135, 155, 1, false, false);
			return;
		}

		case 510:
		{
			String msg;
			DeviceInput.showText(msg = DeviceInput.getTitle(178), 135, 155, 1, true, true);
			return;
		}

		case 900:
		{
			String msg = new StringBuffer().append(DeviceInput.getTitle(172)).append(" ")
					.append(DeviceInput.getTitle(173)).append(":").append('|').append('|').toString();
			// The second byte of GameFlow.lastBytes picks the message body: 1 picks title 193, 2
			// picks 195 and 3 picks 194. Any other value leaves only the heading and the closing
			// title 174.
			int typeTac = GameFlow.lastBytes[1];
			switch (typeTac)
			{
			case 1:
			{
				msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(193)).toString();
				break;
			}

			case 2:
			{
				msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(195)).toString();
				break;
			}

			case 3:
			{
				msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(194)).toString();
				break;
			}

			default:
				new StringBuffer().append("EtcEngine.Arr[1] id=").append(typeTac).append(" doesn't exist!!!").toString();
				break;
			}
			msg = new StringBuffer().append(msg).append("||").append(DeviceInput.getTitle(174)).toString();
			DeviceInput.showText(msg, 135, 75, 1, true, true);
			return;
		}

		case 1450:
		{
			DeviceInput.showText(DeviceInput.getText(12), 135, 75, 1, true, true);
			return;
		}

		case 1460: // version information
		{
			String msg = "";
			// When BitmapFont.ready is set, the page starts with "DEMO ". The version number comes
			// from the MIDlet-Version application property through the MIDP getAppProperty call.
			if (BitmapFont.ready)
			{
				msg = "DEMO ";
			}
			msg = new StringBuffer().append(msg).append(DeviceInput.getLabel(78)).append(" ")
					.append(((MIDlet) GameJlet.instance).getAppProperty("MIDlet-Version"))
					.append("||").append(DeviceInput.getLabel(77)).toString();
			DeviceInput.showText(msg, 135, 75, 1, true, true);
			return;
		}

		case 1470:
			// The views and options are reset first. Then localeIndex is clamped to the number of
			// languages (extraSpacing) before setLocale and loadFont read it. Example: with 3
			// languages, a stored index of 5 is reset to 0.
			gameData.refreshView();
			options.reset();
			if (BitmapFont.localeIndex > (BitmapFont.extraSpacing - 1))
			{
				BitmapFont.localeIndex = 0;
			}
			SoundManager.loadSoundData();
			DeviceInput.reset();
			DeviceInput.setLocale(BitmapFont.localeIndex);
			BitmapFont.loadFont(GameJlet.instance.getClass());
			DeviceInput.showText(DeviceInput.getText(9), 135, 75, 1, true, true);
			return;

		case 1480: // language selection
		{
			DeviceInput.loadPictures();
			return;
		}

		case 1490:
		{
			DeviceInput.showText(DeviceInput.getText(5), 135, 75, 1, true, true);
			return;
		}

		case 1495:
			// Shows the name of the currently selected language, taken from BitmapFont.names at
			// localeIndex.
			DeviceInput.showText(BitmapFont.names[BitmapFont.localeIndex], 135, 75, 1, true, true);
			return;

		case 1700:
			// Clears the logo image reference when section 1700 is entered.
			MenuController.logoImage = null;
			return;

		case 1900: // result statistics
		{
			String msg = "";
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(52)).append(": +").append(GameData.scoreGain).append
					(" ").append(DeviceInput.getTitle(136)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(53)).append(": ").append(GameData.totalScore).append
					(" ").append(DeviceInput.getTitle(136)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(54)).append('|').append('|').toString();
			String bricks = "";
			// rankTierKey values 0 to 4 pick titles 56 to 60, and any other value shows an empty
			// rank.
			if (GameData.rankTierKey == 0)
			{
				bricks = DeviceInput.getTitle(56);
			}
			else if (GameData.rankTierKey == 1)
			{
				bricks = DeviceInput.getTitle(57);
			}
			else if (GameData.rankTierKey == 2)
			{
				bricks = DeviceInput.getTitle(58);
			}
			else if (GameData.rankTierKey == 3)
			{
				bricks = DeviceInput.getTitle(59);
			}
			else if (GameData.rankTierKey == 4)
			{
				bricks = DeviceInput.getTitle(60);
			}
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(55)).append(": ").append(bricks).append('|').append('|').toString();
			// maxDistance is kept in tenths. Example: 1234 is shown as 1234 / 10 = 123, a dot, and
			// 1234 % 10 = 4, which gives "123.4m".
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(70)).append(": ").append(GameData.maxDistance / 10).append(".").append(GameData.maxDistance % 10).append("m").append('|').append('|').toString();
			// yards to metres
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(71)).append(": ").append((int) (GameData.maxShadowY * 0.9144D) / 10).append(".").append((int) (GameData.maxShadowY * 0.9144D) % 10).append("m").append('|').append('|').toString();
			int bodyPart = 0;
			// The percentage is parCount out of playCountAll, using integer division, and it stays
			// 0 when nothing has been played. Example: 7 out of 20 gives 35.
			if (GameData.playCountAll != 0)
			{
				bodyPart = (GameData.parCount * 100) / GameData.playCountAll;
			}

			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(72)).append(": ").append(bodyPart).append('|').append('|').toString();
			// scores are stored as unsigned bytes and shown relative to 72
			int bestToPar = ((GameData.bestHole1Score + 256) % 256) - 72;
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(73)).append(": ").append(bestToPar).append('|').append('|').toString();

			bestToPar = ((GameData.bestHole2Score + 256) % 256) - 72;
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(74)).append(": ").append(bestToPar).append('|').append('|').toString();

			bestToPar = ((GameData.bestHole3Score + 256) % 256) - 72;
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(75)).append(": ").append(bestToPar).append('|').append('|').toString();

			bestToPar = ((GameData.bestHole4Score + 256) % 256) - 72;
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(76)).append(": ").append(bestToPar).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(77)).append(": ").append(GameData.eagles).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(79)).append(": ").append(GameData.birdies).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(81)).append(": ").append(GameData.pars).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(83)).append(": ").append(GameData.bogeys).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(85)).append(": ").append(GameData.doubleBogeys).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(87)).append(": ").append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(88)).append(": ").append(GameData.driveCount).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(90)).append(": ").append(GameData.sceneCount).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(92)).append(": ").append(GameData.bunkerCount).append (" ").append(DeviceInput.getTitle(78)).append('|').append('|').toString();
			msg = new StringBuffer().append(msg).append(DeviceInput.getTitle(94)).append(": ").append(GameData.fightCount).append (" ").append(DeviceInput.getTitle(78)).toString();
			DeviceInput.showText(msg, 155, 115, 1, false, false);
			return;
		}

		case 2100: // first help page
			showHelpOne();

			return;

		case 2200: // second help page
			showHelpTwo();
			return;

		}
	}

	// Called when the application is paused
	protected final void b_2()
	{
		// leave an active play state for state 2400, remembering the one left
		if (playState == 400 || playState == 300 || playState == 1400 || playState == 2300 || playState == 500
				|| playState == 1500)
		{
			GameData.menuChoice = 0;
			GameData.returnState = playState;
			setPlayState(2400);
			lastKey = -1000;
		}
		this.paused = true;
		// Setting the deadline back to MAX_VALUE cancels any sound restart that a resume just
		// before this pause had scheduled.
		this.resumeDeadline = Long.MAX_VALUE;
		if (GameFlow.selectedSound == 1)
		{
			SoundManager.stopAll();
		}
	}

	// Called when the application is resumed
	protected final void c()
	{
		new StringBuffer().append("resume=").append(true).toString();
		// Redraws the last frame at once, without waiting for the run loop. This needs a render
		// call to have already set screenGraphics, and the null check skips the redraw when none
		// has run yet.
		if (this.screenGraphics != null && this.backBuffer != null)
		{
			this.screenGraphics.drawImage(this.backBuffer, 0, 0, 0);
		}
		// the sound restarts one second later from the run loop
		if (GameFlow.selectedSound == 1)
		{
			// Sound restarts only when GameFlow.selectedSound is 1, which is the same setting that
			// decides whether the pause hook stops it.
			this.resumeDeadline = System.currentTimeMillis() + 1000;
			this.waitingResume = true;
		}
		this.paused = false;
	}

	public static int scaleToScreen(int pos)
	{
		// Multiplies by 0.9144 and cuts the result to an int. Example: 100 gives 91 and 50 gives
		// 45.
		return (int) ((double) pos * 0.9144D);
	}

	public final void startApp(Jlet app)
	{
		try
		{
			// A second call while the loop is already running returns at once, so only one worker
			// thread is ever started.
			if (running)
			{
				return;
			}

			// running is set to true before the thread starts, because run checks it first and
			// would return at once if it were still false.
			new Initializer();
			org.kwis.msp.lcdui.b.a(app).a(this);
			running = true;
			Thread thread = new Thread(this);
			thread.start();
		}
		catch (RuntimeException e)
		{
		}
	}

	public static final GameCanvas getInstance()
	{
		// The first call runs the whole constructor, which loads settings, languages, sound and
		// fonts; later calls return the same object.
		if (instance == null)
			instance = new GameCanvas();
		return instance;
	}
}
