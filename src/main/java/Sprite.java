import org.kwis.msp.lcdui.e;

// A sheet of frames, each a PNG of its own: "/name/i.png" for a sheet name, "/prefix" + i + ".png".
final class Sprite
{
	/** The frames; null when nothing is loaded, and an element is null when its PNG is missing. */
	e[] frames;

	/** Loads frames 0 to count - 1 of the sheet, e.g. "/gameui/0.png" to "/gameui/47.png". */
	void load(String name, int count)
	{
		loadAnimSet(name + "/", count);
	}

	/** Loads frames a and b of the prefix into frames 0 and 1. */
	void load(String prefix, int a, int b)
	{
		frames = new e[] { frame(prefix + a), frame(prefix + b) };
	}

	/** Loads frames a, b and c of the sheet into frames 0 to 2. */
	void load(String name, int a, int b, int c)
	{
		name += "/";
		frames = new e[] { frame(name + a), frame(name + b), frame(name + c) };
	}

	/** Loads frames 0 to count - 1 of the prefix, e.g. "/character/aya/2_0.png" to "..._3.png". */
	void loadAnimSet(String prefix, int count)
	{
		frames = new e[count];
		for (int i = 0; i < count; i++)
		{
			frames[i] = frame(prefix + i);
		}
	}

	void clear()
	{
		frames = null;
	}

	int frameWidth(int index)
	{
		return frames[index].a();
	}

	int frameHeight(int index)
	{
		return frames[index].b();
	}

	private static e frame(String path)
	{
		try
		{
			return e.a("/" + path + ".png");
		}
		catch (java.io.IOException ex)
		{
			return null;
		}
	}
}
