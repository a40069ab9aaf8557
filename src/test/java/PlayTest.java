/*
 * Plays single levels tick by tick through Phone: walking, eating, the timer, keepers that move on
 * their own, flower tiles, pause and the in-game submenu. A walk is one cell in six paints and
 * fifteen paints are one timer second, so every wait below is counted in paints. level(n) starts a
 * game and then loads another level's board; tests that walk fixed paths turn the keepers off
 * first.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Playing a level: moving, fruit, timer, keepers, flowers, pause and the in-game submenu. */
public class PlayTest
{
    MonkeyBusiness midlet;
    MonkeyCanvas game;

    @Before
    public void start() throws Exception
    {
        midlet = Phone.start();
        game = midlet.gameCanvas;
    }

    /** Loads another level's board, as the game does between levels. */
    void level(int level) throws Exception
    {
        // The game is started through the menu first; then the level number is changed and one
        // paint loads that board.
        Phone.play(midlet);
        game.level = level;
        game.resetLevel();
        Phone.paint(game, 1);
    }

    @Test
    public void startGameShowsTheStoryAndSelectStartsTheBoard() throws Exception
    {
        Phone.toIntro(midlet);
        midlet.menuCanvas.keyPressed(Phone.SELECT);
        midlet.menuCanvas.keyPressed(Phone.SELECT);
        assertTrue(Phone.shown(midlet, game));
        assertEquals(1, game.started);
        Phone.paint(game, 1);
        assertEquals(0, game.screenMode);
        game.keyPressed(Phone.SELECT);
        Phone.paint(game, 1);
        assertEquals(1, game.screenMode);
        assertArrayEquals(game.layoutLevel1, game.board);
    }

    @Test
    public void aKeyMovesThePlayerOneCellAndFruitThereIsEaten() throws Exception
    {
        Phone.play(midlet);
        Phone.walk(game, Phone.LEFT);
        // The player starts on [4][4]; Left lowers the row and Up lowers the column, so one Left
        // reaches [3][4].
        assertEquals(3, game.playerRow);
        assertEquals(4, game.playerCol);
        // Each cell walked moves the scroll by 18 and 9; after four cells it is 72 and 36, as the
        // next test checks.
        assertEquals(18, game.scrollX);
        assertEquals(9, game.scrollY);
        assertEquals(1, game.appleCount);
        assertEquals(1, game.eatenCount);
        assertEquals(0, game.items[3][4]);
        Phone.walk(game, Phone.UP);
        assertEquals(3, game.playerCol);
    }

