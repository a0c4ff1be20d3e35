package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Random;

/**
 * Snake mini-game on a 24x21 wrapping grid. parts.get(0) is the head, and each apple pays 5 coins
 * when the game ends.
 */
public class SocialGame
	{
	public boolean active;
	protected static final int HEAD = 1;
	protected static final int BODY = 2;
	protected static final int APPLE = 3;
	/**
	 * HEAD, BODY, APPLE and LAST are not read by the code here.
	 */
	protected static final int LAST = 4;
	private float delta, move_cd, move_t, time_played;
	private int applesEaten, apples, direction, appleX, appleY;
	public ArrayList<SnakePart> parts = new ArrayList<SnakePart>();
	protected static final float Sx = Gdx.graphics.getWidth() / 480f;
	protected static final float Sy = Gdx.graphics.getHeight() / 800f;
	Random gen = new Random();
	private boolean instructions, gameOver, turned;

	Rectangle rightRect = new Rectangle(245 * Sx, 100 * Sy, 235 * Sx, 110 * Sy);
	Rectangle leftRect = new Rectangle(0 * Sx, 100 * Sy, 235 * Sx, 110 * Sy);
	Rectangle playAgainRect = new Rectangle(39 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	Rectangle leaveRect = new Rectangle(260 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	Rectangle startRect = new Rectangle(144 * Sx, 224 * Sy, 210 * Sx, 90 * Sy);

	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;

	SocialGame(RenderGame game, SpriteBatch batch, AssetLoader assets)
		{
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		}

	public void newGame()
		{
		instructions = true;
		gameOver = false;
		parts.clear();
		move_cd = 0.5f;
		apples = 0;
		time_played = 0;
		applesEaten = 0;
		// direction is in degrees, counter-clockwise: 0 is right, 90 up, 180 left, 270 down.
		direction = 0;
		turned = false;

		// Clears any flip left over from a previous game that ended facing left.
		if (assets.snakeHeadR.isFlipX())
			{
			assets.snakeHeadR.flip(true, false);
			}

		// add the 3 original body parts
		parts.add(new SnakePart(12, 10));
		parts.add(new SnakePart(11, 10));
		parts.add(new SnakePart(10, 10));
		// place the apple
		placeApple();
		}

	public void update(float delta)
		{
		this.delta = delta;

		float x = Gdx.input.getX(), y = Gdx.graphics.getHeight() - Gdx.input.getY();

		boolean justTouched = Gdx.input.justTouched();

		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
			{
			game.loadRoom(game.activeRoom);
			active = false;
			game.delay = 0.2f;
			}

		batch.begin();
		batch.disableBlending();
		batch.draw(assets.snakeGameR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
		batch.enableBlending();
		drawMap();
		assets.font2.setColor(1f, 1f, 1f, 0.8f);
		assets.font2.setScale(Sx, Sy);
		assets.font2
			.drawWrapped(batch, "Apples Eaten: " + apples, 0, 765 * Sy, Gdx.graphics.getWidth(), HAlignment.CENTER); // top
																														// panel
		assets.font2.drawWrapped(batch, "Time played: " + Math.round(time_played) + "s", 0, 720 * Sy,
			Gdx.graphics.getWidth(), HAlignment.CENTER); // bottom panel

		if (instructions)
			{// show instructions and stop game
			batch.draw(assets.bigDialogR, 13 * Sx, 200 * Sy, 456 * Sx, 455 * Sy);
			batch.draw(assets.startButtonR, 160 * Sx, 240 * Sy, 170 * Sx, 53 * Sy);
			assets.font2.setScale(0.9f * Sx, 0.9f * Sy);
			assets.font2
				.drawWrapped(
					batch,
					"In this mini-game you'll get to play the classic game 'Snake'. All you have to do is eat apples and avoid running into yourself. "
						+ "Every third apple your speed will increase, have fun!",
					35 * Sx, 602 * Sy, 412 * Sx, HAlignment.CENTER);

			if (justTouched && startRect.contains(x, y))
				{
				instructions = false;
				}
			batch.end();
			}
		else if (gameOver)
			{// dont update if game is finished, show dialog
			batch.draw(assets.gameDialogR, 13 * Sx, 300 * Sy, 456 * Sx, 286 * Sy);
			batch.draw(assets.playAgainButtonR, 45 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			batch.draw(assets.leaveButtonR, 266 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			assets.font2.setScale(0.7f * Sx, 0.7f * Sy);
			assets.font2.drawWrapped(batch, 
				"Smooth moves! You ate "+ apples + " apple(s), each apple is worth 5 coins so you've won " + apples * 5 + " coins!",
				30 * Sx, 530 * Sy, 415 * Sx, HAlignment.CENTER);
			if (justTouched)
				{
				if (playAgainRect.contains(x, y))
					{// play again
					newGame();
					}
				if (leaveRect.contains(x, y))
					{
					game.loadRoom(game.activeRoom);
					active = false;
					}
				}
			batch.end();
			}
		else
			{// otherwise move snake
			// The batch is ended before moving, because moveSnake and the draw calls do not need
			// it open.
			batch.end();
			if (justTouched && !turned)
				{// direction is changed here
				if (rightRect.contains(x, y))
					{
					// A tap on the right half turns clockwise and a tap on the left half turns
					// anticlockwise. Only one turn is taken per step, so two taps before the snake
					// steps cannot reverse it into its body.
					direction -= 90;
					turned = true;
					}
				else if (leftRect.contains(x, y))
					{
					direction += 90;
					turned = true;
					}
				// The range is kept within 0 to 360. A value of 360 stays as it is, which is why
				// moveSnake also accepts 360 as "right".
				if (direction > 360)
					{
					direction -= 360;
					}
				if (direction < 0)
					{
					direction += 360;
					}
				if (assets.snakeHeadR.isFlipX())
					{
					assets.snakeHeadR.flip(true, false);
					}

				// Facing left, the head is mirrored instead of rotated 180 degrees, so it is not
				// drawn upside down.
				if (direction == 180)
					{// need to draw head differently
					assets.snakeHeadR.flip(true, false);
					}
				}

			move_t -= delta;
			time_played += delta;

			// The snake steps one cell every move_cd seconds, whatever the frame rate.
			if (move_t < 0)
				{
				move_t = move_cd;// reset movement cooldown
				turned = false;
				moveSnake();
				}
			}
		}

	public void placeApple()
		{
		// find a place for apple, make sure random spot is reloaded if needed
		int x = gen.nextInt(24);
		int y = gen.nextInt(21);
		for (int i = 0; i < parts.size(); i++)
			{
			if (x == parts.get(i).x && y == parts.get(i).y)
				{
				x = gen.nextInt(24);
				y = gen.nextInt(21);
				// recheck the new spot against every part
				i = -1;
				}
			}

		appleX = x;
		appleY = y;
		}

	public void moveSnake()
		{
		// move the snake
		SnakePart head = parts.get(0);

		int len = parts.size() - 1;
		// Walks from tail to head, so each part copies its neighbour's old position before that
		// neighbour moves.
		for (int i = len; i > 0; i--)
			{
			SnakePart before = parts.get(i - 1);
			SnakePart part = parts.get(i);
			part.x = before.x;
			part.y = before.y;
			}

		// move the head
		if (direction == 0 || direction == 360)
			{
			head.x++;
			}
		else if (direction == 90)
			{
			head.y++;
			}
		else if (direction == 180)
			{
			head.x--;
			}
		else if (direction == 270)
			{
			head.y--;
			}

		// if off-screen, wrap around
		if (head.x > 23)
			{
			head.x = 0;
			}
		if (head.x < 0)
			{
			head.x = 23;
			}
		if (head.y > 20)
			{
			head.y = 0;
			}
		if (head.y < 0)
			{
			head.y = 20;
			}

		// then check if hit anything
		checkTile();
		}

	// check what the head has landed on
	public void checkTile()
		{
		SnakePart head = parts.get(0);
		// if eaten apple
		if (head.x == appleX && head.y == appleY)
			{
			eatApple();
			}
		checkBitten();
		}

	public void eatApple()
		{
		// The new segment is stacked on the tail cell. It separates on the next move, when the old
		// tail moves forward.
		SnakePart end = parts.get(parts.size() - 1);
		// add new part to end of tail
		parts.add(new SnakePart(end.x, end.y));
		// get new apple position and add +apples
		placeApple();
		apples++;
		if (game.soundOn)
			{
			assets.eat1.play();
			}
		changeSpeed();
		}

	public void changeSpeed()
		{
		applesEaten++;
		// Every third apple shortens the cooldown by 0.06s. The steps are 0.5, 0.44, ..., 0.14,
		// then 0.08, after which it stops.
		if (applesEaten >= 3)
			{
			applesEaten = 0;
			if (move_cd > 0.1)
				{// speed up until the cooldown reaches its minimum
				move_cd -= 0.06f;
				}
			}
		}

	public void checkBitten()
		{
		int len = parts.size();
		SnakePart head = parts.get(0);
		// Starts at 1 so the head is not compared with itself. A stacked tail from eatApple never
		// reaches the head's cell.
		for (int i = 1; i < len; i++)
			{
			SnakePart part = parts.get(i);
			if (part.x == head.x && part.y == head.y)
				{
				gameOver = true;
				game.coins += apples * 5;// 5 coins per apple eaten
				break;
				}
			}// if any tile overlaps the head
		}

	public void drawMap()
		{
		int x = 0, y = 0;// render all the parts of the map
		for (int i = 1; i < parts.size(); i++)
			{
			x = parts.get(i).x;
			y = parts.get(i).y;
			// Each cell is 20 layout units and the grid sits 232 units up. Sprites are 23 wide, so
			// neighbouring cells overlap slightly.
			batch.draw(assets.snakeBodyR, x * 20 * Sx, y * 20 * Sy + 232 * Sy, 23 * Sx, 23 * Sy);
			}
		x = parts.get(0).x;
		y = parts.get(0).y;// get head offsets
		if (direction == 180)
			{
			// The arguments are the origin for rotation, size and scale. The origin y differs when
			// the head is flipped, to keep it aligned.
			batch.draw(assets.snakeHeadR, x * 20 * Sx, y * 20 * Sy + 232 * Sy, 13 * Sx, 14 * Sy, 26 * Sx, 28 * Sy,
				1, 1, 0);
			}
		else
			{
			batch.draw(assets.snakeHeadR, x * 20 * Sx, y * 20 * Sy + 232 * Sy, 13 * Sx, 12 * Sy, 26 * Sx, 28 * Sy,
				1, 1, direction);
			}
		batch.draw(assets.snakeAppleR, appleX * 20 * Sx, appleY * 20 * Sy + 232 * Sy, 23 * Sx, 23 * Sy);
		}
	}
