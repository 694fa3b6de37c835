/*
 * Checks under Robolectric that CommonUtilities.displayMessage sends a broadcast with the action
 * DISPLAY_MESSAGE and the text in the "message" extra.
 */
package com.brasanix.jesuslive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {

    @Test
    public void displayMessageBroadcastsTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtilities.displayMessage(app, "Hello");
        // Robolectric records broadcasts instead of delivering them, and the application is fresh,
        // so the first recorded intent is the one just sent.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("DISPLAY_MESSAGE", sent.getAction());
        assertEquals("Hello", sent.getStringExtra("message"));
    }
}
