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

	/** Waits up to ms for the condition; fails the test when it never holds. */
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
				Thread.sleep(10);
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
		waitFor(() -> GameCanvas.menuState == state && GameCanvas.frameCount > 2, 6000);
		return GameCanvas.menuState == state;
	}

	/** Waits for the play state, and a few frames in it, and says whether it came. */
	static boolean play(int state)
	{
		waitFor(() -> GameCanvas.playState == state && GameCanvas.frameCount > 2, 10000);
		return GameCanvas.playState == state;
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
}
