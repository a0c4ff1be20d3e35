package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the pet's six needs, each kept in 0..1, and advances them by real time, both while running
 * and across the time between sessions.
 */
public class StatusBars{
	
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;
	public float t; // timer for clock (in seconds)
	public boolean animation_active; // true for active "needer"
	public float energy, hunger, happiness, social, bladder, fun, hygiene;
	public String notification_title, notification_text;
    public int notification_time;
    
	// needs update times in minutes
	protected final static int TICKS_HUNGER = 15, TICKS_BLADDER = 18, TICKS_HYGIENE = 54, 
			TICKS_FUN =24, TICKS_SOCIAL = 36, TICKS_ENERGY = 30, TICKS_SLEEP = 6; 
	// time to age in minutes	
	protected final static int MINS_TO_AGE = 4320; // 3 day timeline
	// minutes counted towards the next tick of each stat
	private int mins_energy, mins_bladder, mins_social, mins_fun, mins_hygiene, mins_hunger, mins_age;

	private Preferences prefs;
	private int time_elapsed;

	// screen modifiers 
	protected final static float Sx = Gdx.graphics.getWidth() / 480f;
	/**
	 * Scale factors from a 480x800 reference layout, so every draw coordinate below is written in
	 * reference pixels.
	 */
	protected final static float Sy = Gdx.graphics.getHeight() / 800f;
	
	StatusBars(RenderGame game, SpriteBatch batch, AssetLoader assets){
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		
	}
	
	/**
	 * Must run before update, draw or save, since those use prefs and the minute counters set
	 * here.
	 */
	public void load(Preferences prefs){
		this.prefs = prefs;
		
		// or create the preferences if not yet initialised
		if(!prefs.contains("initiate_time")){
			// initiate time to current time in minutes
			prefs.putLong("initiate_time", System.currentTimeMillis() / 60000L);
			// initiate the rest of the settings to some defaults
			prefs.putFloat("hunger", 0.65f);
			prefs.putFloat("energy", 1f);
			prefs.putFloat("bladder", 0.4f);
			prefs.putFloat("fun", 0.8f);
			prefs.putFloat("hygiene", 1f);
			prefs.putFloat("social", 1f);
			game.activeRoom = RenderGame.ROOM_BED; // start at bedroom
			prefs.flush();
		}
		// compare the elapsed time to the
		// one stored in the last session
		time_elapsed = (int) ((System.currentTimeMillis() / 60000L)
				- prefs.getLong("initiate_time")); 
		
		// if lights are still on continue unperturbed, 
		// else the energy will recharge
		
		if (prefs.getInteger("activeRoom") == RenderGame.ROOM_BED && prefs.getBoolean("lightsOff")){
			// Asleep with lights off: mins_energy is not advanced, so no decay is owed for the
			// time away. Instead energy gains 0.05 per whole 6-minute tick, using integer division
			// first. For example 65 minutes gives 10 ticks and +0.5.
			energy = prefs.getFloat("energy");
			// recharge energy for every sleep tick passed
			modifyEnergy(time_elapsed / TICKS_SLEEP * 0.05f);
		} else {
			mins_energy = prefs.getInteger("mins_energy") + time_elapsed;
			energy = prefs.getFloat("energy");
		}
		
		// Each counter adds the minutes away, and statUpdate turns whole ticks into decay. Partial
		// minutes left over stay for the next tick.
		mins_age = prefs.getInteger("mins_age") + time_elapsed;
		mins_bladder = prefs.getInteger("mins_bladder") + time_elapsed;
		mins_social = prefs.getInteger("mins_social") + time_elapsed;
		mins_fun = prefs.getInteger("mins_fun") + time_elapsed;
		mins_hygiene = prefs.getInteger("mins_hygiene") + time_elapsed;
		mins_hunger = prefs.getInteger("mins_hunger") + time_elapsed;	
		bladder = prefs.getFloat("bladder");
		social = prefs.getFloat("social");
		fun = prefs.getFloat("fun");
		hygiene = prefs.getFloat("hygiene");
		hunger = prefs.getFloat("hunger");
		
		// update the stats according to last session time
		statUpdate();
	}

