/*
 * Runs the pet's main screen: each frame, update reads touch and key input and changes the shared
 * game state, then draw renders that state with one SpriteBatch. update gives control to exactly
 * one handler per frame, in this order: settings, the welcome dialog, the first active mini-game,
 * the shop, and otherwise the room screen with its buttons. draw uses two passes. Backgrounds,
 * bars and text are drawn in plain screen coordinates, and the pet is drawn through a camera whose
 * zoom depends on age. The constructor loads state from Preferences, and dispose writes most of it
 * back.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * Holds the room, appearance, reward and settings state that the status bars, mini-games and shop
 * read and change through the reference passed to them.
 */
@SuppressWarnings("deprecation")
public class RenderGame {

	/**
	 * While true, update ignores every touch except the OK button, and draw lays the dialog over
	 * the pet.
	 */
	public boolean welcome_dialog;
	// scale factors
	protected static final float Sx = Gdx.graphics.getWidth() / 480f;
	/**
	 * The layout is designed for 480×800, and every coordinate is multiplied by these factors; on
	 * a 720×1280 screen Sx is 1.5, so x 7 becomes 10.5. They are computed when the class loads, so
	 * Gdx.graphics must already be initialised.
	 */
	protected static final float Sy = Gdx.graphics.getHeight() / 800f;

	/**
	 * RGB components in 0–1, chosen by bodyColor in update and used as the body and eyelid tint.
	 */
	protected static final float[] COLOR_PURPLE = { 1, 0.423529f, 1 };
	protected static final float[] COLOR_ORANGE = { 1, 0.6f, 0.3333f };
	protected static final float[] COLOR_YELLOW = { 1, 0.831372f, 0.164705f };
	protected static final float[] COLOR_GREEN = { 0.6f, 1,
			0.33333f };
	protected static final float[] COLOR_BLUE = { 0.3333f,
			0.866666f, 1 };
	protected static final float[] COLOR_PINK = { 1, 0.50196f,
			0.69803f };

	/**
	 * Room ids are stored under "activeRoom" in prefs and used as the switch cases in draw and
	 * loadRoom.
	 */
	protected static final int ROOM_TOILET = 0;
	protected static final int ROOM_SHOWER = 1;
	protected static final int ROOM_FUN = 2;
	protected static final int ROOM_BED = 3;
	protected static final int ROOM_SOCIAL = 4;
	protected static final int ROOM_KITCHEN = 5;
	protected static final int ROOM_EXTRA_COINS = 6;
	protected static final int ROOM_SHOP = 7;

	/**
	 * Age picks both the label drawn under the name and the camera zoom used for the pet.
	 */
	protected static final int AGE_BABY = 0;
	protected static final int AGE_TEEN = 1;
	protected static final int AGE_ADULT = 2;
	protected static final int AGE_OLD = 3;

	/**
	 * Animation clocks. anim_t drives the eating frames; chat_t counts up to chat_cd, when a new
	 * bubble (chat) and position (loc) are picked.
	 */
	private float anim_t;
	private float chat_t;
	private float chat_cd;
	private int chat, loc;

	/**
	 * Horizontal span inside which room names, coins, name and age are centred.
	 */
	protected static final float INFO_BARS_X = 118 * Sx;
	protected static final float INFO_BARS_WIDTH = 338 * Sx;
	/**
	 * Parallel per-drop arrays. MAX_DROPS is a static constant, so these initialisers can use it
	 * even though it is declared below.
	 */
	private float[] drop_y = new float[MAX_DROPS];
	private float[] drop_x = new float[MAX_DROPS];
	private float[] drop_end_y = new float[MAX_DROPS];
	protected static final int MAX_DROPS = 30;
	private int number_of_drops;
	private Random gen = new Random();
	/**
	 * The first retarget happens after 1 s; after that eye_t counts up to a random eye_cd between
	 * 1.5 and 4.5 s.
	 */
	private float eye_cd = 1, eye_t;
	/**
	 * Current eye positions ease toward their targets. The right target is always 100 units to the
	 * right of the left one, so the eyes move together.
	 */
	private Vector2 left_eye = new Vector2(158 * Sx, 386.5f * Sy);
	private Vector2 right_eye = new Vector2(258 * Sx, 386.5f * Sy);
	private Vector2 target_eye = new Vector2(158 * Sx, 386.5f * Sy);
	private Vector2 target_eye_right = new Vector2(258 * Sx, 386.5f * Sy);
	private float water_t;
	/**
	 * fun_t drives the blinking coin sign. lid_t counts up to lid_cd, and the eyes show closed
	 * during its last 0.22 s.
	 */
	private float fun_t, lid_t, lid_cd;

