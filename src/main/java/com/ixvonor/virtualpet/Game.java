/*
 * Runs the virtual pet app's top-level frame loop and hands platform features to the Communicator
 * passed in. create builds the AssetLoader, the stored preferences and the RenderGame, and asks
 * for a pet name on the first launch. render clears the screen, polls asset loading until it
 * finishes, and then updates RenderGame each frame. RenderGame only draws the main view while no
 * minigame or shop is active. dispose frees resources and can schedule a notification through the
 * communicator.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class Game implements ApplicationListener, Communicator {
	protected static final boolean GOOGLE_PLAY = true;

	protected static final int STATE_LOADING = 0, STATE_RUNNING = 1;

	Random gen = new Random();
	SpriteBatch batch;
	/**
	 * Begins in loading; render switches to running once the AssetLoader reports done, and nothing
	 * here switches it back.
	 */
	int state = STATE_LOADING;
	AssetLoader assets;
	Preferences prefs;
	RenderGame rendergame;

	/**
	 * A countdown reduced by each frame's delta; while it is zero or more, RenderGame updates and
	 * the back-key exit are both held off.
	 */
	private float delay;
	private Communicator communicator;

	Game(Communicator c) {
		communicator = c;
	}

	@Override
	public void create() {
		communicator.showAds(true);
		// Catching back and menu lets render handle the back key itself rather than the system
		// closing the app.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		assets = new AssetLoader();
		prefs = Gdx.app.getPreferences("virtualpet");
		rendergame = new RenderGame(communicator, assets, prefs);
		// The prompt appears only while no "name" key is stored, and its callback runs after
		// create returns. Both answers store a name and raise the welcome dialog, so the prompt is
		// not shown again on a later launch.
		if (!prefs.contains("name")) {
			Gdx.input.getTextInput(new Input.TextInputListener() {

				@Override
				public void input(String text) {
					// Input is cut to 10 characters, so "Sir Fluffington" becomes "Sir Fluffi".
					if (text.length() > 10) {
						text = text.substring(0, 10);
					}
					rendergame.name = text;
					prefs.putString("name", text);
					prefs.flush();
					rendergame.welcome_dialog = true;
				}

				@Override
				public void canceled() {
					rendergame.name = "Cuddles";
					prefs.putString("name", "Cuddles");
					prefs.flush();
					rendergame.welcome_dialog = true;
				}
			}, "What would you like to call your pet? (Max 10 chars)", "Cuddles");
		}

	}

	@Override
	public void render() {
		// Caps the step at 0.04 s, so a 0.2 s stall advances the game by only 0.04 s.
		float delta = Math
				.min(0.04f /* 25 FPS min */, Gdx.graphics.getDeltaTime());

		// Clears the screen with the newest GL version available, trying GL20, then GL11, then
		// GL10.
		if (Gdx.graphics.isGL20Available()) {
			Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		} else {
			if (Gdx.graphics.isGL11Available()) {
				Gdx.graphics.getGL11().glClearColor(0, 0, 0, 1);
				Gdx.graphics.getGL11().glClear(GL10.GL_COLOR_BUFFER_BIT);
			} else {
				Gdx.graphics.getGL10().glClearColor(0, 0, 0, 1);
				Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
			}
		}
		if (delay >= 0) {
			delay -= delta;
		}
		if (state == STATE_RUNNING) {
			if (delay < 0) {
				rendergame.update(delta);
			}
			if (!rendergame.showerGame.active && !rendergame.runningGame.active
					&& !rendergame.kitchenGame.active && !rendergame.shop.active
					&& !rendergame.socialGame.active && !rendergame.jumpingGame.active) {
				rendergame.draw();
				// Exiting needs RenderGame's own delay to be negative as well; leaving a minigame
				// with back sets that delay to 0.20 s, so the same press does not also close the
				// app.
				if (Gdx.input.isKeyPressed(Keys.BACK) && delay < 0 && rendergame.delay < 0) {
					Gdx.app.exit();
				}
			}

			// With settings open, draw runs again; when no minigame is active, that makes a second
			// draw in the same frame.
			if (rendergame.settings) {
				rendergame.draw();
			}

		} else if (state == STATE_LOADING) {

			assets.update();
			if (assets.done) {
				state = STATE_RUNNING;

			}
		}
	}

	private void showConfirmDialog() {
		communicator.confirm(new ConfirmInterface() {

			@Override
			public void download() {
				communicator.openURL("https://play.google.com/store/apps/details?id=com.example.blockslider");
				prefs.putBoolean("promptRate", false);
				prefs.flush();
			}

			@Override
			public void later() {
				prefs.putBoolean("promptRate", true);
				prefs.flush();
			}

			@Override
			public void no() {
				prefs.putBoolean("promptRate", false);
				prefs.flush();
			}

		});
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}

	@Override
	public void dispose() {
		rendergame.dispose();

		assets.dispose();
		// Only after disposal, and only with notifications enabled, are the bars' title, text and
		// minute count handed to the communicator.
		if (rendergame.notifications) {
			rendergame.bars.setNotification();
			communicator.setNotification(rendergame.bars.notification_title,
					rendergame.bars.notification_text, rendergame.bars.notification_time);
		}
	}

	/**
	 * The Communicator callbacks do nothing on Game itself, and Game's own calls go through the
	 * communicator field.
	 */
	@Override
	public void showAds(boolean show) {

	}

	@Override
	public void openURL(String url) {

	}

	@Override
	public void confirm(ConfirmInterface handler) {

	}

	@Override
	public void shareApp() {

	}

	@Override
	public void setNotification(String title, String text, int minutes) {

	}

}
