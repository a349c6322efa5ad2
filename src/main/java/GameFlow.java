/**
 * Runs the front-end menus as a state machine keyed on GameCanvas.menuState. Each processInput
 * call reads GameCanvas.lastKey, updates the static cursor and selection fields, and moves to
 * another state through engine.setMenuState. Some states also run on GameCanvas.frameCount: state
 * 300 loads a round in steps from frame 5 to frame 50 and then hands off to play state 100 and
 * game state 200. The constructor seeds the shared statics and loads three saved settings bytes.
 * After the state switch, each call runs processGlobalKey, clears the last key and paints through
 * settings, so a key press acts on one frame only.
 */
public final class GameFlow
{
    /**
     * Hole number picked in state 600. Keys '1' and '3' move it with wrapping inside 1..18, and
     * key -5 there copies it into GameData.holeNo.
     */
    public static int mapNumber;
    /**
     * Draws the menus (paint, loadSprites) and supplies selectedIndex, which cycleIndex uses as
     * the upper bound. State 300 clears its image caches while a round loads.
     */
    public MenuController settings;
    /**
     * Latch set by key -8 in states 200 and 1300. It is acted on and cleared only once frameCount
     * passes that state's threshold.
     */
    private static boolean cancelPressed = false;
    /**
     * Latch set by the confirm keys in states 100, 200 and 1300. Setting it zeroes frameCount, so
     * the choice is carried out on a later frame. In states 100 and 200 it also stops cycleIndex
     * from moving the selection.
     */
    private static boolean confirmPressed = false;
    /**
     * Chooses which state-1000 value keys -3 and -4 change: 0 moves courseMenuIndex, 1 moves
     * subIndex and 2 moves slotIndex. Keys -1 and -2 clamp it to 0..2 rather than wrapping it.
     */
    public static int submenuMode;
    /**
     * Set true when state 300 finishes loading, and set false when a state-100 choice is acted on.
     * While it is true, state 100 clears the in-game sprite and map caches on its frame 0.
     */
    public static boolean soundPlaying = false;

    /**
     * Flipped by keys -3 and -4 in state 1100. Most exit keys of states 1100 and 1450 to 1495 set
     * it back to true.
     */
    static boolean toggleState = true;
    /**
     * Canvas given to the most recent constructor call. It is static so the static
     * processGlobalKey can switch play state through it, which means a GameFlow must be built
     * before that method runs.
     */
    private static GameCanvas engine;

    /**
     * Wraps within 0..2 in state 1000 (submenuMode 1). On key -6, state 510 maps it to
     * GameData.courseIndex and then resets it to 0.
     */
    public static int subIndex;
    /**
     * Taken from byte 1 of the saved settings. It is written back with the other two values when
     * state 1200 is left with key -8.
     */
    public static int valueSetting1 = 1;
    /**
     * Cycled in state 1200 when keyIndex is 1. Key -4 steps 1→30→15→1 and key -3 steps 1→15→30→1;
     * a value outside these three matches no branch and stays unchanged.
     */
    public static int valueSetting2 = 1;
    /**
     * Moved in state 400 when cursorMode is 2, clamped to 0..5. It indexes menu.ownedFlags, and
     * that entry must be 1 before a start is accepted.
     */
    public static int screenId;
    /**
     * One-based option of state 1300, moved by cycleIndex. Option 1 leads to state 2100 and option
     * 2 to state 2200.
     */
    public static int flowOptionIndex;
    /**
     * Set by state 800 when the chosen item's flag is already 1. While this or notEnoughPoints is
     * set, state 800 only accepts keys -8 and -5, and both keys clear both flags.
     */
    public static boolean alreadyOwned = false;
    /**
     * Shop cursor, wrapping within 0..5 and reset to 0 on a tab change. It indexes priceTable,
     * costTable, boughtFlags and ownedFlags, so each of them needs at least six entries.
     */
    public static int itemIndex;
    /**
     * Settings row in state 1200, wrapping within 0..MenuController.itemCount-1. Only rows 0, 1
     * and 2 react to keys -3 and -4.
     */
    public static int keyIndex;
    /**
     * Byte 0 of the saved settings, holding 0 or 1. State 1200 toggles it, and state 1470 sets it
     * from the key pressed.
     */
    public static int selectedSound = 0;
    public static boolean notEnoughPoints = false;
    /**
     * Shop tab: 1 pairs priceTable with boughtFlags, and 2 pairs costTable with ownedFlags. Keys
     * '1' and '3' switch it.
     */
    public static int tabIndex;
    /**
     * Column of the two-by-two grid in state 600. Together with difficultyIndex it picks gameType
     * and the unlockedLevel that selection needs.
     */
    public static int regionIndex;
    /**
     * Holds GameCanvas.menu.read(0) from the moment a main-menu choice is acted on. Byte 0 equal
     * to 1 sends option 1 to state 900, byte 1 becomes selectedMenuItem in state 300 when
     * launchFlag is 0, and byte 2 becomes gameType in state 900.
     */
    public static byte[] lastBytes = new byte[3];
    /**
     * Set to 1 when state 400 accepts a start, and back to 0 when state 500 is cancelled. State
     * 300 reads it: 0 resets the menu data and score table, while any other value zeroes points,
     * scoreToPar and CourseData.
     */
    public static int launchFlag;
    /**
     * Wraps within 0..3 in state 1000 when submenuMode is 2.
     */
    public static int slotIndex;
    /**
     * Wraps within 0..2 in state 400 when cursorMode is 0. A start with column 1 needs
     * unlockedLevel 7 or more, and column 2 needs 8 or more.
     */
    public static int cursorColumn;
    /**
     * Moved in state 400 when cursorMode is 1, clamped to 0..5. The boughtFlags entry it indexes
     * must be 1 to start.
     */
    public static int cursorRow;
    /**
     * Picks which of cursorColumn, cursorRow and screenId keys -3 and -4 move in state 400. Keys
     * -1 and -2 wrap it within 0..2.
     */
    public static int cursorMode;
    /**
     * Row of the state-600 grid, wrapping within 0..1.
     */
    public static int difficultyIndex;
    /**
     * One-based main-menu choice, cycled by cycleIndex between 1 and settings.selectedIndex.
     * Values 1 to 5 lead to states 200 or 900, 1200, 1300, 1460 and 1450.
     */
    public static int selectedOption;
    /**
     * Cup cursor of state 700, wrapping within 0..7. A cup can be chosen only while cupIndex is at
     * most GameData.unlockedLevel.
     */
    public static int cupIndex;
    /**
     * Set to 0 when state 510 starts with key -7. It is 1 after construction, after cancelling
     * state 500, and after starting from state 510 with key -6.
     */
    public static int exitFlag;
    /** Read by ShotView when the ball drops; nothing sets it. */
    public static int playType;
    /**
     * Course row of state 1000 (submenuMode 0), wrapping within 0..3. Rows 0 to 3 give gameType 0
     * to 3, needing unlockedLevel 0, 1, 3 and 5.
     */
    public static int courseMenuIndex;
    /**
     * Prices are stored negative: a purchase needs points >= -price and then adds the price. For
     * example, item 2 needs at least 200 points, and 250 points become 50. Item 0 is free.
     */
    public static int[] priceTable = {
            0, -100, -200, -300, -400, -500 };
    /**
     * Same sign rule as priceTable, used when tabIndex is 2 against ownedFlags.
     */
    public static int[] costTable = {
            0, -100, -200, -300, -400, -500 };
    /**
     * One-based choice in state 200. It also decides which list key -8 in state 400 returns to
     * (1→1000, 2→700, 3→600), and it is passed to menu.restore when a round starts.
     */
    public static int selectedMenuItem;
    /**
     * Result of menu.read(3), which must hold at least three bytes or the constructor throws
     * ArrayIndexOutOfBoundsException. Bytes widen to int with their sign, so a stored value above
     * 127 arrives negative.
     */
    private static byte[] loadedBytes = new byte[3];

