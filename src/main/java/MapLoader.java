/**
 * Loads a course map from a resource and draws it as 16-pixel tiles, either at a scroll position
 * or as an automatic pan toward the end point, with a cursor marker over it. The loaders fill four
 * per-tile arrays (image numbers, colour values, direction ids, tile types), indexed row by row as
 * column + row * mapWidth. They also fill static start and end points, a club byte array of
 * mapRows - 2 entries and a point list. loadMap spreads the parse over the frames where
 * GameCanvas.frameCount is 30, 35 and 40, while load parses everything in one call. The draw
 * methods then read those arrays through the shared mapFront sprite.
 */
public final class MapLoader {
    /**
     * Static, sized mapRows - 2 by the loaders; drawCursor sums part of it to pick which marker to
     * draw.
     */
    static byte[] mapClubArray;
    static short[] mapPoints;
    private int startPoint;
    int numTiles;
    int mapWidth;
    int mapRows;
    private int fileReadPos;
    int scrollX;
    int scrollY;
    /**
     * Start and end points in tile units, static so every instance shares them; each constructor
     * call replaces them with new Points and the loaders overwrite their coordinates from the file
     * header.
     */
    static Point startPos;
    static Point endPos;
    Point cursorStart;
    Point cursorEnd;
    /**
     * Pan state for drawScrolledTiles: B counts the rows risen from the bottom and A the columns
     * drifted sideways; both are reset to zero whenever a map file is read.
     */
    private int mapPanOffsetA;
    private int mapPanOffsetB;
    /**
     * Raw file bytes, held only from the read until the end of the parse, then set to null.
     */
    private byte[] fileData;
    byte[] mapImgNumber;
    short[] mapColors;
    byte[] directionIds;
    byte[] tileTypes;
    public Sprite mapFront;
    int viewCols;
    int scrHeight;
    /**
     * Number of entries in mapPoints, read as a 2-byte value right after the club bytes.
     */
    static int i_point_num;
    private static short[] clubChangingX;
    static byte[] freeSpace;

    public MapLoader() {
        this.numTiles = 0;
        this.mapWidth = 0;
        this.mapRows = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.fileReadPos = 0;

        startPos = new Point();
        endPos = new Point();
        this.cursorStart = new Point();
        this.cursorEnd = new Point();
        // Visible area in whole tiles by integer division, e.g. a 240 by 320 screen gives 15
        // columns and 20 rows.
        this.viewCols = GameCanvas.screenWidth / 16;
        this.scrHeight = GameCanvas.screenHeight / 16;
        this.fileReadPos = 0;

        this.mapFront = new Sprite();

        // Picks the tile sprite sheet by game type; any other gameType leaves mapFront created but
        // not loaded.
        if (GameData.gameType == 0) {
            this.mapFront.load("map/sakurayama", 17);
        } else if (GameData.gameType == 1) {
            this.mapFront.load("map/aloha", 17);
        } else if (GameData.gameType == 3) {
            this.mapFront.load("map/western", 23);
        } else if (GameData.gameType == 2) {
            this.mapFront.load("map/bagpipe", 22);
        }
    }
    
