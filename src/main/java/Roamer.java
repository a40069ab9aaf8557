import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Roamer
{
	MonkeyCanvas game;

	int tick = 0;
	int N1;
	int N2;

	int count = 0;
	int count1 = 0;

	int animFrame;
	int direction;

	int posX, posY;

	Roamer(int pX, int pY, int pN1, int pN2, int direction, MonkeyCanvas l)
	{

		game = l;
		Random rand = new Random();
		animFrame = 1;
		posX = pX;
		posY = pY;
		this.direction = direction;
		this.N1 = pN1;
		this.N2 = pN2;

		count = 0;
		count1 = 0;

	}

	public final void updateAndDraw(Graphics g,int Level_Type)
	{
		tick++;

		// The walk cycle steps on every 4th tick through frames 1-4, and only while the game is
		// running and not frozen.
		if (tick % 4 == 0 && !game.paused && !game.keyFound && game.levelWon == 0)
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

		if (tick % 2 == 0 && !game.paused && !game.keyFound && game.levelWon == 0)
		{
			// Movement also runs only every 4th tick, since every multiple of 4 is even. Each step
			// moves 6 px across and 3 px vertically, the slope of the isometric grid.
			if (tick % 4 == 0)
			{
				if (direction == 1)
				{
					// At the grid edge (index 0 or 8) the roamer stays put and only picks a new
					// direction; the grid is assumed to be 9 x 9 in both axes.
					if (N1 > 0)
					{
						count++;
						posX = posX - 6;
						posY = posY - 3;

						// Three steps (18 x 9 px) make up one grid cell; only then do N1/N2 change
						// and a new direction get chosen, so turns always happen on cell
						// boundaries.
						if (count >= 3)
						{
							N1 = N1 - 1;
							count = 0;
							count1++;
							if (Level_Type == 0)
							{
								try
								{
									// Only some calls to chooseDirection are wrapped in try;
									// elsewhere an out-of-range grid index would throw out of
									// updateAndDraw.
									direction = chooseDirection(g, direction, N1, N2);
								}
								catch (Exception ex)
								{
									System.out.println("Excep" + "1111 " + ex);
								}
							}
							else if (Level_Type == 1|| Level_Type==2)
							{
								// On level types 1 and 2, a blocked neighbour (grid value 2)
								// forces a fixed turn. Otherwise a random direction 1-4 is picked
								// every third cell, using abs so a negative nextInt still lands in
								// 1-4.
								if (N1 > 0 && game.board[N1 - 1][N2] == 2)
								{
									direction = 3;
									System.out.println("11111" + "dir" + "====>" + direction);
								}
								else if (count1 % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (Level_Type == 0)
					{
						direction = chooseDirection(g, direction, N1, N2);
					}
					else if (Level_Type == 1|| Level_Type==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 2)
				{
					if (N1 < 8)
					{
						count++;
						posX = posX + 6;
						posY = posY + 3;

						if (count >= 3)
						{
							N1 = N1 + 1;
							count = 0;
							count1++;
							if (Level_Type == 0)
							{
								try
								{
									direction = chooseDirection(g, direction, N1, N2);
								}
								catch (Exception ex)
								{
									System.out.println("Excep" + "2222 " + ex);
								}
							}
							else if (Level_Type == 1|| Level_Type==2)
							{
								if (N1 < 8 && game.board[N1 + 1][N2] == 2)
								{
									direction = 4;
									System.out.println("2222" + "dir" + "====>" + direction);
								}
								else if (count1 % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (Level_Type == 0)
					{
						direction = chooseDirection(g, direction, N1, N2);
					}
					else if (Level_Type == 1|| Level_Type==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 3)
				{
					if (N2 > 0)
					{
						count++;
						posX = posX + 6;
						posY = posY - 3;

						if (count >= 3)
						{
							N2 = N2 - 1;
							count = 0;
							count1++;
							if (Level_Type == 0)
							{
								direction = chooseDirection(g, direction, N1, N2);
							}
							else if (Level_Type == 1|| Level_Type==2)
							{
								if (N2 > 0 && game.board[N1][N2 - 1] == 2)
								{
									direction = 2;
									System.out.println("33333" + "dir" + "====>" + direction);
								}
								else if (count1 % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (Level_Type == 0)
					{
						direction = chooseDirection(g, direction, N1, N2);
					}
					else if (Level_Type == 1|| Level_Type==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
				else if (direction == 4)
				{
					if (N2 < 8)
					{
						count++;
						posX = posX - 6;
						posY = posY + 3;

						if (count >= 3)
						{
							N2 = N2 + 1;
							count = 0;
							count1++;
							if (Level_Type == 0)
							{
								direction = chooseDirection(g, direction, N1, N2);
							}
							else if (Level_Type == 1|| Level_Type==2)
							{
								if (N2 < 8 && game.board[N1][N2 + 1] == 2)
								{
									direction = 1;
									System.out.println("44444" + "dir" + "====>" + direction);
								}
								else if (count1 % 3 == 0)
								{
									direction = Math.abs(game.random.nextInt() % 4) + 1;
								}
							}
						}
					}
					else if (Level_Type == 0)
					{
						direction = chooseDirection(g, direction, N1, N2);
					}
					else if (Level_Type == 1|| Level_Type==2)
					{
						direction = Math.abs(game.random.nextInt() % 4) + 1;
					}
				}
			}
		}

		// Draw the shadow first, then the sprite frame for the current direction
		if (direction == 1)
		{
			// Shadow and sprite offsets differ per direction, so each frame set lines up with its
			// shadow; the shadow is drawn first so it sits underneath.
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

	public final int chooseDirection(Graphics g, int temp, int N1, int N2)
	{
		int direction = temp;

		int dt1 = Math.abs(game.playerRow - N1);
		int dt2 = Math.abs(game.playerCol - N2);

		// Target lies at higher N1 and/or N2
		if (N1 < game.playerRow && N2 == game.playerCol)
		{
			direction = 2;
		}
		else if (N1 == game.playerRow && N2 < game.playerCol)
		{
			direction = 4;
			System.out.println("222********************");
		}
		else if (N1 < game.playerRow && N2 < game.playerCol)
		{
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

		// Target lies at lower N1 and/or N2
		if (N1 > game.playerRow && N2 == game.playerCol)
		{
			direction = 1;
		}
		else if (N1 == game.playerRow && N2 > game.playerCol)
		{
			direction = 3;
			System.out.println("1111********************");
		}
		else if (N1 > game.playerRow && N2 > game.playerCol)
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

		// Target lies at higher N1 and lower N2
		if (N1 < game.playerRow && N2 == game.playerCol)
		{
			direction = 2;
		}
		else if (N1 == game.playerRow && N2 > game.playerCol)
		{
			direction = 3;
		}
		else if (N1 < game.playerRow && N2 > game.playerCol)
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

		// Target lies at lower N1 and higher N2
		if (N1 > game.playerRow && N2 == game.playerCol)
		{
			direction = 1;
		}
		else if (N1 == game.playerRow && N2 < game.playerCol)
		{
			direction = 4;
		}
		else if (N1 > game.playerRow && N2 < game.playerCol)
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
			if (N1 > 0 && game.board[N1 - 1][N2] == 2)
			{
				direction = adjustDirection(g, direction, N1, N2);
			}
		}
		else if (direction == 2)
		{
			if (N1 < 8 && game.board[N1 + 1][N2] == 2)
			{
				direction = adjustDirection(g, direction, N1, N2);
			}
		}
		else if (direction == 3)
		{
			if (N2 > 0 && game.board[N1][N2 - 1] == 2)
			{
				direction = adjustDirection(g, direction, N1, N2);
			}
		}
		else if (direction == 4)
		{
			if (N2 < 8 && game.board[N1][N2 + 1] == 2)
			{
				direction = adjustDirection(g, direction, N1, N2);
			}
		}

		return direction;
	}

	public final int adjustDirection(Graphics g, int direction, int N1, int N2)
	{
		System.out.println("Dir==>  " + direction + "  N1===>  " + N1 + "   N2===>   " + N2);

		if (direction == 1 || direction == 2)
		{
			// The turn happens only while the roamer is still off target on the current axis. It
			// then moves on the other axis toward the target; when that axis is already equal, the
			// first branch wins (3 or 2) unless the roamer stands on that edge of the grid.
			if (N1 < game.playerRow || N1 > game.playerRow)
			{
				if (N2 > game.playerCol || N2 == game.playerCol && N2 > 0)
				{
					direction = 3;
				}
				else if (N2 <= game.playerCol)
				{
					direction = 4;
				}
			}
		}
		else if (direction == 3 || direction == 4)
		{
			if (N2 > game.playerCol || N2 < game.playerCol)
			{
				if (N1 < game.playerRow || N1 == game.playerRow && N1 < 8)
				{
					direction = 2;
				}
				else if (N1 >= game.playerRow)
				{
					direction = 1;
				}
			}
		}

		System.out.println("dir==>" + direction);
		return direction;
	}
}
