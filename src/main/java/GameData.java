/**
 * Runs a golf round hole by hole as a per-frame state machine. runState switches on
 * GameCanvas.playState and moves through these stages: hole setup and map preview (100-200),
 * aiming and the two-press swing meter (300-500), shot calculation with flight, bounce and roll
 * (600-1000), the green approach and putting with its own meter and slope-driven roll (1100-1900,
 * 2100), lie results and the score card (2000, 2200-2350), and the pause menu, options and round
 * end (2400-2900). Nearly all state is static and shared with ShotView, whose trajectoryIndex and
 * sprite sets are driven from here and whose drawScreenState ends each frame, and with MapLoader,
 * whose 1-based startPos and endPos give the ball and target tiles. resetRound must run before a
 * hole is set up, because it allocates the points and sprite sheets the states use. updateGrade,
 * updatePowerLevel and updateAim keep the club grade, its reach spinScale and the aim marker in
 * step, and buildCurve fills trailPoints for every animated arc.
 */
public final class GameData {

    /**
     * Owning canvas. Every state change goes through its setPlayState, and helpShown is set on it
     * each time a putt ends and play returns to state 1400.
     */
    public GameCanvas game;
    /**
     * Renderer built by the constructor with a back reference to this object. runState swaps its
     * sprite sets and background animations and calls its drawScreenState at the end of every
     * frame that does not return early.
     */
    public ShotView view;
    /**
     * Hole map shared by all states. Its tile arrays are row-major and are indexed as (row - 1) *
     * mapWidth + column - 1 from 1-based tile positions. Its scrollX and scrollY count tiles, not
     * world units.
     */
    public static MapLoader course;
    /**
     * Created by the constructor. After a hole in menu modes 1 and 2, begin, CourseData.store and
     * flush are called on it in that order to persist CourseData.table.
     */
    public static CourseData scoreTable;
    /**
     * Set from GameFlow.cursorColumn in resetRound. The values 0, 1 and 2 choose which character's
     * three sprite sets are cleared and loaded; any other value loads none.
     */
    static byte charType;
    /**
     * Course selector, used as 0..3. It picks the map and animation folders, the rollSpin bound,
     * the tile-id ranges that lead to the green, and an 18-entry block of tileTable.
     */
    static byte gameType;
    /**
     * Lie and result code. It is 2 at the tee and 5 while putting. After a landing it is copied
     * from course.tileTypes, with type 8 folded into 4 and type 7 into 6. It selects the meter
     * speed and error scale in state 400, the distance spread in state 600 and the penalties in
     * state 2200.
     */
    static int resultType;
    /**
     * resultType captured when a swing starts. State 2200 restores it after a type-6 result and
     * then stores 6 here, so loadLieDirection replays the dirTile animation.
     */
    private static int savedType;
    /**
     * Stroke count that states 1900 and 2900 score as even. Reaching targetCount + 9 turns ends
     * the hole with rankTier 5.
     */
    static int targetCount;
    static int remaining;
    /**
     * Set to 1 when a hole starts. It is raised at the first frame of every flight (state 700), by
     * each putt that fails to drop, and by the type-1 and type-6 penalties.
     */
    static int turnCount;
    /**
     * Counts committed putts in state 1500 and is saved per hole in holeShots.
     */
    private static int strokeTotal;
    /**
     * 1-based hole number. It reaches 19 after the last hole, and the arrays indexed by holeNo - 1
     * need it to stay within 1..18 while it is used.
     */
    static int holeNo;
    static int timer;
    private static int startGrade;
    /**
     * Club index into GameCanvas.menu.levels. Full shots use 0..12. The putting states use 13..15,
     * chosen from the distance in state 1400.
     */
    static int grade;
    /**
     * Remaining distance from ballTile to teeTile in world units of 16 per tile. It is compared
     * with menu.levels multiplied by 10, and before putting it is rescaled by 9144/10000.
     */
    static int distance;
    /**
     * Progress toward the target after a shot: the starting distance minus what remains, plus 4.
     * State 2200 keeps the largest value in maxShadowY.
     */
    static int shadowY;
    /**
     * Direction 0..7 rolled by rollSpin. With spinFactor it sets the sideways push and the aim
     * drift in state 600. updateAim flips it by 4 near tiles whose direction id is 51.
     */
    private static int slopeDir;
    /**
     * Strength rolled by rollSpin with the per-course bound. It feeds windPush, the aim drift and
     * curveOffset in state 600.
     */
    static int spinFactor;
    static int puttingHole;
    static int points;
    static int bonusPoints;
    private static byte swingPhase;
    /**
     * Meter value. The swing meter in state 500 rises to 120 and may fall to -16 on the way back;
     * the putt meter in state 1500 rises by 3 up to 120.
     */
    static int power;
    /**
     * Counts confirm presses during one swing. 0 means the first, distance-setting press has not
     * happened yet.
     */
    static byte chargeTicks;
    /**
     * Meter value at the second press, snapped to 0 within ±2. State 600 negates it and uses it as
     * the accuracy error, where 0 is perfect.
     */
    static int prevPower;
    /**
     * Meter value at the first press, out of 120. It scales the carry in state 600 and the putt
     * strength in state 1600.
     */
    static int finalPower;
    /**
     * Landing tile index into the course arrays. It is clamped to 0 when out of range, and it is
     * read by updateGrade, loadLieDirection and the lie checks.
     */
    private static int tileIndexA;
    private static int tileIndexB;
    /**
     * Reach of the current club, copied from menu.levels[grade] by updatePowerLevel. It is the
     * full-power carry and the radius of the aim marker.
     */
    static int spinScale;
    static int maxHeight;
    /**
     * 2, 3 or 4 from the carry, longest to shortest. State 800 adds it to the bounce arc's control
     * points, so short shots bounce higher.
     */
    private static int resultLevel;
    /**
     * Shot direction passed to MathUtil.cos and sin, whose results are divided by 1024. The
     * turning keys keep it within 0..359; the error terms in state 600 can push it outside that
     * range.
     */
    static int aimAngle;
    /**
     * Putting direction. The keys in state 1400 keep it between 45 and 135, and slope cells in
     * state 1600 bend it during the roll.
     */
    static int clubAngle;
    /**
     * Angle chosen by the last auto-aim. Manual turning in state 300 is allowed only while
     * aimAngle stays within 30 of it.
     */
    static int prevAngle;
    /**
     * Putt direction carried over to the next putt on this green. It is saved on confirm in state
     * 1400 and reset to 90 once a putt is rolling in state 1600.
     */
    private static int clubAngleDefault = 90;
    /**
     * Direction id of the tile under the ball, from course.directionIds. It starts as gameType and
     * is used in animation paths when a shot must be replayed.
     */
    private static int dirTile;
    /**
     * Power-shot allowance. A boost needs more than 1, and each boosted shot spends one, never
     * going below 1.
     */
    static int shotCount;
    /**
     * sandFlag and waterFlag are set in state 400 when the ball is within 600 or 300 units. They
     * decide how the power-shot keys interact with the menu edit, and state 2200 clears them.
     */
    static boolean sandFlag;
    static boolean waterFlag;
    /**
     * True while the power shot's +10 is applied to every menu level. Keys 49 and 51 must stay
     * paired so the levels return to where they were.
     */
    static boolean powerShotFlag;
    private static boolean drawPending;
    /**
     * Makes the putter grade be picked once per green. It is set in state 1400 and cleared when a
     * putt starts rolling.
     */
    private static boolean resumeFlag;
    static boolean ballVisible;
    /**
     * Result tier set by the scoring states: 0 even, 1 to 4 under par, 5 gave up, 6 to 8 over par.
     * State 2000 turns tiers 0 to 4 into bonus points.
     */
    static int rankTier;
    /**
     * Roll step counter for the putt in states 1600 and 1800. The position formulas square it, so
     * it rises by 1 or 2 per frame while the ball is simulated.
     */
    static int swingCount;
    /**
     * Step counter for the cup animation in state 1700, squared in the shadow position formula.
     */
    static int swingStep;
    /**
     * Current putt speed. Below zero the roll has stopped; on the first roll step it equals
     * baseSpeed.
     */
    static int initialSpeed;
    /**
     * Speed-based energy for the cup animation. It is computed when the ball reaches the hole box
     * and then adjusted by the slope under it.
     */
    private static int powerScore;
    private static int rollDrag;
    /**
     * Time divisor for every putt formula. State 1600 sets it back to 5 every frame.
     */
    private static int dampDiv = 5;
    /**
     * Starting putt speed, integer square root times 100. Slope cells can raise it mid-roll, and
     * decay is the deceleration subtracted per step.
     */
    private static int baseSpeed;
    private static int decay;
    /**
     * Strokes over targetCount on the last holed green, also used as that hole's score difference.
     */
    static int extraTurns;
    /**
     * Running sum of holeDiffs over the round; negative means under the target.
     */
    static int scoreToPar = 0;
    /**
     * Highlighted entry 0..4 in the pause menu. returnState holds the state to resume when it
     * closes.
     */
    static int menuChoice;
    static int returnState;
    /**
     * Award levels kept across rounds. State 2500 writes a new level only when it is higher than
     * the stored one, so they never go down.
     */
    static byte rankLetter;
    static byte rankTierKey;
    static int totalScore;
    static int scoreGain;
    /**
     * Counted in menu mode 1 when the player is placed first (CourseData placement 1).
     */
    static int parCount;
    static int playCountAll;
    static int totalPoints;
    /**
     * Per-course best round score, best points, play count and win count, one set for each
     * gameType 0..3. State 2500 updates them.
     */
    static byte bestHole1Score;
    static byte bestHole2Score;
    static byte bestHole3Score;
    static byte bestHole4Score;
    static int bestHole1;
    static int bestHole2;
    static int bestHole3;
    static int bestHole4;
    static int playCount1;
    static int playCount2;
    static int playCount3;
    static int playCount4;
    static int winCount1;
    static int winCount2;
    static int winCount3;
    static int winCount4;
    static byte unlockedLevel;
    /**
     * Score card position. cardHalf picks holes 1-9 or 10-18, and cardPageFront and cardPageBack
     * pick the page within each half; states 2000 and 2300 set them.
     */
    static byte cardHalf;
    static byte cardPageFront;
    static byte cardPageBack;
    static byte menuCursor;
    /**
     * Mode-1 award table indexed by the placement code. This class only reads it, halving it when
     * courseIndex is not 0.
     */
    static int[] screenSize = new int[5];
    /**
     * Mode-2 award table. State 2500 reads entries 1..6 for placement codes 1 to 9.
     */
    static int[] scoreBonus = new int[7];
    static int maxShadowY;
    static int maxDistance;
    /**
     * fightCount rises once per putt setup and sceneCount once per arrival on the green.
     */
    static int fightCount;
    static int sceneCount;
    /**
     * Lifetime hole results for the records screen, counted when a hole is scored.
     */
    static int eagles;
    static int birdies;
    static int pars;
    static int bogeys;
    static int doubleBogeys;
    static int driveCount;
    static int bunkerCount;
    /**
     * Best round score on this round's course, set in state 2500.
     */
    static int bestScore;
    /**
     * budget is the length of the last putt, set when it is struck, and budgetLimit caps it at the
     * far band of the putting view (30 m); a missed putt leaves a share of the smaller.
     */
    static int budget;
    static int budgetLimit = 300;
    /**
     * Written once at start-up; nothing reads it.
     */
    static int displayOption;
    /**
     * Sum of the 18 holeScores, added at the start of state 2500 and compared with fixed values to
     * award rankLetter.
     */
    private static int scoreSum;
    /**
     * Ball offset from the target when it reaches the green, scaled by 176/40 horizontally and
     * 110/40 vertically.
     */
    static int offsetX = 0;
    static int offsetY = 0;
    static int directionId;
    static int shownDistance = 0;
    /**
     * Multiplier for the random direction error in state 600. State 400 sets it from the lie: 1
     * for resultType 2 or 5, 2 for 3, 4 for 4.
     */
    private static int scaleA = 1;
    /**
     * Per-frame step of the swing meter, set with scaleA. Larger values give fewer frames to time
     * the presses.
     */
    private static int swingSpeed = 3;
    /**
     * True while the next updateAim call may pick a target automatically. State 400 clears it
     * after its first frame, and state 2200 sets it again.
     */
    private boolean autoAim = true;
    static boolean inHazard = false;
    /**
     * Which of the four slope-grid orientations is in use: 0 and 1 are the two quarter turns, 2
     * the original and 3 the half turn. loadLieDirection puts it in the green animation path.
     */
    private int aimDir;
    /**
     * Slope direction and strength under the ball when it entered the hole box. State 1700 uses
     * them to adjust powerScore.
     */
    private int aimSideA;
    private int aimSideB;
    /**
     * Distance at the start of the hole. When distance equals it again, the ball is treated as
     * back at the tee and the intro animation is replayed.
     */
    private int startHeight;
    static boolean cursorMoved = false;
    /**
     * Screen cursor that follows the map in state 2200. It starts at the view origin less 5 and 7,
     * and moves 16 against each tile scrolled.
     */
    static int cursorX;
    static int cursorY;
    /**
     * Set when the putt reaches a slope cell outside the 8x8 grid, just before moving to state
     * 2100.
     */
    static boolean overflowFlag = false;
    /**
     * Curve markers from the accuracy check. bigCurveFlag marks a wild miss, curveFlag a moderate
     * one, and puttFlag a perfect press that skips the random distance spread. They are cleared at
     * frame 10 of the flight.
     */
    static boolean bigCurveFlag = false;
    static boolean curveFlag = false;
    static boolean puttFlag = false;
    /**
     * Which direction key was used during the swing, set from keys -1, -2, -3 and -4 in that
     * order. They choose the flight arc in state 600 and shorten the animations in states 1000 and
     * 1100, and state 400 clears them.
     */
    static boolean leftPressed = false;
    static boolean rightPressed = false;
    static boolean upPressed = false;
    static boolean downPressed = false;
    /**
     * Percentage the carry keeps after the random spread in state 600; 100 for a perfect press.
     */
    static int bonusPercent = 0;
    /**
     * Auto-scroll direction during the map preview (1 up, 2 down, 3 left, 4 right, 0 still).
     * moveResult records which edge stopped it.
     */
    static int scrollDir = 0;
    static int moveResult = 0;
    /**
     * Frame at which the next ambient sound plays in state 400, rescheduled 50 or more frames
     * ahead each time it fires.
     */
    private int nextCheckFrame = 0;
    /**
     * Six-row tables indexed by GameFlow.cursorRow and GameFlow.screenId. resetRound adds their
     * four columns to windLevels[0..3], so both indices must be 0..5.
     */
    static int[][] rowAdjust={{0,0,0,0},{-35,0,50,0},{25,0,-50,0},{0,40,-50,0},{0,0,-50,40},{15,20,-50,15}};
    static int[][] screenAdjust={{0,0,0,0},{-20,0,25,0},{20,-25,0,0},{0,30,0,0},{0,-25,0,25},{15,20,0,15}};
    /**
     * 0 for a full 18-hole course. Other values change the end of the round: 1 ends after hole 9
     * and halves the mode-1 award. On the score card the vertical keys step it toward 0 instead of
     * flipping the card half.
     */
    static int courseIndex;
    /**
     * Fifty points produced by the last buildCurve call. States null its entries once the
     * animation that used them is over.
     */
    Point[] trailPoints;
    /**
     * Carry of the current shot in world units. It is never below 10 after state 600, and the sand
     * checks trim it before landing.
     */
    static int carryDistance;
    /**
     * aimPos, ballTile, prevBallTile, prevStartPos and teeTile are created by resetRound, not
     * here, so runState needs resetRound to have run first.
     */
    private static Point aimPos;
    /**
     * Ball position in world units, tile column times 16 plus an in-tile offset.
     */
    private static Point ballTile;
    /**
     * prevBallTile and prevStartPos keep the spot of the last shot, so a type-6 result in state
     * 2200 can put the ball back there.
     */
    private static Point prevBallTile;
    private static Point prevStartPos;
    /**
     * Target point in world units, at the centre or at the far corner of the endPos tile.
     */
    private static Point teeTile;
    /**
     * ballPos is the putt's travel in screen pixels and ballScreenPos the ball on screen; the putt
     * starts from (118, 244) and moves up the screen.
     */
    static Point ballPos = new Point();
	static Point shadowPos = new Point();
    /**
     * Cup position on the putting screen. x is always 118; y is set from the distance in state
     * 1400.
     */
    static Point holePos = new Point();
    static Point ballScreenPos = new Point();
    /**
     * Five values. resetRound adjusts the first four, capping them at 275. Entry 2 picks one of
     * three accuracy bands in state 600 (125-175, 176-225, above 225), and below 125 no direction
     * error applies.
     */
    static int[] windLevels=new int[5];
    /**
     * 8x8 height grid of the green, read from the per-hole putting file and rotated so the putt
     * always runs the same way on screen. State 1600 reads 2x2 patches of it.
     */
    static byte[][] slopeGrid = new byte[8][8];
    /**
     * Per-hole strokes, putts and score difference, indexed by holeNo - 1. Cleared by resetRound
     * only when launchFlag is set.
     */
    static int[] holeStrokes=new int[18];
    static int[] holePutts=new int[18];
    static int[] holeScores=new int[18];
    /**
     * 72 entries, an 18-entry block for each gameType. The entry at 18 * gameType + holeNo - 1 is
     * the tile index the ball is moved to after a type-1 result.
     */
    private static int[] tileTable = new int[]{
        197, 188, 0, 256, 0, 0, 201, 0, 99, 0, 0, 351, 0, 0, 193, 0, 229, 327, 0, 0, 0, 0, 296, 0, 130, 432, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 135, 100, 113, 467, 0, 0, 162, 448, 312, 210, 305, 0, 185, 137, 358, 312, 0, 139, 110, 96,
        172, 428, 263, 161, 0, 0, 0, 0, 0, 107, 0, 0, 173, 0, 166};
    /**
     * Scratch point written by updateAim's manual branch.
     */
    private static Point ballWorld=new Point();

    /**
     * Creates the score table and a view that receives this object, resets the menu and opens an
     * edit on it, then writes fixed values into the menu's three five-entry threshold arrays. A
     * garbage collection is requested before play begins.
     */
    public GameData(GameCanvas game) {
        this.game = game;
        scoreTable = new CourseData();
        this.view = new ShotView(this);
        GameCanvas.menu.reset();
        GameCanvas.menu.beginEdit();
        GameCanvas.menu.thresholdA[0]=175;
        GameCanvas.menu.thresholdA[1]=225;
        GameCanvas.menu.thresholdA[2]=250;
        GameCanvas.menu.thresholdA[3]=200;
        GameCanvas.menu.thresholdA[4]=232;
        GameCanvas.menu.thresholdB[0]=175;
        GameCanvas.menu.thresholdB[1]=225;
        GameCanvas.menu.thresholdB[2]=225;
        GameCanvas.menu.thresholdB[3]=175;
        GameCanvas.menu.thresholdB[4]=235;
        GameCanvas.menu.thresholdC[0]=150;
        GameCanvas.menu.thresholdC[1]=200;
        GameCanvas.menu.thresholdC[2]=250;
        GameCanvas.menu.thresholdC[3]=250;
        GameCanvas.menu.thresholdC[4]=225;
        System.gc();
    }

    /**
     * Only reloads ShotView's number font; no game state changes.
     */
    public final void refreshView() {
        ShotView.loadNumberFont();
    }

