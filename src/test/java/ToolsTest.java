/*
 * Tests the helpers the game rests on, called directly with the main menu reached and the loop
 * held. It covers key mapping and the cheat sequence, text paging, wrapping and lookup by locale,
 * and little-endian byte reads and writes. It also checks the fixed-point maths, and compares the
 * animation tables and map files against their raw resource bytes read independently.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tools the jobs rest on: key codes, texts and pages, byte order, maths, animation tables, map files. */
public class ToolsTest
{
	@BeforeClass
	public static void phone()
	{
		Phone.mainMenu();
		Phone.hold();
	}

	@Test
	public void keysBecomeTheGameCodesAndSoftKeysStayWhereAStateReadsThem()
	{
		// Keys 4, 6, 2, 8 and 5 become -3, -4, -1, -2 and -5. Soft key -6 also becomes -5, -7
		// becomes -8, and 49 passes through unchanged.
		int[] raw = { 52, 54, 50, 56, 53, -6, -7, 49 };
		int[] game = { -3, -4, -1, -2, -5, -5, -8, 49 };
		for (int i = 0; i < raw.length; i++)
		{
			assertEquals(game[i], DeviceInput.mapKey(raw[i]));
		}
		assertEquals(-6, DeviceInput.translateKey(-6, true, false));
		assertEquals(-7, DeviceInput.translateKey(-7, true, true));
		// Menu 510 reads the soft key itself, so a press there stores -7 unmapped in lastKey.
		Phone.canvas.setMenuState(510);
		Phone.canvas.a(0, -7);
		assertEquals(-7, GameCanvas.lastKey);
		Phone.canvas.setMenuState(100);
	}

	@Test
	public void onlyHashThenSixFourStarSwitchesTheMarkOn()
	{
		DeviceInput.cheatEnabled = false;
		int[] typed = { 35, 54, 53, 42 };
		int[] codes = { 35, -4, -5, 42 };
		for (int i = 0; i < typed.length; i++)
		{
			assertEquals(codes[i], DeviceInput.mapKey(typed[i]));
		}
		assertFalse(DeviceInput.cheatEnabled);
		// This run contains #, 6, 4, * in that order, which switches the flag on. The same keys
		// typed alone leave it off.
		for (int key : new int[] { 54, 35, 54, 52, 42 })
		{
			DeviceInput.mapKey(key);
		}
		assertTrue(DeviceInput.cheatEnabled);
	}

	@Test
	public void textIsSplitAtBarsWrappedToTheWidthAndPagedWithRoomForTheLabel()
	{
		int line = BitmapFont.getAdvance(1);
		// The width is one pixel short of "alpha beta", so that line wraps. A bar ends a line and
		// two bars leave an empty one. Pages hold two lines out of a three-line height, and the
		// last page keeps a null slot.
		DeviceInput.showText("alpha beta|gamma||delta", BitmapFont.measureText(1, "alpha beta") - 1, 3 * line, 1, true, true);
		String[][] pages = (String[][]) Phone.field(DeviceInput.class, "pages", null);
		assertArrayEquals(new String[][] { { "alpha", "beta" }, { "gamma", "" }, { "delta", null } }, pages);
	}

	@Test
	public void wrappedLinesAreDrawnWithinTheirWidth()
	{
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(240, 320);
		image.getGraphics().fillRect(0, 0, 240, 320);
		javax.microedition.lcdui.Graphics screen = GameCanvas.currentScreen.getGraphics();
		// Drawing is sent to a filled off-screen image, and the previous target is restored
		// afterwards.
		GameCanvas.currentScreen.a(image.getGraphics());
		MathUtil.wrapText(40, 185, "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmm", 0);
		GameCanvas.currentScreen.a(screen);
		int[] rgb = new int[240 * 320];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		int inked = 0;
		for (int i = 0; i < rgb.length; i++)
		{
			if (rgb[i] != rgb[0])
			{
				inked++;
				// Every pixel that differs from the corner pixel must lie left of x 184.
				assertTrue(i % 240 + "", i % 240 < 40 + 144);
			}
		}
		assertTrue(inked > 0);
	}

