/*
 * Races the pet against a runner in the mini-game from the game room button at (57, 400).
 * FixedRandom's float sets the runner's pace: 0 lets the pet win by tapping, and 1 lets the runner
 * reach the line within 300 frames.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

class RunningGameTest extends GameTestBase {
	RunningGame race;

	void startRace(float runnerStep) throws Exception {
		newGame();
		race = game.runningGame;
		race.gen = new FixedRandom(runnerStep, 0);
		play(57, 400, race);
	}

	float speed() {
		return get(race, "player_speed");
	}

	@Test
	void onlyTapsThatAlternateBetweenAAndBSpeedThePetUp() throws Exception {
		startRace(0);
		// (360, 155) and (120, 155) are the two run buttons.
		tap(360, 155);
		assertEquals(-0.32f, speed(), 1e-6f);
		tap(360, 155);
		// Speed is negative, and each frame brings it 1.6 * 0.04 = 0.064 back toward zero; the
		// repeated button adds nothing.
		assertEquals(-0.32f + 1.6f * DELTA, speed(), 1e-6f);
		tap(120, 155);
		// The other button adds -0.32 again.
		assertEquals(-0.64f + 1.6f * DELTA, speed(), 1e-6f);
		tap(120, 155);
		assertEquals(-0.64f + 2 * 1.6f * DELTA, speed(), 1e-6f);
	}

	@Test
	void reachingTheLineFirstPays100AndCountsARaceWon() throws Exception {
		startRace(0);
		for (int i = 0; i < 500 && !(Boolean) get(race, "gameOver"); i++) {
			tap(i % 2 == 0 ? 360 : 120, 155);
		}
		assertTrue((Boolean) get(race, "victory"));
		assertEquals(1, (int) get(race, "racesWon"));
		assertPaidOnce(100);

		playAgainThenLeave(race, () -> verify(assets).loadFun());
		// The races won are still counted after play again and leaving.
		assertEquals(1, (int) get(race, "racesWon"));
	}

	@Test
	void aRunnerFirstEndsTheRaceWithNothingPaid() throws Exception {
		startRace(1);
		frames(300);
		assertTrue((Boolean) get(race, "gameOver"));
		assertFalse((Boolean) get(race, "victory"));
		assertEquals(0, game.coins);
	}
}
