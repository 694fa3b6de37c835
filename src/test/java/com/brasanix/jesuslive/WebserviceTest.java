/*
 * Checks Webservice's POST helpers against WallpaperHost. Both send the form URL-encoded;
 * getObjectFromPost parses a JSON object and getArrayFromPost a JSON array. A 404, or a body of
 * the other JSON kind, gives null rather than an exception.
 */
package com.brasanix.jesuslive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {
    private static final String JSON = "http://wallpaper-host.example/json/";
    /**
     * The space in "phone 1" checks the form encoding, which turns it into a plus.
     */
    private final List<NameValuePair> form = Arrays.<NameValuePair>asList(
            new BasicNameValuePair("device", "phone 1"), new BasicNameValuePair("page", "2"));
    private WallpaperHost host;

    @Before
    public void startHost() throws Exception {
        // A fresh host for each test means lastBody holds only that test's request.
        host = new WallpaperHost(Paths.get("stubs/json"));
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void postsTheFormAndParsesAnObject() throws Exception {
        // app_list4.php answers success 1 because stubs/json/apps.json isn't empty.
        assertEquals(1, Webservice.getObjectFromPost(JSON + "app_list4.php", form).getInt("success"));
        assertEquals("device=phone+1&page=2", host.lastBody);
    }

    @Test
    public void postsTheFormAndParsesAnArray() throws Exception {
        JSONArray apps = Webservice.getArrayFromPost(JSON + "apps.json", form);
        assertEquals("com.brasanix.holycross", apps.getJSONObject(1).getString("app_pakege"));
        assertEquals("device=phone+1&page=2", host.lastBody);
    }

    @Test
    public void aMissingPageOrAnAnswerOfTheOtherKindGivesNull() {
        assertNull(Webservice.getObjectFromPost(JSON + "missing.php", form));
        assertNull(Webservice.getObjectFromPost(JSON + "apps.json", form));
        // app_list4.php answers with an object, so asking for an array gives null.
        assertNull(Webservice.getArrayFromPost(JSON + "app_list4.php", form));
    }
}
