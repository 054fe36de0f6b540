package com.game.wushenlxb.mi;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
