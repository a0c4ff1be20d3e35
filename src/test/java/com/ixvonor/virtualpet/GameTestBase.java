package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;

/**
 * Engine stand-ins for the tests (no GPU, no natives): a 480x800 Gdx.graphics mock, so test
 * coordinates are layout ones; Gdx.app and Gdx.input mocks; real preferences on a temp file; and
 * the real RenderGame built with mocked cameras, batches and assets.
 */
abstract class GameTestBase {
	/**
	 * 0.04 s a frame, 25 frames a second; frames(seconds) rounds to whole frames of this step.
	 */
	static final float DELTA = 0.04f;

	static {
		// RETURNS_MOCKS gives every unstubbed Graphics call a mock rather than null.
		Graphics graphics = mock(Graphics.class, RETURNS_MOCKS);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(DELTA);
		Gdx.graphics = graphics;
	}

	@TempDir
	File dir;
	Input input;
	Application app;
	Preferences prefs;
	Communicator com;
	AssetLoader assets;
	RenderGame game;

	@BeforeEach
	void engine() {
		// Fresh mocks each test, so stubs and verifications never carry over.
		Gdx.input = input = mock(Input.class);
		Gdx.app = app = mock(Application.class);
		// The temp directory is new for each test, so every test starts with empty preferences.
		prefs = saved();
		when(app.getPreferences("virtualpet")).thenReturn(prefs);
		com = mock(Communicator.class);
	}

	/** The preferences as they stand on disk. */
	Preferences saved() {
		// A new instance reads the file again, so it shows only what was flushed.
		return new LwjglPreferences(new LwjglFileHandle(new File(dir, "virtualpet"), FileType.Absolute));
	}

	/**
	 * Only what the tests draw or play gets a value; done marks loading as finished.
	 */
	static void fill(AssetLoader a) {
		a.font = mock(BitmapFont.class);
		a.font2 = mock(BitmapFont.class);
		a.music = mock(Music.class);
		a.eat1 = mock(Sound.class);
		a.coin = mock(Sound.class);
		a.jump = mock(Sound.class);
		a.eatingA = mock(Animation.class);
		a.snakeHeadR = new TextureRegion();
		a.social_talk = new TextureRegion[5];
		a.kitchenGame_cards = new TextureRegion[9];
		a.done = true;
	}

	/** Runs what builds cameras and sprite batches, with both mocked. */
	static <T> T withEngine(Callable<T> build) throws Exception {
		try (MockedConstruction<OrthographicCamera> cams = mockConstruction(OrthographicCamera.class,
				(cam, c) -> set(cam, Camera.class, "position", new Vector3()));
				MockedConstruction<SpriteBatch> batches = mockConstruction(SpriteBatch.class,
						withSettings().defaultAnswer(RETURNS_MOCKS))) {
			// Objects built here stay mocks after the scope closes; only later constructions are
			// real again.
			return build.call();
		}
	}

	RenderGame newGame() throws Exception {
		assets = mock(AssetLoader.class);
		fill(assets);
		return game = withEngine(() -> new RenderGame(com, assets, prefs));
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.update(DELTA);
		}
	}

	void frames(float seconds) {
		// For example, 1f gives 25 frames and 0.8f gives 20.
		frames(Math.round(seconds / DELTA));
	}

	/** One frame with a fresh touch at layout point (x, y); input y comes from the top. */
	void tap(float x, float y) {
		when(input.getX()).thenReturn((int) x);
		// Layout y counts from the bottom: tap(240, 665) reports input y 135.
		when(input.getY()).thenReturn(800 - (int) y);
		when(input.justTouched()).thenReturn(true);
		frames(1);
		// Reset so the touch counts for this one frame only.
		when(input.justTouched()).thenReturn(false);
	}

	void key(int key, boolean down) {
		when(input.isKeyPressed(key)).thenReturn(down);
	}

	// the rooms' buttons and the mini-games' shared dialog buttons, in layout coordinates
	void playGame() {
		tap(240, 665);
	}

	/** Opens the room at its button (x, y), then the mini-game from Play Game, past its instructions. */
	void play(int roomX, int roomY, Object miniGame) {
		tap(roomX, roomY);
		playGame();
		assertTrue((Boolean) get(miniGame, "active"));
		tap(249, 269);
	}

	void playAgain() {
		tap(134, 355);
	}

	void leave() {
		tap(355, 355);
	}

	/** At game over the round has paid these coins, and a second of game over pays no more. */
	void assertPaidOnce(int coins) {
		assertEquals(coins, game.coins);
		frames(1f);
		assertEquals(coins, game.coins);
	}

	/**
	 * At game over: play again starts a new round with its instructions, and leave ends the
	 * mini-game and reloads the room, checked by roomLoaded.
	 */
	void playAgainThenLeave(Object miniGame, Runnable roomLoaded) {
		playAgain();
		assertTrue((Boolean) get(miniGame, "instructions"));
		assertFalse((Boolean) get(miniGame, "gameOver"));
		set(miniGame, "instructions", false);
		set(miniGame, "gameOver", true);
		// Cleared so roomLoaded verifies only the load that leave makes.
		clearInvocations(assets);
		leave();
		assertFalse((Boolean) get(miniGame, "active"));
		roomLoaded.run();
	}

	/** A Random whose draws the test sets. */
	static class FixedRandom extends Random {
		float f;
		int i;

		FixedRandom(float f, int i) {
			this.f = f;
			this.i = i;
		}

		@Override
		public float nextFloat() {
			return f;
		}

		@Override
		public int nextInt(int n) {
			// Capped at n - 1 so the draw stays within [0, n): FixedRandom(0, 5).nextInt(3) gives
			// 2.
			return Math.min(i, n - 1);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			// A misspelt field name fails the test instead of passing silently.
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		set(o, o.getClass(), name, value);
	}

	static void set(Object o, Class<?> type, String name, Object value) {
		try {
			// Looked up on the given type, so a field inherited from a superclass needs its
			// declaring class.
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
