/*
 * Checks the shop, opened at (426, 288), and its colors, goggles and body parts screens. A locked
 * item asks only with enough coins, and Yes pays and saves it as <item>Unlocked. No and Back close
 * the prompt without paying. Back steps from a screen to the menu and then to the room the shop
 * was opened from. buy waits three frames before tapping Yes.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

class ShopTest extends GameTestBase {

	void openShop(int screenX, int screenY, int screen) {
		tap(426, 288);
		assertTrue(game.shop.active);
		tap(screenX, screenY);
		assertEquals(screen, game.shop.screen);
	}

	void openColors() {
		openShop(240, 320, Shop.SCREEN_COLORS);
	}

	/** A tap on an item, then Yes once the prompt could take it. */
	void buy(int x, int y) {
		tap(x, y);
		frames(3);
		tap(134, 355);
	}

	@Test
	void aLockedItemAsksOnlyWithEnoughCoinsAndYesPaysAndSavesTheUnlock() throws Exception {
		newGame();
		openColors();
		// 299 is one short of orange's 300, so no prompt opens and nothing changes.
		game.coins = 299;
		buy(240, 568);
		assertEquals(299, game.coins);
		assertEquals(0, game.bodyColor);

		game.coins = 300;
		buy(240, 568);
		assertEquals(0, game.coins);
		assertTrue(saved().getBoolean("orangeUnlocked"));
		// Once orange is unlocked, a tap selects body color 1; (240, 647) brings back 0.
		tap(240, 568);
		assertEquals(1, game.bodyColor);
		tap(240, 647);
		assertEquals(0, game.bodyColor);
	}

	@Test
	void noClosesThePromptWithoutPaying() throws Exception {
		newGame();
		openColors();
		game.coins = 600;
		tap(240, 412);
		frames(3);
		// No at (355, 355), then a tap where Yes was: the closed prompt pays nothing.
		tap(355, 355);
		tap(134, 355);
		assertEquals(600, game.coins);
		assertFalse(saved().getBoolean("greenUnlocked"));
	}

	@Test
	void unlockedGogglesReplaceEachOtherAndBodyPartsToggleOnTheirOwn() throws Exception {
		for (String item : new String[] { "glasses", "waterGoggles", "ears", "nose" }) {
			prefs.putBoolean(item + "Unlocked", true);
		}
		newGame();
		openShop(240, 617, Shop.SCREEN_GOGGLES);
		tap(240, 618);
		assertEquals(1, game.glasses);
		// Water goggles replace the glasses, and a second tap on them takes them off.
		tap(240, 448);
		assertEquals(2, game.glasses);
		tap(240, 448);
		assertEquals(0, game.glasses);
		// A locked item with 0 coins opens no prompt and changes nothing.
		tap(240, 280);
		assertEquals(0, game.coins);
		assertEquals(0, game.glasses);

		tap(243, 150);
		tap(240, 463);
		assertEquals(Shop.SCREEN_BODY_PARTS, game.shop.screen);
		tap(240, 618);
		tap(240, 280);
		// Ears and nose are worn together; each toggles on its own.
		assertTrue(game.ears && game.nose);
		tap(240, 618);
		assertFalse(game.ears);
		assertTrue(game.nose);
		tap(240, 448);
		// Feet were not unlocked, so the tap leaves them off.
		assertFalse(game.feet);
	}

	@Test
	void aHeldBackKeyLeavesOneScreenAndThePromptItClosesTakesNoLaterTapAsYes() throws Exception {
		newGame();
		openColors();
		game.coins = 800;
		tap(240, 412);
		frames(3);
		// Back held for three frames leaves only one screen: the shop stays open, at its menu.
		key(Keys.BACK, true);
		frames(3);
		key(Keys.BACK, false);
		assertTrue(game.shop.active);
		assertEquals(Shop.SCREEN_MENU, game.shop.screen);
		tap(240, 320);
		// The prompt Back closed takes this later tap as no Yes.
		tap(134, 340);
		assertEquals(800, game.coins);
		assertFalse(saved().getBoolean("blueUnlocked"));
	}

	@Test
	void backLeadsToTheMenuThenToTheRoomTheShopWasOpenedFrom() throws Exception {
		newGame();
		tap(426, 400);
		openColors();
		tap(243, 150);
		assertEquals(Shop.SCREEN_MENU, game.shop.screen);
		assertTrue(game.shop.active);
		tap(243, 150);
		assertFalse(game.shop.active);
		assertEquals(RenderGame.ROOM_KITCHEN, game.activeRoom);
		assertEquals(0.2f, game.delay, 1e-6f);
		// Two loads: one on opening the kitchen and one on leaving the shop.
		verify(assets, times(2)).loadKitchen();
	}
}
