import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet. It builds both canvases, loads the stored top scores and the two music
 * players, and repaints the current canvas about every 66 ms: both canvases do one tick of their
 * work per paint.
 */
public final class MonkeyBusiness extends MIDlet implements Runnable
{
	Display display;
	MenuCanvas menuCanvas;
	MonkeyCanvas gameCanvas;
	Player introPlayer;
	Player musicPlayer;
	String country;
	ScoreboardForm scoreboardForm;
	ScoreEntryForm entryForm;
	SubmitForm submitForm;
	NameEntryScreen nameEntryScreen;
	Thread ticker;

	protected final void startApp()
	{
		if (display == null)
		{
			display = Display.getDisplay(this);
			// MonkeyCanvas first: its constructor loads the fonts that MenuCanvas draws with.
			gameCanvas = new MonkeyCanvas(this);
			menuCanvas = new MenuCanvas(this);
			RecordStorage.loadScores(RecordStorage.scoreN, RecordStorage.scoreV);
			introPlayer = createPlayer("/intro.wav");
			musicPlayer = createPlayer("/gameover.wav");
			display.setCurrent(menuCanvas);
		}
		ticker = new Thread(this);
		ticker.start();
	}

	private final Player createPlayer(String path)
	{
		try
		{
			return Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
		}
		catch (Exception e)
		{
			System.out.println("Sound not loaded " + e);
			return null;
		}
	}

	public final void run()
	{
		while (ticker == Thread.currentThread())
		{
			Displayable current = display.getCurrent();
			if (current instanceof Canvas)
			{
				((Canvas) current).repaint();
			}
			try
			{
				Thread.sleep(66);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	protected final void pauseApp()
	{
		ticker = null;
	}

	protected final void destroyApp(boolean unconditional)
	{
		ticker = null;
		try
		{
			introPlayer.stop();
			musicPlayer.stop();
		}
		catch (Exception e)
		{
		}
	}

	final void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
