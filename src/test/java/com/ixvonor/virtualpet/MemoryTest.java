/*
 * Plays the memory mini-game from the kitchen button at (426, 400), on a 4 by 4 grid of slots. A
 * matched pair is collected half a second after its second card turns, a mismatch turns back after
 * one second, and eight pairs end the round.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

class MemoryTest extends GameTestBase {
	/**
	 * Slot n sits at column n % 4 and row n / 4, so slot 5 is at (176, 454).
	 */
	static final int[] COLUMN_X = { 61, 176, 294, 414 }, ROW_Y = { 598, 454, 314, 166 };
	KitchenGame memory;

	/** Starts a round whose cards lie in pairs: slots 0 and 1 hold food 0, 2 and 3 food 1, ... */
	void startMemory() throws Exception {
		newGame();
		memory = game.kitchenGame;
		memory.gen = new FixedRandom(0, 0);
		play(426, 400, memory);
	}

	void turn(int slot) {
		tap(COLUMN_X[slot % 4], ROW_Y[slot / 4]);
	}

	int[] cards() {
		return get(memory, "cards");
	}

	@Test
	void aMatchIsCollectedAfterHalfASecondAndAMismatchTurnsBackAfterOne() throws Exception {
		startMemory();
		turn(0);
		// A second tap on the card already up does not count as the second card.
		turn(0);
		assertEquals(1, (int) get(memory, "cards_active"));
		turn(2);
		// 0.8 seconds after the mismatch both cards are still up; by 1.2 seconds they have turned
		// back.
		frames(0.8f);
		assertEquals(2, (int) get(memory, "cards_active"));
		frames(0.4f);
		assertEquals(0, (int) get(memory, "cards_active"));
		assertEquals(0, cards()[0]);

		turn(0);
		turn(1);
		frames(0.4f);
		assertEquals(0, cards()[0]);
		frames(0.2f);
		// Both slots of the collected match read 9.
		assertEquals(9, cards()[0]);
		assertEquals(9, cards()[1]);
		assertEquals(1, (int) get(memory, "pairs"));
	}

	@Test
	void theEighthPairEndsTheGameAndPays150Once() throws Exception {
		startMemory();
		for (int pair = 0; pair < 8; pair++) {
			assertFalse((Boolean) get(memory, "gameOver"));
			turn(2 * pair);
			turn(2 * pair + 1);
			// 0.6 seconds each, longer than the half second a match needs to be collected.
			frames(0.6f);
		}
		assertTrue((Boolean) get(memory, "gameOver"));
		assertPaidOnce(150);

		playAgainThenLeave(memory, () -> verify(assets).loadKitchen());
		assertEquals(0, (int) get(memory, "pairs"));
	}
}
