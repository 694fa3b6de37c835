/*
 * A pass-through activity with no layout: onCreate starts the system wallpaper activity and then
 * finishes, so Back skips past this one.
 */
package com.brasanix.jesuslive;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

// hands MyWallpaperService to the system's live wallpaper preview
public class comoon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// The component extra names the wallpaper service that the preview opens on.
		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, MyWallpaperService.class));
		startActivity(i);
		finish();
	}
}