	// rooms rectangles
	Rectangle toiletRect = new Rectangle(7 * Sx, 569 * Sy, 100 * Sx, 100 * Sy);
	/**
	 * The left column holds toilet, shower, fun and coins; the right column holds bed, social,
	 * kitchen and shop. The rows sit at y 569, 461, 350 and 238 of the 800-high layout, and each
	 * button is 100 square.
	 */
	Rectangle showerRect = new Rectangle(7 * Sx, 461 * Sy, 100 * Sx, 100 * Sy);
	Rectangle funRect = new Rectangle(7 * Sx, 350 * Sy, 100 * Sx, 100 * Sy);
	Rectangle coinsRect = new Rectangle(7 * Sx, 238 * Sy, 100 * Sx, 100 * Sy);
	Rectangle bedRect = new Rectangle(376 * Sx, 569 * Sy, 100 * Sx, 100 * Sy);
	Rectangle socialRect = new Rectangle(376 * Sx, 461 * Sy, 100 * Sx, 100 * Sy);
	Rectangle kitchenRect = new Rectangle(376 * Sx, 350 * Sy, 100 * Sx, 100 * Sy);
	Rectangle shopRect = new Rectangle(376 * Sx, 238 * Sy, 100 * Sx, 100 * Sy);

	// different rectangles
	Rectangle lightsRect = new Rectangle(260 * Sx, 540 * Sy, 120 * Sx, 150 * Sy);
	/**
	 * The three reward buttons on the extra-coins screen. draw covers claimed ones with an overlay
	 * at matching heights.
	 */
	Rectangle fbLikeRect = new Rectangle(29 * Sx, 550 * Sy, 420 * Sx, 135 * Sy);
	Rectangle rateAppRect = new Rectangle(29 * Sx, 385 * Sy, 420 * Sx, 135 * Sy);
	Rectangle shareAppRect = new Rectangle(29 * Sx, 224 * Sy, 420 * Sx, 135 * Sy);
	/**
	 * Acts as the back button both on the extra-coins screen and in settings.
	 */
	Rectangle backShopCoinsRect = new Rectangle(192 * Sx, 102 * Sy, 103 * Sx,
			100 * Sy);
	/**
	 * The Play Game button. It starts a mini-game only in the rooms tested in update.
	 */
	Rectangle playGameRect = new Rectangle(127 * Sx, 635 * Sy, 230 * Sx, 60 * Sy);
	// settings rectangles
	Rectangle soundRect = new Rectangle(185 * Sx, 579 * Sy, 130 * Sx, 120 * Sy);
	Rectangle notificationsRect = new Rectangle(185 * Sx, 353 * Sy, 130 * Sx,
			120 * Sy);
	Rectangle welcomeOkRect = new Rectangle(144 * Sx, 224 * Sy, 210 * Sx,
			90 * Sy);

	/**
	 * Baseline for the room name. Coins, name and age are drawn at 201, 166 and 130 below it.
	 */
	protected static final float ROOM_STRING_Y = 232 * Sy;

	/**
	 * The bars, mini-games and shop all share this object's batch, so they must draw only while
	 * the batch is begun.
	 */
	Communicator com;
	AssetLoader assets;
	OrthographicCamera cam;
	SpriteBatch batch;
	StatusBars bars;
	ShowerGame showerGame;
	SocialGame socialGame;
	KitchenGame kitchenGame;
	JumpingGame jumpingGame;
	RunningGame runningGame;
	Shop shop;
	Preferences prefs;

	/**
	 * When true, update and draw handle only the settings screen.
	 */
	public boolean settings;
	/**
	 * Shares made in the current window, from 0 to 5; 5 means the share reward is locked.
	 */
	private int daily_shares;
	/**
	 * Counts down each frame while non-negative; it is set to 0.2 s on leaving settings.
	 */
	public float delay;

	/**
	 * lastActiveRoom remembers where to return when leaving the extra-coins screen.
	 */
	public int activeRoom;
	public int lastActiveRoom;
	/**
	 * Points at one of the shared COLOR arrays, so its elements must never be written.
	 */
	public float[] activeColor = new float[3];

	public int age;
	private boolean rated, likedFb;
	String name;
	public boolean lightsOff;
	public int coins;
	public int bodyColor;
	public boolean ears;
	public int glasses;
	public boolean nose;
	public boolean feet;
	public boolean soundOn;
	public boolean notifications;
	/**
	 * Frame time saved by update so that the draw helpers can advance their clocks.
	 */
	private float delta;

