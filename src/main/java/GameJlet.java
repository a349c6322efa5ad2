// The start: the MIDlet the host creates. It hands itself to the game screen.
public final class GameJlet extends org.kwis.msp.lcdui.Jlet
{
	public static GameJlet instance;

	public GameJlet()
	{
		instance = this;
	}

	protected void startApp()
	{
		GameCanvas.getInstance().startApp(this);
	}
}
