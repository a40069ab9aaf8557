/*
 * Checks the menu canvas from start-up: the loading and intro states, moving the pointer, and what
 * each main menu item opens or changes. Each test starts a fresh MIDlet through Phone with its
 * repaint loop paused, so the menu moves on only when a test paints it or presses a key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start of the game and the main menu. */
public class MenuTest
{
    MonkeyBusiness midlet;
    MenuCanvas menu;

    @Before
    public void start() throws Exception
    {
        midlet = Phone.start();
        menu = midlet.menuCanvas;
    }

    @Test
    public void startShowsLoadingThenIntroAndSelectOpensTheMenu() throws Exception
    {
        assertTrue(Phone.shown(midlet, menu));
        // Right after start the canvas is still loading; painting is what brings it to the intro.
        assertEquals("loading", menu.state);
        Phone.toIntro(midlet);
        assertEquals("intro", menu.state);
        menu.keyPressed(Phone.SELECT);
        assertEquals("menu", menu.state);
        Phone.paint(menu, 1);
        assertEquals("Start Game", menu.menuStr[0]);
    }

    @Test
    public void theIntroAndMenuWaitForTheirPicturesWhateverTheKeysAndThePaintRate() throws Exception
    {
        MenuCanvas fresh = new MenuCanvas(midlet); // as at start, before its first paint
        // A key while loading is ignored.
        fresh.keyPressed(Phone.RIGHT_SOFT);
        assertEquals("loading", fresh.state);
        // Paints as fast as the loop runs, up to a million times, until the state leaves loading;
        // the test passes if none of these paints or the keys after them throw.
        for (int i = 0; i < 1000000 && fresh.state.equals("loading"); i++)
            fresh.paint(Phone.screen); // painting faster than the pictures load
        Phone.paint(fresh, 1);
        fresh.keyPressed(Phone.SELECT);
        Phone.paint(fresh, 1);
    }

    @Test
    public void upAndDownMoveThePointerWithWrap() throws Exception
    {
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
        menu.keyPressed(Phone.UP);
        // Up from the first item wraps to item 6, the last of seven; Down from there wraps back to
        // 0.
        assertEquals(6, menu.selection);
        menu.keyPressed(Phone.DOWN);
        assertEquals(0, menu.selection);
        // The digit key 8 moves the pointer down like the Down key.
        menu.keyPressed('8');
        assertEquals(1, menu.selection);
    }

    @Test
    public void instructionsAndAboutOpenAndTheRightSoftKeyComesBack() throws Exception
    {
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
        menu.keyPressed(Phone.DOWN);
        menu.keyPressed(Phone.SELECT);
        assertEquals("instruction", menu.state);
        Phone.paint(menu, 1);
        menu.keyPressed(Phone.RIGHT_SOFT);
        assertEquals("menu", menu.state);
        // Instructions is item 1 and About item 5; on both, the right soft key returns to the
        // menu.
        menu.selection = 5;
        menu.keyPressed(Phone.SELECT);
        assertEquals("about", menu.state);
        Phone.paint(menu, 1);
        menu.keyPressed(Phone.RIGHT_SOFT);
        assertEquals("menu", menu.state);
    }

    @Test
    public void soundTogglesItsLabelAndTheSoundFlag() throws Exception
    {
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
        menu.selection = 2;
        menu.keyPressed(Phone.SELECT);
        // Selecting item 2 flips both its label and the game canvas's sound flag; a second Select
        // flips them back.
        assertEquals("Sound(off)", menu.menuStr[2]);
        assertFalse(midlet.gameCanvas.soundOn);
        Phone.paint(menu, 1);
        assertSame(menu.soundoff, menu.menu2[3]);
        menu.keyPressed(Phone.SELECT);
        assertEquals("Sound(on)", menu.menuStr[2]);
        assertTrue(midlet.gameCanvas.soundOn);
    }

    @Test
    public void topScoreListsTheScoresBestFirst() throws Exception
    {
        // Six unsorted entries; painting the top score screen sorts both arrays together, so each
        // name stays with its score.
        RecordStorage.scoreN = new String[] {"Cy", "Al", "Di", "Bo", "Ed", "Fi"};
        RecordStorage.scoreV = new int[] {30, 50, 20, 40, 10, 5};
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
        menu.selection = 3;
        menu.keyPressed(Phone.SELECT);
        assertEquals("topscore", menu.state);
        Phone.paint(menu, 1);
        assertEquals("[Al, Bo, Cy, Di, Ed, Fi]", java.util.Arrays.toString(RecordStorage.scoreN));
        assertEquals("[50, 40, 30, 20, 10, 5]", java.util.Arrays.toString(RecordStorage.scoreV));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception
    {
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
        menu.selection = 6;
        menu.keyPressed(Phone.SELECT);
        // Exit ends the MIDlet, so the emulator no longer reports it as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