	/**
	 * Builds the bars and mini-games before reading prefs, then restores state. It finishes with
	 * loadRoom so that the saved room's assets are ready before the first draw.
	 */
	public RenderGame(Communicator c, AssetLoader assetLoader, Preferences p) {

		prefs = p;
		com = c;
		assets = assetLoader;
		// The viewport is one pixel per unit and centred on the screen, so at zoom 1 the pet pass
		// matches screen coordinates.
		cam = new OrthographicCamera(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());// camera
		cam.position.set(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 2, 0);
		batch = new SpriteBatch();
		// status bars and mini-games
		bars = new StatusBars(this, batch, assetLoader);
		showerGame = new ShowerGame(this, batch, assetLoader);
		socialGame = new SocialGame(this, batch, assetLoader);
		kitchenGame = new KitchenGame(this, batch, assetLoader);
		jumpingGame = new JumpingGame(this, batch, assetLoader);
		runningGame = new RunningGame(this, batch, assetLoader);
		shop = new Shop(this, batch, assetLoader, prefs);

		// Time is kept in minutes since the epoch, and 1440 minutes is one day. If the fifth share
		// was stamped less than a day ago, the count stays locked at 5. Otherwise the saved count
		// is restored, and a stored 5 means the lock has expired, so it resets to 0. For example,
		// a stamp 1500 minutes old with a stored 5 gives 0.
		if ((System.currentTimeMillis() / 60000 - prefs
				.getLong("daily_shares_time")) < 1440) {
			daily_shares = 5;// 5 shares per day
		} else {
			daily_shares = prefs.getInteger("daily_shares");
			if (daily_shares == 5) {
				daily_shares = 0;
			}
		}
		// Missing keys read as 0 or false, so a fresh install starts in room 0 as a baby with no
		// coins.
		activeRoom = prefs.getInteger("activeRoom");
		age = prefs.getInteger("age");
		rated = prefs.getBoolean("rated");
		likedFb = prefs.getBoolean("likedFb");
		name = prefs.getString("name");
		lightsOff = prefs.getBoolean("lightsOff");
		coins = prefs.getInteger("coins");
		bodyColor = prefs.getInteger("bodyColor");
		ears = prefs.getBoolean("ears");
		glasses = prefs.getInteger("glasses");
		nose = prefs.getBoolean("nose");
		feet = prefs.getBoolean("feet");
		// The presence of "soundOn" marks a first run. Only then are both flags written,
		// defaulting to on.
		if (prefs.contains("soundOn")) {
			soundOn = prefs.getBoolean("soundOn");
			notifications = prefs.getBoolean("notifications");
		} else {
			soundOn = true;// first run, if the prefs doesn't contain a sound
							// field create it with default values
			notifications = true;
			prefs.putBoolean("soundOn", soundOn);
			prefs.putBoolean("notifications", notifications);
			prefs.flush();
		}
		// This is only a starting value; the first main-screen update replaces it from bodyColor.
		activeColor = COLOR_PURPLE;// default color
		bars.load(prefs);
		loadRoom(activeRoom);
	}