    /**
     * Delegates to settings.loadSprites and changes none of the static menu fields.
     */
    public final void reset()
    {
        this.settings.loadSprites();
    }

    /**
     * Stores the canvas in the static engine and sets every static cursor to its start value, so
     * building a second GameFlow resets all menu positions shared with other classes. It then
     * loads the three saved settings bytes.
     */
    public GameFlow(GameCanvas canvas)
    {
        engine = canvas;
        this.settings = new MenuController();
        cursorMode = 0;
        submenuMode = 0;
        cursorColumn = 0;
        cursorRow = 0;
        screenId = 0;
        difficultyIndex = 0;
        regionIndex = 0;
        mapNumber = 1;
        selectedOption = 1;
        selectedMenuItem = 1;
        slotIndex = 0;
        cupIndex = 0;
        tabIndex = 1;
        itemIndex = 0;
        launchFlag = 0;
        courseMenuIndex = 0;
        exitFlag = 1;
        flowOptionIndex = 1;
        subIndex = 0;
        // Settings come from record 3, while the main menu later reads the save record 0 into
        // lastBytes.
        loadedBytes = GameCanvas.menu.read(3);
        selectedSound = loadedBytes[0];
        valueSetting1 = loadedBytes[1];
        valueSetting2 = loadedBytes[2];
        System.gc();
    }

    /**
     * Handles one frame. It dispatches on menuState; each arrow-style case ends without falling
     * into the next. Then it checks the global keys, drops the consumed key and repaints.
     */
    public final void processInput()
    {
        switch (GameCanvas.menuState)
        {
            // Main menu. Key presses set a latch, and the chosen state is entered on a later frame
            // once frameCount is above 0.
            case 100 ->
            {
                // soundPlaying is true only after state 300 has loaded a round, so this first
                // frame back frees the in-game sprite, background and map caches.
                if (GameCanvas.frameCount == 0 && soundPlaying) {
                    ShotView.hudSprite.clear();

                    GameCanvas.gameData.view.meterSprite.clear();
                    GameCanvas.gameData.view.tileSprite.clear();
                    GameCanvas.gameData.view.background.bgLoader.clear();
                    GameCanvas.gameData.view.background.bgLoader2.clear();
                    GameData.course.mapFront.clear();
                }

                if (GameCanvas.frameCount == 0) {
                    // Runs on every frame-0 entry to this state, whether or not a round was
                    // played.
                    SoundManager.loadSound("sk.mmf");
                }

                switch (GameCanvas.lastKey)
                {
                    // Key -8 goes to state 1490 only before a confirm is latched; this break
                    // leaves the inner switch only.
                    case -8 ->
                    {
                        if (!confirmPressed) {
                            engine.setMenuState(1490);
                        }
                        break;
                    }
                    // Latching zeroes frameCount, so the transition below waits until at least one
                    // more frame has been counted.
                    case -6, -5, 53 ->
                    {
                        confirmPressed = true;
                        GameCanvas.frameCount = 0;
                    }
                }

                if (!confirmPressed)
                {
                    // Cycling stops once confirm is latched, so the option that gets acted on is
                    // the one showing when the key was pressed.
                    selectedOption = cycleIndex(GameCanvas.lastKey, selectedOption);
                }

                if (GameCanvas.frameCount > 0 && confirmPressed)
                {
                    soundPlaying = false;
                    lastBytes = GameCanvas.menu.read(0);

                    // Option 1 chooses between state 900 and state 200 from byte 0 of the record
                    // just read. A selectedOption outside 1..5 leaves confirmPressed set, so this
                    // block repeats on every frame with cycling still off.
                    if (selectedOption == 1)
                    {
                        if (lastBytes[0] == 1) {
                            engine.setMenuState(900);
                        } else {
                            engine.setMenuState(200);
                        }
                        confirmPressed = false;
                    }
                    else if (selectedOption == 2)
                    {
                        engine.setMenuState(1200);
                        confirmPressed = false;
                    }
                    else if (selectedOption == 3)
                    {
                        engine.setMenuState(1300);
                        confirmPressed = false;
                    }

                    else if (selectedOption == 4)
                    {
                        engine.setMenuState(1460);
                        confirmPressed = false;
                    }
                    else if (selectedOption == 5)
                    {
                        engine.setMenuState(1450);
                        confirmPressed = false;
                    }
                }
            }

            // Mode select. Both confirm and cancel are latched and carried out once frameCount
            // exceeds 3.
            case 200 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        cancelPressed = true;
                        GameCanvas.frameCount = 0;
                    }
                    case -6, -5, 53 ->
                    {
                        confirmPressed = true;
                        GameCanvas.frameCount = 0;
                    }
                }

