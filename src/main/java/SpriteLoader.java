/**
 * Reads fixed-layout animation records from a resource into two parallel sets of 14-slot tables: a
 * primary set filled by loadSpritesA and an aux set filled by loadSpritesB. Both store the 2-byte
 * record count at offset 2 into the shared static ShotView.animLength, then read records of 22
 * 2-byte values from offset 4. Every array and Point is allocated once in the constructor and
 * overwritten in place by each load, so slots past the loaded count keep earlier values. One
 * ResourceReader serves every load and is closed after each successful one.
 */
public final class SpriteLoader {
    short[] spriteIds;
    short[] spriteX1;
    short[] spriteY1;
    short[] spriteW;
    short[] spriteH;
    short[] spriteFrames;
    short[] spriteDelays;
    short[] spriteFlags;
    Point[] anchorA;
    Point[] anchorB;
    Point[] anchorC;
    Point[] anchorD;
    Point[] anchorE;
    Point[] anchorF;
    Point[] anchorG;
    short[] auxIds;
    short[] auxX;
    short[] auxY;
    short[] auxW;
    short[] auxH;
    short[] auxFrames;
    short[] auxDelays;
    short[] auxFlags;
    Point[] auxAnchorA;
    Point[] auxAnchorB;
    Point[] auxAnchorC;
    Point[] auxAnchorD;
    Point[] auxAnchorE;
    Point[] auxAnchorF;
    Point[] auxAnchorG;
    /**
     * Shared by both loaders and closed only at the end of a successful load.
     */
    private ResourceReader resourceReader;

    SpriteLoader() {
        this.resourceReader = new ResourceReader();
        this.spriteX1 = null;
        this.spriteY1 = null;
        this.spriteW = null;
        this.spriteH = null;
        this.spriteFrames = null;
        this.spriteDelays = null;
        this.spriteFlags = null;

        this.anchorA = null;
        this.anchorB = null;
        this.anchorC = null;
        this.anchorD = null;
        this.anchorE = null;
        this.anchorF = null;
        this.anchorG = null;

        // The nulls set above are replaced here straight away.
        allocateArrays();
    }

    /**
     * Fixes capacity at 14 records per set; a file with more records throws
     * ArrayIndexOutOfBoundsException. The Points are created up front so the loaders only write
     * their x and y.
     */
    private void allocateArrays() {
        this.anchorA = new Point[14];
        this.anchorB = new Point[14];
        this.anchorC = new Point[14];
        this.anchorD = new Point[14];
        this.anchorE = new Point[14];
        this.anchorF = new Point[14];
        this.anchorG = new Point[14];
        for (int i = 0; i < 14; i++) {
            this.anchorA[i] = new Point();
            this.anchorB[i] = new Point();
            this.anchorC[i] = new Point();
            this.anchorD[i] = new Point();
            this.anchorE[i] = new Point();
            this.anchorF[i] = new Point();
            this.anchorG[i] = new Point();
        }

        this.spriteIds = new short[14];
        this.spriteX1 = new short[14];
        this.spriteY1 = new short[14];
        this.spriteW = new short[14];
        this.spriteH = new short[14];
        this.spriteFrames = new short[14];
        this.spriteDelays = new short[14];
        this.spriteFlags = new short[14];

        this.auxAnchorA = new Point[14];
        this.auxAnchorB = new Point[14];
        this.auxAnchorC = new Point[14];
        this.auxAnchorD = new Point[14];
        this.auxAnchorE = new Point[14];
        this.auxAnchorF = new Point[14];
        this.auxAnchorG = new Point[14];
        for (int i = 0; i < 14; i++) {
            this.auxAnchorA[i] = new Point();
            this.auxAnchorB[i] = new Point();
            this.auxAnchorC[i] = new Point();
            this.auxAnchorD[i] = new Point();
            this.auxAnchorE[i] = new Point();
            this.auxAnchorF[i] = new Point();
            this.auxAnchorG[i] = new Point();
        }

        this.auxIds = new short[14];
        this.auxX = new short[14];
        this.auxY = new short[14];
        this.auxW = new short[14];
        this.auxH = new short[14];
        this.auxFrames = new short[14];
        this.auxDelays = new short[14];
        this.auxFlags = new short[14];
        System.gc();
    }

    /**
     * Fills the primary tables with animLength - 2 records, so a file may declare up to 16. Bytes
     * 0 and 1 are not read. Returns false without reading when the file size is zero.
     */
    public final boolean loadSpritesA(String filename) {
        byte[] data = null;
        int sum = 0;
        int fileSize = this.resourceReader.getSize(filename);
        if (fileSize != 0) {
            data = this.resourceReader.read(filename);
            // Overwrites the shared value, so after both loaders run it holds the count of
            // whichever file was read last.
            ShotView.animLength = MathUtil.readShort(data, 2);
            // Record i starts at 4 + 44 * i: an id, then seven pairs of one scalar and one anchor
            // point in the order X1/A, Y1/B, delays/F, W/C, H/D, frames/E, flags/G; e.g. record 2
            // begins at byte 92.
            for (int offset = 4, i = 0; i < ShotView.animLength - 2; ++i) {
                this.spriteIds[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteX1[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorA[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorA[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteY1[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorB[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorB[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteDelays[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorF[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorF[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteW[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorC[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorC[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteH[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorD[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorD[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteFrames[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorE[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorE[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.spriteFlags[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorG[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.anchorG[i].y = MathUtil.readShort(data, offset);
                offset += 2;

            }
            // Closing and collection happen only on success; a zero-size file skips both reads and
            // close.
            this.resourceReader.close();
            System.gc();
            return true;
        } else {
            System.gc();
            return false;
        }
    }

    /**
     * Same record layout as loadSpritesA, but writes the aux tables and reads the full animLength
     * records, so at most 14 fit.
     */
    public final boolean loadSpritesB(String filename) {
        byte[] data = null;
        int sum = 0;
        int fileSize = this.resourceReader.getSize(filename);
        if (fileSize != 0) {
            data = this.resourceReader.read(filename);
            ShotView.animLength = MathUtil.readShort(data, 2);
            // Record offsets match loadSpritesA: record i at 4 + 44 * i, e.g. record 13, the last
            // slot, at byte 576.
            for (int offset = 4, i = 0; i < ShotView.animLength; ++i) {
                this.auxIds[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxX[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorA[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorA[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxY[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorB[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorB[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxDelays[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorF[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorF[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxW[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorC[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorC[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxH[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorD[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorD[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxFrames[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorE[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorE[i].y = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxFlags[i] = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorG[i].x = MathUtil.readShort(data, offset);
                offset += 2;
                this.auxAnchorG[i].y = MathUtil.readShort(data, offset);
                offset += 2;

            }
            // As in loadSpritesA, the reader is closed only after a successful read.
            this.resourceReader.close();
            System.gc();
            return true;
        } else {
            System.gc();
            return false;
        }
    }
}