	/**
	 * The branches are exclusive, so while a mini-game or the shop is active the bars, eyes and
	 * room buttons do not update.
	 */
	public void update(float delta) {

		// Stops decreasing once it goes below zero, so it never runs far negative.
		if (delay >= 0) {
			delay -= delta;
		}
		this.delta = delta;
		float touchX = Gdx.input.getX();
		// Input has its origin at the top left and drawing at the bottom left, so y is flipped
		// before any hit test.
		float touchY = Gdx.graphics.getHeight() - Gdx.input.getY();
		boolean touched = Gdx.input.justTouched();

		// Checked every frame, so music that was paused resumes on the next frame once sound is
		// switched back on.
		if (soundOn) {// play music
			if (!assets.music.isPlaying()) {
				assets.music.play();
			}
		}
		// if menu is pressed, load settings screen
		if (Gdx.input.isKeyPressed(Keys.MENU)) {
			// isKeyPressed stays true while the key is held, so this can run on several frames in
			// a row.
			assets.loadSettings();
			settings = true;
		}
		if (settings) {
			// update settings
			if (touched) {
				// Pause happens before the flag flips, so turning sound off stops playback
				// immediately. Turning it on relies on the check at the top of update.
				if (soundRect.contains(touchX, touchY)) {
					if (soundOn && assets.music.isPlaying()) {
						assets.music.pause();
					}
					soundOn = !soundOn;
					prefs.putBoolean("soundOn", soundOn);
					prefs.flush();
				}
				if (notificationsRect.contains(touchX, touchY)) {
					notifications = !notifications;
					prefs.putBoolean("notifications", notifications);
					prefs.flush();

				}
			}

			// back to the pet game
			if ((touched && backShopCoinsRect.contains(touchX, touchY))
					|| Gdx.input.isKeyPressed(Keys.BACK)) {
				// Reloads the current room's assets before returning to the room view.
				loadRoom(activeRoom);
				settings = false;
				delay = 0.2f;// don't touch for 0.2 seconds
			}

		} else if (welcome_dialog) {
			if (touched && welcomeOkRect.contains(touchX, touchY)) {
				welcome_dialog = false;
			}
		} else if (socialGame.active) {
			socialGame.update(delta);
		} else if (showerGame.active) {
			showerGame.update(delta);
		} else if (runningGame.active) {
			runningGame.update(delta);
		} else if (kitchenGame.active) {
			kitchenGame.update(delta);
		} else if (jumpingGame.active) {
			jumpingGame.update(delta);
		} else if (shop.active) {
			shop.update(delta);
		} else {
			// Main room screen: the bars decay, the eyes wander, and then taps are handled.
			bars.update(delta);
			eyeMovement();
			if (touched) {
				// if we're in the extra coins room check all the rectangles
				if (activeRoom == ROOM_EXTRA_COINS) {
					// facebook like button
					if (!likedFb && fbLikeRect.contains(touchX, touchY)) {
						// Each reward is one-time. Its flag is flushed at once so a restart cannot
						// grant it again, but the coins themselves are saved only in dispose.
						com.openURL("http://www.facebook.com/ExamplePage");
						coins += 200;
						likedFb = true;
						prefs.putBoolean("likedFb", likedFb);
						prefs.flush();
					}
					// rate our app button
					if (!rated && rateAppRect.contains(touchX, touchY)) {
						com.openURL("market://details?id="
								+ "com.ixvonor.virtualpet");
						coins += 200;
						rated = true;
						prefs.putBoolean("rated", rated);
						prefs.flush();
					}
					// share app button
					if (daily_shares < 5
							&& shareAppRect.contains(touchX, touchY)) {
						// Each share pays 100 coins. The fifth share stamps the time in minutes,
						// which the constructor uses to keep the reward locked for a day.
						com.shareApp();
						coins += 100;
						daily_shares += 1;
						prefs.putInteger("daily_shares", daily_shares);
						if (daily_shares == 5) {
							prefs.putLong("daily_shares_time",
									System.currentTimeMillis() / 60000);
						}
						prefs.flush();
					}
					// Returns to the room that was open before the coins button was pressed.
					if (backShopCoinsRect.contains(touchX, touchY)) {
						activeRoom = lastActiveRoom;
						loadRoom(activeRoom);
					}
				}

				// Each room's button loads that game's assets and resets it before activating it,
				// so the next frame goes to the game's update.
				if (activeRoom == ROOM_SHOWER
						&& playGameRect.contains(touchX, touchY)) {
					assets.loadShowerGame();
					showerGame.newGame();
					showerGame.active = true;
				}
				if (activeRoom == ROOM_FUN
						&& playGameRect.contains(touchX, touchY)) {
					assets.loadRunningGame();
					runningGame.newGame();
					runningGame.active = true;
				}
				if (activeRoom == ROOM_SOCIAL
						&& playGameRect.contains(touchX, touchY)) {
					assets.loadSnakeGame();
					socialGame.newGame();
					socialGame.active = true;
				}
				if (activeRoom == ROOM_KITCHEN
						&& playGameRect.contains(touchX, touchY)) {
					assets.loadKitchenGame();
					kitchenGame.newGame();
					kitchenGame.active = true;
				}

				if (activeRoom == ROOM_TOILET
						&& playGameRect.contains(touchX, touchY)) {
					assets.loadJumpingGame();
					jumpingGame.newGame();
					jumpingGame.active = true;
				}
				// otherwise check all the room rectangles
				if (toiletRect.contains(touchX, touchY)) {
					// Room buttons are checked with else-if, so at most one room change happens
					// per tap.
					assets.loadToilet();
					activeRoom = ROOM_TOILET;

				} else if (showerRect.contains(touchX, touchY)) {
					assets.loadShower();
					activeRoom = ROOM_SHOWER;

				} else if (funRect.contains(touchX, touchY)) {
					assets.loadFun();
					activeRoom = ROOM_FUN;

				} else if (bedRect.contains(touchX, touchY)) {
					assets.loadBedroom();
					activeRoom = ROOM_BED;

				} else if (socialRect.contains(touchX, touchY)) {
					assets.loadSocial();
					activeRoom = ROOM_SOCIAL;

				} else if (kitchenRect.contains(touchX, touchY)) {
					assets.loadKitchen();
					activeRoom = ROOM_KITCHEN;

				} else if (coinsRect.contains(touchX, touchY)) {
					assets.loadExtraCoins();
					// Saved so that the back button can return here.
					lastActiveRoom = activeRoom;
					activeRoom = ROOM_EXTRA_COINS;

				} else if (shopRect.contains(touchX, touchY)) {
					// The shop leaves activeRoom unchanged; only its active flag routes later
					// frames to shop.update.
					assets.loadShop();
					lastActiveRoom = activeRoom;
					shop.active = true;

				}
				// Kept in memory and written to prefs only in dispose.
				if (activeRoom == ROOM_BED
						&& lightsRect.contains(touchX, touchY)) {
					lightsOff = !lightsOff;
				}
			}
			// set active color
			switch (bodyColor) {
			// A bodyColor outside 0–5 keeps whatever color was active before.
			case 0:
				activeColor = COLOR_PURPLE;
				break;
			case 1:
				activeColor = COLOR_ORANGE;
				break;
			case 2:
				activeColor = COLOR_YELLOW;
				break;
			case 3:
				activeColor = COLOR_GREEN;
				break;
			case 4:
				activeColor = COLOR_BLUE;
				break;
			case 5:
				activeColor = COLOR_PINK;
				break;
			}

		}
	}

