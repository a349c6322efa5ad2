/**
 * Routes all drawing through GameCanvas.currentScreen, with width and height as the bounds used
 * for clamping, centering and clip restoring. Text goes through BitmapFont, and sprites are drawn
 * from one entry of a Sprite's frames array.
 */
public final class Display {
    int width;
    int height;

    final void drawString(int x, int y, String text, int color) {
        BitmapFont.drawText(GameCanvas.currentScreen.getGraphics(), 1, text, x, y, 0);
    }

    final void drawCenteredString(int y, String text, int color) {
        // The subtraction binds tighter than the shift, so this is (width - textWidth) / 2; for
        // example, width 240 and text width 100 give x = 70.
        drawString(width - BitmapFont.measureText(1, text) >> 1, y, text, 255);
    }

    final void fillBackground(int color) {
        fillRect(0, 0, width, height, color);
    }

    static void fillRect(int x, int y, int width, int height, int color) {
        GameCanvas.currentScreen.setColor(color);
        GameCanvas.currentScreen.setClip(x, y, width, height);
    }

    /**
     * Both corners are inclusive, so after clamping the size is x2 - x1 + 1; for example, x1 = -5
     * and x2 = 9 become 0..9, a span of 10.
     */
    final void fillBox(int x1, int y1, int x2, int y2, int color) {
        if (x1 < 0) {
            x1 = 0;
        }
        if (x2 >= width) {
            x2 = width - 1;
        }
        if (y1 < 0) {
            y1 = 0;
        }
        if (y2 >= height) {
            y2 = height - 1;
        }
        GameCanvas.currentScreen.setColor(color);
        GameCanvas.currentScreen.setClip(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    final void drawBox(int x1, int y1, int x2, int y2, int color) {
        if (x1 < 0) {
            x1 = 0;
        }
        if (x2 >= width) {
            x2 = width - 1;
        }
        if (y1 < 0) {
            y1 = 0;
        }
        if (y2 >= height) {
            y2 = height - 1;
        }
        GameCanvas.currentScreen.setColor(color);
        // Unlike fillBox, the size passed here is x2 - x1 without the +1.
        GameCanvas.currentScreen.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    static void drawRect(int x1, int y1, int x2, int y2, int color) {
        GameCanvas.currentScreen.setColor(color);
        GameCanvas.currentScreen.drawRect(x1, y1, x2, y2);
    }

    static void drawSprite(int x, int y, Sprite sprite, int index) {
        if (index < 0) {
            return;
        }

        // Short-circuit order guards each dereference, and the index check above stops negative
        // indexes before they reach the array.
        if (sprite == null || sprite.frames == null || sprite.frames[index] == null || sprite.frames[index].isEmpty()) {
            return;
        }

        GameCanvas.currentScreen.drawSprite(sprite.frames[index], x, y, 0);
    }

    final void drawClippedSprite(int x, int y, int clipLeft, int clipTop, int clipRight, int clipHeight, Sprite sprite, int index) {
        if (index < 0) {
            return;
        }
        if (sprite == null || sprite.frames == null || sprite.frames[index] == null || sprite.frames[index].isEmpty()) {
            return;
        }

        // For a sprite starting left of the screen, the clip widens by x + 1; for example,
        // clipLeft 0, clipRight 20 and x = -5 give width 16.
        if (x < 0 && x < clipRight - clipLeft) {
            GameCanvas.currentScreen.clipRect(x, y, clipRight - clipLeft + x + 1, clipHeight);
        } else {
            GameCanvas.currentScreen.clipRect(x, y, clipRight - clipLeft, clipHeight);
        }

        // Shifting by clipLeft places frame column clipLeft at x, so only the chosen slice shows
        // through the clip.
        GameCanvas.currentScreen.drawSprite(sprite.frames[index], x - clipLeft, y, 0);
        
        // Restore the clip to the whole display.
        GameCanvas.currentScreen.clipRect(0, 0, width, height);
    }

    /**
     * A horizontal line is a drawRect call whose two y values are equal.
     */
    final void drawHLine(int x1, int y, int x2, int color) {
        drawRect(x1, y, x2, y, color);
    }

    final void drawVLine(int x, int y1, int y2, int color) {
        drawRect(x, y1, x, y2, color);
    }

}