	/**
	 * Rates are per second of frame time. For example bladder refills from 0 to 1 in 22 s, and
	 * sleep restores full energy in 7200 s (two hours).
	 */
	public void update(float delta){
		secCounter(delta);
		
		switch (game.activeRoom){
			case RenderGame.ROOM_TOILET:
				if(bladder < 1 ){
					modifyBladder(delta / 22); // bladderfill
					animation_active = true;
				}else animation_active = false;
				break;
			case RenderGame.ROOM_SHOWER:	
				if(hygiene < 1){
					modifyHygiene(delta / 25); // clean
					animation_active = true;
				}else animation_active = false;
				break;
			case RenderGame.ROOM_FUN:
				if(fun < 1){
					// The game room raises fun but never sets the animation flag.
					modifyFun(delta / 30);
				}
				animation_active = false;
				break;
			case RenderGame.ROOM_BED:
				if(energy < 1 && game.lightsOff){
					modifyEnergy(delta / 7200); // sleep
					animation_active = true;
				}else animation_active = false;
				break;
			case RenderGame.ROOM_SOCIAL:
				if(social < 1){
					modifySocial(delta / 20);
					animation_active = true;
				}else animation_active = false;
				break;
			case RenderGame.ROOM_KITCHEN: 
				if(hunger < 1){
					modifyHunger(delta / 15);
					animation_active = true;
				}else animation_active = false;
				break;
				
			default: break;
		}
		
		// total happiness
		happiness = hunger + bladder +energy + fun + social + hygiene;

	} 
	
	/**
	 * Counts one in-game minute per 60 s of frames. Resetting to 0 rather than subtracting 60
	 * drops the fraction of the frame that crossed the mark.
	 */
	public void secCounter (float delta){
		t += delta;
		if (t>= 60){
			t = 0;
			
			// add a minute
			
			mins_age++;
			mins_bladder++;
			mins_social++;
			if(game.activeRoom != RenderGame.ROOM_BED || !game.lightsOff) mins_energy++; // asleep, no decay is owed
			mins_fun++;
			mins_hygiene++;
			mins_hunger++;
			statUpdate();
		}
	}
	
