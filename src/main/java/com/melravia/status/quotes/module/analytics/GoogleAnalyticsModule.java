/*
 * Lazily creates one shared GoogleAnalyticsManager on first request, under a class lock, built
 * with the context ApplicationModule holds at that moment; later calls return that same instance.
 */
package com.melravia.status.quotes.module.analytics;

import com.melravia.status.quotes.manager.analytics.GoogleAnalyticsManager;
import com.melravia.status.quotes.module.application.ApplicationModule;

public class GoogleAnalyticsModule {

    private static GoogleAnalyticsManager googleAnalyticsManager;

    public static synchronized GoogleAnalyticsManager googleAnalyticsManager() {

        if (googleAnalyticsManager == null)
            googleAnalyticsManager = new GoogleAnalyticsManager(ApplicationModule.applicationContext());

        return googleAnalyticsManager;
    }
}
