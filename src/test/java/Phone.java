import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless runtime and plays it by hand: the MIDlet's own
 * repaint loop is paused, and each paint below is one tick of the game.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Graphics screen;

    /** A fresh MIDlet with an empty record store, its repaint loop paused. */
    static MonkeyBusiness start() throws InterruptedException
    {
        RecordStorage.scoreN = new String[] {"A", "B", "C", "D", "E", "F"};
        RecordStorage.scoreV = new int[6];
        Headless.main(new String[] {"--appclassloader", "system", "MonkeyBusiness"});
        MonkeyBusiness midlet = (MonkeyBusiness) MIDletBridge.getCurrentMIDlet();
        midlet.pauseApp();
        Thread.sleep(150);
        screen = Image.createImage(240, 320).getGraphics();
        return midlet;
    }

    /** Paints the menu through loading to the intro screen, which waits for its images. */
    static void toIntro(MonkeyBusiness midlet) throws InterruptedException
    {
        for (int i = 0; i < 200 && !midlet.menuCanvas.state.equals("intro"); i++)
        {
            midlet.menuCanvas.paint(screen);
            Thread.sleep(i < 33 ? 0 : 50);
        }
    }

    /** Start Game from the main menu, then Select on the level's story: the board is loaded. */
    static MonkeyCanvas play(MonkeyBusiness midlet) throws InterruptedException
    {
        toIntro(midlet);
        midlet.menuCanvas.keyPressed(SELECT);
        midlet.menuCanvas.keyPressed(SELECT);
        MonkeyCanvas game = midlet.gameCanvas;
        shown(midlet, game);
        game.paint(screen);
        game.keyPressed(SELECT);
        game.paint(screen);
        return game;
    }

    static void paint(MonkeyCanvas game, int ticks)
    {
        for (int i = 0; i < ticks; i++)
            game.paint(screen);
    }

    static void paint(MenuCanvas menu, int ticks)
    {
        for (int i = 0; i < ticks; i++)
            menu.paint(screen);
    }

    /** A short press of a direction key: the player walks one cell (three steps, six ticks). */
    static void walk(MonkeyCanvas game, int key)
    {
        game.keyPressed(key);
        game.keyReleased(key);
        paint(game, 6);
    }

    /**
     * Waits until the display shows d (it switches on its own event thread) and has made the
     * repaint that it makes on each switch, then says whether d is shown.
     */
    static boolean shown(MonkeyBusiness midlet, Displayable d) throws InterruptedException
    {
        for (int i = 0; i < 100 && midlet.display.getCurrent() != d; i++)
            Thread.sleep(20);
        Thread.sleep(100);
        return midlet.display.getCurrent() == d;
    }

    /** The text of a form's string items, one after another. */
    static String text(Form form)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < form.size(); i++)
            if (form.get(i) instanceof StringItem)
                out.append(((StringItem) form.get(i)).getText());
        return out.toString();
    }

    /** Waits up to ten seconds for a form's text to hold what is wanted. */
    static String waitFor(Form form, String wanted) throws InterruptedException
    {
        for (int i = 0; i < 200 && text(form).indexOf(wanted) < 0; i++)
            Thread.sleep(50);
        return text(form);
    }
}
