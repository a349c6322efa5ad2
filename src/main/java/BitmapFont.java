import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont
{
/**------------ vars -----------*/

	static boolean ready;

	static String[] names;

	static String[] labels;
	
	public static String localeTag = null;
	public static int localeIndex = 0;
	
	public static String[] locales = new String[] { "en" };

	public static int extraSpacing;
	
	/** The number of entries in the font file.*/
	private static int glyphCount;
	
	/** Image for every entry.*/
	private static Image[] glyphImages;

	/** Frame count and flags for every entry.*/
	private static byte[] glyphFlags;
	
	/** Unicode of the first uppercase char.*/
	private static int upperStart = 65;
	
	/** Unicode of the last uppercase char.*/	
	private static int upperEnd = 90;
	
	/** Unicode of the first lowercase char.*/	
	private static int lowerStart = 97;
	
	/** Unicode of the last lowercase char.*/
	private static int lowerEnd = 122;
	
	/** Distance between the first and the last uppercase char.*/
	private static int upperRange = upperEnd - upperStart;
	
	/** Distance between the first and the last lowercase char.*/
	private static int lowerRange = lowerEnd - lowerStart;
	
	/** Sum of both distances.*/
	private static int totalRange = upperRange + lowerRange;
	
	/** The characters that are drawn using another character.*/
	private static char[] specialChars;
	
	/** The characters to draw instead of the special characters.*/
	private static char[] specialMapped;
	
	/** The diacritic type of every special character.*/
	private static byte[] specialKerning;
	
	/** The additional characters supported by every font.*/
	private static char[][] glyphChars;
	
	private static byte[] glyphGap;
	
	/** Height of every font.*/
	private static byte[] glyphAdvance;
	
	/** Horizontal offset of the diacritics of every font.*/
	private static byte[] glyphOffsetX;

	/** Vertical offset of the diacritics on lowercase letters.*/
	private static byte[] glyphOffsetY;

	/** Vertical offset of the diacritics on the other characters.*/
	private static byte[] glyphOffsetBottom;

	/** The frames (x, y, width, height, y offset) within the image for every character.*/
	private static byte[][] glyphMetrics;	
	
	/** Tells if the letters of every font are drawn in uppercase.*/
	private static boolean[] glyphAltCase;
	
	/** Bold flag of every font.*/
	private static boolean[] glyphBold;
	
	/** Width of the space character of every font.*/
	private static byte[] glyphSpaceWidth;
	
	/** The spacing added after every character.*/
	private static byte[] glyphTracking;

	/** Resource path of the font that matches the selected locale. */
	private static String fontPath;

	/** Buffer for the characters to render.*/
	private static char[] charBuffer = new char[64];

/**------------ Load -----------*/

	protected static void loadFont(Class resourceClass)//get bitmap font 
	{
		// The stream is opened only when the locale selects a different font file; read errors
		// leave the previous state in place.
		if (selectFontForLocale())
		{
			InputStream resourceAsStream = resourceClass.getResourceAsStream(fontPath);
			try
			{
				DataInputStream str = new DataInputStream(resourceAsStream);
				readFontData(str);
			}
			catch(Exception e)
			{
			}
			finally
			{
				try
				{
					resourceAsStream.close();
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	private static boolean selectFontForLocale()
	{
		String path;
		String lowerCase = locales[localeIndex].toLowerCase();
		if (lowerCase.equals("el"))
		{
			path = "/font__el";
			upperStart = 0x0391;
			upperEnd = 0x03a9;
			lowerStart = 0x03b1;
			lowerEnd = 0x03c9;
		}
		else if (lowerCase.equals("ru"))
		{
			path = "/font__ru";
			upperStart = 0x0410;
			upperEnd = 0x042f;
			lowerStart = 0x0430;
			lowerEnd = 0x044f;
		}
		else
		{
		// default to ASCII letters
			path = "/font";
			upperStart = 65;
			upperEnd = 90;
			lowerStart = 97;
			lowerEnd = 122;
		}
		// The ranges must be derived again here, since the static initialisers only saw the ASCII
		// values.
		upperRange = upperEnd - upperStart;
		lowerRange = lowerEnd - lowerStart;
		totalRange = upperRange + lowerRange;
		// A reload happens only when the locale resolves to a different resource path; the letter
		// ranges are updated either way.
		boolean changed = !path.equals(fontPath);
		if (changed && glyphImages != null && glyphImages.length > 0)
		{
		// release the images of the previous font
			for (int i = glyphImages.length - 1; i > -1; --i)
			{
				glyphImages[i] = null;
			}
		}
		fontPath = path;
		return changed;
	}

	/** Loads the font from a stream.*/
	private static void readFontData(DataInputStream stream) throws IOException
	{
	// images
	        selectFontForLocale();
		glyphCount = stream.readShort();
		glyphImages = new Image[glyphCount];
		glyphFlags = new byte[glyphCount];
		// An entry with several frames fills that many slots, so the index steps by the frame
		// count read for it.
		for (int i = 0; i < glyphCount; i += glyphFlags[i])
		{
			readImage(stream, i, glyphImages, glyphFlags);
			// The frame count is the low seven bits; the mark on bit 7 would make it negative.
			glyphFlags[i] &= 0x7F;
		}
	//-----------------------------------------------------------------------------------------------------
	// replacement chars
		String rchars = stream.readUTF();
		specialChars = rchars.toCharArray();
		rchars = stream.readUTF();
		specialMapped = rchars.toCharArray();
		short replacementCharsCount = stream.readShort();
		specialKerning = new byte[replacementCharsCount];
		if (specialKerning.length > 0)
		{
			stream.readFully(specialKerning, 0, specialKerning.length);
		}	
	//-----------------------------------------------------------------------------------------------------
	// font descriptor (skipped)
		stream.readShort();
	//-----------------------------------------------------------------------------------------------------
	// per font data
		glyphChars = new char[glyphCount][];
		glyphAdvance = new byte[glyphCount];
		glyphGap = new byte[glyphCount];
		glyphOffsetX = new byte[glyphCount];
		glyphOffsetY = new byte[glyphCount];
		glyphOffsetBottom = new byte[glyphCount];
		glyphAltCase = new boolean[glyphCount];
		glyphBold = new boolean[glyphCount];
		glyphMetrics = new byte[glyphCount][];
		glyphTracking = new byte[glyphCount];
		glyphSpaceWidth = new byte[glyphCount];
		stream.readShort();
		for (int i = 0; i < glyphCount; i++)
		{
			int duplicates = glyphFlags[i];
			int repeat = duplicates;
		// chars
			rchars = stream.readUTF();
			glyphChars[i] = rchars.toCharArray();

			glyphAltCase[i] = false;
			glyphMetrics[i] = null;
			glyphTracking[i] = 0;

		// metadata
			int metadata = stream.readShort(); 
			for (int j = metadata; --j >= 0;)
			{
				byte type;
				short size;
				switch(type = stream.readByte())
				{
					case 0://style
					{
						glyphAltCase[i] = stream.readBoolean();
						break;
					}
					case 1://frames
					{
						size = stream.readShort();
						glyphMetrics[i] = new byte[size];
						if (size > 0)
						{
							stream.readFully(glyphMetrics[i]);
						}
						glyphAdvance[i] = (byte)(glyphMetrics[i][3] + glyphMetrics[i][4]);
						break;
					}
					case 2://tracking
					{
						glyphTracking[i] = stream.readByte();
						break;
					}
					case 3://bottom offset
					{
						glyphOffsetBottom[i] = stream.readByte();
						break;
					}
					case 4://height
					{
						glyphAdvance[i] = stream.readByte();
						break;
					}
					case 5://x offset
					{
						glyphOffsetX[i] = stream.readByte();
						break;
					}
					case 6://y offset
					{
						glyphOffsetY[i] = stream.readByte();
						break;
					}
					case 7://bold
					{
						glyphBold[i] = stream.readByte() != 0;
						break;
					}
					case 8://space width
					{
						glyphSpaceWidth[i] = stream.readByte();
						break;
					}
					default:
					{
						break;
					}
				}
			}
//--------------------------------------------------------------------------------------------------------------
			if (glyphSpaceWidth[i] <= 0)
			{
			// Use width of the first frame if there is no space width.
				glyphSpaceWidth[i] = glyphMetrics[i][2];
			}
//--------------------------------------------------------------------------------------------------------------
			while (--repeat > 0)
			{
				// An entry with several frames shares the settings read for its first slot, so
				// they are copied into every following slot.
				glyphChars[++i] = glyphChars[i - 1];
				glyphAdvance[i] = glyphAdvance[i - 1];
				glyphGap[i] = glyphGap[i - 1];
				glyphAltCase[i] = glyphAltCase[i - 1];
				glyphMetrics[i] = glyphMetrics[i - 1];
				glyphTracking[i] = glyphTracking[i - 1];
				glyphSpaceWidth[i] = glyphSpaceWidth[i - 1];
				glyphOffsetX[i] = glyphOffsetX[i - 1];
				glyphOffsetY[i] = glyphOffsetY[i - 1];
				glyphOffsetBottom[i] = glyphOffsetBottom[i - 1];
				glyphBold[i] = glyphBold[i - 1];
			}
		}
	}

	/** Reads the image of one entry, or its frames into the following entries.*/
	private static void readImage(DataInputStream stream, int index, Image[] images, byte[] flags) throws IOException
	{
		short stateFlags = 0;
		byte duplicates = stream.readByte();
		short fixed = stream.readShort();
		byte indexOffset = 0;
		int frameCache = -1;
		if ((duplicates & 2) == 0)
		{
			indexOffset = 1;
			frameCache = 0;
		}
		if (fixed != 0)
		{
			byte[] data = new byte[fixed];
			stream.readFully(data);
			short frameCount = 1;
			if (indexOffset == 0)
			{
				frameCount = stream.readShort();
			}
			if (frameCache < 0)
			{
				// every further frame is stored as changed bytes of the first one
				byte[] frameData = new byte[fixed];
				int indexOffsetAdvance = index;
				for (int i = 0; i < frameCount; i++)
				{
					// Bits 8 and above record each decoded frame; only the low byte survives the
					// cast into flags.
					stateFlags |= 1 << (i + 8);
					System.arraycopy(data, 0, frameData, 0, data.length);
					if (i > 0)
					{
						// A zero count byte means the real count follows as a short.
						int delta = stream.readByte() & 0xFF;
						if (delta == 0)
						{
							delta = stream.readShort();
						}
						for (int j = 0; j < delta; j++)
						{
							int offset = stream.readShort();
							frameData[offset] = stream.readByte();
						}
					}
					// Slots that already hold an image are kept, so a reload reuses images that
					// were not released.
					if (images[indexOffsetAdvance] == null)
					{
						images[indexOffsetAdvance] = Image.createImage(frameData, 0, frameData.length);
						try
						{
							Thread.sleep(50);
						}
						catch(InterruptedException e)
						{
						}
					}
					indexOffsetAdvance++;
				}
			}
			else
			{
				stateFlags = 256;
				if (images[index] == null)
				{
					Image image = Image.createImage(data, 0, data.length);
					try
					{
						Thread.sleep(50);
					}
					catch(InterruptedException e)
					{
					}
					images[index] = image;
				}
			}
			flags[index] = (byte) frameCount;
			flags[index] |= stateFlags;
			if ((duplicates & 0x4) != 0)
			{
				// Bit 7 of the flags marks entries whose header byte had bit 2 set.
				flags[index] |= 0x80;
			}
		}
	}
/** ----------------- DRAW ------------------*/

	/** Draws a string to the given {@link javax.microedition.lcdui.Graphics} at the given absolute position, using the given font and positioning rules.*/
	public static void drawText(Graphics graphics, int font, String text, int x, int y, int anchor)
	{
		int len = text.length();
		// The buffer only grows, so long strings keep the larger array for later calls.
		if (charBuffer.length < len)
		{
			charBuffer = new char[len];
		}
		text.getChars(0, len, charBuffer, 0);
		// Russian text is drawn two pixels higher.
		if (locales[localeIndex].toLowerCase().equals("ru"))
		{
			y -= 2;
		}		
		drawChars(font, charBuffer, 0, len, x, y, anchor, graphics);
	}

	private static void drawChars(int font, char[] text, int offset, int count, int x, int y, int anchor,
								Graphics graphics)
	{
		if (glyphMetrics != null)
		{
			if (font < glyphMetrics.length)
			{
				Image image = glyphImages[font];
				byte offsetX = glyphOffsetX[font];
				byte offsetY = glyphOffsetY[font];
				byte offsetB = glyphOffsetBottom[font];
				boolean altCase = glyphAltCase[font];
				int glyphCount = glyphMetrics[font].length / 5;
				int glyphId;
				int charIndex = 0;
				// horizontal anchor
				if ((anchor & 8) != 0)
				{
					// Right anchor shifts by the full width and horizontal centre by half of it;
					// both rely on measureChars.
					x -= measureChars(font, text, offset, count);
				}
				else if ((anchor & 1) != 0)
				{
					x -= measureChars(font, text, offset, count) >> 1;
				}
				// vertical anchor
				if ((anchor & 32) != 0)
				{
					y -= (glyphAdvance[font]);
				}
				else if ((anchor & 2) != 0)
				{
					y = y - (glyphAdvance[font] >> 1) + 
					(glyphMetrics[font][(((glyphCount - 10) + 9) * 5) + 3] - offsetB);
				}
				else if ((anchor & 16) != 0)
				{
					y += (glyphMetrics[font][(((glyphCount - 10) + 9) * 5) + 3] - offsetB);
				}
				int diacritic;
				int dstX = x;
				int dstY = y;
				int spaceWidth = glyphSpaceWidth[font];
				int uppercaseOffset = glyphTracking[font];

				int letterOffset;
				if (altCase)
				{
					// Fonts drawn in uppercase keep no lowercase frames, so the extra characters
					// start right after the uppercase block; otherwise they follow both letter
					// blocks.
					letterOffset = lowerRange + 1;
				}
				else
				{
					letterOffset = totalRange + 2;
				}
				int endIndex = offset + count;
				char currChar;
				for (int textIndex = offset; textIndex < endIndex; ++textIndex)
				{
					currChar = text[textIndex];

					if (altCase &&
								(((currChar >= upperStart) && (currChar <= upperEnd)) || 
								((currChar >= lowerStart) && (currChar <= lowerEnd)) || 
								((lowerStart != 97) && (currChar >= 97) && (currChar <= 122))))
					{
						currChar = toAltCase(currChar);
					}
					else if ((lowerStart != 97) && (currChar >= 97) && (currChar <= 122))
					{
						currChar = toAltCase(currChar);
					}

					diacritic = 0;
					boolean isUppercase = (currChar >= upperStart) && (currChar <= upperEnd);
					boolean isLowercase;
					if (!isUppercase && !altCase)
					{
						isLowercase = (currChar >= lowerStart) && (currChar <= lowerEnd);
					}
					else
					{
						isLowercase = false;
					}

					if (!isUppercase && !isLowercase)
					{
						char c;
						byte d;
						int j;
						int l = specialChars.length;
						for (j = 0; j < l; ++j)
						{
							if (specialChars[j] == currChar)
							{
								c = specialMapped[j];
								d = specialKerning[j];
								if (altCase)
								{
									c = toAltCase(c);
								}
								currChar = c;
								diacritic = d;
								break;
							}
						}
						isUppercase = (currChar >= upperStart) && (currChar <= upperEnd);
						if (!isUppercase && !altCase)
						{
							isLowercase = (currChar >= lowerStart) && (currChar <= lowerEnd);
						}
						else
						{
							isLowercase = false;
						}
					}
					if (isUppercase)
					{
						charIndex = currChar - upperStart;
					}
					else if (!isLowercase)
					{
						// Both the ordinary and the non-breaking space only advance the pen and
						// draw nothing.
						if (currChar == 32 || currChar == 160)
						{
							dstX += spaceWidth + uppercaseOffset;
							continue;
						}
						else
						{
							int cchl = glyphChars[font].length;
							char capitalChar = currChar;
							char replaceChar;
							if (altCase)
							{
								// In uppercase fonts these lowercase Latin letters are also
								// matched against their capital forms.
								if (currChar == 231)
								{
									replaceChar = '\u00c7';
								}
								else if (currChar == 261)
								{
									replaceChar = '\u0104';
								}
								else if (currChar == 281)
								{
									replaceChar = '\u0118';
								}
								else if (currChar == 322)
								{
									replaceChar = '\u0141';
								}
								else
								{
									replaceChar = currChar;
								}
								capitalChar = replaceChar;
							}
							char[] chars = glyphChars[font];
							for (int j = 0; j < cchl; j++)
							{
								char targetChar = chars[j];
								if ((targetChar == currChar) || (altCase && (targetChar == capitalChar)))
								{
									charIndex = j + letterOffset;
									break;
								}
							}
						}
					}
					else
					{
						// Lowercase frames follow the uppercase ones; for ASCII, 'a' maps to 26
						// because upperRange is 25.
						charIndex = currChar - lowerStart + upperRange + 1;
						boolean j;
						if (font != 1)
						{
							j = true;
						}
						else
						{
							j = false;
						}
						// A plain 'i' in every font but font 1 gets diacritic type 10, which is
						// drawn with the last frame of the diacritic block.
						if (j && (currChar == 105) && (diacritic == 0))
						{
							diacritic = 10;
						}
					}
					glyphId = charIndex * 5;
					int frame_x = (glyphMetrics[font][glyphId] & 0xFF);
					int frame_y = (glyphMetrics[font][(glyphId + 1)] & 0xFF);
					byte frame_w = glyphMetrics[font][(glyphId + 2)];
					byte frame_h = glyphMetrics[font][(glyphId + 3)];
					byte dy = glyphMetrics[font][(glyphId + 4)];
					
					// draw the character
					graphics.drawRegion(image, frame_x, frame_y, frame_w, frame_h, Sprite.TRANS_NONE, dstX, dstY + dy, Graphics.TOP | Graphics.LEFT);

					if (diacritic > 0)
					{
						// the diacritic frames are stored at the end of the frame list
						int dc = (glyphCount - 10 + (diacritic > 1 ? diacritic - 1 : 1)) * 5;
						int frameX_diac = (glyphMetrics[font][dc] ) & 255;
						int frameY_diac = (glyphMetrics[font][(dc + 1)] ) & 255;
						byte frameW_diac = glyphMetrics[font][(dc + 2)];
						byte frameH_diac = glyphMetrics[font][(dc + 3)];
						int diacOffset;
						if (diacritic == 1)
						{
							// Type 1 centres the mark with a one-pixel bias to the right; type 2
							// aligns it to the right edge.
							diacOffset = (frame_w - frameW_diac + 2) >> 1;
						}
						else if (diacritic == 2)
						{
							diacOffset = frame_w - frameW_diac;
						}
						else
						{
							diacOffset = (frame_w - frameW_diac + 1) >> 1;
						}
						dc = diacOffset + offsetX;
						diacOffset = dy;
						if (isLowercase)
						{
							diacOffset += offsetY;
						}
						else
						{
							diacOffset += offsetB;
						}
						graphics.drawRegion(image, frameX_diac, frameY_diac, frameW_diac, frameH_diac, Sprite.TRANS_NONE, dstX + 
						dc, dstY + diacOffset - frameH_diac, Graphics.TOP | Graphics.LEFT);
					}
					dstX += frame_w + uppercaseOffset;
				 }
			}
		}
	}

	/** Gets the pixel width of a string when drawn with the given font.*/
	public static int measureText(int font, String s)
	{
		// Returns -1 when no font is loaded or the index is out of range.
		if (glyphMetrics != null && font < glyphMetrics.length)
		{
			int width = 0;
			int len = s.length();
			for (int i = 0; i < len; ++i)
			{
				width += measureChar(font, s.charAt(i));
			}
			// The tracking after the last character is not part of the width.
			width -= glyphTracking[font];
			return width;
		}
		return -1;
	}
	
	/** Computes the pixel width of a sequence of characters.*/
	private static int measureChars(int font, char[] chars, int offset, int count)
	{
		int width = 0;
		if (offset > chars.length)
		{
			return 0;
		}
		for (int i = 0; i < count; i++)
		{
			width += measureChar(font, chars[i]);
		}
		width -= glyphTracking[font];
		return width;
	}

	/** Computes the width of a character.*/
	private static int measureChar(int font, char currentChar)
	{
		if (glyphMetrics != null && font < glyphMetrics.length)
		{
			boolean isUpper;
			boolean isLower;
			
			int charIndex = 0;
			boolean altCase = glyphAltCase[font];
			isUpper = (currentChar >= upperStart) && (currentChar <= upperEnd);
			if (!isUpper && !altCase)
			{
				isLower = (currentChar >= lowerStart) && (currentChar <= lowerEnd);
			}
			else
			{
				isLower = false;
			}

			if (!isUpper && !isLower)
			{
				char d;
				int j;
				int l = specialChars.length;
				for (j = 0; j < l; j++)
				{
					if (specialChars[j] == currentChar)
					{
						d = specialMapped[j];
						currentChar = d;
						break;
					}
				}
			}
//--------------------------------------------------------------------------------------------------------------------------------
			if (altCase &&
			(
				((currentChar >= upperStart) && (currentChar <= upperEnd)) ||
				((currentChar >= lowerStart) && (currentChar <= lowerEnd)) ||
				((lowerStart != 97) && (currentChar >= 97) && (currentChar <= 122))
			))
			{
				currentChar = toAltCase(currentChar);
			}
			else if ((lowerStart != 97) && (currentChar >= 97) && (currentChar <= 122))
			{
				currentChar = toAltCase(currentChar);
			}

			if (currentChar >= upperStart && currentChar <= upperEnd)
			{
				charIndex = currentChar - upperStart;
			}
			else if (currentChar >= lowerStart && currentChar <= lowerEnd)
			{
				charIndex = currentChar - lowerStart + upperRange + 1;
				if (altCase)
				{
					// Uppercase fonts have no lowercase frames, so the index is folded back onto
					// the uppercase block.
					charIndex -= upperRange + 1;
				}
			}
			else if (currentChar == 32 || currentChar == 160)
			{
				return glyphSpaceWidth[font] + glyphTracking[font];
			}
			else
			{
				char[] chars = glyphChars[font];
				int l = chars.length;
				for (int j = 0; j < l; j++)
				{
					if (chars[j] == currentChar)
					{
						if (altCase)
						{
							// totalRange - lowerRange + 1 equals upperRange + 1, the same start
							// used by the drawing code for uppercase fonts.
							charIndex = j + (totalRange - lowerRange + 1);
						}
						else
						{
							charIndex = j + (totalRange + 2);
						}
						return glyphMetrics[font][(charIndex * 5) + 2] + glyphTracking[font];
					}
				}
			}
			return glyphMetrics[font][(charIndex * 5) + 2] + glyphTracking[font];
		}
		return -1;
	}
	
	/** Converts a character to uppercase.*/
	private static char toAltCase(char currentChar)
	{
		// Only characters outside the uppercase block are shifted by the distance between the two
		// blocks; for ASCII, 'a' (97) becomes 'A' (65).
		if ((currentChar < upperStart) || (currentChar > upperEnd))
		{
		// the Greek final sigma becomes the capital sigma
			if (currentChar == 962)
			{
				return 931;
			}else
			{
				return (char)(currentChar + (upperStart - lowerStart));
			}
		}
		else
		{
			return currentChar;
		}
	}
	
	/** Returns the height of the given font, or -1 if there is no such font.*/
	public static int getAdvance(int font)
	{
		if (glyphAdvance != null && font < glyphAdvance.length)
		{
			return glyphAdvance[font];
		}
		return -1;
	}
}
