/*
 * Plays the snake mini-game from the public area button at (426, 511). The grid wraps at x 23 to
 * 0, and in y between 20 and 0. Every apple grows the snake and counts, every third speeds it up,
 * and biting itself ends the game at 5 coins an apple. Taps at (120, 155) and (360, 155) turn the
 * snake opposite ways, one turn for each step.
 */
package com.ixvonor.virtualpet;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

class SnakeTest extends GameTestBase {
	SocialGame snake;

	void startSnake() throws Exception {
		newGame();
		snake = game.socialGame;
		snake.gen = new FixedRandom(0, 5);
		play(426, 511, snake);
	}

	SnakePart head() {
		return snake.parts.get(0);
	}

	/** Puts the apple in the cell the head moves into next (heading right). */
	void appleAhead() {
		set(snake, "appleX", head().x + 1);
		set(snake, "appleY", head().y);
	}

	/** Frames until the snake has stepped once. */
	void step() {
		// step sets move_t to 0 so that one frame moves the snake, then checks that the move reset
		// move_t to the cooldown.
		float cooldown = get(snake, "move_cd");
		set(snake, "move_t", 0f);
		frames(1);
		assertEquals(cooldown, (float) get(snake, "move_t"), 1e-6f);
	}

	@Test
	void applesGrowTheSnakeAndCountAndEveryThirdSpeedsItUp() throws Exception {
		startSnake();
		for (int apple = 1; apple <= 3; apple++) {
			appleAhead();
			step();
			assertEquals(apple, (int) get(snake, "apples"));
			assertEquals(3 + apple, snake.parts.size());
			// The cooldown stays 0.5 for the first two apples and drops to 0.44 at the third.
			assertEquals(apple < 3 ? 0.5f : 0.44f, (float) get(snake, "move_cd"), 1e-6f);
		}
	}

	@Test
	void theSnakeWrapsAtTheEdges() throws Exception {
		startSnake();
		head().x = 23;
		step();
		assertEquals(0, head().x);
		// From heading right, a tap on (120, 155) heads the snake toward higher y.
		tap(120, 155);
		head().y = 20;
		step();
		assertEquals(0, head().y);
		tap(360, 155);
		step();
		tap(360, 155);
		// Two taps on (360, 155) turn it back to right, then toward lower y, so from 0 it wraps to
		// 20.
		head().y = 0;
		step();
		assertEquals(20, head().y);
	}

	@Test
	void oneTurnAStepAndBitingItselfEndsTheGameAndPays5AnApple() throws Exception {
		startSnake();
		for (int apple = 0; apple < 2; apple++) {
			appleAhead();
			step();
		}
		tap(120, 155);
		// Two taps before one step make a single turn, so the head moves one row and the snake
		// does not reverse onto itself.
		tap(120, 155);
		step();
		assertFalse((Boolean) get(snake, "gameOver"));
		assertEquals(11, head().y);
		for (int turn = 0; turn < 2; turn++) {
			// Two more turns the same way bring the head of the five-part snake back onto its
			// body.
			tap(120, 155);
			step();
		}
		assertTrue((Boolean) get(snake, "gameOver"));
		// Two apples at 5 coins each pay 10.
		assertPaidOnce(10);

		playAgainThenLeave(snake, () -> verify(assets).loadSocial());
		// Play again starts from three parts.
		assertEquals(3, snake.parts.size());
	}
}