	public void draw(){
		// energy bar
		if(energy > 0.5){
			// Above half, red rises from 0 to 1 as the value falls, giving green to yellow. For
			// example 0.75 gives red 0.5. Below half, green falls, giving yellow to red. The same
			// scheme repeats for every bar.
			batch.setColor((1-energy)*2, 1, 0, 1);
		}else if (energy == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, energy*2, 0, 1);
		
		// bar edges
		batch.draw(assets.statusLeftR, 6*Sx, 758*Sy, 9*Sx , 35*Sy);
		// main bar
		batch.draw(assets.statusR, 13.9f*Sx, 758*Sy , 134*Sx*energy  ,  35*Sy);
		// bar edges (+energy offset)
		batch.draw(assets.statusRightR, (12.3f+134*energy)*Sx, 758*Sy, 9*Sx , 35*Sy);
		
		// Reset the tint so the next sprite is not coloured by this bar.
		batch.setColor(1, 1, 1, 1);

		
		/*
		 * Bladder bar
		 */
		
		// update color
		if(bladder > 0.5){
			batch.setColor((1-bladder)*2, 1, 0, 1);
		}else if (bladder == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, bladder*2, 0, 1);
		
		// bar edges
		batch.draw(assets.statusLeftR, 165*Sx, 758*Sy, 9*Sx , 35*Sy);
		// main bar 
		batch.draw(assets.statusR, 173f*Sx, 758*Sy, 134*Sx*bladder  ,  35*Sy);
		// bar edges (+bladder offset)
		batch.draw(assets.statusRightR, (171.6f+bladder*134)*Sx, 758*Sy, 9*Sx , 35*Sy);
		
		batch.setColor(1, 1, 1, 1);

		
		/*
		 * Fun bar
		 */
		// update color
		if(fun > 0.5){
			batch.setColor((1-fun)*2, 1, 0, 1);
		}else if (fun == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, fun*2, 0, 1);
		// right aligned
		// bar edges
		batch.draw(assets.statusLeftR, 324*Sx, 758*Sy, 9*Sx , 35*Sy);
		// main bar 
		batch.draw(assets.statusR, 332*Sx, 758*Sy, 134*Sx*fun  ,  35*Sy);
		// bar edges
		batch.draw(assets.statusRightR, (330.3f+fun*134)*Sx, 758*Sy, 9*Sx , 35*Sy);
		
		batch.setColor(1, 1, 1, 1);

		
		
		/*
		 * Row 2 bars
		 */
				
		
		/*
		 * Hygiene bar
		 */
		// update color
		if(hygiene > 0.5){
			batch.setColor((1-hygiene)*2, 1, 0, 1);
		}else if (hygiene == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, hygiene*2, 0, 1);
		
		// left aligned
		// bar edges
		batch.draw(assets.statusLeftR, 6.5f*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		// main bar
		batch.draw(assets.statusR, 13.9f*Sx, 705.7f*Sy , 134*Sx*hygiene  ,  35*Sy);
		// bar edges
		batch.draw(assets.statusRightR, (12.3f+hygiene*134)*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		
		batch.setColor(1, 1, 1, 1);

		
		/*
		 * Social bar
		 */
		// update color
		if(social > 0.5){
			batch.setColor((1-social)*2, 1, 0, 1);
		}else if (social == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, social*2, 0, 1);
		
		// bar edges
		batch.draw(assets.statusLeftR, 165*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		// main bar
		batch.draw(assets.statusR, 173f*Sx, 705.7f*Sy, 134*Sx*social  ,  35*Sy);
		// bar edges
		batch.draw(assets.statusRightR, (171.6f+social*134)*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		
		batch.setColor(1, 1, 1, 1);

		
		/*
		 * Hunger bar
		 */
		
		// update color
		if(hunger > 0.5){
			batch.setColor((1-hunger)*2, 1, 0, 1);
		}else if (hunger == 0.5){
			batch.setColor(1,1,0,1);
		}else batch.setColor(1, hunger*2, 0, 1);
		
		// right aligned (units in px)
		// bar edges
		batch.draw(assets.statusLeftR, 324*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		// main bar
		batch.draw(assets.statusR, 332*Sx, 705.7f*Sy , 134*Sx*hunger  ,  35*Sy);
		// bar edges (+hunger offset)
		batch.draw(assets.statusRightR, (330.3f+hunger*134)*Sx, 705.7f*Sy, 9*Sx , 35*Sy);
		
		batch.setColor(1, 1, 1, 1);
		
		
		/*
		 * age bar
		 */
		// bar edges
		batch.draw(assets.age_bar_leftR ,118*Sx, 105*Sy, 9*Sx , 27*Sy);
		// main bar 
		batch.draw(assets.age_barR ,  124*Sx, 105*Sy, 336*Sx*mins_age/MINS_TO_AGE ,  27*Sy);
		// bar edges 
		batch.draw(assets.age_bar_rightR ,  (122.2f+(mins_age*337/MINS_TO_AGE))*Sx, 105*Sy, 9*Sx , 27*Sy);

	}
	/*
	 * Update stats for every "tick" passed 
	 */
	public void statUpdate(){	
		if(mins_hunger >= TICKS_HUNGER){
			// Converts whole ticks to decay and keeps the remainder. For example mins_hunger 40
			// gives d=2, hunger falls by 0.1, and 10 minutes carry over.
			int d = mins_hunger / TICKS_HUNGER;
			mins_hunger = mins_hunger % TICKS_HUNGER;
			modifyHunger(0.05f * -d);
		}

		if(mins_bladder >= TICKS_BLADDER){
			int d = mins_bladder / TICKS_BLADDER;
			mins_bladder = mins_bladder % TICKS_BLADDER;
			modifyBladder(0.05f * -d);
		}						
						
		// with lights on energy decays
		if(mins_energy >= TICKS_ENERGY){
			int d = mins_energy / TICKS_ENERGY;
			mins_energy = mins_energy % TICKS_ENERGY;
			modifyEnergy(0.05f * -d);
		}

		if(mins_fun >= TICKS_FUN){
			int d = mins_fun / TICKS_FUN;
			mins_fun = mins_fun % TICKS_FUN;
			modifyFun(0.05f * -d);
		}
		
		if(mins_social >= TICKS_SOCIAL){
			int d = mins_social / TICKS_SOCIAL;
			mins_social = mins_social % TICKS_SOCIAL;
			modifySocial(0.05f * -d);
		}
		
		if(mins_hygiene >= TICKS_HYGIENE){
			int d = mins_hygiene / TICKS_HYGIENE;
			mins_hygiene = mins_hygiene % TICKS_HYGIENE;
			modifyHygiene(0.05f * -d);
		}
		
		/*
		 * age
		 */
		if(mins_age >= MINS_TO_AGE){
			// At the last age the counter is pinned at MINS_TO_AGE so the age bar stays full and
			// age stops rising.
			if (game.age == RenderGame.AGE_OLD){
				mins_age = MINS_TO_AGE; // final age reached
			}else{
				game.age++;
				// Subtracting rather than zeroing keeps overflow minutes. Only one age step is
				// taken per call, even after a long absence.
				mins_age -= MINS_TO_AGE;
				prefs.putInteger("age", game.age);
				prefs.flush();
			}
		}
	}
	
	/*
	 * Hunger -> hunger value modifies the color and length of the hunger bar (graphical components)
	 */
	public void modifyHunger(float val){
		// Applies the change, then clamps to 0..1. The other modify methods follow the same rule.
		if (hunger >= 0) hunger += val;
		if (hunger < 0 ){
			hunger = 0;
		}
		else if (hunger > 1) hunger = 1;
	}
	
	public void modifyBladder(float val){
		if (bladder >= 0) bladder += val;
		if (bladder < 0 ){
			bladder = 0;			
		}
		else if (bladder > 1) bladder = 1;
	}
	
	public void modifyEnergy(float val){
		if (energy >= 0) energy += val;
		if (energy < 0 ){
			energy = 0;
		}
		else if (energy > 1) energy = 1;
	}
	
	public void modifyFun(float val){
		if (fun >= 0) fun += val;
		if (fun < 0 ){
			fun = 0;
		}
		else if (fun > 1) fun = 1;
	}
	
	public void modifySocial(float val){
		if (social >= 0) social += val;
		if (social < 0 ){
			social = 0;
		}
		else if (social > 1) social = 1;
	}
	
	public void modifyHygiene(float val){
		if (hygiene >= 0) hygiene += val;
		if (hygiene < 0 ){
			hygiene = 0;
		}
		else if (hygiene > 1) hygiene = 1;

	}
	
	/**
	 * Overwrites initiate_time with now, so the next load measures only the time since this save.
	 */
	public void save(){


		// update stored last used time
		prefs.putLong("initiate_time", System.currentTimeMillis() / 60000L);
		// stats
		prefs.putInteger("mins_bladder", mins_bladder);
		prefs.putInteger("mins_social", mins_social);
		prefs.putInteger("mins_energy", mins_energy);
		prefs.putInteger("mins_fun", mins_fun);
		prefs.putInteger("mins_hygiene", mins_hygiene);
		prefs.putInteger("mins_hunger", mins_hunger);
		prefs.putInteger("mins_age", mins_age);
		prefs.putFloat("hunger", hunger);
		prefs.putFloat("energy", energy);
		prefs.putFloat("bladder", bladder);
		prefs.putFloat("fun", fun);
		prefs.putFloat("hygiene", hygiene);
		prefs.putFloat("social", social);

		prefs.flush();
	}
	
	public void setNotification(){
		/*
		 *  check the status of all the stats
		 *  and send notification accordingly
		 */
		
		Map<String,Float> d = new Hashtable<String,Float>();
		d.put("hunger", (hunger / 0.05f) * TICKS_HUNGER);
		d.put("hygiene", (hygiene / 0.05f) * TICKS_HYGIENE);
		d.put("energy", (energy / 0.05f) * TICKS_ENERGY);
		d.put("fun", (fun / 0.05f) * TICKS_FUN);
		d.put("social", (social / 0.05f) * TICKS_SOCIAL);
		d.put("bladder", (bladder / 0.05f) * TICKS_BLADDER);
		
		/*
		 *  find minimum value of the stats (to find the one 
		 *  closest to zero)
		 */
		String str = "";
		Float min = Float.POSITIVE_INFINITY; 
		// The smallest value wins. On a tie the winner depends on Hashtable iteration order.
		for (Map.Entry<String, Float> e : d.entrySet()) {
			if (min.compareTo(e.getValue()) > 0){
				str = e.getKey();
				min = e.getValue();
			}
		}
		// Never schedule sooner than ten minutes, even when a stat is already empty.
		if (min <= 10) min = 10f; // add at least ten minutes
		
		notification_time = Math.round(min);
		
		// Identity comparison works here because str only ever holds one of the key literals put
		// above, or the initial empty string. The keys must stay string literals.
		if (str == "hunger"){
			notification_title = game.name + " is really hungry!" ;
			notification_text = "maybe you can show me to the kitchen, omnomnom :)";
		} else if (str == "hygiene"){
			notification_title = game.name + " is dirty, clean me please!";
			notification_text = "give the little fellow a shower";
		} else if (str == "energy"){
			notification_title = "zZzz " + game.name + " is sleeeepy";
			notification_text = "i require some sleep in order to grow!";
		} else if (str == "fun"){
			notification_title = game.name + " is bored :(";
			notification_text = "perhaps a visit to the Game Room is in order";
		} else if (str == "social"){
			notification_title = game.name + " is feeling left alone";
			notification_text = "let your pet socialize some with the other inhabitants";
		} else if (str == "bladder"){
			notification_title = "I need to pee!";
			notification_text = game.name + " is in desperate need for a visit to the toilet!";
		}
	}
}
