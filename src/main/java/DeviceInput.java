/*
 * Static helpers for the language menu, key translation, paged text display, settings storage and
 * localized text loading, sharing state through static fields here and in BitmapFont.
 * loadLanguages fills BitmapFont.locales with the languages whose text file exists and sets
 * BitmapFont.extraSpacing to their count. loadPictures, drawMenu, nextLanguage and
 * previousLanguage use that count as the number of languages. setLocale loads one language's
 * tables into texts and strings, which the getText, getTitle, getString, getLabel and
 * getSpecialString lookups index. showText wraps a '|'-separated text into pages that drawPage,
 * drawEntries, nextPage and previousPage show and step through, while loadSettings, saveSettings
 * and reset keep the sound flag and language index in a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class DeviceInput {
	
	/**
	 * One picture per kept language, in the same order as BitmapFont.locales, so index i pairs
	 * with locale i.
	 */
	private static Image[] langPictures;
	private static Image okPicture;
	/**
	 * Written to and read from the settings record together with BitmapFont.localeIndex.
	 */
	public static boolean soundEnabled = true;

	public static void drawLines(Graphics g, String[] lines, int posY, int w,
			int fontId) {
		int y = posY;
		for (int i = 0; i < lines.length; i++) {
			int w2 = BitmapFont.measureText(fontId, lines[i]);
			int x = (w - w2) >> 1;
			BitmapFont.drawText(g, fontId, lines[i], x, y, 0);
			y += BitmapFont.getAdvance(fontId);
		}
	}

	/**
	 * Sleeps the current thread for 50 milliseconds; any interruption is swallowed.
	 */
	public static void pause(int t) {
		try {
			Thread.sleep(50);
		} catch (Exception ex) {
		}
	}

	/**
	 * Codes -1 and -2 are what translateKey produces for KEY_NUM2 and KEY_NUM8, so those keys step
	 * backward and forward through the languages.
	 */
	public static void handleKey(int key) {
		if (key == -1) {
			previousLanguage();
		}
		if (key == -2) {
			nextLanguage();
		}
	}

	/**
	 * The starting y centers the whole column: it is the total height of the pictures plus 2-pixel
	 * gaps, minus one picture height, because the loop adds a height before the first draw. For
	 * example, h 320, 3 languages and 20-pixel pictures give ((320 - (60 + 4)) >> 1) - 20 = 108,
	 * and the first picture lands at 128.
	 */
	public static void drawMenu(Graphics g, int w, int h) {
		int pictureHeight = langPictures[0].getHeight();
		int selector = BitmapFont.extraSpacing;
		int y = ((h - (selector
				* pictureHeight + ((selector - 1) << 1))) >> 1)
				- pictureHeight;
		g.setColor(0x6ACB38);
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < selector; i++) {
			int x = (w - langPictures[i].getWidth()) >> 1;
			if (i == 0) {
				y += pictureHeight;
			} else {
				y += pictureHeight + 2;
			}
			// The selected language gets a band spanning the full width behind its picture: a line
			// above, a line below and a fill between them.
			if (i == BitmapFont.localeIndex) {
				int rectHeight = pictureHeight + 1;
				int rectWidth = w;
				int rectY = y - 1;
				int rectX = 0;
				g.setColor(0x289828);
				g.drawLine(rectX, rectY, rectX + rectWidth, rectY);
				g.drawLine(rectX, rectY + rectHeight, rectX + rectWidth, rectY
						+ rectHeight);
				g.setColor(0x127714);
				g.fillRect(rectX, rectY + 1, rectWidth, rectHeight - 1);
			}
			g.drawImage(langPictures[i], x, y, 0);
		}
		// The OK picture sits one pixel in from the bottom-left corner.
		g.drawImage(okPicture, 1, h - okPicture.getHeight() - 1, 0);
	}

	/**
	 * Resources hold a 16-bit length followed by that many image bytes. On any failure, including
	 * a missing resource, the result is null.
	 */
	private static Image loadImage(String path) {
		DataInputStream dis;
		Image img = null;
		try {
			dis = new DataInputStream(GameJlet.instance.getClass()
					.getResourceAsStream(path));
			int imgSize = dis.readShort();
			byte[] imgByte = new byte[imgSize];
			dis.readFully(imgByte);
			dis.close();
			img = Image.createImage(imgByte, 0, imgByte.length);
		} catch (Exception ex) {
			"language picture read error:".concat(path);
		}

		return img;
	}

	/**
	 * Locale codes form the resource names by appending to "/lp__". An exception stops the
	 * loading, leaving the remaining entries and okPicture unset.
	 */
	public static void loadPictures() {
		langPictures = new Image[BitmapFont.extraSpacing];

		try {
			for (int i = 0; i < BitmapFont.extraSpacing; i++) {
				langPictures[i] = loadImage("/lp__"
						+ BitmapFont.locales[i]);
			}

			okPicture = Image.createImage("/lpok.png");
		} catch (Exception ex) {
		}
	}

	/**
	 * Wraps from the last kept language back to index 0.
	 */
	public static void nextLanguage() {
		if (++BitmapFont.localeIndex > BitmapFont.extraSpacing
				- 1) {
			BitmapFont.localeIndex = 0;
		}
	}

	/**
	 * Wraps from index 0 to the last kept language.
	 */
	public static void previousLanguage() {
		if (--BitmapFont.localeIndex < 0) {
			BitmapFont.localeIndex = BitmapFont.extraSpacing
					- 1;
		}
	}

	/**
	 * Converts both soft keys to their game codes.
	 */
	public static int mapKey(int key) {
		return translateKey(key, false, false);
	}

	/**
	 * Set after '#' is typed, while the next three keys are collected into keyBuffer.
	 */
	private static boolean collectingKeys;
	private static StringBuffer keyBuffer = new StringBuffer(3);
	private static boolean cheatVisible = true;
	public static boolean cheatEnabled = false;

	/**
	 * Sequence tracking uses the raw key code, and every key, including those collected, is still
	 * mapped and returned. Starting from cheatVisible true and cheatEnabled false, a first "64*"
	 * enables the mark and keeps it visible, a second hides it, and a third shows it again.
	 */
	public static int translateKey(int key, boolean keepLeftSoftkey, boolean keepRightSoftkey) {
		int originalKey = key;
		int typedKey = originalKey;
		// '#' starts a three-key sequence; "64*" turns the cheat mark on or toggles it
		if (collectingKeys) {
			keyBuffer.append((char) typedKey);
			if (keyBuffer.length() == 3) {
				String sequence = keyBuffer.toString();
				if (sequence.equals("64*")) {
					if (!cheatVisible) {
						cheatVisible = true;
					} else if (cheatEnabled) {
						cheatVisible = false;
					}
					cheatEnabled = true;
				}

				// Any three collected keys end collection, whether or not they matched.
				keyBuffer.setLength(0);
				collectingKeys = false;
			}
		} else if (typedKey == 35) {
			collectingKeys = true;
		}

		// map the number pad and soft keys onto the game's direction and action codes
		if (key == Canvas.KEY_NUM4) {
			key = -3;
		}

		if (key == Canvas.KEY_NUM6) {
			key = -4;
		}

		if (key == Canvas.KEY_NUM2) {
			key = -1;
		}

		if (key == Canvas.KEY_NUM8) {
			key = -2;
		}

		if (key == Canvas.KEY_NUM5) {
			key = -5;
		}

		// The flags let a caller keep raw soft key codes -6 or -7 instead of folding -6 into the
		// same code as KEY_NUM5 (-5) and -7 into -8.
		if (key == -6 && !keepLeftSoftkey) {
			key = -5;
		}

		if (key == -7 && !keepRightSoftkey) {
			key = -8;
		}

		return key;
	}

	/**
	 * Draws a white "C" on a black box sized to the current font at the top-left corner.
	 */
	public static void drawCheatMark(Graphics g) {
		if (!cheatEnabled || !cheatVisible) {
			return;
		}

		String mark = "C";
		g.setColor(0);
		g.fillRect(0, 0, g.getFont().stringWidth(mark), g.getFont().getHeight());
		g.setColor(0xFFFFFF);
		g.drawString(mark, 0, 0, 0);
	}

	/**
	 * Fields from here down are set by showText and read by the page drawing and navigation
	 * methods; pageIndex stays -1 until showText runs.
	 */
	public static int areaWidth = -1;
	private static int areaHeight = -1;
	private static int fontId = -1;
	private static int lineHeight = -1;
	private static String[][] pages;
	private static int pageIndex = -1;
	private static boolean centerLines = false;
	private static boolean verticalCenter = false;

	/**
	 * Returns 60 percent of value using integer division, so 7 gives 4.
	 */
	public static int mapRange(int value, int ignored1, int ignored2) {
		return (value * 60) / 100;
	}

	public static int getOffset() {
		// Subtraction binds before the shift, so this is half of (240 - screenWidth); for example,
		// a width of 176 gives 32.
		return 240 - GameCanvas.screenWidth >> 1;
	}

	public static int getOffsetX() {
		return 240 - GameCanvas.screenWidth;
	}

	/**
	 * Scales value by screenWidth relative to 240, in whole percent. A width of 176 gives 73
	 * percent, so 100 becomes 73.
	 */
	public static int scale(int value) {
		int percent = (GameCanvas.screenWidth * 100) / 240;
		return ((percent) * value) / 100;
	}

	public static int getRemainingWidth() {
		return 320 - GameCanvas.screenHeight;
	}

	/**
	 * Scales value by screenHeight relative to 320, in whole percent. A height of 208 gives 65
	 * percent, so 100 becomes 65.
	 */
	public static int scaleWidth(int value) {
		int percent = (GameCanvas.screenHeight * 100) / 320;
		return ((percent) * value) / 100;
	}

	/**
	 * Draws nothing for a single page. Otherwise it shows label 70 with "current / total" centered
	 * on the bottom line of the area, over a highlight bar, with a sprite piece drawn six pixels
	 * to the left of the label and another two pixels to the right.
	 */
	public static void drawPageNav(Graphics g, int x, int y, int anchor, int barIndent, int barWidth) {
		if (pages.length <= 1) {
			return;
		}

		String label = getLabel(70) + "  "
				+ (pageIndex + 1) + " / " + pages.length;
		int labelWidth = BitmapFont.measureText(fontId, label);
		int labelX = x + (areaWidth - labelWidth >> 1);
		int labelY = y + areaHeight - lineHeight;
		int advance = BitmapFont
				.getAdvance(fontId);
		drawHighlightBar(x - barIndent, labelY - 3, advance + 2, barWidth);
		BitmapFont.drawText(g, 1, label, labelX, labelY, anchor);
		GameCanvas.screen.drawClippedSprite(labelX - 4 - 2, labelY + 2, 0, 0, 4, 7,
				MenuController.menu2Images, 23);
		GameCanvas.screen.drawClippedSprite(labelX + labelWidth + 2, labelY + 2, 4, 0, 8, 7,
				MenuController.menu2Images, 23);
	}

	/**
	 * The last page holds null in slots past the text's end, so counting non-null slots gives the
	 * number of lines to draw.
	 */
	private static int countEntries() {
		int count = 0;
		for (int i = 0; i < pages[pageIndex].length; i++) {
			if (pages[pageIndex][i] != null) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Wraps from the last page back to page 0.
	 */
	public static void nextPage() {
		if (pageIndex + 1 == pages.length) {
			pageIndex = 0;
			return;
		}

		pageIndex++;
	}

	/**
	 * Wraps from page 0 to the last page.
	 */
	public static void previousPage() {
		if (pageIndex == 0) {
			pageIndex = pages.length - 1;
			return;
		}

		pageIndex--;
	}

	public static void drawPage(Graphics g, int x, int y, int anchor) {
		drawEntries(g, x, y, 0, true);
	}

	public static void drawEntries(Graphics g, int x, int y, int anchor,
			boolean showNavigation) {
		int entryCount = countEntries();
		int barIndent = 15;
		int barWidth = 163;
		int top = 0;
		int step = lineHeight;
		if (verticalCenter) {
			// The block is centered with one line's height reserved for the navigation. For
			// example, areaHeight 100, step 12 and 3 entries give y + ((100 - 12 - 36) >> 1) = y +
			// 26.
			top = y + (areaHeight - step - entryCount * step >> 1);
		} else {
			top = y;
		}

		for (int i = 0; i < countEntries(); i++) {
			int lineX = 0;
			if (centerLines) {
				lineX = x
						+ (areaWidth - BitmapFont
								.measureText(fontId, pages[pageIndex][i]) >> 1);
			} else {
				lineX = x;
			}

			// Greek text is drawn two pixels higher
			if (BitmapFont.locales[BitmapFont
					.localeIndex].toLowerCase().equals("el")) {
				BitmapFont.drawText(g, fontId, pages[pageIndex][i],
						lineX, top - 2 + i * step, anchor);
			} else {
				BitmapFont.drawText(g, fontId, pages[pageIndex][i],
						lineX, top + i * step, anchor);
			}
		}

		if (showNavigation) {
			drawPageNav(g, x, y, anchor, barIndent, barWidth);
		}
	}

	/**
	 * Resets to page 0 and always uses font 1. One line per page is left for navigation, so height
	 * 100 with a 12-pixel advance gives 100 / 12 - 1 = 7 lines per page.
	 */
	public static void showText(String text, int width, int height, int reserved, boolean center,
			boolean vertical) {
		pageIndex = 0;
		fontId = 1;
		lineHeight = BitmapFont.getAdvance(1);
		areaWidth = width;
		areaHeight = height;
		centerLines = center;
		verticalCenter = vertical;
		int linesPerPage = height / lineHeight - 1;
		int pageCount = 0;
		String[] paragraphs = split(text, '|');
		Vector lines = new Vector();
		for (int i = 0; i < paragraphs.length; i++) {
			String[] wrapped = wrapText(paragraphs[i], width, fontId);
			for (int j = 0; j < wrapped.length; j++) {
				lines.addElement(wrapped[j]);
			}
		}

		// Rounds the page count up. For example, 16 lines at 7 per page give 2 full pages plus 1
		// partial page.
		pageCount = lines.size() / linesPerPage;
		if (lines.size() % linesPerPage > 0) {
			pageCount++;
		}

		pages = new String[pageCount][linesPerPage];
		for (int page = 0; page < pageCount; page++) {
			for (int line = 0; line < linesPerPage; line++) {
				// Reading past the last line throws, and the exception is swallowed, so the rest
				// of the last page stays null, as countEntries expects.
				try {
					pages[page][line] = (String) lines
							.elementAt(line + page * linesPerPage);
					continue;
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Draws lines at y and y + hh, each spanning w pixels, and fills the hh - 1 rows between them.
	 */
	public static void drawHighlightBar(int x, int y, int hh, int w) {
		GameCanvas.screen.drawHLine(x, y, x + w, 0x289828);
		GameCanvas.screen.drawHLine(x, y + hh, x + w, 0x289828);
		Display.fillRect(x, y + 1, w + 1, hh - 1, 0x127714);
	}

	public static void clear() {
		((MIDlet) GameJlet.instance).notifyDestroyed();
	}

	/**
	 * Does nothing when url is null. Otherwise it stops all sound, hands the url to the platform,
	 * ignores any failure of that request, and then ends the MIDlet in every case.
	 */
	public static void launch(String url) {
		new StringBuffer().append("connectURL=").append(url).toString();
		if (url == null) {
			return;
		}

		pause(50);
		SoundManager.stopAll();
		pause(50);
		try {
			((MIDlet) GameJlet.instance).platformRequest(url);
		} catch (Exception ex) {
		}

		((MIDlet) GameJlet.instance).notifyDestroyed();
	}

	/**
	 * Builds lines greedily. When adding a word would overflow, the current line is stored and i--
	 * retries that word on a new line, while a single word too wide on its own becomes its own
	 * line. The final line is always added, so empty text gives one empty line.
	 */
	public static String[] wrapText(String text, int maxWidth, int fontId) {
		Vector lines = new Vector();
		String current = "";
		String[] words = split(text, ' ');
		for (int i = 0; i < words.length; i++) {
			String candidate;
			if (!current.equals("")) {
				candidate = current + " " + words[i];
			} else {
				candidate = words[i];
			}

			if (BitmapFont.measureText(fontId, candidate) > maxWidth) {
				if (current.equals("")) {
					lines.addElement(candidate);
				} else {
					lines.addElement(current);
					current = "";
					i--;
				}
			} else {
				current = candidate;
			}
		}

		lines.addElement(current);
		String[] result = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			result[i] = (String) lines.elementAt(i);
		}

		return result;
	}

	public static int measureText(String text) {
		return BitmapFont.measureText(1, text);
	}

	public static String getTitle(int index) {
		return strings[index][0];
	}

	public static String getString(int line, int index) {
		return strings[line][index];
	}

	/**
	 * Labels are stored after the first 241 entries of strings, so label 70 is strings[311][0].
	 */
	public static String getLabel(int index) {
		return strings[index + 241][0];
	}

	public static String getSpecialString(int line, int index) {
		return strings[line + 241][index];
	}

	/**
	 * The record id loadSettings and reset read and write.
	 */
	private static final int INFO_RMS_SETTINGS = 5;

	/**
	 * The stored record holds the sound flag as a boolean followed by the locale index as an int.
	 * Failures are caught, and the store is closed in finally.
	 */
	private static void saveSettings() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("eGolf", false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeBoolean(soundEnabled);
			dos.writeInt(BitmapFont.localeIndex);

			dos.flush();
			byte[] byteArray = baos.toByteArray();
			recordStore.addRecord(byteArray, 0, byteArray.length);
			dos.close();
			baos.close();
		} catch (Exception ex) {

			"initRMS:".concat(ex.toString());
		} finally {
			try {
				if (recordStore != null)
					recordStore.closeRecordStore();
			} catch (Exception e) {
				"finally initRMS:".concat(e.toString());
			}
		}
	}

	/**
	 * Reads record INFO_RMS_SETTINGS back into soundEnabled and BitmapFont.localeIndex. A read
	 * error after the flag keeps the flag but not the index. When opening or reading the store
	 * throws a record-store exception, saveSettings is called instead.
	 */
	public static void loadSettings() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("eGolf", false);

			byte[] byteArray = recordStore.getRecord(INFO_RMS_SETTINGS);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
			DataInputStream dis = new DataInputStream(bais);
			try {
				soundEnabled = dis.readBoolean();

				int savedLocale = dis.readInt();
				BitmapFont.localeIndex = savedLocale;
			} catch (IOException e) {
			}
		} catch (RecordStoreNotFoundException ex) {
			saveSettings();
		} catch (RecordStoreException ex) {
			saveSettings();
		} finally {
			try {
				if (recordStore != null)
					recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens the store, creating it if needed, and overwrites the settings record with sound turned
	 * off. The assignment inside writeBoolean also turns sound off in memory.
	 */
	public static void reset() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("eGolf", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeBoolean(soundEnabled = false);
			dos.writeInt(BitmapFont.localeIndex);

			dos.flush();
			byte[] byteArray = baos.toByteArray();
			recordStore.setRecord(INFO_RMS_SETTINGS, byteArray, 0,
					byteArray.length);
			baos.reset();
			dos.close();
			baos.close();
		} catch (Exception ex) {
		} finally {
			try {
				if (recordStore != null)
					recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Returns true only when it chose a language itself, which it does if BitmapFont.localeIndex
	 * was negative. Any failure is swallowed, and the stream is closed in finally.
	 */
	public static boolean loadLanguages() {
		DataInputStream dis = new DataInputStream(GameJlet.instance
				.getClass().getResourceAsStream("/lang"));

		try {
			BitmapFont.locales = readStringArray(dis);
			BitmapFont.extraSpacing = 0;

			// keep only the languages whose text file is present
			for (int i = 0; i < BitmapFont.locales.length; i++) {
				try {
					// getResourceAsStream returns null for a missing file, so close throws and
					// that locale is dropped. Kept locales are moved to the front, with their
					// count in BitmapFont.extraSpacing.
					DataInputStream dis1 = new DataInputStream(
							GameJlet.instance.getClass()
									.getResourceAsStream(
											"/text__"
													+ BitmapFont.locales[i]
													+ ".txt"));
					dis1.close();
					dis1 = null;
					System.gc();
				} catch (Exception e) {

					BitmapFont.locales[i] = null;
					continue;
				}
				BitmapFont.locales[BitmapFont.extraSpacing++] = BitmapFont.locales[i];
			}

			// read tagged entries until the end of the stream
			for (;;) {
				String tag = dis.readUTF();
				int taglen = tag.length();

				if ("portalURL".equals(tag)) {
					BitmapFont.localeTag = resolveUrl(dis.readUTF());
				}

				// Allocates one url and one message slot per kept language. The "Demo" application
				// property, when non-empty, decides BitmapFont.ready, which is true only for "ON".
				if ("demo".equals(tag)) {
					BitmapFont.labels = new String[BitmapFont.extraSpacing];
					BitmapFont.names = new String[BitmapFont.extraSpacing];
					BitmapFont.ready = true;

					String demoProperty = ((MIDlet) GameJlet.instance)
							.getAppProperty("Demo");
					if (demoProperty != null && demoProperty.length() > 0) {
						BitmapFont.ready = demoProperty.equals("ON");
					}

				}

				// These tags end in a two-character locale code, which is compared against each
				// kept locale from position taglen - 2.
				if ((tag.startsWith("demoURL__"))
						&& (taglen == "demoURL__".length() + 2)) {

					for (int i = 0; i < BitmapFont.extraSpacing; i++) {
						if (tag.startsWith(BitmapFont.locales[i], taglen - 2)) {
							String url = dis.readUTF();
							BitmapFont.labels[i] = resolveUrl(url);
						}
					}
				}

				if ((tag.startsWith("demoMsg__"))
						&& (taglen == "demoMsg__".length() + 2)) {

					for (int i = 0; i < BitmapFont.extraSpacing; i++) {
						if (tag.startsWith(BitmapFont.locales[i], taglen - 2)) {
							String message = dis.readUTF();
							BitmapFont.names[i] = message;
						}
					}
				}

			}
		} catch (Exception e) {
		} finally {
			try {
				dis.close();
			} catch (Exception ex) {
			}
		}

		boolean update = false;

		if (BitmapFont.localeIndex < 0) {
			// Picks the first kept locale that the device locale starts with, so "de-DE" matches
			// "de". With no property or no match, it falls back to index 0.
			String lang = System.getProperty("microedition.locale");
			if (lang == null) {
				BitmapFont.localeIndex = 0;
			} else {
				BitmapFont.localeIndex = 0;
				while ((BitmapFont.localeIndex < BitmapFont.extraSpacing)
						&& (!lang.startsWith(BitmapFont.locales[BitmapFont.localeIndex])))
					BitmapFont.localeIndex += 1;
				if (BitmapFont.localeIndex >= BitmapFont.extraSpacing) {
					BitmapFont.localeIndex = 0;
				}
			}
			update = true;
		}
		return update;
	}

	// "jad:key" reads the value from the application properties;
	// "jad:key|base" appends that value, encoded, to base as the url parameter
	private static String resolveUrl(String url) {
		String ret = url;
		if (ret.startsWith("jad:")) {
			ret = ret.substring(4);
			int i = 0;
			if ((i = ret.lastIndexOf('|')) != -1) {
				if (ret.substring(i + 1).trim().length() != 0) {
					String val = ret.substring(0, i);
					String ubase = ret.substring(i + 1);
					String uparam = ((MIDlet) GameJlet.instance)
							.getAppProperty(val);
					if (uparam == null) {
						return null;
					}
					String t;
					if ((t = ubase + "&url=" + urlEncode(uparam))
							.length() > 128) {
						ret = uparam;
					} else {
						ret = t;
					}
					return ret;
				}
				ret = ret.substring(0, i);
			}

			ret = ((MIDlet) GameJlet.instance).getAppProperty(ret);
		}
		return ret;
	}

	/**
	 * Spaces become '+', and letters, digits, '-', '_' and '.' pass unchanged. Every other
	 * character becomes '%' followed by its code in uppercase hex, so '/' becomes "%2F".
	 */
	private static String urlEncode(String text) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == ' ') {
				buffer.append("+");
			} else if (((ch < '0') || (ch > '9')) && ((ch < 'A') || (ch > 'Z'))
					&& ((ch < 'a') || (ch > 'z')) && (ch != '-') && (ch != '_')
					&& (ch != '.')) {
				buffer.append("%");
				buffer.append(Integer.toHexString(ch).toUpperCase());
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}

	private static String[] texts;

	public static String getText(int index) {
		return texts[index];
	}

	/**
	 * Reads a 16-bit count and then that many UTF strings.
	 */
	private static final String[] readStringArray(DataInputStream dataInputStream)
			throws IOException {
		short count = dataInputStream.readShort();
		String[] result = new String[count];
		for (int i = 0; i < count; i++)
			result[i] = dataInputStream.readUTF();
		return result;
	}

	/**
	 * Each separator closes a part, so "a,,b" gives "a", "", "b". A trailing separator adds an
	 * empty last part, and empty text gives one empty string.
	 */
	public static String[] split(String text, char separator) {
		String temp = "";
		Vector parts = new Vector();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				parts.addElement(temp);
				temp = "";
			} else {
				temp += text.charAt(i);
			}
		}

		parts.addElement(temp);
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
	private static String[][] strings;

	/**
	 * Reads the text array first, then a 16-bit count of entries, each one UTF string. The indices
	 * listed in the switch are split on commas and trimmed, and the split sets how many values
	 * they hold. On failure it returns, leaving strings partly filled.
	 */
	public static void setLocale(int languageIndex) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(GameJlet.instance.getClass()
					.getResourceAsStream(
							"/text__" + BitmapFont.locales[languageIndex] + ".txt"));
			texts = readStringArray(dis);
			short stringCount = dis.readShort();
			strings = new String[stringCount][];
			for (int s = 0; s < stringCount; s++) {
				// these entries hold comma-separated values
				int columns = 1;
				switch (s) {
				case 185:
					columns = 4;
					break;

				case 266:
					columns = 2;
					break;
				case 259:
					columns = 2;
					break;

				case 168:
					columns = 3;
					break;
				case 166:
					columns = 3;
					break;
				case 186:
					columns = 3;
					break;
				case 260:
					columns = 3;
					break;
				case 258:
					columns = 6;
					break;
				case 310:
					columns = 4;
					break;
				case 134:
					columns = 2;
				}

				String[] line;
				if (columns > 1) {

					String data = dis.readUTF();
					line = split(data, ',');

					for (int j = 0; j < line.length; j++) {
						line[j] = line[j].trim();
					}
				} else {
					line = new String[1];
					line[0] = dis.readUTF();
				}
				strings[s] = line;
			}
		} catch (Exception e) {

			return;
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception ex) {
				}
				dis = null;
			}
		}

	}
}
