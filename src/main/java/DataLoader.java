import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;

// The saved game data, records 1 to 4 of the game's record store (DeviceInput keeps its own
// record 5 there), with the character stats and the club reach table.
final class DataLoader
{
	/**
	 * Records 2 to 4 as a first start writes them: the first item of each shop tab owned; sound
	 * off, valueSetting1 1, speed 1. Record 1 starts with no round in progress and no records.
	 */
	private static final byte[][] DEFAULTS = {
			null, { 1, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0 }, { 0, 1, 1 } };

	/** Reach of clubs 0 (driver) to 12 (sand wedge), then of putters 13 to 15. */
	private static final int[] REACH = {
			250, 225, 200, 185, 170, 160, 150, 140, 130, 120, 110, 100, 80, 30, 20, 10 };

	/** Items of the shop's costTable tab (record 2) and priceTable tab (record 3); 1 = owned. */
	byte[] ownedFlags;
	byte[] boughtFlags;

	/** The five stats of characters 0, 1 and 2. */
	int[] thresholdA = new int[5];
	int[] thresholdB = new int[5];
	int[] thresholdC = new int[5];

	/** Reach of each club, rebuilt by endEdit. */
	int[] levels = new int[16];

	DataLoader()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("eGolf", true);
			// Records 1 to 4 must come first, so that DeviceInput's addRecord gets id 5.
			if (store.getNumRecords() == 0)
			{
				// No round is the best yet, so the first one played sets it.
				GameData.bestHole1Score = GameData.bestHole2Score = GameData.bestHole3Score = GameData.bestHole4Score = 127;
				DEFAULTS[0] = record(0, 0, 0);
				for (int i = 0; i < 4; i++)
				{
					store.addRecord(DEFAULTS[i], 0, DEFAULTS[i].length);
				}
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Record i + 1: 0 the round in progress (flag 1/0, selectedMenuItem, region, then the values
	 * of values()), 1 and 2 the owned items, 3 the settings (selectedSound, valueSetting1,
	 * valueSetting2).
	 */
	byte[] read(int i)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("eGolf", false);
			byte[] data = store.getRecord(i + 1);
			store.closeRecordStore();
			return data;
		}
		catch (Exception e)
		{
			return DEFAULTS[i];
		}
	}

	private static void save(int id, byte[] data)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("eGolf", false);
			store.setRecord(id, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	void write(int sound, int value1, int value2)
	{
		save(4, new byte[] { (byte) sound, (byte) value1, (byte) value2 });
	}

	/** Saves the round in progress (or none) with the player's points and records. */
	void restore(int inProgress, int menuItem, int region)
	{
		save(1, record(inProgress, menuItem, region));
	}

	private byte[] record(int inProgress, int menuItem, int region)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		try
		{
			out.writeByte(inProgress);
			out.writeByte(menuItem);
			out.writeByte(region);
			values();
		}
		catch (IOException e)
		{
		}
		out = null;
		return bytes.toByteArray();
	}

	/** Saves the owned items, and the points they were bought with. */
	void flush()
	{
		save(2, ownedFlags);
		save(3, boughtFlags);
		// Only the points change: the saved round and records are read back before saving.
		int points = GameData.points;
		reset();
		GameData.points = points;
		byte[] round = read(0);
		restore(round[0], round[1], round[2]);
	}

	/** Reads the owned items, the points, the records and the round in progress again. */
	void reset()
	{
		ownedFlags = read(1);
		boughtFlags = read(2);
		byte[] round = read(0);
		in = new DataInputStream(new ByteArrayInputStream(round, 3, round.length - 3));
		try
		{
			values();
		}
		catch (IOException e)
		{
		}
		in = null;
	}

	private DataOutputStream out;
	private DataInputStream in;

	/** Writes the value while saving and returns it; returns the saved one while reading. */
	private int io(int value) throws IOException
	{
		if (out != null)
		{
			out.writeInt(value);
			return value;
		}
		return in.readInt();
	}

	/**
	 * The values record 1 keeps after its first three bytes: the round in progress (hole, round
	 * length, character, items, cup, points, score card) and the records kept across rounds.
	 */
	private void values() throws IOException
	{
		GameData.holeNo = io(GameData.holeNo);
		GameData.courseIndex = io(GameData.courseIndex);
		GameFlow.cursorColumn = io(GameFlow.cursorColumn);
		GameFlow.cursorRow = io(GameFlow.cursorRow);
		GameFlow.screenId = io(GameFlow.screenId);
		GameFlow.cupIndex = io(GameFlow.cupIndex);
		GameData.points = io(GameData.points);
		GameData.scoreToPar = io(GameData.scoreToPar);
		for (int i = 0; i < 18; i++)
		{
			GameData.holeStrokes[i] = io(GameData.holeStrokes[i]);
			GameData.holePutts[i] = io(GameData.holePutts[i]);
			GameData.holeScores[i] = io(GameData.holeScores[i]);
		}
		GameData.totalPoints = io(GameData.totalPoints);
		GameData.totalScore = io(GameData.totalScore);
		GameData.scoreGain = io(GameData.scoreGain);
		GameData.rankLetter = (byte) io(GameData.rankLetter);
		GameData.rankTierKey = (byte) io(GameData.rankTierKey);
		GameData.unlockedLevel = (byte) io(GameData.unlockedLevel);
		GameData.parCount = io(GameData.parCount);
		GameData.playCountAll = io(GameData.playCountAll);
		GameData.bestHole1 = io(GameData.bestHole1);
		GameData.bestHole2 = io(GameData.bestHole2);
		GameData.bestHole3 = io(GameData.bestHole3);
		GameData.bestHole4 = io(GameData.bestHole4);
		GameData.bestHole1Score = (byte) io(GameData.bestHole1Score);
		GameData.bestHole2Score = (byte) io(GameData.bestHole2Score);
		GameData.bestHole3Score = (byte) io(GameData.bestHole3Score);
		GameData.bestHole4Score = (byte) io(GameData.bestHole4Score);
		GameData.playCount1 = io(GameData.playCount1);
		GameData.playCount2 = io(GameData.playCount2);
		GameData.playCount3 = io(GameData.playCount3);
		GameData.playCount4 = io(GameData.playCount4);
		GameData.winCount1 = io(GameData.winCount1);
		GameData.winCount2 = io(GameData.winCount2);
		GameData.winCount3 = io(GameData.winCount3);
		GameData.winCount4 = io(GameData.winCount4);
		GameData.maxShadowY = io(GameData.maxShadowY);
		GameData.maxDistance = io(GameData.maxDistance);
		GameData.fightCount = io(GameData.fightCount);
		GameData.sceneCount = io(GameData.sceneCount);
		GameData.eagles = io(GameData.eagles);
		GameData.birdies = io(GameData.birdies);
		GameData.pars = io(GameData.pars);
		GameData.bogeys = io(GameData.bogeys);
		GameData.doubleBogeys = io(GameData.doubleBogeys);
		GameData.driveCount = io(GameData.driveCount);
		GameData.bunkerCount = io(GameData.bunkerCount);
	}

	/** Play returns to the title; nothing here needs freeing. */
	void unload()
	{
	}

	/** Copies the chosen character's stats into GameData.windLevels and sets the power shots. */
	void beginEdit()
	{
		int[] stats = thresholdC;
		if (GameFlow.cursorColumn == 0)
		{
			stats = thresholdA;
		}
		else if (GameFlow.cursorColumn == 1)
		{
			stats = thresholdB;
		}
		System.arraycopy(stats, 0, GameData.windLevels, 0, 5);
		// A new round's power shots: a boost needs more than 1, so 4 gives three.
		GameData.shotCount = 4;
	}

	/**
	 * Rebuilds the reach table, which also takes off the power shot's +10. Near the green the
	 * wedges 11 and 12 reach 60 (GameData.sandFlag) or 30 (waterFlag).
	 */
	void endEdit()
	{
		clear();
		if (GameData.sandFlag)
		{
			levels[11] = levels[12] = 60;
		}
		else if (GameData.waterFlag)
		{
			levels[11] = levels[12] = 30;
		}
	}

	/** Puts every club back to its full reach. */
	void clear()
	{
		System.arraycopy(REACH, 0, levels, 0, REACH.length);
	}
}
