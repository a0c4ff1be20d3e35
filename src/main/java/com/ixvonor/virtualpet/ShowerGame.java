/*
 * A touch-driven mini-game in which the player slides a figure along the bottom of the shower
 * scene to catch falling water drops, redrawn and advanced once per call to update. newGame resets
 * the score and shows the instructions, and update then runs one of three phases each frame:
 * instructions, play, or game over. During play the drops fall ever faster, more drops join over
 * time, and each drop that reaches the floor costs a life. Losing the last life adds 2 coins per
 * caught drop to game.coins.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class ShowerGame
	{
	/**
	 * Cleared whenever the player leaves back to the room.
	 */
	public boolean active;
	protected static final int MAX_DROPS = 20;
	private float pos_x, water_t, drop_speed;
	Random gen = new Random();
	private int lives, drops_collected, number_of_drops;
	private boolean instructions, gameOver;
	private float[] drop_y = new float[MAX_DROPS];
	private float[] drop_x = new float[MAX_DROPS];
	/**
	 * Layout is written for a 480x800 screen and scaled by these factors; on a 720-wide screen Sx
	 * is 1.5, so the start position of 204 becomes 306 pixels.
	 */
	protected static final float Sx = Gdx.graphics.getWidth() / 480f;
	protected static final float Sy = Gdx.graphics.getHeight() / 800f;
	/**
	 * Same height as the figure's feet, so a drop at or below it has hit the floor.
	 */
	protected static final float DROP_END_Y = 210 * Sy;
	protected static final float DROP_POSSIBLE_TO_HIT = 282 * Sy;// 72*Sy to be exact

	/**
	 * The two halves of the strip under the play area; taps in the gap between 235 and 245 move
	 * nothing.
	 */
	Rectangle moveRight = new Rectangle(245 * Sx, 100 * Sy, 235 * Sx, 110 * Sy);
	Rectangle moveLeft = new Rectangle(0 * Sx, 100 * Sy, 235 * Sx, 110 * Sy);
	Rectangle playAgainRect = new Rectangle(39 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	Rectangle leaveRect = new Rectangle(260 * Sx, 320 * Sy, 190 * Sx, 70 * Sy);
	/**
	 * Hit areas are larger than the button images drawn over them, which start at 160,240 with
	 * size 170x53.
	 */
	Rectangle startRect = new Rectangle(144 * Sx, 224 * Sy, 210 * Sx, 90 * Sy);
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;

	ShowerGame(RenderGame game, SpriteBatch batch, AssetLoader assets)
		{
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		}

	// start/restart the game
	public void newGame()
		{
		// Play stays paused until the start button is tapped.
		instructions = true;
		gameOver = false;
		lives = 3;
		number_of_drops = 1;
		drops_collected = 0;
		drop_speed = 120f;
		// (480 - 72) / 2 = 204 centres the 72-wide figure.
		pos_x = 204 * Sx;
		}

	public void update(float delta)
		{
		// Acts only while game.delay is negative and then sets it to 0.2, so a held key does not
		// retrigger while it stays non-negative.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0)
			{
			game.loadRoom(game.activeRoom);
			active = false;
			game.delay = 0.2f;
			}

		// Each of the three branches below ends the batch.
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.showerGameR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
		batch.enableBlending();

		// do this no matter what
		batch.draw(assets.showerDudeR, pos_x, 210 * Sy, 72 * Sx, 73 * Sy);
		// Input y counts from the top while drawing counts from the bottom, hence the flip;
		// pointer 1 lets a second finger steer.
		float x = Gdx.input.getX(), y = Gdx.graphics.getHeight() - Gdx.input.getY();
		float x1 = Gdx.input.getX(1);
		float y1 = Gdx.graphics.getHeight() - Gdx.input.getY(1);
		boolean justTouched = Gdx.input.justTouched();

		assets.font2.setColor(1f, 1f, 1f, 0.8f);
		assets.font2.setScale(Sx, Sy);
		assets.font2.drawWrapped(batch, "Lives: " + lives, 0, 765 * Sy, Gdx.graphics.getWidth(),
			HAlignment.CENTER);// top panel
		assets.font2.drawWrapped(batch, "Drops Collected: " + drops_collected, 0, 720 * Sy,
			Gdx.graphics.getWidth(), HAlignment.CENTER); // bottom panel

		if (instructions)
			{// show instructions and stop game
			batch.draw(assets.bigDialogR, 13 * Sx, 200 * Sy, 456 * Sx, 455 * Sy);
			batch.draw(assets.startButtonR, 160 * Sx, 240 * Sy, 170 * Sx, 53 * Sy);
			assets.font2.setScale(0.85f * Sx, 0.85f * Sy);
			assets.font2.drawWrapped(
				batch,
				"The showerhead is too large, " + game.name
					+ " is having difficulties getting enough water on him. Can you help him get hit by "
					+ "as many water drops as possible? Simply use the left and right arrows to move.",
				35 * Sx, 588 * Sy, 412 * Sx, HAlignment.CENTER);

			if (justTouched && startRect.contains(x, y))
				{
				instructions = false;
				}
			batch.end();
			}
		else if (!gameOver)
			{// not game over and playing
			// left and right movement
			if (((moveRight.contains(x, y) && Gdx.input.isTouched()) || (moveRight.contains(x1, y1) && Gdx.input
				.isTouched(1)))
				&& pos_x <= 408 * Sx)
				{
				// 320 design units per second; at delta 0.016 that is about 5 units, clamped at
				// 408 so the figure stays on screen.
				pos_x += 320 * delta * Sx;
				if (pos_x > 408 * Sx)
					{
					pos_x = 408 * Sx;
					}
				}
			else if (((moveLeft.contains(x, y) && Gdx.input.isTouched()) || (moveLeft.contains(x1, y1) && Gdx.input
				.isTouched(1)))
				&& pos_x >= 0)
				{
				pos_x -= 320 * delta * Sx;
				if (pos_x < 0)
					{
					pos_x = 0;
					}
				}

			water_t += delta;
			// Speed grows 0.5 units/s each second, so 120 becomes 150 after a minute.
			drop_speed += delta / 2f;

			// One more drop is added every 5.3s, up to MAX_DROPS, the size of drop_x and drop_y.
			if (water_t > 5.3f && number_of_drops < MAX_DROPS)
				{
				water_t = 0;
				number_of_drops++;
				}

			for (int i = 0; i < number_of_drops; i++)
				{
				// decrease y and draw falling drops
				drop_y[i] -= (drop_speed) * delta * Sy;
				if (drop_y[i] <= DROP_END_Y)
					{
					// drop_y starts at 0 for a drop that has never fallen, so its first pass
					// through here respawns it without costing a life.
					if (drop_y[i] > 0)
						{
						lives--; // decrement lives if drop hasn't already been reset
						}
					// Respawn above the scene, y in 518..628 and x in 87..387 design units.
					drop_y[i] = (518 + gen.nextFloat() * 110) * Sy;
					drop_x[i] = (87 + gen.nextFloat() * 300) * Sx;
					if (lives <= 0)
						{
						lives = 0;
						gameOver = true;
						game.coins += drops_collected * 2;

						// Lifting every drop keeps later drops in this same loop from costing
						// another life or paying coins again.
						resetDropPos();
						}
					}

				// if the drops should be possible to hit then
				if (drop_y[i] <= DROP_POSSIBLE_TO_HIT)
					{
					// and are above the player
					if (pos_x >= drop_x[i] - 72 * Sx && pos_x <= drop_x[i])
						{
						// Caught when the figure's left edge lies within 72 units left of the
						// drop, e.g. a drop at x 200 is caught for pos_x 128..200.
						drops_collected++;
						// reset drops position
						drop_y[i] = (518 + gen.nextFloat() * 110) * Sy;
						drop_x[i] = (87 + gen.nextFloat() * 300) * Sx;
						}
					}

				batch.draw(assets.waterDropR, drop_x[i], drop_y[i], 9 * Sx, 26 * Sy);
				}
			batch.end();
			}
		else
			{// gameOver do this
			batch.draw(assets.gameDialogR, 13 * Sx, 300 * Sy, 456 * Sx, 286 * Sy);
			batch.draw(assets.playAgainButtonR, 45 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			batch.draw(assets.leaveButtonR, 266 * Sx, 330 * Sy, 170 * Sx, 53 * Sy);
			assets.font2.setScale(0.7f * Sx, 0.7f * Sy);
			assets.font2.drawWrapped(batch, "So much water, so little time. At least you collected "
				+ drops_collected + " water drops! Since each drop is worth 2 coins you've earned "
				+ drops_collected * 2 + " coins!\nWanna play again?", 30 * Sx, 540 * Sy, 415 * Sx, HAlignment.CENTER);
			// A single tap is tested against both buttons, and playing again reshows the
			// instructions.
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
		}

	/**
	 * Raises all MAX_DROPS drops, including ones not yet active, but keeps their x.
	 */
	private void resetDropPos()
		{
		for (int i = 0; i < MAX_DROPS; i++)
			{
			drop_y[i] = (518 + gen.nextFloat() * 110) * Sy;
			}
		}
	}
