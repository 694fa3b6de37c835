/*
 * Starts Splash under Robolectric, with or without a WallpaperHost serving stubs/json. It checks
 * where the continue button leads, the app grid's names, packages, logos and store links, and what
 * happens with no network, no server or an empty list. Tests wait on background loading through
 * await and loadedGrid. disconnect clears Robolectric's active network so ConnectionDetector
 * reports offline. A test that starts a host must keep it in the field, where stopHost shuts it
 * after the test and frees port 80 for the next one.
 */
package com.brasanix.jesuslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private WallpaperHost host;

    @After
    public void stopHost() {
        if (host != null) host.stop();
    }

    private static void disconnect() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Waits for the real background thread, idling the main looper, until done says so. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 500 tries, about five seconds, idling the main looper each
        // time so that results posted from the background thread get run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold after the last try.
        assertTrue(done.getAsBoolean());
    }

    private static GridView loadedGrid(Splash splash) throws InterruptedException {
        GridView grid = splash.findViewById(R.id.gridViewCategoryList);
        // A non-null adapter is taken as the sign that loading has finished.
        await(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void continueLeadsToTheLiveWallpaperPreview() {
        // With no network, Splash makes no request, so this test needs no host.
        disconnect();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.con).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(new ComponentName(splash, comoon.class), next.getComponent());

        // The intent Splash started is fed to comoon to follow the flow one step further.
        comoon chooser = Robolectric.buildActivity(comoon.class, next).setup().get();
        Intent preview = shadowOf(chooser).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(chooser, MyWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void listsTheServersAppsWithLogosAndOpensTheirStorePages() throws Exception {
        host = new WallpaperHost(Paths.get("stubs/json"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = loadedGrid(splash);
        // The count of 2 and the tile data come from stubs/json/apps.json, served through
        // app_list4.php.
        assertEquals(2, grid.getAdapter().getCount());

        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("Holy Cross Live Wallpaper",
                ((TextView) tile.findViewById(R.id.tvNameImageGrid)).getText().toString());
        assertEquals("com.brasanix.holycross",
                ((TextView) tile.findViewById(R.id.tvapp_pakege)).getText().toString());
        ImageView thumb = tile.findViewById(R.id.ivImageGrid);
        // The thumbnail shows the placeholder first, so the test waits until the bitmap has the
        // logo's width, which means the download has replaced it.
        await(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 120);
        assertEquals(48, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());

        tile.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the tile's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.brasanix.holycross",
                store.getDataString());
    }

    @Test
    public void aTileDrawnAfterTheNetworkDropsStillShowsItsApp() throws Exception {
        host = new WallpaperHost(Paths.get("stubs/json"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = loadedGrid(splash);
        // Dropping the network after the list has loaded must not stop a tile from showing its
        // package.
        disconnect();
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("com.brasanix.jesuslive",
                ((TextView) tile.findViewById(R.id.tvapp_pakege)).getText().toString());
    }

    @Test
    public void anUnreachableServerOrAnEmptyListLeavesTheGridEmpty() throws Exception {
        // No host is started here, so the request fails, and the grid must still get an adapter
        // with nothing in it.
        Splash serverDown = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(0, loadedGrid(serverDown).getAdapter().getCount());

        Path folder = Files.createTempDirectory("apps");
        // An empty array makes the host answer success 0 with no category.
        Files.writeString(folder.resolve("apps.json"), "[]");
        host = new WallpaperHost(folder);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(0, loadedGrid(splash).getAdapter().getCount());
    }

    @Test
    public void withoutANetworkSplashAsksTheServerNothing() throws Exception {
        host = new WallpaperHost(Paths.get("stubs/json"));
        disconnect();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing signals that no request was made, so the test waits a fixed 200 ms before
        // checking.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // lastBody stays null only if the host received no request.
        assertNull(host.lastBody);
        assertNull(((GridView) splash.findViewById(R.id.gridViewCategoryList)).getAdapter());
    }
}
