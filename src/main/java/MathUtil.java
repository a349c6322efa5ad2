import java.util.Random;

public final class MathUtil {

    private static Random random = new Random();

    /**
     * A pre-computed sine table with values from 0 to 90 degrees, with the
     * 1024 multiplier already applied. This means the return value is the
     * sine of the angle times 1024.
     */
    private static int[] sinTable = new int[] {
            1, 17, 35, 53, 71, 89, 107, 124, 142, 160, 177, 195, 212, 230, 247, 265, 282, 299, 316, 333, 350, 366, 383,
            400, 416, 432, 448, 464, 480, 496, 512, 527, 542, 557, 572, 587, 601, 616, 630, 644, 658, 671, 685, 698, 711, 724,
            736, 748, 760, 772, 784, 795, 806, 817, 828, 838, 848, 858, 868, 877, 886, 895, 904, 912, 920, 928, 935, 942, 949,
            955, 962, 968, 973, 979, 984, 989, 993, 997, 1001, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1021, 1022, 1023, 1023, 1024
    };

    /**
     * A pre-computed cosine table with values from 0 to 90 degrees, with
     * the 1024 multiplier already applied. This means the return value is
     * the cosine of the angle times 1024.
     */
    private static int[] cosTable = new int[] {
            1024, 1023, 1023, 1022, 1021, 1020, 1018, 1016, 1014, 1011, 1008, 1005, 1001, 997, 993, 989, 984, 979, 973, 968,
            962, 955, 949, 942, 935, 928, 920, 912, 904, 895, 886, 877, 868, 858, 848, 838, 828, 817, 806, 795, 784, 772, 760,
            748, 736, 724, 711, 698, 685, 671, 658, 644, 630, 616, 601, 587, 572, 557, 542, 527, 512, 496, 480, 464, 448, 432,
            416, 400, 383, 366, 350, 333, 316, 299, 282, 265, 247, 230, 212, 195, 177, 160, 142, 124, 107, 89, 71, 53, 35, 17, 1
    };

    static {
        // Tangent table (times 1024); built here but not referenced.
        int[] tanTable = new int[] {
                1, 17, 35, 53, 71, 89, 107, 125, 143, 162, 180, 199, 217, 236, 255, 274, 293, 313, 332, 352, 372, 393, 413,
                434, 455, 477, 499, 521, 544, 567, 591, 615, 639, 664, 690, 717, 743, 771, 800, 829, 859, 890, 922, 954, 988,
                1024, 1060, 1098, 1137, 1177, 1220, 1264, 1310, 1358, 1409, 1462, 1518, 1576, 1638, 1704, 1773, 1847, 1925, 2009,
                2099, 2195, 2299, 2412, 2534, 2667, 2813, 2973, 3151, 3349, 3571, 3821, 4107, 4435, 4817, 5268, 5807, 6465, 7286, 8339, 9742, 11704,
                14643, 19539, 29323, 58664
        };
    }