	@Test
	public void textRowsAreReadByIndexAndListedRowsSplitAtCommas()
	{
		DeviceInput.setLocale(1);
		assertEquals("Spiel beenden?", DeviceInput.getText(5));
		// getSpecialString(17, 4) takes the item at index 4 of a comma-separated row, in whichever
		// locale is set.
		assertEquals("Schlag", DeviceInput.getSpecialString(17, 4));
		DeviceInput.setLocale(0);
		assertEquals("Quit the game?", DeviceInput.getText(5));
		assertEquals("Cherry Hills", DeviceInput.getTitle(2));
		assertEquals("Palm Bay", DeviceInput.getString(185, 3));
		assertEquals("shot", DeviceInput.getSpecialString(17, 4));
		assertEquals("Version", DeviceInput.getLabel(78));
		assertTrue(DeviceInput.getTitle(127).contains("aim, 2 and 8"));
	}

	@Test
	public void numbersAreStoredLowByteFirst()
	{
		byte[] bytes = new byte[6];
		// -123456789 is 0xF8A432EB, so its low byte 0xEB is stored first, at offset 1.
		MathUtil.putInt(-123456789, bytes, 1);
		assertEquals(-123456789, MathUtil.readInt(bytes, 1));
		assertEquals((byte) 0xeb, bytes[1]);
		MathUtil.putShort((short) -2, bytes, 4);
		assertEquals(-2, MathUtil.readShort(bytes, 4));
		assertEquals(0x1234, MathUtil.readShort(new byte[] { 0x34, 0x12 }, 0));
		// A low byte of 200 reads as 200, so only the high byte carries the sign.
		assertEquals(200, MathUtil.readShort(new byte[] { (byte) 200, 0 }, 0));
	}

	static Point point(int x, int y)
	{
		Point p = new Point();
		p.x = x;
		p.y = y;
		return p;
	}

	@Test
	public void rootsDistancesAndBearingsMatchTheTrigTables()
	{
		// sqrt floors, so sqrt(150) is 12, and a negative input gives -1. distance is scaled by
		// 10: (3, 4) gives 50 and (1, 1) gives 14.
		assertEquals(12, MathUtil.sqrt(150));
		assertEquals(0, MathUtil.sqrt(0));
		assertEquals(-1, MathUtil.sqrt(-4));
		assertEquals(50, MathUtil.distance(point(0, 0), point(3, 4)));
		assertEquals(70, MathUtil.distance(point(2, 9), point(2, 2)));
		assertEquals(14, MathUtil.distance(point(0, 0), point(1, 1)));
		Point ball = point(100, 100);
		int[][] targets = { { 200, 100 }, { 180, 160 }, { 100, 300 }, { 40, 180 }, { 10, 100 }, { 40, 20 }, { 100, 0 }, { 190, 10 } };
		for (int[] t : targets)
		{
			Point target = point(t[0], t[1]);
			int angle = MathUtil.bearing(ball, target);
			// Dividing by 10 turns the distance back into pixels. cos and sin are scaled by 1024,
			// so walking the reach along the bearing must land within 2 of each target.
			int reach = MathUtil.distance(ball, target) / 10;
			assertTrue(angle >= 0 && angle <= 360);
			assertEquals(t[0], ball.x + reach * MathUtil.cos(angle) / 1024, 2);
			assertEquals(t[1], ball.y + reach * MathUtil.sin(angle) / 1024, 2);
		}
		// Negative angles are accepted.
		assertEquals(-1024, MathUtil.sin(-90));
		assertEquals(-1024, MathUtil.cos(-180));
		for (int i = 0; i < 50; i++)
		{
			int r = MathUtil.random(3);
			assertTrue(r >= 0 && r < 3);
		}
		// random(n) stays within 0 to n - 1, and random(0) gives 0.
		assertEquals(0, MathUtil.random(0));
	}

