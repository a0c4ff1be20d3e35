/*
 * Checks through Game.render that Back leaves a mini-game or the settings, quits from a room only
 * once the delay after closing settings has run out, and that disposing the game saves the pet and
 * hands one reminder for its lowest need. running builds a Game with StartTest.create, marks its
 * assets done and renders one frame to leave the loading state, then points the base class's game
 * and assets at that Game so tap and key act on it.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import org.junit.jupiter.api.Test;

class BackAndExitTest extends GameTestBase {
	Game g;

	void running() throws Exception {
		prefs.putString("name", "Rex");
		g = StartTest.create(com);
		g.assets.done = true;
		g.render();
		game = g.rendergame;
		assets = g.assets;
	}

	void render(int frames) {
		for (int i = 0; i < frames; i++) {
			g.render();
		}
	}

	@Test
	void backLeavesAMiniGameOrQuitsFromARoomButNotWhileTheDelayAfterClosingRuns() throws Exception {
		running();
		key(Keys.MENU, true);
		render(1);
		key(Keys.MENU, false);
		key(Keys.BACK, true);
		// Five frames with Back held: the settings close on it, but exit is not called while the
		// delay set by that closing still runs.
		render(5);
		assertFalse(game.settings);
		verify(app, never()).exit();
		// Three more frames let the delay run out, so the same held Back now quits.
		render(3);
		verify(app, atLeastOnce()).exit();

		key(Keys.BACK, false);
		// Clears the recorded exit calls so the never() check below sees only the second game.
		clearInvocations(app);
		running();
		tap(57, 511);
		playGame();
		assertTrue(game.showerGame.active);
		key(Keys.BACK, true);
		render(1);
		assertFalse(game.showerGame.active);
		verify(app, never()).exit();
	}

	@Test
	void exitSavesThePetAndHandsTheReminderForTheNeediestStat() throws Exception {
		running();
		tap(426, 400);
		game.coins = 321;
		game.glasses = 2;
		game.ears = true;
		for (String need : RoomsTest.NEEDS) {
			set(game.bars, need, 1f);
		}
		// Hunger is the only need below 1, so its reminder text is the one handed.
		game.bars.hunger = 0.1f;
		g.dispose();
		Preferences p = saved();
		assertEquals(321, p.getInteger("coins"));
		assertEquals(RenderGame.ROOM_KITCHEN, p.getInteger("activeRoom"));
		assertEquals(2, p.getInteger("glasses"));
		assertTrue(p.getBoolean("ears"));
		verify(com).setNotification("Rex is really hungry!", "maybe you can show me to the kitchen, omnomnom :)", 30);
	}

	@Test
	void theReminderIsNeverUnderTenMinutesAndNotHandedWithNotificationsOff() throws Exception {
		running();
		game.bars.hygiene = 0;
		g.dispose();
		verify(com).setNotification("Rex is dirty, clean me please!", "give the little fellow a shower", 10);

		running();
		game.notifications = false;
		g.dispose();
		// verify without a count means exactly once over the whole test, so the first reminder is
		// the only one and the game with notifications off hands none.
		verify(com).setNotification(anyString(), anyString(), anyInt());
	}
}
