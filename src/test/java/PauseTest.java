/*
 * Runs in name order, so the interrupt test plays first and leaves the free play round at state
 * 400 for the pause menu test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The pause menu's test goes on in the round the interrupt's test started. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest
{
	@Test
	public void interruptPausesPlayAndTheSoundResumesASecondAfterShowing()
	{
		Phone.mainMenu();
		Phone.freePlay(1);
		Phone.key(-5);
		assertTrue(Phone.play(400));
		Display display = Display.getDisplay(GameJlet.instance);
		// Showing another screen over the canvas pauses play into menu 2400, which remembers 400
		// to return to.
		display.setCurrent(new Form("call"));
		Phone.waitFor(() -> GameCanvas.playState == 2400, 3000);
		assertEquals(2400, GameCanvas.playState);
		assertEquals(400, GameData.returnState);
		Phone.frames(2);
		// While paused, frameCount stands still.
		int frame = GameCanvas.frameCount;
		Phone.frames(3);
		assertEquals(frame, GameCanvas.frameCount);
		display.setCurrent(Phone.canvas);
		Phone.waitFor(() -> (boolean) Phone.field(GameCanvas.class, "waitingResume", Phone.canvas), 3000);
		long shown = System.currentTimeMillis();
		Phone.waitFor(() -> !(boolean) Phone.field(GameCanvas.class, "waitingResume", Phone.canvas), 3000);
		long waited = System.currentTimeMillis() - shown;
		// Once the canvas is back, play waits about a second, between 800 and 2500 ms, before it
		// runs frames again.
		assertTrue(waited + " ms", waited > 800 && waited < 2500);
		assertTrue(GameCanvas.frameCount > frame);
		Phone.key(-5);
		assertTrue(Phone.play(400));
	}

	@Test
	public void pauseMenuResumesOpensOptionsAndHelpAndQuitsToTheTitle()
	{
		Phone.key(-8);
		assertTrue(Phone.play(2400));
		Phone.key(-5);
		assertTrue(Phone.play(400));
		Phone.key(-8);
		assertTrue(Phone.play(2400));
		Phone.key(-2, -5);
		assertTrue(Phone.play(2600));
		Phone.key(-8);
		assertTrue(Phone.play(2400));
		// The cursor stays where it was, so each further down opens the next entry: 2700 help,
		// 2800 the second text, then main menu 100.
		Phone.key(-2, -5);
		assertTrue(Phone.play(2700));
		assertTrue(Phone.shownText().startsWith(DeviceInput.getTitle(118)));
		Phone.key(-4);
		assertEquals(1, Phone.page());
		Phone.key(-8);
		assertTrue(Phone.play(2400));
		Phone.key(-2, -5);
		assertTrue(Phone.play(2800));
		assertTrue(Phone.shownText().startsWith(DeviceInput.getTitle(120)));
		Phone.key(-8);
		assertTrue(Phone.play(2400));
		Phone.key(-2, -5);
		assertTrue(Phone.menu(100));
		// Quitting also sets playPhase to 100, the phase in which Phone.step runs the menu.
		assertEquals(100, (int) Phone.field(GameCanvas.class, "playPhase", null));
	}
}
