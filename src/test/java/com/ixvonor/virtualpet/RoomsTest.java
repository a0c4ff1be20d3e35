/*
 * Checks that each of the six room buttons opens its room, where only that room's need refills. It
 * also checks that the bedroom switch toggles the lights and energy rises only in the dark, and
 * which face and eyelid regions one draw uses for a given mood. NEEDS is shared with NeedsTest and
 * BackAndExitTest.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.jupiter.api.Test;

class RoomsTest extends GameTestBase {
	/**
	 * Order matters: index n is both a need and the number of the room that refills it.
	 */
	static final String[] NEEDS = { "bladder", "hygiene", "fun", "energy", "social", "hunger" };

	void setNeeds(float value) {
		for (String need : NEEDS) {
			set(game.bars, need, value);
		}
	}

	@Test
	void eachRoomButtonOpensItsRoomWhereOnlyItsNeedRefills() throws Exception {
		newGame();
		// button centre x, y and the need of rooms 0 to 5 (toilet, shower, game room, bedroom,
		// public area, kitchen)
		int[][] buttons = { { 57, 619 }, { 57, 511 }, { 57, 400 }, { 426, 619 }, { 426, 511 }, { 426, 400 } };
		// Lights off, so that in the bedroom energy refills as well.
		game.lightsOff = true;
		for (int room = 0; room < buttons.length; room++) {
			tap(buttons[room][0], buttons[room][1]);
			assertEquals(room, game.activeRoom);
			setNeeds(0.2f);
			// One second is short of any tick, so every other need stays at exactly 0.2.
			frames(1f);
			for (int n = 0; n < NEEDS.length; n++) {
				float need = get(game.bars, NEEDS[n]);
				if (n == room) {
					assertTrue(need > 0.2f, NEEDS[n] + " refills in room " + room);
				} else {
					assertEquals(0.2f, need, 1e-6f, NEEDS[n] + " stays in room " + room);
				}
			}
		}
	}

	@Test
	void bedroomEnergyRisesOnlyWithTheLightsOffAndTheSwitchTogglesThem() throws Exception {
		newGame();
		// A new game opens in the bedroom with the lights on, where energy does not rise.
		assertEquals(RenderGame.ROOM_BED, game.activeRoom);
		game.bars.energy = 0.2f;
		frames(1f);
		assertEquals(0.2f, game.bars.energy, 1e-6f);
		// (320, 615) is the bedroom's light switch; the same tap switches them back on.
		tap(320, 615);
		assertTrue(game.lightsOff);
		frames(1f);
		assertTrue(game.bars.energy > 0.2f);
		tap(320, 615);
		assertFalse(game.lightsOff);
	}

	/**
	 * Clears the batch's calls, draws one frame and checks that the region was drawn with a
	 * position and size.
	 */
	void assertFace(TextureRegion face) {
		clearInvocations(game.batch);
		game.draw();
		verify(game.batch, atLeastOnce()).draw(same(face), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	void theFaceShowsTheMood() throws Exception {
		newGame();
		assets.happyR = new TextureRegion();
		assets.indifferentR = new TextureRegion();
		assets.sadR = new TextureRegion();
		assets.super_sadR = new TextureRegion();
		assets.confusedR = new TextureRegion();
		assets.super_happyR = new TextureRegion();
		assets.eyeLidSleepyR = new TextureRegion();
		assets.eyeLidSleepyDownR = new TextureRegion();
		assets.eyeLidR = new TextureRegion();
		StatusBars bars = game.bars;
		bars.bladder = 1;
		bars.energy = 1;
		// Happiness 4, 2.5, 1.5 and 0.5 give the happy, indifferent, sad and super sad faces.
		bars.happiness = 4;
		assertFace(assets.happyR);
		bars.happiness = 2.5f;
		assertFace(assets.indifferentR);
		// At full energy the indifferent face comes with the eyeLidSleepyR eyelids.
		assertFace(assets.eyeLidSleepyR);
		bars.happiness = 1.5f;
		assertFace(assets.sadR);
		bars.happiness = 0.5f;
		bars.energy = 0.1f;
		assertFace(assets.super_sadR);
		assertFace(assets.eyeLidSleepyDownR);
		// Bladder at 0.2 gives the confused face.
		bars.bladder = 0.2f;
		assertFace(assets.confusedR);
		// Lights off draw the eyeLidR region.
		game.lightsOff = true;
		assertFace(assets.eyeLidR);
		game.activeRoom = RenderGame.ROOM_TOILET;
		// In the toilet with its animation running, the super happy face is drawn.
		bars.animation_active = true;
		assertFace(assets.super_happyR);
	}
}
