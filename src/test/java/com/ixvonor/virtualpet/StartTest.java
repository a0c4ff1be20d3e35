/*
 * Follows Game from create. A first start shows ads and asks for the pet's name with Cuddles as
 * the default. The game waits in loading until the assets are done, then runs in the bedroom
 * behind a welcome dialog. create builds the AssetLoader mocked and not done, so each test chooses
 * when loading ends; BackAndExitTest reuses it.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.TextInputListener;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

class StartTest extends GameTestBase {

	/** Game.create as the backend calls it, with the AssetLoader it builds mocked (not yet done). */
	static Game create(Communicator com) throws Exception {
		Game g = new Game(com);
		try (MockedConstruction<AssetLoader> loaders = mockConstruction(AssetLoader.class, (a, c) -> {
			fill(a);
			a.done = false;
		})) {
			withEngine(() -> {
				g.create();
				return g;
			});
		}
		return g;
	}

	TextInputListener namePrompt() {
		ArgumentCaptor<TextInputListener> listener = ArgumentCaptor.forClass(TextInputListener.class);
		// Catches the listener handed to getTextInput, so the test can answer the prompt itself.
		verify(input).getTextInput(listener.capture(), anyString(), eq("Cuddles"));
		return listener.getValue();
	}

	@Test
	void firstStartNamesThePetAndOpensInTheBedroom() throws Exception {
		Game g = create(com);
		game = g.rendergame;
		verify(com).showAds(true);
		namePrompt().input("Bartholomew99");
		// The name is cut to ten characters: Bartholomew99 is saved as Bartholome.
		assertEquals("Bartholome", saved().getString("name"));
		assertEquals("Bartholome", game.name);

		g.render();
		assertEquals(Game.STATE_LOADING, g.state);
		g.assets.done = true;
		g.render();
		assertEquals(Game.STATE_RUNNING, g.state);
		g.render();
		assertEquals(RenderGame.ROOM_BED, game.activeRoom);
		assertTrue(game.welcome_dialog);
		// A tap in the middle of the screen leaves the dialog open; (240, 260) closes it.
		tap(240, 400);
		assertTrue(game.welcome_dialog);
		tap(240, 260);
		assertFalse(game.welcome_dialog);
	}

	@Test
	void cancelNamesThePetCuddlesAndANamedPetIsNotAskedAgain() throws Exception {
		Game g = create(com);
		namePrompt().canceled();
		assertEquals("Cuddles", saved().getString("name"));
		assertTrue(g.rendergame.welcome_dialog);

		clearInvocations(input);
		// The second create finds the saved name, so no prompt is shown.
		create(com);
		verify(input, never()).getTextInput(any(), anyString(), anyString());
	}
}
