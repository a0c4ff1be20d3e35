/*
 * Declares the outward calls the game can make: notifications, confirmation, sharing, links and
 * ads.
 */
package com.ixvonor.virtualpet;

public interface Communicator{
	 public void setNotification(String title, String content, int notiTime);
	 public void confirm(ConfirmInterface yesNoNot);
	 public void shareApp();
	 public void openURL(String url);
	 public void showAds(boolean show);
}
