/*
 * Maps sound file names to numeric ids and plays, stops or replays them through SoundEngine, only
 * when GameFlow.selectedSound is 1. currentSoundId keeps the last started id for replaySound.
 * loadSoundData reads the "/snd" resource only while SoundEngine.soundData is null.
 */
import java.io.DataInputStream;

final class SoundManager
{
/**---------------------- vars ---------------------*/

	/** The current playing sound ID.*/
	private static int currentSoundId = -1;

	public SoundManager()
	{
	}
	
/**---------------------- loadSound ---------------------*/
	
	public static byte[] loadSound(String name)
	{
		// Unknown names keep -1, so nothing plays and currentSoundId stays unchanged; "c2.mmf"
		// shares id 0 with "sk.mmf".
		int id = -1;
		if (name.equals("sk.mmf"))
		{
			id = 0;
		}
		else if (name.equals("c3.mmf"))
		{
			id = 1;
		}
		else if (name.equals("c1.mmf"))
		{
			id = 2;
		}
		else if (name.equals("tm.mmf"))
		{
			id = 3;
		}
		else if (name.equals("c2.mmf"))
		{
			id = 0;
		}
		new StringBuffer().append("loadSound=").append(name).toString();
		//========  play ====================
		new StringBuffer().append("playSound=").append(id).toString();
		if (GameFlow.selectedSound == 1)
		{
			if (id != -1)
			{
				currentSoundId = id;
				SoundEngine.play(id);
			}
		}
		// The returned two-byte array is the same for every name, whether or not a sound played.
		return new byte[2];

	}
/**---------------------- stopSound ---------------------------*/
	
	public static void stopSound()
	{
		new StringBuffer().append("stopSound=").append(currentSoundId).toString();
		// Clearing the id makes replaySound do nothing until loadSound starts another sound.
		currentSoundId = -1;
		SoundEngine.stop();
	}

/**---------------------- stopAll ---------------------------*/
	
	/** Stops all currently playing sounds.*/
	public static void stopAll()
	{
		// Unlike stopSound, currentSoundId is kept, so replaySound can restart the same sound.
		SoundEngine.stop();
	}

/**---------------------- replaySound ------------------*/
	
	public static void replaySound()
	{
		new StringBuffer().append("replaySound=").append(currentSoundId).toString();
		if (GameFlow.selectedSound == 1)
		{
			if (currentSoundId != -1)
			{
				SoundEngine.play(currentSoundId);
			}
		}
	}

/**---------------------------------------------------*/
	
	public static void loadSoundData()
	{
		if (SoundEngine.soundData == null)
		{
			DataInputStream dis = null;
			try
			{
				dis = new DataInputStream(GameJlet.instance.getClass().getResourceAsStream("/snd"));
				SoundEngine.load(dis);
				dis.close();
			}
			catch(Exception e)
			{
			}
			finally
			{
				if(dis != null)
				{
					try
					{
						dis.close();
					}
					catch(Exception e)
					{
					}
				}
			}
		}
	}

}
