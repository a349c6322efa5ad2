/*
 * Draws every menu and title screen: paint() reads GameCanvas.menuState and passes control to one
 * routine per screen. Each routine paints a background, framed panels, DeviceInput strings through
 * BitmapFont, and sprite frames from four sheets. The constructor copies the screen size from
 * GameCanvas and creates empty sheets, and loadSprites must fill them before the first paint,
 * because layouts are computed from frame sizes. Some state carries across frames: drawMainMenu
 * computes the title position menuX/menuY once and drawHeaderAt reuses it, drawListPanels keeps a
 * scroll window per item row plus a saved arrow offset, and drawBackdrop and several paint cases
 * rewrite footerHeight. Animation comes from GameCanvas.frameCount, either as a small pulse
 * (modulo 4 or 5) or by matching exact frame numbers in the intro and loading screens.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuController {

    /**
     * The constructor sets this to the newest controller so static code elsewhere can reach the
     * live one; it stays null until the first construction.
     */
    public static MenuController instance = null;

    /**
     * Static, unlike the other sheets, because the static drawTitleBox reads its corner frames
     * 2..5; each construction replaces it with a new empty sheet.
     */
    public static Sprite menu2Images;
    /**
     * Copied once from GameCanvas in the constructor and never refreshed. drawMessageBox,
     * drawTabBackground and the fill in drawBackground read GameCanvas.screenWidth and
     * screenHeight directly, so the two copies must hold the same size.
     */
    private static int screenWidth;
    public static int screenHeight;
    /**
     * Written either by drawBackdrop, which stores the height of frame 31 and uses it at once to
     * pin that footer to the bottom edge, or by the header cases of paint, which overwrite it with
     * 70 on screens wider than 176 and 0 otherwise.
     */
    private int footerHeight;
    public Sprite menuImages;
    public Sprite etcImages;
    public Sprite titleImages;
    /**
     * Row count of the options list. drawOptions rewrites it on every call: 2 when
     * BitmapFont.extraSpacing is 1 or the compact flag is set, otherwise 3.
     */
    public static int itemCount = 3;
    /**
     * drawLogo creates this on its first call and keeps it for later calls; patternImage works the
     * same way.
     */
    public static org.kwis.msp.lcdui.e logoImage;
    private static org.kwis.msp.lcdui.e patternImage;
    /**
     * Despite the name, drawMainMenu stores here the number of rows it laid out (5, 4 or 2). It is
     * -1 until the first main menu is drawn.
     */
    public int selectedIndex;
    /**
     * Top-left of title frame 30, where -1 means not yet computed. drawMainMenu fills both once
     * and drawHeaderAt uses them as they stand.
     */
    private int menuX;
    private int menuY;

    /**
     * Horizontal wobble (0..4) of the side arrows, captured by drawListPanels when it animates. A
     * non-animating redraw reuses it so the arrows keep the same offset.
     */
    private int selectedItem;
    /**
     * Width in pixels of the coloured tab button. drawTabButton sizes the button from it, and
     * drawListPanels starts each item row just past it.
     */
    private int itemWidth;
    /**
     * Scroll state of the first item row in drawListPanels: the cursor's slot inside the visible
     * window, the cursor index seen on the previous frame, and the index of the first visible
     * item. The next three fields hold the same for the second row.
     */
    private int listScroll1;
    private int lastListSel1;
    private int listFirst1;
    private int listScroll2;
    private int lastListSel2;
    private int listFirst2;

    /**
     * Resets every sentinel, registers itself in instance and creates empty sheets, which stay
     * empty until loadSprites runs. GameCanvas.screenWidth and screenHeight must already hold the
     * real size, because they are copied only here.
     */
    public MenuController() {
        this.selectedIndex = -1;
        this.menuX = -1;
        this.menuY = -1;
        this.selectedItem = -1;
        this.itemWidth = 65;
        this.listScroll1 = 0;
        this.lastListSel1 = 0;
        this.listFirst1 = 0;
        this.listScroll2 = 0;
        this.lastListSel2 = 0;
        this.listFirst2 = 0;
        MenuController.instance = this;
        this.menuImages = new Sprite();
        MenuController.menu2Images = new Sprite();
        this.titleImages = new Sprite();
        this.etcImages = new Sprite();
        MenuController.screenWidth = GameCanvas.screenWidth;
        MenuController.screenHeight = GameCanvas.screenHeight;
    }

    /**
     * Must run before paint, because almost every routine asks these sheets for frame widths and
     * heights and draws frames by index. Each sheet is loaded by resource name together with the
     * number given for it.
     */
    public final void loadSprites() {
        this.menuImages.load("menu", 125);
        MenuController.menu2Images.load("menu2", 24);
        this.titleImages.load("title", 9);
        this.etcImages.load("etc", 16);
    }

    /**
     * Draws one complete screen per call. The background goes first and the soft-key labels last,
     * so the labels stay on top. States not listed draw nothing. A case ending in break behaves
     * like one ending in return, since nothing follows the switch.
     */
    public final void paint() {
        switch (GameCanvas.menuState) {
            case 100: {
                this.drawMainMenu(100);
                return;
            }
            case 200: {
                this.drawMainMenu(200);
                return;
            }
            case 300: {
                this.drawPercent();
                break;
            }
            case 400: {
                // Passing true lets drawListPanels advance and remember the arrow wobble. States
                // 500 and 510 pass false so the panels stay still while a framed page is drawn
                // over them.
                this.drawListPanels(true);
                // Slot 0 is the left soft-key label and slot 1 the right one; drawLabel places
                // them.
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 500: {
                this.drawListPanels(false);
                this.drawPanel();
                // The entry list and its page navigator share the panel's 20-pixel inset. The
                // navigator's x moves left as DeviceInput.getOffset grows.
                DeviceInput.drawEntries(GameCanvas.currentScreen.getGraphics(), 20, 20, 0, false);
                DeviceInput.drawPageNav(GameCanvas.currentScreen.getGraphics(), 51 - DeviceInput.getOffset() + 1, 20, 0, 13, 160);
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 510: {
                this.drawListPanels(false);
                this.drawPanel();
                DeviceInput.drawPage(GameCanvas.currentScreen.getGraphics(), 20, 20, 0);
                drawLabel(0, DeviceInput.getTitle(179));
                drawLabel(1, DeviceInput.getTitle(180));
                return;
            }
            case 600: {
                // n counts the four boxes 0..3 and picks each box's caption and icon in
                // drawMessageBox; it is reused below as the cursor bounce.
                int n = 0;
                int num = MenuController.screenWidth / 2 - 91;
                int n2;
                // Wider screens space the two columns 115 px apart, narrower ones 82 px.
                if (MenuController.screenWidth > 176) {
                    n2 = 115;
                } else {
                    n2 = 82;
                }
                this.drawBackground(13543548);
                drawTopBar();
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(168, 0), MenuController.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(168, 0)) >> 1, DeviceInput.scaleWidth(8), 0);
                // Two rows 78 px apart, each with two columns. Column 0 asks drawMessageBox for
                // the left half of the screen and column 1 for the right half, so box n sits in
                // row n / 2 and column n % 2.
                for (int i = 0; i < 2; ++i) {
                    for (int j = 0; j < 2; ++j) {
                        boolean b2;
                        boolean b3;
                        if (j == 0) {
                            b2 = true;
                            b3 = false;
                        } else {
                            b2 = false;
                            b3 = true;
                        }
                        this.drawMessageBox(num + j * n2, 21 + i * 78, n, b2, b3);
                        ++n;
                    }
                }
                // The counter box at the bottom is normally centred (x = width/2 - 30), 31 px
                // above the bottom edge. On screens shorter than 227 it moves 8 px higher and is
                // pinned to x = 12; for example, a height of 220 gives y = 181.
                int num2 = GameCanvas.screenWidth / 2 - 30;
                int screenHeight = GameCanvas.screenHeight - 31;
                if (GameCanvas.screenHeight < 227) {
                    screenHeight = GameCanvas.screenHeight - 31 - 8;
                    num2 = 12;
                }
                // The box is built from single lines with rounded corners: first the outer edges,
                // then the fill, then an inner well whose top-left and bottom-right edges get
                // different shades, and finally two arrow sprites at each end.
                GameCanvas.screen.drawVLine(num2, screenHeight + 2, screenHeight + 16, 5724244);
                GameCanvas.screen.drawVLine(num2 + 59 + 5, screenHeight + 2, screenHeight + 16, 5724244);
                GameCanvas.screen.drawVLine(num2 + 1, screenHeight + 1, screenHeight + 1, 5724244);
                GameCanvas.screen.drawVLine(num2 + 58 + 5, screenHeight + 1, screenHeight + 1, 5724244);
                GameCanvas.screen.drawVLine(num2 + 1, screenHeight + 17, screenHeight + 17, 5724244);
                GameCanvas.screen.drawVLine(num2 + 58 + 5, screenHeight + 17, screenHeight + 17, 5724244);
                GameCanvas.screen.drawHLine(num2 + 2, screenHeight, num2 + 57 + 5, 5724244);
                GameCanvas.screen.drawHLine(num2 + 2, screenHeight + 18, num2 + 57 + 5, 5724244);
                GameCanvas.screen.fillBox(num2 + 2, screenHeight + 1, num2 + 57 + 5, screenHeight + 17, 11711151);
                GameCanvas.screen.drawVLine(num2 + 1, screenHeight + 2, screenHeight + 16, 11711151);
                GameCanvas.screen.drawVLine(num2 + 58 + 5, screenHeight + 2, screenHeight + 16, 11711151);
                GameCanvas.screen.drawHLine(num2 + 11, screenHeight + 3, num2 + 48 + 5, 15263970);
                GameCanvas.screen.drawVLine(num2 + 11, screenHeight + 3, screenHeight + 14, 15263970);
                GameCanvas.screen.drawHLine(num2 + 12, screenHeight + 15, num2 + 48 + 5, 5724244);
                GameCanvas.screen.drawVLine(num2 + 49 + 5, screenHeight + 4, screenHeight + 14, 5724244);
                GameCanvas.screen.drawClippedSprite(num2 + 2, screenHeight + 3, 0, 0, 7, 5, this.menuImages, 24);
                GameCanvas.screen.drawClippedSprite(num2 + 51 + 5, screenHeight + 3, 7, 0, 14, 7, this.menuImages, 24);
                GameCanvas.screen.drawClippedSprite(num2 + 4, screenHeight + 9, 0, 0, 4, 7, this.menuImages, 22);
                GameCanvas.screen.drawClippedSprite(num2 + 52 + 5, screenHeight + 9, 4, 0, 11, 7, this.menuImages, 22);
                GameCanvas.screen.fillBox(num2 + 12, screenHeight + 4, num2 + 48 + 5, screenHeight + 14, 9407886);
                // One-digit map numbers start 5 px further right than two-digit ones so the number
                // stays centred in the well. For example, map 7 is drawn from x + 17 and map 12
                // from x + 12.
                final byte digits = MathUtil.digitCount(GameFlow.mapNumber);
                if (digits > 1) {
                    ShotView.drawNumber(num2 + 12, screenHeight + 5, GameFlow.mapNumber, 0, 2);
                } else {
                    ShotView.drawNumber(num2 + 17, screenHeight + 5, GameFlow.mapNumber, 0, 2);
                }
                // A fixed slice of ShotView.numberFont, source x 101 to 129, is drawn after the
                // number.
                GameCanvas.screen.drawClippedSprite(num2 + 25, screenHeight + 5, 101, 0, 129, 9, ShotView.numberFont, 2);
                // n is reused as a 0..4 bounce offset, so the cursor moves diagonally in a cycle
                // of five frames.
                n = GameCanvas.frameCount % 5;
                // The cursor follows GameFlow.regionIndex in steps of 92 px across and
                // GameFlow.difficultyIndex in steps of 80 px down, and both coordinates get the
                // same bounce.
                Display.drawSprite(num + 6 + GameFlow.regionIndex * 92 + n, 16 + GameFlow.difficultyIndex * 80 + n, MenuController.menu2Images, 0);
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 700: {
                int n;
                // n11 moves the two side arrows in and out by 0..4 px.
                final int n11 = GameCanvas.frameCount % 5;
                int n12;
                // On wide screens n pushes the body down by 25 minus
                // DeviceInput.getRemainingWidth, never below 0, and n12 = 3 adds extra spacing per
                // row (n12 times 3, 7 or 10). For example, a remaining width of 10 gives n = 15,
                // so the arrows sit at 15 + 68 + 21 = 104.
                if (MenuController.screenWidth > 176) {
                    n = 25 - DeviceInput.getRemainingWidth();
                    if (n < 0) {
                        n = 0;
                    }
                    n12 = 3;
                } else {
                    n = 0;
                    n12 = 0;
                }
                this.drawBackground(13543548);
                drawTopBar();
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(168, 0), MenuController.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(168, 0)) >> 1, DeviceInput.scaleWidth(8), 0);
                GameCanvas.screen.drawClippedSprite(24 - n11, n + 68 + n12 * 7, 0, 0, 8, 11, this.menuImages, 1);
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth - 24 + n11, n + 68 + n12 * 7, 8, 0, 16, 11, this.menuImages, 1);
                // Horizontal band below the arrows, made of one line, a 2 px strip, a 78 px body,
                // another 2 px strip and a closing line. The subtitle and both numbers are written
                // inside it.
                GameCanvas.screen.drawHLine(0, n + 107 + n12 * 10, MenuController.screenWidth, 16643940);
                Display.fillRect(0, n + 108 + n12 * 10, MenuController.screenWidth, 2, 16777215);
                Display.fillRect(0, n + 110 + n12 * 10, MenuController.screenWidth, 78, 16243563);
                Display.fillRect(0, n + 188 + n12 * 10, MenuController.screenWidth, 2, 11965203);
                GameCanvas.screen.drawHLine(0, n + 190 + n12 * 10, MenuController.screenWidth, 14200597);
                String title = "";
                String subtitle = "";
                int n14 = -1;
                int n15 = -1;
                int n16 = -1;
                // Each cup index fixes the title, the message box to show (n14), the subtitle and
                // two numbers shown at the bottom (n15 above, n16 below). An index outside 0..7
                // leaves empty strings and -1 values, which still pass through the calls below.
                switch (GameFlow.cupIndex) {
                    case 0: {
                        title = DeviceInput.getTitle(152);
                        n14 = 0;
                        subtitle = DeviceInput.getTitle(175);
                        n15 = 500;
                        n16 = 2000;
                        break;
                    }
                    case 1: {
                        title = DeviceInput.getTitle(153);
                        n14 = 1;
                        subtitle = DeviceInput.getTitle(175);
                        n15 = 500;
                        n16 = 2500;
                        break;
                    }
                    case 2: {
                        title = DeviceInput.getTitle(142);
                        n14 = 0;
                        subtitle = DeviceInput.getTitle(216);
                        n15 = 800;
                        n16 = 3000;
                        break;
                    }
                    case 3: {
                        title = DeviceInput.getTitle(143);
                        n14 = 2;
                        subtitle = DeviceInput.getTitle(216);
                        n15 = 800;
                        n16 = 3500;
                        break;
                    }
                    case 4: {
                        title = DeviceInput.getTitle(144);
                        n14 = 1;
                        subtitle = DeviceInput.getTitle(176);
                        n15 = 1000;
                        n16 = 4000;
                        break;
                    }
                    case 5: {
                        title = DeviceInput.getTitle(145);
                        n14 = 3;
                        subtitle = DeviceInput.getTitle(176);
                        n15 = 1000;
                        n16 = 5000;
                        break;
                    }
                    case 6: {
                        title = DeviceInput.getTitle(146);
                        n14 = 2;
                        subtitle = DeviceInput.getTitle(177);
                        n15 = 2000;
                        n16 = 7000;
                        break;
                    }
                    case 7: {
                        title = DeviceInput.getTitle(147);
                        n14 = 3;
                        subtitle = DeviceInput.getTitle(177);
                        n15 = 3000;
                        n16 = 10000;
                        break;
                    }
                    default:
                        break;
                }
                // A title wider than the screen is wrapped to screen width and raised by half a
                // line, so the block stays near the single-line position. Otherwise the title is
                // centred on its measured width.
                final int measureText = BitmapFont.measureText(1, title);
                if (measureText > MenuController.screenWidth) {
                    final String[] wrapText = DeviceInput.wrapText(title, MenuController.screenWidth, 1);
                    final int n17 = BitmapFont.getAdvance(1) >> 1;
                    DeviceInput.drawLines(GameCanvas.currentScreen.getGraphics(), wrapText, n + 27 + n12 * 3 - n17, MenuController.screenWidth, 1);
                } else {
                    BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title, MenuController.screenWidth - measureText >> 1, n + 24 + n12 * 3, 0);
                }
                // Neither half flag is set, so drawMessageBox centres the box on the screen.
                this.drawCenteredMessage(MenuController.screenWidth / 2 - 33, n + 45 + n12 * 7, n14);
                final int measureText2 = BitmapFont.measureText(1, subtitle);
                // A subtitle that is too wide is split on spaces into two lines. Two words go one
                // per line, three words become the first two over the third, and four words become
                // two pairs. Any other word count is drawn unwrapped at the single-line position.
                if (measureText2 > MenuController.screenWidth) {
                    final String[] split = DeviceInput.split(subtitle, ' ');
                    final int n18 = BitmapFont.getAdvance(1) >> 1;
                    String text = "";
                    String text2 = "";
                    if (split.length == 2) {
                        text = split[0];
                        text2 = split[1];
                    } else if (split.length == 3) {
                        text = split[0] + " " + split[1];
                        text2 = split[2];
                    } else if (split.length == 4) {
                        text = split[0] + " " + split[1];
                        text2 = split[2] + " " + split[3];
                    }
                    if (split.length != 2 && split.length != 3 && split.length != 4) {
                        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, subtitle, MenuController.screenWidth - BitmapFont.measureText(1, subtitle) >> 1, n + 113 + n12 * 10, 0);
                    } else {
                        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, text, MenuController.screenWidth - BitmapFont.measureText(1, text) >> 1, n + 110 + n12 * 10, 0);
                        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, text2, MenuController.screenWidth - BitmapFont.measureText(1, text2) >> 1, n + 110 + n12 * 10 + n18 * 2 + 1, 0);
                    }
                } else {
                    BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, subtitle, MenuController.screenWidth - BitmapFont.measureText(1, subtitle) >> 1, n + 113 + n12 * 10, 0);
                }
                BitmapFont.measureText(2, DeviceInput.getTitle(136));
                final String string = DeviceInput.getTitle(97) + ": ";
                final String string2 = DeviceInput.getTitle(98) + ": ";
                final int measureText3 = BitmapFont.measureText(1, string);
                final int measureText4 = BitmapFont.measureText(1, string2);
                // Each caption is centred on its own width, and its number starts at the screen
                // centre on the line below. The number is therefore left-aligned at mid-screen
                // rather than centred.
                final int n19 = MenuController.screenWidth - measureText3 >> 1;
                final int n20 = MenuController.screenWidth >> 1;
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, string, n19, n + 138 + n12 * 10, 0);
                ShotView.drawNumberOptionalSign(n20, n + 149 + n12 * 10 + 2, n15, 6, 1, false);
                final int n21 = MenuController.screenWidth - measureText4 >> 1;
                final int n22 = MenuController.screenWidth >> 1;
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, string2, n21, n + 164 + n12 * 10, 0);
                ShotView.drawNumber(n22, n + 175 + n12 * 10 + 2, n16, 6, 1);
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 800: {
                // Tab 1 shows the bought view (flag true); any other tab shows the owned view.
                if (GameFlow.tabIndex == 1) {
                    this.drawSettingsScreen(true);
                } else {
                    this.drawSettingsScreen(false);
                }
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 900: {
                this.drawHeader(true, true);
                drawLabel(0, DeviceInput.getLabel(29));
                drawLabel(1, DeviceInput.getLabel(30));
                return;
            }
            case 1000: {
                this.drawBackground(13543548);
                drawTopBar();
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(168, 0), MenuController.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(168, 0)) >> 1, DeviceInput.scaleWidth(8), 0);
                this.drawCenteredMessage(MenuController.screenWidth / 2 - 33, DeviceInput.scaleWidth(50), GameFlow.courseMenuIndex);
                int n26;
                int n27;
                // GameFlow.submenuMode picks which of three rows is active. The active row draws
                // its side arrows with frame 13 and a 0..4 wobble, while the others use frame 1
                // without movement. Mode 0 is the course row, 1 the sub-index row and 2 the slot
                // row.
                if (GameFlow.submenuMode != 0) {
                    n26 = 1;
                    n27 = 0;
                } else {
                    n26 = 13;
                    n27 = GameCanvas.frameCount % 5;
                }
                GameCanvas.screen.drawClippedSprite(30 - n27, DeviceInput.scaleWidth(77), 0, 0, 8, 11, this.menuImages, n26);
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth - 38 + n27, DeviceInput.scaleWidth(77), 8, 0, 16, 11, this.menuImages, n26);
                // Info band at scaled y 155, 60 px tall, framed like the band of state 700.
                final int n29 = DeviceInput.scaleWidth(155);
                GameCanvas.screen.drawHLine(0, n29, MenuController.screenWidth, 16643940);
                Display.fillRect(0, n29 + 1, MenuController.screenWidth, 2, 16777215);
                Display.fillRect(0, n29 + 3, MenuController.screenWidth, 60, 16243563);
                Display.fillRect(0, n29 + 3 + 60, MenuController.screenWidth, 2, 11965203);
                GameCanvas.screen.drawHLine(0, n29 + 3 + 60, MenuController.screenWidth, 14200597);
                final String string3 = DeviceInput.getTitle(203) + ": ";
                int measureText5 = BitmapFont.measureText(1, string3);
                final int advance = BitmapFont.getAdvance(1);
                final int n30 = MenuController.screenWidth - measureText5 >> 1;
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, string3, n30, DeviceInput.scaleWidth(167), 0);
                int n31 = n30 + measureText5;
                // The best value comes from one of four GameData fields chosen by course index;
                // indexes other than 0..3 draw no number.
                if (GameFlow.courseMenuIndex == 0) {
                    ShotView.drawNumber(n31, DeviceInput.scaleWidth(167) + 1, GameData.bestHole1, 0, 2);
                } else if (GameFlow.courseMenuIndex == 1) {
                    ShotView.drawNumber(n31, DeviceInput.scaleWidth(167) + 1, GameData.bestHole2, 0, 2);
                } else if (GameFlow.courseMenuIndex == 2) {
                    ShotView.drawNumber(n31, DeviceInput.scaleWidth(167) + 1, GameData.bestHole3, 0, 2);
                } else if (GameFlow.courseMenuIndex == 3) {
                    ShotView.drawNumber(n31, DeviceInput.scaleWidth(167) + 1, GameData.bestHole4, 0, 2);
                }
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                int n32;
                int n33;
                if (GameFlow.submenuMode != 1) {
                    n32 = 1;
                    n33 = 0;
                } else {
                    n32 = 13;
                    n33 = GameCanvas.frameCount % 5;
                }
                // The second row sits one line plus 5 px below the best-score line, and the third
                // row (n39) one more line plus 5 px lower.
                final int n34 = DeviceInput.scaleWidth(167) + advance + 5;
                // subIndex 0, 1 and 2 map to entries 2, 1 and 0 of string group 186, so the order
                // is reversed. For any other subIndex, n31 and measureText5 keep the values from
                // the best-score caption, and the arrows below bracket that caption.
                if (GameFlow.subIndex == 0) {
                    final String s2 = DeviceInput.getString(186, 2);
                    measureText5 = BitmapFont.measureText(1, s2);
                    n31 = MenuController.screenWidth - measureText5 >> 1;
                    BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s2, n31, n34, 0);
                } else if (GameFlow.subIndex == 1) {
                    final String s2 = DeviceInput.getString(186, 1);
                    measureText5 = BitmapFont.measureText(1, s2);
                    n31 = MenuController.screenWidth - measureText5 >> 1;
                    BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s2, n31, n34, 0);
                } else if (GameFlow.subIndex == 2) {
                    final String s2 = DeviceInput.getString(186, 0);
                    measureText5 = BitmapFont.measureText(1, s2);
                    n31 = MenuController.screenWidth - measureText5 >> 1;
                    BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s2, n31, n34, 0);
                }
                // Arrows sit 2 px outside the text, with a further 8 px for the left arrow's
                // width, and spread outwards by the wobble.
                GameCanvas.screen.drawClippedSprite(n31 - 8 - 2 - n33, n34, 0, 0, 8, 11, this.menuImages, n32);
                GameCanvas.screen.drawClippedSprite(n31 + measureText5 + 2 + n33, n34, 8, 0, 16, 11, this.menuImages, n32);
                final int n39 = DeviceInput.scaleWidth(167) + (advance << 1) + 10;
                String string4;
                // Slot 3 uses label 24; slots 0..2 use labels 31..33.
                if (GameFlow.slotIndex == 3) {
                    string4 = DeviceInput.getLabel(24);
                } else {
                    string4 = DeviceInput.getLabel(31 + GameFlow.slotIndex);
                }
                final int measureText6 = BitmapFont.measureText(1, string4);
                final int n40 = MenuController.screenWidth - measureText6 >> 1;
                int n41;
                int n42;
                if (GameFlow.submenuMode != 2) {
                    n41 = 1;
                    n42 = 0;
                } else {
                    n41 = 13;
                    n42 = GameCanvas.frameCount % 5;
                }
                GameCanvas.screen.drawClippedSprite(n40 + measureText6 + 2 + n42, n39, 8, 0, 16, 11, this.menuImages, n41);
                GameCanvas.screen.drawClippedSprite(n40 - 8 - 2 - n42, n39, 0, 0, 8, 11, this.menuImages, n41);
                // Same centring as n40, written with division instead of a shift.
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, string4, MenuController.screenWidth / 2 - BitmapFont.measureText(1, string4) / 2, n39, 0);
                return;
            }
            case 1100: {
                this.drawHeader(true, true);
                MathUtil.wrapText(40, 185, DeviceInput.getTitle(31), 16777215);
                return;
            }
            case 1200: {
                this.drawOptions(0, 0, false, true, true, true);
                return;
            }
            case 1300: {
                this.drawMainMenu(1300);
                return;
            }
            case 1450:
            case 1490: {
                this.drawHeader(true, true);
                drawLabel(0, DeviceInput.getLabel(29));
                drawLabel(1, DeviceInput.getLabel(30));
                // The header draw set footerHeight through drawBackdrop. This case overrides it
                // with 70 on wide screens and 0 otherwise, after the frame is already drawn.
                if (MenuController.screenWidth > 176) {
                    this.footerHeight = 70;
                    return;
                }
                this.footerHeight = 0;
                return;
            }
            case 1460: {
                this.drawHeader(true, true);
                drawLabel(1, DeviceInput.getText(4));
                if (MenuController.screenWidth > 176) {
                    this.footerHeight = 70;
                    return;
                }
                this.footerHeight = 0;
                return;
            }
            case 1470: {
                // State 1470 fills the screen itself and asks the header for no backdrop, so the
                // title frame is not drawn either.
                Display.fillRect(0, 0, MenuController.screenWidth, MenuController.screenHeight, 6998840);
                this.drawHeader(true, false);
                drawLabel(0, DeviceInput.getLabel(29));
                drawLabel(1, DeviceInput.getLabel(30));
                return;
            }
            case 1480: {
                DeviceInput.drawMenu(GameCanvas.currentScreen.getGraphics(), MenuController.screenWidth, MenuController.screenHeight);
                return;
            }
            case 1495: {
                this.drawHeader(true, true);
                // The left label is shown only when the current locale has an entry in
                // BitmapFont.labels.
                if (BitmapFont.labels[BitmapFont.localeIndex] != null) {
                    drawLabel(1, DeviceInput.getText(4));
                    drawLabel(0, DeviceInput.getText(2));
                } else {
                    drawLabel(1, DeviceInput.getText(4));
                }
                if (MenuController.screenWidth > 176) {
                    this.footerHeight = 70;
                    return;
                }
                this.footerHeight = 0;
                return;
            }
            case 1600: {
                // Up to frame 75 the logo screen is shown; after that, frame 2 of the title sheet
                // is centred on a cleared background.
                GameCanvas.screen.fillBackground(0);
                if (GameCanvas.frameCount <= 75) {
                    drawLogo();
                    break;
                }
                Display.drawSprite(MenuController.screenWidth - this.titleImages.frameWidth(2) >> 1, MenuController.screenHeight - this.titleImages.frameHeight(2) >> 1, this.titleImages, 2);
                return;
            }
            case 1700: {
                // Intro keyed on exact frame numbers. Frames 0..31 tile the screen with 16 px
                // title tiles and move a two-frame walker right at 3 px per frame. Frames 26..28
                // drop it 3 px per frame, and frames 28..31 step through four 30 px slices of
                // frame 8 at the centre. Frames 32..34 draw nothing.
                if (GameCanvas.frameCount <= 31) {
                    for (int i = 0; i << 4 < MenuController.screenHeight; ++i) {
                        for (int j = 0; j << 4 < MenuController.screenWidth; ++j) {
                            Display.drawSprite(j << 4, i << 4, this.titleImages, 4);
                        }
                    }
                    for (int k = 0; k << 4 < MenuController.screenHeight / 2; ++k) {
                        Display.drawSprite(k << 4, 128, this.titleImages, 4);
                        Display.drawSprite(k << 4, 144, this.titleImages, 4);
                    }
                    Display.drawSprite(MenuController.screenWidth / 2 - 15, 144, this.titleImages, 7);
                    if (GameCanvas.frameCount <= 25) {
                        Display.drawSprite(GameCanvas.frameCount * 3, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
                    } else if (GameCanvas.frameCount == 26) {
                        Display.drawSprite(GameCanvas.frameCount * 3, 137, this.titleImages, 5 + GameCanvas.frameCount % 2);
                    } else if (GameCanvas.frameCount == 27) {
                        Display.drawSprite(GameCanvas.frameCount * 3, 140, this.titleImages, 5 + GameCanvas.frameCount % 2);
                    } else if (GameCanvas.frameCount == 28) {
                        Display.drawSprite(GameCanvas.frameCount * 3, 143, this.titleImages, 5 + GameCanvas.frameCount % 2);
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 15, 126, 0, 0, 30, 32, this.titleImages, 8);
                        // The sound is loaded on frame 28 only, so a frame counter that jumps past
                        // 28 never loads it.
                        SoundManager.loadSound("goalin.mmf");
                    } else if (GameCanvas.frameCount == 29) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 15, 126, 30, 0, 60, 32, this.titleImages, 8);
                    } else if (GameCanvas.frameCount == 30) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 15, 126, 60, 0, 90, 32, this.titleImages, 8);
                    } else if (GameCanvas.frameCount == 31) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 15, 126, 90, 0, 120, 32, this.titleImages, 8);
                    }
                }
                // From frame 35 on, the same striped sky and strips as drawBackdrop are drawn
                // inline, but here the stripe offsets are not scaled for wide screens.
                if (GameCanvas.frameCount > 34) {
                    GameCanvas.screen.fillBackground(12841463);
                    Display.fillRect(0, 2, MenuController.screenWidth, 1, 10610930);
                    Display.fillRect(0, 11, MenuController.screenWidth, 3, 10610930);
                    Display.fillRect(0, 16, MenuController.screenWidth, 1, 10610930);
                    Display.fillRect(0, 19, MenuController.screenWidth, 3, 10610930);
                    Display.fillRect(0, 26, MenuController.screenWidth, 1, 10610930);
                    Display.fillRect(0, 28, MenuController.screenWidth, 1, 10610930);
                }
                if (GameCanvas.frameCount > 34) {
                    int n3;
                    int n4;
                    if (MenuController.screenWidth > 176) {
                        n3 = 20;
                        n4 = 16;
                    } else {
                        n3 = 0;
                        n4 = 0;
                    }
                    Display.drawSprite(0, n4 + 35, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 105, n4 + 32, 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(54, n4 + 39, 0, 0, 68, 4, this.menuImages, 34);
                    GameCanvas.screen.drawClippedSprite(0, 50 + (n4 << 1), 2, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 68, n4 + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 105, n4 + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(135 + (n3 << 1), n4 + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(0, n4 + 58, 33, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 35, n4 + 58, 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 70, 68 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(137 + (n3 << 1), 68 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 3, 76 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 96, 76 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 35, 82 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(n3 + 137, 82 + (n4 << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameCanvas.screen.drawClippedSprite(0, 94 + n4 * 3, 5, 0, 68, 4, this.menuImages, 34);
                    GameCanvas.screen.drawClippedSprite(n3 + 63, 94 + n4 * 3, 0, 0, 68, 4, this.menuImages, 34);
                    GameCanvas.screen.drawClippedSprite(130 + (n3 << 1), 94 + n4 * 3, 0, 0, 68, 4, this.menuImages, 34);
                    // footerHeight is updated from frame 31 so the footer is pinned to the bottom
                    // edge, as in drawBackdrop.
                    this.footerHeight = this.menuImages.frameHeight(31);
                    Display.drawSprite(0, MenuController.screenHeight - this.footerHeight, this.menuImages, 31);
                    int n5;
                    if (MenuController.screenWidth > 176) {
                        n5 = 8;
                    } else {
                        n5 = 0;
                    }
                    // Frame 35 flashes the whole screen and loads a second sound. Frames 36..37
                    // overlay tiles of frame 71 and frames 38..40 tiles of frame 73 on top of the
                    // title. Frame 41 sets the title at its resting height under frame-73 tiles,
                    // and from frame 42 on only the scene remains.
                    if (GameCanvas.frameCount == 35) {
                        GameCanvas.screen.fillBackground(16777215);
                        SoundManager.loadSound("sk.mmf");
                    } else if (GameCanvas.frameCount < 38) {
                        // Wide screens place the title at fixed heights of 59, 57 and 54. Narrow
                        // screens slide it up 6 px per frame with y = 82 - 6 * (frame % 9), so
                        // frames 36 to 40 give 82, 76, 70, 64 and 58, and frame 41 jumps to 28. n5
                        // is 0 here, because it is 8 only on wide screens.
                        if (MenuController.screenWidth > 176) {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 59, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        } else {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 82 - 6 * (GameCanvas.frameCount % 9) - n5, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        }
                        for (int l = 0; l * 60 < MenuController.screenHeight; ++l) {
                            for (int n6 = 0; n6 * 60 < MenuController.screenWidth; ++n6) {
                                Display.drawSprite(n6 * 60, l * 60, this.menuImages, 71);
                            }
                        }
                    } else if (GameCanvas.frameCount < 41) {
                        if (MenuController.screenWidth > 176) {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 57, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        } else {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 82 - 6 * (GameCanvas.frameCount % 9) - n5, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        }
                        for (int n7 = 0; n7 * 60 < MenuController.screenHeight; ++n7) {
                            for (int n8 = 0; n8 * 60 < MenuController.screenWidth; ++n8) {
                                Display.drawSprite(n8 * 60, n7 * 60, this.menuImages, 73);
                            }
                        }
                    } else if (GameCanvas.frameCount < 42) {
                        if (MenuController.screenWidth > 176) {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 54, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        } else {
                            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 65, 28 - n5, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
                        }
                        for (int n9 = 0; n9 * 60 < MenuController.screenHeight; ++n9) {
                            for (int n10 = 0; n10 * 60 < MenuController.screenWidth; ++n10) {
                                Display.drawSprite(n10 * 60, n9 * 60, this.menuImages, 73);
                            }
                        }
                    }
                }
                return;
            }
            case 1900: {
                this.drawBackground(13543548);
                drawTopBar();
                // The panel's top-left is derived from the width on both axes (x = width/2 - 81, y
                // = width/2 - 50). Its edges span 162 by 148 px, with corner frames 2..5 of
                // menu2Images laid on top.
                final int n23 = MenuController.screenWidth / 2 - 81;
                final int n24 = MenuController.screenWidth / 2 - 50;
                Display.fillRect(n23 + 5, n24, 152, 1, 1135636);
                Display.fillRect(n23 + 5, n24 + 1, 152, 1, 1210132);
                Display.fillRect(n23 + 5, n24 + 147, 152, 1, 1135636);
                Display.fillRect(n23 + 5, n24 + 146, 152, 1, 1210132);
                Display.fillRect(n23, n24 + 5, 1, 138, 1135636);
                Display.fillRect(n23 + 1, n24 + 5, 1, 138, 1210132);
                Display.fillRect(n23 + 161, n24 + 5, 1, 138, 1135636);
                Display.fillRect(n23 + 160, n24 + 5, 1, 138, 1210132);
                Display.fillRect(n23 + 2, n24 + 2, 158, 144, 6998840);
                Display.drawSprite(n23, n24 - 1, MenuController.menu2Images, 2);
                Display.drawSprite(n23 + 152, n24, MenuController.menu2Images, 3);
                Display.drawSprite(n23, n24 + 141, MenuController.menu2Images, 4);
                Display.drawSprite(n23 + 155, n24 + 141, MenuController.menu2Images, 5);
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(224), MenuController.screenWidth / 2 - 32, DeviceInput.scaleWidth(8), 0);
                // The entries and their page navigator are centred on DeviceInput.areaWidth, 60 px
                // from the top.
                DeviceInput.drawEntries(GameCanvas.currentScreen.getGraphics(), (MenuController.screenWidth - DeviceInput.areaWidth >> 1) + 1, 60, 0, false);
                DeviceInput.drawPageNav(GameCanvas.currentScreen.getGraphics(), (MenuController.screenWidth - DeviceInput.areaWidth >> 1) + 8, 60, 0, 9, 157);
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            case 2100:
            case 2200: {
                this.drawHeader(true, true);
                drawLabel(1, DeviceInput.getText(4));
                return;
            }
            default:
                break;
        }
    }

    /**
     * Frames almost the whole screen with a 5 px inset and a height of the screen minus 30, which
     * leaves room at the bottom for the soft-key labels.
     */
    private void drawPanel() {
        drawTitleBox(5, 5, MenuController.screenWidth - 15, MenuController.screenHeight - 30);
    }

    /**
     * Loading screen driven by frameCount. The label advances ten percent every five frames (1..4
     * shows 10%, 5..9 shows 20%, and so on up to 40..45 for 90% and 46..50 for 100%) while a
     * walker moves right 2 px per frame. Frame 0 and frames above 50 draw only the tiles.
     */
    private void drawPercent() {
        for (int i = 0; i << 4 < MenuController.screenHeight; ++i) {
            for (int j = 0; j << 4 < MenuController.screenWidth; ++j) {
                Display.drawSprite(j << 4, i << 4, this.titleImages, 4);
            }
        }
        Display.drawSprite(MenuController.screenWidth / 2 - 5, 144, this.titleImages, 7);
        if (GameCanvas.frameCount < 5 && GameCanvas.frameCount > 0) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "10%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 5 && GameCanvas.frameCount < 10) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "20%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 10 && GameCanvas.frameCount < 15) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "30%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 15 && GameCanvas.frameCount < 20) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "40%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 20 && GameCanvas.frameCount < 25) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "50%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 25 && GameCanvas.frameCount < 30) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "60%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 30 && GameCanvas.frameCount < 35) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "70%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 35 && GameCanvas.frameCount < 40) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "80%", 16777215);
            Display.drawSprite(GameCanvas.frameCount << 1, 134, this.titleImages, 5 + GameCanvas.frameCount % 2);
            return;
        }
        if (GameCanvas.frameCount >= 40 && GameCanvas.frameCount < 46) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "90%", 16777215);
            // Frames 40..42 drop the walker 3 px per frame, and frames 42..45 add the four 30 px
            // slices of frame 8, as in the state 1700 intro.
            if (GameCanvas.frameCount == 40) {
                Display.drawSprite(GameCanvas.frameCount << 1, 137, this.titleImages, 5 + GameCanvas.frameCount % 2);
                return;
            }
            if (GameCanvas.frameCount == 41) {
                Display.drawSprite(GameCanvas.frameCount << 1, 140, this.titleImages, 5 + GameCanvas.frameCount % 2);
                return;
            }
            if (GameCanvas.frameCount == 42) {
                Display.drawSprite(GameCanvas.frameCount << 1, 143, this.titleImages, 5 + GameCanvas.frameCount % 2);
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 5, 126, 0, 0, 30, 32, this.titleImages, 8);
                return;
            }
            if (GameCanvas.frameCount == 43) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 5, 126, 30, 0, 60, 32, this.titleImages, 8);
                return;
            }
            if (GameCanvas.frameCount == 44) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 5, 126, 60, 0, 90, 32, this.titleImages, 8);
                return;
            }
            if (GameCanvas.frameCount == 45) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 5, 126, 90, 0, 120, 32, this.titleImages, 8);
                return;
            }
        } else if (GameCanvas.frameCount >= 46 && GameCanvas.frameCount <= 50) {
            GameCanvas.screen.drawString(30, MenuController.screenHeight - 30, "100%", 16777215);
        }
    }

    /**
     * Draws the settings list. n shifts everything horizontally. On screens shorter than 270, n2
     * only chooses the vertical shift (-60 when non-zero, -30 otherwise); on taller screens it is
     * the shift itself. b selects a two-row layout placed 35 px lower, b2 asks the header for its
     * backdrop, b3 allows the bouncing cursor, and b4 decides whether the header frame is drawn at
     * all.
     */
    public final void drawOptions(final int n, final int n2, final boolean b, final boolean b2, final boolean b3, final boolean b4) {
        int n3;
        if (MenuController.screenWidth > 176) {
            n3 = 70;
        } else {
            n3 = 0;
        }
        final int n4 = n;
        int n5 = n2;
        if (b4) {
            this.drawHeaderAt(n4, n5, false, b2);
        }
        final int frameCount = GameCanvas.frameCount;
        if (BitmapFont.extraSpacing != 1 && !b) {
            MenuController.itemCount = 3;
        } else {
            MenuController.itemCount = 2;
        }
        if (MenuController.screenHeight < 270) {
            if (n5 != 0) {
                n5 = -60;
            } else {
                n5 = -30;
            }
        }
        final int n6 = MenuController.itemCount;
        // Worked example for a wide screen with b false: top = 70 + 130 + 20 - 35 = 185, so row i
        // is drawn at 185 + i * (advance + 5) + n5.
        int top = n3 + 130 + 20;
        int n7 = 68;
        if (!b) {
            top = n3 + 130 + 20 - 35;
            n7 = 70;
        }
        final int n8 = BitmapFont.getAdvance(1) + 5;
        // A key index left over from a longer list is reset to the first row, so the highlight
        // always lands on a drawn row.
        if (GameFlow.keyIndex > MenuController.itemCount - 1) {
            GameFlow.keyIndex = 0;
        }
        for (int i = 0; i < n6; ++i) {
            if (GameFlow.keyIndex == i) {
                DeviceInput.drawHighlightBar(MenuController.screenWidth / 2 - n7 - 12 + n4, top + i * n8 + n5, BitmapFont.getAdvance(1) + 4, 163);
            }
            String title = "";
            String s = "";
            // Row 0 shows one of two strings, depending on whether selectedSound is positive. Row
            // 1 shows one of three, depending on whether valueSetting2 is 1, 15 or anything else.
            // Row 2 has no title, and its text is centred across the screen.
            switch (i) {
                case 0: {
                    title = DeviceInput.getTitle(238);
                    if (GameFlow.selectedSound > 0) {
                        s = DeviceInput.getTitle(228);
                        break;
                    }
                    s = DeviceInput.getTitle(230);
                    break;
                }
                case 1: {
                    title = DeviceInput.getTitle(226);
                    if (GameFlow.valueSetting2 == 1) {
                        s = DeviceInput.getTitle(232);
                        break;
                    }
                    if (GameFlow.valueSetting2 == 15) {
                        s = DeviceInput.getTitle(234);
                        break;
                    }
                    s = DeviceInput.getTitle(236);
                    break;
                }
                case 2: {
                    title = "";
                    s = DeviceInput.getText(0);
                    break;
                }
                default:
                    break;
            }
            if (!title.equals("")) {
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title, MenuController.screenWidth / 2 - n7 + n4, top + i * n8 + n5, 20);
            }
            // Values are centred inside a 61 px column that starts 4 px right of the centre. For
            // example, width 240 and 31 px text give 124 + (30 >> 1) = 139, which is then shifted
            // by n + 5.
            final int n11 = MenuController.screenWidth / 2 + 4;
            final int measureText = BitmapFont.measureText(1, s);
            int n12 = n11 + (61 - measureText >> 1);
            if (title.equals("")) {
                n12 = MenuController.screenWidth - measureText >> 1;
            }
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s, n12 + n4 + 5, top + i * n8 + n5, 20);
            if (GameFlow.keyIndex == i) {
                // The selected row uses source x 0..8 of frame 23 for its brackets, other rows use
                // 8..16. Titled rows place the brackets at fixed positions around the value
                // column, while untitled rows hug the text.
                if (!title.equals("")) {
                    GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + n4 + 5, top + i * n8 + 6 + n5, 0, 0, 4, 7, MenuController.menu2Images, 23);
                    GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + 65 + n4 + 5, top + i * n8 + 6 + n5, 4, 0, 8, 7, MenuController.menu2Images, 23);
                } else {
                    GameCanvas.screen.drawClippedSprite(n12 - 6 + n4 + 5, top + i * n8 + 6 + n5, 0, 0, 4, 7, MenuController.menu2Images, 23);
                    GameCanvas.screen.drawClippedSprite(n12 + measureText + 2 + n4 + 5, top + i * n8 + 6 + n5, 4, 0, 8, 7, MenuController.menu2Images, 23);
                }
                // The bouncing cursor sits left of the title column. It is skipped when it would
                // start left of the screen or when b3 is false.
                final int cursorX = MenuController.screenWidth / 2 - n7 - frameCount % 4 - MenuController.menu2Images.frameWidth(0);
                if (cursorX >= 0 && b3) {
                    Display.drawSprite(cursorX + n4, n5 + (top + i * n8) - frameCount % 4 + 4 - MenuController.menu2Images.frameHeight(0), MenuController.menu2Images, 0);
                }
            } else if (!title.equals("")) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + n4 + 5, top + i * n8 + 6 + n5, 8, 0, 12, 7, MenuController.menu2Images, 23);
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + 65 + n4 + 5, top + i * n8 + 6 + n5, 12, 0, 16, 7, MenuController.menu2Images, 23);
            } else {
                GameCanvas.screen.drawClippedSprite(n12 - 6 + n4 + 5, top + i * n8 + 6 + n5, 8, 0, 12, 7, MenuController.menu2Images, 23);
                GameCanvas.screen.drawClippedSprite(n12 + measureText + 2 + n4 + 5, top + i * n8 + 6 + n5, 12, 0, 16, 7, MenuController.menu2Images, 23);
            }
        }
        drawLabel(1, DeviceInput.getText(4));
    }

    /**
     * Fills the screen, then fetches logoImage and patternImage through the library's static
     * a(String) if they are not yet held. It draws logoImage at offsets derived from a() and b(),
     * and repeats patternImage along the top and bottom rows in steps of a().
     */
    private static void drawLogo() {
        GameCanvas.screen.fillBackground(16777215);
        if (MenuController.logoImage == null) {
            // A default instance is stored before the lookup. If the lookup throws, the field is
            // already non-null, so the lookup is not retried on later frames.
            MenuController.logoImage = new org.kwis.msp.lcdui.e();
            try {
                MenuController.logoImage = org.kwis.msp.lcdui.e.a("/logo_small.png");
            } catch (Exception ex) {}
        }
        if (MenuController.patternImage == null) {
            MenuController.patternImage = new org.kwis.msp.lcdui.e();
            try {
                MenuController.patternImage = org.kwis.msp.lcdui.e.a("/logo_pattern.png");
            } catch (Exception ex2) {}
        }
        GameCanvas.currentScreen.drawImage(MenuController.logoImage, MenuController.screenWidth - MenuController.logoImage.a() >> 1, MenuController.screenHeight - MenuController.logoImage.b() >> 1, 0);
        // The count is the screen width divided by patternImage.a(), plus one, so the last copy
        // covers any remainder; for example, 176 / 50 + 1 = 4 copies.
        final int n = MenuController.screenWidth / MenuController.patternImage.a() + 1;
        for (int i = 0; i < n; ++i) {
            GameCanvas.currentScreen.drawImage(MenuController.patternImage, i * MenuController.patternImage.a(), 0, 0);
        }
        for (int j = 0; j < n; ++j) {
            GameCanvas.currentScreen.drawImage(MenuController.patternImage, j * MenuController.patternImage.a(), MenuController.screenHeight - MenuController.patternImage.b(), 0);
        }
    }

    /**
     * Always draws at the origin with page content; b2 decides the backdrop.
     */
    private void drawHeader(final boolean b, final boolean b2) {
        this.drawHeaderAt(0, 0, true, b2);
    }

    /**
     * Draws the framed content panel, optionally over the backdrop and title frame. n shifts it
     * horizontally, and b adds the DeviceInput page 15 px inside the frame. The backdrop branch
     * moves the frame down: n3 is 70 instead of 52, so the top line is at 63 instead of 45 and the
     * bottom line at 167 instead of 149.
     */
    private void drawHeaderAt(final int n, final int n2, final boolean b, final boolean b2) {
        if (b2) {
            this.drawBackdrop();
        }
        int n3 = 52;
        if (b2) {
            // menuY is clamped at 0 before drawing. menuX and menuY come from drawMainMenu and are
            // still -1 if no main menu has been drawn yet.
            if (this.menuY < 0) {
                this.menuY = 0;
            }
            GameCanvas.screen.drawClippedSprite(this.menuX, this.menuY, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
            if (BitmapFont.ready) {
                BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, "DEMO", 2, 0, 0);
            }
            n3 = 70;
        }
        GameCanvas.screen.drawHLine(MenuController.screenWidth / 2 - 76 + n, n3 + 93 - 100, MenuController.screenWidth / 2 + 76, 1135636);
        GameCanvas.screen.drawHLine(MenuController.screenWidth / 2 - 76 + n, n3 + 94 - 100, MenuController.screenWidth / 2 + 76, 1210132);
        GameCanvas.screen.drawHLine(MenuController.screenWidth / 2 - 79 + n, n3 + 196 - 100, MenuController.screenWidth / 2 + 79, 1210132);
        GameCanvas.screen.drawHLine(MenuController.screenWidth / 2 - 79 + n, n3 + 197 - 100, MenuController.screenWidth / 2 + 79, 1135636);
        GameCanvas.screen.drawVLine(MenuController.screenWidth / 2 - 84 + n, n3 + 110 - 100, n3 + 191 - 100, 1135636);
        GameCanvas.screen.drawVLine(MenuController.screenWidth / 2 - 83 + n, n3 + 110 - 100, n3 + 191 - 100, 1210132);
        GameCanvas.screen.drawVLine(MenuController.screenWidth / 2 + 82 + n, n3 + 101 - 100, n3 + 191 - 100, 1210132);
        GameCanvas.screen.drawVLine(MenuController.screenWidth / 2 + 83 + n, n3 + 101 - 100, n3 + 192 - 100, 1135636);
        Display.fillRect(MenuController.screenWidth / 2 - 82 + n, n3 + 95 - 100, 164, 101, 6998840);
        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 84 + n, n3 + 92 - 100, 0, 0, 16, 18, MenuController.menu2Images, 2);
        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + 74 + n, n3 + 93 - 100, 0, 0, 10, 9, MenuController.menu2Images, 3);
        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 84 + n, n3 + 191 - 100, 0, 0, 6, 6, MenuController.menu2Images, 4);
        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 + 77 + n, n3 + 191 - 100, 0, 0, 6, 6, MenuController.menu2Images, 5);
        if (b) {
            DeviceInput.drawPage(GameCanvas.currentScreen.getGraphics(), MenuController.screenWidth / 2 - 82 + 15 + n, n3 + 95 + 15 - 100, 0);
        }
    }

    /**
     * Draws a vertical menu. n picks the item set (100, 200 or 1300), its row count n4 and the
     * selected index n3. Rows stack upwards from the bottom, so item n4 sits lowest and item 1 at
     * the top. The title frame, the ladder on the left and the bouncing cursor are all placed from
     * the same row metrics.
     */
    private void drawMainMenu(final int n) {
        final Graphics graphics = GameCanvas.currentScreen.getGraphics();
        // An unknown n leaves n4 and n3 at -1, so no rows or ladder rungs are drawn.
        int n4 = -1;
        int n3 = -1;
        switch (n) {
            case 100:
                n3 = GameFlow.selectedOption;
                // Menu 100 has five rows when BitmapFont.localeTag is set and four otherwise, in
                // which case item 5 is not drawn.
                if (BitmapFont.localeTag != null) {
                    n4 = 5;
                    break;
                }
                n4 = 4;
                break;
            case 200:
                n3 = GameFlow.selectedMenuItem;
                n4 = 5;
                break;
            case 1300:
                n3 = GameFlow.flowOptionIndex;
                n4 = 2;
                break;
            default: {
                new StringBuffer().append("DrawMainSelect unknown menu=").append(n).toString();
                break;
            }
        }
        this.selectedIndex = n4;
        final int frameHeight = this.menuImages.frameHeight(27);
        // n6 is the top of the ladder: the bottom edge minus 18, minus half a row, minus cap frame
        // 28 and n4 rows. menuY centres title frame 30 in the space above it and is computed only
        // once; for example, n6 = 180 and a 60 px frame give (180 - 60) >> 1 = 60.
        final int n5 = MenuController.screenHeight - 18 - (frameHeight >> 1);
        final int n6 = n5 - this.menuImages.frameHeight(28) - n4 * frameHeight;
        this.drawBackdrop();
        if (this.menuX == -1) {
            this.menuX = MenuController.screenWidth - this.menuImages.frameWidth(30) >> 1;
        }
        if (this.menuY == -1) {
            this.menuY = n6 - this.menuImages.frameHeight(30) >> 1;
        }
        if (this.menuY < 0) {
            this.menuY = 0;
        }
        GameCanvas.screen.drawClippedSprite(this.menuX, this.menuY, 0, 0, this.menuImages.frameWidth(30), this.menuImages.frameHeight(30), this.menuImages, 30);
        if (BitmapFont.ready) {
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, "DEMO", 2, 0, 0);
        }
        final int frameWidth = this.menuImages.frameWidth(37);
        // Side decoration frame 35 is centred between the right edge of the arrow column and the
        // screen edge. It is skipped if it would overflow the width.
        final int n8 = (MenuController.screenWidth >> 1) + (frameWidth >> 1);
        final int n9 = MenuController.screenWidth - n8 - this.menuImages.frameWidth(35) >> 1;
        if (n8 + n9 + this.menuImages.frameWidth(35) <= MenuController.screenWidth) {
            Display.drawSprite(n8 + n9, MenuController.screenHeight - 106, this.menuImages, 35);
        }
        final int frameWidth2 = this.menuImages.frameWidth(27);
        final int n10 = (MenuController.screenWidth - this.menuImages.frameWidth(39) >> 1) - frameWidth2 + 1;
        int index = MenuController.screenHeight - this.menuImages.frameHeight(39);
        // The ladder has n4 + 1 rungs of frame 27 drawn upwards from the bottom, with cap frame 28
        // on the last rung.
        for (int i = 0; i < n4 + 1; ++i) {
            GameCanvas.screen.drawClippedSprite(n10, index, 0, 0, frameWidth2, frameHeight, this.menuImages, 27);
            index -= frameHeight;
        }
        GameCanvas.screen.drawClippedSprite((MenuController.screenWidth - this.menuImages.frameWidth(39) >> 1) - frameWidth2, index + frameHeight - this.menuImages.frameHeight(28), 0, 0, 11, 7, this.menuImages, 28);
        final int frameHeight2 = this.menuImages.frameHeight(39);
        final int frameWidth3 = this.menuImages.frameWidth(39);
        final int n11 = MenuController.screenWidth - frameWidth3 >> 1;
        int n12 = MenuController.screenHeight - 18 - frameHeight2;
        int n13 = n4;
        String title = "";
        final int n14 = GameCanvas.frameCount % 4;
        // Rows are spaced by their own height plus 5 px, or plus 3 px on screens shorter than 250.
        int n15 = 5;
        if (MenuController.screenHeight < 250) {
            n15 = 3;
        }
        // Each row draws the highlighted arrow (mode 1) when its number equals the selection and
        // the plain arrow (mode 3) otherwise, then its title centred on the row.
        for (int j = 0; j < n4; ++j) {
            if (n3 == n13) {
                this.drawArrow(n11, n12, 1);
            } else {
                this.drawArrow(n11, n12, 3);
            }
            switch (n) {
                case 100:
                    switch (n13) {
                        case 1:
                            title = DeviceInput.getTitle(187);
                            break;
                        case 2:
                            title = DeviceInput.getTitle(189);
                            break;
                        case 3:
                            title = DeviceInput.getTitle(188);
                            break;
                        case 4:
                            title = DeviceInput.getText(3);
                            break;
                        case 5:
                            title = DeviceInput.getText(11);
                            break;
                        default:
                            break;
                    }
                    break;
                case 200:
                    switch (n13) {
                        case 1:
                            title = DeviceInput.getTitle(193);
                            break;
                        case 2:
                            title = DeviceInput.getTitle(195);
                            break;
                        case 3:
                            title = DeviceInput.getTitle(194);
                            break;
                        case 4:
                            title = DeviceInput.getTitle(196);
                            break;
                        case 5:
                            title = DeviceInput.getTitle(197);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1300:
                    switch (n13) {
                        case 1:
                            title = DeviceInput.getTitle(158);
                            break;
                        case 2:
                            title = DeviceInput.getTitle(213);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // For the ru locale, text is drawn 2 px lower inside the row.
            if (BitmapFont.locales[BitmapFont.localeIndex].toLowerCase().equals("ru")) {
                BitmapFont.drawText(graphics, 1, title, MenuController.screenWidth - BitmapFont.measureText(1, title) >> 1, n12 + 2 + (frameHeight2 - BitmapFont.getAdvance(1) >> 1), 0);
            } else {
                BitmapFont.drawText(graphics, 1, title, MenuController.screenWidth - BitmapFont.measureText(1, title) >> 1, n12 + (frameHeight2 - BitmapFont.getAdvance(1) >> 1), 0);
            }
            n12 -= frameHeight2 + n15;
            --n13;
        }
        // The cursor y is the bottom row moved up (n4 - n3) row pitches, which is the selected
        // item's row; for example, n4 = 5 and n3 = 2 move it up three rows. The cursor is skipped
        // when its x would be negative.
        final int n16 = MenuController.screenHeight - 18 - frameHeight2 - (n4 - n3) * (frameHeight2 + n15);
        if (n11 + 15 + n14 - MenuController.menu2Images.frameWidth(0) >= 0) {
            GameCanvas.screen.drawClippedSprite(n11 + 15 + n14 - MenuController.menu2Images.frameWidth(0), n16 + n14 - MenuController.menu2Images.frameHeight(0), 0, 0, 27, 21, MenuController.menu2Images, 0);
        }
        // Menu 100 has its own right label; menus 200 and 1300 share the default pair.
        switch (n) {
            case 100:
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getTitle(192));
                return;
            case 200:
            case 1300:
                drawLabel(0, DeviceInput.getText(1));
                drawLabel(1, DeviceInput.getText(4));
                break;
            default:
                break;
        }
    }

    /**
     * Framed box at (n, n2) with an n3 by n4 inner fill starting 2 px in. The edges are doubled
     * lines, with the right pair at n + n3 + 2 and + 3. The corners are frames 2..5 of
     * menu2Images, positioned by their own frame sizes.
     */
    private static void drawTitleBox(final int n, final int n2, final int n3, final int n4) {
        Display.fillRect(n + 5, n2, n3 - 6, 1, 1135636);
        Display.fillRect(n + 5, n2 + 1, n3 - 6, 1, 1210132);
        GameCanvas.screen.drawVLine(n, n2 + 6, n2 + n4 - 3, 1135636);
        GameCanvas.screen.drawVLine(n + 1, n2 + 6, n2 + n4 - 3, 1210132);
        GameCanvas.screen.drawVLine(n + 2 + n3 + 1, n2 + 6, n2 + n4 - 3, 1135636);
        GameCanvas.screen.drawVLine(n + 2 + n3, n2 + 6, n2 + n4 - 3, 1210132);
        GameCanvas.screen.drawHLine(n + 5, n2 + n4 + 2, n + 5 + n3 - 6, 1210132);
        GameCanvas.screen.drawHLine(n + 5, n2 + n4 + 2 + 1, n + 5 + n3 - 6, 1135636);
        Display.fillRect(n + 2, n2 + 2, n3, n4, 6998840);
        Display.drawSprite(n, n2 - 1, MenuController.menu2Images, 2);
        Display.drawSprite(n + 2 + n3 + 2 - MenuController.menu2Images.frameWidth(3), n2, MenuController.menu2Images, 3);
        Display.drawSprite(n, n2 + n4 + 4 - MenuController.menu2Images.frameHeight(4), MenuController.menu2Images, 4);
        Display.drawSprite(n + n3 + 4 - MenuController.menu2Images.frameWidth(5), n2 + n4 + 4 - MenuController.menu2Images.frameHeight(5), MenuController.menu2Images, 5);
    }

    /**
     * Draws the six-slot item screen. b true reads boughtFlags and priceTable and labels the view
     * with special string 25/0; b false reads ownedFlags and costTable with 25/1.
     * GameFlow.itemIndex picks the highlighted slot and the values shown.
     */
    private void drawSettingsScreen(final boolean b) {
        int height = 0;
        // Screens shorter than 275 raise the title box and the band by 20 px; the slot grid uses
        // fixed y values and does not move.
        if (MenuController.screenHeight < 275) {
            height = -20;
        }
        final int n = 71;
        final int n2 = 109;
        final int n3 = 62 + height;
        final int n4 = 2;
        this.drawBackground(13543548);
        drawTopBar();
        int n5;
        int n6;
        if (MenuController.screenWidth > 176) {
            n5 = 16;
            n6 = 25;
        } else {
            n5 = 0;
            n6 = 0;
        }
        Display.drawSprite(MenuController.screenWidth / 2 + 27, n3 - 7, this.menuImages, 35);
        drawTitleBox(n4, n3, n2, n);
        GameCanvas.screen.drawHLine(0, n3 + 86 + n6 + 10 - 7, MenuController.screenWidth, 16643940);
        Display.fillRect(0, n3 + 87 + n6 + 10 - 7, MenuController.screenWidth, 2, 16777215);
        Display.fillRect(0, n3 + 89 + n6 + 10 - 7, MenuController.screenWidth, n5 + 54, 16243563);
        Display.fillRect(0, n3 + 143 + n6 + n5 + 10 - 7, MenuController.screenWidth, 2, 11965203);
        final String title = DeviceInput.getTitle(196);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title, MenuController.screenWidth - BitmapFont.measureText(1, title) >> 1, DeviceInput.scaleWidth(8), 0);
        Display.drawSprite(MenuController.screenWidth / 2 + 30 + 20 + 3, n3 - 14 + n5, this.menuImages, 69);
        // Stat captions and values sit in two columns at one third and two thirds of the width,
        // with captions at y 145 and 168 and values at 157 and 180.
        final int column = MenuController.screenWidth / 3;
        final String title2 = DeviceInput.getTitle(199);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title2, column - (BitmapFont.measureText(1, title2) >> 1), 145, 0);
        final String title3 = DeviceInput.getTitle(201);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title3, column - (BitmapFont.measureText(1, title3) >> 1), 168, 0);
        final String title4 = DeviceInput.getTitle(200);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title4, column * 2 - (BitmapFont.measureText(1, title4) >> 1), 145, 0);
        final String title5 = DeviceInput.getTitle(202);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, title5, column * 2 - (BitmapFont.measureText(1, title5) >> 1), 168, 0);
        String specialString;
        if (b) {
            specialString = DeviceInput.getSpecialString(25, 0);
        } else {
            specialString = DeviceInput.getSpecialString(25, 1);
        }
        Display.drawSprite(n4, 20, MenuController.menu2Images, 1);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, specialString, n4 + (MenuController.menu2Images.frameWidth(1) - BitmapFont.measureText(1, specialString) >> 1), 62 + (MenuController.menu2Images.frameHeight(1) - BitmapFont.getAdvance(1) >> 1) + 2 - 42, 0);
        // Slots 0..2 form the top row at y 49 and slots 3..5 the bottom row at y 84, 33 px apart.
        // A zero flag draws frame 52 with the slot's picture (a slice of frame 12 when b is true,
        // frame 14 otherwise); any other value draws frame 53 alone.
        for (int i = 0; i < 3; ++i) {
            boolean b2 = false;
            if (b) {
                if (GameCanvas.menu.boughtFlags[i] == 0) {
                    b2 = true;
                }
            } else if (GameCanvas.menu.ownedFlags[i] == 0) {
                b2 = true;
            }
            if (b2) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 70 + i * 33, 49, 0, 0, 26, 26, this.menuImages, 52);
                if (b) {
                    if (i == 0) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + i * 33, 54, 0, 0, 24, 16, this.menuImages, 12);
                    } else if (i == 1) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + i * 33, 54, 24, 0, 47, 16, this.menuImages, 12);
                    } else {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + i * 33, 54, 49, 0, 72, 16, this.menuImages, 12);
                    }
                } else {
                    Display.drawSprite(MenuController.screenWidth / 2 - 68 + i * 33, 51, this.menuImages, 14);
                }
            } else {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 70 + i * 33, 49, 0, 0, 30, 30, this.menuImages, 53);
            }
        }
        for (int j = 0; j < 3; ++j) {
            boolean b3 = false;
            if (b) {
                if (GameCanvas.menu.boughtFlags[j + 3] == 0) {
                    b3 = true;
                }
            } else if (GameCanvas.menu.ownedFlags[j + 3] == 0) {
                b3 = true;
            }
            if (b3) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 70 + j * 33, 84, 0, 0, 26, 26, this.menuImages, 52);
                if (b) {
                    if (j == 0) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + j * 33, 91, 73, 0, 96, 16, this.menuImages, 12);
                    } else if (j == 1) {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + j * 33, 91, 97, 0, 121, 16, this.menuImages, 12);
                    } else {
                        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 68 + j * 33, 91, 122, 0, 146, 16, this.menuImages, 12);
                    }
                } else {
                    Display.drawSprite(MenuController.screenWidth / 2 - 68 + j * 33, 86, this.menuImages, 14);
                }
            } else {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 70 + j * 33, 84, 0, 0, 26, 26, this.menuImages, 53);
            }
        }
        // Four corner brackets surround the highlighted slot and move outward with pulse 0..3. The
        // column is itemIndex % 3, and the row depends on whether itemIndex < 3; for example,
        // itemIndex 4 is column 1, so the left brackets start at width/2 - 43.
        final int pulse = GameCanvas.frameCount % 4;
        if (GameFlow.itemIndex < 3) {
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 76 + GameFlow.itemIndex % 3 * 33 + pulse, pulse + 62 + 25 - 42, 0, 0, 8, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 46 + GameFlow.itemIndex % 3 * 33 - pulse, pulse + 62 + 25 - 42, 8, 0, 16, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 76 + GameFlow.itemIndex % 3 * 33 + pulse, 90 - pulse + 25 - 42, 16, 0, 24, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 46 + GameFlow.itemIndex % 3 * 33 - pulse, 90 - pulse + 25 - 42, 24, 0, 32, 8, this.menuImages, 16);
        } else {
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 76 + GameFlow.itemIndex % 3 * 33 + pulse, pulse + 96 + 25 - 42, 0, 0, 8, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 46 + GameFlow.itemIndex % 3 * 33 - pulse, pulse + 96 + 25 - 42, 8, 0, 16, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 76 + GameFlow.itemIndex % 3 * 33 + pulse, 124 - pulse + 25 - 42, 16, 0, 24, 8, this.menuImages, 16);
            GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 46 + GameFlow.itemIndex % 3 * 33 - pulse, 124 - pulse + 25 - 42, 24, 0, 32, 8, this.menuImages, 16);
        }
        int statTopLeft = 0;
        int statTopRight = 0;
        int statBottomLeft = 0;
        int statBottomRight = 0;
        String s = "";
        // In the owned view, each item whose flag is zero also gets its icon slice from frame 15
        // on top of the slot.
        if (!b) {
            if (GameCanvas.menu.ownedFlags[0] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 70 - 2, 46, 0, 0, 12, 14, this.menuImages, 15);
            }
            if (GameCanvas.menu.ownedFlags[1] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 60 + 33 - 2, 54, 13, 0, 22, 14, this.menuImages, 15);
            }
            if (GameCanvas.menu.ownedFlags[2] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 61 + 66 - 2, 55, 22, 0, 34, 14, this.menuImages, 15);
            }
            if (GameCanvas.menu.ownedFlags[3] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 61 - 2, 88, 34, 0, 45, 14, this.menuImages, 15);
            }
            if (GameCanvas.menu.ownedFlags[4] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 62 + 33 - 2, 89, 45, 0, 58, 14, this.menuImages, 15);
            }
            if (GameCanvas.menu.ownedFlags[5] == 0) {
                GameCanvas.screen.drawClippedSprite(MenuController.screenWidth / 2 - 62 + 66 - 2, 88, 58, 0, 71, 14, this.menuImages, 15);
            }
            // Each item index has a fixed set of four stat values and a label, and the sets differ
            // between the two views. An index outside 0..5 leaves zeros and an empty label.
            if (GameFlow.itemIndex == 0) {
                statTopLeft = 0;
                statTopRight = 5;
                statBottomLeft = 0;
                statBottomRight = 0;
                s = DeviceInput.getLabel(72);
            } else if (GameFlow.itemIndex == 1) {
                statTopLeft = 0;
                statTopRight = 10;
                statBottomLeft = 5;
                statBottomRight = 0;
                s = DeviceInput.getLabel(73);
            } else if (GameFlow.itemIndex == 2) {
                statTopLeft = 5;
                statTopRight = -10;
                statBottomLeft = 10;
                statBottomRight = -10;
                s = DeviceInput.getLabel(75);
            } else if (GameFlow.itemIndex == 3) {
                statTopLeft = -5;
                statTopRight = 10;
                statBottomLeft = 10;
                statBottomRight = -10;
                s = DeviceInput.getLabel(74);
            } else if (GameFlow.itemIndex == 4) {
                statTopLeft = 5;
                statTopRight = 10;
                statBottomLeft = -5;
                statBottomRight = 10;
                s = DeviceInput.getLabel(28);
            } else if (GameFlow.itemIndex == 5) {
                statTopLeft = 5;
                statTopRight = -5;
                statBottomLeft = 10;
                statBottomRight = -10;
                s = DeviceInput.getLabel(76);
            }
        } else if (GameFlow.itemIndex == 0) {
            statTopLeft = 0;
            statTopRight = 0;
            statBottomLeft = 0;
            statBottomRight = 0;
            s = DeviceInput.getLabel(72);
        } else if (GameFlow.itemIndex == 1) {
            statTopLeft = -5;
            statTopRight = 0;
            statBottomLeft = 10;
            statBottomRight = 0;
            s = DeviceInput.getLabel(73);
        } else if (GameFlow.itemIndex == 2) {
            statTopLeft = 5;
            statTopRight = -5;
            statBottomLeft = 5;
            statBottomRight = 5;
            s = DeviceInput.getLabel(75);
        } else if (GameFlow.itemIndex == 3) {
            statTopLeft = 0;
            statTopRight = 15;
            statBottomLeft = 5;
            statBottomRight = 0;
            s = DeviceInput.getLabel(74);
        } else if (GameFlow.itemIndex == 4) {
            statTopLeft = -5;
            statTopRight = 5;
            statBottomLeft = 0;
            statBottomRight = 10;
            s = DeviceInput.getLabel(28);
        } else if (GameFlow.itemIndex == 5) {
            statTopLeft = 10;
            statTopRight = -10;
            statBottomLeft = 5;
            statBottomRight = -5;
            s = DeviceInput.getLabel(76);
        }
        // The number beside the label is the price in the bought view and the cost otherwise,
        // drawn 10 px after the label text.
        int n9;
        if (b) {
            n9 = GameFlow.priceTable[GameFlow.itemIndex];
        } else {
            n9 = GameFlow.costTable[GameFlow.itemIndex];
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s, 5, 132, 0);
        Math.abs(n9);
        final int priceX = BitmapFont.measureText(1, s) + 10;
        ShotView.drawNumber(priceX, 134, n9, 6, 7);
        ShotView.drawNumber(column, 157, statTopLeft, 7, 2);
        ShotView.drawNumber(column, 180, statBottomLeft, 7, 2);
        ShotView.drawNumber(column << 1, 157, statTopRight, 7, 2);
        ShotView.drawNumber(column << 1, 180, statBottomRight, 7, 2);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getTitle(101) + " " + GameData.points, 5, 119, 0);
        // A message overlay follows when either flag is set. alreadyOwned is checked last, so its
        // text wins if both flags are set. The text is wrapped to 130 px and centred vertically:
        // one line goes at the middle, otherwise the first two lines go half a line above and
        // below, and any further lines are not drawn.
        if (GameFlow.notEnoughPoints || GameFlow.alreadyOwned) {
            ShotView.drawMenuFrame();
            if (GameFlow.notEnoughPoints) {
                specialString = DeviceInput.getTitle(99);
            }
            if (GameFlow.alreadyOwned) {
                specialString = DeviceInput.getTitle(100);
            }
            final String[] wrapText = DeviceInput.wrapText(specialString, 130, 1);
            final int n10 = MenuController.screenHeight - BitmapFont.getAdvance(1) >> 1;
            if (wrapText.length == 1) {
                GameCanvas.screen.drawCenteredString(n10, specialString, 255);
                return;
            }
            final int n11 = BitmapFont.getAdvance(1) >> 1;
            GameCanvas.screen.drawCenteredString(n10 - n11, wrapText[0], 255);
            GameCanvas.screen.drawCenteredString(n10 + n11, wrapText[1], 255);
        }
    }

    /**
     * Draws the striped sky, decorative strips from frames 33 and 34, and footer frame 31. Wide
     * screens scale the stripe offsets with a factor of 2 (the first stripe lands at 2 + 4 = 6)
     * and shift the strips 20 px right and 16 px down.
     */
    private void drawBackdrop() {
        int screenWidth;
        if (MenuController.screenWidth > 176) {
            screenWidth = 2;
        } else {
            screenWidth = 0;
        }
        Display.fillRect(0, 0, MenuController.screenWidth, MenuController.screenHeight, 12841463);
        Display.fillRect(0, 2 + (screenWidth << 1), MenuController.screenWidth, 1, 10610930);
        Display.fillRect(0, 11 + screenWidth * 3, MenuController.screenWidth, 3, 10610930);
        Display.fillRect(0, 16 + (screenWidth << 2), MenuController.screenWidth, 1, 10610930);
        Display.fillRect(0, 19 + screenWidth * 5, MenuController.screenWidth, 3, 10610930);
        Display.fillRect(0, 26 + screenWidth * 6, MenuController.screenWidth, 1, 10610930);
        Display.fillRect(0, 28 + screenWidth * 7, MenuController.screenWidth, 1, 10610930);
        int n2;
        int n;
        if (MenuController.screenWidth > 176) {
            n2 = 20;
            n = 16;
        } else {
            n2 = 0;
            n = 0;
        }
        Display.drawSprite(0, n + 35, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 105, n + 32, 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(54, n + 39, 0, 0, 68, 4, this.menuImages, 34);
        GameCanvas.screen.drawClippedSprite(0, 50 + (n << 1), 2, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 68, n + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 105, n + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(135 + (n2 << 1), n + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(0, n + 58, 33, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 35, n + 58, 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 70, 68 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(137 + (n2 << 1), 68 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 3, 76 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 96, 76 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 35, 82 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(n2 + 137, 82 + (n << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameCanvas.screen.drawClippedSprite(0, 94 + n * 3, 5, 0, 68, 4, this.menuImages, 34);
        GameCanvas.screen.drawClippedSprite(n2 + 63, 94 + n * 3, 0, 0, 68, 4, this.menuImages, 34);
        GameCanvas.screen.drawClippedSprite(130 + (n2 << 1), 94 + n * 3, 0, 0, 68, 4, this.menuImages, 34);
        // footerHeight is refreshed here so the footer is pinned to the bottom whatever the
        // frame's height; paint's header cases may overwrite it afterwards.
        this.footerHeight = this.menuImages.frameHeight(31);
        Display.drawSprite(0, MenuController.screenHeight - this.footerHeight, this.menuImages, 31);
    }

    /**
     * Mode 1 draws the highlighted row frame 37 and mode 3 the plain frame 39, both clipped from
     * source x 1; any other mode draws nothing.
     */
    private void drawArrow(final int n, final int n2, final int n3) {
        if (n3 == 1) {
            GameCanvas.screen.drawClippedSprite(n, n2, 1, 0, this.menuImages.frameWidth(37), this.menuImages.frameHeight(37), this.menuImages, 37);
            return;
        }
        if (n3 == 3) {
            GameCanvas.screen.drawClippedSprite(n, n2, 1, 0, this.menuImages.frameWidth(39), this.menuImages.frameHeight(39), this.menuImages, 39);
            return;
        }
        new StringBuffer().append("DrawArrow: wrong mode=").append(n3).toString();
    }

    /**
     * Draws the selection screen with a stats card and two scrolling item rows. b true advances
     * the side-arrow wobble and stores it in selectedItem, while b false reuses the stored value.
     * GameFlow.cursorMode picks the animated control: 0 for the side arrows, 1 for the first row,
     * 2 for the second row. A control that is not animated uses its still frame with no pulse.
     */
    private void drawListPanels(final boolean b) {
        // Rows start 70 px down on normal screens and 56 px on screens under 200 tall, and wide
        // screens add another 48 (n * 3).
        int height = 70;
        if (MenuController.screenHeight < 200) {
            height = 56;
        }
        int n;
        if (MenuController.screenWidth > 176) {
            n = 16;
        } else {
            n = 0;
        }
        int n13;
        if (b) {
            n13 = GameCanvas.frameCount % 5;
            this.selectedItem = n13;
        } else {
            n13 = this.selectedItem;
        }
        this.drawBackground(4083475);
        if (MenuController.screenHeight > 200) {
            drawTopBar();
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getString(168, 1), MenuController.screenWidth - BitmapFont.measureText(1, DeviceInput.getString(168, 1)) >> 1, DeviceInput.scaleWidth(8), 0);
        // On short screens the top bar is skipped, and the card moves up from scaled y 35 to 12,
        // plus 2n on wide screens in both cases.
        if (MenuController.screenHeight < 200) {
            this.drawButton(MenuController.screenWidth / 2 - 74, DeviceInput.scaleWidth(12 + (n << 1)), GameFlow.cursorColumn);
        } else {
            this.drawButton(MenuController.screenWidth / 2 - 74, DeviceInput.scaleWidth(35 + (n << 1)), GameFlow.cursorColumn);
        }
        int n2;
        if (GameFlow.cursorMode != 0) {
            n2 = 1;
            n13 = 0;
        } else {
            n2 = 13;
        }
        // Side arrows at scaled y 87, pulled inwards by the wobble.
        GameCanvas.screen.drawClippedSprite(4 - n13, DeviceInput.scaleWidth(87), 0, 0, 8, 11, this.menuImages, n2);
        GameCanvas.screen.drawClippedSprite(MenuController.screenWidth - (this.menuImages.frameWidth(n2) >> 1) - 4 + n13, DeviceInput.scaleWidth(87), 8, 0, 16, 11, this.menuImages, n2);

        // first row: items bought
        drawTabBackground(0, height + 51 + n * 3, 31);
        // The cursor index for this row is GameFlow.cursorRow, which also gives the tab button its
        // colour and label.
        final int cursorRow = GameFlow.cursorRow;
        final int n6 = height + 51 + n * 3;
        int pulse = GameCanvas.frameCount % 4;
        this.drawTabButton(0, n6, cursorRow);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getSpecialString(25, 0), 3 + (this.itemWidth - BitmapFont.measureText(1, DeviceInput.getSpecialString(25, 0)) >> 1), n6 + 4, 0);
        // n7 is the x of the first item, just past the tab button. Items are 29 px apart, and the
        // visible count is the space left divided by a sixth of frame 12's width plus 2, capped at
        // 6. For example, itemWidth 65 gives n7 = 81, and with a width of 176 and a 146 px frame,
        // (176 - 92 + 2) / 26 = 3 items.
        int n7 = this.itemWidth + 6 + 11 + 2 - 3;
        final int frameWidth = this.menuImages.frameWidth(12);
        final int n8 = frameWidth / 6 + 2;
        int n9 = (MenuController.screenWidth - (n7 + 8 + 3) + 2) / n8;
        if (n9 > 6) {
            n9 = 6;
        }
        int n10 = 0;
        // Windowed scrolling: a move right advances the cursor's slot, and once the slot would
        // pass the last visible one, the window shifts so the cursor is the last item shown. A
        // move left mirrors this and makes the cursor the first item shown. Any change of index
        // counts as one step. For example, with 3 visible and the cursor going from 2 to 3, slot 3
        // exceeds 2, so the slot becomes 2 and listFirst1 = 3 + 1 - 3 = 1.
        if (this.lastListSel1 != cursorRow) {
            if (this.lastListSel1 < cursorRow) {
                ++this.listScroll1;
                if (this.listScroll1 > n9 - 1) {
                    this.listScroll1 = n9 - 1;
                    this.listFirst1 = cursorRow + 1 - n9;
                }
            } else {
                --this.listScroll1;
                if (this.listScroll1 < 0) {
                    this.listScroll1 = 0;
                    this.listFirst1 = cursorRow + 1 - 1;
                    if (this.listFirst1 < 0) {
                        this.listFirst1 = 0;
                    }
                }
            }
        }
        this.lastListSel1 = cursorRow;
        // Draws listFirst1 up to listFirst1 + n9 - 1, so that range must stay within boughtFlags.
        // A zero flag draws placeholder frame 25; otherwise a slice of frame 12 is chosen by
        // index.
        for (int i = this.listFirst1; i < n9 + this.listFirst1; ++i) {
            if (GameCanvas.menu.boughtFlags[i] == 0) {
                Display.drawSprite(n7 + 0 + n10 * 29, n6 + 10, this.menuImages, 25);
            } else if (i == 0) {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + (n10 << 5), n6 + 10, 0, 0, 24, 16, this.menuImages, 12);
            } else if (i == 1) {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + n10 * 29, n6 + 10, 24, 0, 49, 16, this.menuImages, 12);
            } else if (i == 2) {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + n10 * 29, n6 + 10, 49, 0, 73, 16, this.menuImages, 12);
            } else if (i == 3) {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + n10 * 29, n6 + 10, 73, 0, 97, 16, this.menuImages, 12);
            } else if (i == 4) {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + n10 * 29, n6 + 10, 97, 0, 122, 16, this.menuImages, 12);
            } else {
                GameCanvas.screen.drawClippedSprite(n7 + 0 + n10 * 29, n6 + 10, 122, 0, 146, 16, this.menuImages, 12);
            }
            ++n10;
        }
        int n11;
        int n12;
        if (GameFlow.cursorMode != 1) {
            n11 = 16;
            n12 = 1;
            pulse = 0;
        } else {
            n11 = 9;
            n12 = 13;
        }
        n7 -= 4;
        // Four corner brackets surround the cursor's visible position and spread by pulse when
        // this row is active.
        GameCanvas.screen.drawClippedSprite(n7 + 0 + (cursorRow - this.listFirst1) * 29 - pulse, n6 + 1 - pulse, 0, 0, 8, 8, this.menuImages, n11);
        GameCanvas.screen.drawClippedSprite(n7 + 0 + 24 + (cursorRow - this.listFirst1) * 29 + pulse, n6 + 1 - pulse, 8, 0, 16, 8, this.menuImages, n11);
        GameCanvas.screen.drawClippedSprite(n7 + 0 + (cursorRow - this.listFirst1) * 29 - pulse, n6 + 25 + pulse, 16, 0, 24, 8, this.menuImages, n11);
        GameCanvas.screen.drawClippedSprite(n7 + 0 + 24 + (cursorRow - this.listFirst1) * 29 + pulse, n6 + 25 + pulse, 24, 0, 32, 8, this.menuImages, n11);
        final int arrowY = (this.menuImages.frameHeight(12) - this.menuImages.frameHeight(n12) >> 1) + 10 - 1;
        n7 += 8;
        // The right arrow shows while listFirst1 < 6 - n9, meaning items remain beyond the window
        // out of six. The left arrow shows while listFirst1 > 0.
        if (this.listFirst1 < 6 - n9) {
            GameCanvas.screen.drawClippedSprite(n7 + 0 + n8 * n9 + pulse + 1, n6 + arrowY, 8, 0, 16, 11, this.menuImages, n12);
        }
        n7 -= 6;
        if (this.listFirst1 > 0) {
            GameCanvas.screen.drawClippedSprite(n7 + 0 - (this.menuImages.frameWidth(n12) >> 1) - pulse - 1, n6 + arrowY, 0, 0, 8, 11, this.menuImages, n12);
        }

        // second row: items owned
        drawTabBackground(0, height + 87 + n * 3, 31);
        // The cursor index is GameFlow.screenId, which also colours the tab. The layout matches
        // the first row but starts 1 px further left and 36 px lower.
        final int screenId = GameFlow.screenId;
        final int top2 = height + 87 + n * 3;
        int pulse2 = GameCanvas.frameCount % 4;
        this.drawTabButton(0, top2, screenId);
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, DeviceInput.getSpecialString(25, 1), 3 + (this.itemWidth - BitmapFont.measureText(1, DeviceInput.getSpecialString(25, 1)) >> 1), top2 + 4, 0);
        int n14 = this.itemWidth + 6 + 11 + 2 - 4;
        final int frameWidth2 = this.menuImages.frameWidth(12);
        final int n15 = frameWidth2 / 6 + 2;
        int n16 = (MenuController.screenWidth - (n14 + 8 + 3) + 2) / n15;
        if (n16 > 6) {
            n16 = 6;
        }
        int n17 = 0;
        if (this.lastListSel2 != screenId) {
            if (this.lastListSel2 < screenId) {
                ++this.listScroll2;
                if (this.listScroll2 > n16 - 1) {
                    this.listScroll2 = n16 - 1;
                    this.listFirst2 = screenId + 1 - n16;
                }
            } else {
                --this.listScroll2;
                if (this.listScroll2 < 0) {
                    this.listScroll2 = 0;
                    this.listFirst2 = screenId + 1 - 1;
                    if (this.listFirst2 < 0) {
                        this.listFirst2 = 0;
                    }
                }
            }
        }
        this.lastListSel2 = screenId;
        for (int j = this.listFirst2; j < n16 + this.listFirst2; ++j) {
            // A zero flag draws placeholder frame 26. Otherwise backing frame 14 is drawn with a
            // per-item slice of frame 15, nudged by a few pixels per item.
            if (GameCanvas.menu.ownedFlags[j] == 0) {
                Display.drawSprite(n14 + 0 + 2 + n17 * 29, top2 + 7, this.menuImages, 26);
            } else {
                Display.drawSprite(n14 + 0 + 2 + n17 * 29, top2 + 7, this.menuImages, 14);
                switch (j) {
                    case 0: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 6, top2 + 9, 0, 0, 13, 15, this.menuImages, 15);
                        break;
                    }
                    case 1: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 8, top2 + 9, 13, 0, 22, 15, this.menuImages, 15);
                        break;
                    }
                    case 2: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 7, top2 + 10, 22, 0, 34, 15, this.menuImages, 15);
                        break;
                    }
                    case 3: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 7, top2 + 9, 34, 0, 45, 15, this.menuImages, 15);
                        break;
                    }
                    case 4: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 6, top2 + 10, 45, 0, 58, 15, this.menuImages, 15);
                        break;
                    }
                    case 5: {
                        GameCanvas.screen.drawClippedSprite(n14 + 0 + n17 * 29 + 6, top2 + 9, 58, 0, 71, 15, this.menuImages, 15);
                        break;
                    }
                    default:
                        break;
                }
            }
            ++n17;
        }
        int n18;
        int n19;
        if (GameFlow.cursorMode != 2) {
            n18 = 16;
            n19 = 1;
            pulse2 = 0;
        } else {
            n18 = 9;
            n19 = 13;
        }
        n14 -= 4;
        GameCanvas.screen.drawClippedSprite(n14 + 0 + (screenId - this.listFirst2) * 29 - pulse2, top2 + 1 - pulse2, 0, 0, 8, 8, this.menuImages, n18);
        GameCanvas.screen.drawClippedSprite(n14 + 0 + 24 + (screenId - this.listFirst2) * 29 + pulse2, top2 + 1 - pulse2, 8, 0, 16, 8, this.menuImages, n18);
        GameCanvas.screen.drawClippedSprite(n14 + 0 + (screenId - this.listFirst2) * 29 - pulse2, top2 + 25 + pulse2, 16, 0, 24, 8, this.menuImages, n18);
        GameCanvas.screen.drawClippedSprite(n14 + 0 + 24 + (screenId - this.listFirst2) * 29 + pulse2, top2 + 25 + pulse2, 24, 0, 32, 8, this.menuImages, n18);
        final int arrowY2 = (this.menuImages.frameHeight(12) - this.menuImages.frameHeight(n19) >> 1) + 10 - 1;
        n14 += 8;
        if (this.listFirst2 < 6 - n16) {
            GameCanvas.screen.drawClippedSprite(n14 + 0 + n15 * n16 + pulse2 + 1, top2 + arrowY2, 8, 0, 16, 11, this.menuImages, n19);
        }
        n14 -= 6;
        if (this.listFirst2 > 0) {
            GameCanvas.screen.drawClippedSprite(n14 + 0 - (this.menuImages.frameWidth(n19) >> 1) - pulse2 - 1, top2 + arrowY2, 0, 0, 8, 11, this.menuImages, n19);
        }
    }

    /**
     * Title bar across the top, made of five bands. The middle body is 14 px tall, or 23 px on
     * wide screens, and the two lower bands move down to match.
     */
    private static void drawTopBar() {
        int n;
        if (MenuController.screenWidth > 176) {
            n = 3;
        } else {
            n = 0;
        }
        Display.fillRect(0, 0, MenuController.screenWidth, 2, 9681137);
        Display.fillRect(0, 2, MenuController.screenWidth, 1, 5665428);
        Display.fillRect(0, 3, MenuController.screenWidth, 14 + n * 3, 5474249);
        Display.fillRect(0, 17 + n * 3, MenuController.screenWidth, 1, 1190764);
        Display.fillRect(0, 18 + n * 3, MenuController.screenWidth, 2, 3889268);
    }

    /**
     * Stats card at (n, n2) for type n3. n4 is one row's height, the font-2 line advance plus 2.
     * The card has a heading and four rows of caption, grade and bar, all stacked from n4. Values
     * come from the type's threshold table plus the adjustments for the current cursorRow and
     * screenId.
     */
    private void drawButton(final int n, final int n2, final int n3) {
        final int n4 = BitmapFont.getAdvance(2) + 2;
        GameCanvas.screen.fillBox(n + 1, n2, n + 96, n2 + n4 + 4, 16201010);
        GameCanvas.screen.drawVLine(n, n2 + 1, n2 + n4 + 4, 16201010);
        GameCanvas.screen.drawVLine(n + 97, n2 + 1, n2 + n4 + 4, 16201010);
        GameCanvas.screen.fillBox(n + 10, n2 + 2, n + 95, n2 + 2 + n4, 16777215);
        String specialString = "";
        // The heading uses label 55, 56 or 71 for types 0..2; other types leave it empty.
        switch (n3) {
            case 0: {
                specialString = DeviceInput.getLabel(55);
                break;
            }
            case 1: {
                specialString = DeviceInput.getLabel(56);
                break;
            }
            case 2: {
                specialString = DeviceInput.getLabel(71);
                break;
            }
            default:
                break;
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, specialString, n + 17, n2 + 3, 20);
        final int n5 = n4 + 5;
        final int n6 = n4 * 4 + 9;
        GameCanvas.screen.fillBox(n + 1, n2 + n5, n + 96, n2 + n5 + 1, 15263970);
        GameCanvas.screen.fillBox(n + 1, n2 + n5 + n6 + 2, n + 96, n2 + n5 + n6 + 3, 15263970);
        GameCanvas.screen.fillBox(n, n2 + n5, n + 1, n2 + n5 + n6 + 2, 15263970);
        GameCanvas.screen.fillBox(n + 96, n2 + n5, n + 97, n2 + n5 + n6 + 2, 15263970);
        GameCanvas.screen.drawBox(n + 2, n2 + n5 + 2, n + 95, n2 + n5 + n6 + 1, 5724244);
        GameCanvas.screen.drawVLine(n + 45, n2 + n5 + 3, n2 + n5 + n6, 5724244);
        GameCanvas.screen.drawVLine(n + 53, n2 + n5 + 3, n2 + n5 + n6, 5724244);
        int n7 = n5 + 3;
        int n8 = n7 + n4 + 2;
        int n9 = n7 + (n4 << 1) + 4;
        int n10 = n7 + n4 * 3 + 6;
        GameCanvas.screen.drawHLine(n + 2, n2 + n8 - 1, n + 95, 5724244);
        GameCanvas.screen.drawHLine(n + 2, n2 + n9 - 1, n + 95, 5724244);
        GameCanvas.screen.drawHLine(n + 2, n2 + n10 - 1, n + 95, 5724244);
        GameCanvas.screen.fillBox(n + 3, n2 + n7, n + 44, n2 + n7 + n4, 16761537);
        GameCanvas.screen.fillBox(n + 3, n2 + n8, n + 44, n2 + n8 + n4, 16248720);
        GameCanvas.screen.fillBox(n + 3, n2 + n9, n + 44, n2 + n9 + n4, 13365927);
        GameCanvas.screen.fillBox(n + 3, n2 + n10, n + 44, n2 + n10 + n4, 12309493);
        ++n7;
        int n11 = 4;
        // A caption wider than 41 px starts 1 px further left.
        if (BitmapFont.measureText(2, DeviceInput.getSpecialString(69, 0).toLowerCase()) > 41) {
            n11 = 3;
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(69, 0).toLowerCase(), n + n11, n2 + n7 + 0, 20);
        int n13;
        if (BitmapFont.measureText(2, DeviceInput.getSpecialString(69, 1).toLowerCase()) > 41) {
            n13 = 3;
        } else {
            n13 = 4;
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(69, 1).toLowerCase(), n + n13, n2 + n7 + n4 + 2, 20);
        int n14;
        if (BitmapFont.measureText(2, DeviceInput.getSpecialString(69, 2).toLowerCase()) > 41) {
            n14 = 3;
        } else {
            n14 = 4;
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(69, 2).toLowerCase(), n + n14, n2 + n7 + (n4 << 1) + 4, 20);
        int n15;
        if (BitmapFont.measureText(2, DeviceInput.getSpecialString(69, 3).toLowerCase()) > 41) {
            n15 = 3;
        } else {
            n15 = 4;
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, DeviceInput.getSpecialString(69, 3).toLowerCase(), n + n15, n2 + n7 + n4 * 3 + 6, 20);
        // n7..n10 are recomputed from the unshifted start so the grade cells and bar tracks line
        // up with the row boxes.
        --n7;
        n8 = n7 + n4 + 2;
        n9 = n7 + (n4 << 1) + 4;
        n10 = n7 + n4 * 3 + 6;
        GameCanvas.screen.fillBox(n + 46, n2 + n7, n + 52, n2 + n7 + n4, 16777215);
        GameCanvas.screen.fillBox(n + 46, n2 + n8, n + 52, n2 + n8 + n4, 16777215);
        GameCanvas.screen.fillBox(n + 46, n2 + n9, n + 52, n2 + n9 + n4, 16777215);
        GameCanvas.screen.fillBox(n + 46, n2 + n10, n + 52, n2 + n10 + n4, 16777215);
        GameCanvas.screen.fillBox(n + 54, n2 + n7, n + 94, n2 + n7 + n4, 5724244);
        GameCanvas.screen.fillBox(n + 55, n2 + n8 + 1, n + 93, n2 + n8 + n4 - 1, 16777215);
        GameCanvas.screen.fillBox(n + 55, n2 + n9 + 1, n + 93, n2 + n9 + n4 - 1, 16777215);
        GameCanvas.screen.fillBox(n + 55, n2 + n10 + 1, n + 93, n2 + n10 + n4 - 1, 16777215);
        GameCanvas.screen.drawBox(n + 54, n2 + n8, n + 94, n2 + n8 + n4, 11711151);
        GameCanvas.screen.drawBox(n + 54, n2 + n9, n + 94, n2 + n9 + n4, 11711151);
        GameCanvas.screen.drawBox(n + 54, n2 + n10, n + 94, n2 + n10 + n4, 11711151);
        ++n8;
        ++n9;
        ++n10;
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 4; ++j) {
                final int n16 = i * (n4 + 2);
                GameCanvas.screen.drawVLine(n + 59 + j * 10, n2 + n16 + n8, n2 + n16 + n8 + 2, 11711151);
                GameCanvas.screen.drawVLine(n + 59 + j * 10, n2 + n16 + n8 + n4 - 4, n2 + n16 + n8 + n4 - 2, 11711151);
                GameCanvas.screen.drawVLine(n + 64 + j * 10, n2 + n16 + n8, n2 + n16 + n8 + 4, 11711151);
                GameCanvas.screen.drawVLine(n + 64 + j * 10, n2 + n16 + n8 + n4 - 6, n2 + n16 + n8 + n4 - 2, 11711151);
            }
        }
        final int[] array = new int[3];
        final int[] array2 = new int[4];
        final int[] array3 = new int[5];
        int n17;
        int n18;
        int n19;
        // For each type: copy five base values, add the two adjustments to the first four and cap
        // them at 275, grade each of those four, adjust the fifth value by the first grade, and
        // set the three bar widths from grades 1..3.
        if (n3 == 0) {
            for (int k = 0; k < 5; ++k) {
                array3[k] = GameCanvas.menu.thresholdA[k];
            }
            for (int l = 0; l < 4; ++l) {
                array3[l] += GameData.rowAdjust[GameFlow.cursorRow][l];
                array3[l] += GameData.screenAdjust[GameFlow.screenId][l];
                if (array3[l] > 275) {
                    array3[l] = 275;
                }
            }
            Display.drawSprite(n + 107, n2, this.menuImages, 2);
            // Grades: up to 150 gives 4, 151..175 gives 3, 176..200 gives 2, 201..225 gives 1,
            // 226..250 gives 0, and above 250 gives 5. For example, base 180 + 20 + 10 = 210 gives
            // grade 1 and a 20 px bar.
            for (int k = 0; k < 4; ++k) {
                if (array3[k] <= 150) {
                    array2[k] = 4;
                } else if (array3[k] > 150 && array3[k] <= 175) {
                    array2[k] = 3;
                } else if (array3[k] > 175 && array3[k] <= 200) {
                    array2[k] = 2;
                } else if (array3[k] > 200 && array3[k] <= 225) {
                    array2[k] = 1;
                } else if (array3[k] > 225 && array3[k] <= 250) {
                    array2[k] = 0;
                } else if (array3[k] > 250) {
                    array2[k] = 5;
                }
            }
            // The fifth value shifts by the first grade: grade 4 gives -10, 3 leaves it unchanged,
            // 2 gives +10, 1 gives +20, 0 gives +30 and 5 gives +40.
            if (array2[0] == 4) {
                array3[4] -= 10;
            } else if (array2[0] == 2) {
                array3[4] += 10;
            } else if (array2[0] == 1) {
                array3[4] += 20;
            } else if (array2[0] == 0) {
                array3[4] += 30;
            } else if (array2[0] == 5) {
                array3[4] += 40;
            }
            n17 = 3;
            n18 = 0;
            n19 = 5;
            // Bar widths: grade 5 gives 30 px, 0 gives 25, 1 gives 20, 2 gives 15, 3 gives 10 and
            // 4 gives 5.
            for (int k = 0; k < 3; ++k) {
                if (array2[k + 1] == 5) {
                    array[k] = 30;
                } else if (array2[k + 1] == 0) {
                    array[k] = 25;
                } else if (array2[k + 1] == 1) {
                    array[k] = 20;
                } else if (array2[k + 1] == 2) {
                    array[k] = 15;
                } else if (array2[k + 1] == 3) {
                    array[k] = 10;
                } else if (array2[k + 1] == 4) {
                    array[k] = 5;
                }
            }
        } else if (n3 == 1) {
            // Type 0 always draws header frame 2. Type 1 draws frame 3 only when
            // GameData.unlockedLevel is at least 7, and type 2 (and any other n3) draws frame 4
            // only when it is at least 8; otherwise frames 112 and 113 are drawn.
            if (GameData.unlockedLevel >= 7) {
                Display.drawSprite(n + 99, n2, this.menuImages, 3);
            } else {
                Display.drawSprite(n + 99, n2, this.menuImages, 112);
            }
            for (int k = 0; k < 5; ++k) {
                array3[k] = GameCanvas.menu.thresholdB[k];
            }
            for (int l = 0; l < 4; ++l) {
                array3[l] += GameData.rowAdjust[GameFlow.cursorRow][l];
                array3[l] += GameData.screenAdjust[GameFlow.screenId][l];
                if (array3[l] > 275) {
                    array3[l] = 275;
                }
            }
            for (int k = 0; k < 4; ++k) {
                if (array3[k] <= 150) {
                    array2[k] = 4;
                } else if (array3[k] > 150 && array3[k] <= 175) {
                    array2[k] = 3;
                } else if (array3[k] > 175 && array3[k] <= 200) {
                    array2[k] = 2;
                } else if (array3[k] > 200 && array3[k] <= 225) {
                    array2[k] = 1;
                } else if (array3[k] > 225 && array3[k] <= 250) {
                    array2[k] = 0;
                } else if (array3[k] > 250) {
                    array2[k] = 5;
                }
            }
            if (array2[0] == 4) {
                array3[4] -= 10;
            } else if (array2[0] == 2) {
                array3[4] += 10;
            } else if (array2[0] == 1) {
                array3[4] += 20;
            } else if (array2[0] == 0) {
                array3[4] += 30;
            } else if (array2[0] == 5) {
                array3[4] += 40;
            }
            n17 = 2;
            n18 = 5;
            n19 = 11;
            for (int k = 0; k < 3; ++k) {
                if (array2[k + 1] == 5) {
                    array[k] = 30;
                } else if (array2[k + 1] == 0) {
                    array[k] = 25;
                } else if (array2[k + 1] == 1) {
                    array[k] = 20;
                } else if (array2[k + 1] == 2) {
                    array[k] = 15;
                } else if (array2[k + 1] == 3) {
                    array[k] = 10;
                } else if (array2[k + 1] == 4) {
                    array[k] = 5;
                }
            }
        } else {
            if (GameData.unlockedLevel >= 8) {
                Display.drawSprite(n + 109, n2, this.menuImages, 4);
            } else {
                Display.drawSprite(n + 109, n2, this.menuImages, 113);
            }
            for (int k = 0; k < 5; ++k) {
                array3[k] = GameCanvas.menu.thresholdC[k];
            }
            for (int l = 0; l < 4; ++l) {
                array3[l] += GameData.rowAdjust[GameFlow.cursorRow][l];
                array3[l] += GameData.screenAdjust[GameFlow.screenId][l];
                if (array3[l] > 275) {
                    array3[l] = 275;
                }
            }
            for (int k = 0; k < 4; ++k) {
                if (array3[k] <= 150) {
                    array2[k] = 4;
                } else if (array3[k] > 150 && array3[k] <= 175) {
                    array2[k] = 3;
                } else if (array3[k] > 175 && array3[k] <= 200) {
                    array2[k] = 2;
                } else if (array3[k] > 200 && array3[k] <= 225) {
                    array2[k] = 1;
                } else if (array3[k] > 225 && array3[k] <= 250) {
                    array2[k] = 0;
                } else if (array3[k] > 250) {
                    array2[k] = 5;
                }
            }
            // Type 2 shifts the fifth value one step further than the other types: grade 4 leaves
            // it unchanged, 3 gives +10, and so on up to +50 for grade 5.
            if (array2[0] == 4) {
                array3[4] = array3[4];
            } else if (array2[0] == 3) {
                array3[4] += 10;
            } else if (array2[0] == 2) {
                array3[4] += 20;
            } else if (array2[0] == 1) {
                array3[4] += 30;
            } else if (array2[0] == 0) {
                array3[4] += 40;
            } else if (array2[0] == 5) {
                array3[4] += 50;
            }
            n17 = 2;
            n18 = 11;
            n19 = 17;
            for (int k = 0; k < 3; ++k) {
                if (array2[k + 1] == 5) {
                    array[k] = 30;
                } else if (array2[k + 1] == 0) {
                    array[k] = 25;
                } else if (array2[k + 1] == 1) {
                    array[k] = 20;
                } else if (array2[k + 1] == 2) {
                    array[k] = 15;
                } else if (array2[k + 1] == 3) {
                    array[k] = 10;
                } else if (array2[k + 1] == 4) {
                    array[k] = 5;
                }
            }
        }
        // Each bar is a body with a one-pixel top line and bottom line in different shades.
        Display.fillRect(n + 55, n2 + n8, array[0], n4 - 1, 14200597);
        Display.fillRect(n + 55, n2 + n8, array[0], 1, 15917093);
        Display.fillRect(n + 55, n2 + n8 + n4 - 2, array[0], 1, 12616468);
        Display.fillRect(n + 55, n2 + n9, array[1], n4 - 1, 1210132);
        Display.fillRect(n + 55, n2 + n9, array[1], 1, 2660392);
        Display.fillRect(n + 55, n2 + n9 + n4 - 2, array[1], 1, 1135636);
        Display.fillRect(n + 55, n2 + n10, array[2], n4 - 1, 1716198);
        Display.fillRect(n + 55, n2 + n10, array[2], 1, 1341164);
        Display.fillRect(n + 55, n2 + n10 + n4 - 2, array[2], 1, 1190764);
        final int n52 = n4 - this.menuImages.frameHeight(7) >> 1;
        // Grade marks are 5 px slices of frame 7 indexed by grade, so grades 0..5 select slices at
        // source x 0 to 25.
        GameCanvas.screen.drawClippedSprite(n + 47, n2 + n7 + n52, array2[0] * 5, 0, (array2[0] + 1) * 5, 5, this.menuImages, 7);
        GameCanvas.screen.drawClippedSprite(n + 47, n2 + n8 + n52, array2[1] * 5, 0, (array2[1] + 1) * 5, 5, this.menuImages, 7);
        GameCanvas.screen.drawClippedSprite(n + 47, n2 + n9 + n52, array2[2] * 5, 0, (array2[2] + 1) * 5, 5, this.menuImages, 7);
        GameCanvas.screen.drawClippedSprite(n + 47, n2 + n10 + n52, array2[3] * 5, 0, (array2[3] + 1) * 5, 5, this.menuImages, 7);
        final int n53 = n4 - this.menuImages.frameHeight(8) >> 1;
        // n17 to n19 pick the x offset and the source slice of frame 8 for the type.
        GameCanvas.screen.drawClippedSprite(n + n17, n2 + n53 + 2, n18, 0, n19, 7, this.menuImages, 8);
        ShotView.drawNumber(n + 68 - 4, n2 + n7 + (n4 - 9 >> 1), array3[4], 1, 2);
    }

    /**
     * A band 34 px tall across GameCanvas.screenWidth at y n2: two edge lines, a 30 px body, then
     * two more edge lines.
     */
    private static void drawTabBackground(final int n, final int n2, final int n3) {
        final int screenWidth = GameCanvas.screenWidth;
        GameCanvas.screen.drawHLine(0, n2, 0 + screenWidth, 16242089);
        GameCanvas.screen.drawHLine(0, n2 + 1, screenWidth + 0, 16314545);
        GameCanvas.screen.fillBox(0, n2 + 2, screenWidth + 0, n2 + 31, 16777215);
        GameCanvas.screen.drawHLine(0, n2 + 31 + 1, screenWidth + 0, 16314545);
        GameCanvas.screen.drawHLine(0, n2 + 31 + 2, screenWidth + 0, 16242089);
    }

    /**
     * Coloured tab at x n, y n10 for kind n11. Four shades form a bevelled box under a strip, and
     * the label is centred on itemWidth. Kinds other than 0..5 keep all shades at 0 and use label
     * 76.
     */
    private void drawTabButton(final int n, final int n10, final int n11) {
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        switch (n11) {
            case 0: {
                n2 = 4735806;
                n3 = 9407886;
                n4 = 13092807;
                n5 = 6908011;
                break;
            }
            case 1: {
                n2 = 1210132;
                n3 = 6010203;
                n4 = 11131304;
                n5 = 2660392;
                break;
            }
            case 2: {
                n2 = 12616468;
                n3 = 15917093;
                n4 = 16184751;
                n5 = 14200597;
                break;
            }
            case 3: {
                n2 = 10558225;
                n3 = 16740977;
                n4 = 16761537;
                n5 = 15938098;
                break;
            }
            case 4: {
                n2 = 167061;
                n3 = 54503;
                n4 = 10810102;
                n5 = 30596;
                break;
            }
            case 5: {
                n2 = 0;
                n3 = 2631720;
                n4 = 5724244;
                n5 = 1579032;
                break;
            }
            default:
                break;
        }
        GameCanvas.screen.fillBox(n + 1, n10 + 3, n + this.itemWidth + 2, n10 + 13, 0);
        GameCanvas.screen.drawBox(n + 1, n10 + 14, n + this.itemWidth + 2, n10 + 30, n2);
        GameCanvas.screen.fillBox(n + 3, n10 + 16, n + this.itemWidth, n10 + 28, n3);
        GameCanvas.screen.drawHLine(n + 3, n10 + 15, n + this.itemWidth, n4);
        GameCanvas.screen.drawHLine(n + 3, n10 + 29, n + this.itemWidth, n5);
        GameCanvas.screen.drawVLine(n + 2, n10 + 16, n10 + 28, n4);
        GameCanvas.screen.drawVLine(n + this.itemWidth + 1, n10 + 16, n10 + 28, n5);
        GameCanvas.screen.drawHLine(n + this.itemWidth + 1, n10 + 15, n + this.itemWidth + 1, n3);
        GameCanvas.screen.drawHLine(n + this.itemWidth + 1, n10 + 29, n + this.itemWidth + 1, n2);
        GameCanvas.screen.drawHLine(n + 2, n10 + 29, n + 2, n3);
        String s;
        if (n11 == 0) {
            s = DeviceInput.getLabel(72);
        } else if (n11 == 1) {
            s = DeviceInput.getLabel(73);
        } else if (n11 == 2) {
            s = DeviceInput.getLabel(74);
        } else if (n11 == 3) {
            s = DeviceInput.getLabel(75);
        } else if (n11 == 4) {
            s = DeviceInput.getLabel(28);
        } else {
            s = DeviceInput.getLabel(76);
        }
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 2, s, n + (this.itemWidth - BitmapFont.measureText(2, s) >> 1) + 3, n10 + 18, 0);
    }

    /**
     * Slot 0 is left-aligned at x 3, and any other slot is right-aligned 3 px from the edge. The
     * box sits one line plus 2 px above the bottom; for example, width 176 and a 30 px label put
     * the right label at x 143.
     */
    public static void drawLabel(final int n, final String s) {
        final int measureText = BitmapFont.measureText(1, s);
        final int advance = BitmapFont.getAdvance(1);
        int n2;
        if (n == 0) {
            n2 = 3;
        } else {
            n2 = MenuController.screenWidth - measureText - 3;
        }
        final int n3 = MenuController.screenHeight - advance - 2;
        GameCanvas.screen.drawHLine(n2 - 2, n3 - 2, n2 + measureText + 1, 1135636);
        GameCanvas.screen.drawHLine(n2 - 2, n3 + advance + 1, n2 + measureText + 1, 1135636);
        GameCanvas.screen.drawVLine(n2 - 3, n3 - 1, n3 + advance, 1135636);
        GameCanvas.screen.drawVLine(n2 + measureText + 2, n3 - 1, n3 + advance, 1135636);
        GameCanvas.screen.fillBox(n2 - 2, n3 - 1, n2 + measureText + 1, n3 + advance, 6998840);
        // For the el and ru locales, the text is drawn 2 px lower inside the box.
        if (BitmapFont.locales[BitmapFont.localeIndex].toLowerCase().equals("el") || BitmapFont.locales[BitmapFont.localeIndex].toLowerCase().equals("ru")) {
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s, n2, n3 + 2, 0);
        } else {
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, s, n2, n3, 0);
        }
    }

    /**
     * Draws an icon tile and its caption plate. n3 picks the caption (entries 0, 3, 1, 2 of string
     * group 185 for indexes 0..3) and the icon. b places the tile in the left half of the screen,
     * b2 in the right half, and neither centres it. n2 is the tile top, and the plate sits 44 px
     * below it.
     */
    private void drawMessageBox(final int n, int n2, final int n3, final boolean b, final boolean b2) {
        // Five shades for the bevel, applied from the outer edge inwards; the right edge uses them
        // in reverse order.
        final int[] array = {9528642, 7949075, 6035470, 0, 2888975};
        final int[] array2 = {9528642, 7949075, 6035470, 0, 2888975};
        String string = "";
        if (n3 == 0) {
            string = DeviceInput.getString(185, 0);
        } else if (n3 == 1) {
            string = DeviceInput.getString(185, 3);
        } else if (n3 == 2) {
            string = DeviceInput.getString(185, 1);
        } else if (n3 == 3) {
            string = DeviceInput.getString(185, 2);
        }
        final int measureText = BitmapFont.measureText(1, string);
        // Plate width is the text width plus 4, with a minimum of 65, and n5 is the left padding
        // that keeps narrow text centred. For example, 41 px text gives n4 = 45 < 65, so n5 = 10
        // and n4 = 65.
        int n4 = measureText + 4;
        int n5 = 0;
        if (n4 < 65) {
            n5 = 65 - n4 >> 1;
            n4 = 65;
        }
        int n6 = BitmapFont.getAdvance(1) + 1;
        int i;
        // Tile x is centred in the right half, the left half or the whole screen; for example,
        // width 240 gives 27 for the left half and 147 for the right.
        if (b2) {
            i = (GameCanvas.screenWidth >> 1) + ((GameCanvas.screenWidth >> 1) - 65 >> 1);
        } else if (b) {
            i = (GameCanvas.screenWidth >> 1) - 65 >> 1;
        } else {
            i = GameCanvas.screenWidth - 65 >> 1;
        }
        GameCanvas.screen.drawBox(i + 4, n2, i + 61, n2 + 43, 0);
        GameCanvas.screen.drawBox(i + 10, n2 + 6, i + 55, n2 + 37, 16777215);
        for (int j = 0; j < 5; ++j) {
            GameCanvas.screen.drawHLine(i + 5 + j, n2 + 1 + j, i + 59 - j, array[j]);
            GameCanvas.screen.drawVLine(i + 5 + j, n2 + 1 + j, n2 + 41 - j, array[j]);
            GameCanvas.screen.drawHLine(i + 5 + j, n2 + 42 - j, i + 59 - j, array2[j]);
            GameCanvas.screen.drawVLine(i + 60 - j, n2 + 1 + j, n2 + 42 - j, array[4 - j]);
        }
        // Index 0 or 4 uses icon frame 19 and indexes 1..3 use frames 117..119; other indexes draw
        // no icon.
        if (n3 != 0 && n3 != 4) {
            if (n3 == 1) {
                Display.drawSprite(i + 11, n2 + 7, this.menuImages, 117);
            } else if (n3 == 2) {
                Display.drawSprite(i + 11, n2 + 7, this.menuImages, 118);
            } else if (n3 == 3) {
                Display.drawSprite(i + 11, n2 + 7, this.menuImages, 119);
            }
        } else {
            Display.drawSprite(i + 11, n2 + 7, this.menuImages, 19);
        }
        // Plate x follows the same rule as the tile but uses the plate width.
        int n8;
        if (b2) {
            n8 = (GameCanvas.screenWidth >> 1) + ((GameCanvas.screenWidth >> 1) - n4 >> 1);
        } else if (b) {
            n8 = (GameCanvas.screenWidth >> 1) - n4 >> 1;
        } else {
            n8 = GameCanvas.screenWidth - n4 >> 1;
        }
        String[] wrapText = null;
        int n9 = -1;
        int n10 = -1;
        // text too wide for the half-screen box: wrap into two lines
        if (n8 < 0 && b) {
            n6 = BitmapFont.getAdvance(1) + 1 << 1;
            wrapText = DeviceInput.wrapText(string, GameCanvas.screenWidth >> 1, 1);
            n9 = BitmapFont.measureText(1, wrapText[0]);
            n10 = BitmapFont.measureText(1, wrapText[1]);
            if (n9 > n10) {
                n4 = n9 + 4;
            } else {
                n4 = n10 + 4;
            }
            n8 = (GameCanvas.screenWidth >> 1) - n4 >> 1;
        }
        // A right-half plate that would run off the screen is wrapped the same way. Wrapping makes
        // the plate two lines tall and as wide as the longer line plus 4, and wrapText must return
        // at least two lines here.
        if (n8 + measureText > GameCanvas.screenWidth && b2) {
            n6 = BitmapFont.getAdvance(1) + 1 << 1;
            wrapText = DeviceInput.wrapText(string, GameCanvas.screenWidth >> 1, 1);
            n9 = BitmapFont.measureText(1, wrapText[0]);
            n10 = BitmapFont.measureText(1, wrapText[1]);
            if (n9 > n10) {
                n4 = n9 + 4;
            } else {
                n4 = n10 + 4;
            }
            n8 = (GameCanvas.screenWidth >> 1) + ((GameCanvas.screenWidth >> 1) - n4 >> 1);
        }
        n2 -= 5;
        // The plate is drawn only for indexes below 4; the caption text is drawn regardless.
        if (n3 < 4) {
            GameCanvas.screen.drawBox(n8, n2 + 49, n8 + n4, n2 + 50 + n6 + 2, 1210132);
            GameCanvas.screen.fillBox(n8 + 1, n2 + 50, n8 + n4 - 1, n2 + 50 + n6 + 1, 11131304);
            GameCanvas.screen.drawVLine(n8 + 1, n2 + 50, n2 + 50 + n6 + 1, 6010203);
            GameCanvas.screen.drawVLine(n8 + n4 - 1, n2 + 50, n2 + 50 + n6 + 1, 6010203);
            GameCanvas.screen.drawVLine(n8 + 1, n2 + 50, n2 + 50, 2660392);
            GameCanvas.screen.drawVLine(n8 + 1, n2 + 50 + n6 + 1, n2 + 50 + n6 + 1, 2660392);
            GameCanvas.screen.drawVLine(n8 + n4 - 1, n2 + 50, n2 + 50, 2660392);
            GameCanvas.screen.drawVLine(n8 + n4 - 1, n2 + 50 + n6 + 1, n2 + 50 + n6 + 1, 2660392);
            GameCanvas.screen.drawVLine(n8 + 2, n2 + 50 + n6 + 1, n2 + 50 + n6 + 1, 6010203);
            GameCanvas.screen.drawVLine(n8 + n4 - 2, n2 + 50, n2 + 50, 6010203);
            GameCanvas.screen.drawVLine(n8 + n4 - 2, n2 + 50 + n6 + 1, n2 + 50 + n6 + 1, 6010203);
            GameCanvas.screen.drawVLine(n8 + 2, n2 + 50, n2 + 50, 6010203);
        }
        if (wrapText == null) {
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, string, n8 + 2 + n5, n2 + 50 + 3, 0);
            return;
        }
        // Wrapped right-half text starts at the plate's left edge. Wrapped left-half text centres
        // each line on its own width within the left half.
        if (b2) {
            final int n14 = (GameCanvas.screenWidth >> 1) + ((GameCanvas.screenWidth >> 1) - n4 >> 1);
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, wrapText[0], n14 + n5 + 2, n2 + 50 + 3, 0);
            final int n15 = (GameCanvas.screenWidth >> 1) + ((GameCanvas.screenWidth >> 1) - n4 >> 1);
            BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, wrapText[1], n15 + n5 + 2, n2 + 50 + 3 + BitmapFont.getAdvance(1) + 1, 0);
            return;
        }
        final int n16 = (GameCanvas.screenWidth >> 1) - n9 >> 1;
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, wrapText[0], n16 + n5, n2 + 50 + 3, 0);
        final int n17 = (GameCanvas.screenWidth >> 1) - n10 >> 1;
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, wrapText[1], n17 + n5, n2 + 50 + 3 + BitmapFont.getAdvance(1) + 1, 0);
    }

    /**
     * Centred variant of drawMessageBox, with neither half flag set.
     */
    private void drawCenteredMessage(final int n, final int n2, final int n3) {
        this.drawMessageBox(n, n2, n3, false, false);
    }

    /**
     * Fills with colour n, then tiles a pattern. On wide screens, rows = height / frame 107 height
     * and columns = width / (frame 107 width + 16) + 1. Tiles step 60 by 35 px from (-16, -3), and
     * rows 1, 3, 5, 7 and 9 are shifted 30 px left. States 1000, 700, 600, 800 and 1900 use frames
     * 107..111, states 400, 500 and 510 use etcImages frame GameData.gameType, and all others use
     * etcImages frame 0.
     */
    private void drawBackground(final int n) {
        int n2 = 0;
        Display.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, n);
        final int n3 = MenuController.screenHeight / this.menuImages.frameHeight(107);
        final int n4 = MenuController.screenWidth / (this.menuImages.frameWidth(107) + 16) + 1;
        if (MenuController.screenWidth > 176) {
            for (int i = 0; i < n3; ++i) {
                for (int j = 0; j < n4; ++j) {
                    if (GameCanvas.menuState == 1000) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.menuImages, 107);
                    } else if (GameCanvas.menuState == 700) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.menuImages, 108);
                    } else if (GameCanvas.menuState == 600) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.menuImages, 109);
                    } else if (GameCanvas.menuState == 800) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.menuImages, 110);
                    } else if (GameCanvas.menuState == 1900) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.menuImages, 111);
                    } else if (GameCanvas.menuState != 400 && GameCanvas.menuState != 500 && GameCanvas.menuState != 510) {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.etcImages, 0);
                    } else {
                        Display.drawSprite(-16 + j * 60 - n2, -3 + i * 35, this.etcImages, GameData.gameType);
                    }
                }
                if (i != 0 && i != 2 && i != 4 && i != 6 && i != 8) {
                    n2 = 0;
                } else {
                    n2 = 30;
                }
            }
        } else {
            // Narrow screens draw three columns of etcImages frame 0 starting at y 10, with rows
            // 1, 3 and 5 shifted 30 px right and later rows unshifted.
            for (int k = 0; k < n3; ++k) {
                for (int l = 0; l < 3; ++l) {
                    Display.drawSprite(l * 60 + n2, 10 + k * 35, this.etcImages, 0);
                }
                if (k != 0 && k != 2 && k != 4) {
                    n2 = 0;
                } else {
                    n2 = 30;
                }
            }
        }
    }
}