	// draw the game screen
	public void draw() {
		// Reset every frame because the pet pass below replaces the projection with the camera's
		// matrix.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		// draw the settings screen
		if (settings) {
			batch.begin();
			// The full-screen background is opaque, so it is drawn without blending. Blending is
			// turned back on before the translucent layers.
			batch.disableBlending();
			batch.draw(assets.settingsR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
			batch.enableBlending();

			if (soundOn) {
				batch.draw(assets.settings_checkR, 198 * Sx, 591 * Sy,
						85 * Sx, 79 * Sy);
			}
			if (notifications) {
				batch.draw(assets.settings_checkR, 198 * Sx, 366 * Sy,
						85 * Sx, 79 * Sy);
			}
			batch.end();
			// otherwise draw the pet game
		} else {

			batch.begin();
			// Room labels use 60% size; the scale is restored to Sx, Sy before the batch ends.
			assets.font.setScale(0.6f * Sx, 0.6f * Sy);
			switch (activeRoom) {

			case ROOM_TOILET:
				batch.disableBlending();
				batch.draw(assets.bk_toiletR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 4.8f * Sx, 571f * Sy,
						98 * Sx, 98 * Sy);
				// The toilet and shower share the "Bathroom" label and differ only in the
				// highlighted button.
				assets.font.drawWrapped(batch, "Bathroom", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);

				break;
			case ROOM_SHOWER:
				batch.disableBlending();
				batch.draw(assets.bk_showerR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
				batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 4.8f * Sx, 458.2f * Sy,
						98 * Sx, 98 * Sy);
				assets.font.drawWrapped(batch, "Bathroom", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);

				break;
			case ROOM_FUN:
                batch.disableBlending();
				batch.draw(assets.bk_funR, 0, 100 * Sy, 480 * Sx, 700 * Sy);
                batch.enableBlending();
				bars.draw();
				// Drawn after the bars and before the button strip, so the strip sits on top of
				// the sign.
				funAnimation();
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 4.8f * Sx, 349.5f * Sy,
						98 * Sx, 98 * Sy);
				assets.font.drawWrapped(batch, "Game Room", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);

				break;
			case ROOM_BED:
				// The dim tint also applies to the background and the bars, and it is reset to
				// white after the lights switch.
				if (lightsOff) {
					batch.setColor(.7f, .7f, .7f, 1f);
				}
                batch.disableBlending();
				batch.draw(assets.bk_bedroomR, 0, 100 * Sy, 480 * Sx,
						700 * Sy);
                batch.enableBlending();
				bars.draw();
				if (lightsOff) {
					batch.setColor(.7f, .7f, .7f, 1f);
					batch.draw(assets.lightsOffR, 266 * Sx, 545f * Sy, 125 * Sx,
							149 * Sy);
				} else {
					batch.draw(assets.lightsOnR, 266 * Sx, 545f * Sy, 125 * Sx,
							149 * Sy);
				}
				batch.setColor(1f, 1f, 1f, 1f);
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 379f * Sx, 571.1f * Sy,
						98 * Sx, 98 * Sy);
				assets.font.drawWrapped(batch, "Bedroom", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);

				break;
			case ROOM_SOCIAL:
                batch.disableBlending();
				batch.draw(assets.bk_socialR, 0, 100 * Sy, 480 * Sx,
						700 * Sy);
                batch.enableBlending();
				// Chat bubbles are drawn before the bars so the bars stay in front.
				drawChat();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 379f * Sx, 458.1f * Sy,
						98 * Sx, 98 * Sy);
				assets.font.drawWrapped(batch, "Public Area", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);
				break;
			case ROOM_KITCHEN:
                batch.disableBlending();
				batch.draw(assets.bk_kitchenR, 0, 100 * Sy, 480 * Sx,
						700 * Sy);
                batch.enableBlending();
				bars.draw();
				batch.draw(assets.buttonsR, 0, 95 * Sy, 480 * Sx, 705 * Sy);
				batch.draw(assets.buttonHighlightR, 379f * Sx, 349.6f * Sy,
						98 * Sx, 98 * Sy);
				assets.font.drawWrapped(batch, "Kitchen", INFO_BARS_X,
						ROOM_STRING_Y, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);
				break;
			case ROOM_EXTRA_COINS:
                batch.disableBlending();
				batch.draw(assets.extra_coinsR, 0, 100 * Sy, 480 * Sx,
						700 * Sy);
                batch.enableBlending();
                // Claimed rewards are greyed out. The share row is covered only while the daily
                // count is at 5.
                if (likedFb)
                    batch.draw(assets.extra_coins_overlayR, 24.3f * Sx,
						547.8f * Sy, 434 * Sx, 135 * Sy);
				if (rated)
					batch.draw(assets.extra_coins_overlayR, 24.3f * Sx,
							382.8f * Sy, 434 * Sx, 135 * Sy);
				if (daily_shares == 5)
					batch.draw(assets.extra_coins_overlayR, 24.3f * Sx,
							217.9f * Sy, 434 * Sx, 135 * Sy);
				break;
			}
			// These screens show no coins, name or age.
			if (activeRoom != ROOM_SHOP && activeRoom != ROOM_EXTRA_COINS) {
				// draw coins
				assets.font.drawWrapped(batch, Integer.toString(coins),
						INFO_BARS_X, 201f * Sy, INFO_BARS_WIDTH,
						BitmapFont.HAlignment.CENTER);
				// draw name
				assets.font.drawWrapped(batch, name, INFO_BARS_X, 166f * Sy,
						INFO_BARS_WIDTH, BitmapFont.HAlignment.CENTER);
				// draw age
				assets.font2.setScale(0.85f * Sx, 0.85f * Sy);
				// The age label is drawn at half opacity; the dialog sets full opacity again
				// before using font2.
				assets.font2.setColor(1, 1, 1, 0.5f);
				if (age == AGE_BABY)
					assets.font2.drawWrapped(batch, "Baby", INFO_BARS_X,
							130f * Sy, INFO_BARS_WIDTH,
							BitmapFont.HAlignment.CENTER);
				if (age == AGE_TEEN)
					assets.font2.drawWrapped(batch, "Teenager", INFO_BARS_X,
							130f * Sy, INFO_BARS_WIDTH,
							BitmapFont.HAlignment.CENTER);
				if (age == AGE_ADULT)
					assets.font2.drawWrapped(batch, "Adult", INFO_BARS_X,
							130f * Sy, INFO_BARS_WIDTH,
							BitmapFont.HAlignment.CENTER);
				if (age == AGE_OLD)
					assets.font2.drawWrapped(batch, "Senior", INFO_BARS_X,
							130f * Sy, INFO_BARS_WIDTH,
							BitmapFont.HAlignment.CENTER);
			}
			assets.font.setScale(Sx, Sy);
			batch.end();

