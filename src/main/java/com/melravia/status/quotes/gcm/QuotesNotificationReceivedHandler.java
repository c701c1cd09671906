/*
 * Notes each quote that OneSignal delivers while the app runs.
 */
package com.melravia.status.quotes.gcm;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class QuotesNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private static final String TAG = QuotesNotificationReceivedHandler.class.getSimpleName();

    @Override
    public void notificationReceived(OSNotification notification) {
        // Only writes the body to the log under this class's simple name; nothing is stored, and
        // opening the notification is handled by QuotesNotificationOpenedHandler.
        Log.i(TAG, "New quote received: " + notification.payload.body);
    }
}
