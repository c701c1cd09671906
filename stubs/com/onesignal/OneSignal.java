/*
 * Stand-in for the OneSignal push SDK 3.x (not served here). There is no push server: init keeps
 * the handlers, and no notification ever arrives by itself.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "No push server; handlers kept: " + receivedHandler + ", " + openedHandler);
        }
    }
}
