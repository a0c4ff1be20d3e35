/*
 * Drives the extra coins room, opened at (57, 288). Like at (240, 617) and rate at (240, 452) each
 * pay 200 once and open their URL. Share at (240, 291) pays 100 up to five times and saves the
 * time in minutes. Back at (243, 150) returns to the room the extra coins room was opened from.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

class ExtraCoinsTest extends GameTestBase {

	void openExtraCoins() {
		tap(57, 288);
		assertEquals(RenderGame.ROOM_EXTRA_COINS, game.activeRoom);
	}

	@Test
	void likeAndRateEachPay200OnceAndHandTheirUrl() throws Exception {
		newGame();
		openExtraCoins();
		tap(240, 617);
		tap(240, 617);
		assertEquals(200, game.coins);
		verify(com).openURL("http://www.facebook.com/ExamplePage");
		tap(240, 452);
		tap(240, 452);
		assertEquals(400, game.coins);
		verify(com).openURL("market://details?id=com.ixvonor.virtualpet");

		// A new game on the same preferences: like and rate were claimed before, so neither pays
		// again.
		newGame();
		openExtraCoins();
		tap(240, 617);
		tap(240, 452);
		assertEquals(0, game.coins);
	}

	@Test
	void sharePays100FiveTimesADayThenLocksUntilADayLater() throws Exception {
		newGame();
		openExtraCoins();
		for (int i = 0; i < 6; i++) {
			tap(240, 291);
		}
		assertEquals(500, game.coins);
		verify(com, times(5)).shareApp();
		long now = System.currentTimeMillis() / 60000;
		assertTrue(now - saved().getLong("daily_shares_time") <= 1);

		newGame();
		openExtraCoins();
		tap(240, 291);
		assertEquals(0, game.coins);

		// 1441 minutes is one more than a day of 1440, so the share lock has run out and a share
		// pays again.
		prefs.putLong("daily_shares_time", now - 1441);
		newGame();
		openExtraCoins();
		tap(240, 291);
		assertEquals(100, game.coins);
	}

	@Test
	void backReturnsToTheRoomItCameFrom() throws Exception {
		newGame();
		tap(426, 400);
		openExtraCoins();
		tap(243, 150);
		assertEquals(RenderGame.ROOM_KITCHEN, game.activeRoom);
		// Two loads: one when the kitchen first opens and one on the way back from extra coins.
		verify(assets, times(2)).loadKitchen();
	}
}
