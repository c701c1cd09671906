/*
 * Hands QuotesNotificationOpenedHandler a hand-built OneSignal open result and launches
 * MainActivity with the Intent the handler starts. The test checks that the pushed quote shows
 * alone on a details page with no Next button or position, and that the Status loader is gone and
 * the tabs hidden. It checks that a recreate keeps one back-stack entry. It also checks that
 * starring the quote files it under the Jokes tab with an empty category label, and that
 * un-starring it from that list removes it.
 */
package com.melravia.status.quotes.gcm;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.activities.MainActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotesNotificationOpenedHandlerTest extends AppTestSupport {

    private static final String QUOTE = "A pushed joke for today.";

    /**
     * Fills the payload as the push SDK would, with the database id in additionalData under the
     * handler's own key. It returns the activity start the handler asked the application for;
     * nothing launches it, so callers build the activity from it.
     */
    private static Intent open(int databaseId) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.body = QUOTE;
        result.notification.payload.title = "Joke of the day";
        result.notification.payload.additionalData = new JSONObject().put(QuotesNotificationOpenedHandler.KEY_DATABASE_ID, databaseId);
        new QuotesNotificationOpenedHandler().notificationOpened(result);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationShowsTheQuoteOverTheFavouritesAndCanKeepIt() throws Exception {
        // With database id 1, the favourite saved later shows on tab index 1, titled Jokes.
        Intent intent = open(1);
        // Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so the flag
        // must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling the main looper for 350 ms lets delayed main-thread work finish before the page
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        MainActivity activity = controller.get();
        assertEquals(QUOTE, detailsText(activity, R.id.tvQuote));
        assertEquals(View.GONE, details(activity, R.id.btnNext).getVisibility());
        assertEquals(View.GONE, details(activity, R.id.positionText).getVisibility());
        // The Status section opened first gives way to the Favourites tabs.
        assertNull(activity.getSupportLoaderManager().getLoader(MainActivity.NAV_STATUS));
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        // A rotation restores the page and stacks no second one.
        activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(QUOTE, detailsText(activity, R.id.tvQuote));

        // Starting here is what creates the favourite; before this click both tabs would list
        // nothing.
        details(activity, R.id.btnFavoriteAction).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals("Jokes", ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).getText());
        assertEquals(0, favourites(activity, 0).getCount());
        ListView jokes = favourites(activity, 1);
        assertEquals(QUOTE, rowText(jokes, 0, R.id.tvQuote));
        // The pushed quote carries no category, so its label renders as an empty string.
        assertEquals("", rowText(jokes, 0, R.id.tvCategoryName));

        // Reopening the favourite from the list and pressing the star must remove the same row the
        // notification page added.
        jokes.performItemClick(null, 0, 0);
        details(activity, R.id.btnFavoriteAction).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals(0, favourites(activity, 1).getCount());
    }
}