    @Test
    public void wallsAndBoardEdgesStopThePlayer() throws Exception
    {
        Phone.play(midlet);
        game.zooKeeperCount = 0;
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.UP); // [2][3] is a wall
        assertEquals(2, game.playerRow);
        assertEquals(4, game.playerCol);
        for (int i = 0; i < 3; i++)
            Phone.walk(game, Phone.LEFT); // two cells to the edge, then one more press
        assertEquals(0, game.playerRow);
        assertEquals(4, game.playerCol);
        assertEquals(4 * 18, game.scrollX);
        assertEquals(4 * 9, game.scrollY);
    }

    @Test
    public void theTimerCountsOneSecondPerFifteenPaints() throws Exception
    {
        Phone.play(midlet);
        int before = game.timeLeft;
        Phone.paint(game, 15);
        // Fifteen paints at the MIDlet's 66 ms rate come to about one second.
        assertEquals(before - 1, game.timeLeft);
    }

    @Test
    public void keeperZeroChasesThePlayerAndACatchCostsOneLife() throws Exception
    {
        Phone.play(midlet);
        game.zooKeeperCount = 1;
        // Keeper 0 walks to the player on its own; the loop stops as soon as the catch happens.
        for (int i = 0; i < 120 && !game.caughtByKeeper; i++)
            Phone.paint(game, 1);
        assertTrue(game.caughtByKeeper);
        assertEquals(4, game.zooKeepers[0].row);
        assertEquals(4, game.zooKeepers[0].col);
        Phone.paint(game, 20);
        assertEquals(4, game.lives);
        int time = game.timeLeft;
        // Select starts a new attempt: the catch is cleared, keeper 0 goes back to row 1, and the
        // timer runs again, 30 ticks taking 2 seconds.
        game.keyPressed(Phone.SELECT);
        assertFalse(game.caughtByKeeper);
        assertEquals(1, game.zooKeepers[0].row);
        Phone.paint(game, 30);
        assertEquals(time - 2, game.timeLeft);
    }

    @Test
    public void wanderingKeepersSteerOffFlowerTiles() throws Exception
    {
        level(2);
        Roamer keeper = game.zooKeepers[1];
        keeper.row = 5;
        keeper.col = 6;
        keeper.direction = 1;
        keeper.tick = 0;
        // Twelve ticks move a keeper one cell, to [4][6]; with a flower ahead it turns from
        // direction 1 to direction 3 instead of stepping on it.
        Phone.paint(game, 12); // one cell toward [3][6], a flower
        assertEquals(4, keeper.row);
        assertEquals(3, keeper.direction);
    }

    @Test
    public void aFlowerTileCostsALifeAndSelectStartsANewAttempt() throws Exception
    {
        level(2);
        game.zooKeeperCount = 0;
        Phone.walk(game, Phone.DOWN);
        Phone.walk(game, Phone.LEFT);
        int eaten = game.eatenCount;
        Phone.walk(game, Phone.DOWN); // [3][6] is a flower
        // Stepping on a flower catches the monkey and takes a life at once.
        assertTrue(game.monkeyCaught);
        assertEquals(4, game.lives);
        Phone.paint(game, 20);
        game.keyPressed(Phone.SELECT);
        // The new attempt starts on [4][4], keeps the fruit eaten so far and takes no second life.
        assertFalse(game.monkeyCaught);
        assertEquals(4, game.playerRow);
        assertEquals(4, game.playerCol);
        assertEquals(eaten, game.eatenCount);
        assertEquals(4, game.lives);
    }

    @Test
    public void onTheLastLifeAFlowerEndsTheGameWhenTheSinkIsOver() throws Exception
    {
        level(2);
        game.zooKeeperCount = 0;
        game.lives = 1;
        Phone.walk(game, Phone.DOWN);
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.DOWN); // [3][6] is a flower
        assertEquals(0, game.lives);
        game.zooKeeperCount = 1;
        game.zooKeepers[0].row = 3; // a keeper reaches the sinking player
        game.zooKeepers[0].col = 6;
        Phone.paint(game, 1);
        // A keeper reaching the sinking player takes no further life.
        assertEquals(0, game.lives);
        game.keyPressed(Phone.SELECT); // before the sink is over
        Phone.paint(game, 20);
        assertEquals(0, game.lives);
        // Select before the sink ends does not start an attempt; the game is lost once the sink is
        // over.
        assertEquals(1, game.gameLost);
    }

    @Test
    public void aNewAttemptPutsTheThirdKeeperBackOnItsCell() throws Exception
    {
        level(3);
        Phone.walk(game, Phone.DOWN);
        Phone.walk(game, Phone.DOWN); // [4][6] is a flower
        assertTrue(game.monkeyCaught);
        Roamer third = game.zooKeepers[2];
        // Waits up to eight ticks for the third keeper to start moving, so the reset below has
        // something to undo.
        for (int i = 0; i < 8 && third.count == 0; i++)
            Phone.paint(game, 1);
        assertNotEquals(0, third.count);
        game.keyPressed(Phone.SELECT);
        assertEquals(0, third.count);
        assertEquals(0, third.tick);
        // Row 7 and the position 85, 124 are that keeper's starting cell on level 3 and its pixel
        // position.
        assertEquals(7, third.row);
        assertEquals(85, third.posX);
        assertEquals(124, third.posY);
    }

    @Test
    public void theRightSoftKeyPausesAndResumes() throws Exception
    {
        Phone.play(midlet);
        int time = game.timeLeft;
        game.keyPressed(Phone.RIGHT_SOFT);
        assertTrue(game.paused);
        // 45 paints would be three seconds; while paused the timer does not move.
        Phone.paint(game, 45);
        assertEquals(time, game.timeLeft);
        game.keyPressed(Phone.RIGHT_SOFT);
        assertFalse(game.paused);
    }

    @Test
    public void theLeftSoftKeyOpensTheSubmenu() throws Exception
    {
        Phone.play(midlet);
        MenuCanvas menu = midlet.menuCanvas;
        Phone.walk(game, Phone.LEFT);
        game.keyPressed(Phone.LEFT_SOFT);
        assertEquals("submenu", menu.state);
        assertTrue(Phone.shown(midlet, menu));
        Phone.paint(menu, 1);
        menu.keyPressed(Phone.SELECT); // Continue
        assertTrue(Phone.shown(midlet, game));
        // Continue returns to the game with the player still where the walk left him.
        assertEquals(3, game.playerRow);

        game.keyPressed(Phone.LEFT_SOFT);
        menu.keyPressed(Phone.DOWN);
        // Lives, level and score are set to other values first, so the reset by New Game shows.
        game.lives = 2;
        game.level = 3;
        game.totalScore = 40;
        menu.keyPressed(Phone.SELECT); // New Game
        assertTrue(Phone.shown(midlet, game));
        assertEquals(1, game.level);
        assertEquals(5, game.lives);
        assertEquals(0, game.totalScore);
        assertEquals(4, game.playerRow);

        game.keyPressed(Phone.LEFT_SOFT);
        menu.selection = 2;
        menu.keyPressed(Phone.SELECT); // Menu
        assertEquals("menu", menu.state);
        Phone.paint(menu, 1);
        // Menu opens the main menu, whose first item then reads Continue.
        assertEquals("Continue", menu.menuStr[0]);

        menu.state = "submenu";
        menu.selection = 3;
        menu.keyPressed(Phone.SELECT); // Exit
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
