import javax.microedition.rms.RecordStore;

// The saved game data, records 1 to 4 of the record store "eGolf" (DeviceInput keeps its own
// record 5 there), with the character stats and the club reach table.
final class DataLoader
{
	/**
	 * Records 1 to 4 as a first start writes them: no round in progress; the first item of each
	 * shop tab owned; sound off, valueSetting1 1, speed 1.
	 */
	private static final byte[][] DEFAULTS = {
			{ 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0 }, { 0, 1, 1 } };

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
	 * Record i + 1: 0 the round in progress (flag 1/0, selectedMenuItem, region, holeNo),
	 * 1 and 2 the owned items, 3 the settings (selectedSound, valueSetting1, valueSetting2).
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

	/** Saves the round in progress; the hole to play next is kept with it. */
	void restore(int inProgress, int menuItem, int region)
	{
		save(1, new byte[] { (byte) inProgress, (byte) menuItem, (byte) region, (byte) GameData.holeNo });
	}

	/** Saves the owned items. */
	void flush()
	{
		save(2, ownedFlags);
		save(3, boughtFlags);
	}

	/** Reads the owned items again, and the hole of a round in progress. */
	void reset()
	{
		ownedFlags = read(1);
		boughtFlags = read(2);
		byte[] round = read(0);
		if (round[0] == 1)
		{
			GameData.holeNo = round[3];
		}
	}

	/** Play returns to the title; nothing here needs freeing. */
	void unload()
	{
	}

	/** Copies the chosen character's stats into GameData.windLevels. */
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
		System.arraycopy(REACH, 0, levels, 0, 16);
	}
}
