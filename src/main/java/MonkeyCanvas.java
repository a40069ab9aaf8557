/*
 * Runs a maze game on a full-screen canvas. A 9 by 9 board is drawn in isometric view around a
 * player sprite that stays at one screen position while the board scrolls under it. All game logic
 * runs inside paint: each repaint loads the level if needed, counts down the timer, draws tiles,
 * fruit, cage and HUD, moves the zoo keepers and the player, collects fruit, decides win or loss
 * and adds the score. keyPressed and keyReleased only set flags, and the next paint acts on them.
 * resetGame restores positions and per-attempt flags, while resetLevel makes the next paint copy
 * the board again from the level tables.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps all game state in package-visible fields. The midlet reads soundOn through
 * midlet.gameCanvas, and each Roamer is given this canvas. Screen positions assume a 240 by 320
 * display, because screenWidth and screenHeight are fixed in the constructor.
 */
public final class MonkeyCanvas extends FullCanvas {

    // --- Level layouts and fruit placement ----------------------------------

    int[][] layoutLevel1 = {
        {5, 0, 0, 1, 0, 0, 0, 1, 0},
        {0, 0, 0, 1, 0, 0, 0, 1, 0},
        {0, 0, 0, 1, 0, 0, 0, 1, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 0, 0, 0, 1, 0, 0, 0},
        {0, 1, 0, 0, 0, 1, 0, 0, 0},
        {0, 1, 0, 0, 0, 1, 0, 0, 0}
    };
    /**
     * In every layoutLevel table the first index is the row (playerRow) and the second is the
     * column (playerCol). 0 draws ground. 1 draws a wall that blocks movement. 2 draws an animated
     * flower tile, and stepping onto it sets monkeyCaught and costs a life. The 5 at [0][0] draws
     * nothing but blocks movement like a wall.
     */
    int[][] layoutLevel2 = {
        {5, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 1, 0, 0, 2, 0, 0},
        {0, 0, 0, 0, 0, 0, 2, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 2, 0, 0, 0, 0, 0, 0, 0},
        {0, 2, 0, 1, 1, 1, 0, 1, 0},
        {0, 0, 0, 1, 0, 0, 0, 1, 0},
        {0, 0, 0, 1, 0, 0, 0, 0, 0}
    };
    int[][] layoutLevel3 = {
        {5, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 1, 1, 1, 0},
        {0, 0, 1, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 1, 0, 0, 2, 0, 0},
        {2, 2, 0, 1, 0, 0, 2, 0, 0},
        {0, 0, 0, 1, 0, 0, 2, 0, 0},
        {0, 0, 1, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 1, 1, 1, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    int[][] layoutLevel4 = {
        {5, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 1, 1, 1, 0},
        {0, 0, 2, 2, 0, 0, 0, 1, 0},
        {0, 0, 0, 0, 0, 1, 0, 1, 0},
        {0, 0, 0, 1, 0, 1, 0, 0, 0},
        {0, 1, 0, 1, 0, 0, 0, 0, 0},
        {0, 1, 0, 0, 0, 2, 2, 0, 0},
        {0, 1, 1, 1, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    int[][] layoutLevel5 = {
        {5, 0, 0, 0, 2, 0, 0, 0, 0},
        {0, 0, 0, 0, 2, 0, 0, 1, 0},
        {0, 0, 1, 0, 0, 0, 1, 0, 0},
        {0, 0, 0, 1, 0, 1, 0, 0, 0},
        {2, 2, 0, 0, 0, 0, 0, 2, 2},
        {0, 0, 0, 1, 0, 1, 0, 0, 0},
        {0, 0, 1, 0, 0, 0, 1, 0, 0},
        {0, 1, 0, 0, 2, 0, 0, 1, 0},
        {0, 0, 0, 0, 2, 0, 0, 0, 0}
    };
    /**
     * Fruit placement with the same [row][col] indexing as the layouts: 0 is empty, 1 apple, 2
     * banana, 3 modak. Only the copy in items is changed when fruit is eaten, so reloading a level
     * restores every piece.
     */
    int[][] itemsLevel1 = {
        {0, 0, 1, 0, 1, 0, 0, 0, 2},
        {0, 0, 0, 0, 3, 0, 2, 0, 0},
        {2, 1, 3, 0, 0, 0, 1, 0, 0},
        {1, 0, 3, 0, 1, 0, 0, 2, 3},
        {0, 2, 0, 0, 0, 2, 3, 1, 0},
        {0, 0, 0, 1, 0, 3, 0, 0, 0},
        {1, 0, 0, 2, 0, 0, 2, 1, 2},
        {0, 0, 0, 0, 0, 0, 0, 2, 0},
        {1, 0, 0, 2, 3, 0, 2, 0, 0}
    };
    int[][] itemsLevel2 = {
        {0, 0, 1, 2, 0, 3, 0, 1, 0},
        {0, 0, 0, 0, 1, 0, 0, 0, 3},
        {0, 0, 0, 0, 2, 1, 0, 0, 0},
        {1, 0, 2, 0, 1, 0, 0, 3, 2},
        {3, 1, 0, 0, 0, 2, 0, 3, 0},
        {0, 0, 1, 2, 0, 3, 1, 0, 0},
        {3, 0, 0, 0, 0, 0, 2, 0, 3},
        {0, 0, 0, 0, 1, 2, 0, 0, 1},
        {0, 0, 2, 0, 1, 0, 1, 0, 0}
    };
    int[][] itemsLevel3 = {
        {0, 0, 2, 0, 1, 0, 2, 3, 1},
        {0, 0, 0, 2, 0, 0, 0, 0, 0},
        {0, 2, 0, 0, 0, 3, 1, 0, 2},
        {0, 1, 3, 0, 0, 1, 0, 2, 0},
        {0, 0, 1, 0, 0, 2, 0, 1, 3},
        {2, 0, 0, 0, 1, 0, 0, 0, 0},
        {0, 3, 0, 0, 1, 0, 3, 0, 0},
        {0, 2, 1, 0, 0, 0, 0, 0, 1},
        {3, 0, 0, 2, 0, 0, 3, 2, 0}
    };
    int[][] itemsLevel4 = {
        {0, 0, 3, 0, 0, 3, 0, 1, 0},
        {0, 0, 0, 3, 2, 0, 0, 0, 1},
        {1, 2, 0, 0, 0, 0, 2, 0, 3},
        {3, 0, 2, 0, 3, 0, 0, 0, 0},
        {1, 0, 1, 0, 0, 0, 3, 1, 2},
        {0, 0, 0, 0, 0, 2, 0, 3, 0},
        {0, 0, 3, 0, 1, 0, 0, 0, 2},
        {0, 0, 0, 0, 2, 0, 0, 1, 1},
        {1, 0, 2, 0, 3, 0, 3, 0, 0}
    };
    int[][] itemsLevel5 = {
        {0, 0, 1, 3, 0, 0, 1, 2, 3},
        {0, 0, 2, 0, 0, 1, 3, 0, 0},
        {2, 3, 0, 0, 3, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 3, 2},
        {0, 0, 0, 1, 0, 0, 1, 0, 0},
        {0, 0, 3, 0, 2, 0, 0, 1, 0},
        {3, 0, 0, 1, 0, 0, 0, 0, 3},
        {0, 0, 0, 0, 0, 3, 1, 0, 0},
        {2, 1, 3, 2, 0, 0, 0, 3, 0}
    };

    // --- Game State Variables -----------------------------------------------
    int screenWidth;
    /**
     * The screen size is set to fixed values in the constructor and used to place the HUD, the
     * dialogs and the background quadrants.
     */
    int screenHeight;
    boolean paused = false;
    boolean soundOn = true;
    MonkeyBusiness midlet;
    /**
     * Screen position of board cell [0][0] before scrolling. Every tile is placed relative to this
     * point.
     */
    int boardX;
    int boardY;
    /**
     * Accumulated board scroll. It changes by 6 in x and 3 in y for each of the three steps in a
     * one-tile move, so a full move shifts the board 18 by 9, exactly one isometric cell.
     */
    int scrollX;
    int scrollY;
    /**
     * Number of 6-by-3 scroll steps taken in the current tile move (0 to 2). keyPressed accepts a
     * new direction only while this is 0, so a move can never change direction halfway.
     */
    int tileSteps;
    /**
     * Vertical offset added to the level 1 intro text. It is set back to 0 on Fire and in
     * resetGame.
     */
    int introScroll;
    int screenMode; // 0 title 1 game
    /**
     * Fixed screen position of the player sprite. It changes only during the sinking animation
     * after monkeyCaught.
     */
    int playerX;
    int playerY;
    /**
     * Player cell on the board, matched against the Roamer fields col and row.
     */
    int playerCol;
    int playerRow;
    /**
     * Set to 1 by keyReleased and cleared by each directional key press. When it is 1, the queued
     * move stops after the current tile is finished.
     */
    int releaseFlag;
    /**
     * 1 moves to row-1, 2 to row+1, 3 to col-1, 4 to col+1. It also selects the sprite set (left,
     * right, up, down).
     */
    int moveDirection;
    /**
     * Height of the clip rectangle used while the player sinks after monkeyCaught. It shrinks by 2
     * or 3 per frame, and at 0 or below the sinking is finished.
     */
    int clipHeight;
    int clipWidth;
    /**
     * Index into the player frame arrays. 1 to 4 form the walk cycle and 5 is the standing frame.
     * Index 0 is never loaded.
     */
    int walkFrame;
    /**
     * The blocked flags are recomputed on each walking frame and are 1 only when the neighbouring
     * cell in the current direction holds a 1 or a 5.
     */
    int blockedUp;
    int blockedDown;
    int blockedLeft;
    int blockedRight;
    /**
     * 1 while a move in moveDirection is in progress or held. It is cleared by walls, board edges,
     * or by releaseFlag at the end of a tile.
     */
    int moveQueued;
    /**
     * Fruit eaten across attempts at the current level. It is reset only by resetLevel, and once
     * it is above 20 the key appears.
     */
    int eatenCount;
    /**
     * Set when a zoo keeper reaches the player cell, which also takes one life. Once set it stops
     * the timer, the walking and further catches, and keyPressed ignores directions until
     * resetGame clears it.
     */
    boolean caughtByKeeper;
    /**
     * 1 once the player reaches cell [1][1] while the key is visible. It freezes the timer, raises
     * the cage and drives the end-of-level flow.
     */
    int levelWon;
    /**
     * 1 once the out-of-lives message has been shown. From then on the loss branch of the scoring
     * is used.
     */
    int gameLost;
    /**
     * Stops the level score from being added to totalScore on every frame. It is reset when the
     * board is reloaded.
     */
    boolean scoreAdded;
    int levelScore;
    int totalScore = 0;
    /**
     * Fruit eaten in the current level by type, worth 3, 2 and 1 points. They are cleared when the
     * board is loaded.
     */
    int appleCount, bananaCount, modakCount, zooKeeperCount;
    /**
     * timeLeft goes back to 60 on each board load. lives is set to 5 only in the constructor and
     * is never refilled between levels.
     */
    int lives, timeLeft, level;
    /**
     * frameCount counts paints and paces the timer, animations and walking. resetGame sets it back
     * to 0.
     */
    int frameCount, frameTick = 0;
    /**
     * Set to 1 by onGameOver. Nothing else in this class reads it.
     */
    int gameFinished = 0;
    /**
     * Set to 1 by the menu's Start Game. The menu reads it for its first entry.
     */
    int started;
    /**
     * Becomes true when eatenCount passes 20. The key is then drawn by the cage, and cell [1][1]
     * wins the level.
     */
    boolean keyVisible;
    /**
     * How far, in pixels, the front cage frame has been lifted after a win. It rises 5 per frame
     * up to 100.
     */
    int cageOffset;
    /**
     * True while the caged monkey jitters. shakeTimer counts the frames of the current shake.
     */
    boolean monkeyShaking;
    int shakeTimer;
    /**
     * Counts paints after a win or loss. At 50 the score summary appears.
     */
    int endTimer;
    /**
     * 0 means play, 1 the score summary and 2 the game-over screen. Fire steps through these
     * states.
     */
    int endScreenState;
    boolean gameOverSoundPlayed;
    /**
     * Working copies of the current level. paint reads and eats from these, never from the level
     * tables.
     */
    int[][] board = new int[9][9];
    int[][] items = new int[9][9];
    /**
     * False forces paint to copy the level tables and reset per-level counters before drawing.
     */
    boolean boardLoaded;
    /**
     * Intro text for level 1, drawn one line per 15 pixels starting at y 90.
     */
    String[] introLines = {
        "Ross the monkey has been",
        "put in a small cage at",
        "the local zoo . Help Ross",
        "escape his evil captors",
        "and taste freedom again .",
        "Collect fruit for Ross",
        "journey back to the",
        "jungle and don't forget",
        "to pick up the key to",
        "unlock him. Watch out for",
        "the evil zoo keepers "
    };
    /**
     * Shared renderer for the HUD timer and the game-over text. It is static, so every canvas
     * instance uses the same one.
     */
    public static MenuFont textRenderer;

    // --- Images -------------------------------------------------------------
    Image tileGround, tileWall, tileFlowerA, tileFlowerB;
    /**
     * Each walk array has six slots, but the loading loops fill only indices 1 to 5, which are the
     * only ones paint uses.
     */
    Image[] boyLeftFrames = new Image[6];
    Image[] boyRightFrames = new Image[6];
    Image[] boyUpFrames = new Image[6];
    Image[] boyDownFrames = new Image[6];
    Image[] zkLeftFrames = new Image[6];
    Image[] zkRightFrames = new Image[6];
    Image[] zkUpFrames = new Image[6];
    Image[] zkDownFrames = new Image[6];
    Image appleImage, modakImage, bananaImage;
    Image shadowDarkImage, shadowImage;
    Image bgImage1, bgImage2, bgImage3, bgImage4;
    Image lifeIcon, timeIcon, unitIcon, keyIcon, gotchaIcon, freeIcon;
    /**
     * Only indices 1 to 3 are loaded. They are the back, middle and liftable front pieces of the
     * cage.
     */
    Image[] cageFrames = new Image[4];
    Image monkeyImage, lockImage, monkeyHeadIcon;
    /**
     * The menu's selection pointer, drawn by MenuCanvas.
     */
    Image pointerImage;
    Random random;

    // --- Zookeepers ---------------------------------------------------------
    Roamer[] zooKeepers = new Roamer[3];

    /**
     * Creates the three keepers with the same start cells and positions that resetGame assigns. It
     * loads all images and sets the start of a new game on the title screen at level 1 with 5
     * lives.
     */
    MonkeyCanvas(MonkeyBusiness midlet) {
        zooKeepers[0] = new Roamer(85, 18, 1, 1, 4, this);
        zooKeepers[1] = new Roamer(85, 142, 8, 8, 1, this);
        zooKeepers[2] = new Roamer(85, 124, 7, 7, 3, this);
        // Levels 1 and 2 use two keepers. paint raises this to 3 for level 3 and above.
        zooKeeperCount = 2;
        random = new Random();
        BitmapFont.loadImages();
        textRenderer = new MenuFont();

        this.midlet = midlet;
        screenWidth = 240;
        screenHeight = 320;
        boardX = 75;
        boardY = 25;
        playerX = 85;
        playerY = 70;
        clipHeight = 30;
        clipWidth = 25;
        walkFrame = 1;
        // The player cell is set to 2,2 here and then to 4,4 below, so it starts at 4,4. The board
        // is drawn so that this cell sits under the fixed player sprite.
        playerCol = 2;
        playerRow = 2;
        moveDirection = 4;
        moveQueued = 0;
        scrollX = 0;
        scrollY = 0;
        tileSteps = 0;
        releaseFlag = 0;
        playerCol = 4;
        playerRow = 4;
        lives = 5;
        timeLeft = 60;
        level = 1;
        screenMode = 0;
        cageOffset = 0;
        monkeyShaking = false;
        // All images load inside one try, so one missing file stops the loading there and leaves
        // every later image null.
        try {
            tileGround = Image.createImage("/tile1.png");
            tileWall = Image.createImage("/tile2.png");
            tileFlowerA = Image.createImage("/tile3.png");
            tileFlowerB = Image.createImage("/tile4.png");

            bgImage1 = Image.createImage("/bg1.png");
            bgImage2 = Image.createImage("/bg2.png");
            bgImage3 = Image.createImage("/bg3.png");
            bgImage4 = Image.createImage("/bg4.png");

            for (int i = 1; i < 6; i++) {
                boyLeftFrames[i] = Image.createImage("/boy/boy_left" + i + ".png");
                boyRightFrames[i] = Image.createImage("/boy/boy_right" + i + ".png");
                boyUpFrames[i] = Image.createImage("/boy/boy_up" + i + ".png");
                boyDownFrames[i] = Image.createImage("/boy/boy_down" + i + ".png");
            }

            for (int i = 1; i < 6; i++) {
                zkLeftFrames[i] = Image.createImage("/ZooKeeper/zkeep_left" + i + ".png");
                zkRightFrames[i] = Image.createImage("/ZooKeeper/zkeep_right" + i + ".png");
                zkUpFrames[i] = Image.createImage("/ZooKeeper/zkeep_up" + i + ".png");
                zkDownFrames[i] = Image.createImage("/ZooKeeper/zkeep_down" + i + ".png");
            }
            for (int i = 1; i < 4; i++) {
                cageFrames[i] = Image.createImage("/cage/cage" + i + ".png");
            }

            monkeyImage = Image.createImage("/cage/monkey.png");
            lockImage = Image.createImage("/cage/lock.png");

            appleImage = Image.createImage("/apple.png");
            modakImage = Image.createImage("/modak.png");
            bananaImage = Image.createImage("/banana.png");

            shadowDarkImage = Image.createImage("/shado.png");
            shadowImage = Image.createImage("/shadow.png");

            lifeIcon = Image.createImage("/life.png");
            timeIcon = Image.createImage("/time.png");
            unitIcon = Image.createImage("/unit.png");
            keyIcon = Image.createImage("/key.png");

            gotchaIcon = Image.createImage("/gotcha.png");
            freeIcon = Image.createImage("/rossisfree.png");
            monkeyHeadIcon = Image.createImage("/monkeyhead.png");
            pointerImage = Image.createImage("/pointer.png");

        } catch (Exception ex) {
            System.out.println("Image Not Found" + ex);
        }
    }

    // --- Paint --------------------------------------------------------------
    public final void paint(Graphics g) {

        // Each paint is one game tick, so all pacing below is in paints, not in wall-clock time.
        frameCount++;

        // The game screen is drawn only when not paused. When paused, the last branch draws just
        // the overlay on top of whatever is already on screen.
        if (!paused && screenMode == 1) {
            g.setColor(57, 150, 8);
            g.fillRect(0, 0, screenWidth, screenHeight);

            // The cells are copied into board and items so that eating fruit never changes the
            // level tables. A level outside 1 to 5 leaves the previous contents in place.
            if (!boardLoaded) {
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        if (level == 1) {
                            board[i][j] = layoutLevel1[i][j];
                            items[i][j] = itemsLevel1[i][j];
                        } else if (level == 2) {
                            board[i][j] = layoutLevel2[i][j];
                            items[i][j] = itemsLevel2[i][j];
                        } else if (level == 3) {
                            board[i][j] = layoutLevel3[i][j];
                            items[i][j] = itemsLevel3[i][j];
                        } else if (level == 4) {
                            board[i][j] = layoutLevel4[i][j];
                            items[i][j] = itemsLevel4[i][j];
                        } else if (level == 5) {
                            board[i][j] = layoutLevel5[i][j];
                            items[i][j] = itemsLevel5[i][j];
                        }
                    }
                }
                boardLoaded = true;
                // Levels 3 and up add the third keeper.
                if (level >= 3) {
                    zooKeeperCount = 3;
                } else {
                    zooKeeperCount = 2;
                }
                timeLeft = 60;
                scoreAdded = false;
                cageOffset = 0;
                appleCount = 0;
                bananaCount = 0;
                modakCount = 0;
            }
            // The timer drops by one every 15 paints. It stops after a win, after a catch by a
            // keeper or the flower tile, and at 0.
            if (frameCount % 15 == 0 && levelWon != 1 && !caughtByKeeper && !monkeyCaught && timeLeft > 0) {
                timeLeft--;

            }

            // The four background quadrants scroll with the board, so they stay fixed relative to
            // the tiles.
            g.drawImage(bgImage1, -screenWidth / 2 - 59 + scrollX, -screenHeight / 2 + scrollY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bgImage2, screenWidth / 2 + scrollX, -screenHeight / 2 + scrollY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bgImage3, screenWidth / 2 + scrollX, screenHeight / 2 + scrollY - 50, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bgImage4, -screenWidth / 2 - 59 + scrollX, screenHeight / 2 + scrollY - 50, Graphics.TOP | Graphics.LEFT);

            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    if (board[i][j] == 0) {
                        // Isometric placement: screen x is boardX + 18*(row - col) + scrollX and
                        // screen y is boardY + 9*(row + col) + scrollY. For cell [4][4] with no
                        // scroll this gives 75,97, which is the cell under the player sprite at
                        // 85,70.
                        g.drawImage(tileGround, boardX + j * -18 + 18 * i + scrollX, boardY + 9 * j + 9 * i + scrollY, Graphics.TOP | Graphics.LEFT);
                    } else if (board[i][j] == 1) {
                        g.drawImage(tileWall, boardX + j * -18 + 18 * i + scrollX, boardY + 9 * j + 9 * i + scrollY, Graphics.TOP | Graphics.LEFT);
                    } else if (board[i][j] == 2) {
                        // Frames 0 to 5 show the first flower image and 6 to 12 the second. The
                        // counter advances once for each flower tile drawn on even paints, so the
                        // flicker rate depends on how many flower tiles the level has.
                        if (flowerAnimFrame <= 5) {
                            g.drawImage(tileFlowerA, boardX + j * -18 + 18 * i + scrollX, boardY + 9 * j + 9 * i + scrollY, Graphics.TOP | Graphics.LEFT);
                        } else if (flowerAnimFrame <= 12) {
                            g.drawImage(tileFlowerB, boardX + j * -18 + 18 * i + scrollX, boardY + 9 * j + 9 * i + scrollY, Graphics.TOP | Graphics.LEFT);
                        }
                        if (frameCount % 2 == 0) {
                            flowerAnimFrame++;
                        }
                        if (flowerAnimFrame > 12) {
                            flowerAnimFrame = 0;
                        }
                    }
                    //draw items
                    if (items[i][j] == 1) {
                        // Fruit is offset 10 pixels right of the tile, with its shadow 4 below and
                        // the fruit 7 above the tile origin, so it looks like it stands on the
                        // cell.
                        g.drawImage(shadowDarkImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY + 4, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(appleImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY - 7, Graphics.TOP | Graphics.LEFT);
                    } else if (items[i][j] == 2) {
                        g.drawImage(shadowDarkImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY + 4, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(bananaImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY - 7, Graphics.TOP | Graphics.LEFT);
                    } else if (items[i][j] == 3) {
                        g.drawImage(shadowDarkImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY + 4, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(modakImage, boardX + j * -18 + 18 * i + scrollX + 10, boardY + 9 * j + 9 * i + scrollY - 7, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }

            // After a win the front cage piece rises 5 pixels per paint and reaches 100 after 20
            // paints.
            if (levelWon == 1 && cageOffset < 100) {
                cageOffset += 5;
            }
            // Random.nextInt can be negative, so abs keeps the remainder in 0 to 49. Only 25
            // starts a shake, which gives about one chance in fifty per paint.
            if (!monkeyShaking && (Math.abs(random.nextInt() % 50) == 25)) {
                monkeyShaking = true;
            }
            // Cage pieces are drawn back to front, with the monkey between them, so the monkey
            // looks enclosed.
            g.drawImage(cageFrames[1], 35 + scrollX, -113 + scrollY, Graphics.TOP | Graphics.LEFT);
            if (monkeyShaking) {
                // The monkey moves up one pixel on every third paint, which makes the jitter.
                if (frameCount % 3 == 0) {
                    g.drawImage(monkeyImage, 51 + scrollX, -23 + scrollY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(monkeyImage, 51 + scrollX, -22 + scrollY, Graphics.TOP | Graphics.LEFT);
                }
                // shakeTimer goes from 0 to 31 before the shake ends, so each shake lasts 32
                // paints.
                if (shakeTimer > 30) {
                    monkeyShaking = false;
                    shakeTimer = 0;
                } else {
                    shakeTimer++;
                }
            } else {
                g.drawImage(monkeyImage, 51 + scrollX, -23 + scrollY, Graphics.TOP | Graphics.LEFT);
            }
            g.drawImage(cageFrames[2], 35 + scrollX, -86 + scrollY, Graphics.TOP | Graphics.LEFT);
            // Only the front piece moves by cageOffset, which opens the cage.
            g.drawImage(cageFrames[3], 35 + scrollX, -35 + scrollY - cageOffset, Graphics.TOP | Graphics.LEFT);
            if (levelWon != 1) {
                g.drawImage(lockImage, 62 + scrollX, -21 + scrollY, Graphics.TOP | Graphics.LEFT);
            }

            // The key is shown only between reaching 21 fruit and winning.
            if (keyVisible && levelWon == 0) {
                g.drawImage(keyIcon, 88 + scrollX, 40 + scrollY, Graphics.TOP | Graphics.LEFT);
            }
            //draw GUI
            for (int i = 0; i < lives; i++) {
                // One life icon for each remaining life, 20 pixels apart from the top-left corner.
                g.drawImage(lifeIcon, 0 + i * 20, 0, Graphics.TOP | Graphics.LEFT);
            }
            g.drawImage(unitIcon, screenWidth - 60, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(timeIcon, screenWidth - 57, 2, Graphics.TOP | Graphics.LEFT);
            textRenderer.drawText(g, "" + timeLeft, screenWidth - 38, 5, 0, false, MenuFont.fontImage);

            //zoo keepers
            g.setClip(0, 0, screenWidth, screenHeight);
            for (int i = 0; i < zooKeeperCount; i++) {
                // Each keeper is moved and drawn by Roamer before the player, so the player sprite
                // is drawn on top.
                zooKeepers[i].updateAndDraw(g, i);
                // A keeper counts as a catch when its grid cell equals the player cell. The
                // caughtByKeeper test makes one catch cost only one life even if the keeper stays on
                // that cell; a won level or a player sinking from a flower is not caught.
                if (zooKeepers[i].row == playerRow && zooKeepers[i].col == playerCol && !caughtByKeeper && !monkeyCaught && levelWon == 0) {
                    caughtByKeeper = true;
                    lives--;
                }

            }

            //boy
            if (moveDirection == 1) //boyleft
            {
                // Normal drawing uses the current walk frame with a shadow under the feet. After
                // monkeyCaught the standing frame is drawn instead.
                if (!monkeyCaught) {
                    g.drawImage(shadowImage, playerX - 8, playerY + 3 + 27, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyLeftFrames[walkFrame], playerX, playerY + 3, Graphics.TOP | Graphics.LEFT);
                } else {
                    // While caught, the sprite moves down and its clip rectangle shrinks at the
                    // same rate, so the boy sinks out of view. Starting from 30, the clip reaches
                    // 0 after 15 paints at 2 per paint, or 10 paints at 3 per paint.
                    clipHeight -= 2;
                    playerY += 2;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);
                    g.drawImage(shadowImage, playerX - 8, playerY + 3 + 27, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyLeftFrames[5], playerX, playerY + 3, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (moveDirection == 2) //boyright
            {
                if (!monkeyCaught) {
                    g.drawImage(shadowImage, playerX - 7, playerY + 29, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyRightFrames[walkFrame], playerX - 3, playerY, Graphics.TOP | Graphics.LEFT);

                } else {
                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);

                    g.drawImage(shadowImage, playerX - 7, playerY + 29, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyRightFrames[5], playerX - 3, playerY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                }
            } else if (moveDirection == 3) //boyup
            {
                if (!monkeyCaught) {
                    g.drawImage(shadowImage, playerX - 7, playerY + 29, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyUpFrames[walkFrame], playerX - 3, playerY + 3, Graphics.TOP | Graphics.LEFT);
                } else {
                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);

                    g.drawImage(shadowImage, playerX - 7, playerY + 29, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyUpFrames[5], playerX - 3, playerY + 3, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                }
            } else if (moveDirection == 4) //boydown
            {
                if (!monkeyCaught) {
                    g.drawImage(shadowImage, playerX - 6, playerY + 31, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyDownFrames[walkFrame], playerX, playerY, Graphics.TOP | Graphics.LEFT);
                } else {

                    clipHeight -= 3;
                    playerY += 3;
                    g.setClip(playerX, playerY, clipWidth, clipHeight);

                    g.drawImage(shadowImage, playerX - 6, playerY + 31, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(boyDownFrames[5], playerX, playerY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            // With no move queued, the standing frame is shown. Walking runs only on even paints,
            // so each tile takes six paints (three steps).
            if (moveQueued == 0 && !caughtByKeeper && levelWon == 0 && !monkeyCaught) {
                walkFrame = 5;
            } else if (frameCount % 2 == 0 && moveQueued == 1 && !caughtByKeeper && levelWon == 0 && !monkeyCaught) {

                // The walk cycle repeats frames 1, 2, 3, 4 and skips 5, the standing frame.
                if (walkFrame < 4) {
                    walkFrame++;
                } else {
                    walkFrame = 1;
                }

                // Walls (1) and the start cell (5) stop the move before any scroll step. The range
                // checks keep the neighbour index inside 0 to 8.
                if (moveDirection == 1 && playerRow > 0 && (board[playerRow - 1][playerCol] == 1 || board[playerRow - 1][playerCol] == 5)) {
                    blockedUp = 1;
                    moveQueued = 0;
                } else {
                    blockedUp = 0;
                }

                if (moveDirection == 2 && playerRow < 8 && (board[playerRow + 1][playerCol] == 1 || board[playerRow + 1][playerCol] == 5)) {
                    blockedDown = 1;
                    moveQueued = 0;
                } else {
                    blockedDown = 0;
                }
                if (moveDirection == 3 && playerCol > 0 && (board[playerRow][playerCol - 1] == 1 || board[playerRow][playerCol - 1] == 5)) {
                    blockedLeft = 1;
                    moveQueued = 0;
                } else {
                    blockedLeft = 0;
                }
                if (moveDirection == 4 && playerCol < 8 && (board[playerRow][playerCol + 1] == 1 || board[playerRow][playerCol + 1] == 5)) {
                    blockedRight = 1;
                    moveQueued = 0;
                } else {
                    blockedRight = 0;
                }

                // Each step scrolls the board the opposite way from the move. After three steps
                // the player cell index changes, and the board is then aligned with the new cell
                // under the sprite.
                if (moveDirection == 1 && blockedUp == 0) {
                    if (playerRow > 0) {
                        tileSteps++;
                        scrollX += 6;
                        scrollY += 3;
                        // The flower check uses the cell being entered, just before the index
                        // changes. The catch is therefore decided when the move into that cell
                        // completes.
                        if (tileSteps >= 3) {
                            if (board[playerRow - 1][playerCol] == 2 && !monkeyCaught) {
                                monkeyCaught = true;
                                lives--;
                            }
                            playerRow--;
                            tileSteps = 0;
                            // A released key stops the walk only at a tile boundary, so the board
                            // is never left part-way between cells.
                            if (releaseFlag == 1) {
                                moveQueued = 0;
                            }
                        }
                    } else {
                        // Pressing toward the board edge clears the queued move without scrolling.
                        moveQueued = 0;
                    }
                } else if (moveDirection == 2 && blockedDown == 0) {
                    if (playerRow < 8) {
                        tileSteps++;
                        scrollX -= 6;
                        scrollY -= 3;
                        if (tileSteps >= 3) {
                            if (board[playerRow + 1][playerCol] == 2 && !monkeyCaught) {
                                monkeyCaught = true;
                                lives--;
                            }
                            playerRow++;
                            tileSteps = 0;
                            if (releaseFlag == 1) {
                                moveQueued = 0;
                            }
                        }
                    } else {
                        moveQueued = 0;
                    }
                } else if (moveDirection == 3 && blockedLeft == 0) {
                    if (playerCol > 0) {
                        tileSteps++;
                        scrollX -= 6;
                        scrollY += 3;
                        if (tileSteps >= 3) {
                            if (board[playerRow][playerCol - 1] == 2 && !monkeyCaught) {
                                monkeyCaught = true;
                                lives--;
                            }

                            playerCol--;
                            tileSteps = 0;
                            if (releaseFlag == 1) {
                                moveQueued = 0;
                            }
                        }
                    } else {
                        moveQueued = 0;
                    }
                } else if (moveDirection == 4 && blockedRight == 0) {
                    if (playerCol < 8) {
                        tileSteps++;
                        scrollX += 6;
                        scrollY -= 3;
                        if (tileSteps >= 3) {
                            if (board[playerRow][playerCol + 1] == 2 && !monkeyCaught) {
                                monkeyCaught = true;
                                lives--;
                            }

                            playerCol++;
                            tileSteps = 0;
                            if (releaseFlag == 1) {
                                moveQueued = 0;
                            }
                        }
                    } else {
                        moveQueued = 0;
                    }
                }
                // Fruit is eaten on every walking paint that finds fruit under the current cell
                // index. Clearing the cell makes each piece count once.
                if (items[playerRow][playerCol] != 0) {
                    if (items[playerRow][playerCol] == 1) {
                        appleCount++;
                    }
                    if (items[playerRow][playerCol] == 2) {
                        bananaCount++;
                    }
                    if (items[playerRow][playerCol] == 3) {
                        modakCount++;
                    }
                    items[playerRow][playerCol] = 0;
                    eatenCount++;
                }

                // The key appears at 21 eaten pieces. Because eatenCount survives resetGame, fruit
                // eaten in failed attempts at this level also counts.
                if (eatenCount > 20) {
                    keyVisible = true;
                }
                // The exit is cell [1][1], and it only counts once the key is showing.
                if (keyVisible && playerRow == 1 && playerCol == 1) {
                    levelWon = 1;
                }

            }
            //score

            if (levelWon == 1 && gameLost != 1) {
                // The level score is added once. With fruit as above and time remaining, for
                // example 4 apples, 5 bananas, 6 modak and 20 left: 12 + 10 + 6 + 20 + 10 = 58.
                if (!scoreAdded) {
                    if (timeLeft > 0) {
                        levelScore = (appleCount * 3) + (bananaCount * 2) + (modakCount * 1) + timeLeft + 10;
                        totalScore += levelScore;
                    } else {
                        levelScore = (appleCount * 3) + (bananaCount * 2) + (modakCount * 1) + 10;
                        totalScore += levelScore;
                    }
                    scoreAdded = true;
                }
            } else if (eatenCount <= 30 && gameLost == 1) {
                if (!scoreAdded) {
                    // After the game is lost, only the fruit is scored, with no time or completion
                    // bonus. It is added once, the first paint after gameLost becomes 1.
                    levelScore = (appleCount * 3) + (bananaCount * 2) + (modakCount * 1);
                    totalScore += levelScore;
                }
                scoreAdded = true;
            }

            // A win shows the freed image for levels 1 to 4 and a text panel after level 5.
            if (!caughtByKeeper && levelWon == 1) {
                if (level <= 4) {
                    g.drawImage(freeIcon, screenWidth / 2, screenHeight / 2 + 50, Graphics.VCENTER | Graphics.HCENTER);
                } else if (level > 4) {
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(10, 115, screenWidth - 20, 87, 15, 15);
                    g.setColor(0, 100, 0);
                    g.fillRoundRect(12, 117, screenWidth - 24, 83, 15, 15);
                    BitmapFont.drawText(g, "Ross is free.", screenWidth / 2, 126, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "He can roam", screenWidth / 2, 139, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "carefree in his native", screenWidth / 2, 152, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "jungles and feed", screenWidth / 2, 165, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "on the sweet fruit.", screenWidth / 2, 178, 20, 0, BitmapFont.greenCaps);
                    g.setClip(0, 0, screenWidth, screenHeight);

                }
            } else if (!caughtByKeeper && (!monkeyCaught || clipHeight > 0) || lives < 1) {
                // The outer condition passes either during normal play or when lives are gone. The
                // panel is drawn and gameLost set only when lives are below 1 and the player was
                // caught by a keeper or has finished sinking.
                if ((caughtByKeeper || (monkeyCaught && clipHeight <= 0)) && lives < 1) {
                    gameLost = 1;
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(10, 120, screenWidth - 20, 80, 15, 15);
                    g.setColor(0, 100, 0);
                    g.fillRoundRect(12, 122, screenWidth - 24, 76, 15, 15);
                    BitmapFont.drawText(g, "All your attempts", screenWidth / 2, 135, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "have failed and the", screenWidth / 2, 150, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "zoo keepers are", screenWidth / 2, 165, 20, 0, BitmapFont.greenCaps);
                    BitmapFont.drawText(g, "onto you.", screenWidth / 2, 180, 20, 0, BitmapFont.greenCaps);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            } else {
                // Reached while caught with lives left, either by a keeper or after the sink has
                // finished.
                g.drawImage(gotchaIcon, screenWidth / 2, screenHeight / 2 + 50, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (levelWon == 1 || gameLost == 1) {
                // After a win or loss, 50 more paints pass before the summary appears. It never
                // overrides the game-over state 2.
                if (endTimer >= 50 && endScreenState != 2) {
                    endScreenState = 1;
                } else if (endTimer < 50) {
                    endTimer++;
                }
            }
            if (endScreenState == 1) // score summary
            {
                g.drawImage(midlet.menuCanvas.menu, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The summary layout is drawn 20,50 from the origin and the translation is undone
                // afterwards, so later drawing is not shifted.
                g.translate(20, 50);
                g.drawImage(monkeyHeadIcon, 30, 45, Graphics.TOP | Graphics.LEFT);
                g.drawImage(appleImage, 30, 65, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bananaImage, 30, 85, Graphics.TOP | Graphics.LEFT);
                g.drawImage(modakImage, 30, 105, Graphics.TOP | Graphics.LEFT);
                g.drawImage(timeIcon, 30, 125, Graphics.TOP | Graphics.LEFT);

                BitmapFont.drawText(g, "3 x " + appleCount, screenWidth / 2 - 20, 68, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "2 x " + bananaCount, screenWidth / 2 - 20, 88, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "1 x " + modakCount, screenWidth / 2 - 20, 108, 0, 0, BitmapFont.pinkCaps);

                // The fixed 10 in the summary is the completion bonus that the win score adds.
                BitmapFont.drawText(g, "10", screenWidth / 2 + 35, 48, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "" + (3 * appleCount), screenWidth / 2 + 35, 68, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "" + (2 * bananaCount), screenWidth / 2 + 35, 88, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "" + (1 * modakCount), screenWidth / 2 + 35, 108, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "" + timeLeft, screenWidth / 2 + 35, 128, 0, 0, BitmapFont.pinkCaps);

                BitmapFont.drawText(g, "Level Score : ", 30, 158, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "Total Score : ", 30, 173, 0, 0, BitmapFont.pinkCaps);

                BitmapFont.drawText(g, "" + levelScore, screenWidth / 2 + 35, 158, 0, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "" + totalScore, screenWidth / 2 + 35, 173, 0, 0, BitmapFont.pinkCaps);

                g.setClip(0, 0, screenWidth, screenHeight);
                g.translate(-20, -50);

            }

            // The game-over screen plays the midlet's music player once, guarded by
            // gameOverSoundPlayed, and only when sound is on. Any exception from starting it is
            // printed and ignored.
            if (endScreenState == 2) // game over
            {
                if (!gameOverSoundPlayed) {
                    if (midlet.gameCanvas.soundOn) {
                        try {
                            midlet.musicPlayer.start();
                        } catch (Exception ex) {
                            System.out.println("exception caught");
                        }
                    }
                    gameOverSoundPlayed = true;
                }

                g.drawImage(midlet.menuCanvas.menu, 0, 0, Graphics.TOP | Graphics.LEFT);

                textRenderer.drawText(g, "GAME OVER", screenWidth / 2, screenHeight / 2 - 25, 20, false, MenuFont.fontImage);
                textRenderer.drawText(g, "Score : " + totalScore, screenWidth / 2 - 5, screenHeight / 2, 20, false, MenuFont.fontImage);
            }
        } else if (!paused && screenMode == 0) {


            int space = 0, linetillnow = 0, k = 0;
            g.setColor(231, 77, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // The title screen shows the story for the current level. Fire (in keyPressed)
            // switches screenMode to 1.
            g.drawImage(midlet.menuCanvas.menu, 0, 0, Graphics.TOP | Graphics.LEFT);

            if (level == 1) {
                for (int i = 0; i < introLines.length; i++) {
                    // At 15 pixels per line from y 90, the eleven intro lines end at y 240 when
                    // introScroll is 0.
                    BitmapFont.drawText(g, introLines[i], screenWidth / 2, 90 + (i * 15) + introScroll, 20, 0, BitmapFont.pinkCaps);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 2) {
                BitmapFont.drawText(g, "Ross has been", screenWidth / 2, 120, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "captured once again", screenWidth / 2, 135, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "and the zoo keepers", screenWidth / 2, 150, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "have strengthened", screenWidth / 2, 165, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "their guard.", screenWidth / 2, 180, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "Free Ross", screenWidth / 2, 195, 20, 0, BitmapFont.pinkCaps);

                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 3) {
                BitmapFont.drawText(g, "Ross escape was", screenWidth / 2, 120, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "aborted when he", screenWidth / 2, 135, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "attempted to buy a", screenWidth / 2, 150, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "train ticket", screenWidth / 2, 165, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "to the ,jungle.", screenWidth / 2, 180, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "Free Ross", screenWidth / 2, 195, 20, 0, BitmapFont.pinkCaps);

                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 4) {
                BitmapFont.drawText(g, "Greedy Ross finished", screenWidth / 2, 120, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "his fruit supply", screenWidth / 2, 135, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "and was caught", screenWidth / 2, 150, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "raiding a fruit stall.", screenWidth / 2, 165, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "Free Ross", screenWidth / 2, 180, 20, 0, BitmapFont.pinkCaps);

                g.setClip(0, 0, screenWidth, screenHeight);
            } else if (level == 5) {
                BitmapFont.drawText(g, "Ross lost his", screenWidth / 2, 120, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "way and was", screenWidth / 2, 135, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "caught asking", screenWidth / 2, 150, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "for directions.", screenWidth / 2, 165, 20, 0, BitmapFont.pinkCaps);
                BitmapFont.drawText(g, "Free Ross", screenWidth / 2, 180, 20, 0, BitmapFont.pinkCaps);

                g.setClip(0, 0, screenWidth, screenHeight);
            }
        } else if (paused) {
            // The system font set here does not affect BitmapFont text. The pause box is drawn
            // over the last frame without clearing the screen.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(255, 255, 255);
            g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            BitmapFont.drawText(g, "PAUSED", screenWidth / 2, screenHeight / 2 - 5, 20, 0, BitmapFont.pinkCaps);
            BitmapFont.drawText(g, "Continue", screenWidth - 30, screenHeight - 15, 20, 0, BitmapFont.greenCaps);
            g.setClip(0, 0, screenWidth, screenHeight);

        }
    }
    /**
     * Phase counter for the flower tile animation, cycling from 0 to 12 and read only in paint.
     */
    int flowerAnimFrame;
    /**
     * Set when the player enters a flower tile, which costs a life and starts the sinking
     * animation. resetGame clears it.
     */
    boolean monkeyCaught;

    /**
     * Starts a new attempt at the current level: the player goes back to cell 4,4 with no scroll,
     * the keepers go back to their start cells, and the win, loss-screen and catch flags are
     * cleared. board and items are not reloaded, so eaten fruit stays eaten.
     */
    public final void resetGame() {
        frameCount = 0;
        boardX = 75;
        boardY = 25;
        playerX = 85;
        playerY = 70;
        clipHeight = 30;
        clipWidth = 25;
        walkFrame = 1;
        playerCol = 2;
        playerRow = 2;
        moveDirection = 4;
        moveQueued = 0;
        scrollX = 0;
        scrollY = 0;
        tileSteps = 0;
        releaseFlag = 0;
        playerCol = 4;
        playerRow = 4;
        caughtByKeeper = false;
        levelWon = 0;
        monkeyCaught = false;
        introScroll = 0;
        keyVisible = false;
        cageOffset = 0;
        endTimer = 0;
        endScreenState = 0;

        // All three keepers get their tick, animation and step counters reset here, and their
        // position, direction and cell reset below.
        for (int i = 0; i < 3; i++) {
            zooKeepers[i].tick = 0;
            zooKeepers[i].animFrame = 1;
            zooKeepers[i].count = 0;
            zooKeepers[i].cellCount = 0;
        }
        zooKeepers[0].posX = 85;
        zooKeepers[0].posY = 18;
        zooKeepers[0].direction = 4;
        zooKeepers[0].row = 1;
        zooKeepers[0].col = 1;
        zooKeepers[1].posX = 85;
        zooKeepers[1].posY = 142;
        zooKeepers[1].direction = 1;
        zooKeepers[1].row = 8;
        zooKeepers[1].col = 8;
        zooKeepers[2].posX = 85;
        zooKeepers[2].posY = 124;
        zooKeepers[2].direction = 3;
        zooKeepers[2].row = 7;
        zooKeepers[2].col = 7;
        gameOverSoundPlayed = false;

    }

    /**
     * Prepares a fresh copy of the level on the next paint and clears the fruit count and the lost
     * flag. The write to [0][0] is replaced by the table value when the board is copied.
     */
    public final void resetLevel() {
        eatenCount = 0;
        gameLost = 0;
        board[0][0] = 1;
        boardLoaded = false; // Force reload next frame
    }

    /**
     * Ends the run and hands control back to the midlet. If totalScore is no higher than all five
     * stored scores, the menu opens in the "wannacompete" state; otherwise a new NameEntryScreen
     * is shown.
     */
    public final void onGameOver() {
        try {
            // Any exception from stopping the player is ignored, so the screen switch below still
            // happens.
            midlet.musicPlayer.stop();

        } catch (Exception ex) {
        }

        gameFinished = 1;

        // The stored labels and scores are loaded into RecordStorage's shared arrays before the
        // comparison reads scores[0] to scores[4].
        RecordStorage.loadScores(RecordStorage.scoreN, RecordStorage.scoreV);

        //If score is below the 5th place
        if (totalScore <= RecordStorage.scoreV[0] && totalScore <= RecordStorage.scoreV[1] && totalScore <= RecordStorage.scoreV[2] && totalScore <= RecordStorage.scoreV[3] && totalScore <= RecordStorage.scoreV[4]) {
            midlet.menuCanvas.scrollOffset = 0;
            midlet.menuCanvas.state = "wannacompete";
            midlet.display.setCurrent(midlet.menuCanvas);
        } else {
            // A new NameEntryScreen is created each time, so no earlier entry state carries over.
            midlet.nameEntryScreen = new NameEntryScreen(midlet);
            midlet.display.setCurrent(midlet.nameEntryScreen);
        }
    }

    /**
     * Any key release marks the held move to stop at the next tile boundary. Which key was
     * released is not checked.
     */
    public final void keyReleased(int key) {
        releaseFlag = 1;
    }

    // --- Key Events ---------------------------------------------------------
    public final void keyPressed(int keyCode) {
        // Each direction has a game-action code (-1 to -4) and a number-key code ('2', '4', '6',
        // '8'). Fire is -5 or '5', -6 opens the menu and -7 toggles pause.
        switch (keyCode) {
            case -3: // L
            case KEY_NUM4:
                // Directions are accepted only between tiles and not after a keeper catch. Each
                // press clears releaseFlag, so the move continues until the key is released.
                if (tileSteps == 0 && !caughtByKeeper) {
                    moveDirection = 1;
                    moveQueued = 1;
                    releaseFlag = 0;
                }
                return;

            case -4:
            case KEY_NUM6: // R
                if (tileSteps == 0 && !caughtByKeeper) {
                    moveDirection = 2;
                    moveQueued = 1;
                    releaseFlag = 0;
                }
                return;

            case -1:
            case KEY_NUM2: // Up
                if (tileSteps == 0 && !caughtByKeeper) {
                    moveDirection = 3;
                    moveQueued = 1;
                    releaseFlag = 0;
                }
                return;

            case -2:
            case KEY_NUM8: // Down
                if (tileSteps == 0 && !caughtByKeeper) {
                    moveDirection = 4;
                    moveQueued = 1;
                    releaseFlag = 0;
                }
                return;

            case -5:
            case KEY_NUM5: { // Fire / 5

                introScroll = 0;

                // From the title screen, Fire starts play, and the board is loaded on the next
                // paint because boardLoaded is false.
                if (screenMode == 0) // title screen mode
                {
                    screenMode = 1;
                    return;
                } else if (screenMode == 1) // game screen mode
                {
                    // Fire on the win summary moves to the next level's title screen. After level
                    // 5 it instead shows the game-over screen with the total score.
                    if (levelWon == 1 && endScreenState == 1) // if level won end screen displayed
                    {
                        // For levels 2 to 5, resetGame clears levelWon, so the catch check below
                        // does not run for this press.
                        level++;
                        screenMode = 0;
                        if (level <= 5) {
                            resetGame();
                            resetLevel();
                        }

                        if (level > 5) {
                            screenMode = 1;
                            endScreenState = 2;
                        }

                    } else if (levelWon == 1 && endScreenState == 2) {
                        // Fire on the final game-over screen saves or offers the score through
                        // onGameOver.
                        onGameOver();
                    } else if (levelWon == 1) {
                        // Fire during the 50-paint wait after a win skips straight to the summary.
                        endScreenState = 1;
                    }

                    // After a catch, Fire steps a lost game through summary, game over and score
                    // entry. With lives left it starts another attempt at the same level; with
                    // none it waits for the sink to end and the game to be lost.
                    if (caughtByKeeper || monkeyCaught) {
                        if (gameLost == 1) {
                            if (endScreenState == 0) {
                                endScreenState = 1;
                            } else if (endScreenState == 1) {
                                screenMode = 1;
                                endScreenState = 2;
                            } else if (endScreenState == 2) {
                                onGameOver();
                            }
                        } else if (lives > 0) {

                            resetGame();
                        }
                    }
                }
                break;
            }

            default: {
                // The left soft key leaves the game for the menu at its first entry, and the
                // canvas keeps its state.
                if (keyCode == -6) {
                    midlet.menuCanvas.selection = 0;
                    midlet.menuCanvas.state = "submenu";
                    midlet.display.setCurrent(midlet.menuCanvas);
                    return;
                }
                // The right soft key toggles pause. paint shows only the overlay while paused, so
                // no timer or movement advances.
                if (keyCode == -7) {
                    if (paused) {
                        paused = false;
                    } else if (!paused) {
                        paused = true;
                    }
                }
            }
        }
    }
}