    /**
     * Parses the map in three stages keyed on GameCanvas.frameCount, re-reading the whole file on
     * each call: 30 reads the header and image numbers, 35 the colour values, 40 the rest.
     * fileReadPos is not reset here, so the stages must run in that order on the same file, and
     * stage 30 starts wherever fileReadPos stands. Any other frame count parses nothing. Returns
     * false only when the file size is zero.
     */
    public final boolean loadMap(String filename) {
        byte[] data = new byte[]{0, 0};
        int sum = 0;
        ResourceReader reader = new ResourceReader();
        int fileSize = reader.getSize(filename);
        if (fileSize != 0) {
            this.mapPanOffsetB = 0;
            this.mapPanOffsetA = 0;
            this.fileData = new byte[fileSize];
            this.fileData = reader.read(filename);

            if (GameCanvas.frameCount == 30) {
                // Header: one byte each for putting hole, width and rows; Java bytes are signed,
                // so stored values above 127 arrive negative.
                GameData.puttingHole = this.fileData[this.fileReadPos];
                this.fileReadPos++;

                this.mapWidth = this.fileData[this.fileReadPos];
                this.fileReadPos++;
                this.mapRows = this.fileData[this.fileReadPos];
                this.fileReadPos++;

                // Needs mapRows of at least 2; a smaller count gives a negative array size and
                // throws.
                mapClubArray = new byte[this.mapRows - 2];

                // The 2-byte start tile in the file is used only for game type 0; other types take
                // it from clubChangingX at 18 entries per type, e.g. gameType 2 and hole 5 give
                // index 22. The two bytes are skipped either way.
                if (GameData.gameType == 0) {
                    this.startPoint = MathUtil.readShort(this.fileData, this.fileReadPos);
                } else {
                    int mapIndex = (GameData.gameType - 1) * 18 + (GameData.holeNo - 1);
                    this.startPoint = clubChangingX[mapIndex];
                }

                this.fileReadPos += 2;

                // Four single bytes follow: start x, start y, end x, end y.
                startPos.x = this.fileData[this.fileReadPos];
                this.fileReadPos++;
                startPos.y = this.fileData[this.fileReadPos];
                this.fileReadPos++;

                endPos.x = this.fileData[this.fileReadPos];
                this.fileReadPos++;
                endPos.y = this.fileData[this.fileReadPos];
                this.fileReadPos++;

                // Each per-tile layer holds mapWidth * mapRows entries, e.g. 20 by 40 gives 800,
                // stored in the file as that many consecutive bytes per layer.
                this.numTiles = this.mapWidth * this.mapRows;
                this.mapImgNumber = new byte[this.numTiles];
                this.mapColors = new short[this.numTiles];
                this.directionIds = new byte[this.numTiles];
                this.tileTypes = new byte[this.numTiles];

                for (int i = 0; i < this.numTiles; i++) {
                    this.mapImgNumber[i] = this.fileData[this.fileReadPos];
                    this.fileReadPos++;
                }
            } else if (GameCanvas.frameCount == 35) {
                for (int i = 0; i < this.numTiles; i++) {
                    // A negative colour byte is rebuilt through MathUtil.readShort from a two-byte
                    // buffer holding that byte first and zero second, since data[1] is never
                    // written; non-negative bytes are stored as they are.
                    if (this.fileData[this.fileReadPos] < 0) {
                        this.mapColors[i] = (short) this.fileData[this.fileReadPos];
                        data[0] = this.fileData[this.fileReadPos];
                        this.mapColors[i] = MathUtil.readShort(data, 0);
                    } else {
                        this.mapColors[i] = (short) this.fileData[this.fileReadPos];
                    }
                    this.fileReadPos++;
                }
            } else if (GameCanvas.frameCount == 40) {
                for (int i = 0; i < this.numTiles; i++) {
                    this.directionIds[i] = this.fileData[this.fileReadPos];
                    this.fileReadPos++;
                }
                for (int i = 0; i < this.numTiles; i++) {
                    this.tileTypes[i] = this.fileData[this.fileReadPos];
                    this.fileReadPos++;
                }
                // After the tile layers come mapRows - 2 club bytes, then a 2-byte point count and
                // that many 2-byte points.
                for (int i = 0; i < this.mapRows - 2; i++) {
                    mapClubArray[i] = this.fileData[this.fileReadPos];
                    this.fileReadPos++;
                }

                i_point_num = MathUtil.readShort(this.fileData, this.fileReadPos);
                new StringBuffer().append("m_MapPointNum : ").append(i_point_num).toString();
                this.fileReadPos += 2;

                mapPoints = new short[i_point_num];

                for (int i = 0; i < i_point_num; i++) {
                    mapPoints[i] = MathUtil.readShort(this.fileData, this.fileReadPos);
                    this.fileReadPos += 2;
                }

                // Dropping the buffer after the last stage lets System.gc reclaim it.
                this.fileData = null;
                reader.close();
                System.gc();
            }
            return true;
        }
        return false;
    }