                // Cycling is frozen while either latch is set.
                if (!confirmPressed && !cancelPressed) {
                    selectedMenuItem = cycleIndex(GameCanvas.lastKey, selectedMenuItem);
                }

                if (GameCanvas.frameCount > 3 && (confirmPressed || cancelPressed))
                {
                    if (confirmPressed)
                    {
                        confirmPressed = false;
                        if (selectedMenuItem == 3) {
                            engine.setMenuState(600);
                        }
                        else if (selectedMenuItem == 1)
                        {
                            // Items 1, 2 and 4 go to state 1495 while BitmapFont.ready is true,
                            // and to their own screens (1000, 700, 800) otherwise.
                            if (BitmapFont.ready) {
                                engine.setMenuState(1495);
                            } else {
                                engine.setMenuState(1000);
                            }
                        }
                        else if (selectedMenuItem == 2)
                        {
                            if (BitmapFont.ready) {
                                engine.setMenuState(1495);
                            } else {
                                engine.setMenuState(700);
                            }
                        }
                        else if (selectedMenuItem == 4) {
                            if (BitmapFont.ready) {
                                engine.setMenuState(1495);
                            } else {
                                engine.setMenuState(800);
                            }
                        }

                        else if (selectedMenuItem == 5) {
                            engine.setMenuState (1900);
                        }

                    }
                    else if (cancelPressed)
                    {
                        cancelPressed = false;
                        engine.setMenuState(100);
                    }
                }
            }

            // Loads a round in stages keyed on exact frameCount values 5, 10, 15, 20, 25, 30, 35,
            // 40 and 50, each followed by System.gc. Frames in between do nothing, so frameCount
            // has to pass each of these values for the load to finish.
            case 300 ->
            {
                if (GameCanvas.frameCount == 5)
                {
                    this.settings.menuImages.clear();
                    // launchFlag 0 resets the menu data and score table and takes selectedMenuItem
                    // from byte 1 of lastBytes. Any other value keeps them and clears points, par
                    // score and course scores instead.
                    if (launchFlag == 0)
                    {
                        GameCanvas.menu.reset();
                        GameData.scoreTable.reset();
                        selectedMenuItem = lastBytes[1];
                    }
                    else
                    {
                        GameData.points = 0;
                        GameData.scoreToPar = 0;

                        // Zeroes column 3 in the first eight rows of CourseData.table; the table
                        // must have at least eight rows.
                        for (int i = 0; i < 8; i++) {
                            CourseData.table[i][3] = 0;
                        }
                    }

                    System.gc();
                }
                else if (GameCanvas.frameCount == 10)
                {
                    this.settings.etcImages.clear();
                    GameCanvas.gameData.resetRound();
                    // CourseData.clear runs only for a nonzero launchFlag, matching the score
                    // reset done at frame 5.
                    if (launchFlag != 0) {
                        CourseData.clear();
                    }
                    System.gc();
                }
                else if (GameCanvas.frameCount == 15)
                {
                    // A fresh Camera replaces the background object whose loaders state 100
                    // clears.
                    GameCanvas.gameData.view.background = new Camera();
                    System.gc();
                }
                else if (GameCanvas.frameCount == 20)
                {
                    GameCanvas.gameData.view.loadCharacters();
                    System.gc();
                }
                else if (GameCanvas.frameCount == 25)
                {
                    GameData.course = new MapLoader();
                    System.gc();
                }
                else if (GameCanvas.frameCount == 30)
                {
                    // The path is built from gameType and holeNo; for example, gameType 1 with
                    // holeNo 7 loads "/data/map/aloha/7.dat". A gameType outside 0..3 loads no
                    // map.
                    if (GameData.gameType == 0) {
                        GameData.course.loadMap ("/data/map/sakura/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 3) {
                        GameData.course.loadMap ("/data/map/western/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 1) {
                        GameData.course.loadMap ("/data/map/aloha/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 2) {
                        GameData.course.loadMap ("/data/map/bagpipe/" + GameData.holeNo + ".dat");
                    }
                    System.gc();
                }
                else if (GameCanvas.frameCount == 35)
                {
                    // Frames 35 and 40 call loadMap with the same path as frame 30.
                    if (GameData.gameType == 0) {
                        GameData.course.loadMap ("/data/map/sakura/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 3) {
                        GameData.course.loadMap ("/data/map/western/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 1) {
                        GameData.course.loadMap ("/data/map/aloha/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 2) {
                        GameData.course.loadMap ("/data/map/bagpipe/" + GameData.holeNo + ".dat");
                    }
                    System.gc();
                }
                else if (GameCanvas.frameCount == 40)
                {
                    if (GameData.gameType == 0) {
                        GameData.course.loadMap ("/data/map/sakura/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 3) {
                        GameData.course.loadMap ("/data/map/western/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 1) {
                        GameData.course.loadMap ("/data/map/aloha/" + GameData.holeNo + ".dat");
                    }
                    else if (GameData.gameType == 2) {
                        GameData.course.loadMap ("/data/map/bagpipe/" + GameData.holeNo + ".dat");
                    }
                    System.gc();
                }
                else if (GameCanvas.frameCount == 50)
                {
                    // Final stage: it stops menu sound, clears and restores the menu data with
                    // selectedMenuItem and gameType, and switches to play state 100 and game state
                    // 200. soundPlaying is set so the next main-menu visit frees the in-game
                    // caches.
                    ShotView.needNameSprite = true;
                    SoundManager.stopSound();
                    GameCanvas.menu.clear();
                    GameCanvas.menu.restore(
                            1, selectedMenuItem, GameData.gameType);
                    engine.setPlayState(100);
                    GameCanvas.setGameState(200);
                    soundPlaying = true;
                    System.gc();
                }
            }

            // Hole setup. cursorMode picks the row that keys -3 and -4 change. The column wraps,
            // while row and screen clamp at 0 and 5.
            case 400 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -4 ->
                    {
                        if (cursorMode == 0)
                        {
                            if (++cursorColumn == 3) {
                                cursorColumn = 0;
                            }
                        }
                        else if (cursorMode == 1)
                        {
                            if (++cursorRow == 6) {
                                cursorRow = 5;
                            }
                        }
                        else if (cursorMode == 2)
                        {
                            if (++screenId == 6) {
                                screenId = 5;
                            }
                        }
                    }
                    case -3 ->
                    {
                        if (cursorMode == 0)
                        {
                            if (--cursorColumn == -1) {
                                cursorColumn = 2;
                            }
                        }
                        else if (cursorMode == 1)
                        {
                            if (--cursorRow == -1) {
                                cursorRow = 0;
                            }
                        }
                        else if (cursorMode == 2)
                        {
                            if (--screenId == -1) {
                                screenId = 0;
                            }
                        }
                    }
                    case -2 ->
                    {
                        if (++cursorMode > 2) {
                            cursorMode = 0;
                        }
                    }
                    case -1 ->
                    {
                        if (--cursorMode < 0) cursorMode = 2;
                    }
                    // Returns to the list chosen in state 200; any other selectedMenuItem ignores
                    // the key.
                    case -8 -> {
                        if (selectedMenuItem == 1) {
                            engine.setMenuState(1000);
                        } else if (selectedMenuItem == 2) {
                            engine.setMenuState(700);
                        } else if (selectedMenuItem == 3) {
                            engine.setMenuState(600);
                        }
                    }
                    // A start needs the screen owned, the row bought and the column unlocked. For
                    // example, column 2 with unlockedLevel 7 is refused. Items 1 to 3 all set
                    // launchFlag to 1 and go to state 500; another item ignores the key.
                    case -6, -5 -> {
                        if (GameCanvas.menu.ownedFlags[screenId] == 1 && GameCanvas.menu.boughtFlags[cursorRow] == 1 && (cursorColumn != 1 || GameData.unlockedLevel >= 7) && (cursorColumn != 2 || GameData.unlockedLevel >= 8)) {
                            if (selectedMenuItem == 2) {
                                launchFlag = 1;
                                engine.setMenuState(500);
                            } else if (selectedMenuItem == 3) {
                                engine.setMenuState(500);
                                launchFlag = 1;
                            }
                            else if (selectedMenuItem == 1) {
                                engine.setMenuState (500);
                                launchFlag = 1;
                            }
                        }


                    }
                }
            }

            // Confirmation screen: key -8 cancels back to state 400 and clears launchFlag, and
            // keys -6 and -5 move on to state 510.
            case 500 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        engine.setMenuState(400);
                        exitFlag = 1;
                        launchFlag = 0;
                    }
                    case -6, -5 -> {
                        engine.setMenuState(510);
                    }
                }

                // Gets the same key the switch above saw, so keys -3 and -4 page DeviceInput here.
                handleSoftKey(GameCanvas.lastKey);
            }

            // Start choice: key -7 starts with courseIndex 0 and exitFlag 0, and key -6 maps
            // subIndex to the course. Both go to the loader in state 300.
            case 510 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -7 ->
                    {
                        exitFlag = 0;
                        GameData.courseIndex = 0;
                        subIndex = 0;
                        engine.setMenuState(300);
                    }

                    // Each break leaves the inner switch early. subIndex 2 forces holeNo to 10
                    // with courseIndex 2. Any other value keeps the current courseIndex and still
                    // starts the load.
                    case -6 ->
                    {
                        exitFlag = 1;
                        if (subIndex == 0) {
                            GameData.courseIndex = 0;
                            subIndex = 0;
                            engine.setMenuState(300);
                            break;
                        }
                        else if (subIndex == 1) {
                            GameData.courseIndex = 1;
                            subIndex = 0;
                            engine.setMenuState(300);
                            break;
                        }
                        else if (subIndex == 2) {
                            GameData.holeNo = 10;
                            GameData.courseIndex = 2;
                        }
                        subIndex = 0;
                        engine.setMenuState(300);
                    }
                }

                handleSoftKey(GameCanvas.lastKey);
            }

            // Course grid: regionIndex and difficultyIndex wrap within 0..1, and mapNumber wraps
            // within 1..18.
            case 600 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        engine.setMenuState(200);
                    }

                    case -5 ->
                    {
                        // The four grid cells give gameType 0 to 3 and need unlockedLevel 0, 1, 3
                        // and 5. A locked cell keeps state 600, but holeNo is still copied below.
                        if (regionIndex == 0 && difficultyIndex == 0) {
                            engine.setMenuState(400);
                            GameData.gameType = 0;
                        } else if (regionIndex == 1 && difficultyIndex == 0 && GameData.unlockedLevel >= 1) {
                            engine.setMenuState(400);
                            GameData.gameType = 1;
                        } else if (regionIndex == 0 && difficultyIndex == 1 && GameData.unlockedLevel >= 3) {
                            engine.setMenuState(400);
                            GameData.gameType = 2;
                        } else if (regionIndex == 1 && difficultyIndex == 1 && GameData.unlockedLevel >= 5) {
                            engine.setMenuState(400);
                            GameData.gameType = 3;
                        }
                        GameData.holeNo = mapNumber;
                    }

                    case -4 -> {
                        if (++regionIndex == 2) {
                            regionIndex = 0;
                        }
                    }
                    case -3 -> {
                        if (--regionIndex == -1) {
                            regionIndex = 1;
                        }
                    }
                    case -2 -> {
                        if (++difficultyIndex == 2) {
                            difficultyIndex = 0;
                        }
                    }
                    case -1 -> {
                        if (--difficultyIndex == -1) {
                            difficultyIndex = 1;
                        }
                    }
                    // Character constants compare against lastKey as their character codes.
                    case '1' -> {
                        if (++mapNumber == 19) {
                            mapNumber = 1;
                        }
                    }
                    case '3' -> {
                        if (--mapNumber == 0) {
                            mapNumber = 18;
                        }
                    }
                }
            }


            // Cup carousel wrapping within 0..7. Key -5 picks gameType from the cup and moves on
            // to state 400.
            case 700 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        engine.setMenuState(200);
                    }

                    case -4 ->
                    {
                        if (++cupIndex > 7) {
                            cupIndex = 0;
                        }
                        new StringBuffer().append("SelectedCup=").append(cupIndex).toString();
                    }

                    case -3 ->
                    {
                        if (--cupIndex < 0) {
                            cupIndex = 7;
                        }
                        new StringBuffer().append("SelectedCup=").append(cupIndex).toString();
                    }

                    case -5 ->
                    {
                        // A cup above unlockedLevel is refused; for example, level 3 allows cups 0
                        // to 3. Cups 0 and 2 map to type 0, 1 and 4 to type 1, 3 and 6 to type 2,
                        // and 5 and 7 to type 3.
                        if (cupIndex > GameData.unlockedLevel) break;
                        if (cupIndex == 0 || cupIndex == 2) {
                            GameData.gameType = 0;
                        } else if (cupIndex == 1 || cupIndex == 4) {
                            GameData.gameType = 1;
                        } else if (cupIndex == 3 || cupIndex == 6) {
                            GameData.gameType = 2;
                        } else if (cupIndex == 7 || cupIndex == 5) {
                            GameData.gameType = 3;
                        }
                        engine.setMenuState(400);
                    }
                }
            }

            // Shop. While a message flag is up, only keys -8 and -5 are read, and they dismiss the
            // message instead of acting.
            case 800 ->
            {
                if (notEnoughPoints || alreadyOwned)
                {
                    switch (GameCanvas.lastKey)
                    {
                        case -8, -5 ->
                        {
                            notEnoughPoints = false;
                            alreadyOwned = false;
                        }
                    }
                }
                else
                {
                    switch (GameCanvas.lastKey)
                    {
                        case -8 ->
                        {
                            engine.setMenuState(200);
                        }
                        case -5 ->
                        {
                            // Tab 1 buys into boughtFlags at priceTable prices, and tab 2 buys
                            // into ownedFlags at costTable prices. Each successful purchase sets
                            // the flag, deducts the points and calls menu.flush.
                            if (tabIndex == 1)
                            {
                                if (GameCanvas.menu.boughtFlags[itemIndex] == 0)
                                {
                                    // Negating the stored negative price gives the points needed;
                                    // equal points are enough and leave 0.
                                    if (GameData.points >= -priceTable[itemIndex])
                                    {
                                        GameCanvas.menu.boughtFlags[itemIndex] =
                                                1;
                                        GameData.points +=
                                                priceTable[itemIndex];
                                        GameCanvas.menu.flush();
                                    }
                                    else
                                    {
                                        notEnoughPoints = true;
                                    }
                                }
                                else
                                {
                                    alreadyOwned = true;
                                }
                            }
                            else
                            {
                                if (GameCanvas.menu.ownedFlags[itemIndex] == 0)
                                {
                                    if (GameData.points >= -costTable[itemIndex])
                                    {
                                        GameCanvas.menu.ownedFlags[itemIndex] =
                                                1;
                                        GameData.points += costTable[itemIndex];
                                        GameCanvas.menu.flush();
                                    }
                                    else
                                    {
                                        notEnoughPoints = true;
                                    }
                                }
                                else
                                {
                                    alreadyOwned = true;
                                }
                            }
                        }
                        // Key '1' moves only from tab 2 and key '3' only from tab 1, and each move
                        // resets itemIndex to 0.
                        case '1' ->
                        {
                            if (tabIndex == 2)
                            {
                                tabIndex = 1;
                                itemIndex = 0;
                            }
                        }
                        case '3' ->
                        {
                            if (tabIndex == 1)
                            {
                                tabIndex = 2;
                                itemIndex = 0;
                            }
                        }
                        case -4 ->
                        {
                            if (++itemIndex == 6) {
                                itemIndex = 0;
                            }
                        }
                        case -3 ->
                        {
                            if (--itemIndex == -1) {
                                itemIndex = 5;
                            }
                        }
                    }
                }
            }

            // Key -5 or -6 restores gameType from byte 2 of lastBytes and goes to the loader,
            // using whatever launchFlag currently holds.
            case 900 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 -> {
                        engine.setMenuState(200);
                    }
                    case -5, -6 -> {
                        GameData.gameType = lastBytes[2];
                        engine.setMenuState(300);
                    }
                }

                handleSoftKey(GameCanvas.lastKey);
            }

            // Course list in three rows: the course wraps within 0..3, subIndex within 0..2 and
            // slotIndex within 0..3.
            case 1000 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -4 ->
                    {
                        if (submenuMode == 0)
                        {
                            if (++courseMenuIndex > 3) {
                                courseMenuIndex = 0;
                            }
                        }
                        else if (submenuMode == 1)
                        {
                            if (++subIndex > 2) {
                                subIndex = 0;
                            }
                        }
                        else if (submenuMode == 2)
                        {
                            if (++slotIndex == 4) {
                                slotIndex = 0;
                            }
                        }
                    }

                    case -3 ->
                    {
                        if (submenuMode == 0)
                        {
                            if (--courseMenuIndex < 0) {
                                courseMenuIndex = 3;
                            }
                        }
                        else if (submenuMode == 1)
                        {
                            if (--subIndex < 0) {
                                subIndex = 2;
                            }
                        }
                        else if (submenuMode == 2)
                        {
                            if (--slotIndex == -1) {
                                slotIndex = 3;
                            }
                        }
                    }

                    // Keys -1 and -2 clamp submenuMode to 0..2 without wrapping.
                    case -1 ->
                    {
                        if (--submenuMode < 0) {
                            submenuMode = 0;
                        }
                    }

                    case -2 ->
                    {
                        if (++submenuMode > 2) {
                            submenuMode = 2;
                        }
                    }

                    case -8 ->
                    {
                        engine.setMenuState(200);
                    }

                    // Same unlock thresholds as state 600: courses 0 to 3 need unlockedLevel 0, 1,
                    // 3 and 5. A locked course ignores the key.
                    case -5 ->
                    {
                        if (courseMenuIndex == 0) {
                            GameData.gameType = 0;
                            engine.setMenuState(400);
                        } else if (courseMenuIndex == 1 && GameData.unlockedLevel >= 1) {
                            GameData.gameType = 1;
                            engine.setMenuState(400);
                        } else if (courseMenuIndex == 2 && GameData.unlockedLevel >= 3) {
                            GameData.gameType = 2;
                            engine.setMenuState(400);
                        } else if (courseMenuIndex == 3 && GameData.unlockedLevel >= 5) {
                            GameData.gameType = 3;
                            engine.setMenuState(400);
                        }
                    }
                }
            }

            // Keys -3 and -4 both flip toggleState. Keys -5 and '1' return to the main menu
            // keeping it, while keys -8 and '2' reset it to true first.
            case 1100 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -3 ->
                    {
                        if (toggleState) {
                            toggleState = false;
                        } else {
                            toggleState = true;
                        }
                    }
                    case -4 ->
                    {
                        if (toggleState) {
                            toggleState = false;
                        } else {
                            toggleState = true;
                        }
                    }
                    case -8 -> {
                        toggleState = true;
                        engine.setMenuState(100);
                    }
                    case -5 -> engine.setMenuState(100);
                    case '1' -> engine.setMenuState(100);
                    case '2' -> {
                        toggleState = true;
                        engine.setMenuState(100);
                    }
                }
            }

            // Settings. Key -8 returns to the main menu and writes all three settings through
            // menu.write; the other keys only change the in-memory values.
            case 1200 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        SoundManager.loadSound("sk.mmf");
                        engine.setMenuState(100);
                        GameCanvas.menu.write(selectedSound, valueSetting1, valueSetting2);
                    }

                    // Row 0 toggles selectedSound, loading sk.mmf when it turns on and stopping
                    // sound when it turns off. goalin.mmf is loaded after both toggles, and keys
                    // -3 and -4 do the same here.
                    case -4 ->
                    {
                        if (keyIndex == 0)
                        {
                            if (selectedSound == 0)
                            {
                                selectedSound = 1;
                                SoundManager.loadSound("sk.mmf");
                            }
                            else
                            {
                                selectedSound = 0;
                                SoundManager.stopSound();
                            }
                            SoundManager.loadSound("goalin.mmf");
                        }
                        else if (keyIndex == 1)
                        {
                            if (valueSetting2 == 1) {
                                valueSetting2 = 30;
                            }
                            else if (valueSetting2 == 15) {
                                valueSetting2 = 1;
                            }
                            else if (valueSetting2 == 30) {
                                valueSetting2 = 15;
                            }
                        }
                        else if (keyIndex == 2)
                        {
                            // setLocale is given BitmapFont.localeIndex as it stands after
                            // nextLanguage. The font is then reloaded from the jlet's class and
                            // DeviceInput is reset, in that order.
                            DeviceInput.nextLanguage();
                            DeviceInput.setLocale(BitmapFont.localeIndex);
                            BitmapFont.loadFont(GameJlet.instance.getClass());
                            DeviceInput.reset();
                        }
                    }
                    case -3 ->
                    {
                        if (keyIndex == 0)
                        {
                            if (selectedSound == 0)
                            {
                                selectedSound = 1;
                                SoundManager.loadSound("sk.mmf");
                            }
                            else
                            {
                                selectedSound = 0;
                                SoundManager.stopSound();
                            }
                            SoundManager.loadSound("goalin.mmf");
                        }
                        else if (keyIndex == 1)
                        {
                            if (valueSetting2 == 1) {
                                valueSetting2 = 15;
                            }
                            else if (valueSetting2 == 15) {
                                valueSetting2 = 30;
                            }
                            else if (valueSetting2 == 30) {
                                valueSetting2 = 1;
                            }
                        }
                        else if (keyIndex == 2)
                        {
                            DeviceInput.previousLanguage();
                            DeviceInput.setLocale(BitmapFont.localeIndex);
                            BitmapFont.loadFont(GameJlet.instance.getClass());
                            DeviceInput.reset();
                        }
                    }
                    // Row movement plays keymove.mmf and wraps keyIndex by
                    // MenuController.itemCount.
                    case -2 ->
                    {
                        SoundManager.loadSound("keymove.mmf");
                        if (++keyIndex == MenuController.itemCount) {
                            keyIndex = 0;
                        }

                    }
                    case -1 ->
                    {
                        SoundManager.loadSound("keymove.mmf");
                        if (--keyIndex == -1) {
                            keyIndex = MenuController.itemCount - 1;
                        }
                    }
                }
            }

            // Two-option screen. Unlike states 100 and 200, cycleIndex still runs here after a
            // latch is set, and the latches act once frameCount is above 0.
            case 1300 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        GameCanvas.frameCount = 0;
                        cancelPressed = true;
                    }
                    case -5, 53 ->
                    {
                        GameCanvas.frameCount = 0;
                        confirmPressed = true;
                    }
                }

                flowOptionIndex = cycleIndex(GameCanvas.lastKey, flowOptionIndex);

                if (GameCanvas.frameCount > 0 && (confirmPressed || cancelPressed))
                {
                    // A flowOptionIndex other than 1 or 2 leaves confirmPressed set, and it stays
                    // set until a cancel is carried out.
                    if (confirmPressed) {
                        if (flowOptionIndex == 1) {
                            engine.setMenuState(2100);
                            confirmPressed = false;
                        } else if (flowOptionIndex == 2) {
                            engine.setMenuState(2200);
                            confirmPressed = false;
                        }
                    } else if (cancelPressed)
                    {
                        cancelPressed = false;
                        engine.setMenuState(100);
                        confirmPressed = false;
                    }
                }
            }

            // Key -5 clears the key early and sets engine.exitRequested; key -8 returns to the
            // main menu.
            case 1450 ->
            {
                if (GameCanvas.lastKey == -5) {
                    toggleState = true;
                    GameCanvas.resetLastKey();
                    engine.exitRequested = true;
                } else if (GameCanvas.lastKey == -8) {
                    toggleState = true;
                    engine.setMenuState(100);
                }
                handleSoftKey(GameCanvas.lastKey);
            }

            // Keys -8 and 50 both return to the main menu.
            case 1460 ->
            {
                if (GameCanvas.lastKey == -8) {
                    toggleState = true;
                    engine.setMenuState(100);
                } else if (GameCanvas.lastKey == 50) {
                    toggleState = true;
                    engine.setMenuState(100);
                }
                handleSoftKey(GameCanvas.lastKey);
            }

            // The key chooses the sound setting: -5 or -6 gives 1 and -8 gives 0. Either way the
            // flow continues to state 1600.
            case 1470 ->
            {
                if (GameCanvas.lastKey == -5 || GameCanvas.lastKey == -6) {
                    selectedSound = 1;
                    engine.setMenuState(1600);
                }
                if (GameCanvas.lastKey == -8) {
                    selectedSound = 0;
                    engine.setMenuState(1600);
                }
            }

            // Passes on to state 1470 as soon as frameCount is above 0.
            case 1475 ->
            {
                if (GameCanvas.frameCount > 0) {
                    engine.setMenuState(1470);
                }
            }

            // Each key goes to DeviceInput.handleKey, and key -5 also moves on to state 1475.
            case 1480 ->
            {
                DeviceInput.handleKey(GameCanvas.lastKey);
                if (GameCanvas.lastKey == -5) {
                    engine.setMenuState(1475);
                }
            }

            // Keys -6, -5 and '1' call DeviceInput.clear and stay in this state; keys -8 and '2'
            // return to the main menu.
            case 1490 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        toggleState = true;
                        engine.setMenuState(100);
                    }
                    case -6 ->
                    {
                        toggleState = true;
                        DeviceInput.clear();
                    }
                    case -5 ->
                    {
                        toggleState = true;
                        DeviceInput.clear();
                    }
                    case '1' ->
                    {
                        toggleState = true;
                        DeviceInput.clear();
                    }
                    case '2' ->
                    {
                        toggleState = true;
                        engine.setMenuState(100);
                    }
                }

                handleSoftKey(GameCanvas.lastKey);
            }
            // Keys -6, -5 and '1' launch the label for the current locale only when it is
            // non-null. Otherwise the key is ignored and the state stays 1495.
            case 1495 ->
            {
                switch (GameCanvas.lastKey)
                {
                    case -8 ->
                    {
                        toggleState = true;
                        engine.setMenuState(200);
                    }
                    case -6 ->
                    {
                        if (BitmapFont.labels[BitmapFont.localeIndex] != null)
                        {
                            toggleState = true;
                            DeviceInput.launch(
                                    BitmapFont.labels[BitmapFont.localeIndex]);
                            engine.setMenuState(200);
                        }
                    }
                    case -5 ->
                    {
                        if (BitmapFont.labels[BitmapFont.localeIndex] != null)
                        {
                            toggleState = true;
                            DeviceInput.launch(
                                    BitmapFont.labels[BitmapFont.localeIndex]);
                            engine.setMenuState(200);
                        }
                    }
                    case '1' ->
                    {
                        if (BitmapFont.labels[BitmapFont.localeIndex] != null)
                        {
                            toggleState = true;
                            DeviceInput.launch(
                                    BitmapFont.labels[BitmapFont.localeIndex]);
                            engine.setMenuState(200);
                        }
                    }
                    case '2' ->
                    {
                        toggleState = true;
                        engine.setMenuState(200);
                    }
                }

                handleSoftKey(GameCanvas.lastKey);
            }
            // Moves on by itself at frame 150. Key -5 after frame 75 moves on at once. An earlier
            // -5 jumps frameCount to 76, so the next -5 works; for example, a press at frame 20
            // makes the screen advance by itself 74 frames later at the latest.
            case 1600 ->
            {
                if (GameCanvas.frameCount == 150) {
                    engine.setMenuState(1700);
                }
                if (GameCanvas.lastKey == -5) {
                    if (GameCanvas.frameCount > 75) {
                        engine.setMenuState(1700);
                    } else {
                        GameCanvas.frameCount = 76;
                    }
                }
            }

            // Returns to the main menu at frame 41, or at once on key -5, which also zeroes
            // frameCount and loads sk.mmf.
            case 1700 ->
            {
                if (GameCanvas.frameCount == 41) {
                    engine.setMenuState(100);
                }
                if (GameCanvas.lastKey == -5) {
                    GameCanvas.frameCount = 0;
                    engine.setMenuState(100);
                    SoundManager.loadSound("sk.mmf");
                }
            }

            case 1900 ->
            {
                if (GameCanvas.lastKey == -8) {
                    engine.setMenuState(200);
                }
                handleSoftKey(GameCanvas.lastKey);
            }

            // Both states go back to state 1300 on key -8 and page DeviceInput with keys -3 and
            // -4.
            case 2100, 2200 ->
            {
                if (GameCanvas.lastKey == -8) {
                    engine.setMenuState(1300);
                }
                handleSoftKey(GameCanvas.lastKey);
            }
        }
        // Runs after any state's handling, so a key the state used can still match a global
        // shortcut.
        processGlobalKey();
        // Clearing here means each key is handled on one frame only, even when a state changed
        // this frame.
        GameCanvas.resetLastKey();
        this.settings.paint();
    }

    /**
     * Acts only while DeviceInput.cheatEnabled is true. Each matched key is cleared before it
     * acts, so processInput's later reset finds nothing left. Key '7' switches play state through
     * the static engine, and key '9' sets GameCanvas.soundOn.
     */
    public static void processGlobalKey()
    {
        // hidden shortcut keys, only active while DeviceInput.touched is set
        if (!DeviceInput.cheatEnabled)
            return;

        switch (GameCanvas.lastKey)
        {
            case '7':
                GameCanvas.resetLastKey();
                engine.setPlayState(1900);
                break;

            case '9':
                GameCanvas.resetLastKey();
                GameCanvas.soundOn = true;
                break;

            // unlock all courses
            case '0':
                // Level 8 meets every unlock check in this class, the highest being column 2 in
                // state 400.
                GameCanvas.resetLastKey();
                GameData.unlockedLevel = 8;
                break;
        }
    }

    /**
     * Pages DeviceInput: -3 goes back and -4 goes forward. Other keys are ignored, and states call
     * it with the same key their switch just handled.
     */
    public static void handleSoftKey(int key)
    {
        switch (key)
        {
            case -3 -> DeviceInput.previousPage();
            case -4 -> DeviceInput.nextPage();
        }
    }

    /**
     * Moves a one-based index within 1..settings.selectedIndex with wrapping; keys other than -1
     * and -2 return it unchanged. With selectedIndex 5, key -2 turns 5 into 1 and key -1 turns 1
     * into 5.
     */
    private int cycleIndex(int key, int index)
    {
        switch (key)
        {
            case -1 ->
            {
                if (--index == 0) {
                    index = this.settings.selectedIndex;
                }
            }

            case -2 ->
            {
                if (++index == this.settings.selectedIndex + 1) {
                    index = 1;
                }
            }
        }
        return index;
    }
}
