/*
 * Moves one keeper across a 9 x 9 grid of cells (row and col 0-8) and draws it each frame.
 * updateAndDraw counts ticks and moves the keeper in 6 x 3 px steps, three steps per cell, picking
 * the next direction at each cell boundary. Keeper 0 chases the player's cell through
 * chooseDirection, which hands a move into a blocked cell (board value 2) to adjustDirection;
 * keepers 1 and 2 wander. Pause state, board, player cell, scroll and images come from the shared
 * MonkeyCanvas, and the sprite is drawn after the movement step.
 */
import javax.microedition.lcdui.Graphics;

public final class Roamer
{
	MonkeyCanvas game;

	/**
	 * tick counts calls to updateAndDraw; count counts the steps inside the current cell (0-2),
	 * and cellCount counts the cells crossed, which sets the wander rhythm.
	 */
	int tick = 0;
	int row;
	int col;

	int count = 0;
	int cellCount = 0;

	/**
	 * animFrame indexes the zk*Frames arrays and runs 1-4; direction uses 1 = row-1, 2 = row+1, 3
	 * = col-1, 4 = col+1.
	 */
	int animFrame;
	int direction;

	int posX, posY;

	Roamer(int posX, int posY, int row, int col, int direction, MonkeyCanvas game)
	{

		this.game = game;
		animFrame = 1;
		this.posX = posX;
		this.posY = posY;
		this.direction = direction;
		this.row = row;
		this.col = col;

		count = 0;
		cellCount = 0;

	}