    /**
     * Parses the same layout as loadMap in one call, restarting at offset zero, and returns false
     * only for a zero-size file.
     */
    public final boolean load(String filename) {
        byte[] data = new byte[]{0, 0};
        int sum = 0;
        ResourceReader reader = new ResourceReader();
        int fileSize = reader.getSize(filename);
        this.fileReadPos = 0;

        if (fileSize != 0) {
            this.mapPanOffsetB = 0;
            this.mapPanOffsetA = 0;
            this.fileData = new byte[fileSize];
            this.fileData = reader.read(filename);

            GameData.puttingHole = this.fileData[this.fileReadPos];
            this.fileReadPos++;

            this.mapWidth = this.fileData[this.fileReadPos];
            this.fileReadPos++;
            this.mapRows = this.fileData[this.fileReadPos];
            this.fileReadPos++;

            mapClubArray = new byte[this.mapRows - 2];

            if (GameData.gameType == 0) {
                this.startPoint = MathUtil.readShort(this.fileData, this.fileReadPos);
            } else {
                int mapIndex = (GameData.gameType - 1) * 18 + (GameData.holeNo - 1);
                this.startPoint = clubChangingX[mapIndex];
            }

            this.fileReadPos += 2;

            byte[] startPointBytes = new byte[]{0, 0};
            MathUtil.putShort((short) this.startPoint, startPointBytes, 0);

            startPos.x = this.fileData[this.fileReadPos];
            this.fileReadPos++;
            startPos.y = this.fileData[this.fileReadPos];
            this.fileReadPos++;

            endPos.x = this.fileData[this.fileReadPos];
            this.fileReadPos++;
            endPos.y = this.fileData[this.fileReadPos];
            this.fileReadPos++;

            this.numTiles = this.mapWidth * this.mapRows;
            this.mapImgNumber = new byte[this.numTiles];
            this.mapColors = new short[this.numTiles];
            this.directionIds = new byte[this.numTiles];
            this.tileTypes = new byte[this.numTiles];

            for (int i = 0; i < this.numTiles; i++) {
                this.mapImgNumber[i] = this.fileData[this.fileReadPos];
                this.fileReadPos++;
            }
            for (int i = 0; i < this.numTiles; i++) {
                // Same colour decoding as in loadMap.
                if (this.fileData[this.fileReadPos] < 0) {
                    this.mapColors[i] = (short) this.fileData[this.fileReadPos];
                    data[0] = this.fileData[this.fileReadPos];
                    this.mapColors[i] = MathUtil.readShort(data, 0);
                } else {
                    this.mapColors[i] = (short) this.fileData[this.fileReadPos];
                }
                this.fileReadPos++;
            }
            for (int i = 0; i < this.numTiles; i++) {
                this.directionIds[i] = this.fileData[this.fileReadPos];
                this.fileReadPos++;
            }
            for (int i = 0; i < this.numTiles; i++) {
                this.tileTypes[i] = this.fileData[this.fileReadPos];
                this.fileReadPos++;
            }
            for (int i = 0; i < this.mapRows - 2; i++) {
                mapClubArray[i] = this.fileData[this.fileReadPos];
                this.fileReadPos++;
            }

            i_point_num = MathUtil.readShort(this.fileData, this.fileReadPos);
            this.fileReadPos += 2;

            mapPoints = new short[i_point_num];

            for (int i = 0; i < i_point_num; i++) {
                mapPoints[i] = MathUtil.readShort(this.fileData, this.fileReadPos);
                this.fileReadPos += 2;
            }

            this.fileData = null;
            System.gc();
            reader.close();
            return true;
        }

        return false;
    }

