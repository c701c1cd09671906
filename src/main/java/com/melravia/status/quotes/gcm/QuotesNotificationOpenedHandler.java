/*
 * Opens a pushed quote: the notification's body is the quote, its title the title, and its
 * additional data names the database (KEY_DATABASE_ID: 0 status, 1 jokes, 2 love quotes,
 * 3 shayari). MainActivity starts in a new task with the quote under KEY_NEW_QUOTE.
 */
package com.melravia.status.quotes.gcm;

import android.content.Context;
import android.content.Intent;

import com.melravia.status.quotes.activities.MainActivity;
import com.melravia.status.quotes.models.NewQuotesMessage;
import com.melravia.status.quotes.module.application.ApplicationModule;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

public class QuotesNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    public static final String KEY_DATABASE_ID = "database_id";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;
        int databaseId = payload.additionalData == null ? 0 : payload.additionalData.optInt(KEY_DATABASE_ID);
        NewQuotesMessage newQuotesMessage = new NewQuotesMessage(payload.body, databaseId, payload.title);

        Context context = ApplicationModule.applicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.KEY_NEW_QUOTE, newQuotesMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
