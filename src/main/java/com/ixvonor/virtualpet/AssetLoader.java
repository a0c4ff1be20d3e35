/*
 * Loads and holds the game's images, fonts and sounds in two tiers. The constructor queues shared
 * textures, music and sounds in an AssetManager and creates the loading-screen texture directly.
 * update is then called repeatedly and draws that screen until the queue finishes; at that point
 * createTextureRegions cuts regions from the shared textures, done becomes true, and the loading
 * texture and batch are freed. Each load* method then swaps in one screen's textures, freeing the
 * previous screen's first, and dispose releases both tiers. Regions are views into these textures
 * and live only as long as they do.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Owns every texture, region, font and sound the game draws. Shared assets come through the
 * AssetManager; per-screen textures are created directly and tracked in activeTextures so the next
 * load* call, or dispose, can free them.
 */
public class AssetLoader{
	/**
	 * Every texture a load* method creates is added here. Each load* call disposes and clears all
	 * entries before loading its own, so at most one screen's textures are alive at a time.
	 * Manager-owned textures are never added, so they survive screen switches.
	 */
	ArrayList<Texture> activeTextures = new ArrayList<Texture>();
	/**
	 * The constructor fills its queue, update drains it, and createTextureRegions reads the loaded
	 * results out of it.
	 */
	public AssetManager manager;
	Texture buttonsT, loadingScreenT, mouthT, mapT, shop_itemsT, fontT, font2T, dialogsT, shopT, showerGameT, runningGameT, snakeGameT, settingsT, jumpingGameT, kitchenGameT, shop_colorsT, shop_gogglesT, shop_body_partsT, bk_bedroom, bk_toilet, bk_kitchen, eatingT, bk_fun, bk_social, bk_shower, extra_coinsT;
	/**
	 * A region whose texture came from a load* method stays valid only until the next load* call
	 * disposes that texture.
	 */
	TextureRegion buttonsR, eyeR, eyeOutlineR, eyeLidR, eyeLidSleepyR, loadingScreenR, eyeLidSleepyDownR, bodyR, buttonHighlightR, statusLeftR, statusRightR, statusR, gameDialogR, okButtonR, yesButtonR, noButtonR, feetR, leaveButtonR, startButtonR, noseR, leftEarR, rightEarR, confusedR, happyR, sadR, indifferentR, age_bar_leftR, age_barR, age_bar_rightR, glassesR, cyclopseR, goldGlassesR, shopR, showerGameR, showerDudeR,
		bk_showerR, waterDropR, runningGameR, runningGame_playerR, runningGame_runner1R, runningGame_runner2R, runningGame_runner3R, bk_bedroomR, lightsOnR, lightsOffR, checkR, snakeGameR, snakeHeadR, snakeBodyR, snakeAppleR, settingsR, settings_checkR, bigDialogR, jumpingGameR, jumpingGame_OverlayR, jumpingGame_playerR, jumpingGame_groundR, jumpingGame_platformR, jumpingGame_crackedR, playAgainButtonR, jumpingGame_cloudR, coinR, jumpingGame_homeR, kitchenGameR, jumpingGame_coinR, shop_colorsR, shop_body_partsR, shop_gogglesR, bk_toiletR, super_happyR, super_sadR, bk_kitchenR;
	TextureRegion[] eatingR;
	Animation eatingA;
	Sound eat1;
	Sound move1;
	Music music;
	BitmapFont font, font2;
	SpriteBatch batch;
	TextureRegion[] social_talk;
	TextureRegion[] kitchenGame_cards;
	TextureRegion bk_funR, insert_coinR, bk_socialR, extra_coinsR, extra_coins_overlayR, extra_coins_notGoogleOverlayR;
	Sound coin;
	Sound jump;
	/**
	 * Set in the same step that disposes the batch renderLoadingScreen draws with.
	 */
	public boolean done;
	/**
	 * The loading screen is created outside the manager so it can be drawn while the manager still
	 * has nothing loaded.
	 */
	public AssetLoader(){
		batch = new SpriteBatch();
		loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
		loadingScreenT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The 480x800 source is stretched to the window size in renderLoadingScreen.
		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 480, 800);
		
		manager = new AssetManager();
		