			// A larger zoom shows more world in the same viewport, so the pet looks smaller. At
			// zoom 2 a baby appears half the size of a senior at zoom 1.
			switch (age) {
			case AGE_BABY:
				cam.zoom = 2f;
				break;
			case AGE_TEEN:
				cam.zoom = 1.6f;
				break;
			case AGE_ADULT:
				cam.zoom = 1.3f;
				break;
			case AGE_OLD:
				cam.zoom = 1f;
				break;
			}
			cam.update();
			// The coins and shop screens show no pet, so this whole camera pass is skipped there.
			if (activeRoom != ROOM_EXTRA_COINS && activeRoom != ROOM_SHOP) {
				batch.setProjectionMatrix(cam.combined);// set camera
				batch.begin();
				// draw body
				batch.setColor(activeColor[0], activeColor[1], activeColor[2],
						1f);
				// The body tint is dimmed to 70% while the lights are off.
				if (activeRoom == ROOM_BED && lightsOff) {
					batch.setColor(activeColor[0] * 0.7f,
							activeColor[1] * 0.7f, activeColor[2] * 0.7f, 1f);
				}
				batch.draw(assets.bodyR, 100 * Sx, 240 * Sy, 282 * Sx, 171 * Sy);
				// draw feet
				if (feet) {
					batch.draw(assets.feetR, 140 * Sx, 212 * Sy, 197 * Sx,
							45 * Sy);
				}
				// Eye outlines are untinted, but they are dimmed to match the body when the
				// bedroom lights are off.
				batch.setColor(1, 1, 1, 1);
				if (activeRoom == ROOM_BED && lightsOff) {
					batch.setColor(.7f, .7f, .7f, 1);
				}
				// draw eye outline
				batch.draw(assets.eyeOutlineR, 135 * Sx, 350 * Sy, 110 * Sx,
						181 * Sy);
				batch.draw(assets.eyeOutlineR, 235 * Sx, 350 * Sy, 110 * Sx,
						181 * Sy);
				// draw eyes
				batch.draw(assets.eyeR, left_eye.x, left_eye.y, 64 * Sx,
						107 * Sy);
				batch.draw(assets.eyeR, right_eye.x, right_eye.y, 64 * Sx,
						107 * Sy);
				// draw mouth
				drawMouth();
				// draw eyelids
				eyeLids();
				// draw nose & ears
				if (nose) {
					batch.draw(assets.noseR, 214 * Sx, 320 * Sy, 50 * Sx,
							30 * Sy);
				}
				if (ears) {
					batch.draw(assets.leftEarR, 57 * Sx, 277 * Sy, 57 * Sx,
							102 * Sy);

					batch.draw(assets.rightEarR, 369 * Sx, 277 * Sy, 57 * Sx,
							102 * Sy);
				}
				drawGoggles();
				// set color to default
				batch.setColor(1, 1, 1, 1);
				batch.end();
				// back to screen coordinates for the overlays
				batch.getProjectionMatrix().setToOrtho2D(0, 0,
						Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				// Second screen-space pass, so the drops and the welcome dialog stay full size
				// whatever the zoom.
				batch.begin();
				// in the shower draw the water drops
				if (activeRoom == ROOM_SHOWER && bars.animation_active)
					showerDrops();
				// Drawn after the pet so the dialog covers it.
				if (welcome_dialog) {
					batch.draw(assets.bigDialogR, 13 * Sx, 200 * Sy, 456 * Sx,
							455 * Sy);
					batch.draw(assets.okButtonR, 160 * Sx, 240 * Sy, 170 * Sx,
							53 * Sy);
					assets.font2.setColor(1, 1, 1, 1);
					assets.font2.setScale(0.8f * Sx, 0.8f * Sy);
					assets.font2.drawWrapped(
							batch,
							"Hi and welcome to My Virtual Pet Care, I hope you and "
									+ name
									+ " are going to become great friends! Tend to "
									+ name
									+ "'s needs by simply placing him in the appropriate room. You can earn coins by playing mini-games (press the Play Game button in rooms where it's available)",
							35 * Sx, 634f * Sy, 412 * Sx,
							BitmapFont.HAlignment.CENTER);
				}
				batch.end();
			}

		}
	}

	/**
	 * Values other than 1, 2 or 3 draw nothing, so 0 means no glasses.
	 */
	public void drawGoggles() {
		if (glasses == 1) {
			batch.draw(assets.glassesR, 101 * Sx, 330 * Sy, 282 * Sx,
					224 * Sy);
		} else if (glasses == 2) {
			batch.draw(assets.cyclopseR, 80 * Sx, 325 * Sy, 315 * Sx, 284 * Sy);
		} else if (glasses == 3) {
			batch.draw(assets.goldGlassesR, 99 * Sx, 335 * Sy, 281 * Sx,
					206 * Sy);
		}
	}

	/**
	 * Writes the appearance, room and sound state to prefs and has the bars save theirs. The batch
	 * is freed last, so draw must not be called afterward.
	 */
	public void dispose() {
		prefs.putInteger("activeRoom", activeRoom);
		prefs.putBoolean("lightsOff", lightsOff);
		prefs.putInteger("coins", coins);
		prefs.putInteger("bodyColor", bodyColor);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putInteger("glasses", glasses);
		prefs.putBoolean("nose", nose);
		prefs.putBoolean("ears", ears);
		prefs.putBoolean("feet", feet);
		bars.save();
		batch.dispose();
	}

	/**
	 * The sign shows only in the second half of each 1 s cycle. For example, fun_t 0.7 draws it,
	 * and fun_t 1.02 draws it and then wraps to 0.
	 */
	public void funAnimation() {
		fun_t += delta;
		if (fun_t > 0.5) {
			batch.draw(assets.insert_coinR, 157 * Sx, 550 * Sy, 169 * Sx,
					31 * Sy);
		}
		if (fun_t > 1) {
			fun_t = 0;
		}
	}

	/**
	 * Picks a random target inside a diamond centred on (158, 386.5), reaching 19 units
	 * horizontally and 33.5 vertically. The eyes then ease toward it every frame.
	 */
	public void eyeMovement() {
		eye_t += delta;
		if (eye_t > eye_cd) {// random movement
			eye_t = 0;
			eye_cd = gen.nextFloat() * 3 + 1.5f;
			float tx, ty;

			float dist;
			float startPos;
			float k;
			// random y position for the eye
			ty = (353 + (gen.nextFloat() * 67)) * Sy;// 353-420
			// Slope of the diamond's edges: 33.5 rise over 19 run.
			k = 33.5f * Sy / (19f * Sx);// gradient
			float m;
			// Lower half: the edge runs through (158, 353) with slope k, and dist is its
			// horizontal offset from the centre at ty. With Sx = Sy = 1 and ty = 370, dist = 17 /
			// 1.763 ≈ 9.64, so tx falls in about 148.4–167.6.
			if (ty <= 386.5 * Sy) {// if y is below the center of the eye
				m = 353 * Sy - k * 158 * Sx;
				dist = ty / k - m / k - 158 * Sx;
				startPos = 158 * Sx - dist;
				dist *= 2;
				tx = startPos + gen.nextFloat() * dist;
			} else {// if y is above the center of the eye
				// Upper half: the slope is negated and the edge runs through (158, 420). This
				// gives the same half-width at 386.5 that shrinks to 0 at the top.
				k = -1 * k;
				m = 420 * Sy - k * 158 * Sx;
				dist = ty / k - m / k - 158 * Sx;
				startPos = 158 * Sx - dist;
				dist *= 2;
				tx = startPos + gen.nextFloat() * dist;
			}
			target_eye.set(tx, ty);
			target_eye_right.set(target_eye.x + 100 * Sx, target_eye.y);

		}
		// Moves 5% of the remaining distance on each call, so the speed depends on the frame rate.
		left_eye.lerp(target_eye, 0.05f);
		right_eye.lerp(target_eye_right, 0.05f);

	}

	/**
	 * When the bedroom lights are off, the eyes stay shut with dimmed lids. Otherwise, low mood or
	 * the toilet animation draws half-closed lids, and a random blink overrides both.
	 */
	public void eyeLids() {
		if (activeRoom == ROOM_BED && lightsOff) {
			batch.setColor(activeColor[0] * 0.7f, activeColor[1] * 0.7f,
					activeColor[2] * 0.7f, 1f);
			batch.draw(assets.eyeLidR, 135f * Sx, 350f * Sy, 110f * Sx,
					181f * Sy);
			batch.draw(assets.eyeLidR, 235 * Sx, 350 * Sy, 110 * Sx, 181 * Sy);
		} else {
			lid_t += delta;
			batch.setColor(activeColor[0], activeColor[1], activeColor[2], 1f);
			// partially closed eyes
			if (bars.happiness < 3 || (activeRoom == ROOM_TOILET && bars.animation_active)) {
				batch.draw(assets.eyeLidSleepyR, 148 * Sx, 487 * Sy, 84 * Sx,
						44 * Sy);
				batch.draw(assets.eyeLidSleepyR, 248 * Sx, 487 * Sy, 84 * Sx,
						44 * Sy);
				// Lower lids are added only inside the half-closed case, so low energy alone does
				// not show them.
				if (bars.energy < 0.2 || (activeRoom == ROOM_TOILET && bars.animation_active)) {
					batch.draw(assets.eyeLidSleepyDownR, 148 * Sx, 352 * Sy,
							84 * Sx, 44 * Sy);
					batch.draw(assets.eyeLidSleepyDownR, 248 * Sx, 352 * Sy,
							84 * Sx, 44 * Sy);
				}
			}
			// fully closed eyes
			if (lid_t > lid_cd - 0.22f) {
				batch.draw(assets.eyeLidR, 135 * Sx, 350 * Sy, 110 * Sx,
						181 * Sy);
				batch.draw(assets.eyeLidR, 235 * Sx, 350 * Sy, 110 * Sx,
						181 * Sy);
			}
			batch.setColor(1, 1, 1, 1);
			// lid_cd starts at 0, so the first call draws closed lids and then schedules a blink
			// every 1.4–5.4 s.
			if (lid_t > lid_cd) {
				lid_t = 0;
				lid_cd = 1.4f + gen.nextFloat() * 4;
			}
		}

	}

	/**
	 * The first matching mood wins: eating, then the toilet animation, then low bladder, and only
	 * then the happiness bands 3+, 2–3, 1–2 and below 1.
	 */
	public void drawMouth() {
		if (activeRoom == ROOM_KITCHEN && bars.animation_active) {
			// Dividing by 3 plays the eating frames at a third of real time.
			anim_t += delta / 3;
			TextureRegion t = assets.eatingA.getKeyFrame(anim_t);
			batch.draw(t, 175 * Sx, 222 * Sy, 128 * Sx, 100 * Sy);
		} else if (activeRoom == ROOM_TOILET && bars.animation_active) {
			batch.draw(assets.super_happyR, 120 * Sx, 260 * Sy, 244 * Sx,
					127 * Sy);
		} else if (bars.bladder < 0.3) {
			batch.draw(assets.confusedR, 129 * Sx, 260 * Sy, 228 * Sx,
					58 * Sy);
		} else if (bars.happiness >= 3) {
			batch.draw(assets.happyR, 125 * Sx, 262 * Sy, 229 * Sx, 71 * Sy);
		} else if (bars.happiness < 3 && bars.happiness >= 2) {
			batch.draw(assets.indifferentR, 148 * Sx, 262 * Sy, 178 * Sx,
					63 * Sy);
		} else if (bars.happiness < 2 && bars.happiness >= 1) {
			batch.draw(assets.sadR, 125 * Sx, 255 * Sy, 229 * Sx, 71 * Sy);
		} else {
			batch.draw(assets.super_sadR, 145 * Sx, 245 * Sy, 192 * Sx,
					102 * Sy);
		}
	}

	/**
	 * Drops start at y 0 with an end of 0, so a newly added drop respawns at the top before it is
	 * first drawn.
	 */
	public void showerDrops() {
		water_t += delta;
		// One more drop is added every 0.3 s until all MAX_DROPS slots are in use, the size of
		// the drop_y, drop_x and drop_end_y arrays.
		if (water_t > 0.3f && number_of_drops < MAX_DROPS) {
			water_t = 0;
			number_of_drops++;
		}
		for (int i = 0; i < number_of_drops; i++) {
			// Falls at 220 units per second; this speed is not multiplied by Sy.
			drop_y[i] -= delta * 220;
			// A drop that reaches its end respawns at y 518–558, x 187–287, with a new end between
			// 322 and 382.
			if (drop_y[i] <= drop_end_y[i]) {
				drop_y[i] = (518 + gen.nextFloat() * 40) * Sy;
				drop_x[i] = (187 + gen.nextFloat() * 100) * Sx;
				drop_end_y[i] = (322 + gen.nextFloat() * 60) * Sy;
			}
			batch.draw(assets.waterDropR, drop_x[i], drop_y[i], 9 * Sx, 26 * Sy);
		}
	}

	/**
	 * chat_cd starts at 0, so the first call chooses a bubble. A new one is then chosen every 2–5
	 * s. The social_talk array needs at least 5 entries.
	 */
	public void drawChat() {
		chat_t += delta;
		if (chat_t > chat_cd) {
			chat_t = 0;
			chat_cd = gen.nextFloat() * 3 + 2f;
			loc = gen.nextInt(3);
			chat = gen.nextInt(5);
		}
		batch.setColor(1, 1, 1, 0.7f);
		switch (loc) {
		case 0:
			batch.draw(assets.social_talk[chat], 110 * Sx, 585 * Sy,
					76 * Sx, 67 * Sy);
			break;
		case 1:
			batch.draw(assets.social_talk[chat], 210 * Sx, 620 * Sy,
					76 * Sx, 67 * Sy);
			break;
		case 2:
			batch.draw(assets.social_talk[chat], 300 * Sx, 580 * Sy,
					76 * Sx, 67 * Sy);
			break;
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Loads the assets for one room id. An id outside 0–7 loads nothing.
	 */
	public void loadRoom(int room) {
		switch (room) {

		case ROOM_TOILET:
			assets.loadToilet();
			break;
		case ROOM_SHOWER:
			assets.loadShower();
			break;
		case ROOM_FUN:
			assets.loadFun();
			break;
		case ROOM_BED:
			assets.loadBedroom();
			break;
		case ROOM_SOCIAL:
			assets.loadSocial();
			break;
		case ROOM_KITCHEN:
			assets.loadKitchen();
			break;
		case ROOM_EXTRA_COINS:
			assets.loadExtraCoins();
			break;
		case ROOM_SHOP:
			assets.loadShop();
			break;
		}

	}
}
