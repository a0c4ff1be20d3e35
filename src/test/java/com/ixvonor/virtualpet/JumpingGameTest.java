/*
 * Plays the jumping mini-game, opened from the toilet button at (57, 619). FixedRandom(0, 0) puts
 * every platform and coin at a known place. The tests check the bounce on landing and arrow-key
 * steering. They also check that coins stay in the round until game over, that a fall ends the
 * round, and that the final platform pays 50 and wins.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

class JumpingGameTest extends GameTestBase {
	JumpingGame jumping;

	/**
	 * Starts a round whose platforms are solid and lie at x 0, each with a coin at x 33 (above the
	 * first, at 20..167 x 280..330, they stand at y 530, 780, ...).
	 */
	void startJumping() throws Exception {
		newGame();
		jumping = game.jumpingGame;
		jumping.gen = new FixedRandom(0, 0);
		play(57, 619, jumping);
	}

	int roundCoins() {
		return get(jumping, "coins");
	}

	boolean gameOver() {
		return get(jumping, "gameOver");
	}

	@Test
	void landingWhileFallingBouncesThePetAndArrowKeysMoveIt() throws Exception {
		startJumping();
		// The application reports itself as desktop before the Left key is pressed.
		when(app.getType()).thenReturn(ApplicationType.Desktop);
		key(Keys.LEFT, true);
		frames(1);
		key(Keys.LEFT, false);
		// One frame of Left at 200 units a second: 200 - 200 * 0.04 = 192.
		assertEquals(200 - 200 * DELTA, jumping.player.x, 1e-4f);
		// Frames until the vertical speed turns upward, at most 100.
		for (int i = 0; i < 100 && jumping.vSpeed <= 0; i++) {
			frames(1);
		}
		// A landing sets the vertical speed to 438.
		assertEquals(438, jumping.vSpeed, 1e-4f);
		assertTrue(jumping.player.y < 84);
	}

	@Test
	void aCoinPays5IntoTheRoundAndFallingFarBelowTheTopEndsItAndPaysThem() throws Exception {
		startJumping();
		jumping.player.set(20, 560);
		frames(1);
		assertEquals(5, roundCoins());
		// The coin's 5 is held in the round; game.coins is paid only at game over.
		assertEquals(0, game.coins);
		frames(1);
		// The coin already taken does not pay again on the next frame.
		assertEquals(5, roundCoins());

		jumping.player.set(300, 1000);
		jumping.vSpeed = 0;
		for (int i = 0; i < 200 && !gameOver(); i++) {
			frames(1);
		}
		assertTrue(gameOver());
		assertPaidOnce(5);

		playAgainThenLeave(jumping, () -> verify(assets).loadToilet());
		// Play again starts the round's coin count from 0.
		assertEquals(0, roundCoins());
	}

	@Test
	void landingOnTheFinalPlatformAdds50AndWins() throws Exception {
		startJumping();
		set(jumping, "platforms", 55);
		// climbing high drops the low platforms, and after 55 the final one comes
		jumping.player.set(300, 1000);
		jumping.vSpeed = 0;
		frames(1);
		assertTrue((Boolean) get(jumping, "finalPlatform"));
		// Set just above the final platform, not moving, so the next frame lands on it.
		jumping.player.set(10, 1060);
		jumping.vSpeed = 0;
		frames(1);
		assertTrue(gameOver());
		assertTrue((Boolean) get(jumping, "victory"));
		assertEquals(50, game.coins);
	}
}