	@Test
	public void animationTablesReadTwentyTwoShortsARecordLowByteFirst()
	{
		SpriteLoader tables = new SpriteLoader();
		assertTrue(tables.loadSpritesA("/data/ani/aya_hit_ani.dat"));
		byte[] file = read("/data/ani/aya_hit_ani.dat");
		// A header's short at offset 2 gives the record count, and each record is 44 bytes
		// starting at offset 4. Only the first count - 2 records are compared.
		int count = at(file, 2);
		assertEquals(count, ShotView.animLength);
		for (int i = 0; i < count - 2; i++)
		{
			assertEquals(at(file, 4 + 44 * i), tables.spriteIds[i]);
			assertEquals(at(file, 4 + 44 * i + 6), tables.anchorA[i].y);
			assertEquals(at(file, 4 + 44 * i + 38), tables.spriteFlags[i]);
		}
		assertTrue(tables.loadSpritesB("/data/ani/aya_mid_ani.dat"));
		file = read("/data/ani/aya_mid_ani.dat");
		count = at(file, 2);
		// The B tables are checked on the last record, at record offsets 42 and 20.
		assertEquals(at(file, 4 + 44 * (count - 1) + 42), tables.auxAnchorG[count - 1].y);
		assertEquals(at(file, 4 + 44 * (count - 1) + 20), tables.auxW[count - 1]);
		assertFalse(tables.loadSpritesA("/data/ani/none.dat"));
	}

	/** A short from the file, low byte first, read without the game's code. */
	static int at(byte[] file, int offset)
	{
		// "& 0xff" keeps the low byte unsigned, and the short cast restores the sign. For example,
		// bytes FE FF read as -2.
		return (short) (file[offset] & 0xff | file[offset + 1] << 8);
	}

	static byte[] read(String path)
	{
		try (java.io.InputStream in = ToolsTest.class.getResourceAsStream(path))
		{
			return in.readAllBytes();
		}
		catch (java.io.IOException e)
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void aMapReadInThreeStagesEqualsTheMapReadAtOnce()
	{
		GameData.gameType = 0;
		GameData.holeNo = 7;
		MapLoader staged = new MapLoader();
		// loadMap is called at frameCount 30, 35 and 40, and must return true each time.
		for (int frame = 30; frame <= 40; frame += 5)
		{
			GameCanvas.frameCount = frame;
			assertTrue(staged.loadMap("/data/map/sakura/7.dat"));
		}
		// startPos, endPos and mapPoints are static, so they are saved before the whole load
		// rewrites them.
		int start = MapLoader.startPos.x * 100 + MapLoader.startPos.y;
		int end = MapLoader.endPos.x * 100 + MapLoader.endPos.y;
		short[] points = MapLoader.mapPoints;
		MapLoader whole = new MapLoader();
		assertTrue(whole.load("/data/map/sakura/7.dat"));
		assertEquals(whole.mapWidth, staged.mapWidth);
		assertEquals(whole.mapRows, staged.mapRows);
		assertEquals(whole.getStartTile(), staged.getStartTile());
		assertEquals(MapLoader.startPos.x * 100 + MapLoader.startPos.y, start);
		assertEquals(MapLoader.endPos.x * 100 + MapLoader.endPos.y, end);
		assertArrayEquals(whole.mapImgNumber, staged.mapImgNumber);
		assertArrayEquals(whole.mapColors, staged.mapColors);
		assertArrayEquals(whole.directionIds, staged.directionIds);
		assertArrayEquals(whole.tileTypes, staged.tileTypes);
		assertArrayEquals(MapLoader.mapPoints, points);
		int greens = 0;
		for (short id : whole.mapColors)
		{
			assertTrue(id >= 0);
			// Every colour id is non-negative, and some fall in the green range 154 to 164.
			greens += id >= 154 && id <= 164 ? 1 : 0;
		}
		assertTrue(greens > 0);
		// A missing hole file gives false.
		assertFalse(whole.load("/data/map/sakura/99.dat"));
	}
}
