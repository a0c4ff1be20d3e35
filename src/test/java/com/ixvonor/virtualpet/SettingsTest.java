/*
 * Opens the settings with Menu and checks that (250, 640) flips sound and (250, 413) flips
 * notifications, each saved at once. Back or the button at (243, 150) closes them and reloads the
 * room behind. Sound off pauses the music and sound on plays it again.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTestBase {

	void menu() {
		key(Keys.MENU, true);
		frames(1);
		key(Keys.MENU, false);
		assertTrue(game.settings);
	}

	@Test
	void menuOpensSettingsWhereTapsFlipAndSaveAndBackCloses() throws Exception {
		newGame();
		menu();
		verify(assets).loadSettings();
		tap(250, 640);
		assertFalse(game.soundOn);
		assertFalse(saved().getBoolean("soundOn", true));
		tap(250, 413);
		assertFalse(game.notifications);
		assertFalse(saved().getBoolean("notifications", true));
		tap(250, 413);
		assertTrue(saved().getBoolean("notifications"));

		tap(243, 150);
		assertFalse(game.settings);
		// Closing starts a delay of 0.2 seconds.
		assertEquals(0.2f, game.delay, 1e-6f);
		// Two loads: one when the game starts and one on closing the settings.
		verify(assets, times(2)).loadBedroom();

		menu();
		key(Keys.BACK, true);
		frames(1);
		assertFalse(game.settings);
	}

	@Test
	void soundOffPausesTheMusicAndSoundOnPlaysIt() throws Exception {
		newGame();
		frames(1);
		verify(assets.music).play();
		when(assets.music.isPlaying()).thenReturn(true);
		menu();
		tap(250, 640);
		verify(assets.music).pause();
		when(assets.music.isPlaying()).thenReturn(false);
		// With sound off, ten frames with the music stopped do not start it again.
		frames(10);
		verify(assets.music).play();
		tap(250, 640);
		frames(1);
		verify(assets.music, times(2)).play();
	}
}