    /**
     * Returns the per-round state to its start values and loads the UI sheet and the course tile
     * sheet, so it must run before state 100 sets up a hole; the round-end and quit paths call it
     * too. Hole records survive unless launchFlag is set. windLevels are adjusted on top of their
     * current values, so each call shifts them again.
     */
    public final void resetRound() {
        this.nextCheckFrame = 0;
        power = 3;
        swingPhase = 0;
        grade = 0;
        distance = 0;
        shadowY = 0;
        slopeDir = 0;
        spinFactor = 0;
        chargeTicks = 0;
        powerShotFlag = false;
        drawPending = true;
        ballVisible = true;
        carryDistance = 0;
        targetCount = 0;
        remaining = 0;
        turnCount = 0;
        // holeNo goes back to 1 only when the menu item is not 3, launchFlag is set and
        // courseIndex is not 2; otherwise the current hole number is kept.
        if (GameFlow.selectedMenuItem != 3 && GameFlow.launchFlag != 0 && courseIndex != 2) {
            holeNo = 1;
        }
        tileIndexA = 0;
        maxHeight = 0;
        resultLevel = 0;
        dirTile = 0;
        this.autoAim = true;
      	// The character chosen in the menu column, which later selects the character sprite sets.
      	charType = (byte) GameFlow.cursorColumn;
        ShotView.hudSprite = new Sprite();
        ShotView.hudSprite.load("gameui", 48);
        // The tile sheet is loaded with gameType, GameFlow.cupIndex and the selected menu item as
        // arguments. Both sheets are new objects on each call.
        this.view.tileSprite = new Sprite();
        this.view.tileSprite.load("etc", gameType, GameFlow.cupIndex, GameFlow.selectedMenuItem);
        System.gc();
        // These allocations are why resetRound must come before state 100, which writes ballTile
        // and teeTile at once.
        aimPos = new Point();
        ballTile = new Point();
        prevBallTile = new Point();
        prevStartPos = new Point();
        teeTile = new Point();
        new Point();
        aimPos.x = 0;
        aimPos.y = 0;
        aimAngle = 0;
        // Starts at 90, the same value clubAngleDefault is reset to while a putt rolls.
        clubAngle = 90;
        swingCount = 0;
        swingStep = 0;
        initialSpeed = 0;
        rollDrag = 3;
        extraTurns = 0;
        strokeTotal = 0;
        rankTier = 0;
        // With launchFlag 0 the hole records are kept, so earlier holes stay on the score card.
        if(GameFlow.launchFlag!=0){
            for(int hole = 0; hole < 18; hole++){
                holeStrokes[hole] = 0;
                holePutts[hole] = 0;
                holeScores[hole] = 0;
            }
        }
        GameCanvas.menu.beginEdit();
        // Entries 0..3 each get one offset from each table and are capped at 275, with no lower
        // bound. For example, cursorRow 1 and cursorMode 2 add -35+20 to entry 0, 0-25 to entry 1,
        // 50+0 to entry 2 and 0+0 to entry 3. Entry 4 is never touched.
        for (int j = 0; j<4; j++){
        	windLevels[j]+=rowAdjust[GameFlow.cursorRow][j];
        	windLevels[j]+=screenAdjust[GameFlow.screenId][j];
        	if (windLevels[j]>275){
        		windLevels[j]=275;
        	}
        }
        GameCanvas.menu.endEdit();
    }

    /**
     * Counts a scored hole for the records screen by its difference to par.
     */
    private static void countResult(int diff) {
        if (diff <= -2) {
            eagles++;
        } else if (diff == -1) {
            birdies++;
        } else if (diff == 0) {
            pars++;
        } else if (diff == 1) {
            bogeys++;
        } else if (diff == 2) {
            doubleBogeys++;
        }
    }

    // Samples a quadratic Bezier curve (start, control, end) into 50 trail points.
    private void buildCurve(int x0, int y0, int x1, int y1, int x2, int y2) {
        int index = 0;
        // A new 50-point array replaces the previous arc on every call; callers reset
        // ShotView.trajectoryIndex to 0 alongside it.
        this.trailPoints = new Point[50];
        for (int j = 0; j<50; j++) {
            this.trailPoints[j] = new Point();
        }
        // k runs 0, 200, ..., 9800, so t = k/10000 goes from 0 to 0.98 in 50 steps and the end
        // control point itself is never sampled.
        for (int k = 0; k<10000; k+=200) {
            // Bernstein weights (1-t)^2, 2t(1-t) and t^2, each scaled by 10^8. Dividing by 10^7
            // leaves coordinates ten times the arguments: for (3, 2, 0) at k = 5000, (3*25e6 +
            // 2*2*5000*5000)/1e7 = 17. The weights add up to 10^8, so arguments must stay within
            // ±21 to keep the int sums from overflowing.
            int x = (x0 * (10000-k) * (10000-k) + x1 * 2 * (10000-k) * k + x2 * k * k) / 10000000;
            int y = (y0 * (10000-k) * (10000-k) + y1 * 2 * (10000-k) * k + y2 * k * k) / 10000000;
            // The result is at most ten times the largest argument, so the short cast keeps the
            // value.
            this.trailPoints[index].x = (short) x;
            this.trailPoints[index].y = (short) y;
            index++;
        }
    }

