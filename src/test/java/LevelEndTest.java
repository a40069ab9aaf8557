/*
 * Plays level endings by walking fixed paths with the keepers off, then checks the score, the end
 * screens and what Select does on each. The expected sums give the fruit values: an apple 3, a
 * modak 1, a banana 2, and a won level adds the seconds left plus a bonus of 10. After the last
 * level or the last life, Select steps through end screen states 1 and 2 before the game is
 * finished.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Winning a level, the last level and losing the last life. */
public class LevelEndTest
{
    MonkeyBusiness midlet;
    MonkeyCanvas game;

    @Before
    public void start() throws Exception
    {
        midlet = Phone.start();
        game = Phone.play(midlet);
        game.zooKeeperCount = 0; // keepers off the board: these tests walk fixed paths
    }

    /** Level 1: the 21st fruit is the apple at [3][4], then on to [1][1] past a modak and an apple. */
    void winLevelOne()
    {
        // Twenty already eaten makes the apple on the first step the 21st, which shows the key.
        game.eatenCount = 20;
        Phone.walk(game, Phone.LEFT);
        assertTrue(game.keyVisible);
        Phone.walk(game, Phone.UP);
        Phone.walk(game, Phone.UP);
        Phone.walk(game, Phone.UP);
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.LEFT);
        assertEquals(1, game.levelWon);
    }

    @Test
    public void winningALevelScoresItAndSelectGoesToTheNextLevel()
    {
        winLevelOne();
        // A keeper on the exit cell just after the win must not cost a life.
        game.zooKeeperCount = 1;
        game.zooKeepers[0].row = 1; // a keeper on the exit cell
        game.zooKeepers[0].col = 1;
        Phone.paint(game, 1);
        assertEquals(5, game.lives);
        assertEquals(2 * 3 + 1 + game.timeLeft + 10, game.levelScore);
        assertEquals(game.levelScore, game.totalScore);
        // After 50 more ticks the total still equals the level score, so the level's score is
        // added only once.
        Phone.paint(game, 50);
        assertEquals(1, game.endScreenState);
        assertEquals(game.levelScore, game.totalScore);

        // Select goes to level 2's story (screen mode 0); a second Select loads its board with no
        // fruit eaten and 60 seconds on the timer.
        game.keyPressed(Phone.SELECT);
        assertEquals(2, game.level);
        assertEquals(0, game.screenMode);
        Phone.paint(game, 1);
        game.keyPressed(Phone.SELECT);
        Phone.paint(game, 1);
        assertArrayEquals(game.layoutLevel2, game.board);
        assertEquals(0, game.eatenCount);
        assertEquals(60, game.timeLeft);
    }

    @Test
    public void aWinWithNoTimeLeftScoresTheFruitAndTheBonusOnly()
    {
        game.timeLeft = 0;
        winLevelOne();
        // With no time left: 2 × 3 + 1 + 0 + 10 = 17.
        assertEquals(2 * 3 + 1 + 10, game.levelScore);
    }

    @Test
    public void afterLevelFiveTheGameOverScreenEndsTheGameAndPlayAgainStartsAfresh() throws Exception
    {
        game.level = 5;
        game.resetLevel();
        Phone.paint(game, 1);
        // Keepers are turned off again after the level 5 board is loaded.
        game.zooKeeperCount = 0;
        game.eatenCount = 20;
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.LEFT); // a modak, the 21st fruit
        Phone.walk(game, Phone.UP);
        Phone.walk(game, Phone.LEFT);
        Phone.walk(game, Phone.UP); // a banana
        Phone.walk(game, Phone.UP);
        assertEquals(1, game.levelWon);
        // Level 5 is the only level played here, so the total is just its score: modak 1, banana
        // 2, the time left and 10.
        assertEquals(2 + 1 + game.timeLeft + 10, game.totalScore);

        game.keyPressed(Phone.SELECT);
        assertEquals(1, game.endScreenState);
        game.keyPressed(Phone.SELECT);
        assertEquals(2, game.endScreenState);
        assertEquals(1, game.screenMode);
        Phone.paint(game, 1);
        // From the game over screen Select finishes the game; with only zero scores in the store
        // from Phone.start, the name entry screen opens.
        game.keyPressed(Phone.SELECT);
        assertEquals(1, game.gameFinished);
        assertTrue(Phone.shown(midlet, midlet.nameEntryScreen));

        MenuCanvas menu = midlet.menuCanvas;
        menu.state = "menu";
        Phone.paint(menu, 1);
        // After a finished game the first item reads Play Again, and choosing it resets level,
        // lives, score and the finished flag.
        assertEquals("Play Again", menu.menuStr[0]);
        menu.keyPressed(Phone.SELECT);
        assertTrue(Phone.shown(midlet, game));
        assertEquals(1, game.level);
        assertEquals(5, game.lives);
        assertEquals(0, game.totalScore);
        assertEquals(0, game.gameFinished);
        Phone.paint(game, 1);
        assertArrayEquals(game.layoutLevel1, game.board);
    }

    @Test
    public void losingTheLastLifeShowsTheFailureThenTheSummaryThenGameOver() throws Exception
    {
        game.lives = 1;
        Phone.walk(game, Phone.LEFT); // an apple
        game.zooKeeperCount = 1;
        for (int i = 0; i < 150 && !game.caughtByKeeper; i++)
            Phone.paint(game, 1);
        assertEquals(0, game.lives);
        Phone.paint(game, 1);
        assertEquals(1, game.gameLost);
        assertEquals(3, game.levelScore);
        assertEquals(3, game.totalScore);

        game.keyPressed(Phone.SELECT);
        assertEquals(1, game.endScreenState);
        game.keyPressed(Phone.SELECT);
        assertEquals(2, game.endScreenState);
        Phone.paint(game, 1);
        // The game over sound flag is set by the paint on end screen 2.
        assertTrue(game.gameOverSoundPlayed);
        game.keyPressed(Phone.SELECT);
        assertEquals(1, game.gameFinished);
        assertEquals(3, game.totalScore);
    }
}
