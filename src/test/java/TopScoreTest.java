/*
 * Checks that a game-over total beating one of the stored best scores opens a name screen, stores
 * the entered name at its rank, then shows the menu in its "wannacompete" state. A lower total
 * skips the name screen and goes straight to that menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The local top scores: a name for a total that beats one of the five best. */
public class TopScoreTest
{
    MonkeyBusiness midlet;
    MonkeyCanvas game;

    @Before
    public void start() throws Exception
    {
        midlet = Phone.start();
        game = Phone.play(midlet);
        // Six seeded entries let the first test show the lowest one, Fi's 0, being pushed out.
        RecordStorage.saveScores(new String[] {"Al", "Bo", "Cy", "Di", "Ed", "Fi"}, new int[] {50, 40, 30, 20, 10, 0});
    }

    @Test
    public void aHighTotalAsksForANameAndStoresItInItsPlace() throws Exception
    {
        game.totalScore = 25;
        game.onGameOver();
        NameEntryScreen screen = midlet.nameEntryScreen;
        assertTrue(Phone.shown(midlet, screen));
        screen.commandAction(screen.okCommand, screen); // no name yet: the screen stays
        assertTrue(Phone.shown(midlet, screen));

        screen.nameField.setString("Zed");
        screen.commandAction(screen.okCommand, screen);
        assertEquals("wannacompete", midlet.menuCanvas.state);
        assertTrue(Phone.shown(midlet, midlet.menuCanvas));

        String[] names = new String[6];
        int[] scores = new int[6];
        RecordStorage.loadScores(names, scores);
        // 25 falls between Cy's 30 and Di's 20, so Zed takes fourth place and the entries below
        // shift down one.
        assertEquals("[Al, Bo, Cy, Zed, Di, Ed]", Arrays.toString(names));
        assertEquals("[50, 40, 30, 25, 20, 10]", Arrays.toString(scores));
    }

    @Test
    public void aLowTotalGoesStraightToTheOfferToCompete() throws Exception
    {
        // 10 only ties Ed's fifth-best 10, so no name screen is created.
        game.totalScore = 10;
        game.onGameOver();
        assertNull(midlet.nameEntryScreen);
        assertEquals("wannacompete", midlet.menuCanvas.state);
        assertTrue(Phone.shown(midlet, midlet.menuCanvas));
    }
}
