package com.example.mayidemopaltform_qianyou;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
