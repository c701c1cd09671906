/*
 * Keeps the application object in a static field so that code without a Context can reach it;
 * applicationContext returns null until setApplication has run.
 */
package com.melravia.status.quotes.module.application;

import android.content.Context;

import com.melravia.status.quotes.StatusQuotesApplication;

public class ApplicationModule {

    private static StatusQuotesApplication mApplication;

    public static void setApplication(StatusQuotesApplication application) {
        mApplication = application;
    }

    public static synchronized Context applicationContext() {
        return mApplication;
    }
}
