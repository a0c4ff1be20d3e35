package com.ixvonor.virtualpet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

import java.lang.reflect.Proxy;

/**
 * Desktop start of the game, and its Communicator, as a phone launcher would be. openURL hands the
 * URL to libGDX. setNotification, shareApp and showAds are stand-ins that only log what was asked:
 * the phone's notification, share and ad services have no desktop counterpart. confirm is a
 * stand-in that answers later().
 */
public class Main implements Communicator {

	/**
	 * Opens a 480x800 window, the layout size the game's coordinates are given in.
	 */
	public static void main(String[] args) {
		new LwjglApplication(new Game(new Main()), "My Virtual Pet Care", 480, 800, false);
		// A desktop keyboard has no Back or Menu key, and the LWJGL backend never reports them:
		// Escape stands for Back and M for Menu in the game's isKeyPressed calls.
		Gdx.app.postRunnable(() -> {
			final Input input = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(),
					new Class<?>[] { Input.class }, (proxy, method, a) -> {
						if (method.getName().equals("isKeyPressed")) {
							int key = (Integer) a[0];
							// Only isKeyPressed's argument is remapped; every other Input call
							// passes through unchanged.
							a[0] = key == Keys.BACK ? Keys.ESCAPE : key == Keys.MENU ? Keys.M : key;
						}
						// Calls the backend's Input kept in input; calling Gdx.input here would
						// reach this proxy again and recurse.
						return method.invoke(input, a);
					});
		});
	}

	@Override
	public void setNotification(String title, String content, int notiTime) {
		Gdx.app.log("Notification", title + " / " + content + " in " + notiTime + " minutes");
	}

	@Override
	public void confirm(ConfirmInterface yesNoNot) {
		// Answers later() at once, before confirm returns.
		yesNoNot.later();
	}

	@Override
	public void shareApp() {
		Gdx.app.log("Share", "share the app");
	}

	@Override
	public void openURL(String url) {
		Gdx.net.openURI(url);
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", show ? "show ads" : "hide ads");
	}
}
