/*
 * Checks how StatusBars moves the six needs. Offline, each need drops 0.05 for each whole tick of
 * its own length in minutes since the saved initiate_time, and the leftover minutes are saved as
 * mins_<need>. During play, time counts toward the next tick. Asleep in the dark bedroom, energy
 * rises instead. The needs stay within 0 and 1, and the pet ages. savedPet writes a past save for
 * newGame to load.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Preferences;

import org.junit.jupiter.api.Test;

class NeedsTest extends GameTestBase {
	static final String[] NEEDS = RoomsTest.NEEDS;

	static long minute() {
		return System.currentTimeMillis() / 60000L;
	}

	/** A pet saved minutesAgo with every need at value, in the given room, lights on. */
	void savedPet(long minutesAgo, float value, int room) {
		prefs.putLong("initiate_time", minute() - minutesAgo);
		for (String need : NEEDS) {
			prefs.putFloat(need, value);
		}
		prefs.putInteger("activeRoom", room);
		prefs.flush();
	}

	void assertNeed(String need, float expected) {
		assertEquals(expected, (float) get(game.bars, need), 1e-5f, need);
	}

	@Test
	void needsFallByWholeTicksSinceTheLastSaveAndKeepTheRemainderMinutes() throws Exception {
		savedPet(40, 0.5f, RenderGame.ROOM_FUN);
		long elapsed = minute() - prefs.getLong("initiate_time");
		newGame();
		int[] ticks = { StatusBars.TICKS_BLADDER, StatusBars.TICKS_HYGIENE, StatusBars.TICKS_FUN,
				StatusBars.TICKS_ENERGY, StatusBars.TICKS_SOCIAL, StatusBars.TICKS_HUNGER };
		game.bars.save();
		Preferences p = saved();
		for (int n = 0; n < NEEDS.length; n++) {
			// Example: with a 15 minute tick and 40 minutes elapsed, the need falls two ticks, 0.5
			// - 0.1 = 0.4, and 10 minutes are saved.
			assertNeed(NEEDS[n], 0.5f - 0.05f * (elapsed / ticks[n]));
			assertEquals(elapsed % ticks[n], p.getInteger("mins_" + NEEDS[n]), NEEDS[n]);
		}
	}

	@Test
	void asleepInTheDarkBedroomEnergyRechargesBySleepTicksInstead() throws Exception {
		savedPet(65, 0.2f, RenderGame.ROOM_BED);
		prefs.putBoolean("lightsOff", true);
		newGame();
		// Asleep, 65 minutes raise energy by 0.5, from 0.2 to 0.7.
		assertNeed("energy", 0.7f);

		savedPet(65, 0.2f, RenderGame.ROOM_BED);
		prefs.putBoolean("lightsOff", false);
		newGame();
		// With the lights on, the same 65 minutes lower energy by 0.1 instead.
		assertNeed("energy", 0.1f);
	}

	@Test
	void anInGameMinuteCountsTowardTheNextTick() throws Exception {
		newGame();
		float hunger = game.bars.hunger;
		// 14.9 minutes of frame time leave hunger unchanged; 0.2 minutes more pass its tick and
		// take off 0.05.
		frames(14.9f * 60);
		assertEquals(hunger, game.bars.hunger, 1e-6f);
		frames(0.2f * 60);
		assertEquals(hunger - 0.05f, game.bars.hunger, 1e-6f);
	}

	@Test
	void thePetAgesOneStepPerThreeDaysAndStaysSenior() throws Exception {
		savedPet(StatusBars.MINS_TO_AGE, 0.5f, RenderGame.ROOM_FUN);
		newGame();
		// MINS_TO_AGE minutes after the save, a new pet has moved one age step to teen, and the
		// step is saved.
		assertEquals(RenderGame.AGE_TEEN, game.age);
		assertEquals(RenderGame.AGE_TEEN, saved().getInteger("age"));

		savedPet(StatusBars.MINS_TO_AGE, 0.5f, RenderGame.ROOM_FUN);
		prefs.putInteger("age", RenderGame.AGE_OLD);
		newGame();
		assertEquals(RenderGame.AGE_OLD, game.age);
		game.bars.save();
		// An old pet stays old, and its age minutes are kept at MINS_TO_AGE.
		assertEquals(StatusBars.MINS_TO_AGE, saved().getInteger("mins_age"));
	}

	@Test
	void needsStayWithinZeroAndOne() throws Exception {
		// 100000 minutes drive every need down to its floor of 0.
		savedPet(100000, 0.5f, RenderGame.ROOM_FUN);
		newGame();
		for (String need : NEEDS) {
			assertNeed(need, 0);
		}
		game.activeRoom = RenderGame.ROOM_KITCHEN;
		game.bars.hunger = 0.99f;
		// A second in the kitchen from 0.99 stops hunger at 1.
		frames(1f);
		assertNeed("hunger", 1);
	}

	@Test
	void whatSaveWritesTheNextLoadReadsBack() throws Exception {
		newGame();
		for (int n = 0; n < NEEDS.length; n++) {
			set(game.bars, NEEDS[n], 0.1f * (n + 1));
		}
		game.bars.save();
		newGame();
		for (int n = 0; n < NEEDS.length; n++) {
			assertNeed(NEEDS[n], 0.1f * (n + 1));
		}
	}
}
