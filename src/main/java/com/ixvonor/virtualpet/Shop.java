/*
 * Runs the in-game shop. Each frame, update reads the touch, draws the screen chosen by screen
 * (menu, colors, body parts or goggles) and routes taps. On a sub-screen, tapping a locked item
 * the player can afford fills prompt_unlock, unlockPrice, unlockName and unlockItem. promptUnlock
 * then shows a dialog and, on Yes, takes the coins and saves the unlock under the same Preferences
 * keys the constructor reads. Tapping an unlocked item equips or toggles it through fields on
 * game. update opens and closes the batch itself, so the caller must not have it open.
 */
package com.ixvonor.virtualpet;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Shop {
	/**
	 * Scale factors map a 480x800 design layout onto the real screen, and every rectangle and draw
	 * position is written in design units times Sx or Sy. For example, on a 1080x1920 display Sx
	 * is 2.25 and Sy is 2.4, so x 20 becomes 45 pixels. Being static, they are computed when the
	 * class loads, so Gdx.graphics must already exist then.
	 */
	protected static final float Sx = Gdx.graphics.getWidth()/480f, Sy = Gdx.graphics.getHeight()/800f;
	/**
	 * Values of screen; a new Shop starts at 0, the menu.
	 */
	protected static final int SCREEN_MENU = 0, SCREEN_COLORS=1, SCREEN_BODY_PARTS=2, SCREEN_GOGGLES=3;
	public int screen;
	/**
	 * x and y are the touch in pixels with y counted from the bottom like Rectangle, and prompt_t
	 * counts seconds the unlock dialog has been open.
	 */
	private float x, y, delta, prompt_t;
	private boolean justTouched;
	
	//shop menu buttons
	Rectangle yesRect = new Rectangle(39*Sx,  320*Sy,  190*Sx, 70*Sy);
	/**
	 * yesRect and noRect are the Yes and No hit areas of the unlock dialog, a little wider than
	 * the drawn buttons (for Yes, 39 to 229 against 45 to 215).
	 */
	Rectangle noRect =  new Rectangle(260*Sx, 320*Sy,  190*Sx, 70*Sy);
	/**
	 * One button does two jobs: on a sub-screen it returns to the shop menu, and on the menu it
	 * leaves the shop.
	 */
	Rectangle backShopCoinsRect = new Rectangle(192*Sx, 102*Sy, 103*Sx, 100*Sy);
	Rectangle colorsRect = new Rectangle(20*Sx,  260*Sy, 440*Sx, 120*Sy);
	Rectangle gogglesRect = new Rectangle(20*Sx, 557*Sy, 440*Sx, 120*Sy);
	Rectangle bodyPartsRect = new Rectangle(20*Sx, 403*Sy, 440*Sx, 120*Sy);
	
	//color purchase buttons
	Rectangle purpleRect = new Rectangle(11*Sx,  612*Sy, 457*Sx, 70*Sy);
	/**
	 * Color rows are stacked about 80 units apart, from purple at the top down to pink, in the
	 * same order as bodyColor 0 to 5.
	 */
	Rectangle orangeRect = new Rectangle(11*Sx,  533*Sy, 457*Sx, 70*Sy);
	Rectangle yellowRect = new Rectangle(11*Sx,  453*Sy, 457*Sx, 70*Sy);
	Rectangle greenRect  = new Rectangle(11*Sx,  377*Sy, 457*Sx, 70*Sy);
	Rectangle blueRect   = new Rectangle(11*Sx,  297*Sy, 457*Sx, 70*Sy);
	Rectangle pinkRect   = new Rectangle(11*Sx,  219*Sy, 457*Sx, 70*Sy);
	//goggles
	Rectangle glassesRect = new Rectangle(11*Sx,  538*Sy, 457*Sx, 160*Sy);
	/**
	 * These three rows also serve as the body-part buttons; from top to bottom they are glasses
	 * (538), water goggles (368) and golden glasses (200).
	 */
	Rectangle goldenGlassesRect = new Rectangle(11*Sx,  200*Sy, 457*Sx, 160*Sy);
	Rectangle waterGogglesRect   = new Rectangle(11*Sx,  368*Sy, 457*Sx, 160*Sy);
	
	Preferences prefs;
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	/**
	 * In-memory unlock flags, loaded in the constructor and set true only in promptUnlock together
	 * with the matching Preferences write. Purple has no flag because it is always owned.
	 */
	private boolean orangeUnlocked, yellowUnlocked, greenUnlocked,
	blueUnlocked, pinkUnlocked;
	private boolean glassesUnlocked, waterGogglesUnlocked, goldenGlassesUnlocked;
	private boolean noseUnlocked, earsUnlocked, feetUnlocked;
	/**
	 * Set false here when the player leaves the shop.
	 */
	public boolean active;
	
	/**
	 * Each flag is read with libGDX's getBoolean without a default, so a key never saved reads as
	 * false and the item starts locked.
	 */
	Shop(RenderGame game, SpriteBatch batch, AssetLoader assets, Preferences prefs){
		this.prefs = prefs;
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		//load unlocked items from save prefs
		orangeUnlocked = prefs.getBoolean("orangeUnlocked");
		yellowUnlocked = prefs.getBoolean("yellowUnlocked");
		greenUnlocked = prefs.getBoolean("greenUnlocked");
		blueUnlocked = prefs.getBoolean("blueUnlocked");
		pinkUnlocked = prefs.getBoolean("pinkUnlocked");
		
		glassesUnlocked = prefs.getBoolean("glassesUnlocked");
		waterGogglesUnlocked = prefs.getBoolean("waterGogglesUnlocked");
		goldenGlassesUnlocked = prefs.getBoolean("goldenGlassesUnlocked");
		
		noseUnlocked = prefs.getBoolean("noseUnlocked");
		earsUnlocked = prefs.getBoolean("earsUnlocked");
		feetUnlocked = prefs.getBoolean("feetUnlocked");
	}
	/**
	 * Pending purchase. unlockItem codes are 1 to 5 for colors, 6 to 8 for goggles and 9 to 11 for
	 * body parts, matching the switch in promptUnlock.
	 */
	private boolean prompt_unlock;
	private int unlockPrice;
	private String unlockName;
	private int unlockItem;
	public void update(float delta){
		this.delta = delta;
		x = Gdx.input.getX();
		// Input y counts from the top, while the batch and Rectangle count from the bottom. On an
		// 800-pixel-high screen, a touch at input y 100 becomes y 700.
		y = Gdx.graphics.getHeight() - Gdx.input.getY();
		justTouched = Gdx.input.justTouched();
		if(Gdx.app.getType() == ApplicationType.Desktop){
			// Prints the touch in design units, the same numbers the Rectangle constructors take.
			System.out.println(x/Sx + " " + y/Sy);
		}
		//START drawing
		batch.begin();
		
		switch(screen){
		case SCREEN_MENU:
			//SHOP buttons drawn from loadShop
			batch.disableBlending();
			// Each background is an opaque panel from y 100 to 800 design units, drawn with
			// blending off; the bottom 100 units are left for the coin counter.
			batch.draw(assets.shopR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();
			
			if(justTouched){
				if(colorsRect.contains(x, y)){
					// Each branch calls the matching assets load method before switching, and the
					// sub-screen then draws the region named after it.
					assets.loadShopColors();
					screen = SCREEN_COLORS;
				}else if(bodyPartsRect.contains(x, y)){
					assets.loadShopBodyParts();
					screen = SCREEN_BODY_PARTS;
				}else if(gogglesRect.contains(x, y)){
					assets.loadShopGoggles();
					screen = SCREEN_GOGGLES;
				}
			}
			
			// The && binds before ||, so the back key leaves the shop whether or not there was a
			// touch, once the delay set by leaving a sub-screen has run out, while the coin button
			// needs a fresh touch inside it.
			if(justTouched && backShopCoinsRect.contains(x, y) || Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0){
				// Returns to the room the player came from; the 0.2 delay is set the same way as
				// when leaving a sub-screen.
				active = false;
				game.activeRoom = game.lastActiveRoom;
				game.loadRoom(game.activeRoom);
				game.delay = 0.2f;
			}
			break;
		case SCREEN_COLORS:
			//SHOP colors drawn from loadShopColors
			batch.disableBlending();
			batch.draw(assets.shop_colorsR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();
			
			// Price labels here use full scale. The body-part and goggles screens set no scale, so
			// they draw at the 0.7 scale left by the coin counter at the end of the previous
			// frame.
			assets.font.setScale(Sx, Sy);
			// Prices show only for locked colors and match the amounts checked in purchaseColors.
			// Right-aligned in a 260-unit width, each number ends just left of its coin icon at x
			// 280.
			if(!orangeUnlocked){
				batch.draw(assets.coinR, 280*Sx, 540*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "300", 0, 596*Sy, 260*Sx, HAlignment.RIGHT);
			}
			if(!yellowUnlocked){
				batch.draw(assets.coinR, 280*Sx, 461*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "500", 0, 518*Sy, 260*Sx, HAlignment.RIGHT);
			}
			if(!greenUnlocked){
				batch.draw(assets.coinR, 280*Sx, 383*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "600", 0, 438*Sy, 260*Sx, HAlignment.RIGHT);
			}
			if(!blueUnlocked){
				batch.draw(assets.coinR, 280*Sx, 304*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "800", 0, 360*Sy, 260*Sx, HAlignment.RIGHT);
			}
			if(!pinkUnlocked){
				batch.draw(assets.coinR, 280*Sx, 225*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "800", 0, 282*Sy, 260*Sx, HAlignment.RIGHT);
			}
			
			// The check mark sits on the row of the current bodyColor, at the same heights as the
			// price rows.
			if(game.bodyColor == 0){
				batch.draw(assets.checkR, 209*Sx, 617*Sy, 62*Sx, 57*Sy);
			}else if(game.bodyColor == 1){
				batch.draw(assets.checkR, 209*Sx, 540*Sy, 62*Sx, 57*Sy);
			}else if(game.bodyColor == 2){
				batch.draw(assets.checkR, 209*Sx, 461*Sy, 62*Sx, 57*Sy);
			}else if(game.bodyColor == 3){
				batch.draw(assets.checkR, 209*Sx, 383*Sy, 62*Sx, 57*Sy);
			}else if(game.bodyColor == 4){
				batch.draw(assets.checkR, 209*Sx, 304*Sy, 62*Sx, 57*Sy);
			}else if(game.bodyColor == 5){
				batch.draw(assets.checkR, 209*Sx, 226*Sy, 62*Sx, 57*Sy);
			}
			
			// Runs after the rows are drawn; a prompt it opens is drawn further down in the same
			// frame.
			purchaseColors();
			
			// This back-key test has no delay check. Setting game.delay to 0.2 makes the menu's
			// back test, which needs game.delay below zero, wait rather than also leaving the shop
			// while the key is still held.
			if(justTouched && backShopCoinsRect.contains(x, y) || Gdx.input.isKeyPressed(Keys.BACK)){
				assets.loadShop();
				screen = SCREEN_MENU;
				game.delay = 0.2f;
				// Clearing the pending purchase keeps an open dialog from carrying over to the
				// menu.
				prompt_unlock = false;
			}
			break;
		case SCREEN_BODY_PARTS:
			//SHOP Body Parts drawn from loadShopBodyParts
			batch.disableBlending();
			batch.draw(assets.shop_body_partsR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();
			// Body-part prices are 1500, 2000 and 3000, on the same three rows as the goggles.
			if(!earsUnlocked){
				batch.draw(assets.coinR, 370*Sx, 590*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1500", 0, 638*Sy, 360*Sx, HAlignment.RIGHT);
			}
			if(!feetUnlocked){
				batch.draw(assets.coinR, 370*Sx, 419*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "2000", 0, 466*Sy, 360*Sx, HAlignment.RIGHT);
			}
			if(!noseUnlocked){
				batch.draw(assets.coinR, 370*Sx, 255*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "3000", 0, 300*Sy, 360*Sx, HAlignment.RIGHT);
			}
			
			// Called before the check marks are drawn, so a toggle shows in the same frame.
			purchaseBodyParts();
			
			// Each body part is its own on/off flag, so several can be checked at once.
			if(game.ears){
				batch.draw(assets.checkR, 339*Sx, 589*Sy, 62*Sx, 57*Sy);
			}
			if(game.feet){
				batch.draw(assets.checkR, 339*Sx, 421*Sy, 62*Sx, 57*Sy);
			}
			if(game.nose){
				batch.draw(assets.checkR, 339*Sx, 258*Sy, 62*Sx, 57*Sy);
			}
			
			if(justTouched && backShopCoinsRect.contains(x, y) || Gdx.input.isKeyPressed(Keys.BACK)){
				assets.loadShop();
				screen = SCREEN_MENU;
				game.delay = 0.2f;
				prompt_unlock = false;
			}
			break;
		case SCREEN_GOGGLES:
			//SHOP Goggles drawn from loadShopGoggles
			batch.disableBlending();
			batch.draw(assets.shop_gogglesR, 0, 100*Sy, 480*Sx, 700*Sy);
			batch.enableBlending();
			if(!glassesUnlocked){
				batch.draw(assets.coinR, 370*Sx, 590*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1200", 0, 638*Sy, 360*Sx, HAlignment.RIGHT);
			}
			if(!waterGogglesUnlocked){
				batch.draw(assets.coinR, 370*Sx, 419*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "1800", 0, 466*Sy, 360*Sx, HAlignment.RIGHT);
			}
			if(!goldenGlassesUnlocked){
				batch.draw(assets.coinR, 370*Sx, 255*Sy, 62*Sx, 57*Sy);
				assets.font.drawWrapped(batch, "3000", 0, 300*Sy, 360*Sx, HAlignment.RIGHT);
			}
			
			purchaseGoggles();
			
			// glasses is a single slot (0 for none, 1 to 3 for the item worn), so at most one of
			// these check marks shows.
			if(game.glasses == 1){
				batch.draw(assets.checkR, 339*Sx, 589*Sy, 62*Sx, 57*Sy);
			}else if(game.glasses == 2){
				batch.draw(assets.checkR, 339*Sx, 421*Sy, 62*Sx, 57*Sy);
			}else if(game.glasses == 3){
				batch.draw(assets.checkR, 339*Sx, 258*Sy, 62*Sx, 57*Sy);
			}
		
			if(justTouched && backShopCoinsRect.contains(x, y) || Gdx.input.isKeyPressed(Keys.BACK)){
				assets.loadShop();
				screen = SCREEN_MENU;
				game.delay = 0.2f;
				prompt_unlock = false;
			}
			break;
		}
		
		// The dialog is drawn over the current screen. While it is closed, prompt_t is held at 0
		// so that each opening waits afresh.
		if(prompt_unlock){
			promptUnlock();
		}else prompt_t = 0;
		
		// The coin counter is drawn last so it sits on top on every screen.
		assets.font.setScale(0.7f*Sx, 0.7f*Sy);
		assets.font.draw(batch, Integer.toString(game.coins), 56*Sx, 143*Sy);
		batch.draw(assets.coinR, 2*Sx, 105*Sy, 49.6f*Sx, 45.6f*Sy);
		batch.end();//END drawing
	}//end update Shop
	
	/**
	 * Reuses the goggles rectangles for ears, feet and nose. Because of the !prompt_unlock test,
	 * taps under an open dialog never reach the rows.
	 */
	private void purchaseBodyParts(){
		if(justTouched && !prompt_unlock){//body part buttons share the goggles layout
			if(glassesRect.contains(x, y)){//ears
				// A locked item the player can't afford does nothing. With 1400 coins, tapping
				// ears matches neither branch.
				if(!earsUnlocked && game.coins >= 1500){
					prompt_unlock = true;
					unlockPrice = 1500;//price
					unlockName = "Ears";//name of the item purchased
					unlockItem = 9;
				}else if(earsUnlocked){
					game.ears = !game.ears;//toggles it on and off
				}
			}else if(waterGogglesRect.contains(x, y)){//feet
				if(!feetUnlocked && game.coins >= 2000){
					prompt_unlock = true;
					unlockPrice = 2000;
					unlockName = "Feet";
					unlockItem = 10;
				}else if(feetUnlocked){
					game.feet = !game.feet;
				}
			}else if(goldenGlassesRect.contains(x, y)){//nose
				if(!noseUnlocked && game.coins >= 3000){
					prompt_unlock = true;
					unlockPrice = 3000;
					unlockName = "Nose";
					unlockItem = 11;
				}else if(noseUnlocked){
					game.nose = !game.nose;
				}
			}
		}
	}
	
	/**
	 * Tapping the item being worn takes it off (glasses 0), and tapping another owned one swaps to
	 * it.
	 */
	private void purchaseGoggles(){
		if(justTouched && !prompt_unlock){//glasses button
			if(glassesRect.contains(x, y)){//glasses
				if(!glassesUnlocked && game.coins >= 1200){
					prompt_unlock = true;
					unlockPrice = 1200;//price
					unlockName = "Glasses";//name of the item purchased
					unlockItem = 6;
				}else if(glassesUnlocked){
					// For example, with water goggles on (glasses 2), tapping glasses sets glasses
					// to 1.
					if(game.glasses == 1){//toggles it on and off
						game.glasses = 0;//off
					}else{
						game.glasses = 1;
					}
				}
			}else if(waterGogglesRect.contains(x, y)){//water goggles
				if(!waterGogglesUnlocked && game.coins >= 1800){
					prompt_unlock = true;
					unlockPrice = 1800;
					unlockName = "Water Goggles";
					unlockItem = 7;
				}else if(waterGogglesUnlocked){
					if(game.glasses == 2){
						game.glasses = 0;
					}else{
						game.glasses = 2;
					}
				}
			}else if(goldenGlassesRect.contains(x, y)){//golden glasses
				if(!goldenGlassesUnlocked && game.coins >= 3000){
					prompt_unlock = true;
					unlockPrice = 3000;
					unlockName = "Golden Glasses";
					unlockItem = 8;
				}else if(goldenGlassesUnlocked){
					if(game.glasses == 3){
						game.glasses = 0;
					}else{
						game.glasses = 3;
					}
				}
			}
		}
	}
	
	public void purchaseColors(){
		if(justTouched && !prompt_unlock){
			// Purple needs no unlock check, so tapping it always selects color 0.
			if(purpleRect.contains(x, y)){//default color, always available
				game.bodyColor = 0;
			}else if(orangeRect.contains(x, y)){//if it's not unlocked, ask to unlock it
				if(!orangeUnlocked && game.coins >= 300){
					prompt_unlock = true;
					unlockPrice = 300;
					unlockName = "Orange";
					unlockItem = 1;
				}else if(orangeUnlocked){
					game.bodyColor = 1;
				}
			}else if(yellowRect.contains(x, y)){
				if(!yellowUnlocked && game.coins >= 500){
					prompt_unlock = true;
					unlockPrice = 500;
					unlockName = "Yellow";
					unlockItem = 2;
				}else if(yellowUnlocked){
					game.bodyColor = 2;
				}
			}else if(greenRect.contains(x, y)){
				if(!greenUnlocked && game.coins >= 600){
					prompt_unlock = true;
					unlockPrice = 600;
					unlockName = "Green";
					unlockItem = 3;
				}else if(greenUnlocked){
					game.bodyColor = 3;
				}
			}else if(blueRect.contains(x, y)){
				if(!blueUnlocked && game.coins >= 800){
					prompt_unlock = true;
					unlockPrice = 800;
					unlockName = "Blue";
					unlockItem = 4;
				}else if(blueUnlocked){
					game.bodyColor = 4;
				}
			}else if(pinkRect.contains(x, y)){
				if(!pinkUnlocked && game.coins >= 800){
					prompt_unlock = true;
					unlockPrice = 800;
					unlockName = "Pink";
					unlockItem = 5;
				}else if(pinkUnlocked){
					game.bodyColor = 5;
				}
			}
		}//justTouched
	}
	
	/**
	 * Draws the confirm dialog every frame while prompt_unlock is true. Yes takes the price and
	 * saves the unlock, while No only closes the dialog.
	 */
	private void promptUnlock(){
		
		prompt_t += delta;
		batch.draw(assets.gameDialogR, 13*Sx, 300*Sy, 456*Sx, 286*Sy);
		
		batch.draw(assets.yesButtonR, 45*Sx, 330*Sy, 170*Sx, 53*Sy);
		batch.draw(assets.noButtonR, 266*Sx, 330*Sy, 170*Sx, 53*Sy);
		
		assets.font2.setColor(1, 1, 1, 1);
		assets.font2.drawWrapped(batch, "Would you like to unlock " + unlockName + " for " + unlockPrice + " coins?", 30*Sx, 522*Sy, 415*Sx, HAlignment.CENTER);
		
		// The 0.1 second wait keeps the same touch that opened the prompt from also landing on Yes
		// or No. prompt_t only grows while the prompt shows and is reset whenever it is closed.
		if(justTouched && prompt_t > 0.1){
			if(yesRect.contains(x, y)){
				prompt_t = 0;
				// The purchase methods open the dialog only when coins are at least the price.
				// With 1000 coins, buying Blue for 800 leaves 200.
				game.coins -= unlockPrice;
				switch(unlockItem){
				case 1:
					orangeUnlocked = true;
					prefs.putBoolean("orangeUnlocked",orangeUnlocked);
					// Flushing after each put writes the unlock to storage at once.
					prefs.flush();
					break;
				case 2:
					yellowUnlocked = true;
					prefs.putBoolean("yellowUnlocked", yellowUnlocked);
					prefs.flush();
					break;
				case 3: 
					greenUnlocked = true;
					prefs.putBoolean("greenUnlocked", greenUnlocked);
					prefs.flush();
					break;
				case 4: 
					blueUnlocked = true;
					prefs.putBoolean("blueUnlocked", blueUnlocked);
					prefs.flush();
					break;
				case 5: 
					pinkUnlocked = true;
					prefs.putBoolean("pinkUnlocked", pinkUnlocked);
					prefs.flush();
					break;
				case 6:
					glassesUnlocked = true;
					prefs.putBoolean("glassesUnlocked", glassesUnlocked);
					prefs.flush();
					break;
				case 7:
					waterGogglesUnlocked = true;
					prefs.putBoolean("waterGogglesUnlocked", waterGogglesUnlocked);
					prefs.flush();
					break;
				case 8:
					goldenGlassesUnlocked = true;
					prefs.putBoolean("goldenGlassesUnlocked", goldenGlassesUnlocked);
					prefs.flush();
					break;
				case 9://ears
					earsUnlocked = true;
					prefs.putBoolean("earsUnlocked", earsUnlocked);
					prefs.flush();
					break;
				case 10://feet
					feetUnlocked = true;
					prefs.putBoolean("feetUnlocked", feetUnlocked);
					prefs.flush();
					break;
				case 11://nose
					noseUnlocked = true;
					prefs.putBoolean("noseUnlocked", noseUnlocked);
					prefs.flush();
					break;
				}//case end
				
				
				// Closing the dialog lets the purchase methods, which check !prompt_unlock, take
				// row taps again from the next frame.
				prompt_unlock = false;
			}else if(noRect.contains(x, y)){
				prompt_t = 0;
				prompt_unlock = false;
			}
		}//if justTouched
	}//promptUnlock
}//end shop class
