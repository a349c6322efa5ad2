import javax.microedition.rms.RecordStore;

// The standings of a Cup or Tournament: eight rivals and the player in row 8, saved in the
// standings' own record store.
final class CourseData
{
	/**
	 * One row per player: 0 character (rivals: name key, with 1: [0] + 3 * [1] = 0..23), 2 result
	 * code of the last hole, 3 score to par, 4 rank (1 = leading, tied players share a rank),
	 * 5 points.
	 */
	static int[][] table = new int[9][6];

	/** Player indexes in standing order. */
	static int[] ranking = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	/** Each player's rank before the last hole. */
	static int[] lastRanks = new int[9];

	/** The table as store packs it, four bytes a value. */
	private static byte[] data = new byte[216];

	/** Ahead means fewer strokes to par, or as many and more points. */
	private static boolean ahead(int a, int b)
	{
		return table[a][3] < table[b][3] || table[a][3] == table[b][3] && table[a][5] > table[b][5];
	}

	/** Sorts the players into standing order and gives each a rank. */
	private static void rank()
	{
		for (int p = 0; p < 9; p++)
		{
			int i = p;
			for (; i > 0 && ahead(p, ranking[i - 1]); i--)
			{
				ranking[i] = ranking[i - 1];
			}
			ranking[i] = p;
		}
		for (int i = 0; i < 9; i++)
		{
			int p = ranking[i];
			table[p][4] = i > 0 && !ahead(ranking[i - 1], p) ? table[ranking[i - 1]][4] : i + 1;
		}
	}

	/**
	 * The player has finished a hole: each rival plays it too (a birdie, par or bogey, for 200,
	 * 100 or 0 points as GameData gives them), and the ranks are updated.
	 */
	void begin()
	{
		for (int p = 0; p < 9; p++)
		{
			lastRanks[p] = table[p][4];
			if (p < 8)
			{
				int diff = MathUtil.random(3) - 1;
				table[p][2] = diff + 2;
				table[p][3] += diff;
				table[p][5] += 100 - diff * 100;
			}
		}
		rank();
	}

	static void store()
	{
		for (int i = 0; i < 54; i++)
		{
			MathUtil.putInt(table[i / 6][i % 6], data, i * 4);
		}
	}

	/** Saves what store packed. */
	void flush()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("cup", true);
			if (store.getNumRecords() == 0)
			{
				store.addRecord(data, 0, data.length);
			}
			else
			{
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	/** Reads the saved standings again. */
	void reset()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("cup", false);
			data = store.getRecord(1);
			store.closeRecordStore();
			for (int i = 0; i < 54; i++)
			{
				table[i / 6][i % 6] = MathUtil.readInt(data, i * 4);
			}
		}
		catch (Exception e)
		{
		}
		rank();
	}

	/** New standings: eight rivals with names from a random start, and the chosen character. */
	static void clear()
	{
		int first = MathUtil.random(24);
		for (int p = 0; p < 8; p++)
		{
			int key = (first + p) % 24;
			table[p] = new int[] { key % 3, key / 3, 0, 0, 0, 0 };
		}
		table[8] = new int[] { GameFlow.cursorColumn, 0, 0, 0, 0, 0 };
		rank();
		store();
		GameData.scoreTable.flush();
	}
}
