package com.brasanix.jesuslive;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers for push message registration.
 */
public final class CommonUtilities 
{
    //give your server registration url here
    static final String SERVER_URL = "http://wallpaper-host.example/server/register.php"; 

    //Google project id
    static final String SENDER_ID = "YOUR_SENDER_ID"; 

    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";

    /**
     * Action string that displayMessage broadcasts; a receiver must register for this exact string
     * to get the message.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "DISPLAY_MESSAGE";

    /**
     * Key under which the message text travels in the broadcast intent.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) 
    {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent as a broadcast, so nothing is shown unless some receiver is registered for
        // DISPLAY_MESSAGE_ACTION.
        context.sendBroadcast(intent);
    }
}