    /**
     * Writes the integer <code>value</code> into <code>bytes</code> starting
     * at <code>offset</code> in little-endian order (LSB to MSB). It is the
     * caller's responsibility to ensure there are at least 4 bytes in
     * <code>bytes</code> at <code>offset</code>.
     *
     * @param value the <code>int</code> to write
     * @param bytes the destination byte array
     * @param offset the position where to write in the array
     */
    public static void putInt(int value, byte[] bytes, int offset) {
        // The byte cast keeps only the low 8 bits, so >>> and >> give the same stored byte here.
        bytes[offset + 3] = (byte) (value >>> 24);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset] = (byte) value;
    }

    /**
     * Converts the 4 bytes found in <code>bytes</code> starting at
     * <code>offset</code> into a signed integer in little-endian order (LSB to
     * MSB). It is the caller's responsibility to ensure there are at least
     * 4 bytes in <code>bytes</code> at <code>offset</code>.
     *
     * @param bytes the source byte array
     * @param offset the position where to read from in the source array
     * @return the signed <code>int</code> value read
     */
    public static int readInt(byte[] bytes, int offset) {
        // Shifting the high byte by 24 can set bit 31, so a top byte of 0x80 or more yields a
        // negative int without extra sign handling. The & 0xFF masks stop sign extension of the
        // lower bytes.
        return ((bytes[offset + 3] & 0xFF) << 24) +
                ((bytes[offset + 2] & 0xFF) << 16) +
                ((bytes[offset + 1] & 0xFF) << 8) +
                (bytes[offset] & 0xFF);
    }

    /**
     * Writes the short <code>value</code> into <code>bytes</code> starting
     * at <code>offset</code> in little-endian order (LSB to MSB). It is the
     * caller's responsibility to ensure there are at least 2 bytes in
     * <code>bytes</code> at <code>offset</code>.
     *
     * @param value the <code>short</code> to write
     * @param bytes the destination byte array
     * @param offset the position where to write in the array
     */
    public static void putShort(short value, byte[] bytes, int offset) {
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset] = (byte) value;
    }

    /**
     * Converts the 2 bytes found in <code>bytes</code> starting at
     * <code>offset</code> into a signed short in little-endian order
     * (LSB to MSB). Once converted, the MSB is handled so that the
     * 2's complement is applied if necessary.
     * It is the caller's responsibility to ensure there are at least 2
     * bytes in <code>bytes</code> at <code>offset</code>.
     *
     * @param bytes the source byte array
     * @param offset the position where to read from in the source array
     * @return the signed <code>short</code> value read
     */
    public static short readShort(byte[] bytes, int offset) {
        // The sum is computed in int and narrowed back to short by the compound assignment, which
        // produces the two's complement sign. For example, bytes 0xFF, 0xFF give 0xFF00 then
        // 0xFFFF, which narrows to -1.
        short ascii = 0;
        ascii += ((bytes[offset + 1] & 0xFF) << 8);
        ascii += (bytes[offset] & 0xFF);
        return ascii;
    }

    /**
     * Raise 10 to a power. The <code>base</code> argument is ignored; the
     * base is always 10.
     *
     * @param base ignored
     * @param power the power exponent
     * @return 10<sup>power</sup>
     */
    static int pow10(int base, short power) {
        // The loop multiplies power - 1 times starting from 10, so a power of 3 gives 1000.
        if(power == 0) return 1;
        int result = 10;
        for(int i=1; i < power; i++) {
            result *= 10;
        }
        return result;
    }

    /**
     * Read the number of digits in a long.
     *
     * @param input the long value to inspect.
     * @return the number of digits in the long.
     */
    static byte digitCount(long input) {
        byte digitCount = 1;
        // i stops below 10, so the count is capped at 10 digits. For example, 12345 gives 5, and
        // zero or negative input gives 1.
        for(short i=1; i < 10 && input / pow10(10, i) >= 1; i++) {
            digitCount++;
        }
        return digitCount;
    }

    /**
     * Get the absolute value of <code>value</code>.
     *
     * @param value input integer
     * @return absolute value of value
     */
    public static int abs(int value) {
        if(value < 0) {
            return -value;
        } else {
            return value;
        }
    }

    static int min(int a, int b) {
        return a < b ? a : b;
    }

    /**
     * Calculate an integer square root using Newton's method.
     *
     * @param val the input long
     * @return the integer square root of val, or -1 for negative input
     */
    public static int sqrt(long val) {
        // The input is scaled by 10000 so Newton's method converges on sqrt(val) * 100, and
        // dividing by 100 gives the integer root. For example, val 25 gives value 250000, which
        // converges to 500, and the method returns 5.
        long scale = 10000;
        // The starting guess is seed * scale, which is 20000, for every input.
        long seed = 2;
        long previous = 0;
        long value = val * scale;
        long guess = seed * scale;
        if (value < 0) return -1;
        if (value == 0) return 0;
        while (true) {
            guess = (guess + (value / guess)) / 2;
            // Integer Newton steps can alternate between two neighbouring values, so stopping when
            // the guess is unchanged or has grown by one ends the loop.
            if (previous == guess || previous == guess - 1)
                return (int)(guess/100);
            previous = guess;
        }
    }

    /**
     * Calculate the integer distance between two points.
     *
     * @param p1 the first point
     * @param p2 the second point
     *
     * @return the distance between <code>p1</code> and <code>p2</code> as an
     *         integer multiplied by 10
     */
    public static int distance(Point p1, Point p2) {
        int x1 = p1.x;
        int y1 = p1.y;
        int x2 = p2.x;
        int y2 = p2.y;

        // Swapping the endpoints does not change the result, because only absolute differences are
        // used.
        int tmp = x2;
        x2 = x1;
        x1 = tmp;
        
        int tmp2 = y2;
        y2 = y1;
        y1 = tmp2;
        
        int dx = MathUtil.abs(x2 - x1);
        int dy = MathUtil.abs(y2 - y1);
        // Axis-aligned points skip the root and return the exact distance times 10.
        if(dx == 0) {
            return 10 * dy;
        } else if(dy == 0) {
            return 10 * dx;
        } else {
            // dx * dx + dy * dy is evaluated in int before it is widened to long.
            long square = dx*dx + dy*dy;
            // The number of extra decimal digits computed below equals the digit count of the sum
            // of squares.
            byte originalDigitCount = digitCount(square);
            int x = (int)square;
            int result = 0;
            if (x == 0) {
                 result = 0;
            } else if (x == 1) {
                result = 1;
            } else {
                int i = 0;
                // The loop stops at the first i with i * i >= x, and the decrement steps back
                // below it, so i is the whole-number seed for the digit extraction.
                while (i * i < x) {
                    i++;
                }
                // An exact root is kept: the step back is taken only when i * i passed x.
                if (i * i > x) i--;

                // Digit-by-digit square root, producing extra decimal digits.
                int root = i;
                // b is the remainder carried down two digits at a time, and c is twenty times the
                // root found so far, as in longhand square root.
                int b = x - i * i;
                b = 100 * b;
                int c = 10 * (i + i);
                int n = originalDigitCount;
                while (n > 0) {
                    int digit = 0;
                    // The loop stops on the first digit whose trial product reaches b, and the
                    // decrement steps back to the last digit below it.
                    while ((c + digit) * digit < b) {
                        digit++;
                    }
                    // A digit whose trial product equals b exactly is kept.
                    if ((c + digit) * digit > b) digit--;
                    root = 10 * root + digit;
                    b -= (c + digit) * digit;
                    b = 100 * b;
                    c = 10 * (c + digit + digit);
                    n--;
                }
                // Keep a single extra decimal digit (the factor of 10).
                int j = 1;
                // This drops all but one of the extra digits, so the result carries one decimal
                // place, which is the factor of 10. For example, (0,0) and (1,1) give a sum of 2,
                // a seed of 1, one extra digit of 4, and a result of 14, about 10 * 1.414.
                while (j < originalDigitCount) {
                    root = root / 10;
                    j++;
                }
                result = root;
            }
            return result;
        }
    }

    /**
     * Calculate the bearing angle, in degrees, from <code>center</code> to
     * <code>outside</code>, derived from the vertical offset and the distance
     * between the two points.
     *
     * @param center center point
     * @param outside the other point to be analyzed
     * @return bearing angle in range of <code>0..360</code>
     */
    static int bearing(Point center, Point outside) {
        int distance = distance(center, outside);
        // yDistance is scaled by 10 to match distance's factor of 10, so the ratio is sin times
        // 1024 on the same scale as sinTable.
        int yDistance = 10 * MathUtil.abs(center.y - outside.y);
        // Identical points make distance 0, and this division then throws ArithmeticException.
        int value = (yDistance << 10) / distance;
        int angle = 0;
        // This takes the first table angle whose sine reaches the ratio and caps it at 90. It
        // gives the angle from the horizontal axis.
        while (angle < 90 && sinTable[angle] < value) {
            angle++;
        }
        int result;
        // The quadrant is chosen from the signs of the x and y offsets, and the 0..90 angle is
        // mirrored into 0..360.
        if(center.x >= outside.x) {
            if(center.y >= outside.y) {
                result = angle + 180;
            } else {
                result = 180 - angle;
            }
        } else {
            if(center.y >= outside.y) {
                result = 360 - angle;
            } else {
                result = angle;
            }
        }
        return result;
    }

    /**
     * Calculate the sine of an angle specified in degrees (i.e. an angle
     * of 90 is equal to sin(pi/2)).
     *
     * @param angle integer number of the angle in range from -360 to 360
     * @return sine of the angle multiplied by 1024
     */
    static int sin(int angle) {
        int result = 0;
        // Each branch folds the angle into the table range 0..90 using the symmetries of sine.
        // Angles outside -360..360 match no branch and return 0.
        if(angle >= -360 && angle <= -270) {
            result = sinTable[angle + 360];
        } else if(angle > -270 && angle <= -180) {
            result = sinTable[180 - (angle + 360)];
        } else if(angle > -180 && angle <= -90) {
            result = -sinTable[angle + 180];
        } else if(angle > -90 && angle <= 0) {
            result = -sinTable[-angle];
        } else if (angle > 0 && angle <= 90) {
            result = sinTable[angle];
        } else if (angle > 90 && angle <= 180) {
            result = sinTable[180 - angle];
        } else if (angle > 180 && angle <= 270) {
            result = -sinTable[angle - 180];
        } else if (angle > 270 && angle <= 360) {
            result = -sinTable[360 - angle];
        }
        return result;
    }

    /**
     * Calculate the cosine of an angle specified in degrees (i.e. an angle
     * of 90 is equal to cos(pi/2)).
     *
     * @param angle integer number of the angle in range from -360 to 360
     * @return cosine of the angle multiplied by 1024
     */
    static int cos(int angle) {
        int result = 0;
        // These are the same quadrant folds as in sin, with the cosine sign pattern. An angle of 0
        // is already taken by the -90..0 branch.
        if (angle >= -360 && angle <= -270) {
            result = cosTable[angle + 360];
        } else if (angle > -270 && angle <= -180) {
            result = -cosTable[180 - (angle + 360)];
        } else if (angle > -180 && angle <= -90) {
            result = -cosTable[angle + 180];
        } else if (angle > -90 && angle <= 0) {
            result = cosTable[-angle];
        } else if (angle >= 0 && angle <= 90) {
            result = cosTable[angle];
        } else if (angle > 90 && angle <= 180) {
            result = -cosTable[180 - angle];
        } else if (angle > 180 && angle <= 270) {
            result = -cosTable[angle - 180];
        } else if (angle > 270 && angle <= 360) {
            result = cosTable[360 - angle];
        }
        return result;
    }

    /**
     * Generate random integer number.
     *
     * @param max the exclusive upper bound; non-positive values yield 0
     * @return a random number between <code>0</code> and <code>max</code> (exclusive)
     */
    static int random(int max) {
        int positiveBase = 0;
        // When max is zero or negative, the method returns 0 without consuming a random value.
        if(max <= 0) {
            positiveBase = 0;
        } else {
            int randomInteger = random.nextInt();
            if(randomInteger < 0) {
                randomInteger = -randomInteger;
            }
            // For a non-negative randomInteger, the remainder lies in 0..max-1.
            positiveBase = randomInteger % max;
        }
        return positiveBase;
    }

    /**
     * Wrap a string of text into lines no wider than 144 pixels and draw
     * them one below the other, starting at y = 185.
     *
     * @param x unused
     * @param width unused
     * @param text the text to be wrapped
     * @param style value passed through to the line drawing call
     * @return always 0
     */
    static int wrapText(int x, int width, String text, int style) {
        int y = 185;
        String temp = null;
        int wordStart = 0;
        int index = 0;
        String word;
        int length = text.length();
        while (true)
        {
            // Grow the current line until it becomes too wide.
            while (true)
            {
                // This is reached on the final fragment. An empty text draws one empty line and
                // returns.
                if (index + wordStart >= length)
                {
                    // Draw remainder and return.
                    temp = text.substring(wordStart, wordStart + index);
                    GameCanvas.screen.drawString(40, y, temp, style);
                    return 0;
                }
                word = text.substring(wordStart, wordStart + index);
                // Lines break on measured pixel width, not on spaces, so a word can be split
                // across lines.
                if (DeviceInput.measureText(word) > 144)
                    break;
                index++;
            }

            // The line drawn is the fragment before the character that made it too wide.
            word = text.substring(wordStart, wordStart + --index);
            // The next line starts right after the characters just drawn. Every line is drawn at x
            // = 40, and y advances 14 pixels per line.
            wordStart += index;
            index = 0;
            GameCanvas.screen.drawString(40, y, word, style);
            y += 14;
        }
    }
    
    public static String loadText(final String fileExtension) {
    	final int messageId;
    	// The extension is upper-cased first, so the match ignores case.
    	String fileNameKey = "MSG_" + fileExtension.toUpperCase();
    	if( fileNameKey.equals( "MSG_STR2_2" ) ) messageId = 113; else
            if( fileNameKey.equals( "MSG_STR2_3" ) ) messageId = 114; else
            if( fileNameKey.equals( "MSG_STR2_9" ) ) messageId = 115; else
            if( fileNameKey.equals( "MSG_STR2_10" ) ) messageId = 116; else
            if( fileNameKey.equals( "MSG_STR3_5" ) ) messageId = 117; else
            if( fileNameKey.equals( "MSG_STR4_2" ) ) messageId = 118; else
            if( fileNameKey.equals( "MSG_STR4_1" ) ) messageId = 119; else
            if( fileNameKey.equals( "MSG_STR3_1" ) ) messageId = 120; else
            if( fileNameKey.equals( "MSG_STR2_5" ) ) messageId = 121; else
            if( fileNameKey.equals( "MSG_STR2_6" ) ) messageId = 122; else
            if( fileNameKey.equals( "MSG_STR2_8" ) ) messageId = 123; else
            if( fileNameKey.equals( "MSG_STR3_2" ) ) messageId = 124; else
            if( fileNameKey.equals( "MSG_STR3_3" ) ) messageId = 125; else
            if( fileNameKey.equals( "MSG_STR4_3" ) ) messageId = 126; else
            if( fileNameKey.equals( "MSG_STR2_1" ) ) messageId = 127; else
            if( fileNameKey.equals( "MSG_STR1_1" ) ) messageId = 128; else
            if( fileNameKey.equals( "MSG_STR2_7" ) ) messageId = 129; else
            if( fileNameKey.equals( "MSG_STR2_4" ) ) messageId = 130; else
            if( fileNameKey.equals( "MSG_STR3_4" ) ) messageId = 131; else
                { messageId = -1; /* Unknown key value */ new StringBuffer().append("Util.loadText(): unknown file = ").append(fileNameKey).toString(); }
    	// An unmatched key reaches this call with messageId -1.
    	return DeviceInput.getTitle(messageId);
    }
    


}
