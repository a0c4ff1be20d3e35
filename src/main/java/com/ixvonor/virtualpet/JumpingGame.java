/*
 * Runs a vertical jumping minigame whose update both steps and draws one frame, so it must be
 * called every frame, with newGame called first. Each frame shows one of three phases: the
 * instructions screen, play, or the game-over dialog. Platforms are stacked 250 units apart.
 * Whenever some are removed, one new platform is added on top, until 55 have been created; after
 * that a final platform is placed, and landing on it wins the game. Coins earned are added to
 * RenderGame's total when the game ends. All positions are laid out on a 480x800 grid scaled by Sx
 * and Sy.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class JumpingGame {
	/**
	 * Scale factors from the 480x800 layout to the real screen, read once when the class loads; a
	 * 720-pixel-wide screen gives Sx = 1.5.
	 */
	protected static final float Sx = Gdx.graphics.getWidth() / 480f,
												 Sy = Gdx.graphics.getHeight() / 800f;
	protected static final float groundY = 10f * Sy;

	public boolean active;

	/**
	 * All arrays start at zero, so the first drawClouds call sees y <= 0 and respawns every cloud.
	 */
	private float[] cloudsY = new float[3], cloudsX = new float[3], cloudsSpeed = new float[3],
			            cloudsSize = new float[3];
	Random gen = new Random();

	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	OrthographicCamera cam;
	Rectangle playAgainRect = new Rectangle(39f * Sx, 320f * Sy, 190f * Sx, 70f * Sy), leaveRect = new Rectangle(
			260f * Sx, 320f * Sy, 190f * Sx, 70f * Sy), startRect = new Rectangle(144f * Sx,
			224f * Sy, 210f * Sx, 90f * Sy);
	/**
	 * maxY is the highest point the player has reached and is what the camera follows. vDelta is
	 * that height's last rise and keeps its value on frames where the player does not climb.
	 */
	float hSpeed, vSpeed, maxY, platformY, vDelta, delta;

	Vector3 target = new Vector3();
	Vector2 player = new Vector2();
	Rectangle playerRect = new Rectangle();
	Rectangle groundRect = new Rectangle(0f, groundY, 480f * Sx, 74f * Sy);
	ArrayList<Platform> platformArray = new ArrayList<JumpingGame.Platform>();
	/**
	 * Platforms and coins to delete are collected during iteration and removed afterwards, because
	 * removing them inside the for-each would throw ConcurrentModificationException.
	 */
	ArrayList<Platform> toBeRemoved = new ArrayList<JumpingGame.Platform>();
	/**
	 * Counts platforms created in this round, including the starting one; reaching 55 triggers the
	 * final platform.
	 */
	private int platforms;
	Platform pToBeRemoved;
	ArrayList<Coin> coinArray = new ArrayList<Coin>(), cToRemove = new ArrayList<Coin>();
	private int coins;
	private boolean gameOver, victory;
	private boolean instructions;
	private boolean finalPlatform;

	JumpingGame(RenderGame game, SpriteBatch batch, AssetLoader assets) {
		this.batch = batch;
		this.game = game;
		this.assets = assets;

		cam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * Resets a round. The starting platform is placed at y 280 and two random ones at 530 and 780,
	 * scaled, which leaves platformY at 1030 and the count at 3.
	 */
	public void newGame() {
		instructions = true;
		gameOver = false;
		victory = false;
		coins = 0;
		player.set(200f * Sx, 200f * Sy);
		cam.position.set(Gdx.graphics.getWidth() / 2, 325f * Sy, 0f);
		maxY = 325f * Sy;
		hSpeed = 0f;
		vSpeed = 0f;
		finalPlatform = false;
		platformArray.clear();
		coinArray.clear();
		platforms = 0;
		platformY = 280f * Sy;
		createFirstPlatform();
		createPlatform();
		createPlatform();
	}

	public void createFirstPlatform() {
		// type 4: starting platform, always solid and without a coin
		platformArray.add(new Platform((20f * Sx), platformY, 4));
		platformY += 250f * Sy;
		platforms++;
	}

	public void createPlatform() {
		// Keeps x below 333 so a 147-wide platform ends at or before the 480 edge.
		float x = gen.nextFloat() * 333f * Sx;
		platformArray.add(new Platform(x, platformY, Platform.SOLID));
		platformY += 250f * Sy;
		platforms++;
	}

	public void update(float delta) {
		this.delta = delta;

		float x = Gdx.input.getX();
		// Input y counts from the top, so it is flipped to match drawing coordinates.
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean justTouched = Gdx.input.justTouched();
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.jumpingGameR, 0f, 100f * Sy, 480f * Sx, 700f * Sy);

		batch.enableBlending();

		drawClouds();

		assets.font2.setColor(1f, 1f, 1f, 0.8f);
		if (instructions) {

			batch.draw(assets.bigDialogR, 13f * Sx, 200f * Sy, 456f * Sx, 455f * Sy);
			batch.draw(assets.startButtonR, 160f * Sx, 240f * Sy, 170f * Sx, 53f * Sy);

			assets.font2.setScale(0.9f * Sx, 0.9f * Sy);
			assets.font2.drawWrapped(
					batch,
					"Hi again! "
							+ game.name
							+ " is in need of a visit to the toilet, but someone put the toilet high up "
							+ "in the sky! Tilt your device left and right to control your movement, land on the platforms to jump.",
					35f * Sx, 602f * Sy, 412f * Sx, BitmapFont.HAlignment.CENTER);
			// The instructions phase closes only when a touch lands inside the start button area.
			if (justTouched && startRect.contains(x, y)) {
				instructions = false;
			}

			batch.draw(assets.jumpingGame_groundR, -2f * Sx, 85f * Sy, 484f * Sx, 74f * Sy);
			batch.draw(assets.jumpingGame_OverlayR, 0f, 0f, 480f * Sx, 100f * Sy);
			batch.end();
		} else {

			if (!gameOver) {
				assets.font2.setScale(0.8f * Sx, 0.8f * Sy);
				assets.font2.draw(batch, "Score: " + coins, 5f * Sx, 795f * Sy);
				batch.end();

				// The 0.20 s delay stops the same back press from also reaching the exit check in
				// Game.render.
				if ((Gdx.input.isKeyPressed(Keys.BACK)) && game.delay < 0) {

					game.loadRoom(game.activeRoom);
					active = false;
					game.delay = 0.20f;

				}
				// Gravity is taken off once per frame, whatever the delta, until the speed reaches
				// -600 scaled units per second.
				if (vSpeed > -600f * Sy) {
					vSpeed -= 6f * Sy;
				}

				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					if (Gdx.input.isKeyPressed(Keys.LEFT)) {
						hSpeed = -200f;
					} else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
						hSpeed = 200f;
					} else {
						hSpeed = 0f;
					}
				} else {
					// The tilt reading is negated and scaled; a reading of 3 gives a speed of
					// -195*Sx.
					hSpeed = Gdx.input.getAccelerometerX() * -65f * Sx;
				}

				player.x += hSpeed * delta;
				player.y += vSpeed * delta;

				playerRect.set(player.x, player.y, 102f * Sx, 102f * Sy);

				// Bounces happen only while falling, so the player passes up through platforms
				// from below.
				if (vSpeed <= 0f && playerRect.overlaps(groundRect)) {
					jump();
				}

				// Wraps across the screen: leaving fully on one side puts the player at the other
				// edge.
				if (player.x < -102f * Sx) {
					player.x = 480f * Sx;
				}
				if (player.x > 480f * Sx) {
					player.x = -102f * Sx;
				}

				// Dropping more than 400 below the highest point ends the round and banks the
				// coins; the rest of this frame still runs.
				if (player.y < maxY - 400f * Sy) {
					game.coins += coins;
					gameOver = true;
				}

				if (player.y > maxY) {
					vDelta = player.y - maxY;
					maxY = player.y;
				}
				target.set(Gdx.graphics.getWidth() / 2, maxY, 0f);
				// The camera keeps x centred and moves halfway toward maxY each frame, giving a
				// smoothed follow.
				cam.position.lerp(target, 0.5f);
				cam.update();
				batch.setProjectionMatrix(cam.combined);
				batch.begin();
				batch.draw(assets.jumpingGame_groundR, -2f * Sx, groundY, 484f * Sx, 74f * Sy);
				batch.draw(assets.jumpingGame_playerR, player.x, player.y, 102f * Sx, 102f * Sy);
				for (Platform p : platformArray) {
					p.update();
					p.draw();
					if (vSpeed <= 0f && playerRect.overlaps(p.pRect)) {
						// The final platform gives no bounce; its 50 bonus is added before the
						// coins are banked.
						if(p.type==Platform.FINAL){
							coins += 50;
							victory = true;
							gameOver = true;
							game.coins += coins;
						}
						else{
							jump();
						}
						// A cracked platform is removed after a single bounce.
						if (p.type == Platform.CRACKED) {
							toBeRemoved.add(p);
						}
					}
					// Platforms more than 350 below maxY have left the view and are dropped.
					if (p.pRect.y < maxY - 350f * Sy) {
						toBeRemoved.add(p);
					}
				}
				for (Coin c : coinArray) {
					c.draw();
					if (playerRect.overlaps(c.cRect)) {
						if (game.soundOn) {
							assets.coin.play();
						}
						coins += 5;
						cToRemove.add(c);
					}
				}
				if (cToRemove.size() > 0) {
					for (Coin c : cToRemove) {
						coinArray.remove(c);
					}
					cToRemove.clear();
				}
				if (toBeRemoved.size() > 0) {

					for (Platform p : toBeRemoved) {
						platformArray.remove(p);
					}
					toBeRemoved.clear();
					// However many platforms were removed, only one is added per frame; once the
					// final platform exists, none are added.
					if (!finalPlatform) {
						if (platforms == 55) {
							createFinalPlatform();
						} else {
							createPlatform();
						}
					}

				}
				batch.end();

				// Resets the projection to screen space so the overlay stays fixed; clouds and
				// backgrounds drawn next frame use this same projection.
				batch.getProjectionMatrix().setToOrtho2D(0f, 0f, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());

				batch.begin();
				batch.draw(assets.jumpingGame_OverlayR, 0f, 0f, 480f * Sx, 100f * Sy);
				batch.end();
			} else {
				// The batch is still open from the start of update, since this branch has not
				// ended it yet.
				batch.draw(assets.gameDialogR, 13f * Sx, 300f * Sy, 456f * Sx, 286f * Sy);
				batch.draw(assets.playAgainButtonR, 45f * Sx, 330f * Sy, 170f * Sx, 53f * Sy);
				batch.draw(assets.leaveButtonR, 266f * Sx, 330f * Sy, 170f * Sx, 53f * Sy);

				assets.font2.setScale(0.7f * Sx, 0.7f * Sy);
				if(victory){
				assets.font2.drawWrapped(
						batch,
						"You made it! Now " + game.name
								+ " can take care of his business. You've been awarded another 50 bonus coins for reaching the goal!\nCoins earned: "
								+ coins, 30f * Sx, 542f * Sy, 415f * Sx, BitmapFont.HAlignment.CENTER);
				}
				else{
					assets.font2.drawWrapped(
							batch,
							"Gameover :(\nBetter luck next time!\nCoins earned: "
									+ coins, 30f * Sx, 502f * Sy, 415f * Sx, BitmapFont.HAlignment.CENTER);
				}
				if (justTouched) {
					if (playAgainRect.contains(x, y)) {
						// Play again restarts at the instructions screen, while leave returns to
						// the room without setting RenderGame's delay.
						newGame();
					}
					if (leaveRect.contains(x, y)) {
						game.loadRoom(game.activeRoom);
						active = false;
					}
				}

				batch.draw(assets.jumpingGame_groundR, -2f * Sx, 85f * Sy, 484f * Sx, 74f * Sy);
				batch.draw(assets.jumpingGame_OverlayR, 0f, 0f, 480f * Sx, 100f * Sy);
				batch.end();
			}
		}
	}

	public void createFinalPlatform() {
		float x = gen.nextFloat() * 333f * Sx;
		platformArray.add(new Platform(x, platformY, Platform.FINAL));
		finalPlatform = true;
	}

	public void jump() {
		if (game.soundOn) {
			assets.jump.play();
		}
		// With 6 taken off per frame, this speed keeps the player rising for 73 frames, about 1.2
		// s at 60 fps.
		vSpeed = 438f * Sy;
	}

	private class Platform {
		protected final float PLATFORM_WIDTH = 147f * Sx;
		protected final float PLATFORM_HEIGHT = 50f * Sy;
		/**
		 * The starting platform passes type 4, which is stored as SOLID, so 4 never stays on a
		 * platform.
		 */
		protected static final int SOLID = 0, MOVING = 1, CRACKED = 2, FINAL = 3;
		Rectangle pRect = new Rectangle();
		int type;
		float targetPos, startingPos;
		boolean right;

		Platform(float x, float y, int t) {
			pRect.set(x, y, PLATFORM_WIDTH, PLATFORM_HEIGHT);
			if (t == FINAL) {
				type = t;
			} else if (t == 4) {
				type = SOLID;
			} else {
				// Only platforms above 1000 scaled units can be cracked, so the three from newGame
				// never are. nextInt(3) picks solid, moving or cracked, and nextInt(2) picks only
				// solid or moving.
				if (y > 1000 * Sy) {
					type = gen.nextInt(3);
				} else {
					type = gen.nextInt(2);
				}

				if (type == MOVING) {
					// Moving platforms swing 100 units toward the centre: x = 300 gives a target
					// of 200 and starts moving left.
					targetPos = x > 240f * Sx ? x - 100f * Sx : 100f * Sx + x;
					startingPos = x;
					right = targetPos > startingPos;
				} else if (gen.nextFloat() < 0.4) {
					coinArray.add(new Coin(33f * Sx + x, 50f * Sy + y));
				}
			}
		}

		public void update() {
			if (type == MOVING) {
				if (right) {
					// Moves at 60 scaled units per second.
					pRect.x += (delta * 60f * Sx);
				} else {
					pRect.x -= (delta * 60f * Sx);
				}
				// The direction flips once the platform passes either end of its range, so it
				// swings between its start and its target.
				if (targetPos > startingPos) {
					if (pRect.x > targetPos) {
						right = false;
					}
					if (pRect.x < startingPos) {
						right = true;
					}
				} else if (targetPos < startingPos) {
					if (pRect.x < targetPos) {
						right = true;
					}
					if (pRect.x > startingPos) {
						right = false;
					}
				}
			}
		}

		public void draw() {
			if (type == CRACKED) {
				batch.draw(assets.jumpingGame_crackedR, pRect.x, pRect.y, Sx * 147f, Sy * 52f);
			} else {
				batch.draw(assets.jumpingGame_platformR, pRect.x, pRect.y, Sx * 147f, Sy * 52f);

			}
			// The final platform also draws the goal sprite standing on top of it.
			if (type == FINAL) {
				batch.draw(assets.jumpingGame_homeR, pRect.x + 21f * Sx, pRect.y + 42f * Sy,
						93f * Sx, 92f * Sy);
			}
		}
	}

	private class Coin {
		Rectangle cRect = new Rectangle();

		Coin(float x, float y) {
			cRect.set(x, y, 74f * Sx, 73f * Sy);

		}

		public void draw() {
			batch.draw(assets.jumpingGame_coinR, cRect.x, cRect.y, 74f * Sx, 73f * Sy);
		}
	}

	public void drawClouds() {
		for (int i = 0; i < 3; i++) {
			// Clouds sink by a tenth of the camera's climb for a parallax effect. One that reaches
			// the bottom or passes x 500 respawns above the screen with a new size of 0.3–0.9 and
			// a new speed of 0–90.
			cloudsY[i] -= (vDelta / 10f);
			cloudsX[i] += (cloudsSpeed[i] * delta * Sx);
			if (cloudsY[i] <= 0f || cloudsX[i] > 500f * Sx) {
				cloudsX[i] = gen.nextFloat() * -150f * Sx;
				cloudsY[i] = 800f * Sy + gen.nextFloat() * 200f * Sy;
				cloudsSize[i] = gen.nextFloat() * 0.6f + 0.3f;
				cloudsSpeed[i] = gen.nextFloat() * 30f * 3;
			}
			batch.draw(assets.jumpingGame_cloudR, cloudsX[i], cloudsY[i], 153f * Sx * cloudsSize[i],
					97f * Sy * cloudsSize[i]);

		}

	}
}