    /**
     * Draws scrHeight + 1 rows from map cell (scrollX, scrollY), each tile as an image layer and
     * then a colour layer from mapFront; the extra row covers a partly visible bottom row.
     */
    public final void drawTiles() {
        int tileCode = 0;
        int xpos = 0;
        int ypos = 0;
        int tileW = 0;
        int tileH = 0;
        int tileMf = 0;
        int tileCd = 0;
        int i = this.scrollX + this.scrollY * this.mapWidth;

        // A negative start index resets the scroll to the top-left corner.
        if (i < 0) {
            this.scrollX = 0;
            this.scrollY = 0;
            i = this.scrollX + this.scrollY * this.mapWidth;
        }
        if (this.scrollX < 0) {
            this.scrollX = 0;
        }

        GameCanvas.currentScreen.getGraphics().setColor(4083475);
        // Draws viewCols columns when the map is wider than the screen, otherwise the whole map
        // width.
        int endCol = this.viewCols < this.mapWidth ? this.scrollX + this.viewCols : this.scrollX + this.mapWidth;
        int j = this.scrollY;

        for (int j2 = 0; j < this.scrollY + this.scrHeight + 1; j++, j2++) {
            for (int mapCol = this.scrollX, col = 0; mapCol < endCol; mapCol++, col++) {
                tileW = 16;
                tileH = 16;
                // The image number's tens pick the sprite frame and its units times 16 give the
                // source x, e.g. 37 gives frame 3 at x 112.
                tileCode = this.mapImgNumber[i] / 10;
                tileCd = this.mapImgNumber[i] % 10 << 4;

                // Colour values below zero are shifted up by 256 into the 0..255 range first.
                if (this.mapColors[i] < 0) {
                    tileMf = this.mapColors[i] + 256;
                } else {
                    tileMf = this.mapColors[i];
                }

                // Tens pick the frame and units times 16 the source x, except that in game type 0
                // the values 138 and 139 give x 0 and 16 instead of 128 and 144; both still use
                // frame 13.
                int tileMc = tileMf / 10;
                if (tileMf != 138 && tileMf != 139) {
                    tileMf %= 10;
                    tileMf <<= 4;
                } else if (GameData.gameType == 0) {
                    if (tileMf == 138) {
                        tileMf = 0;
                    } else {
                        tileMf = 16;
                    }
                } else {
                    tileMf %= 10;
                    tileMf <<= 4;
                }

                int drawXpos = col << 4;
                int drawYpos = j2 << 4;

                // the first three map columns are skipped right of the screen centre
                if (i % this.mapWidth >= 3 || drawXpos <= GameCanvas.screenWidth / 2) {
                    GameCanvas.screen.drawClippedSprite(drawXpos, drawYpos, tileCd, 0,
                            tileCd + tileW, tileH, mapFront, tileCode);
                    GameCanvas.screen.drawClippedSprite(drawXpos, drawYpos, tileMf, 0,
                            tileMf + tileW, tileH, mapFront, tileMc);
                }

                // Ends the row, and the check after the row ends the whole draw, once the index
                // leaves the tile arrays.
                i++;
                if (i >= this.numTiles || i < 0) {
                    break;
                }
            }

            // Skips the columns right of the view so i lands on scrollX in the next row, e.g.
            // width 20 with 15 view columns adds 5.
            if (this.viewCols < this.mapWidth) {
                i += this.mapWidth - this.viewCols;
            }
            if (i >= this.numTiles || i < 0) {
                return;
            }
        }
    }
    
