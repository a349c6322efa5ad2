import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// Plays the music clips of "/snd" (a clip count, then per clip its length and its WAV bytes)
// through the MIDP media API, one at a time and looping.
final class SoundEngine
{
	/** The clips by id; null until load has read them. */
	static byte[][] soundData;

	private static Player player;

	static void load(DataInputStream in) throws IOException
	{
		byte[][] clips = new byte[in.readUnsignedByte()][];
		for (int i = 0; i < clips.length; i++)
		{
			clips[i] = new byte[in.readInt()];
			in.readFully(clips[i]);
		}
		soundData = clips;
	}

	static void play(int id)
	{
		stop();
		// Fails without clips or without an audio device; the game then stays silent.
		try
		{
			player = Manager.createPlayer(new ByteArrayInputStream(soundData[id]), "audio/x-wav");
			player.setLoopCount(-1);
			player.start();
		}
		catch (Exception e)
		{
		}
	}

	static void stop()
	{
		if (player != null)
		{
			try
			{
				player.close();
			}
			catch (Exception e)
			{
			}
			player = null;
		}
	}
}
