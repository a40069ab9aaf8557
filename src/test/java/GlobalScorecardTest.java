/*
 * Drives the global scorecard through the menu: a score goes through the entry form, the country
 * picker and SubmitForm, then comes back through the scoreboard form. ScoreServer answers every
 * HTTP request because the JVM proxy properties point at it. Each test gets a new server and
 * MIDlet and begins on the main menu, and checks on forms poll their text, since the network work
 * runs on other threads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The global scorecard and score submission, against the score server stand-in as HTTP proxy. */
public class GlobalScorecardTest
{
    HttpServer server;
    MonkeyBusiness midlet;
    MenuCanvas menu;

    @Before
    public void start() throws Exception
    {
        // Port 0 lets the system pick a free port; the proxy settings then route every HTTP
        // connection the MIDlet opens to this server, whatever host its URL names.
        server = ScoreServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        midlet = Phone.start();
        menu = midlet.menuCanvas;
        Phone.toIntro(midlet);
        menu.keyPressed(Phone.SELECT);
    }

    @After
    public void stop()
    {
        server.stop(0);
        // Cleared so later tests in the same JVM do not send HTTP through a server that has
        // stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** After a game: Yes on the offer to compete and a name open the country picker. */
    void enterName(String name, int score) throws Exception
    {
        midlet.gameCanvas.totalScore = score;
        menu.state = "wannacompete";
        // The left soft key is Yes on the offer to compete and opens the entry form.
        menu.keyPressed(Phone.LEFT_SOFT);
        ScoreEntryForm entry = midlet.entryForm;
        assertTrue(Phone.shown(midlet, entry));
        entry.commandAction(entry.okCommand, entry); // no name yet: not taken
        assertEquals("wannacompete", menu.state);
        entry.nameField.setString(name);
        entry.commandAction(entry.okCommand, entry);
        assertEquals("setcountry", menu.state);
        assertTrue(Phone.shown(midlet, menu));
    }

    /** Select in the country picker sends the score. */
    SubmitForm send() throws Exception
    {
        menu.keyPressed(Phone.SELECT);
        SubmitForm form = midlet.submitForm;
        assertTrue(Phone.shown(midlet, form));
        Phone.waitFor(form, "submitted");
        return form;
    }

    @Test
    public void submittedScoresComeBackOnTheGlobalScorecardBestFirst() throws Exception
    {
        menu.state = "wannacompete";
        menu.keyPressed(Phone.RIGHT_SOFT); // No
        assertEquals("menu", menu.state);

        // A non-ASCII name checks that it is encoded on the way out and comes back intact on the
        // scoreboard.
        enterName("Zoë", 30);
        menu.keyPressed(Phone.LEFT); // a wraps to z
        menu.keyPressed(Phone.RIGHT); // z wraps to a
        menu.keyPressed(Phone.RIGHT);
        menu.keyPressed(Phone.UP); // the first B country wraps to the last
        menu.keyPressed(Phone.UP);
        // With no picker keys pressed before the second send, it goes out with the same country.
        send();
        assertEquals("Bulgaria", midlet.country);
        enterName("Bob Lee", 50);
        SubmitForm form = send();
        assertTrue(Phone.text(form).indexOf("Bob Lee - 50 (Bulgaria)") >= 0);
        form.commandAction(form.backCommand, form);
        assertEquals("menu", menu.state);

        // Item 4 of the main menu opens the Hall of Fame screen, whose left soft key fetches the
        // global list.
        menu.selection = 4;
        menu.keyPressed(Phone.SELECT);
        assertEquals("HOF", menu.state);
        menu.keyPressed(Phone.LEFT_SOFT);
        ScoreboardForm scores = midlet.scoreboardForm;
        // Bob Lee was sent second but is listed first, so the list comes back best first.
        assertEquals("Top 10 scores\n1. Bob Lee - 50\n2. Zoë - 30\n", Phone.waitFor(scores, "2. Zo"));
        scores.commandAction(scores.backCommand, scores);
        assertTrue(Phone.shown(midlet, menu));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndBackReturnsToTheMenu() throws Exception
    {
        // With the server stopped the proxy connection is refused, so both the fetch and the
        // submit end on the Back prompt.
        server.stop(0);
        menu.selection = 4;
        menu.keyPressed(Phone.SELECT);
        menu.keyPressed(Phone.LEFT_SOFT);
        ScoreboardForm scores = midlet.scoreboardForm;
        assertEquals("Press \"Back\" to go back to the Main Menu.", Phone.waitFor(scores, "Press"));
        scores.commandAction(scores.backCommand, scores);
        assertEquals("menu", menu.state);
        assertTrue(Phone.shown(midlet, menu));

        midlet.entryForm = new ScoreEntryForm(midlet);
        midlet.entryForm.nameField.setString("Ann");
        midlet.country = "Chile";
        SubmitForm form = new SubmitForm(midlet);
        form.send();
        assertEquals("Press \"Back\" to go back to the Main Menu.", Phone.waitFor(form, "Press"));
        form.commandAction(form.backCommand, form);
        assertEquals("menu", menu.state);
    }

    @Test
    public void cancelDuringASlowFetchStaysOnTheMenu() throws Exception
    {
        Semaphore answer = new Semaphore(0);
        server.removeContext("/backend/globalhighscore.asp");
        // The handler blocks until the semaphore is released, holding the fetch open while Cancel
        // is pressed.
        server.createContext("/backend/globalhighscore.asp", exchange -> {
            answer.acquireUninterruptibly();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        menu.selection = 4;
        menu.keyPressed(Phone.SELECT);
        menu.keyPressed(Phone.LEFT_SOFT);
        ScoreboardForm scores = midlet.scoreboardForm;
        assertTrue(Phone.shown(midlet, scores));
        scores.commandAction(scores.cancelCommand, scores);
        assertTrue(Phone.shown(midlet, menu));
        answer.release();
        // Releasing the answer lets the loader thread finish; the join and the short sleep leave
        // time for a late display switch, and the display must still be on the menu.
        scores.loaderThread.join(5000);
        Thread.sleep(300);
        assertTrue(midlet.display.getCurrent() == menu);
    }
}
