package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

class ShowerGameTest extends GameTestBase {

	/** Frames until the named counter changes, at most ten seconds of them. */
	void framesUntilChange(ShowerGame shower, String counter) {
		int before = get(shower, counter);
		// 250 frames are ten seconds at 0.04 s.
		for (int i = 0; i < 250 && (int) get(shower, counter) == before; i++) {
			frames(1);
		}
	}

	@Test
	void aCaughtDropCountsAMissedOneCostsALifeAndNoLivesEndsAndPays2ADropOnce() throws Exception {
		newGame();
		ShowerGame shower = game.showerGame;
		// nextFloat 0.5 drops at x 237; setting it to 0 drops at x 87.
		FixedRandom drops = new FixedRandom(0.5f, 0);
		shower.gen = drops;
		play(57, 511, shower);
		// drops fall at x 237, over the pet standing at 204
		framesUntilChange(shower, "drops_collected");
		assertEquals(1, (int) get(shower, "drops_collected"));
		assertEquals(3, (int) get(shower, "lives"));

		// the pet walks to the left edge; new drops fall at x 87, beside it
		drops.f = 0;
		when(input.getX()).thenReturn(100);
		// Input y 650 is layout y 150; held for a second, the pet walks to the left edge.
		when(input.getY()).thenReturn(650);
		when(input.isTouched()).thenReturn(true);
		frames(1f);
		when(input.isTouched()).thenReturn(false);
		framesUntilChange(shower, "lives");
		assertEquals(2, (int) get(shower, "lives"));
		assertEquals(1, (int) get(shower, "drops_collected"));
		framesUntilChange(shower, "lives");
		framesUntilChange(shower, "lives");
		assertTrue((Boolean) get(shower, "gameOver"));
		// One drop caught at 2 coins each.
		assertPaidOnce(2);

		playAgainThenLeave(shower, () -> verify(assets).loadShower());
		assertEquals(3, (int) get(shower, "lives"));
	}
}
