package com.ixvonor.virtualpet;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