    /**
     * Advances the current play state by one frame. Each case reads GameCanvas.lastKey and
     * frameCount, updates the shared fields and may call setPlayState. Cases that return skip the
     * pause check, GameFlow.processGlobalKey and view.drawScreenState at the end of this method
     * for that frame; cases that break run all three.
     */
    final void runState() {
        switch (GameCanvas.playState) {
            // Hole setup, finished within one frame. It resets the scroll, clears the character's
            // end-of-hole sprite set, rolls the hole's push direction and strength, places ball
            // and target, measures distance and club, starts the intro animation and moves to the
            // map preview in state 200.
            case 100: {
                course.scrollX = 0;
                course.scrollY = 0;
                if (charType == 0) {
                    this.view.ayaSpriteC.clear();
                } else if (charType == 1) {
                    this.view.kazumaSpriteC.clear();
                } else if (charType == 2) {
                    ShotView.prinSpriteC.clear();
                }
                dirTile = gameType;
                ShotView.metricUnits = false;
                inHazard = false;
                // The rollSpin bound depends on the course: 5 for gameType 0, 8 for 1, 11 for 2
                // and 14 for 3. Any other gameType keeps the previous slopeDir and spinFactor.
                if (gameType == 0) {
                    this.rollSpin(5);
                } else if (gameType == 3) {
                    this.rollSpin(14);
                } else if (gameType == 1) {
                    this.rollSpin(8);
                } else if (gameType == 2) {
                    this.rollSpin(11);
                }
                shownDistance = 0;
                power = 0;
                // turnCount restarts at 1 and resultType 2 marks the tee, which state 400 reads
                // for the meter speed. resumeFlag false makes the first putt on this hole pick its
                // putter grade.
                turnCount = 1;
                extraTurns = 0;
                strokeTotal = 0;
                resultType = 2;
                timer = 8;
                resumeFlag = false;
                waterFlag = false;
                GameCanvas.menu.endEdit();
                // Converts the 1-based start tile into world units, one unit short of the tile
                // centre: startPos.x 5 gives (5 << 4) - 9 = 71, inside tile column 4 (64..79).
                ballTile.x = (MapLoader.startPos.x << 4) - 8 - 1;
                ballTile.y = (MapLoader.startPos.y << 4) - 8 - 1;
                short cupTile;
                // Reads the tile at endPos. Any id other than 162 puts the target at that tile's
                // centre, (x << 4) - 8; id 162 puts it at the tile's far corner, x << 4.
                if ((cupTile = course.mapColors[(MapLoader.endPos.y - 1) * course.mapWidth + MapLoader.endPos.x - 1]) != 162) {
                    teeTile.x = (MapLoader.endPos.x << 4) - 8;
                    teeTile.y = (MapLoader.endPos.y << 4) - 8;
                } else {
                    teeTile.x = MapLoader.endPos.x << 4;
                    teeTile.y = MapLoader.endPos.y << 4;
                }
                // Bearing and distance from ball to target drive the first club choice in
                // updateGrade and the auto-aim in state 400.
                aimAngle = MathUtil.bearing(ballTile, teeTile);
                distance = MathUtil.distance(ballTile, teeTile);
                remaining = course.getStartTile();
                // Taken from MapLoader for this hole; the result states count turns against it.
                targetCount = MapLoader.getTileSpan(holeNo);
                // Remembered so that a later distance equal to it means the ball is back at the
                // tee.
                this.startHeight = distance;
                updateGrade();
                // Starts the course intro animation. gameType 0 uses playDirection, and the others
                // use playDirectionAt with index 0 and their own folder.
                if (gameType == 0) {
                    this.view.background.playDirection("/data/direction/sakura/0_" + holeNo + "_");
                } else if (gameType == 3) {
                    this.view.background.playDirectionAt("/data/direction/western/0_" + holeNo + "_", 0);
                } else if (gameType == 1) {
                    this.view.background.playDirectionAt("/data/direction/aloha/0_" + holeNo + "_", 0);
                } else {
                    this.view.background.playDirectionAt("/data/direction/bagpipe/0_" + holeNo + "_", 0);
                }
                sandFlag = false;
                waterFlag = false;
                this.game.setPlayState(200);
                return;
            }
            // Map preview. While frameCount is at or below the map height less
            // DeviceInput.scaleWidth(17) the intro runs; after that the direction keys auto-scroll
            // the map and confirm goes to the address state 400.
            case 200:
                // A confirm after the first frame jumps frameCount past the intro, so the
                // free-scroll block below runs in this same frame.
                if (GameCanvas.lastKey == -5 && GameCanvas.frameCount > 1) {
                    GameCanvas.frameCount = course.mapRows - DeviceInput.scaleWidth(17) + 1;
                }
                // On frame 1 the course music is loaded. If the title music flag is still set, the
                // title loader is cleared and the flag reset, so this happens once.
                if (GameCanvas.frameCount == 1) {
                    if (gameType == 0) {
                        SoundManager.loadSound("c3.mmf");
                    } else if (gameType == 1) {
                        SoundManager.loadSound("c1.mmf");
                    } else if (gameType == 2) {
                        SoundManager.loadSound("c2.mmf");
                    } else if (gameType == 3) {
                        SoundManager.loadSound("tm.mmf");
                    }
                    if (GameFlow.soundPlaying) {
                        GameCanvas.options.settings.titleImages.clear();
                        GameFlow.soundPlaying = false;
                    }
                }
                // loadPuttingRoute runs on every frame of this phase, refilling slopeGrid from the
                // hole's putting file, so the grid is in its file orientation when play starts.
                if (GameCanvas.frameCount > course.mapRows - DeviceInput.scaleWidth(17)) {
                    loadPuttingRoute("/data/putting/" + puttingHole + ".dat");
                    // An active scrollDir moves the map one tile per frame until it reaches an
                    // edge. There it is clamped, the scroll stops, moveResult records the
                    // direction, and the break leaves the key handling for this frame.
                    if (scrollDir == 1) {
                        course.scrollY -= 1;
                        if (course.scrollY < 0) {
                            scrollDir = 0;
                            course.scrollY = 0;
                            moveResult = 1;
                            break;
                        }
                    } else if (scrollDir == 2) {
                        // The vertical limit uses scaleWidth(19) and the horizontal one
                        // scaleHeight(15) as margins, so the last row or column stops at the
                        // screen edge.
                        int limit = DeviceInput.scaleWidth(19);
                        course.scrollY += 1;
                        if (course.scrollY > course.mapRows - limit) {
                            scrollDir = 0;
                            course.scrollY = course.mapRows - limit;
                            moveResult = 2;
                            break;
                        }
                    } else if (scrollDir == 3) {
                        course.scrollX -= 1;
                        if (course.scrollX < 0) {
                            scrollDir = 0;
                            course.scrollX = 0;
                            moveResult = 3;
                            break;
                        }
                    } else if (scrollDir == 4) {
                        int limit = DeviceInput.scale(15);
                        course.scrollX += 1;
                        if (course.scrollX > course.mapWidth - limit) {
                            scrollDir = 0;
                            // When the map is narrower than the margin, scrollX is pinned to 0
                            // instead of going negative.
                            if (course.mapWidth - DeviceInput.scale(15) < 0) {
                                course.scrollX = 0;
                            } else {
                                course.scrollX = course.mapWidth - limit;
                            }
                            moveResult = 4;
                            break;
                        }
                    }
                    // Each direction key starts scrolling its way and clears moveResult. Pressing
                    // the direction already active stops it instead, and lastKey is reset after
                    // the switch in either case.
                    switch (GameCanvas.lastKey) {
                        case -5:
                            SoundManager.stopSound();
                            // Confirm stops the music and goes to state 400; the return skips the
                            // reset after the switch, so the key is reset here.
                            this.game.setPlayState(400);
                            GameCanvas.resetLastKey();
                            return;
                        case -4:
                            if (scrollDir == 4) {
                                scrollDir = 0;
                                break;
                            }
                            scrollDir = 4;
                            moveResult = 0;
                            GameCanvas.resetLastKey();
                            break;
                        case -3:
                            if (scrollDir == 3) {
                                scrollDir = 0;
                                break;
                            }
                            scrollDir = 3;
                            moveResult = 0;
                            GameCanvas.resetLastKey();
                            break;
                        case -2:
                            if (scrollDir == 2) {
                                scrollDir = 0;
                                break;
                            }
                            scrollDir = 2;
                            moveResult = 0;
                            GameCanvas.resetLastKey();
                            break;
                        case -1:
                            if (scrollDir == 1) {
                                scrollDir = 0;
                                break;
                            }
                            scrollDir = 1;
                            moveResult = 0;
                            GameCanvas.resetLastKey();
                            break;
                        default:
                            break;
                    }
                    GameCanvas.resetLastKey();
                }
                break;
            // Manual aiming. Keys -1 and -2 step the club grade, keys -3 and -4 turn aimAngle by
            // one and nudge aimPos, keys 49 and 51 switch the power shot on and off, and confirm
            // goes back to state 400. updateAim runs every frame with autoAim false, so it only
            // recentres the map on the aim point.
            case 300: {
                updateAim();
                if (GameCanvas.lastKey == -5) {
                    GameCanvas.resetLastKey();
                    this.game.setPlayState(400);
                } else if (GameCanvas.lastKey == -1) {
                    // The grade stays within 0..12. A lie of resultType 3 or 4 sets a floor of 4
                    // after a step down, so those lies cannot use grades 0..3.
                    if (grade != 0) {
                        grade--;
                    }
                    if ((resultType == 3 || resultType == 4) && grade < 4) {
                        grade = 4;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -2) {
                    if (grade != 12) {
                        grade++;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -3) {
                    // Turning is refused once aimAngle is 30 below prevAngle (or 30 above it for
                    // the other key), limiting manual aim to a window around the auto-aim angle.
                    // The angle wraps between 0 and 359.
                    if (prevAngle - aimAngle <= 30) {
                        if (--aimAngle < 0) {
                            aimAngle = 359;
                        }
                        // aimPos moves one step diagonally, with the signs chosen by the quadrant
                        // of the new angle.
                        if (aimAngle >= 0 && aimAngle < 90) {
                            aimPos.x++;
                            aimPos.y++;
                        } else if (aimAngle >= 90 && aimAngle < 179) {
                            aimPos.x--;
                            aimPos.y++;
                        } else if (aimAngle >= 180 && aimAngle < 269) {
                            aimPos.x--;
                            aimPos.y--;
                        } else if (aimAngle >= 269 && aimAngle < 359) {
                            aimPos.x++;
                            aimPos.y--;
                        }
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -4) {
                    if (aimAngle - prevAngle <= 30) {
                        if (++aimAngle == 360) {
                            aimAngle = 0;
                        }
                        if (aimAngle >= 0 && aimAngle < 90) {
                            aimPos.x++;
                            aimPos.y++;
                        } else if (aimAngle >= 90 && aimAngle < 180) {
                            aimPos.x--;
                            aimPos.y++;
                        } else if (aimAngle >= 180 && aimAngle < 270) {
                            aimPos.x--;
                            aimPos.y--;
                        } else if (aimAngle >= 270 && aimAngle < 360) {
                            aimPos.x++;
                            aimPos.y--;
                        }
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == 49) {
                    String powerLog = "1m_bIsPower=" + powerShotFlag;
                    String countLog = "1m_nPowerShotCount=" + shotCount;
                    if (!powerShotFlag && shotCount > 1) {
                        // The sand flag is dropped for the endEdit call and then restored, so the
                        // edit closes with neither flag set.
                        if (sandFlag) {
                            sandFlag = false;
                            GameCanvas.menu.endEdit();
                            sandFlag = true;
                        } else if (waterFlag) {
                            // The edit closes as if sand were set, then the flags return to water
                            // only.
                            waterFlag = false;
                            sandFlag = true;
                            GameCanvas.menu.endEdit();
                            waterFlag = true;
                            sandFlag = false;
                        } else {
                            for (int level = 0; level < 13; level++) {
                                GameCanvas.menu.levels[level] += 10;
                            }
                        }
                        powerShotFlag = true;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == 51) {
                    String powerLog = "2m_bIsPower=" + powerShotFlag;
                    String countLog = "2m_nPowerShotCount=" + shotCount;
                    if (powerShotFlag) {
                        if (sandFlag) {
                            GameCanvas.menu.endEdit();
                        } else if (waterFlag) {
                            GameCanvas.menu.endEdit();
                        } else {
                            for (int level = 0; level < 13; level++) {
                                GameCanvas.menu.levels[level] -= 10;
                            }
                        }
                        powerShotFlag = false;
                    }
                    GameCanvas.resetLastKey();
                }
                // Runs after every key so timer and spinScale follow any grade change made above.
                updatePowerLevel();
                break;
            }
            // Address state before a swing. The first frame auto-aims and applies the near-target
            // grade override. Later frames turn confirm into the start of the swing meter (state
            // 500), send any direction key to manual aim (state 300), handle the power-shot keys,
            // and play an ambient sound at random intervals.
            case 400:
                // autoAim is true only when entering from setup or a result, so this block runs on
                // the first frame there.
                if (this.autoAim) {
                    SoundManager.stopSound();
                    updateGrade();
                    // Between 301 and 600 units sandFlag is set, and at 300 or less waterFlag.
                    // Either way the menu edit is closed and the grade forced to 11, or 12 for
                    // resultType 4, overriding updateGrade.
                    if (distance <= 600 && distance > 300) {
                        sandFlag = true;
                        GameCanvas.menu.endEdit();
                        if (resultType == 4) {
                            grade = 12;
                        } else {
                            grade = 11;
                        }
                    } else if (distance <= 300) {
                        waterFlag = true;
                        GameCanvas.menu.endEdit();
                        if (resultType == 4) {
                            grade = 12;
                        } else {
                            grade = 11;
                        }
                    }
                }
                // The first frame refreshes reach and aim while autoAim is still true, so
                // updateAim may pick a target. Then autoAim and the four direction flags from the
                // last swing are cleared.
                if (GameCanvas.frameCount == 0) {
                    updatePowerLevel();
                    updateAim();
                    this.autoAim = false;
                    leftPressed = false;
                    rightPressed = false;
                    downPressed = false;
                    upPressed = false;
                    // Schedules the first ambient sound at MathUtil.random(50) + 50 frames.
                    this.nextCheckFrame = MathUtil.random(50) + 50;
                }
                // Keys are read only once frameCount passes 1.
                if (GameCanvas.frameCount > 1) {
                    if (GameCanvas.lastKey == -5) {
                        // Confirm starts the swing meter. The lie is saved in savedType for a
                        // possible replay, and scaleA and swingSpeed are set from it. For example,
                        // resultType 4 with grade 8 gives a fourfold direction error and a meter
                        // step of 6.
                        chargeTicks = 0;
                        savedType = resultType;
                        if (resultType == 2) {
                            scaleA = 1;
                            if (grade < 4) {
                                swingSpeed = 3;
                            } else if (grade >= 4 && grade < 13) {
                                swingSpeed = 3;
                            }
                        } else if (resultType == 5) {
                            scaleA = 1;
                            if (grade < 4) {
                                swingSpeed = 4;
                            } else if (grade >= 4 && grade < 13) {
                                swingSpeed = 3;
                            }
                        } else if (resultType == 3) {
                            scaleA = 2;
                            if (grade < 2) {
                                swingSpeed = 6;
                            } else if (grade >= 4 && grade < 13) {
                                swingSpeed = 5;
                            }
                        } else if (resultType == 4) {
                            scaleA = 4;
                            if (grade < 4) {
                                swingSpeed = 7;
                            } else if (grade >= 4 && grade < 13) {
                                swingSpeed = 6;
                            }
                        }
                        this.game.setPlayState(500);
                        GameCanvas.resetLastKey();
                        return;
                    }
                    // Any direction key leaves for manual aim with the full-screen clip restored
                    // and drawPending cleared.
                    if (GameCanvas.lastKey == -1) {
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(300);
                        if (drawPending) {
                            drawPending = false;
                        }
                        GameCanvas.resetLastKey();
                        return;
                    }
                    if (GameCanvas.lastKey == -2) {
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(300);
                        if (drawPending) {
                            drawPending = false;
                        }
                        GameCanvas.resetLastKey();
                        return;
                    }
                    if (GameCanvas.lastKey == -3) {
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(300);
                        if (drawPending) {
                            drawPending = false;
                        }
                        GameCanvas.resetLastKey();
                        return;
                    }
                    if (GameCanvas.lastKey == -4) {
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(300);
                        if (drawPending) {
                            drawPending = false;
                        }
                        GameCanvas.resetLastKey();
                        return;
                    }
                    // Same power-shot switching as in state 300, offered here so it works before
                    // entering manual aim.
                    if (GameCanvas.lastKey == 49) {
                        String powerLog = "1m_bIsPower=" + powerShotFlag;
                        String countLog = "1m_nPowerShotCount=" + shotCount;
                        if (!powerShotFlag && shotCount > 1) {
                            if (sandFlag) {
                                sandFlag = false;
                                GameCanvas.menu.endEdit();
                                sandFlag = true;
                            } else if (waterFlag) {
                                waterFlag = false;
                                sandFlag = true;
                                GameCanvas.menu.endEdit();
                                sandFlag = false;
                                waterFlag = true;
                            } else {
                                for (int level = 0; level < 13; level++) {
                                    GameCanvas.menu.levels[level] += 10;
                                }
                            }
                            powerShotFlag = true;
                        }
                        GameCanvas.resetLastKey();
                    } else if (GameCanvas.lastKey == 51) {
                        String powerLog = "2m_bIsPower=" + powerShotFlag;
                        String countLog = "2m_nPowerShotCount=" + shotCount;
                        if (powerShotFlag) {
                            if (sandFlag) {
                                GameCanvas.menu.endEdit();
                            } else if (waterFlag) {
                                GameCanvas.menu.endEdit();
                            } else {
                                for (int level = 0; level < 13; level++) {
                                    GameCanvas.menu.levels[level] -= 10;
                                }
                            }
                            powerShotFlag = false;
                        }
                        GameCanvas.resetLastKey();
                    }
                }
                // Plays the ambient sound and schedules the next one 50 or more frames later.
                if (GameCanvas.frameCount == this.nextCheckFrame) {
                    this.nextCheckFrame = MathUtil.random(50) + 50 + GameCanvas.frameCount;
                    SoundManager.loadSound("bird.mmf");
                }
                updatePowerLevel();
                break;
            // Two-press swing meter. In phase 0 power rises by swingSpeed to 120, then phase 1
            // falls back. The first confirm fixes finalPower (distance), and needs at least 6. The
            // second confirm or direction key, once power is below 24 on the way down, fixes
            // prevPower (accuracy) and enters phase 2, which fires the shot. With
            // GameFlow.toggleState 0 the first confirm fires at once with perfect accuracy.
            case 500:
                if (GameCanvas.lastKey == -5) {
                    // The second press counts only on the way down with power below 24, and phase
                    // 2 only once a first press is recorded. Values strictly between -3 and 3 snap
                    // to 0, a perfect hit.
                    if (swingPhase == 1 && power < 24) {
                        if (chargeTicks != 0) {
                            swingPhase = 2;
                        }
                        if (power < 3 && power > -3) {
                            power = 0;
                        }
                        prevPower = power;
                        GameCanvas.resetLastKey();
                    }
                    // First press. Below 6 the press is ignored and the frame ends. Otherwise
                    // finalPower is fixed, and in one-press mode the shot goes straight to state
                    // 600 with prevPower 0.
                    if (chargeTicks == 0) {
                        if (power < 6) {
                            GameCanvas.resetLastKey();
                            return;
                        }
                        finalPower = power;
                        if (!GameFlow.toggleState) {
                            prevPower = 0;
                            swingPhase = 0;
                            SoundManager.loadSound("shot.mmf");
                            this.game.setPlayState(600);
                            GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        }
                    }
                    // Counts every confirm, including a second press made too early, which
                    // otherwise has no effect.
                    chargeTicks++;
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -1 || GameCanvas.lastKey == -2 || GameCanvas.lastKey == -3 || GameCanvas.lastKey == -4) {
                    if (swingPhase == 1 && power < 24) {
                        if (chargeTicks != 0) {
                            swingPhase = 2;
                        }
                        if (power < 3 && power > -3) {
                            power = 0;
                        }
                        prevPower = power;
                    }
                    if (GameCanvas.lastKey == -1) {
                        leftPressed = true;
                    } else if (GameCanvas.lastKey == -2) {
                        rightPressed = true;
                    } else if (GameCanvas.lastKey == -3) {
                        upPressed = true;
                    } else if (GameCanvas.lastKey == -4) {
                        downPressed = true;
                    }
                    GameCanvas.resetLastKey();
                }
                // Downswing. With no first press, power dropping below 0 cancels back to state
                // 400. With no second press, power passing -16 fires the shot with prevPower -15,
                // the largest miss.
                if (swingPhase == 1) {
                    power -= swingSpeed;
                    if (chargeTicks == 0 && power < 0) {
                        swingPhase = 0;
                        this.game.setPlayState(400);
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        power = 0;
                    }
                    if (power < -16) {
                        power = -15;
                        swingPhase = 0;
                        this.game.setPlayState(600);
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        prevPower = power;
                    }
                } else if (swingPhase == 0) {
                    // Upswing, clamped at 120. With swingSpeed 7 from 0 the meter reads 119 after
                    // 17 frames and is clamped from 126 to 120 on the next one, which starts the
                    // downswing.
                    power += swingSpeed;
                    if (power > 120) {
                        power = 120;
                    }
                    if (power == 120) {
                        swingPhase = 1;
                    }
                } else if (swingPhase == 2) {
                    // Fires the shot on the frame after a valid second press, keeping the snapped
                    // prevPower.
                    if (chargeTicks != 0) {
                        prevPower = power;
                        swingPhase = 0;
                        SoundManager.loadSound("shot.mmf");
                        this.game.setPlayState(600);
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        GameCanvas.resetLastKey();
                    }
                }
                break;
            // Turns the two meter readings into a direction change, a carry distance and a flight
            // arc within one frame, then starts the flight animation in state 700.
            case 600: {
                if (turnCount == 1) {
                    driveCount++;
                }
                if (resultType == 4) {
                    bunkerCount++;
                }
                int curveOffset = 0;
                int windPush = 0;
                int perfectBonus = 0;
                // After the sign flip, a press made while the meter was still above zero gives a
                // negative error, and a late press below zero gives a positive one.
                prevPower = -prevPower;
                // Direction error from how far the second press missed the sweet spot.
                if (grade < 4) {
                    // Each grade band (under 4, 4 to 10, 11 and above) has three accuracy bands
                    // chosen by windLevels[2]. Each accuracy band has a small error window, a
                    // moderate window that sets curveFlag, and an outer window with a random swing
                    // of up to MathUtil.random(10) * scaleA either way that sets bigCurveFlag.
                    // Higher grades have wider small-error windows.
                    if (windLevels[2] > 225) {
                        if (prevPower >= 3 && prevPower <= 5) {
                            aimAngle -= MathUtil.random(2) * scaleA;
                        } else if (prevPower >= -3 && prevPower <= -1) {
                            aimAngle += MathUtil.random(2) * scaleA;
                        } else if (prevPower >= 6 && prevPower <= 14) {
                            // Worked example: scaleA 1, prevPower 8 and MathUtil.random(2)
                            // returning 0 turn the shot by (0 + 2) * 1 + (8 - 6) / 2 = 3.
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 6) / 2);
                            curveFlag = true;
                        } else if (prevPower <= -4 && prevPower >= -12) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 4) / 2);
                            curveFlag = true;
                        } else if (prevPower < -12 || prevPower >= 15) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    } else if (windLevels[2] > 175 && windLevels[2] <= 225) {
                        if (prevPower >= 3 && prevPower <= 5) {
                            aimAngle -= MathUtil.random(2) * scaleA;
                        } else if (prevPower >= 6 && prevPower <= 14) {
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 6) / 2);
                            curveFlag = true;
                        } else if (prevPower <= -1 && prevPower >= -9) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 1) / 2);
                            curveFlag = true;
                        } else if (prevPower <= -10 || prevPower >= 15) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    } else if (windLevels[2] <= 175 && windLevels[2] >= 125) {
                        if (prevPower >= 3 && prevPower <= 5) {
                            aimAngle -= MathUtil.random(2) * scaleA;
                        } else if (prevPower >= 6 && prevPower <= 11) {
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 6) / 2);
                            curveFlag = true;
                        } else if (prevPower <= -1 && prevPower >= -9) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 1) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 12 || prevPower <= -10) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    }
                } else if (grade >= 4 && grade < 11) {
                    if (windLevels[2] > 225) {
                        if (prevPower <= -1 && prevPower >= -6) {
                            aimAngle += MathUtil.random(2) * scaleA + ((-prevPower + 2) / 3);
                        } else if (prevPower >= 3 && prevPower <= 8) {
                            aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                        } else if (prevPower >= -12 && prevPower <= -7) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 7) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 9 && prevPower <= 14) {
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 9) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 15 || prevPower <= -13) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    } else if (windLevels[2] <= 225 && windLevels[2] > 175) {
                        if (prevPower >= -3 && prevPower <= -1) {
                            aimAngle += MathUtil.random(2) * scaleA + 1;
                        } else if (prevPower >= 3 && prevPower <= 8) {
                            aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                        } else if (prevPower >= -9 && prevPower <= -4) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 4) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 9 && prevPower <= 14) {
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 9) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 15 || prevPower <= -10) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    } else if (windLevels[2] <= 175 && windLevels[2] >= 125) {
                        if (prevPower >= -3 && prevPower <= -1) {
                            aimAngle += MathUtil.random(2) * scaleA + 1;
                        } else if (prevPower >= 3 && prevPower <= 8) {
                            aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                        } else if (prevPower >= -12 && prevPower <= -4) {
                            aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 4) / 2);
                            curveFlag = true;
                        } else if (prevPower >= 9 && prevPower <= 11) {
                            aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 9) / 2);
                            curveFlag = true;
                        } else if (prevPower <= -13 || prevPower >= 12) {
                            if (MathUtil.random(2) == 1) {
                                aimAngle += MathUtil.random(10) * scaleA;
                            } else {
                                aimAngle -= MathUtil.random(10) * scaleA;
                            }
                            bigCurveFlag = true;
                        }
                    }
                } else if (windLevels[2] > 225) {
                    if (prevPower >= -9 && prevPower <= -1) {
                        aimAngle += MathUtil.random(2) * scaleA + ((-prevPower + 2) / 3);
                    } else if (prevPower >= 3 && prevPower <= 11) {
                        aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                    } else if (prevPower >= -12 && prevPower <= -10) {
                        aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower + 10) / 2);
                        curveFlag = true;
                    } else if (prevPower >= 12 && prevPower <= 14) {
                        aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 12) / 2);
                        curveFlag = true;
                    } else if (prevPower <= -13 || prevPower >= 15) {
                        if (MathUtil.random(2) == 1) {
                            aimAngle += MathUtil.random(10) * scaleA;
                        } else {
                            aimAngle -= MathUtil.random(10) * scaleA;
                        }
                        bigCurveFlag = true;
                    }
                } else if (windLevels[2] <= 225 && windLevels[2] > 175) {
                    if (prevPower >= -6 && prevPower <= -1) {
                        aimAngle += MathUtil.random(2) * scaleA + ((-prevPower + 2) / 3);
                    } else if (prevPower >= 3 && prevPower <= 11) {
                        aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                    } else if (prevPower >= -9 && prevPower <= -7) {
                        aimAngle += (MathUtil.random(2) + 2) * scaleA + ((-prevPower - 7) / 2);
                        curveFlag = true;
                    } else if (prevPower >= 12 && prevPower <= 14) {
                        aimAngle -= (MathUtil.random(2) + 2) * scaleA + ((prevPower - 12) / 2);
                        curveFlag = true;
                    } else if (prevPower <= -10 || prevPower >= 15) {
                        if (MathUtil.random(2) == 1) {
                            aimAngle += MathUtil.random(10) * scaleA;
                        } else {
                            aimAngle -= MathUtil.random(10) * scaleA;
                        }
                        bigCurveFlag = true;
                    }
                } else if (windLevels[2] <= 175 && windLevels[2] >= 125) {
                    if (prevPower >= -6 && prevPower <= -1) {
                        aimAngle += MathUtil.random(2) * scaleA + ((-prevPower + 2) / 3);
                    } else if (prevPower >= 3 && prevPower <= 11) {
                        aimAngle -= MathUtil.random(2) * scaleA + (prevPower / 3);
                    } else if (prevPower >= -9 && prevPower <= -7) {
                        aimAngle += MathUtil.random(2) * scaleA + ((-prevPower - 7) / 2);
                        curveFlag = true;
                    } else if (prevPower >= 12 || prevPower <= -10) {
                        if (MathUtil.random(2) == 1) {
                            aimAngle += MathUtil.random(10) * scaleA;
                        } else {
                            aimAngle -= MathUtil.random(10) * scaleA;
                        }
                        bigCurveFlag = true;
                    }
                }
                // Sideways push from the rolled direction and strength: full strength for
                // direction 0, half for 1 and 7, negative half for 3 and 5, negative full for 4,
                // none for 2 and 6. For example, spinScale 200 and spinFactor 8 give 200*30/1000 =
                // 6, times 8 over 10, so a push of 4; the half form gives 6/2*8/10 = 2.
                if (slopeDir == 0) {
                    windPush = spinScale * 10 * 3 / 1000 * spinFactor / 10;
                } else if (slopeDir != 1 && slopeDir != 7) {
                    if (slopeDir != 3 && slopeDir != 5) {
                        if (slopeDir == 4) {
                            windPush = -(spinScale * 10 * 3 / 1000 * spinFactor / 10);
                        }
                    } else {
                        windPush = -(spinScale * 10 * 3 / 1000 / 2 * spinFactor / 10);
                    }
                } else {
                    windPush = spinScale * 10 * 3 / 1000 / 2 * spinFactor / 10;
                }
                // The push also turns the shot: half of spinFactor for directions 2 and 6, a
                // quarter for 1, 3, 5 and 7, and nothing for 0 and 4.
                if (slopeDir == 2) {
                    aimAngle += spinFactor / 2;
                } else if (slopeDir == 6) {
                    aimAngle -= spinFactor / 2;
                } else if (slopeDir != 1 && slopeDir != 3) {
                    if (slopeDir == 7 || slopeDir == 5) {
                        aimAngle -= spinFactor / 4;
                    }
                } else {
                    aimAngle += spinFactor / 4;
                }
                // The turns above can take aimAngle past 360, where MathUtil.sin and cos give 0,
                // so bring it back by a full turn.
                if (aimAngle > 360) {
                    aimAngle -= 360;
                }
                // A perfect press earns a bonus of spinScale * (windLevels[2] / 40) / 100, for
                // example 200 * 5 / 100 = 10 with windLevels[2] at 200. It also sets puttFlag,
                // which skips the random spread below.
                if (prevPower == 0) {
                    perfectBonus = spinScale * (windLevels[2] / 40) / 100;
                    puttFlag = true;
                }
                // The carry is the club reach scaled by finalPower out of 120, plus the push. Full
                // power with a perfect press adds the bonus and 2% of the reach; less than full
                // power adds a flat 10, plus the 2% when perfect. For example, reach 200,
                // finalPower 90, push 4 and an imperfect press give 150 + 4 + 10 = 164.
                if (finalPower == 120) {
                    if (prevPower == 0) {
                        carryDistance = spinScale * finalPower / 120 + windPush + perfectBonus + (spinScale << 1) / 100;
                    } else {
                        carryDistance = spinScale * finalPower / 120 + windPush;
                    }
                } else if (prevPower == 0) {
                    carryDistance = spinScale * finalPower / 120 + windPush + (spinScale << 1) / 100 + 10;
                } else {
                    carryDistance = spinScale * finalPower / 120 + windPush + 10;
                }
                // Imperfect shots keep a random percentage of the carry. A wild miss keeps
                // (MathUtil.random(2) + 3) * 10 percent. A moderate miss keeps an amount that
                // depends on the lie, highest on the tee (resultType 2) and lowest for resultType
                // 4. Otherwise the spread is 75-100 for resultType 4, 90-100 for 3 and 98-100 for
                // 2 and 5.
                if (!puttFlag) {
                    if (bigCurveFlag) {
                        bonusPercent = (MathUtil.random(2) + 3) * 10;
                        carryDistance = carryDistance * bonusPercent / 100;
                    } else if (curveFlag) {
                        if (resultType == 4) {
                            bonusPercent = ((MathUtil.random(6) + 5) * 10) + MathUtil.random(10);
                            carryDistance = carryDistance * bonusPercent / 100;
                        } else if (resultType == 3) {
                            bonusPercent = ((MathUtil.random(3) + 8) * 10) + MathUtil.random(10);
                            carryDistance = carryDistance * bonusPercent / 100;
                        } else if (resultType == 5) {
                            bonusPercent = 95 + MathUtil.random(6);
                            carryDistance = carryDistance * bonusPercent / 100;
                        } else if (resultType == 2) {
                            bonusPercent = 98 + MathUtil.random(3);
                            carryDistance = carryDistance * bonusPercent / 100;
                        }
                    } else if (resultType == 4) {
                        bonusPercent = MathUtil.random(26) + 75;
                        carryDistance = carryDistance * bonusPercent / 100;
                    } else if (resultType == 3) {
                        bonusPercent = MathUtil.random(11) + 90;
                        carryDistance = carryDistance * bonusPercent / 100;
                    } else if (resultType == 5) {
                        bonusPercent = MathUtil.random(3) + 98;
                        carryDistance = carryDistance * bonusPercent / 100;
                    } else if (resultType == 2) {
                        bonusPercent = 99 + MathUtil.random(2);
                        carryDistance = carryDistance * bonusPercent / 100;
                    }
                } else {
                    bonusPercent = 100;
                }
                // The carry never drops below 10, which keeps the height bands and the landing
                // step working on very weak shots.
                if (carryDistance < 10) {
                    carryDistance = 10;
                }
                // Sets the arc height and the bounce level from the carry: up to 50 gives height
                // 40 and level 4, up to 150 gives 20 and 3, and longer shots give 0 and 2.
                if (carryDistance <= 50) {
                    maxHeight = 40;
                    resultLevel = 4;
                } else if (carryDistance > 50 && carryDistance <= 150) {
                    maxHeight = 20;
                    resultLevel = 3;
                } else {
                    maxHeight = 0;
                    resultLevel = 2;
                }
                // The arc's end bends with the push: a quarter of spinFactor to one side for
                // directions 1, 2 and 3, to the other side for 5, 6 and 7, and not at all for 0
                // and 4.
                if (slopeDir == 2) {
                    curveOffset = spinFactor / 4;
                } else if (slopeDir != 1 && slopeDir != 3) {
                    if (slopeDir != 5 && slopeDir != 7) {
                        if (slopeDir == 6) {
                            curveOffset = -spinFactor / 4;
                        }
                    } else {
                        curveOffset = -spinFactor / 4;
                    }
                } else {
                    curveOffset = spinFactor / 4;
                }
                // The direction key from the swing picks the arc shape. Key -3 allows only bends
                // of 0 or more and key -4 only 0 or less; the other two keys and no key use fixed
                // shapes with the bend at the end point.
                if (upPressed) {
                    if (curveOffset < 0) {
                        curveOffset = 0;
                    }
                    buildCurve(0, 6, 1, 0, curveOffset + 1, 2);
                } else if (downPressed) {
                    if (curveOffset > 0) {
                        curveOffset = 0;
                    }
                    buildCurve(3, 6, 2, 0, curveOffset + 2, 2);
                } else if (leftPressed) {
                    buildCurve(0, 2, 0, 0, curveOffset, 2);
                } else if (rightPressed) {
                    buildCurve(0, 1, 0, -4, curveOffset, -3);
                } else {
                    buildCurve(0, 1, 0, -2, curveOffset, 3);
                }
                ShotView.trajectoryFrame = 0;
                drawPending = true;
                this.game.setPlayState(700);
                return;
            }
            // Flight animation. The stroke is counted on the first frame and the view is clipped
            // to a 185-pixel strip. On the end frame the drag checks run, the ball is moved to its
            // landing point, the landing tile is found, a lie animation is loaded and the next
            // state is chosen: 1300 for green tiles, otherwise 800.
            case 700: {
                if (GameCanvas.frameCount == 0) {
                    turnCount++;
                }
                if (GameCanvas.frameCount == 1) {
                    GameCanvas.setClip(47, 0, 185, GameCanvas.screenHeight);
                }
                // The curve flags are visible only for the first ten frames of the flight.
                if (GameCanvas.frameCount == 10) {
                    curveFlag = false;
                    bigCurveFlag = false;
                    puttFlag = false;
                }
                int endFrame;
                // Grades 11 and 12 finish in 20 frames unless power is above 80; everything else
                // takes 40. A confirm after frame 1 ends the flight on the current frame.
                if (grade != 11 && grade != 12 || power > 80) {
                    endFrame = 40;
                } else {
                    endFrame = 20;
                }
                if (GameCanvas.lastKey == -5 && GameCanvas.frameCount > 1) {
                    endFrame = GameCanvas.frameCount;
                    GameCanvas.resetLastKey();
                }
                if (GameCanvas.frameCount == endFrame) {
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    // Meter state is cleared here so the next swing starts from phase 0 with no
                    // presses.
                    swingPhase = 0;
                    chargeTicks = 0;
                    power = 0;
                    ShotView.animIndex = 0;
                    ShotView.animRepeat = 1;
                    ShotView.trajectoryFrame = 0;
                    // Ground is sampled at 80%, 90% and 100% of the carry. Each check trims 3% and
                    // uses the already reduced carry, so a 200 carry over drag ground three times
                    // becomes 194, 189 and finally 184.
                    applySandDrag((carryDistance << 2) / 5);
                    applySandDrag(carryDistance * 9 / 10);
                    applySandDrag(carryDistance);
                    int carry = carryDistance;
                    // Landing point in world units. The trig results are divided by 1024, so carry
                    // 100 along a direction whose cosine is 1024 moves the ball 100 units in x.
                    int landX = carry * MathUtil.cos(aimAngle) / 1024 + ballTile.x;
                    int landY = carry * MathUtil.sin(aimAngle) / 1024 + ballTile.y;
                    // Keeps the launch spot so a type-6 result in state 2200 can put the ball
                    // back.
                    prevBallTile.x = ballTile.x;
                    prevBallTile.y = ballTile.y;
                    prevStartPos.x = MapLoader.startPos.x;
                    prevStartPos.y = MapLoader.startPos.y;
                    // Converts the landing point to a 1-based tile. tileIndexA is that tile and
                    // tileIndexB the one above it. An index past the map resets tileIndexA to 0,
                    // and a negative one resets both, so the array reads below stay in range.
                    MapLoader.startPos.x = landX / 16 + 1;
                    MapLoader.startPos.y = landY / 16 + 1;
                    tileIndexB = (MapLoader.startPos.y - 2) * course.mapWidth + MapLoader.startPos.x - 1;
                    tileIndexA = (MapLoader.startPos.y - 1) * course.mapWidth + MapLoader.startPos.x - 1;
                    if (course.numTiles <= tileIndexA) {
                        tileIndexA = 0;
                    }
                    if (tileIndexA < 0) {
                        tileIndexB = 0;
                        tileIndexA = 0;
                    }
                    ballTile.x = landX;
                    ballTile.y = landY;
                    int directionNo = 0;
                    // The landing tile's type picks a lie animation number; types not listed use
                    // 0. The cached background is dropped first.
                    short lie = (short) course.tileTypes[tileIndexA];
                    this.view.background.cache = null;
                    System.gc();
                    MathUtil.random(3);
                    if (lie == 7) {
                        directionNo = 49;
                    } else if (lie == 6) {
                        directionNo = 48;
                    } else if (lie == 1) {
                        directionNo = 8;
                    } else if (lie == 3) {
                        directionNo = 7;
                    } else if (lie == 4) {
                        directionNo = 10;
                    } else if (lie == 5) {
                        directionNo = 4;
                    } else if (lie == 0) {
                        directionNo = 40;
                    } else if (lie == 8) {
                        directionNo = 6;
                    }
                    if (gameType == 0) {
                        this.view.background.tryLoad("/data/direction/sakura/" + directionNo + ".dat");
                    } else if (gameType == 3) {
                        this.view.background.tryLoad("/data/direction/sakura/" + directionNo + ".dat");
                    } else if (gameType == 1) {
                        this.view.background.tryLoad("/data/direction/sakura/" + directionNo + ".dat");
                    } else {
                        this.view.background.tryLoad("/data/direction/sakura/" + directionNo + ".dat");
                    }
                    // shadowY measures progress toward the target: distance 400 with 250 left
                    // gives 154. A ball above the map top (y below 0) adds instead, so progress is
                    // not negative.
                    if (ballTile.y < 0) {
                        shadowY = MathUtil.distance(ballTile, teeTile) + 4 + distance;
                    } else {
                        shadowY = distance - MathUtil.distance(ballTile, teeTile) + 4;
                    }
                    // Which tile ids count as the green depends on the course: 193-199 or 203-206
                    // for gameType 2, 194-204 for gameType 3, and 154-164 for gameTypes 0 and 1.
                    // Green tiles go to the approach in state 1300; everything else bounces in
                    // state 800.
                    if (gameType != 0 && gameType != 1) {
                        if (gameType == 2) {
                            if ((course.mapColors[tileIndexA] > 192 && course.mapColors[tileIndexA] < 200) || (course.mapColors[tileIndexA] > 202 && course.mapColors[tileIndexA] < 207)) {
                                this.game.setPlayState(1300);
                                GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                return;
                            }
                            this.game.setPlayState(800);
                            GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            return;
                        }
                        if (gameType == 3) {
                            if (course.mapColors[tileIndexA] > 193 && course.mapColors[tileIndexA] < 205) {
                                this.game.setPlayState(1300);
                                GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                return;
                            }
                            this.game.setPlayState(800);
                            GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        }
                        return;
                    }
                    if (course.mapColors[tileIndexA] >= 154 && course.mapColors[tileIndexA] <= 164) {
                        this.game.setPlayState(1300);
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        return;
                    }
                    this.game.setPlayState(800);
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // Bounce animation, then the lie decides what happens. Water and similar types (4 and
            // 8, 1, 6 and 7) go to the result screen in state 2200 with 8 folded into 4 and 7 into
            // 6; any other type rolls on in state 900 with resultType set to it.
            case 800: {
                int bounceEnd;
                // Carries over 150 end the bounce arc higher, 18 instead of 16 in the arc's units.
                if (carryDistance > 150) {
                    bounceEnd = 7;
                } else {
                    bounceEnd = 5;
                }
                if (GameCanvas.frameCount == 0) {
                    buildCurve(8, 2, 3 + resultLevel, 1, 2 + resultLevel, bounceEnd + 11);
                }
                // The bounce lasts 18 frames before the lie is read from the landing tile.
                if (GameCanvas.frameCount == 18) {
                    ShotView.trajectoryFrame = 0;
                    ShotView.fallOffset = 0;
                    short lie;
                    if ((lie = (short) course.tileTypes[tileIndexA]) == 4 || lie == 8) {
                        if (lie == 8) {
                            resultType = 4;
                        } else {
                            resultType = lie;
                        }
                        this.game.setPlayState(2200);
                    } else if (lie == 1) {
                        resultType = lie;
                        this.game.setPlayState(2200);
                    } else if (lie == 6 || lie == 7) {
                        if (lie == 7) {
                            resultType = 6;
                        } else {
                            resultType = lie;
                        }
                        this.game.setPlayState(2200);
                    } else {
                        resultType = lie;
                        this.game.setPlayState(900);
                    }
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // First roll segment over nine frames. Afterwards the aim and club are recomputed from
            // the landing spot and the arc points are released before the second roll.
            case 900: {
                if (GameCanvas.frameCount == 0) {
                    buildCurve(2, 0, 0, 0, 0, 3);
                }
                if (GameCanvas.frameCount == 9) {
                    ShotView.trajectoryFrame = 0;
                    int length = trailPoints.length;
                    aimAngle = MathUtil.bearing(ballTile, teeTile);
                    updateGrade();
                    for (int index = 0; index < length; index++) {
                        trailPoints[index] = null;
                    }
                    drawPending = true;
                    this.game.setPlayState(1000);
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // Second roll. With the right-hand key from the swing the end frame is 0, so the arc
            // is built and dropped in the same frame and the result is shown at once; otherwise it
            // runs for ten frames.
            case 1000: {
                if (GameCanvas.frameCount == 0) {
                    buildCurve(3, 0, 0, 1, 0, 2);
                }
                int endFrame;
                if (rightPressed) {
                    endFrame = 0;
                } else {
                    endFrame = 10;
                }
                if (GameCanvas.frameCount == endFrame) {
                    ShotView.trajectoryFrame = 0;
                    int length = trailPoints.length;
                    aimAngle = MathUtil.bearing(ballTile, teeTile);
                    updateGrade();
                    for (int index = 0; index < length; index++) {
                        trailPoints[index] = null;
                    }
                    System.gc();
                    drawPending = true;
                    changeToResult();
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // Approach onto the green in three arc segments, at frames 0, 10 and 20. The end frame
            // is 20 or 30. A ball exactly on the target, or GameCanvas.soundOn being set, jumps to
            // the hole-out scoring of state 2900 at frame 25, which the 20-frame path never
            // reaches.
            case 1100: {
                int dx = ballTile.x - teeTile.x;
                int dy = ballTile.y - teeTile.y;
                if (GameCanvas.frameCount == 0) {
                    buildCurve(8, 2, 3, 1, 1, 11);
                }
                int endFrame;
                if (rightPressed) {
                    endFrame = 20;
                } else {
                    endFrame = 30;
                }
                if (GameCanvas.frameCount == 10) {
                    ShotView.trajectoryFrame = 0;
                    buildCurve(3, 2, 2, 0, 0, 3);
                }
                if (GameCanvas.frameCount == 20) {
                    ShotView.trajectoryFrame = 0;
                    buildCurve(3, 0, 2, 0, 0, 1);
                }
                if ((GameCanvas.soundOn || dx == 0 && dy == 0) && GameCanvas.frameCount == 25) {
                    this.game.setPlayState(2900);
                }
                if (GameCanvas.frameCount == endFrame) {
                    ShotView.trajectoryFrame = 0;
                    int length = trailPoints.length;
                    // Leaving through the end frame sets distance to the vertical offset from the
                    // target and the angle to 270 before the lie result.
                    distance = ballTile.y - teeTile.y;
                    aimAngle = 270;
                    updateGrade();
                    for (int index = 0; index < length; index++) {
                        trailPoints[index] = null;
                    }
                    System.gc();
                    drawPending = true;
                    changeToResult();
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // Arrival on the green. On the first frame it swaps to the character's green sprite
            // set, starts the approach arc, records the screen offset from the target, and turns
            // slopeGrid so the putt runs up the screen. On frame 12 it loads the green animation
            // and hands over to the approach in state 1100.
            case 1300: {
                byte[][] rotated = new byte[8][8];
                if (GameCanvas.frameCount == 0) {
                    // Loads the second sprite set for the selected character and clears the first;
                    // character value 2 loads one animation instead of four.
                    sceneCount++;
                    if (charType == 0) {
                        this.view.ayaSwing.clear();
                        this.view.ayaPutt.loadAnimSet("character/aya/2_", 4);
                    } else if (charType == 1) {
                        this.view.kazumaSwing.clear();
                        this.view.kazumaPutt.loadAnimSet("character/kazuma/2_", 4);
                    } else if (charType == 2) {
                        ShotView.prinSwing.clear();
                        ShotView.prinPutt.loadAnimSet("character/prin/2_", 1);
                    }
                    ShotView.trajectoryFrame = 0;
                    this.buildCurve(3, 0, 2, 0, 0, 3);
                    int dx = ballTile.x - teeTile.x;
                    int dy = ballTile.y - teeTile.y;
                    // Scales the world offset for the putting screen: dx 20 gives 20 * 176 / 40 =
                    // 88 pixels.
                    offsetX = dx * 176 / 40;
                    offsetY = dy * 110 / 40;
                    // Rotate the green's slope grid so it faces the approach direction.
                    if (dx >= 0 && dy >= 0) {
                        // Four mappings are used. [7-col][row] and [col][7-row] are the two
                        // quarter turns (aimDir 0 and 1), [7-row][7-col] is the half turn (aimDir
                        // 3), and the identity is aimDir 2. The signs of dx and dy and which of
                        // them is larger pick one. The result is built in a separate array because
                        // turning in place would overwrite cells still to be read.
                        if (dx > dy) {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[7 - col][row];
                                }
                            }
                            this.aimDir = 0;
                        } else {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[7 - row][7 - col];
                                }
                            }
                            this.aimDir = 3;
                        }
                    } else if (dx <= 0 && dy > 0) {
                        if (-dx > dy) {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[col][7 - row];
                                }
                            }
                            this.aimDir = 1;
                        } else {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[7 - row][7 - col];
                                }
                            }
                            this.aimDir = 3;
                        }
                    } else if (dx < 0 && dy < 0) {
                        if (-dx > -dy) {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[col][7 - row];
                                }
                            }
                            this.aimDir = 1;
                        } else {
                            for (int row = 0; row < 8; row++) {
                                for (int col = 0; col < 8; col++) {
                                    rotated[row][col] = slopeGrid[row][col];
                                }
                            }
                            this.aimDir = 2;
                        }
                    } else if (dx > -dy) {
                        for (int row = 0; row < 8; row++) {
                            for (int col = 0; col < 8; col++) {
                                rotated[row][col] = slopeGrid[7 - col][row];
                            }
                        }
                        this.aimDir = 0;
                    } else {
                        for (int row = 0; row < 8; row++) {
                            for (int col = 0; col < 8; col++) {
                                rotated[row][col] = slopeGrid[row][col];
                            }
                        }
                        this.aimDir = 2;
                    }
                    // The rotation is applied to the current grid, so a later rotateSlopeGrid call
                    // turns it further from this orientation.
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            slopeGrid[row][col] = rotated[row][col];
                        }
                    }
                }
                // Frame 12 loads direction 41. If tryLoad fails the method returns and state 1300
                // stays current; on success it moves on to state 1100.
                if (GameCanvas.frameCount == 12) {
                    ShotView.trajectoryFrame = 0;
                    directionId = 51;
                    if (gameType == 0) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/41.dat")) {
                            return;
                        }
                    } else if (gameType == 3) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/41.dat")) {
                            return;
                        }
                    } else if (gameType == 1) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/41.dat")) {
                            return;
                        }
                    } else if (!this.view.background.tryLoad("/data/direction/sakura/41.dat")) {
                        return;
                    }
                    this.game.setPlayState(1100);
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    return;
                }
                break;
            }
            // Putt setup. The first time on this green it picks a putter grade (15 within 100, 14
            // within 200, otherwise 13) and records it in startGrade. Each frame 0 places the cup
            // by distance, and frame 2 plays a sound for the distance band. Keys 49 and 51 step
            // one grade down or back, keys -3 and -4 aim, and confirm starts the putt meter.
            case 1400:
                // At targetCount + 9 turns the hole is abandoned with rankTier 5 and the
                // end-of-hole sprites; this frame still runs the rest of this case.
                if (turnCount >= targetCount + 9) {
                    rankTier = 5;
                    if (charType == 0) {
                        this.view.ayaSpriteC.loadAnimSet("character/aya/3_", 2);
                    } else if (charType == 1) {
                        this.view.kazumaSpriteC.loadAnimSet("character/kazuma/3_", 2);
                    } else if (charType == 2) {
                        ShotView.prinSpriteC.loadAnimSet("character/prin/3_", 2);
                    }
                    this.game.setPlayState(2000);
                }
                ShotView.metricUnits = true;
                if (!resumeFlag) {
                    if (distance <= 100) {
                        grade = 15;
                    } else if (distance > 100 && distance <= 200) {
                        grade = 14;
                    } else {
                        grade = 13;
                    }
                    startGrade = grade;
                    resumeFlag = true;
                }
                // Restores the previous putt's direction and marks the lie as putting with
                // resultType 5.
                if (GameCanvas.frameCount == 0) {
                    clubAngle = clubAngleDefault;
                    resultType = 5;
                    holePos.x = 118;
                    // Perspective placement of the cup in three distance bands that meet without a
                    // gap. Distance 99 gives 244 - 100980/15/100 = 177, and distance 100 gives 244
                    // - 1020000/275/100 - 31 = 176.
                    if (distance / 10 < 10) {
                        holePos.y = 244 - 102 * (100 * distance / 10) / 15 / 100;
                    } else if (distance / 10 >= 10 && distance / 10 < 20) {
                        holePos.y = 244 - 102 * (1000 * distance / 10) / 275 / 100 - 31;
                    } else if (distance / 10 >= 20) {
                        holePos.y = 244 - 102 * (1000 * distance / 10) / 566 / 100 - 69;
                    }
                    fightCount++;
                }
                if (GameCanvas.frameCount == 2) {
                    if (distance > 200) {
                        SoundManager.loadSound("fighting1.mmf");
                    } else if (distance <= 200 && distance > 100) {
                        SoundManager.loadSound("fighting2.mmf");
                    } else if (distance <= 100) {
                        SoundManager.loadSound("fighting3.mmf");
                    }
                }
                // frameCount must be past 0 so the key that started the putt is not reused. The
                // chosen direction is saved for the next putt on this green.
                if (GameCanvas.lastKey == -5 && GameCanvas.frameCount > 0) {
                    clubAngleDefault = clubAngle;
                    this.game.setPlayState(1500);
                    GameCanvas.resetLastKey();
                    return;
                }
                // Key 49 lowers the grade one step from where it started, and key 51 raises it
                // back; they never go past startGrade or one below it.
                if (GameCanvas.lastKey == 49) {
                    if (startGrade == 14) {
                        if (grade == 14) {
                            grade--;
                        }
                    } else if (startGrade == 15 && grade == 15) {
                        grade--;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == 51) {
                    if (startGrade == 14) {
                        if (grade == 13) {
                            grade++;
                        }
                    } else if (startGrade == 15 && grade == 14) {
                        grade++;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -3) {
                    if (--clubAngle < 45) {
                        clubAngle = 45;
                    }
                    GameCanvas.resetLastKey();
                } else if (GameCanvas.lastKey == -4) {
                    if (++clubAngle > 135) {
                        clubAngle = 135;
                    }
                    GameCanvas.resetLastKey();
                }
                updatePowerLevel();
                break;
            // Putt meter: power climbs by 3 per frame. A confirm above 9 commits it and starts the
            // roll with the view clipped to the 250-pixel band from y 110. If the meter reaches
            // 120 without a press, the putt is cancelled back to state 1400 with the ball hidden.
            case 1500:
                if (GameCanvas.lastKey == -5 && power > 9) {
                    finalPower = power;
                    budget = distance;
                    swingPhase = 0;
                    strokeTotal++;
                    this.game.setPlayState(1600);
                    GameCanvas.setClip(0, 110, GameCanvas.screenWidth, 250);
                    ballVisible = true;
                    GameCanvas.resetLastKey();
                    return;
                }
                // The check at 120 comes before the increment, so the meter shows a full bar for
                // one frame before cancelling; from 0 that is 40 frames.
                if (power == 120) {
                    swingPhase = 0;
                    ballVisible = false;
                    this.game.helpShown = true;
                    this.game.setPlayState(1400);
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    GameCanvas.resetLastKey();
                    return;
                }
                if (power < 120) {
                    power += 3;
                    break;
                }
                power = 120;
                break;
            // Putt roll simulation, from frame 9 on. Each frame it moves the ball along a parabola
            // in swingCount, finds the slope cell under it, and lets that cell speed the ball up,
            // bend it or slow it. It ends when the ball enters the cup box (state 1700), leaves
            // the grid or stops (state 2100), or stops after leaving the screen area.
            case 1600:
                clubAngleDefault = 90;
                if (GameCanvas.frameCount >= 9) {
                    int cupInset = 0;
                    int slopeStrength = 0;
                    int slopeDirection = 0;
                    int offsetRight = 11;
                    int offsetDown = 5;
                    Point hitMin = new Point();
                    Point hitMax = new Point();
                    resumeFlag = false;
                    int shotPower;
                    // Putt strength is finalPower as a percentage, scaled per grade, with a 30%
                    // boost for short putts. finalPower 60 (50%) gives 40 with grade 15, 62 or 80
                    // with grade 14, and 64 or 83 with grade 13.
                    if (grade == 15) {
                        shotPower = 80 * (finalPower * 100 / 120) / 100;
                    } else if (grade == 14) {
                        shotPower = 115 * (finalPower * 100 / 120) / 100 + 5;
                        if (distance <= 100) {
                            shotPower = shotPower * 130 / 100;
                        }
                    } else {
                        shotPower = 126 * (finalPower * 100 / 120) / 100 + 1;
                        if (distance <= 200) {
                            shotPower = shotPower * 130 / 100;
                        }
                    }
                    // shotPower times 54, divided by 10. The first step sets baseSpeed to 100
                    // times the integer square root, so shotPower 40 gives 216 and about 1400, and
                    // decay starts at 27.
                    int speedSquared = (shotPower * 27 << 1) / 10;
                    if (swingCount == 0) {
                        baseSpeed = initialSpeed = MathUtil.sqrt(speedSquared) * 100;
                        decay = 27;
                    } else {
                        // Later steps lose decay * swingCount * 2: with 27 and 10 steps, 1400
                        // drops to 860.
                        initialSpeed = baseSpeed - decay * swingCount * 10 / dampDiv;
                    }
                    // A first step under 30 units forces initialSpeed to 900, which only changes
                    // the stop tests, not baseSpeed.
                    if (distance < 30 && swingCount == 0) {
                        initialSpeed = 900;
                    }
                    dampDiv = 5;
                    // Travel = v*n/500 - decay*n^2/500. With baseSpeed 1400 and swingCount 10, 28
                    // - 5 gives 23 pixels. The y travel is not multiplied by a sine, and the x
                    // travel is halved, so the ball always moves up the screen.
                    ballPos.x = (baseSpeed * swingCount * 100 / 10000 / dampDiv - decay * swingCount * swingCount / dampDiv / dampDiv / 20)
                            * MathUtil.cos(clubAngle) / 2 / 1024;
                    ballPos.y = baseSpeed * swingCount * 100 / 10000 / dampDiv - decay * swingCount * swingCount / dampDiv / dampDiv / 20;
                    if (initialSpeed > 0) {
                        ballScreenPos.x = 118 - ballPos.x;
                        ballScreenPos.y = 244 - ballPos.y;
                    }
                    // Longer putts shrink the cup box by 2 or 4 pixels on each side.
                    if (distance >= 100 && distance < 200) {
                        cupInset = 2;
                    } else if (distance >= 200) {
                        cupInset = 4;
                    }
                    hitMin.x = holePos.x - 8 + cupInset;
                    hitMin.y = holePos.y - 9 + cupInset;
                    hitMax.x = holePos.x + 14 - cupInset;
                    hitMax.y = holePos.y + 11 - cupInset;
                    // Seven screen-height bands shift the sample point left and up by more the
                    // lower the ball is, following the green's perspective.
                    if (ballScreenPos.y < 124) {
                        offsetDown = 3;
                        offsetRight = 8;
                    } else if (ballScreenPos.y >= 124 && ballScreenPos.y < 133) {
                        offsetDown = 5;
                        offsetRight = 9;
                    } else if (ballScreenPos.y >= 133 && ballScreenPos.y < 147) {
                        offsetDown = 8;
                        offsetRight = 10;
                    } else if (ballScreenPos.y >= 147 && ballScreenPos.y < 163) {
                        offsetDown = 8;
                        offsetRight = 11;
                    } else if (ballScreenPos.y >= 163 && ballScreenPos.y < 181) {
                        offsetDown = 9;
                        offsetRight = 13;
                    } else if (ballScreenPos.y >= 181 && ballScreenPos.y < 205) {
                        offsetDown = 12;
                        offsetRight = 15;
                    } else if (ballScreenPos.y >= 205) {
                        offsetDown = 12;
                        offsetRight = 20;
                    }
                    int gridX = ballScreenPos.x - offsetRight;
                    int gridY = ballScreenPos.y - offsetDown;
                    int column = 0;
                    int row = 0;
                    // Map the screen position onto the perspective-drawn 8x8 green.
                    if (gridY < 118) {
                        row = 0;
                        column = (gridX - 68) / 14;
                    } else if (gridY >= 118 && gridY < 132) {
                        row = 1;
                        column = (gridX - 64) / 15;
                    } else if (gridY >= 132 && gridY < 154) {
                        row = 2;
                        column = (gridX - 57) / 17;
                    } else if (gridY >= 154 && gridY < 171) {
                        row = 3;
                        column = (gridX - 50) / 20;
                    } else if (gridY >= 171 && gridY < 190) {
                        row = 4;
                        column = (gridX - 42) / 22;
                    } else if (gridY >= 190 && gridY < 218) {
                        row = 5;
                        column = (gridX - 30) / 26;
                    } else if (gridY >= 218 && gridY < 235) {
                        row = 6;
                        column = (gridX - 15) / 30;
                    } else if (gridY >= 235) {
                        row = 7;
                        column = (gridX - 15) / 30;
                    }
                    // The column and row are packed into one number and unpacked again. Java
                    // division truncates toward zero, so a negative column is still caught: column
                    // -1 in row 3 packs to -7 and unpacks to cell x 0 and y -7.
                    int cell = column * 10 + row;
                    int cellX = cell / 10;
                    int cellY = cell - cellX * 10;
                    if (cellX < 0 || cellY < 0 || cellX > 7 || cellY > 7) {
                        overflowFlag = true;
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(2100);
                        return;
                    }
                    // Reads a 2x2 patch starting at the cell. Any corner outside 0..7 ends the
                    // putt as off the green, so the ball must be in columns 0..6 and rows 0..6 for
                    // the patch to be read.
                    byte h00 = slopeGrid[cellX][cellY];
                    if (++cellX < 0 || cellY < 0 || cellX > 7 || cellY > 7) {
                        overflowFlag = true;
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(2100);
                        return;
                    }
                    byte h10 = slopeGrid[cellX][cellY];
                    cellX--;
                    cellY++;
                    if (cellX < 0 || cellY < 0 || cellX > 7 || cellY > 7) {
                        overflowFlag = true;
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(2100);
                        return;
                    }
                    byte h01 = slopeGrid[cellX][cellY];
                    if (++cellX < 0 || cellY < 0 || cellX > 7 || cellY > 7) {
                        overflowFlag = true;
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(2100);
                        return;
                    }
                    byte h11 = slopeGrid[cellX][cellY];
                    int slopeSide = 0;
                    int slopeHeight = 0;
                    // Classifies the patch. A flat patch gives -1. A change along x only gives
                    // side 2 or 6, along y only 4 or 0, and diagonal changes give 1, 3, 5 or 7,
                    // with the height as the average drop. Mixed patches give -9. For example,
                    // heights 3,1,3,1 give side 2 and height 2, encoded as 22.
                    if (h00 == h10 && h01 == h11 && h10 == h01) {
                        slopeSide = -1;
                        slopeHeight = 0;
                    } else if (h00 == h01 && h10 == h11) {
                        if (h00 > h10) {
                            slopeSide = 2;
                            slopeHeight = h00 - h10;
                        } else if (h00 < h10) {
                            slopeSide = 6;
                            slopeHeight = h10 - h00;
                        }
                    } else if (h00 == h10 && h01 == h11) {
                        if (h00 > h01) {
                            slopeSide = 4;
                            slopeHeight = h00 - h01;
                        } else if (h00 < h01) {
                            slopeSide = 0;
                            slopeHeight = h01 - h00;
                        }
                    } else if (h00 > h10 && h01 > h11) {
                        if (h00 > h01 && h10 > h11) {
                            slopeSide = 3;
                            slopeHeight = (h00 - h10 + (h00 - h11)) / 2;
                        } else if (h00 < h01 && h10 < h11) {
                            slopeSide = 1;
                            slopeHeight = (h00 - h10 + (h01 - h10)) / 2;
                        }
                    } else if (h00 < h10 && h01 < h11) {
                        if (h00 > h01 && h10 > h11) {
                            slopeSide = 5;
                            slopeHeight = (h10 - h00 + (h10 - h01)) / 2;
                        } else if (h00 < h01 && h10 < h11) {
                            slopeSide = 7;
                            slopeHeight = (h10 - h00 + (h11 - h00)) / 2;
                        }
                    } else {
                        slopeSide = -9;
                        slopeHeight = 0;
                    }
                    int slope;
                    // Any patch that is not flat resets decay to 27 before the per-direction rules
                    // below; a flat one keeps the last decay.
                    if ((slope = slopeHeight * 10 + slopeSide) != -1) {
                        decay = 27;
                    }
                    // Only positive codes act. Direction 0 adds 4 per strength to baseSpeed.
                    // Directions 1 and 7 bend clubAngle every fourth frame and add 2 per strength.
                    // Directions 2 and 6 bend every second frame. Directions 3, 4 and 5 raise
                    // decay to 30, 35 or 40 (45 for strength 3 in direction 3), and 3 and 5 also
                    // bend.
                    if (slope > 0) {
                        slopeStrength = slope / 10;
                        if ((slopeDirection = slope - slopeStrength * 10) == 0) {
                            if (slopeStrength == 1) {
                                baseSpeed += slopeStrength << 2;
                            } else if (slopeStrength == 2) {
                                baseSpeed += slopeStrength << 2;
                            } else {
                                baseSpeed += slopeStrength << 2;
                            }
                        } else if (slopeDirection == 1) {
                            if (GameCanvas.frameCount % 4 == 0) {
                                clubAngle += slopeStrength;
                            }
                            baseSpeed += slopeStrength << 1;
                        } else if (slopeDirection == 2) {
                            if (GameCanvas.frameCount % 2 == 0) {
                                clubAngle += slopeStrength;
                            }
                        } else if (slopeDirection == 3) {
                            if (GameCanvas.frameCount % 4 == 0) {
                                clubAngle += slopeStrength;
                            }
                            if (slopeStrength == 1) {
                                decay = 30;
                            } else if (slopeStrength == 2) {
                                decay = 35;
                            } else if (slopeStrength == 3) {
                                decay = 45;
                            }
                        } else if (slopeDirection == 4) {
                            if (slopeStrength == 1) {
                                decay = 30;
                            } else if (slopeStrength == 2) {
                                decay = 35;
                            } else {
                                decay = 40;
                            }
                        } else if (slopeDirection == 5) {
                            if (GameCanvas.frameCount % 4 == 0) {
                                clubAngle -= slopeStrength;
                            }
                            if (slopeStrength == 1) {
                                decay = 30;
                            } else if (slopeStrength == 2) {
                                decay = 35;
                            } else {
                                decay = 40;
                            }
                        } else if (slopeDirection == 6) {
                            if (GameCanvas.frameCount % 2 == 0) {
                                clubAngle -= slopeStrength;
                            }
                        } else if (slopeDirection == 7) {
                            if (GameCanvas.frameCount % 4 == 0) {
                                clubAngle -= slopeStrength;
                            }
                            baseSpeed += slopeStrength << 1;
                        }
                    }
                    // Inside the cup box, the remaining speed is turned into powerScore: baseSpeed
                    // less 60 per 100 steps at rollDrag 3, times 6 when the club level is exactly
                    // 30, times 4 within 30 units, otherwise times 3. For example, 1400 after 10
                    // steps gives (1400 - 600) * 3 = 2400. The slope under the ball is kept for
                    // the drop.
                    if (ballScreenPos.x >= hitMin.x && ballScreenPos.x < hitMax.x - 4 && ballScreenPos.y >= hitMin.y && ballScreenPos.y < hitMax.y) {
                        if (GameCanvas.menu.levels[grade] == 30) {
                            powerScore = (baseSpeed - rollDrag * swingCount / dampDiv * 100) * 6;
                        } else if (distance <= 30) {
                            powerScore = (baseSpeed - rollDrag * swingCount / dampDiv * 100) << 2;
                        } else {
                            powerScore = (baseSpeed - rollDrag * swingCount / dampDiv * 100) * 3;
                        }
                        this.aimSideA = slopeDirection;
                        this.aimSideB = slopeStrength;
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(1700);
                        return;
                    }
                    // While the ball is on the lower screen (x within the width, y at least 119)
                    // it advances one step a frame and stops when the speed goes negative.
                    if (ballScreenPos.x <= GameCanvas.screenWidth && ballScreenPos.x >= 0 && ballScreenPos.y >= 119) {
                        if (initialSpeed < 0) {
                            GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            this.game.setPlayState(2100);
                            return;
                        }
                        swingCount++;
                        break;
                    }
                    // Off that area the ball advances two steps a frame and stops once
                    // initialSpeed falls to decay * swingCount * 2. With 27 and 50 steps that
                    // threshold is 2700.
                    swingCount += 2;
                    if (initialSpeed <= decay * swingCount / dampDiv * 100 / 10) {
                        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        this.game.setPlayState(2100);
                        swingCount += 4;
                        return;
                    }
                    return;
                }
                break;
            // Cup drop. The ball's shadow follows a parabola in swingStep along clubAngle, with
            // the slope under the cup adding or taking energy. It drops in (state 1900) when it
            // lands inside the cup window; it flies over (state 1800) when it rises more than 96
            // pixels above row 139; otherwise it runs out of energy and the next putt starts.
            case 1700: {
                int hitLeft = GameCanvas.screenWidth / 2 - 20 - DeviceInput.getOffset();
                int hitRight = hitLeft + 26;
                int cupX = 114 - ballPos.x * 3 - DeviceInput.getOffset();
                // Energy from the slope: plus 10 per strength for direction 0, plus 6 for 1 and 7,
                // minus 10 for 4, minus 6 for 3 and 5.
                if (this.aimSideA == 0) {
                    powerScore += this.aimSideB * 10;
                } else if (this.aimSideA != 1 && this.aimSideA != 7) {
                    if (this.aimSideA == 4) {
                        powerScore -= this.aimSideB * 10;
                    } else if (this.aimSideA == 3 || this.aimSideA == 5) {
                        powerScore -= this.aimSideB * 6;
                    }
                } else {
                    powerScore += this.aimSideB * 6;
                }
                // Putts within 30 units use a shorter arc: x is scaled by distance/10, and y uses
                // double the deceleration and is doubled itself.
                if (distance <= 30) {
                    shadowPos.x = (powerScore * swingStep / dampDiv / 100 * (distance / 10) - decay * swingStep * swingStep / dampDiv / dampDiv / 20)
                            * MathUtil.cos(clubAngle) / 1024;
                    shadowPos.y = (powerScore * swingStep / dampDiv / 100 - decay * swingStep * swingStep / dampDiv / dampDiv / 10)
                            * MathUtil.sin(clubAngle) / 1024 << 1;
                } else {
                    shadowPos.x = (powerScore * swingStep / dampDiv / 100 - decay * swingStep * swingStep / dampDiv / dampDiv / 20)
                            * MathUtil.cos(clubAngle) / 1024;
                    shadowPos.y = (powerScore * swingStep / dampDiv / 100 - decay * swingStep * swingStep / dampDiv / dampDiv / 20)
                            * MathUtil.sin(clubAngle) / 1024;
                }
                swingStep++;
                int ballDist = MathUtil.distance(ballScreenPos, holePos) / 10;
                int cupY;
                if (distance <= 30) {
                    cupY = ballDist + 105;
                } else {
                    cupY = 139;
                }
                // The cup window spans 26 scaled pixels horizontally and shadow heights 65 to 76
                // below cupY. With cupY 139 a shadow y of 63 to 74 holes the ball.
                if (DeviceInput.scale(cupX) - DeviceInput.scale(shadowPos.x) > hitLeft
                        && DeviceInput.scale(cupX) - DeviceInput.scale(shadowPos.x) < hitRight
                        && cupY - shadowPos.y >= 65 && cupY - shadowPos.y <= 76) {
                    this.game.setPlayState(1900);
                    return;
                }
                if (139 - shadowPos.y < 43) {
                    SoundManager.loadSound("sorry3.mmf");
                    this.game.setPlayState(1800);
                    return;
                }
                // Energy threshold: decay 27 and swingStep 20 give 27*20/5*100/10 = 1080. When
                // powerScore falls to that the ball stays out, a turn is added and the grid is
                // turned to the new approach.
                if (powerScore <= decay * swingStep / dampDiv * 100 / 10) {
                    SoundManager.loadSound("sorry3.mmf");
                    ballVisible = true;
                    rotateSlopeGrid();
                    turnCount++;
                    this.game.helpShown = true;
                    this.game.setPlayState(1400);
                    return;
                }
                break;
            }
            // Ball rolling past the cup. It keeps moving along clubAngle until it leaves the green
            // area or its speed runs out; either way a turn is added, the grid is re-rotated and
            // the next putt starts.
            case 1800: {
                ballVisible = true;
                ballPos.x = (baseSpeed * swingCount / dampDiv / 100 - decay * swingCount * swingCount / dampDiv / dampDiv / 20) * MathUtil.cos(clubAngle) / 1024;
                ballPos.y = (baseSpeed * swingCount / dampDiv / 100 - decay * swingCount * swingCount / dampDiv / dampDiv / 20) * MathUtil.sin(clubAngle) / 1024;
                ballScreenPos.x = 118 - ballPos.x;
                ballScreenPos.y = 244 - ballPos.y;
                // Integer division truncates toward zero, so tileY turns negative only once
                // ballPos.y reaches 97 (81 - 97 = -16), and tileX once ballPos.x reaches 60.
                int tileX = (44 - ballPos.x) / 16;
                int tileY;
                if ((tileY = (81 - ballPos.y) / 16) < 0) {
                    turnCount++;
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    this.game.helpShown = true;
                    this.game.setPlayState(1400);
                    rotateSlopeGrid();
                    return;
                }
                if (tileX < 0) {
                    turnCount++;
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    this.game.helpShown = true;
                    this.game.setPlayState(1400);
                    rotateSlopeGrid();
                    return;
                }
                swingCount++;
                if ((initialSpeed = baseSpeed - decay * swingCount * 10 / dampDiv) < 0) {
                    turnCount++;
                    rotateSlopeGrid();
                    GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    this.game.helpShown = true;
                    this.game.setPlayState(1400);
                    return;
                }
                break;
            }
            // Hole-out scoring, run on frame 20 after the ball drops. It compares turnCount with
            // targetCount to set rankTier and the score difference. In menu modes 1 and 2 it also
            // writes a result code to CourseData.table[8][2] and adds the difference to
            // table[8][3]. Then it records the hole and shows its result in state 2000.
            case 1900: {
                int scoreDiff = 0;
                if (GameCanvas.frameCount == 20) {
                    if (charType == 0) {
                        this.view.ayaSpriteC.loadAnimSet("character/aya/3_", 2);
                    } else if (charType == 1) {
                        this.view.kazumaSpriteC.loadAnimSet("character/kazuma/3_", 2);
                    } else if (charType == 2) {
                        ShotView.prinSpriteC.loadAnimSet("character/prin/3_", 2);
                    }
                    // The checks run in order, so the hole-in-one case (turnCount 1) is reached
                    // only when targetCount is 5 or more. With targetCount 3, one stroke matches
                    // targetCount - 2 and gets rankTier 2.
                    if (turnCount == targetCount) {
                        rankTier = 0;
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][2] = 2;
                        }
                        scoreDiff = 0;
                    } else if (turnCount == targetCount - 1) {
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][2] = 1;
                            CourseData.table[8][3]--;
                        }
                        rankTier = 1;
                        scoreDiff = -1;
                    } else if (turnCount == targetCount - 2) {
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][2] = 0;
                            CourseData.table[8][3] -= 2;
                        }
                        rankTier = 2;
                        scoreDiff = -2;
                    } else if (turnCount == targetCount - 3) {
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][2] = 7;
                            CourseData.table[8][3] -= 3;
                        }
                        rankTier = 4;
                        scoreDiff = -3;
                    } else if (turnCount == 1) {
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][2] = 8;
                            CourseData.table[8][3] -= targetCount - 1;
                        }
                        rankTier = 3;
                        scoreDiff = 1 - targetCount;
                    } else if (turnCount >= targetCount + 1) {
                        rankTier = 6;
                        scoreDiff = extraTurns = turnCount - targetCount;
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            if (extraTurns == 1) {
                                CourseData.table[8][2] = 3;
                                CourseData.table[8][3]++;
                            } else if (extraTurns == 2) {
                                rankTier = 7;
                                CourseData.table[8][2] = 4;
                                CourseData.table[8][3] += 2;
                            } else if (extraTurns == 3) {
                                rankTier = 8;
                                CourseData.table[8][2] = 5;
                                CourseData.table[8][3] += 3;
                            } else {
                                CourseData.table[8][2] = 6;
                                CourseData.table[8][3] += extraTurns;
                            }
                        }
                    }
                    // Stores strokes, putts and difference for this hole; holeNo must be 1..18
                    // here.
                    holeStrokes[holeNo - 1] = turnCount;
                    holePutts[holeNo - 1] = strokeTotal;
                    holeScores[holeNo - 1] = scoreDiff;
                    scoreToPar += scoreDiff;
                    countResult(scoreDiff);
                    this.game.setPlayState(2000);
                    return;
                }
                break;
            }
            // End of a hole. The first frame updates the distance record, picks the score card
            // page for this hole, swaps the character sprites, adds the bonus for rankTier and
            // loads the result animation. Confirm advances holeNo, saves progress in menu modes 1
            // and 2, and opens the score card in state 2300.
            case 2000:
                if (GameCanvas.frameCount == 0) {
                    if (maxDistance < distance) {
                        maxDistance = distance;
                    }
                    // Holes 1-9 show the front half of the card, page 0 up to hole 6, and holes
                    // 10-18 the back half, page 0 up to hole 15.
                    if (holeNo < 10) {
                        cardHalf = 0;
                        if (holeNo < 7) {
                            cardPageFront = 0;
                        } else {
                            cardPageFront = 1;
                        }
                    } else {
                        cardHalf = 1;
                        if (holeNo < 16) {
                            cardPageBack = 0;
                        } else {
                            cardPageBack = 1;
                        }
                    }
                    if (charType == 0) {
                        this.view.ayaPutt.clear();
                        this.view.ayaSwing.load("character/aya", 25);
                    } else if (charType == 1) {
                        this.view.kazumaPutt.clear();
                        this.view.kazumaSwing.load("character/kazuma", 19);
                    } else if (charType == 2) {
                        ShotView.prinPutt.clear();
                        ShotView.prinSwing.load("character/prin", 26);
                    }
                    // Bonus per tier: 0 even +100, 1 +200, 2 +300, 4 +400, 3 +500. Tier 5, giving
                    // up, records the hole as 9 over in every mode. Tiers 6 to 8 add nothing.
                    switch (rankTier) {
                        case 0:
                            bonusPoints = 100;
                            points += 100;
                            break;
                        case 1:
                            bonusPoints = 200;
                            points += 200;
                            break;
                        case 2:
                            bonusPoints = 300;
                            points += 300;
                            break;
                        case 3:
                            bonusPoints = 500;
                            points += 500;
                            break;
                        case 4:
                            bonusPoints = 400;
                            points += 400;
                            break;
                        case 5:
                            CourseData.table[8][2] = 9;
                            CourseData.table[8][3] += 9;
                            holeStrokes[holeNo - 1] = turnCount;
                            holePutts[holeNo - 1] = strokeTotal;
                            holeScores[holeNo - 1] = 9;
                            scoreToPar += 9;
                            break;
                        default:
                            break;
                    }
                    // A failed load returns before the key check, so confirm is not handled until
                    // the animation loads.
                    directionId = 46;
                    if (gameType == 0) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/46.dat")) {
                            return;
                        }
                    } else if (gameType == 3) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/46.dat")) {
                            return;
                        }
                    } else if (gameType == 1) {
                        if (!this.view.background.tryLoad("/data/direction/sakura/46.dat")) {
                            return;
                        }
                    } else if (!this.view.background.tryLoad("/data/direction/sakura/46.dat")) {
                        return;
                    }
                }
                if (GameCanvas.lastKey == -5) {
                    holeNo++;
                    ballVisible = false;
                    // After the last hole the card is shown before the round ends. Menu modes 1
                    // and 2 store the final points first.
                    if (holeNo == 19) {
                        GameCanvas.resetLastKey();
                        if (GameFlow.selectedMenuItem != 1 && GameFlow.selectedMenuItem != 2) {
                            this.game.setPlayState(2300);
                            ShotView.needNameSprite = true;
                        } else {
                            CourseData.table[8][5] = points;
                            scoreTable.begin();
                            CourseData.store();
                            scoreTable.flush();
                            this.game.setPlayState(2300);
                            ShotView.needNameSprite = true;
                        }
                    } else {
                        // Before the next hole, modes 1 and 2 persist the points, and the menu is
                        // cleared and restored for this mode and course.
                        if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
                            CourseData.table[8][5] = points;
                            scoreTable.begin();
                            CourseData.store();
                            scoreTable.flush();
                        }
                        this.game.setPlayState(2300);
                        ShotView.needNameSprite = true;
                        GameCanvas.menu.clear();
                        GameCanvas.menu.restore(1, GameFlow.selectedMenuItem, gameType);
                    }
                    // frameCount is zeroed here as well, so the score card starts from frame 0.
                    GameCanvas.frameCount = 0;
                    GameCanvas.resetLastKey();
                }
                break;
            // Short pause after a putt stops or leaves the grid. At frame 10 a turn is added, the
            // grid is turned to face the new lie and the next putt is set up.
            case 2100:
                if (GameCanvas.frameCount == 10) {
                    ballVisible = true;
                    rotateSlopeGrid();
                    turnCount++;
                    this.game.setPlayState(1400);
                }
                break;
            // Lie result after a full shot. The first frame measures the new distance and club,
            // applies the penalty shown (1: +1 turn, 4: -20, 5: +20, 6: +1 turn), and lets the
            // direction keys scroll the map. Confirm (-5 or -6) spends a power shot if one was
            // used, then either starts putting (type 0), relocates the ball, takes it back, or
            // returns to the address state 400.
            case 2200:
                // A type-6 result keeps the distance from before the shot, so a shot that left
                // from the tee still matches startHeight in the replay check below.
                if (GameCanvas.frameCount == 0 && resultType != 6) {
                    distance = MathUtil.distance(ballTile, teeTile);
                }
                if (GameCanvas.frameCount == 0) {
                    if (maxShadowY < shadowY) {
                        maxShadowY = shadowY;
                    }
                    sandFlag = false;
                    waterFlag = false;
                    updateGrade();
                    // With autoAim off updateAim only recentres the map; autoAim is set again so
                    // the next address frame can pick a target.
                    if (resultType != 0) {
                        this.autoAim = false;
                        updateAim();
                    }
                    this.autoAim = true;
                    cursorX = course.cursorStart.x - 5;
                    cursorY = course.cursorStart.y - 7;
                    switch (resultType) {
                        case 1:
                            turnCount++;
                            bonusPoints = -40;
                            break;
                        case 4:
                            SoundManager.loadSound("sorry1.mmf");
                            bonusPoints = -20;
                            break;
                        case 5:
                            bonusPoints = 20;
                            break;
                        case 6:
                            SoundManager.loadSound("sorry2.mmf");
                            turnCount++;
                            bonusPoints = -60;
                            break;
                        default:
                            break;
                    }
                }
                // Scrolling the map moves cursorX and cursorY 16 the other way so the cursor stays
                // on the same map point, except when the scroll is clamped at an edge.
                if (GameCanvas.lastKey == -3) {
                    course.scrollX -= 1;
                    if (course.scrollX < 0) {
                        course.scrollX = 0;
                    } else {
                        cursorX += 16;
                    }
                    cursorMoved = true;
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -4) {
                    course.scrollX += 1;
                    if (course.scrollX > course.mapWidth - 15) {
                        if (course.mapWidth - 15 < 0) {
                            course.scrollX = 0;
                        } else {
                            course.scrollX = course.mapWidth - 15;
                        }
                    } else {
                        cursorX -= 16;
                    }
                    cursorMoved = true;
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -1) {
                    course.scrollY -= 1;
                    if (course.scrollY < 0) {
                        course.scrollY = 0;
                    } else {
                        cursorY += 16;
                    }
                    cursorMoved = true;
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -2) {
                    course.scrollY += 1;
                    if (course.scrollY > course.mapRows - 19) {
                        course.scrollY = course.mapRows - 19;
                    } else {
                        cursorY -= 16;
                    }
                    cursorMoved = true;
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey != -5 && GameCanvas.lastKey != -6) {
                    break;
                }
                cursorMoved = false;
                // Too many turns ends the hole with rankTier 5 instead of continuing.
                if (turnCount >= targetCount + 9) {
                    rankTier = 5;
                    if (charType == 0) {
                        this.view.ayaSpriteC.loadAnimSet("character/aya/3_", 2);
                    } else if (charType == 1) {
                        this.view.kazumaSpriteC.loadAnimSet("character/kazuma/3_", 2);
                    } else if (charType == 2) {
                        ShotView.prinSpriteC.loadAnimSet("character/prin/3_", 2);
                    }
                    this.game.setPlayState(2000);
                    GameCanvas.resetLastKey();
                    return;
                }
                // The boost is spent. Instead of subtracting 10 from the levels, the menu edit is
                // closed and cleared, and the allowance drops by one but never below 1.
                if (powerShotFlag) {
                    shotCount--;
                    String countLog = "m_nPowerShotCount--=" + shotCount;
                    if (shotCount < 1) {
                        shotCount = 1;
                    }
                    GameCanvas.menu.endEdit();
                    GameCanvas.menu.clear();
                    powerShotFlag = false;
                }
                switch (resultType) {
                    // Type 0 starts putting. Distance is rescaled by 9144/10000, for example 300
                    // to 274, and the ball is hidden until the putt begins.
                    case 0:
                        loadLieDirection();
                        updateGrade();
                        ballVisible = false;
                        distance = distance * 9144 / 10000;
                        this.game.setPlayState(1400);
                        GameCanvas.resetLastKey();
                        return;
                    case 1:
                        // Moves the ball to the course's drop tile for this hole, takes the new
                        // lie from that tile, and converts the index back to a 1-based tile: index
                        // 45 on a 20-wide map gives startPos (6, 3). The usual address path then
                        // follows.
                        tileIndexA = tileTable[18 * gameType + holeNo - 1];
                        resultType = course.tileTypes[tileIndexA];
                        MapLoader.startPos.x = tileIndexA % course.mapWidth + 1;
                        MapLoader.startPos.y = tileIndexA / course.mapWidth + 1;
                        ballTile.x = (MapLoader.startPos.x << 4) - 8 - 1;
                        ballTile.y = (MapLoader.startPos.y << 4) - 8 - 1;
                        distance = MathUtil.distance(ballTile, teeTile) + 8;
                        aimAngle = MathUtil.bearing(ballTile, teeTile);
                        updateAim();
                        points -= 40;
                        break;
                    // -20 points; the ball stays where it landed.
                    case 4: {
                        points -= 20;
                        ShotView.trajectoryFrame = 0;
                        int length = trailPoints.length;
                        aimAngle = MathUtil.bearing(ballTile, teeTile);
                        for (int index = 0; index < length; index++) {
                            trailPoints[index] = null;
                        }
                        System.gc();
                        drawPending = true;
                        break;
                    }
                    case 5:
                        points += 20;
                        break;
                    // Takes the ball back to where the shot was played. If that was the tee the
                    // intro animation replays and resultType returns to 2. Otherwise the lie from
                    // before the shot is restored from savedType, and savedType becomes 6 so
                    // loadLieDirection replays dirTile.
                    case 6:
                        updateGrade();
                        shownDistance = 0;
                        ballTile.x = prevBallTile.x;
                        ballTile.y = prevBallTile.y;
                        MapLoader.startPos.x = prevStartPos.x;
                        MapLoader.startPos.y = prevStartPos.y;
                        aimAngle = MathUtil.bearing(ballTile, teeTile);
                        if (this.startHeight == distance) {
                            resultType = 2;
                            if (gameType == 0) {
                                this.view.background.playDirection("/data/direction/sakura/0_" + holeNo + "_");
                            } else if (gameType == 3) {
                                this.view.background.playDirectionAt("/data/direction/western/0_" + holeNo + "_", 0);
                            } else if (gameType == 1) {
                                this.view.background.playDirectionAt("/data/direction/aloha/0_" + holeNo + "_", 0);
                            } else {
                                this.view.background.playDirectionAt("/data/direction/bagpipe/0_" + holeNo + "_", 0);
                            }
                        } else {
                            updateAim();
                            resultType = savedType;
                            savedType = 6;
                            if (gameType == 0) {
                                this.view.background.playDirection("/data/direction/sakura/" + dirTile + "_");
                            } else if (gameType == 3) {
                                this.view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
                            } else if (gameType == 1) {
                                this.view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
                            } else {
                                this.view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
                            }
                        }
                        this.game.setPlayState(400);
                        points -= 60;
                        GameCanvas.resetLastKey();
                        return;
                    default:
                        break;
                }
                // Shared ending for every other lie: load the lie animation, pick the club and go
                // back to the address state 400.
                loadLieDirection();
                updateGrade();
                shownDistance = 0;
                this.game.setPlayState(400);
                GameCanvas.resetLastKey();
                return;
            // Score card. Keys -1 and -2 flip the card half, or step courseIndex toward 0 when it
            // is not 0. Keys -3 and -4 flip the page within the current half. Confirm in menu mode
            // 3 acts at once; other modes go through the prompt in state 2350.
            case 2300:
                if (GameCanvas.lastKey == -1) {
                    if (courseIndex != 0) {
                        if (courseIndex == 1) {
                            courseIndex = 0;
                        } else if (courseIndex == 2) {
                            courseIndex = 1;
                        }
                    } else if (cardHalf == 0) {
                        cardHalf = 1;
                    } else {
                        cardHalf = 0;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -2) {
                    if (courseIndex != 0) {
                        if (courseIndex == 1) {
                            courseIndex = 0;
                        } else if (courseIndex == 2) {
                            courseIndex = 1;
                        }
                    } else if (cardHalf == 1) {
                        cardHalf = 0;
                    } else {
                        cardHalf = 1;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -3) {
                    if (cardHalf == 0) {
                        if (cardPageFront == 1) {
                            cardPageFront = 0;
                        } else {
                            cardPageFront = 1;
                        }
                    } else if (cardPageBack == 1) {
                        cardPageBack = 0;
                    } else {
                        cardPageBack = 1;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -4) {
                    if (cardHalf == 0) {
                        if (cardPageFront == 0) {
                            cardPageFront = 1;
                        } else {
                            cardPageFront = 0;
                        }
                    } else if (cardPageBack == 0) {
                        cardPageBack = 1;
                    } else {
                        cardPageBack = 0;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -5) {
                    if (GameFlow.selectedMenuItem == 3) {
                        // A courseIndex of 1 ends the round after hole 9, since holeNo is already
                        // 10.
                        if (courseIndex == 1 && holeNo == 10) {
                            this.game.setPlayState(2500);
                            this.view.endSprite = new Sprite();
                            this.view.endSprite.load("end", 12);
                            MenuController.menu2Images.load("menu2", 24);
                            this.view.scoreMarks.clear();
                            return;
                        }
                        if (holeNo == 19 && (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2)) {
                            this.game.setPlayState(2500);
                            this.view.endSprite = new Sprite();
                            this.view.endSprite.load("end", 12);
                            MenuController.menu2Images.load("menu2", 24);
                            this.view.scoreMarks.clear();
                            return;
                        }
                        // After hole 18 in mode 3, course resources are freed, title assets
                        // reloaded and the round reset to hole 1.
                        if (holeNo == 19 && GameFlow.selectedMenuItem == 3) {
                            this.view.background.bgLoader.clear();
                            this.view.meterSprite.clear();
                            course.mapFront.clear();
                            this.view.tileSprite.clear();
                            ShotView.hudSprite.clear();
                            GameCanvas.menu.unload();
                            this.game.setMenuState(100);
                            GameCanvas.setGameState(100);
                            GameCanvas.options.settings.titleImages.load("title", 9);
                            GameCanvas.options.settings.menuImages.load("menu", 125);
                            GameCanvas.options.settings.etcImages.load("etc", 16);
                            MenuController.menu2Images.load("menu2", 24);
                            resetRound();
                            GameCanvas.resetLastKey();
                            GameCanvas.menu.restore(0, 0, gameType);
                            this.game.setPlayState(100);
                            holeNo = 1;
                        } else {
                            if (gameType == 0) {
                                course.load("/data/map/sakura/" + holeNo + ".dat");
                            } else if (gameType == 3) {
                                course.load("/data/map/western/" + holeNo + ".dat");
                            } else if (gameType == 1) {
                                course.load("/data/map/aloha/" + holeNo + ".dat");
                            } else if (gameType == 2) {
                                course.load("/data/map/bagpipe/" + holeNo + ".dat");
                            }
                            this.game.setPlayState(100);
                            this.view.scoreMarks.clear();
                        }
                        GameCanvas.resetLastKey();
                        break;
                    }
                    this.game.setPlayState(2350);
                }
                break;
            // Prompt after the score card. The vertical keys toggle menuCursor; confirm follows
            // the same end-of-round or next-hole rules as state 2300 for modes other than 3.
            case 2350:
                if (GameCanvas.lastKey == -1) {
                    if (menuCursor == 0) {
                        menuCursor = 1;
                    } else {
                        menuCursor = 0;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -2) {
                    if (menuCursor == 1) {
                        menuCursor = 0;
                    } else {
                        menuCursor = 1;
                    }
                    GameCanvas.resetLastKey();
                    break;
                }
                if (GameCanvas.lastKey == -5) {
                    if (courseIndex == 1 && holeNo == 10) {
                        this.game.setPlayState(2500);
                        this.view.endSprite = new Sprite();
                        this.view.endSprite.load("end", 12);
                        MenuController.menu2Images.load("menu2", 24);
                        this.view.scoreMarks.clear();
                        return;
                    }
                    if (holeNo == 19 && (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2)) {
                        this.game.setPlayState(2500);
                        this.view.endSprite = new Sprite();
                        this.view.endSprite.load("end", 12);
                        MenuController.menu2Images.load("menu2", 24);
                        this.view.scoreMarks.clear();
                        return;
                    }
                    if (holeNo == 19 && GameFlow.selectedMenuItem == 3) {
                        this.view.background.bgLoader.clear();
                        this.view.meterSprite.clear();
                        course.mapFront.clear();
                        this.view.tileSprite.clear();
                        ShotView.hudSprite.clear();
                        GameCanvas.menu.unload();
                        this.game.setMenuState(100);
                        GameCanvas.setGameState(100);
                        GameCanvas.options.settings.titleImages.load("title", 9);
                        GameCanvas.options.settings.menuImages.load("menu", 125);
                        GameCanvas.options.settings.etcImages.load("etc", 16);
                        MenuController.menu2Images.load("menu2", 24);
                        resetRound();
                        GameCanvas.resetLastKey();
                        GameCanvas.menu.restore(0, 0, gameType);
                        this.game.setPlayState(100);
                        holeNo = 1;
                    } else {
                        if (gameType == 0) {
                            course.load("/data/map/sakura/" + holeNo + ".dat");
                        } else if (gameType == 3) {
                            course.load("/data/map/western/" + holeNo + ".dat");
                        } else if (gameType == 1) {
                            course.load("/data/map/aloha/" + holeNo + ".dat");
                        } else if (gameType == 2) {
                            course.load("/data/map/bagpipe/" + holeNo + ".dat");
                        }
                        this.game.setPlayState(100);
                        this.view.scoreMarks.clear();
                    }
                    GameCanvas.resetLastKey();
                }
                break;
            // Pause menu. Key -8 or choice 0 resumes returnState and frees the menu images.
            // Choices 1 to 3 open the options and the two help screens. Choice 4 quits to the
            // title. Keys -1 and -2 move the choice with wraparound between 0 and 4.
            case 2400:
                switch (GameCanvas.lastKey) {
                    case -8:
                        this.game.setPlayState(returnState);
                        GameCanvas.resetLastKey();
                        MenuController.menu2Images.clear();
                        this.view.spareSprite.clear();
                        break;
                    case -5:
                        if (menuChoice == 0) {
                            this.game.setPlayState(returnState);
                            GameCanvas.resetLastKey();
                            MenuController.menu2Images.clear();
                            this.view.spareSprite.clear();
                        } else if (menuChoice == 1) {
                            this.game.setPlayState(2600);
                            GameCanvas.resetLastKey();
                        } else if (menuChoice == 2) {
                            this.game.setPlayState(2700);
                            GameCanvas.resetLastKey();
                        } else if (menuChoice == 3) {
                            this.game.setPlayState(2800);
                            GameCanvas.resetLastKey();
                        } else if (menuChoice == 4) {
                            if (gameType != 0) {
                                this.view.background.bgLoader2.clear();
                            }
                            ShotView.hudSprite.clear();
                            this.view.tileSprite.clear();
                            this.view.meterSprite.clear();
                            course.mapFront.clear();
                            this.view.background.bgLoader.clear();
                            // An exception while clearing the score marks is ignored so the quit
                            // carries on.
                            try {
                                if (GameFlow.selectedMenuItem != 3) {
                                    this.view.scoreMarks.clear();
                                }
                            } catch (Exception ignored) {
                            }
                            GameCanvas.options.settings.titleImages.load("title", 9);
                            GameCanvas.options.settings.menuImages.load("menu", 125);
                            GameCanvas.options.settings.etcImages.load("etc", 16);
                            MenuController.menu2Images.load("menu2", 24);
                            GameFlow.soundPlaying = true;
                            this.game.setMenuState(100);
                            GameCanvas.setGameState(100);
                            this.game.setPlayState(100);
                            GameCanvas.resetLastKey();
                            GameFlow.launchFlag = 0;
                            GameFlow.toggleState = true;
                            return;
                        }
                        break;
                    case -2:
                        SoundManager.loadSound("keymove.mmf");
                        if (++menuChoice == 5) {
                            menuChoice = 0;
                        }
                        GameCanvas.resetLastKey();
                        break;
                    case -1:
                        SoundManager.loadSound("keymove.mmf");
                        if (--menuChoice == -1) {
                            menuChoice = 4;
                        }
                        GameCanvas.resetLastKey();
                        break;
                    default:
                        break;
                }
                break;
            // End of a round. The first frame totals the holes, frees course sprites, adds the
            // mode's award for the placement in CourseData.table[8][4], and updates award levels
            // and per-course records. A confirm (-5, -6 or 53) adds the round's points to the
            // capped total and returns to the title.
            case 2500: {
                if (GameCanvas.frameCount == 0) {
                    scoreSum = 0;
                    for (int hole = 0; hole < 18; hole++) {
                        scoreSum += holeStrokes[hole];
                    }
                    // Each resource is cleared only if it exists.
                    if (this.view.meterSprite != null) {
                        this.view.meterSprite.clear();
                    }
                    if (this.view.scoreMarks != null) {
                        this.view.scoreMarks.clear();
                    }
                    if (course.mapFront != null) {
                        course.mapFront.clear();
                    }
                    if (this.view.tileSprite != null) {
                        this.view.tileSprite.clear();
                    }
                    if (ShotView.hudSprite != null) {
                        ShotView.hudSprite.clear();
                    }
                    // Mode 2 maps placement codes 1 to 9 onto scoreBonus entries 1 to 6 (4 and 5
                    // share, as do 6 and 7, and 8 and 9). Only placement 1 counts a win, and it
                    // advances winCountKey when the current cup matches it.
                    if (GameFlow.selectedMenuItem == 2) {
                        if (CourseData.table[8][4] == 1) {
                            totalScore += scoreBonus[1];
                            scoreGain = scoreBonus[1];
                            if (GameFlow.cupIndex == unlockedLevel) {
                                unlockedLevel++;
                            }
                            if (gameType == 0) {
                                winCount1++;
                            } else if (gameType == 1) {
                                winCount2++;
                            } else if (gameType == 2) {
                                winCount3++;
                            } else if (gameType == 3) {
                                winCount4++;
                            }
                        } else if (CourseData.table[8][4] == 2) {
                            totalScore += scoreBonus[2];
                            scoreGain = scoreBonus[2];
                        } else if (CourseData.table[8][4] == 3) {
                            totalScore += scoreBonus[3];
                            scoreGain = scoreBonus[3];
                        } else if (CourseData.table[8][4] == 4 || CourseData.table[8][4] == 5) {
                            totalScore += scoreBonus[4];
                            scoreGain = scoreBonus[4];
                        } else if (CourseData.table[8][4] == 6 || CourseData.table[8][4] == 7) {
                            totalScore += scoreBonus[5];
                            scoreGain = scoreBonus[5];
                        } else if (CourseData.table[8][4] == 8 || CourseData.table[8][4] == 9) {
                            totalScore += scoreBonus[6];
                            scoreGain = scoreBonus[6];
                        }
                    } else if (GameFlow.selectedMenuItem == 1) {
                        // The awards below count places from 0; the place is put back after them.
                        CourseData.table[8][4]--;
                        if (courseIndex == 0) {
                            if (CourseData.table[8][4] == 0) {
                                totalScore += screenSize[0];
                                scoreGain = screenSize[0];
                                parCount++;
                            } else if (CourseData.table[8][4] == 1) {
                                totalScore += screenSize[1];
                                scoreGain = screenSize[1];
                            } else if (CourseData.table[8][4] == 2) {
                                totalScore += screenSize[2];
                                scoreGain = screenSize[2];
                            } else if (CourseData.table[8][4] >= 3 && CourseData.table[8][4] <= 5) {
                                totalScore += screenSize[3];
                                scoreGain = screenSize[3];
                            } else if (CourseData.table[8][4] >= 6 && CourseData.table[8][4] <= 8) {
                                totalScore += screenSize[4];
                                scoreGain = screenSize[4];
                            }
                        } else if (CourseData.table[8][4] == 0) {
                            totalScore += screenSize[0] / 2;
                            scoreGain = screenSize[0] / 2;
                            parCount++;
                        } else if (CourseData.table[8][4] == 1) {
                            totalScore += screenSize[1] / 2;
                            scoreGain = screenSize[1] / 2;
                        } else if (CourseData.table[8][4] == 2) {
                            totalScore += screenSize[2] / 2;
                            scoreGain = screenSize[2] / 2;
                        } else if (CourseData.table[8][4] >= 3 && CourseData.table[8][4] <= 5) {
                            totalScore += screenSize[3] / 2;
                            scoreGain = screenSize[3] / 2;
                        } else if (CourseData.table[8][4] >= 6 && CourseData.table[8][4] <= 8) {
                            totalScore += screenSize[4] / 2;
                            scoreGain = screenSize[4] / 2;
                        }
                        CourseData.table[8][4]++;
                        if (gameType == 0) {
                            winCount1++;
                        } else if (gameType == 1) {
                            winCount2++;
                        } else if (gameType == 2) {
                            winCount3++;
                        } else if (gameType == 3) {
                            winCount4++;
                        }
                    }
                    // rankLetter is written only when the new level is higher than the stored one.
                    if (scoreSum == 7) {
                        if (rankLetter == 0) {
                            rankLetter = 1;
                        } else if (scoreSum == 6) {
                            if (rankLetter <= 1) {
                                rankLetter = 2;
                            } else if (scoreSum == 5) {
                                if (rankLetter <= 2) {
                                    rankLetter = 3;
                                } else if (scoreSum == 4) {
                                    if (rankLetter <= 3) {
                                        rankLetter = 4;
                                    } else if (scoreSum == 3) {
                                        if (rankLetter <= 4) {
                                            rankLetter = 5;
                                        } else if (scoreSum == 2) {
                                            if (rankLetter <= 5) {
                                                rankLetter = 6;
                                            } else if (scoreSum == 1) {
                                                if (rankLetter <= 6) {
                                                    rankLetter = 7;
                                                } else if (scoreSum == 0) {
                                                    if (rankLetter <= 7) {
                                                        rankLetter = 8;
                                                    } else if (scoreSum > -3) {
                                                        if (rankLetter <= 8) {
                                                            rankLetter = 9;
                                                        } else if (scoreSum > -5) {
                                                            if (rankLetter <= 9) {
                                                                rankLetter = 10;
                                                            } else if (scoreSum > -7) {
                                                                if (rankLetter <= 10) {
                                                                    rankLetter = 11;
                                                                } else if (scoreSum > -9) {
                                                                    if (rankLetter <= 11) {
                                                                        rankLetter = 12;
                                                                    } else if (scoreSum > -11) {
                                                                        if (rankLetter <= 12) {
                                                                            rankLetter = 13;
                                                                        } else if (scoreSum == -11) {
                                                                            if (rankLetter <= 13) {
                                                                                rankLetter = 14;
                                                                            } else if (scoreSum == -12) {
                                                                                if (rankLetter <= 14) {
                                                                                    rankLetter = 15;
                                                                                } else if (scoreSum == -13) {
                                                                                    if (rankLetter <= 15) {
                                                                                        rankLetter = 16;
                                                                                    } else if (scoreSum == -14) {
                                                                                        if (rankLetter <= 16) {
                                                                                            rankLetter = 17;
                                                                                        } else if (scoreSum == -15) {
                                                                                            if (rankLetter <= 17) {
                                                                                                rankLetter = 18;
                                                                                            } else if (scoreSum == -16) {
                                                                                                if (rankLetter <= 18) {
                                                                                                    rankLetter = 19;
                                                                                                } else if (scoreSum == -17) {
                                                                                                    if (rankLetter <= 19) {
                                                                                                        rankLetter = 20;
                                                                                                    } else if (scoreSum == -18) {
                                                                                                        if (rankLetter <= 20) {
                                                                                                            rankLetter = 21;
                                                                                                        } else if (scoreSum == -19) {
                                                                                                            if (rankLetter <= 21) {
                                                                                                                rankLetter = 22;
                                                                                                            } else if (scoreSum == -20 && rankLetter <= 22) {
                                                                                                                rankLetter = 23;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // rankTierKey is likewise only ever raised.
                    if (scoreGain >= 7500 && scoreGain < 18000) {
                        if (rankTierKey == 0) {
                            rankTierKey = 1;
                        }
                    } else if (scoreGain >= 18000 && scoreGain < 33000) {
                        if (rankTierKey <= 1) {
                            rankTierKey = 2;
                        }
                    } else if (scoreGain >= 33000 && scoreGain < 63000) {
                        if (rankTierKey <= 2) {
                            rankTierKey = 3;
                        }
                    } else if (scoreGain >= 63000 && rankTierKey <= 3) {
                        rankTierKey = 4;
                    }
					// Per-course records: the highest points, the lowest round score (cast to
					// byte, so it must fit in -128..127), and the play counts.
					if(gameType == 0)
					{
						if(bestHole1 < points)
						{
							bestHole1 = points;
						}
						playCount1++;
						if(bestHole1Score > scoreSum)
						{
							bestHole1Score = (byte)scoreSum;
						}
						playCountAll++;
					}
					else if(gameType == 1)
					{
						if(bestHole2 < points)
						{
							bestHole2 = points;
						}
						playCount2++;
						if(bestHole2Score > scoreSum)
						{
							bestHole2Score = (byte)scoreSum;
						}
						playCountAll++;
					}
					else if(gameType == 2)
					{
						if(bestHole3 < points)
						{
							bestHole3 = points;
						}
						playCount3++;
						if(bestHole3Score > scoreSum)
						{
							bestHole3Score = (byte)scoreSum;
						}
						playCountAll++;
					}
					else if(gameType == 3)
					{
						if(bestHole4 < points)
						{
							bestHole4 = points;
						}
						playCount4++;
						if(bestHole4Score > scoreSum)
						{
							bestHole4Score = (byte)scoreSum;
						}
						playCountAll++;
					}
					byte best = gameType == 0 ? bestHole1Score : gameType == 1 ? bestHole2Score : gameType == 2 ? bestHole3Score : bestHole4Score;
					bestScore = (best + 256) % 256 - 72;
				}
				if(GameCanvas.lastKey != -5 && GameCanvas.lastKey != -6 && GameCanvas.lastKey != 53)
				{
					break;
				}
				// Lifetime points are capped at 99999.
				if((totalPoints += points) > 99999)
				{
					totalPoints = 99999;
				}
				// Returns to the title: frees menu and background, reloads title assets, restores
				// the menu, resets the round and clears launchFlag so the next round keeps the
				// hole records.
				GameCanvas.menu.unload();
				this.view.background.bgLoader.clear();
				System.gc();
				this.game.setMenuState(100);
				GameCanvas.setGameState(100);
				GameCanvas.options.settings.titleImages.load("title", 9);
				GameCanvas.options.settings.menuImages.load("menu", 125);
				GameCanvas.options.settings.etcImages.load("etc", 16);
				MenuController.menu2Images.load("menu2", 24);
				GameCanvas.menu.restore(0, 0, gameType);
				resetRound();
				this.game.setPlayState(100);
				GameCanvas.resetLastKey();
				GameFlow.launchFlag = 0;
				GameFlow.toggleState = true;
				break;
			}
			// Options screen. Key -8 applies the settings and returns to the pause menu. The
			// vertical keys choose between two settings with wraparound. The horizontal keys
			// toggle selectedSound (playing a sample) or cycle valueSetting2 through 1, 15 and 30,
			// in opposite orders for keys -3 and -4.
			case 2600:
				switch(GameCanvas.lastKey)
				{
				case -8: 
					GameCanvas.menu.write(GameFlow.selectedSound, GameFlow.valueSetting1, GameFlow.valueSetting2);
					this.game.setPlayState(2400);
					GameCanvas.resetLastKey();
					break;

				case -4: 
					if(GameFlow.keyIndex == 0)
					{
						if(GameFlow.selectedSound == 0)
						{
							GameFlow.selectedSound = 1;
						} else
						{
							GameFlow.selectedSound = 0;
						}
						SoundManager.loadSound("goalin.mmf");
					} else
					if(GameFlow.keyIndex == 1)
					{
						if(GameFlow.valueSetting2 == 1)
						{
							GameFlow.valueSetting2 = 30;
						} else
						if(GameFlow.valueSetting2 == 15)
						{
							GameFlow.valueSetting2 = 1;
						} else
						if(GameFlow.valueSetting2 == 30)
						{
							GameFlow.valueSetting2 = 15;
						}
					}
					GameCanvas.resetLastKey();
					break;

				case -3: 
					if(GameFlow.keyIndex == 0)
					{
						if(GameFlow.selectedSound == 0)
						{
							GameFlow.selectedSound = 1;
						} else
						{
							GameFlow.selectedSound = 0;
						}
						SoundManager.loadSound("goalin.mmf");
					} else
					if(GameFlow.keyIndex == 1)
					{
						if(GameFlow.valueSetting2 == 1)
						{
							GameFlow.valueSetting2 = 15;
						} else
						if(GameFlow.valueSetting2 == 15)
						{
							GameFlow.valueSetting2 = 30;
						} else
						if(GameFlow.valueSetting2 == 30)
						{
							GameFlow.valueSetting2 = 1;
						}
					}
					GameCanvas.resetLastKey();
					break;

				case -2: 
					SoundManager.loadSound("keymove.mmf");
					if(++GameFlow.keyIndex == 2)
					{
						GameFlow.keyIndex = 0;
					}
					GameCanvas.resetLastKey();
					break;

				case -1: 
					SoundManager.loadSound("keymove.mmf");
					if(--GameFlow.keyIndex == -1)
					{
						GameFlow.keyIndex = 1;
					}
					GameCanvas.resetLastKey();
					break;

				default:
					break;
				}
				break;

			// Help screens: -8 goes back to the pause menu, and every key is also passed to
			// GameFlow.handleOptionKey.
			case 2700: 
			case 2800: 
				switch(GameCanvas.lastKey)
				{
				case -8: 
					this.game.setPlayState(2400);
					GameCanvas.resetLastKey();
					break;

				default:
					break;
				}
				GameFlow.handleSoftKey(GameCanvas.lastKey);
				GameCanvas.resetLastKey();
				break;

			// Scoring for a ball holed from the green approach, on frame 28. Unlike state 1900,
			// the hole-in-one case is tested before the two- and three-under cases, so one stroke
			// gets rankTier 3 whenever targetCount is 3 or more.
			case 2900: {
				int scoreDiff = 0;
				if (GameCanvas.frameCount == 28) {
					// The holing shot was counted when it was struck (state 700).
					turnCount--;
					if (charType == 0) {
						this.view.ayaSpriteC.loadAnimSet("character/aya/3_", 2);
					} else if (charType == 1) {
						this.view.kazumaSpriteC.loadAnimSet("character/kazuma/3_", 2);
					} else if (charType == 2) {
						ShotView.prinSpriteC.loadAnimSet("character/prin/3_", 2);
					}
					if (turnCount == targetCount) {
						rankTier = 0;
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							CourseData.table[8][2] = 2;
						}
					} else if (turnCount == targetCount - 1) {
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							CourseData.table[8][2] = 1;
							CourseData.table[8][3]--;
						}
						rankTier = 1;
						scoreDiff--;
					} else if (turnCount == 1) {
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							CourseData.table[8][2] = 8;
							CourseData.table[8][3] -= targetCount - 1;
						}
						rankTier = 3;
						scoreDiff = 1 - targetCount;
					} else if (turnCount == targetCount - 2) {
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							CourseData.table[8][2] = 0;
							CourseData.table[8][3] -= 2;
						}
						rankTier = 2;
						scoreDiff = -2;
					} else if (turnCount == targetCount - 3) {
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							CourseData.table[8][2] = 7;
							CourseData.table[8][3] -= 3;
						}
						rankTier = 4;
						scoreDiff = -3;
					} else if (turnCount >= targetCount + 1) {
						rankTier = 6;
						scoreDiff = extraTurns = turnCount - targetCount;
						if (GameFlow.selectedMenuItem == 1 || GameFlow.selectedMenuItem == 2) {
							if (extraTurns == 1) {
								CourseData.table[8][2] = 3;
								CourseData.table[8][3]++;
							} else if (extraTurns == 2) {
								rankTier = 7;
								CourseData.table[8][2] = 4;
								CourseData.table[8][3] += 2;
							} else if (extraTurns == 3) {
								rankTier = 8;
								CourseData.table[8][2] = 5;
								CourseData.table[8][3] += 3;
							} else {
								CourseData.table[8][2] = 6;
								CourseData.table[8][3] += extraTurns;
							}
						}
					}
					holeStrokes[holeNo - 1] = turnCount;
					holePutts[holeNo - 1] = strokeTotal;
					holeScores[holeNo - 1] = scoreDiff;
					scoreToPar += scoreDiff;
					countResult(scoreDiff);
					this.game.setPlayState(2000);
				}
				break;
			}
			default:
				break;
		}
		// Runs after the switch, so only states that break reach it. Key -8 during aiming, the
		// swing, putt setup or the putt meter opens the pause menu and remembers the state to
		// resume.
		if (GameCanvas.lastKey == -8 && (GameCanvas.playState == 400 || GameCanvas.playState == 300 || GameCanvas.playState == 1400 || GameCanvas.playState == 500 || GameCanvas.playState == 1500)) {
			menuChoice = 0;
			returnState = GameCanvas.playState;
			this.game.setPlayState(2400);
			GameCanvas.resetLastKey();
		}
		GameFlow.processGlobalKey();
		this.view.render();
	}

    /**
     * Rolls the push direction with MathUtil.random(8) and its strength with the per-course bound,
     * then loads the matching meter frames.
     */
    private void rollSpin(int limit) {
        slopeDir = MathUtil.random(8);
        spinFactor = MathUtil.random(limit);
        view.meterSprite.load("gameui/2_", slopeDir, spinFactor);
    }

    /**
     * Picks the background animation for the ball's new lie from the direction id of tileIndexA.
     * Id 51 loads a still image with the slope-grid orientation in its name. A ball back at the
     * tee replays the intro, a ball put back after a type-6 result replays dirTile, and any other
     * lie plays its own animation. gameType 0 uses playDirection; the others use playDirectionAt
     * with index 0 or 1.
     */
    public final void loadLieDirection() {
        directionId = 0;
        short tileId = course.mapColors[tileIndexA];
        short direction = (short) course.directionIds[tileIndexA];
        view.background.cache = null;
        System.gc();
        directionId = direction;
        if (tileId < 154 || tileId > 164) {
            MathUtil.random(3);
        }
        if (gameType == 0) {
            // Any exception while loading for gameType 0 is swallowed and the old background
            // stays.
            try {
                if (directionId == 51) {
                    if (view.background.tryLoad("/data/direction/sakura/" + direction + "_" + this.aimDir + ".dat")) {
                        return;
                    }
                } else {
                    if (this.startHeight == distance) {
                        view.background.playDirection("/data/direction/sakura/0_" + holeNo + "_");
                        return;
                    }
                    if (savedType == 6) {
                        view.background.playDirection("/data/direction/sakura/" + dirTile + "_");
                        return;
                    }
                    view.background.playDirection("/data/direction/sakura/" + direction + "_");
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (gameType == 3) {
            if (directionId == 51) {
                view.background.tryLoad("/data/direction/sakura/" + direction + "_" + this.aimDir + ".dat");
                return;
            }
            if (this.startHeight == distance) {
                view.background.playDirectionAt("/data/direction/western/0_" + dirTile + "_", 0);
                return;
            }
            if (savedType == 6) {
                view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
                return;
            }
            view.background.playDirectionAt("/data/direction/sakura/" + direction + "_", 1);
            return;
        }
        if (gameType == 1) {
            if (directionId == 51) {
                view.background.tryLoad("/data/direction/sakura/" + direction + "_" + this.aimDir + ".dat");
                return;
            }
            if (this.startHeight == distance) {
                view.background.playDirectionAt("/data/direction/aloha/0_" + dirTile + "_", 0);
                return;
            }
            if (savedType == 6) {
                view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
                return;
            }
            view.background.playDirectionAt("/data/direction/sakura/" + direction + "_", 1);
            return;
        }
        if (directionId == 51) {
            view.background.tryLoad("/data/direction/sakura/" + direction + "_" + this.aimDir + ".dat");
            return;
        }
        if (this.startHeight == distance) {
            view.background.playDirectionAt("/data/direction/bagpipe/0_" + dirTile + "_", 0);
            return;
        }
        if (savedType == 6) {
            view.background.playDirectionAt("/data/direction/sakura/" + dirTile + "_", 1);
            return;
        }
        view.background.playDirectionAt("/data/direction/sakura/" + direction + "_", 1);
    }

    /**
     * Timer is 8 for grades below 4, 9 for 4 to 12 and 10 for the putting grades. spinScale
     * becomes the reach stored for the grade, so it must be called after every grade change.
     */
    private static void updatePowerLevel() {
        if (grade < 4) {
            timer = 8;
        } else if (grade >= 4 && grade < 13) {
            timer = 9;
        } else {
            timer = 10;
        }
        spinScale = GameCanvas.menu.levels[grade];
    }

    /**
     * Places the aim. In auto mode, when the target is well beyond the shortest reach, it scans
     * the course's map points and aims at the first one whose distance matches a club within ±9,
     * setting grade and angle. Otherwise it keeps the current angle, scrolls the map to centre the
     * aim point and redraws the marker. Near tiles with direction id 51 it may reverse slopeDir.
     */
    private void updateAim() {
        Point tile = new Point();
        Point target = new Point();
        // Auto mode needs distance/10 to exceed menu.levels[0] by more than 20.
        if (this.autoAim && distance / 10 - 20 > GameCanvas.menu.levels[0]) {
            // Tile index under the ball from its world position, the same row-major layout as the
            // course arrays.
            int index = ((ballTile.y / 16 + 1) - 1) * course.mapWidth + (ballTile.x / 16 + 1) - 1;
            // As below, a ball above or left of the map leaves everything unchanged.
            if (index < 0) {
                return;
            }
            dirTile = course.directionIds[index];
            // mapPoints holds tile indices. Each is turned into a point one unit short of its tile
            // centre, as ballTile is.
            for (int point = 0; point < MapLoader.i_point_num; point++) {
                tile.y = MapLoader.mapPoints[point] / course.mapWidth;
                tile.x = MapLoader.mapPoints[point] % course.mapWidth;
                target.x = (tile.x << 4) + 8 - 1;
                target.y = (tile.y << 4) + 8 - 1;
                int targetDistance = MathUtil.distance(ballTile, target) / 10;
                int level = 0;
                if (resultType == 3 || resultType == 4) {
                    level = 4;
                }
                // Lies of resultType 3 and 4 start the club search at 4. A target 1500 units away
                // (150) matches a reach of 145 because the difference, 5, is within ±9. The first
                // match ends the method; if nothing matches, aim and grade stay unchanged.
                for (; level < 12; level++) {
                    if (targetDistance - GameCanvas.menu.levels[level] < 10 && targetDistance - GameCanvas.menu.levels[level] > -10) {
                        grade = level;
                        aimAngle = MathUtil.bearing(ballTile, target);
                        // The marker sits spinScale along aimAngle from viewOrigin, the ball's
                        // on-screen position.
                        course.cursorEnd.x = spinScale * MathUtil.cos(aimAngle) / 1024 + course.cursorStart.x;
                        course.cursorEnd.y = spinScale * MathUtil.sin(aimAngle) / 1024 + course.cursorStart.y;
                        prevAngle = aimAngle;
                        return;
                    }
                }
            }
        } else {
            int index;
            // A negative index, with the ball above or left of the map, leaves everything
            // unchanged.
            if ((index = ((ballTile.y / 16 + 1) - 1) * course.mapWidth + (ballTile.x / 16 + 1) - 1) < 0) {
                return;
            }
            dirTile = course.directionIds[index];
            ballWorld.y = spinScale * MathUtil.sin(aimAngle) / 1024 + ballTile.y;
            ballWorld.x = spinScale * MathUtil.cos(aimAngle) / 1024 + ballTile.x;
            int aimX = spinScale * MathUtil.cos(aimAngle) / 1024 + ballTile.x;
            int aimY = spinScale * MathUtil.sin(aimAngle) / 1024 + ballTile.y;
            int col = aimX / 16 - 1;
            int row = aimY / 16 - 1;
            // Centres the map on the aim point's tile: if the point is within half a view from the
            // left or top, the scroll is 0. Otherwise the view is centred, with scrollX capped at
            // the last full view and scrollY kept at its previous value when centring would pass
            // the bottom.
            if (course.viewCols >> 1 >= col) {
                course.scrollX = 0;
            } else {
                course.scrollX = col - (course.viewCols >> 1);
                if (course.scrollX > course.mapWidth - course.viewCols) {
                    course.scrollX = course.mapWidth - course.viewCols;
                }
            }
            if (course.scrHeight >> 1 >= row) {
                course.scrollY = 0;
            } else if (row - (course.scrHeight >> 1) <= course.mapRows - course.scrHeight) {
                course.scrollY = row - (course.scrHeight >> 1);
            }
            if (course.scrollX + course.scrollY * course.mapWidth < 0) {
                course.scrollX = 0;
                course.scrollY = 0;
            }
            if (course.scrollX < 0) {
                course.scrollX = 0;
            }
            // viewOrigin converts the ball to screen coordinates by removing the scroll, 16 units
            // per tile.
            course.cursorStart.x = ballTile.x - (course.scrollX << 4);
            course.cursorStart.y = ballTile.y - (course.scrollY << 4);
            course.cursorEnd.x = spinScale * MathUtil.cos(aimAngle) / 1024 + course.cursorStart.x;
            course.cursorEnd.y = spinScale * MathUtil.sin(aimAngle) / 1024 + course.cursorStart.y;
            // Within menu.levels[6] in auto mode, any of seven tiles one or two rows ahead with
            // direction id 51 reverses the push direction (adds or subtracts 4) and marks
            // inHazard.
            if (distance / 10 < GameCanvas.menu.levels[6] && this.autoAim
                    && (course.directionIds[index + (course.mapWidth << 1) + 1] == 51 || course.directionIds[index + (course.mapWidth << 1)] == 51
                            || course.directionIds[index + (course.mapWidth << 1) - 1] == 51 || course.directionIds[index + course.mapWidth + 2] == 51
                            || course.directionIds[index + course.mapWidth + 1] == 51 || course.directionIds[index + course.mapWidth - 2] == 51
                            || course.directionIds[index + course.mapWidth - 1] == 51)) {
                if (slopeDir < 4) {
                    slopeDir += 4;
                } else {
                    slopeDir -= 4;
                }
                inHazard = true;
            }
            // prevAngle is updated only in auto mode, so manual turning stays limited to 30 from
            // the auto-aim angle.
            if (this.autoAim) {
                prevAngle = aimAngle;
            }
        }
    }

    // Picks the club grade from the remaining distance.
    private static void updateGrade() {
        // Skips the levels whose reach times 10 covers the distance and takes the one before the
        // first that does not. With reaches 250, 225 and 200, distance 2100 gives grade 1. If even
        // level 0 falls short, grade is 0; if every level covers the distance, grade keeps its old
        // value.
        for (int level = 0; level < 13; level++) {
            if (distance <= GameCanvas.menu.levels[level] * 10) {
                continue;
            }
            if ((grade = level - 1) < 0) {
                grade = 0;
            }
            // Lies of resultType 3 and 4 never get a grade below 4.
            if (grade < 4 && (resultType == 3 || resultType == 4)) {
                grade = 4;
            }
            if (gameType != 0 && gameType != 1) {
                if (gameType == 2) {
                    if (tileIndexA < course.mapColors.length && (course.mapColors[tileIndexA] <= 192 || course.mapColors[tileIndexA] >= 200)
                            && (course.mapColors[tileIndexA] <= 202 || course.mapColors[tileIndexA] >= 207) && (grade == 14 || grade == 13)) {
                        grade = 11;
                    }
                } else if (gameType == 3 && tileIndexA < course.mapColors.length && (course.mapColors[tileIndexA] <= 193 || course.mapColors[tileIndexA] >= 205)
                        && (grade == 14 || grade == 13)) {
                    grade = 11;
                }
            } else if (tileIndexA < course.mapColors.length && (course.mapColors[tileIndexA] < 154 || course.mapColors[tileIndexA] > 164) && (grade == 14 || grade == 13)) {
                grade = 11;
            }
            break;
        }
        // Between 601 units and the reach of level 11 times 10, the grade is forced to 11, or 12
        // for resultType 4.
        if (distance < GameCanvas.menu.levels[11] * 10 && distance > 600) {
            if (resultType == 4) {
                grade = 12;
                return;
            }
            grade = 11;
        }
    }

    /**
     * Turns slopeGrid after a putt misses, based on where the ball stopped relative to the cup on
     * screen. If the horizontal offset is at least as large as the vertical one it uses a quarter
     * turn; otherwise it uses a half turn when the ball is above the cup and no turn when below.
     * The turn is applied to the current grid, adding to earlier rotations.
     */
    private void rotateSlopeGrid() {
        byte[][] rotated = new byte[8][8];
        // Positive dy means the cup is below the ball on screen.
        int dx = holePos.x - ballScreenPos.x;
        int dy = holePos.y - ballScreenPos.y;
        if (dx <= 0) {
            int edge;
            if ((edge = holePos.x + MathUtil.abs(dy)) <= ballScreenPos.x) {
                for (int row = 0; row < 8; row++) {
                    for (int col = 0; col < 8; col++) {
                        rotated[row][col] = slopeGrid[7 - col][row];
                    }
                }
                this.aimDir = 0;
            } else if (edge > ballScreenPos.x) {
                if (dy >= 0) {
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            rotated[row][col] = slopeGrid[7 - row][7 - col];
                        }
                    }
                    this.aimDir = 3;
                } else {
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            rotated[row][col] = slopeGrid[row][col];
                        }
                    }
                    this.aimDir = 2;
                }
            }
        } else {
            int edge;
            if ((edge = holePos.x - MathUtil.abs(dy)) >= ballScreenPos.x) {
                for (int row = 0; row < 8; row++) {
                    for (int col = 0; col < 8; col++) {
                        rotated[row][col] = slopeGrid[col][7 - row];
                    }
                }
                this.aimDir = 1;
            } else if (edge < ballScreenPos.x) {
                if (dy >= 0) {
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            rotated[row][col] = slopeGrid[7 - row][7 - col];
                        }
                    }
                    this.aimDir = 3;
                } else {
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            rotated[row][col] = slopeGrid[row][col];
                        }
                    }
                    this.aimDir = 2;
                }
            }
        }
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                slopeGrid[row][col] = rotated[row][col];
            }
        }
    }

    /**
     * Reads the lie of the landing tile, folds type 7 into 6 and opens the result screen in state
     * 2200.
     */
    private void changeToResult() {
        short lie;
        if ((lie = (short) course.tileTypes[tileIndexA]) == 7) {
            resultType = 6;
        } else {
            resultType = lie;
        }
        this.game.setPlayState(2200);
    }

    // Shortens the carry by 3% when the sample point lies on a dragging ground type.
    private static boolean applySandDrag(int reach) {
        // Samples the ground at reach along aimAngle from the ball. The index uses col - 2, one
        // tile left of the sampled tile, and is clamped at 0.
        int sampleX = reach * MathUtil.cos(aimAngle) / 1024 + ballTile.x;
        int sampleY = reach * MathUtil.sin(aimAngle) / 1024 + ballTile.y;
        int col = sampleX / 16 + 1;
        int row = sampleY / 16 + 1;
        int index = (row - 1) * course.mapWidth + col - 2;
        if (index < 0) {
            index = 0;
        }
        short tileId;
        byte ground;
        // Indexes past the map read as tile 0 with ground 0, which never trims.
        if (index < course.numTiles) {
            tileId = course.mapColors[index];
            ground = course.mapImgNumber[index];
        } else {
            tileId = 0;
            ground = 0;
        }
        // Trims 3% only where the tile id is 0 or in 154..164 and the ground type is in the listed
        // set; carry 200 loses 6. It always returns false.
        if ((tileId == 0 || tileId >= 154 && tileId <= 164)
                && (ground == 1 || ground == 6 || ground == 7 || ground == 16 || ground == 17 || ground == 36 || ground == 37 || ground == 40 || ground == 46
                        || ground == 47)) {
            carryDistance -= carryDistance * 3 / 100;
        }
        return false;
    }

    /**
     * Fills slopeGrid row by row from the first 64 bytes of the file at path. An empty or missing
     * file leaves the grid as it was. A file shorter than 64 bytes would run past the end of data.
     */
    private static void loadPuttingRoute(String path) {
        int offset = 0;
        ResourceReader reader = new ResourceReader();
        if (reader.getSize(path) != 0) {
            byte[] data = reader.read(path);
            for (int row = 0; row < 8; row++) {
                for (int col = 0; col < 8; col++) {
                    slopeGrid[row][col] = data[offset++];
                }
            }
        }
        reader.close();
    }
}
