import java.util.Vector;
import org.kwis.msp.lcdui.e;

// The background scene of the swing and putt screens, from PNG files in /data/direction/.
final class Camera
{
	/** How far the layout, made for a 320 px high screen, moves up to keep its bottom on screen. */
	static int scrollY;
	/** The still from tryLoad; while it is set, refresh draws it instead of the direction. */
	e cache;
	/** The directions played in slot 0 and slot 1. */
	Sprite bgLoader = new Sprite();
	Sprite bgLoader2 = new Sprite();
	private Sprite playing;
	private int frame;

	/** Draws the still, or the next frame of the direction. */
	void refresh()
	{
		scrollY = 320 - GameCanvas.screenHeight;
		if (cache != null)
		{
			GameCanvas.currentScreen.drawSprite(cache, 0, -scrollY, 0);
		}
		else if (playing != null && playing.frames != null)
		{
			Display.drawSprite(0, -scrollY, playing, frame++ % playing.frames.length);
		}
	}

	void playDirection(String prefix)
	{
		playDirectionAt(prefix, 0);
	}

	/**
	 * Loads the direction's frames, prefix + "0.dat", prefix + "1.dat"... up to the first missing
	 * one, into the slot's sheet and plays them in a loop from frame 0.
	 */
	void playDirectionAt(String prefix, int slot)
	{
		cache = null;
		playing = slot == 0 ? bgLoader : bgLoader2;
		playing.clear();
		frame = 0;
		Vector found = new Vector();
		try
		{
			for (;;)
			{
				found.addElement(e.a(prefix + found.size() + ".dat"));
			}
		}
		catch (java.io.IOException ex)
		{
		}
		if (found.size() > 0)
		{
			playing.frames = new e[found.size()];
			found.copyInto(playing.frames);
		}
	}

	/** Reads the still at path; false when it can't be read. */
	boolean tryLoad(String path)
	{
		try
		{
			cache = e.a(path);
			return true;
		}
		catch (java.io.IOException ex)
		{
			return false;
		}
	}
}