    /**
     * Draws one step of an automatic pan that starts near the bottom of the map, centred on the
     * start x. Each call rises one row until the top visible row reaches row 0, drifting sideways
     * toward the end x. Each row is drawn from the left column to the map's right edge.
     */
    public final void drawScrolledTiles() {
        int j;
        int tileCode = 0;
        int xpos = 0;
        int ypos = 0;
        int tileW = 0;
        int tileH = 0;
        int tileMf = 0;
        int tileCd = 0;

        // Every k-th row step, with k = abs(dy) / abs(dx) between start and end in integer
        // division, A moves one column toward endPos.x; e.g. start (10,40) and end (6,10) give k =
        // 7. k is used as a modulus, so start and end x must differ and the vertical gap must be
        // at least the horizontal one.
        if (this.mapRows - this.scrHeight > this.mapPanOffsetB) {
            this.mapPanOffsetB++;
            if (this.mapPanOffsetB % (MathUtil.abs(startPos.y - endPos.y) / MathUtil.abs(startPos.x - endPos.x)) == 0 && startPos.x > endPos.x) {
                this.mapPanOffsetA++;
            } else if (this.mapPanOffsetB % (MathUtil.abs(startPos.y - endPos.y) / MathUtil.abs(startPos.x - endPos.x)) == 0 && startPos.x < endPos.x) {
                this.mapPanOffsetA--;
            }
        }
        
        // left is half a screen left of the start x, less the drift; top counts back from the last
        // full screen of rows.
        int left = startPos.x - (this.viewCols >> 1) - this.mapPanOffsetA;
        int top = this.mapRows - this.scrHeight - this.mapPanOffsetB;
        int i = left + top * this.mapWidth;

        // A negative start index is clamped to the first tile.
        if (i < 0) {
            i = 0;
        }

        GameCanvas.currentScreen.getGraphics().setColor(4083475);

        int row = 0;
        for (j = top; j < top + this.scrHeight + 1; j++, row++) {
            for (int j2 = left, col = 0; j2 < this.mapWidth; j2++, col++) {
                tileW = 16;
                tileH = 16;
                tileCode = this.mapImgNumber[i] / 10;
                tileCd = this.mapImgNumber[i] % 10 << 4;

                if (this.mapColors[i] < 0) {
                    tileMf = this.mapColors[i] + 256;
                } else {
                    tileMf = this.mapColors[i];
                }

                int tileMc = tileMf / 10;
                if (tileMf != 138 && tileMf != 139) {
                    tileMf %= 10;
                    tileMf <<= 4;
                } else if (GameData.gameType == 0) {
                    if (tileMf == 138) {
                        tileMf = 0;
                    } else {
                        tileMf = 16;
                    }
                } else {
                    tileMf %= 10;
                    tileMf <<= 4;
                }

                int drawXpos = col << 4;
                int drawYpos = row << 4;

                // the last three map columns are only drawn from the fifth screen column on
                if (i % this.mapWidth <= this.mapWidth - 4 || col >= 4) {
                    GameCanvas.screen.drawClippedSprite(drawXpos, drawYpos, tileCd, 0,
                            tileCd + tileW, tileH, mapFront, tileCode);
                    GameCanvas.screen.drawClippedSprite(drawXpos, drawYpos, tileMf, 0,
                            tileMf + tileW, tileH, mapFront, tileMc);
                }
                i++;
                if (i >= this.numTiles || i < 0) {
                    break;
                }
            }

            // The inner loop ends at column 0 of the next row, so adding left moves i to that
            // row's left column.
            i += (startPos.x - (this.viewCols >> 1)) - this.mapPanOffsetA;
            if (i >= this.numTiles || i < 0) {
                return;
            }
        }
    }
    
