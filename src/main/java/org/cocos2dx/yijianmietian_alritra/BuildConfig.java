package org.cocos2dx.yijianmietian_alritra;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
