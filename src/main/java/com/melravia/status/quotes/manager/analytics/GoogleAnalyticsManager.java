/*
 * Sends the app's screen views to Google Analytics through one Tracker.
 */
package com.melravia.status.quotes.manager.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GoogleAnalyticsManager {

    /**
     * The property id that newTracker binds every hit of this tracker to.
     */
    private static final String TRACKING_ID = "UA-00000000-1";

    /**
     * toString gives the screen name that is sent, so editing a string shows up as a new screen in
     * reports, while renaming a constant does not.
     */
    public enum ScreenName {
        STATUS_CATEGORY_LISTING("Status Category Listing"),
        JOKES_CATEGORY_LISTING("Jokes Category Listing"),
        LOVE_QUOTES_CATEGORY_LISTING("Love Quotes Category Listing"),
        SHAYARI_QUOTES_CATEGORY_LISTING("Shayari Category Listing"),
        FAVORITE_LISTING("Favourite Listing"),
        SHARE_APP("Share App"),
        RATE_APP("Rate App");

        private final String name;

        ScreenName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final Tracker tracker;

    public GoogleAnalyticsManager(Context context) {
        // Each manager builds its own tracker from the shared GoogleAnalytics instance of the
        // context.
        tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
    }

    /**
     * Sends one screen view; hitParameters, when not null, go with it.
     */
    public void sendScreenView(ScreenName screenName, Map<String, String> hitParameters) {
        // build returns a fresh parameter map for a screen-view hit; extra parameters with the
        // same keys overwrite the builder's.
        Map<String, String> hit = new HitBuilders.ScreenViewBuilder().build();
        if (hitParameters != null) {
            hit.putAll(hitParameters);
        }
        // The screen name stays set on the tracker, so hits sent through it later carry this name
        // until the next call.
        tracker.setScreenName(screenName.toString());
        tracker.send(hit);
    }
}