    /**
     * Outlines the cursor box between cursorStart and cursorEnd, coloured by the tile under
     * cursorEnd, then draws two numbers and an optional marker derived from the club bytes.
     */
    public final void drawCursor() {
		int i_point_count = 0;
		int i_point_potion = 0;
		int i_point_level = 0;
		int point_check = 0;
		int tileCd = 0;
		int a4 = 4;
		int point_count = 0;

		// to: 1-Origin
		int st_x = (this.cursorEnd.x / 16) + 1;
		int st_y = MathUtil.abs(this.cursorEnd.y / 16) + 1;

		i_point_potion = this.scrollX + st_x;
		i_point_level = this.scrollY + st_y;

		// Maps the cursor to a tile index, e.g. cursorEnd (40,50) with scroll (2,3) on a 20-wide
		// map gives column 5, row 7 and index 5 + 20 * 6 - 1 = 124.
		point_check = i_point_potion + (this.mapWidth * (i_point_level - 1)) - 1;

		// Index 0 counts as outside too.
		if( this.numTiles <= point_check || point_check <= 0 ) {
			// 場外のカーソル表示は白い線に
			Display.drawRect( this.cursorStart.x, this.cursorStart.y, this.cursorEnd.x, this.cursorEnd.y, 0xffffff );
		} else {
			// The test holds only when the tile's colour value is 0 and its image number is not;
			// that tile gets the white box and every other in-range tile the red one.
			if ((this.mapColors[point_check] == 0) &&
				((this.mapColors[point_check] != 0) || (this.mapImgNumber[point_check] != 0)))
			{
				Display.drawRect( this.cursorStart.x, this.cursorStart.y, this.cursorEnd.x, this.cursorEnd.y, 0xffffff );
			} else {
				Display.drawRect( this.cursorStart.x, this.cursorStart.y, this.cursorEnd.x, this.cursorEnd.y, 0xff0000 );
			}
		}

		// The first number shown is the level for the current grade times ten.
		ShotView.drawDistance(this.cursorEnd.x - 17, this.cursorEnd.y - 10, GameCanvas.menu.levels[GameData.grade] * 10, 2);
		i_point_count = mapClubArray.length - 1;

		// a4 starts at 4 and adds the club bytes from index (cursorEnd.y % 16) - 1 up to the
		// next-to-last entry; a remainder of 0 or less skips the sum.
		if ((i_point_potion = this.cursorEnd.y % 16) > 0) {
			for (i_point_level = i_point_potion - 1; i_point_level < i_point_count; i_point_level++) {
				a4 += mapClubArray[i_point_level];
			}
		}

		// The two branches draw three short rows at the same offsets with their widths in reverse
		// order and in different colours; a sum of exactly 4 draws no marker.
		if (a4 < 4) {
			Display.drawRect(this.cursorEnd.x - 12, this.cursorEnd.y - 18, this.cursorEnd.x - 12, this.cursorEnd.y - 18, 0xff);
			Display.drawRect(this.cursorEnd.x - 11, this.cursorEnd.y - 17, this.cursorEnd.x - 13, this.cursorEnd.y - 17, 0xff);
			Display.drawRect(this.cursorEnd.x - 10, this.cursorEnd.y - 16, this.cursorEnd.x - 14, this.cursorEnd.y - 16, 0xff);
		} else if (a4 > 4) {
			Display.drawRect(this.cursorEnd.x - 10, this.cursorEnd.y - 18, this.cursorEnd.x - 14, this.cursorEnd.y - 18, 0xff0000);
			Display.drawRect(this.cursorEnd.x - 11, this.cursorEnd.y - 17, this.cursorEnd.x - 13, this.cursorEnd.y - 17, 0xff0000);
			Display.drawRect(this.cursorEnd.x - 12, this.cursorEnd.y - 16, this.cursorEnd.x - 12, this.cursorEnd.y - 16, 0xff0000);
		}

		// The second number is the cursor's y remainder within its tile, or 0 when the sum stayed
		// at 4.
		if (a4 == 4) {
			i_point_potion = 0;
		}

		ShotView.drawDistance(this.cursorEnd.x - 7, this.cursorEnd.y - 20, i_point_potion, 2);
	}
    
    /**
     * Returns the start tile read from the header for game type 0, or taken from clubChangingX
     * otherwise.
     */
    final int getStartTile() {
        return this.startPoint;
    }
    
    /**
     * club is 1-based and each game type owns 18 consecutive entries, game type 0 from index 0,
     * e.g. gameType 1 and club 3 read index 20.
     */
    static int getTileSpan(int club) {
        return freeSpace[club - 1 + GameData.gameType * 18];
    }

    static {
        mapClubArray = null;
        mapPoints = null;
        startPos = null;
        endPos = null;

        i_point_num = 0;
        // Read by the loaders at (gameType - 1) * 18 + (holeNo - 1), so only game types from 1 use
        // it.
        clubChangingX = new short[] {
            386, 188, 518, 394, 408, 506, 357, 382, 165, 392, 599, 419, 173, 430, 424, 510, 136,
            337, 412, 409, 449, 174, 568, 378, 202, 410, 537, 443, 540, 435, 194, 444, 169, 445,
            524, 464, 443, 152, 526, 375, 436, 438, 170, 584, 411, 394, 440, 455, 192, 497,
            407, 178, 358, 506
        };
        // Read by getTileSpan at club - 1 + gameType * 18.
        freeSpace = new byte[] {
            4, 3, 4, 4, 5, 4, 3, 4, 5, 4, 5, 4, 3, 4, 4, 3, 5, 4, 4, 3, 5, 4, 4, 5, 4,
            4, 3, 4, 5, 4, 3, 4, 4, 5, 3, 4, 4, 4, 4, 3, 5, 4, 3, 4, 5, 4, 5, 4, 3, 4, 3, 4, 5, 4, 4, 3, 5, 4, 4, 4, 3, 5, 4, 4, 4, 4, 3, 5, 4, 3, 4, 5
        };
    }

}