		// Linear filtering here matches the setFilter calls used on the directly created textures,
		// so every texture scales the same way.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		
		// load only queues the asset. Nothing can be fetched with manager.get until the manager
		// reports the queue finished.
		manager.load("font.png", Texture.class, param);
		manager.load("font2.png", Texture.class, param);
		manager.load("buttons.png", Texture.class, param);
		manager.load("shop_items.png", Texture.class, param);
		manager.load("mouth.png", Texture.class, param);
		manager.load("dialogs.png", Texture.class, param);
		manager.load("music.ogg", Music.class);
		manager.load("eat1.ogg", Sound.class);
		manager.load("coin.ogg", Sound.class);
		manager.load("jump.ogg", Sound.class);
		
	}
	
	/**
	 * Called once per frame while loading. It draws the loading screen whatever the progress.
	 */
	public void update(){
		manager.update();
		renderLoadingScreen();
		// AssetManager.update returns true only once every queued asset has loaded. Only then can
		// createTextureRegions fetch them without failing.
		if (manager.update()){
			createTextureRegions();
			done = true;
			
			// After this call the batch is disposed and renderLoadingScreen has nothing to draw
			// with.
			disposeLoading();
		}
	}
	
	public void renderLoadingScreen(){
		batch.begin();
		// Stretches to the current window size. On a 720x1280 window, for example, the 480x800
		// image is scaled by 1.5 on both axes.
		batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.end();
	}

	/**
	 * Every load* method follows the same pattern: free all tracked textures, clear the list, then
	 * create and track the new screen's textures. Backgrounds are cut from the top of the sheet
	 * and sprites from below it.
	 */
	public void loadBedroom(){
		for (Texture t : activeTextures){
			t.dispose();
		}
		// Without the clear, the next load* call would dispose these textures a second time.
		activeTextures.clear();
		
		bk_bedroom = new Texture(Gdx.files.internal("bk_bedroom.png"));
		bk_bedroom.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_bedroom);
		bk_bedroomR = new TextureRegion(bk_bedroom, 0, 0, 480, 700);
		// The lights-on and lights-off sprites are the same 125x149 size and sit side by side
		// below the 700-pixel background.
		lightsOnR = new TextureRegion(bk_bedroom, 3, 701, 125, 149 );
		lightsOffR = new TextureRegion(bk_bedroom, 160, 701, 125, 149 );
		
	}

	public void loadToilet() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		bk_toilet = new Texture(Gdx.files.internal("bk_toilet.png"));
		bk_toilet.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_toilet);
		bk_toiletR = new TextureRegion(bk_toilet, 0, 0, 480, 700);
		
	}


	/**
	 * Creates two textures and tracks both, so the next load* call frees both. The water drop is
	 * cut from the shower sheet, not from the game sheet.
	 */
	public void loadShowerGame() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		showerGameT = new Texture(Gdx.files.internal("showerGame.png"));
		showerGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(showerGameT);
		showerGameR = new TextureRegion(showerGameT, 0, 0, 480, 700);
		showerDudeR = new TextureRegion(showerGameT, 9, 709, 72, 73);
		bk_shower = new Texture(Gdx.files.internal("bk_shower.png"));
		bk_shower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_shower);
		waterDropR = new TextureRegion(bk_shower, 3, 702, 9, 26);
		
	}
	
	public void loadShower() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		bk_shower = new Texture(Gdx.files.internal("bk_shower.png"));
		bk_shower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_shower);
		bk_showerR = new TextureRegion(bk_shower, 0, 0, 480, 700);
		waterDropR = new TextureRegion(bk_shower, 3, 702, 9, 26);
		
	}

	public void loadSettings() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		settingsT = new Texture(Gdx.files.internal("settings.png"));
		settingsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(settingsT);
		settingsR = new TextureRegion(settingsT, 0, 0, 480, 700);
		settings_checkR = new TextureRegion(settingsT, 9, 710, 85, 79);
		
	}

	public void loadKitchen() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		bk_kitchen = new Texture(Gdx.files.internal("bk_kitchen.png"));
		bk_kitchen.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		eatingT = new Texture(Gdx.files.internal("eating.png"));
		eatingT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_kitchen);
		activeTextures.add(eatingT);
		bk_kitchenR = new TextureRegion(bk_kitchen, 0, 0, 480, 700);
		// Cuts the sheet into 128x100 cells, indexed as tmp[row][column] from the top-left.
		TextureRegion[][]tmp = TextureRegion.split(eatingT, 128, 100);
		eatingR = new TextureRegion[10];
		int n = 0;
		// 10 frames from a 3x4 sheet; the last row only has two
		for (int y = 0; y < 3; y++){
			for (int x = 0; x < 4; x++){
				// This break exits only the inner loop, on the last row. It leaves n at 4 + 4 + 2
				// = 10, which exactly fills eatingR.
				if (x == 2 && y == 2){
					break;
				}
				eatingR[n++] = tmp[y][x];
			}
		}
		// Each frame shows for 0.02 seconds. Ping-pong plays frames 0 to 9 and then back down, so
		// one pass in one direction takes 0.2 seconds.
		eatingA = new Animation(0.02f, eatingR);
		eatingA.setPlayMode(Animation.LOOP_PINGPONG);
		
	}
	


	public void loadFun() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		bk_fun = new Texture(Gdx.files.internal("bk_fun.png"));
		bk_fun.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_fun);
		bk_funR = new TextureRegion(bk_fun, 0, 0, 480, 700);
		insert_coinR = new TextureRegion(bk_fun, 5, 706, 169, 31);
		
	}

	public void loadSocial() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		bk_social = new Texture(Gdx.files.internal("bk_social.png"));
		bk_social.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(bk_social);
		bk_socialR = new TextureRegion(bk_social, 0, 0, 480, 700);

		// Five 76x67 frames in a row at y=721, starting roughly 94 pixels apart.
		social_talk = new TextureRegion[5];
		social_talk[0] = new TextureRegion(bk_social, 21, 721, 76, 67);
		social_talk[1] = new TextureRegion(bk_social, 114, 721, 76, 67);
		social_talk[2] = new TextureRegion(bk_social, 208, 721, 76, 67);
		social_talk[3] = new TextureRegion(bk_social, 302, 721, 76, 67);
		social_talk[4] = new TextureRegion(bk_social, 395, 721, 76, 67);
	}
	
	public void loadExtraCoins() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		extra_coinsT = new Texture(Gdx.files.internal("extra_coins.png"));
		extra_coinsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(extra_coinsT);
		extra_coinsR = new TextureRegion(extra_coinsT, 0, 0, 480, 700);
		// Two overlays are cut from below the background, one at y=705 and a larger one at y=846.
		extra_coins_overlayR = new TextureRegion(extra_coinsT, 4, 705, 434, 135);
		extra_coins_notGoogleOverlayR = new TextureRegion(extra_coinsT, 11, 846, 450, 145);
	}
	
	public void loadShop(){
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shopT = new Texture(Gdx.files.internal("shop.png"));
		shopT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(shopT);
		shopR = new TextureRegion(shopT, 0, 0, 480, 700);
		
	}
	
	public void loadKitchenGame() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		kitchenGameT = new Texture(Gdx.files.internal("kitchenGame.png"));
		kitchenGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(kitchenGameT);
		kitchenGameR = new TextureRegion(kitchenGameT, 0, 0, 480, 700);
		kitchenGame_cards = new TextureRegion[9];
		// Index 8 comes from a separate row at y=705. Indices 0 to 7 form two rows of four at
		// y=811 and y=920.
		kitchenGame_cards[8] = new TextureRegion(kitchenGameT, 10, 705, 101, 100);
		kitchenGame_cards[0] = new TextureRegion(kitchenGameT, 10, 811, 101, 100);
		kitchenGame_cards[1] = new TextureRegion(kitchenGameT, 130, 811, 101, 100);
		kitchenGame_cards[2] = new TextureRegion(kitchenGameT, 250, 811, 101, 100);
		kitchenGame_cards[3] = new TextureRegion(kitchenGameT, 369, 811, 101, 100);
		kitchenGame_cards[4] = new TextureRegion(kitchenGameT, 10, 920, 101, 100);
		kitchenGame_cards[5] = new TextureRegion(kitchenGameT, 130, 920, 101, 100);
		kitchenGame_cards[6] = new TextureRegion(kitchenGameT, 249, 920, 101, 100);
		kitchenGame_cards[7] = new TextureRegion(kitchenGameT, 369, 920, 101, 100);
	}
	
	public void loadRunningGame() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		runningGameT = new Texture(Gdx.files.internal("runningGame.png"));
		runningGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(runningGameT);
		runningGameR = new TextureRegion(runningGameT, 0, 0, 480, 700);
		runningGame_playerR = new TextureRegion(runningGameT, 9, 716, 79, 75);
		// The three runner sprites have different sizes, so each is cut with its own width and
		// height.
		runningGame_runner1R = new TextureRegion(runningGameT, 103, 715, 70, 83);
		runningGame_runner2R = new TextureRegion(runningGameT, 196, 719, 70, 73);
		runningGame_runner3R = new TextureRegion(runningGameT, 293, 715, 73, 80);
		
	}	
	
	public void loadJumpingGame() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		jumpingGameT = new Texture(Gdx.files.internal("jumpingGame.png"));
		jumpingGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(jumpingGameT);
		// This background is 480x500, not the 480x700 used by the other screens. The overlay strip
		// starts below it at y=534.
		jumpingGameR = new TextureRegion(jumpingGameT, 0, 0, 480, 500);
		jumpingGame_OverlayR = new TextureRegion(jumpingGameT, 0, 534, 480, 100);
		jumpingGame_playerR = new TextureRegion(jumpingGameT, 388, 823, 102, 102);
		jumpingGame_cloudR = new TextureRegion(jumpingGameT, 196, 821, 153, 97);
		jumpingGame_groundR = new TextureRegion(jumpingGameT, 10, 940, 484, 74);
		jumpingGame_platformR = new TextureRegion(jumpingGameT, 15, 722, 147, 52);
		jumpingGame_crackedR = new TextureRegion(jumpingGameT, 15, 788, 147, 52);
		jumpingGame_homeR = new TextureRegion(jumpingGameT, 365, 713, 93, 92);
		jumpingGame_coinR = new TextureRegion(jumpingGameT, 192, 725, 74, 73);
		
	}

	public void loadSnakeGame() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		
		snakeGameT = new Texture(Gdx.files.internal("snakeGame.png"));
		snakeGameT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(snakeGameT);
		
		snakeGameR = new TextureRegion(snakeGameT, 0, 0, 480, 700);
		// The head is 26x28, slightly larger than the 23x23 body and apple cells.
		snakeHeadR = new TextureRegion(snakeGameT, 47, 712, 26, 28);
		snakeBodyR = new TextureRegion(snakeGameT, 14, 717, 23, 23);
		snakeAppleR = new TextureRegion(snakeGameT, 85, 717, 23, 23);
		
	}
	
	/**
	 * Like the other shop sub-screens, this loads only a 480x700 background.
	 */
	public void loadShopGoggles() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_gogglesT = new Texture(Gdx.files.internal("shop_goggles.png"));
		shop_gogglesT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(shop_gogglesT);
		
		shop_gogglesR = new TextureRegion(shop_gogglesT, 0, 0, 480, 700);
		
	}	
	
	public void loadShopBodyParts() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_body_partsT = new Texture(Gdx.files.internal("shop_body_parts.png"));
		shop_body_partsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(shop_body_partsT);
		
		shop_body_partsR = new TextureRegion(shop_body_partsT, 0, 0, 480, 700);
		
	}	
	
	public void loadShopColors() {
		for (Texture t : activeTextures){
			t.dispose();
		}
		activeTextures.clear();
		
		shop_colorsT = new Texture(Gdx.files.internal("shop_colors.png"));
		shop_colorsT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		activeTextures.add(shop_colorsT);
		
		shop_colorsR = new TextureRegion(shop_colorsT, 0, 0, 480, 700);
		
	}	
	
	/**
	 * Must run only after the manager has finished loading, because every manager.get here needs
	 * its asset already loaded. These textures stay owned by the manager and are never added to
	 * activeTextures.
	 */
	public void createTextureRegions(){
		buttonsT = manager.get("buttons.png", Texture.class);
		
		buttonsR = new TextureRegion(buttonsT, 0, 0, 480, 705);
		eyeR = new TextureRegion(buttonsT, 316, 723, 64, 107);
		eyeOutlineR = new TextureRegion(buttonsT, 2, 831, 110, 181);
		eyeLidR = new TextureRegion(buttonsT, 117, 831, 110, 181);
		eyeLidSleepyR = new TextureRegion(buttonsT, 202, 784, 84, 44);
		eyeLidSleepyDownR = new TextureRegion(buttonsT, 202, 784, 84, 44);
		bodyR = new TextureRegion(buttonsT, 230, 849, 282, 171);
		buttonHighlightR = new TextureRegion(buttonsT, 402, 728, 98, 98);
		statusLeftR = new TextureRegion(buttonsT, 18, 724, 9, 35);
		statusR = new TextureRegion(buttonsT, 49, 724, 134, 35);
		statusRightR = new TextureRegion(buttonsT, 32, 724, 9, 35);
		// Copies the sleepy-lid rectangle and flips it vertically, so one piece of art serves for
		// both the upper and lower lid.
		eyeLidSleepyDownR.flip(false, true);
		
		dialogsT = manager.get("dialogs.png", Texture.class);
		gameDialogR = new TextureRegion(dialogsT, 7, 7, 456, 286);
		bigDialogR = new TextureRegion(dialogsT, 7, 305, 456, 455);
		yesButtonR = new TextureRegion(dialogsT, 22, 787, 170, 53);
		okButtonR = new TextureRegion(dialogsT, 22, 860, 170, 53);
		playAgainButtonR = new TextureRegion(dialogsT, 22, 934, 170, 53);
		noButtonR = new TextureRegion(dialogsT, 223, 860, 170, 53);
		leaveButtonR = new TextureRegion(dialogsT, 223, 934, 170, 53);
		startButtonR = new TextureRegion(dialogsT, 223, 787, 170, 53);
		
		shop_itemsT = manager.get("shop_items.png", Texture.class);
		noseR = new TextureRegion(shop_itemsT, 25, 970, 50, 30); 
		feetR = new TextureRegion(shop_itemsT, 110, 959, 197, 45);
		leftEarR = new TextureRegion(shop_itemsT, 10, 808, 57, 102);
		rightEarR = new TextureRegion(shop_itemsT, 321, 808, 57, 102);
		glassesR = new TextureRegion(shop_itemsT, 7, 4, 282, 224);
		cyclopseR = new TextureRegion(shop_itemsT, 10, 258, 315, 284);
		goldGlassesR = new TextureRegion(shop_itemsT, 24, 568, 281, 206);
		
		
		mouthT = manager.get("mouth.png", Texture.class);
		// The age bar is three pieces on the same 27-pixel-high strip at y=466: a 9-pixel cap at
		// each end and a 336-pixel middle.
		age_bar_leftR = new TextureRegion(mouthT, 14, 466, 9, 27);
		age_bar_rightR = new TextureRegion(mouthT, 374, 466, 9, 27);
		age_barR = new TextureRegion(mouthT, 29, 466, 336, 27);
		happyR = new TextureRegion(mouthT, 23, 22, 229, 71);
		sadR = new TextureRegion(mouthT, 278, 25, 229, 71);
		super_happyR = new TextureRegion(mouthT, 14, 153, 244, 127);
		indifferentR = new TextureRegion(mouthT, 298, 126, 178, 63);
		confusedR = new TextureRegion(mouthT, 22, 303, 228, 58);
		super_sadR = new TextureRegion(mouthT, 292, 212, 192, 102);
		checkR = new TextureRegion(mouthT, 330, 370, 62, 57);
		coinR = new TextureRegion(mouthT, 407, 370, 62, 57);
		
		
		music = manager.get("music.ogg", Music.class);
		// Plays at 40% of full volume.
		music.setVolume(.4f);
		fontT = manager.get("font.png", Texture.class);
		TextureRegion fontR = new TextureRegion(fontT, 0, 0, 512, 512);
		// Passing flip as false builds glyphs for libGDX's default y-up coordinates.
		font = new BitmapFont(Gdx.files.internal("font.fnt"), fontR, false);
		font2T = manager.get("font2.png", Texture.class);
		// The second font's page is 512x256, half the height of the first.
		TextureRegion font2R = new TextureRegion(font2T, 0, 0, 512, 256);
		font2 = new BitmapFont(Gdx.files.internal("font2.fnt"), font2R, false);
		eat1 = manager.get("eat1.ogg", Sound.class);
		coin = manager.get("coin.ogg", Sound.class);
		jump = manager.get("jump.ogg", Sound.class);
		
	}
	
	
	/**
	 * Clearing the manager unloads only the assets it loaded. Textures in activeTextures are
	 * created outside the manager and are freed here on their own.
	 */
	public void dispose(){
		manager.clear();
		for (Texture t : activeTextures){
			t.dispose();
		}
		
	}
	
	/**
	 * Frees only what the constructor created directly. After this, loadingScreenR refers to a
	 * disposed texture.
	 */
	public void disposeLoading(){
		loadingScreenT.dispose();
		batch.dispose();
		
	}
	
}
