/*
 * Builds MyWallpaperService under Robolectric and steps its main looper by hand. It checks that
 * the "speed" preference sets the milliseconds between pictures, that each draw moves
 * CounterWall.positionum one place around ten, and that hiding the wallpaper stops further draws.
 */
package com.brasanix.jesuslive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

    @Test
    public void drawsTheTenPicturesInTurnAtThePreferredSpeed() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        service.getSharedPreferences(MyWallpaperService.SHARED_PREFS_NAME, 0).edit()
                .putString("speed", "2000").commit();
        WallpaperService.Engine engine = service.onCreateEngine();
        assertEquals(2000, service.mSpeed);
        // the system allows drawing when it attaches the engine; Robolectric does not attach it
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // positionum is static and may carry over from other tests, so every expectation is
        // relative to its value here.
        int start = CounterWall.positionum;

        // Becoming visible draws at once, which moves one step past start.
        engine.onVisibilityChanged(true);
        assertEquals((start + 1) % 10, CounterWall.positionum);
        // At 1999 ms the next draw, due at 2000, hasn't run yet; one more millisecond runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals((start + 1) % 10, CounterWall.positionum);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals((start + 2) % 10, CounterWall.positionum);
        // Nine more periods make eleven steps in all, which wraps to one past start; for example,
        // start 3 gives (3+11)%10 = 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000 * 9));
        assertEquals((start + 11) % 10, CounterWall.positionum);

        engine.onVisibilityChanged(false);
        // Ten idle seconds after hiding bring no draw, so no callback is left pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals((start + 11) % 10, CounterWall.positionum);
    }
}
