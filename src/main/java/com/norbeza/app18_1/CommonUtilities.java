package com.norbeza.app18_1;

import android.content.Context;
import android.content.Intent;

/**
 * <h1> Common Utilities Application Class
 */


public final class CommonUtilities {
 
    // give your server registration url here
    static final String SERVER_URL = "http://admin.appvendor.example/notifications/register.php"; 
 
    // Google project id
    static final String SENDER_ID = "YOUR_SENDER_ID";
 
    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";
 
    /**
     * Broadcast action for showing a message. Receivers must filter on this exact string.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
 
    /**
     * Extra key under which the message text is sent.
     */
    static final String EXTRA_MESSAGE = "message";
 
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // display message on screen
    	if (message != null) {
    		    	
    		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
 
        // send message
        context.sendBroadcast(intent);
    	} else {
    		// A null message is replaced by a fixed greeting, so the broadcast always carries a
    		// non-null extra.
    		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
	        intent.putExtra(EXTRA_MESSAGE, "Benvenuto");
	     
	        // send message
	        context.sendBroadcast(intent);
    	}
    }
}
