/*
 * Runs a memory card game on a 4x4 grid. newGame deals the values 0 to 7 twice each into cards in
 * random order. update, called once per frame with the elapsed seconds, both draws and advances
 * the game. It moves through three modes held in instructions and gameOver: an intro dialog until
 * start is tapped, then play where up to two taps reveal cards and pair_t times how long they stay
 * up, then an end dialog offering play again or leave. Finding all eight pairs adds 150 to
 * game.coins, and update relies on newGame having filled cards first.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Random;

public class KitchenGame {
	AssetLoader assets;
	
	Random gen = new Random();
	
	/**
	 * Scale factors from the 480x800 layout that every coordinate below is written in to the real
	 * screen; on a 1080x1920 screen Sx is 2.25 and Sy is 2.4. Being static, they are computed once
	 * when the class loads, so Gdx.graphics has to be set up by then.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480f;
	protected static final float Sy = Gdx.graphics.getHeight()/800f;
	
	/**
	 * Value of each grid slot, read row by row from the top left: 0 to 7 for a card still in play,
	 * each appearing twice after newGame, and 9 once its pair is collected.
	 */
	private int[] cards = new int[16];
	/**
	 * Scratch pool for dealing; newGame adds 16 values and removes exactly 16, so it is empty
	 * again between games.
	 */
	private ArrayList<Integer> available_cards = new ArrayList<Integer>();
	
	protected static final float DROP_END_Y = 210*Sy;
	protected static final float DROP_POSSIBLE_TO_HIT = 282*Sy;
	
	/**
	 * Touch areas for the 16 slots, four rows of four with the top row first; the number in each
	 * name is the index into cards and the value stored in first_card and second_card.
	 */
	Rectangle card0Rect = new Rectangle(6*Sx, 543*Sy,    Sx*110, Sy*110);
	Rectangle card1Rect = new Rectangle(121*Sx, 543*Sy, Sx*110, Sy*110);
	Rectangle card2Rect = new Rectangle(239*Sx, 543*Sy, Sx*110, Sy*110);
	Rectangle card3Rect = new Rectangle(359*Sx, 543*Sy, Sx*110, Sy*110);
	Rectangle card4Rect = new Rectangle(6*Sx, 399*Sy,    Sx*110, Sy*110);
	Rectangle card5Rect = new Rectangle(121*Sx, 399*Sy, Sx*110, Sy*110);
	Rectangle card6Rect = new Rectangle(239*Sx, 399*Sy, Sx*110, Sy*110);
	Rectangle card7Rect = new Rectangle(359*Sx, 399*Sy, Sx*110, Sy*110);
	Rectangle card8Rect = new Rectangle(6*Sx, 259*Sy,    Sx*110, Sy*110);
	Rectangle card9Rect = new Rectangle(121*Sx, 259*Sy, Sx*110, Sy*110);
	Rectangle card10Rect = new Rectangle(239*Sx, 259*Sy, Sx*110, Sy*110);
	Rectangle card11Rect = new Rectangle(359*Sx, 259*Sy, Sx*110, Sy*110);
	Rectangle card12Rect = new Rectangle(6*Sx, 111*Sy,    Sx*110, Sy*110);
	Rectangle card13Rect = new Rectangle(121*Sx, 111*Sy, Sx*110, Sy*110);
	Rectangle card14Rect = new Rectangle(239*Sx, 111*Sy, Sx*110, Sy*110);
	Rectangle card15Rect = new Rectangle(359*Sx, 111*Sy, Sx*110, Sy*110);
	/**
	 * Buttons on the end dialog and the intro dialog, hit-tested with the flipped touch position
	 * from update.
	 */
	Rectangle playAgainRect = new Rectangle(39*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle leaveRect = new Rectangle(260*Sx, 320*Sy, 190*Sx, 70*Sy);
	Rectangle startRect = new Rectangle(144*Sx, 224*Sy, 210*Sx, 90*Sy);
	
	public boolean active;
	private boolean gameOver;
	private boolean instructions;
	
	SpriteBatch batch;
	RenderGame game;
	
	KitchenGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;
	}
	
	//FIELDS
	private float time_played;
	
	private int pairs;
	
	private boolean right_pair;
	private boolean wrong_pair;
	private float pair_t;
	/**
	 * Slots of the currently revealed cards; 16 means none, which no slot index equals, so it
	 * never matches in the tap guards or the reveal loop.
	 */
	private int first_card;
	private int second_card;
	/**
	 * Cards revealed in the current turn, 0 to 2; taps are ignored while it is 2, until a pair or
	 * mismatch timer clears it.
	 */
	private int cards_active;

	//METHODS
	public void newGame() {
		instructions = true;
		gameOver = false;
		pairs = 0;
		time_played = 0;
		// Starting at 16 keeps the first_card != i guards from blocking any slot on the first tap.
		first_card = 16;
		second_card = 16;
		cards_active = 0;
		
		
		// Two copies of each value 0 to 7 make the 16 cards, then each slot takes a random
		// remaining entry, a draw without replacement; the first pick uses nextInt(16), the last
		// nextInt(1).
		for (int i = 0; i < 8; i++) {
			available_cards.add(i);
			available_cards.add(i);
		}
		
		for (int i = 0; i < 16; i++) {
			int c = gen.nextInt(available_cards.size());
			cards[i] = available_cards.get(c);
			available_cards.remove(c);
		}
	}
	
	/**
	 * Draws and steps one frame; the batch is begun here and each of the three branches ends it.
	 */
	public void update(float delta) {
		batch.begin();		
		
		batch.disableBlending();
		batch.draw(assets.kitchenGameR, 0, 100*Sy, 480*Sx, 700*Sy);
		batch.enableBlending();
		
		float x = Gdx.input.getX();
		// Touch input counts y from the top of the screen while drawing counts from the bottom, so
		// y is flipped to match the rectangles.
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		
		// Back leaves for the room only while game.delay is negative and then sets it to 0.2, so
		// it cannot fire again until that value is below zero once more; the rest of this frame
		// still draws.
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			game.loadRoom(game.activeRoom);
			this.active = false;
			game.delay = 0.2f;
		}
		
			
		assets.font2.setColor(1, 1, 1, 0.8f);
		assets.font2.setScale(Sx, Sy);
		assets.font2.drawWrapped(batch, "Pairs: " + pairs, 0, 765*Sy, Gdx.graphics.getWidth(), HAlignment.CENTER);
		assets.font2.drawWrapped(batch, "Time played: " + Math.round(time_played) + "s", 0, 720*Sy, Gdx.graphics.getWidth(), HAlignment.CENTER);
		
		if (instructions) {
			batch.draw(assets.bigDialogR, 13*Sx, 200*Sy, 456*Sx, 455*Sy);
			batch.draw(assets.startButtonR, 160*Sx, 240*Sy, 170*Sx, 53*Sy);
			
			assets.font2.setScale(Sx*0.9f, Sy*0.9f);
			assets.font2.drawWrapped(batch, "Hi there! Here you'll be able to play a classic game of memory, the rules are simple: Find pairs of food and then collect them.", 35*Sx, 562*Sy, 412*Sx, HAlignment.CENTER);
			
			if (justTouched && startRect.contains(x, y)) {
				instructions = false;
			}
			batch.end();
		} else if (!gameOver) {

			time_played += delta;
			
			// Each tap takes at most one slot, the first rectangle that contains it. A slot equal
			// to first_card is skipped, so tapping the same card twice cannot pair a card with
			// itself.
			if (justTouched && cards_active < 2) {
				if (card0Rect.contains(x, y) && first_card != 0) {
					if (cards_active == 0) first_card = 0;
					else second_card = 0;
					cards_active++;
				} else if (card1Rect.contains(x, y) && first_card != 1) {
					if (cards_active == 0) first_card = 1;
					else second_card = 1;
					cards_active++;
				} else if (card2Rect.contains(x, y) && first_card != 2) {
					if (cards_active == 0) first_card = 2;
					else second_card = 2;
					cards_active++;
				} else if (card3Rect.contains(x, y) && first_card != 3) {
					if (cards_active == 0) first_card = 3;
					else second_card = 3;
					cards_active++;
				} else if (card4Rect.contains(x, y) && first_card != 4) {
					if (cards_active == 0) first_card = 4;
					else second_card = 4;
					cards_active++;
				} else if (card5Rect.contains(x, y) && first_card != 5) {
					if (cards_active == 0) first_card = 5;
					else second_card = 5;
					cards_active++;
				} else if (card6Rect.contains(x, y) && first_card != 6) {
					if (cards_active == 0) first_card = 6;
					else second_card = 6;
					cards_active++;
				} else if (card7Rect.contains(x, y) && first_card != 7) {
					if (cards_active == 0) first_card = 7;
					else second_card = 7;
					cards_active++;
				} else if (card8Rect.contains(x, y) && first_card != 8) {
					if (cards_active == 0) first_card = 8;
					else second_card = 8;
					cards_active++;
				} else if (card9Rect.contains(x, y) && first_card != 9) {
					if (cards_active == 0) first_card = 9;
					else second_card = 9;
					cards_active++;
				} else if (card10Rect.contains(x, y) && first_card != 10) {
					if (cards_active == 0) first_card = 10;
					else second_card = 10;
					cards_active++;
				} else if (card11Rect.contains(x, y) && first_card != 11) {
					if (cards_active == 0) first_card = 11;
					else second_card = 11;
					cards_active++;
				} else if (card12Rect.contains(x, y) && first_card != 12) {
					if (cards_active == 0) first_card = 12;
					else second_card = 12;
					cards_active++;
				} else if (card13Rect.contains(x, y) && first_card != 13) {
					if (cards_active == 0) first_card = 13;
					else second_card = 13;
					cards_active++;
				} else if (card14Rect.contains(x, y) && first_card != 14) {
					if (cards_active == 0) first_card = 14;
					else second_card = 14;
					cards_active++;
				} else if (card15Rect.contains(x, y) && first_card != 15) {
					if (cards_active == 0) first_card = 15;
					else second_card = 15;
					cards_active++;
				}
			}
			
			// Checked every frame while two cards are up, so the flag stays set until one of the
			// timers below clears cards_active.
			if (cards_active == 2) {
				// collected cards are marked 9 and never form a pair
				if (cards[first_card] == cards[second_card] && cards[first_card] < 9) right_pair = true;
				else wrong_pair = true;
			}
			
			// A match stays visible for just over half a second before both slots become 9, which
			// hides them; pair_t is shared with the mismatch timer below and reset to 0 by
			// whichever finishes.
			if (right_pair) {
				pair_t += delta;
				
				if (pair_t > 0.5) {
					cards[first_card] = 9;
					cards[second_card] = 9;
					
					first_card = 16;
					second_card = 16;
					
					pairs++;
					cards_active = 0;
					pair_t = 0;
					right_pair = false;
					
					// Play is left once gameOver is true, so the 150 coins are added only once per
					// game.
					if (pairs >= 8) {
						gameOver = true;
						game.coins += 150;
					}
				}
			}
			if (wrong_pair) {
				pair_t += delta;
				
				// A mismatch stays shown for over one second, then both cards turn back.
				if (pair_t > 1) {
					pair_t = 0;
					wrong_pair = false;
					first_card = 16;
					second_card = 16;
					cards_active = 0;
				}
			}
			
			// tmp picks the texture for each slot: the slot's own value if it is one of the two
			// revealed, otherwise index 8, which every unselected slot shows.
			int tmp[] = new int[16];
			for (int i = 0; i < tmp.length; i++) {
				System.out.println("i: " + i + " first_card: " + first_card);
				if (i == first_card || i == second_card) tmp[i] = cards[i];
				else tmp[i] = 8;
			}
			
			// Collected slots, holding 9, are not drawn at all.
			if (cards[0] < 9) batch.draw(assets.kitchenGame_cards[tmp[0]], 10*Sx, 550*Sy, 101*Sx, 100*Sy);
			if (cards[1] < 9) batch.draw(assets.kitchenGame_cards[tmp[1]], 128*Sx, 550*Sy, 101*Sx, 100*Sy);
			if (cards[2] < 9) batch.draw(assets.kitchenGame_cards[tmp[2]], 246*Sx, 550*Sy, 101*Sx, 100*Sy);
			if (cards[3] < 9) batch.draw(assets.kitchenGame_cards[tmp[3]], 364*Sx, 550*Sy, 101*Sx, 100*Sy);
			if (cards[4] < 9) batch.draw(assets.kitchenGame_cards[tmp[4]], 10*Sx, 414*Sy, 101*Sx, 100*Sy);
			if (cards[5] < 9) batch.draw(assets.kitchenGame_cards[tmp[5]], 128*Sx, 414*Sy, 101*Sx, 100*Sy);
			if (cards[6] < 9) batch.draw(assets.kitchenGame_cards[tmp[6]], 246*Sx, 414*Sy, 101*Sx, 100*Sy);
			if (cards[7] < 9) batch.draw(assets.kitchenGame_cards[tmp[7]], 364*Sx, 414*Sy, 101*Sx, 100*Sy);
			if (cards[8] < 9) batch.draw(assets.kitchenGame_cards[tmp[8]], 10*Sx, 270*Sy, 101*Sx, 100*Sy);
			if (cards[9] < 9) batch.draw(assets.kitchenGame_cards[tmp[9]], 128*Sx, 270*Sy, 101*Sx, 100*Sy);
			if (cards[10] < 9) batch.draw(assets.kitchenGame_cards[tmp[10]], 246*Sx, 270*Sy, 101*Sx, 100*Sy);
			if (cards[11] < 9) batch.draw(assets.kitchenGame_cards[tmp[11]], 364*Sx, 270*Sy, 101*Sx, 100*Sy);
			if (cards[12] < 9) batch.draw(assets.kitchenGame_cards[tmp[12]], 10*Sx, 124*Sy, 101*Sx, 100*Sy);
			if (cards[13] < 9) batch.draw(assets.kitchenGame_cards[tmp[13]], 128*Sx, 124*Sy, 101*Sx, 100*Sy);
			if (cards[14] < 9) batch.draw(assets.kitchenGame_cards[tmp[14]], 246*Sx, 124*Sy, 101*Sx, 100*Sy);
			if (cards[15] < 9) batch.draw(assets.kitchenGame_cards[tmp[15]], 364*Sx, 124*Sy, 101*Sx, 100*Sy);
			
			batch.end();
		} else {
			batch.draw(assets.gameDialogR, 13*Sx, 300*Sy, 456*Sx, 286*Sy);
			batch.draw(assets.playAgainButtonR, 45*Sx, 330*Sy, 170*Sx, 53*Sy);
			batch.draw(assets.leaveButtonR, 266*Sx, 330*Sy, 170*Sx, 53*Sy);
			
			assets.font2.setScale(Sx*0.7f, Sy*0.7f);
			assets.font2.drawWrapped(batch, "Good job! You've earned 150 coins for your effort.\nWanna play again?", 30*Sx, 522*Sy, 415*Sx, HAlignment.CENTER);
			
			if (justTouched) {
				// Play again calls newGame, which deals a fresh grid and brings back the intro
				// dialog.
				if (playAgainRect.contains(x, y)) newGame();
				if (leaveRect.contains(x, y)) {
					game.loadRoom(game.activeRoom);
					this.active = false;
				}
			}
			
			batch.end();
		}
	}	
}
