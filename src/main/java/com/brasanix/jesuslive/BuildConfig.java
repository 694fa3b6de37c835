package com.brasanix.jesuslive;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