	public final void updateAndDraw(Graphics g,int keeperIndex)
	{
		tick++;

		// Animation and movement stop while paused, caught or once levelWon is nonzero, but the
		// sprite is still drawn below; frames run 1, 2, 3, 4, 1, advancing once every four ticks.
		if (tick % 4 == 0 && !game.paused && !game.caughtByKeeper && game.levelWon == 0)
		{
			if (animFrame < 4)
			{
				animFrame++;
			}
			else
			{
				animFrame = 1;
			}
		}

		if (tick % 2 == 0 && !game.paused && !game.caughtByKeeper && game.levelWon == 0)
		{
			// Inside the even-tick test this leaves moves only on ticks divisible by 4, so a
			// roamer crosses one cell every 12 ticks.
			if (tick % 4 == 0)
			{
				if (direction == 1)
				{
					if (row > 0)
					{
						count++;
						posX = posX - 6;
						posY = posY - 3;

						// Three steps (18 x 9 px) make up one grid cell; only then do row/col change
						// and a new direction get chosen, so turns always happen on cell
						// boundaries.
						if (count >= 3)
						{
							row = row - 1;
							count = 0;
							cellCount++;
							if (keeperIndex == 0)
							{
								try
								{
									direction = chooseDirection(g, direction, row, col);
								}
								catch (Exception ex)
								{
									System.out.println("Excep" + "1111 " + ex);
								}
							}
							else if (keeperIndex == 1|| keeperIndex==2)
							{
								// Keepers 1 and 2 roam: a blocked neighbour (grid value 2)
								// forces a fixed turn. Otherwise a random direction 1-4 is picked
								// every third cell, using abs so a negative nextInt still lands in
								// 1-4.
								if (row > 0 && game.board[row - 1][col] == 2)
								{
									direction = 3;
									System.out.println("11111" + "dir" + "====>" + direction);
								}
								else if (cellCount % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (keeperIndex == 0)
					{
						// At row 0 no step is taken: the chasing keeper picks a new direction
						// toward the player and the others pick at random, so the roamer stays on
						// the grid.
						direction = chooseDirection(g, direction, row, col);
					}
					else if (keeperIndex == 1|| keeperIndex==2)
					{
						// Example: nextInt() = -7 gives -7 % 4 = -3, abs 3, direction 4.
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 2)
				{
					if (row < 8)
					{
						count++;
						posX = posX + 6;
						posY = posY + 3;

						if (count >= 3)
						{
							row = row + 1;
							count = 0;
							cellCount++;
							if (keeperIndex == 0)
							{
								try
								{
									direction = chooseDirection(g, direction, row, col);
								}
								catch (Exception ex)
								{
									System.out.println("Excep" + "2222 " + ex);
								}
							}
							else if (keeperIndex == 1|| keeperIndex==2)
							{
								// Mirror of the upward case: a blocked cell below turns the
								// wanderer to direction 4, as a blocked cell above turns it to 3.
								if (row < 8 && game.board[row + 1][col] == 2)
								{
									direction = 4;
									System.out.println("2222" + "dir" + "====>" + direction);
								}
								else if (cellCount % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (keeperIndex == 0)
					{
						direction = chooseDirection(g, direction, row, col);
					}
					else if (keeperIndex == 1|| keeperIndex==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 3)
				{
					if (col > 0)
					{
						count++;
						posX = posX + 6;
						posY = posY - 3;

						if (count >= 3)
						{
							col = col - 1;
							count = 0;
							cellCount++;
							if (keeperIndex == 0)
							{
								direction = chooseDirection(g, direction, row, col);
							}
							else if (keeperIndex == 1|| keeperIndex==2)
							{
								// Moving toward col 0, a blocked next cell turns the wanderer to
								// direction 2; the direction 4 branch below turns it to 1 instead.
								if (col > 0 && game.board[row][col - 1] == 2)
								{
									direction = 2;
									System.out.println("33333" + "dir" + "====>" + direction);
								}
								else if (cellCount % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (keeperIndex == 0)
					{
						direction = chooseDirection(g, direction, row, col);
					}
					else if (keeperIndex == 1|| keeperIndex==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 4)
				{
					if (col < 8)
					{
						count++;
						posX = posX - 6;
						posY = posY + 3;

						if (count >= 3)
						{
							col = col + 1;
							count = 0;
							cellCount++;
							if (keeperIndex == 0)
							{
								direction = chooseDirection(g, direction, row, col);
							}
							else if (keeperIndex == 1|| keeperIndex==2)
							{
								if (col < 8 && game.board[row][col + 1] == 2)
								{
									direction = 1;
									System.out.println("44444" + "dir" + "====>" + direction);
								}
								else if (cellCount % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (keeperIndex == 0)
					{
						direction = chooseDirection(g, direction, row, col);
					}
					else if (keeperIndex == 1|| keeperIndex==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
			}
		}

		// Draw the shadow first, then the sprite frame for the current direction
		if (direction == 1)
		{
			// Each direction has its own shadow and sprite offsets from posX/posY plus the scroll;
			// a direction outside 1-4 draws nothing.
			g.drawImage(game.shadowImage, posX + game.scrollX - 8, posY + game.scrollY + 27, Graphics.TOP | Graphics.LEFT);
			g.drawImage(game.zkLeftFrames[animFrame], posX + game.scrollX - 3, (posY + game.scrollY) + 3, Graphics.TOP | Graphics.LEFT);
		}
		else if (direction == 2)
		{
			g.drawImage(game.shadowImage, posX + game.scrollX - 3, (posY + game.scrollY) + 31, Graphics.TOP | Graphics.LEFT);
			g.drawImage(game.zkRightFrames[animFrame], posX + game.scrollX - 3, posY + game.scrollY + 3, Graphics.TOP | Graphics.LEFT);
		}
		else if (direction == 3)
		{
			g.drawImage(game.shadowImage, posX + game.scrollX - 3, (posY + game.scrollY) + 25, Graphics.TOP | Graphics.LEFT);

			g.drawImage(game.zkUpFrames[animFrame], posX + game.scrollX, posY + game.scrollY, Graphics.TOP | Graphics.LEFT);
		}
		else if (direction == 4)
		{
			g.drawImage(game.shadowImage, posX + game.scrollX - 6, (posY + game.scrollY) + 31, Graphics.TOP | Graphics.LEFT);
			g.drawImage(game.zkDownFrames[animFrame], posX + game.scrollX, posY + game.scrollY, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The four blocks run one after another, and the later ones repeat some tests of the earlier
	 * ones with the same results. The net choice is to move straight along a shared row or column,
	 * else along the axis with the larger distance. Ties go to the column when row < playerRow and
	 * to direction 1 when row > playerRow. On the player's own cell the current direction is kept.
	 */
	public final int chooseDirection(Graphics g, int currentDirection, int row, int col)
	{
		int direction = currentDirection;

		int dt1 = Math.abs(game.playerRow - row);
		int dt2 = Math.abs(game.playerCol - col);

		// Target lies at higher row and/or col
		if (row < game.playerRow && col == game.playerCol)
		{
			direction = 2;
		}
		else if (row == game.playerRow && col < game.playerCol)
		{
			direction = 4;
			System.out.println("222********************");
		}
		else if (row < game.playerRow && col < game.playerCol)
		{
			// Example: at (2, 3) with the player at (6, 5), dt1 = 4 and dt2 = 2, so direction 2
			// moves down the rows.
			if (dt1 > dt2)
			{
				direction = 2;
			}
			else if (dt1 < dt2)
			{
				direction = 4;
			}
			else if (dt1 == dt2)
			{
				direction = 4;
			}
		}

		// Target lies at lower row and/or col
		if (row > game.playerRow && col == game.playerCol)
		{
			direction = 1;
		}
		else if (row == game.playerRow && col > game.playerCol)
		{
			direction = 3;
			System.out.println("1111********************");
		}
		else if (row > game.playerRow && col > game.playerCol)
		{
			if (dt1 < dt2)
			{
				direction = 3;
			}
			else if (dt1 > dt2)
			{
				direction = 1;
			}
			else if (dt1 == dt2)
			{
				direction = 1;
			}
		}

		// Target lies at higher row and lower col
		if (row < game.playerRow && col == game.playerCol)
		{
			direction = 2;
		}
		else if (row == game.playerRow && col > game.playerCol)
		{
			direction = 3;
		}
		else if (row < game.playerRow && col > game.playerCol)
		{
			if (dt1 > dt2)
			{
				direction = 2;
			}
			else if (dt1 < dt2)
			{
				direction = 3;
			}
			else if (dt1 == dt2)
			{
				direction = 3;
			}
		}

		// Target lies at lower row and higher col
		if (row > game.playerRow && col == game.playerCol)
		{
			direction = 1;
		}
		else if (row == game.playerRow && col < game.playerCol)
		{
			direction = 4;
		}
		else if (row > game.playerRow && col < game.playerCol)
		{
			if (dt1 > dt2)
			{
				direction = 1;
			}
			else if (dt1 < dt2)
			{
				direction = 4;
			}
			else if (dt1 == dt2)
			{
				direction = 1;
			}
		}

		// Steer around a blocked cell (value 2) in the chosen direction
		if (direction == 1)
		{
			// Only the chosen direction's next cell is checked; the direction from adjustDirection
			// is returned without a second check.
			if (row > 0 && game.board[row - 1][col] == 2)
			{
				direction = adjustDirection(g, direction, row, col);
			}
		}
		else if (direction == 2)
		{
			if (row < 8 && game.board[row + 1][col] == 2)
			{
				direction = adjustDirection(g, direction, row, col);
			}
		}
		else if (direction == 3)
		{
			if (col > 0 && game.board[row][col - 1] == 2)
			{
				direction = adjustDirection(g, direction, row, col);
			}
		}
		else if (direction == 4)
		{
			if (col < 8 && game.board[row][col + 1] == 2)
			{
				direction = adjustDirection(g, direction, row, col);
			}
		}

		return direction;
	}

	public final int adjustDirection(Graphics g, int direction, int row, int col)
	{
		System.out.println("Dir==>  " + direction + "  row===>  " + row + "   col===>   " + col);

		if (direction == 1 || direction == 2)
		{
			// The turn happens only while the roamer is still off target on the current axis. It
			// then moves on the other axis toward the target; when that axis is already equal, the
			// first branch wins (3 or 2) unless the roamer stands on that edge of the grid.
			if (row < game.playerRow || row > game.playerRow)
			{
				if (col > game.playerCol || col == game.playerCol && col > 0)
				{
					direction = 3;
				}
				else if (col <= game.playerCol)
				{
					direction = 4;
				}
			}
		}
		else if (direction == 3 || direction == 4)
		{
			// Same rule on the other axis: off the target's column, move down the rows when row <
			// playerRow or when rows match and row < 8, else up; on the target's column the
			// direction comes back unchanged.
			if (col > game.playerCol || col < game.playerCol)
			{
				if (row < game.playerRow || row == game.playerRow && row < 8)
				{
					direction = 2;
				}
				else if (row >= game.playerRow)
				{
					direction = 1;
				}
			}
		}

		System.out.println("dir==>" + direction);
		return direction;
	}
}
