/*
 * Runs a tap race in which the player's runner and three computer runners move down the screen
 * from 590*Sy toward a finish line at 210*Sy. newGame resets positions and speed and shows the
 * intro dialog. update, called each frame, draws the scene and then, depending on instructions and
 * gameOver, handles the intro, the end dialog or one step of the race. Winning adds 100 to
 * game.coins and increments racesWon, which newGame does not reset.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class RunningGame {
	AssetLoader assets;
	
	Random gen = new Random();
	
	protected static final float Sx = Gdx.graphics.getWidth()/480f;
	protected static final float Sy = Gdx.graphics.getHeight()/800f;
	
	Rectangle rightRect = new Rectangle(245*Sx, 100*Sy, 235*Sx, 110*Sy);
	Rectangle leftRect = new Rectangle(0*Sx, 100*Sy, 235*Sx, 110*Sy);
	Rectangle playAgainRect = new Rectangle(39*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle leaveRect = new Rectangle(260*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle startRect = new Rectangle(144*Sx, 224*Sy, 210*Sx, 90*Sy);
	
	public boolean active;
	private boolean gameOver;
	private boolean instructions;
	
	SpriteBatch batch;
	RenderGame game;
	
	RunningGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;
	}
	
	//FIELDS
	private float player_y;	
	private float runner1_y;
	private float runner2_y;
	private float runner3_y;
	private float player_speed;
	private int racesWon;
	
	private boolean victory;
	/**
	 * Which side the next counted tap must hit: true wants leftRect, false wants rightRect, and
	 * each counted tap flips it, so tapping one side repeatedly gains nothing. It starts false and
	 * newGame does not reset it, so the first counted tap of the first race is on the right.
	 */
	private boolean left;

	//METHODS
	public void newGame() {
		instructions = true;
		victory = false;
		gameOver = false;
		player_speed = 0;
		player_y = 590*Sy;
		runner1_y = 590*Sy;
		runner2_y = 590*Sy;
		runner3_y = 590*Sy;
	}
	
	public void update(float delta) {
		
		float x = Gdx.input.getX();
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			game.loadRoom(game.activeRoom);
			this.active = false;
			game.delay = 0.2f;
		}
		
		batch.begin();
		
		batch.disableBlending();
		batch.draw(assets.runningGameR, 0, 100*Sy, 480*Sx, 700*Sy);
		batch.enableBlending();
		batch.draw(assets.runningGame_playerR, 19*Sx, player_y, 79*Sx, 75*Sy);
		batch.draw(assets.runningGame_runner1R, 147*Sx, runner1_y, 70*Sx, 83*Sy);
		batch.draw(assets.runningGame_runner2R, 264*Sx, runner2_y, 70*Sx, 73*Sy);
		batch.draw(assets.runningGame_runner3R, 384*Sx, runner3_y, 73*Sx, 80*Sy);
		
		assets.font2.setColor(1, 1, 1, 0.8f);
		assets.font2.setScale(Sx, Sy);
		assets.font2.drawWrapped(batch, "Races won: " + racesWon, 0, 742*Sy, Gdx.graphics.getWidth(), HAlignment.CENTER);
		
		if (instructions) {
			batch.draw(assets.bigDialogR, 13*Sx, 200*Sy, 456*Sx, 455*Sy);
			batch.draw(assets.startButtonR, 160*Sx, 240*Sy, 170*Sx, 53*Sy);
			
			assets.font2.setScale(Sx*0.9f, Sy*0.9f);
			assets.font2.drawWrapped(batch, "Some exercise is always good for the body and mind, your pet shares the same ideas and likes to go running with his friends. Run by tapping the A and B buttons alternatively (A B A B A B ...)", 35*Sx, 602*Sy, 412*Sx, HAlignment.CENTER);
			
			if (justTouched && startRect.contains(x, y)) {
				instructions = false;
			}
			batch.end();
		} else if (gameOver) {
			batch.draw(assets.gameDialogR, 13*Sx, 300*Sy, 456*Sx, 286*Sy);
			batch.draw(assets.playAgainButtonR, 45*Sx, 330*Sy, 170*Sx, 53*Sy);
			batch.draw(assets.leaveButtonR, 266*Sx, 330*Sy, 170*Sx, 53*Sy);
			
			assets.font2.setScale(Sx*0.7f, Sy*0.7f);
			if (victory) {
				assets.font2.drawWrapped(batch, "You are victorious!\nYou won the race and earned 100 coins for your effort.\n" +
						"Would you like to play again?", 30*Sx, 530*Sy, 415*Sx, HAlignment.CENTER);
			} else {
				assets.font2.drawWrapped(batch, "Aaw, someone else beat you to the goal, better luck next time!\n" +
						"\nWanna give it another go?", 30*Sx, 530*Sy, 415*Sx, HAlignment.CENTER);
			}
			
			if (justTouched) {
				if (playAgainRect.contains(x, y)) newGame();
				if (leaveRect.contains(x, y)) {
					game.loadRoom(game.activeRoom);
					this.active = false;
				}
			}
			
			batch.end();
		} else {
			//determine which button is pressed
			if (left && leftRect.contains(x, y) && justTouched) {
				left = false;
				player_speed -= 0.32f*Sy;
			} else if (!left && rightRect.contains(x, y) && justTouched) {
				left = true;
				player_speed -= 0.32f*Sy;
			} else if (player_speed < 0) {
				player_speed += 1.6f*Sy*delta;
				if (player_speed > 0) player_speed = 0;
			}
			
			//determine who reached the goal first
			if (player_y <= 210*Sy) {
				game.coins += 100;
				victory = true;
				gameOver = true;
				racesWon++;
			} else if (runner1_y < 210*Sy || runner2_y < 210*Sy || runner3_y < 210*Sy) {
				gameOver = true;
			}
			
			//move CPU runners by a random amount
			runner1_y -= gen.nextFloat()*1.5f*Sy;
			runner2_y -= gen.nextFloat()*1.5f*Sy;
			runner3_y -= gen.nextFloat()*1.5f*Sy;
			
			//move the player by its current speed
			player_y += player_speed;
			
			batch.end();
		}
	}	
}
