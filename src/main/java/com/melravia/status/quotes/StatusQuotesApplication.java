/*
 * Runs once when the process starts: registers the application instance with ApplicationModule,
 * then sets up OneSignal with this app's handlers for received and opened notifications before
 * calling init.
 */
package com.melravia.status.quotes;

import android.app.Application;

import com.melravia.status.quotes.gcm.QuotesNotificationOpenedHandler;
import com.melravia.status.quotes.gcm.QuotesNotificationReceivedHandler;
import com.melravia.status.quotes.module.application.ApplicationModule;
import com.onesignal.OneSignal;

public class StatusQuotesApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Done before the OneSignal setup below.
        ApplicationModule.setApplication(this);


        //setup OneSignal
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new QuotesNotificationReceivedHandler())
                .setNotificationOpenedHandler(new QuotesNotificationOpenedHandler())
                .init();
    }
}
