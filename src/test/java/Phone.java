import java.lang.reflect.Field;

/**
 * Runs the game the way the phone does: MicroEmulator's headless host starts GameJlet with the
 * 240x320 device and an in-memory record store, once per test JVM. Keys go to the canvas as the
 * host hands them on, and the tests read the game's own state.
 */
class Phone
{
	static GameCanvas canvas;

	static synchronized GameCanvas start()
	{
		if (canvas == null)
		{
			org.microemu.app.Headless.main(new String[] { "--device", "device/device.xml", "--appclassloader",
					"system", "--propertiesjad", "src/main/jad/golf.jad", "GameJlet" });
			canvas = (GameCanvas) field(GameCanvas.class, "instance", null);
		}
		return canvas;
	}

	/** Presses a key (raw code: -1 up, -2 down, -3 left, -4 right, -5 fire, -6/-7 soft, -8 back). */
	static void key(int... codes)
	{
		for (int code : codes)
		{
			canvas.a(0, code);
			frames(2);
		}
	}

	/** Waits about n frames of the run loop. */
	static void frames(int n)
	{
		try
		{
			Thread.sleep(n * 60L);
		}
		catch (InterruptedException e)
		{
		}
	}

	/** Waits up to ms for the condition to hold; the caller checks whether it did. */
	static void waitFor(java.util.function.BooleanSupplier condition, int ms)
	{
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				return;
			}
			try
			{
				Thread.sleep(2);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** Waits for the menu state, and a few frames in it, and says whether it came. */
	static boolean menu(int state)
	{
		waitFor(() -> GameCanvas.menuState == state && GameCanvas.frameCount > 2, 15000);
		return GameCanvas.menuState == state;
	}

	/** Waits for the play state, and a few frames in it, and says whether it came. */
	static boolean play(int state)
	{
		waitFor(() -> GameCanvas.playState == state && GameCanvas.frameCount > 2, 20000);
		return GameCanvas.playState == state;
	}

	/** Starts the phone and answers the start screens as StartTest does, up to the main menu. */
	static void mainMenu()
	{
		start();
		waitFor(() -> GameCanvas.menuState == 1480 || GameCanvas.menuState == 1470 || GameCanvas.menuState == 100, 15000);
		if (GameCanvas.menuState == 1480)
		{
			key(-5);
			menu(1470);
		}
		if (GameCanvas.menuState == 1470)
		{
			key(-5);
			menu(1600);
			key(-5, -5);
		}
		check(menu(100));
	}

	/** From the main menu to the game type menu, past the offer to continue a saved round. */
	static void gameTypes()
	{
		key(-5);
		waitFor(() -> GameCanvas.menuState == 200 || GameCanvas.menuState == 900, 15000);
		if (GameCanvas.menuState == 900)
		{
			key(-8);
		}
		check(menu(200));
	}

	/** Moves the main menu's cursor to the option (1 play, 2 options, 3 help, 4 about) and confirms it. */
	static void option(int option)
	{
		for (int i = 0; i < 5 && GameFlow.selectedOption != option; i++)
		{
			key(-2);
		}
		key(-5);
	}

	/** The same in the game type menu (1 tournament, 2 cup, 3 free play, 4 shop, 5 records). */
	static void item(int item)
	{
		for (int i = 0; i < 5 && GameFlow.selectedMenuItem != item; i++)
		{
			key(-2);
		}
		key(-5);
	}

	/** The lines of the paged text on show, joined by spaces. */
	static String shownText()
	{
		StringBuilder text = new StringBuilder();
		for (String[] page : (String[][]) field(DeviceInput.class, "pages", null))
		{
			for (String line : page)
			{
				text.append(line == null ? "" : line + " ");
			}
		}
		return text.toString();
	}

	static int page()
	{
		return (int) field(DeviceInput.class, "pageIndex", null);
	}

	/** From the main menu into a free play round on the chosen hole of the first course. */
	static void freePlay(int hole)
	{
		gameTypes();
		item(3);
		check(menu(600));
		GameFlow.mapNumber = hole;
		key(-5);
		check(menu(400));
		key(-5);
		check(menu(500));
		key(-5);
		check(menu(510));
		key(-6);
		check(play(200));
	}

	/** Ends this canvas's loop and builds a new one the way the MIDlet's start does. */
	static void restart()
	{
		set(GameCanvas.class, "running", canvas, false);
		frames(4);
		set(GameCanvas.class, "instance", null, null);
		canvas = GameCanvas.getInstance();
		canvas.startApp(GameJlet.instance);
	}

	/** Stops the run loop: from here on only step() runs frames, so tests set up states exactly. */
	static void hold()
	{
		set(GameCanvas.class, "paused", canvas, true);
		set(GameCanvas.class, "running", canvas, false);
		frames(4);
	}

	/** Runs n frames the way the run loop and paint do. */
	static void step(int n)
	{
		for (int i = 0; i < n; i++)
		{
			if ((boolean) field(GameCanvas.class, "resetFrames", null))
			{
				set(GameCanvas.class, "resetFrames", null, false);
				GameCanvas.frameCount = 0;
			}
			if ((int) field(GameCanvas.class, "playPhase", null) == 100)
			{
				GameCanvas.options.processInput();
			}
			else
			{
				GameCanvas.gameData.runState();
			}
			GameCanvas.frameCount++;
		}
	}

	/** With the loop held: the key reaches the canvas, and the next frame reads it. */
	static void press(int... codes)
	{
		for (int code : codes)
		{
			canvas.a(0, code);
			step(1);
		}
	}

	static void check(boolean ok)
	{
		if (!ok)
		{
			throw new AssertionError("menu " + GameCanvas.menuState + ", play " + GameCanvas.playState + ", frame "
					+ GameCanvas.frameCount);
		}
	}

	static Object field(Class<?> type, String name, Object owner)
	{
		try
		{
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static void set(Class<?> type, String name, Object owner, Object value)
	{
		try
		{
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
