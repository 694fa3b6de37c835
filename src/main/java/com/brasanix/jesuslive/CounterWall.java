/*
 * Application subclass holding static counters; the wallpaper engine advances positionum each
 * frame.
 */
package com.brasanix.jesuslive;

import android.app.Application;

public class CounterWall extends Application {
	
	public static int count = 0;
	public static String wallwrite = "";
	public static int positionum = 0;

}
