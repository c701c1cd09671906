/*
 * Tests QuotesListingActivity and the quote page it stacks on top of its list. They cover opening
 * a category from the main screen, stepping and swiping through quotes, and rotation and back.
 * They also cover the favourite button, the share buttons with their chooser fallback, and copying
 * the shown quote. The helpers start the activity with a QuoteCategory extra and wait until
 * getCurrentlyListedQuotes is non-null, meaning the background load has delivered. Tapping a row
 * then pushes a QuotesDetailsFragment, whose views AppTestSupport.details reads. The expectations
 * rest on the bundled English category holding three quotes with FIRST_ATTITUDE first.
 */
package com.melravia.status.quotes.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionButton;
import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.database.DBStatus;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.fragments.QuotesDetailsFragment;
import com.melravia.status.quotes.fragments.QuotesListingFragment;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteDetailsDataHolder;
import com.melravia.status.quotes.models.QuoteItem;
import com.melravia.status.quotes.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotesListingActivityTest extends AppTestSupport {

    /**
     * The first quote of that category with its markup removed; share and copy hand over exactly
     * this text.
     */
    private static final String FIRST_ATTITUDE = "I am not perfect, I am limited edition.";

    private static QuoteCategory attitude() {
        // The first category from TABLE_ENGLISH for index 0, read from the database singleton of
        // the running application.
        return DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).getCategories(0, DBStatus.TABLE_ENGLISH).get(0);
    }

    /**
     * The category's activity, as its row in a section's tab starts it, with its quotes listed.
     */
    private static ListView openCategory(final QuotesListingActivity activity) throws Exception {
        // The container already holds the listing fragment after setup; the wait covers only the
        // quotes arriving.
        final ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getCurrentlyListedQuotes() != null;
            }
        });
        return list.getListView();
    }

    private static ActivityController<QuotesListingActivity> start(QuoteCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesListingActivity.class)
                .putExtra(QuotesListingFragment.KEY_QUOTES_CATEGORY, category);
        // The category travels under KEY_QUOTES_CATEGORY, as in the intent the main screen builds,
        // and setup() takes the activity through resume.
        return Robolectric.buildActivity(QuotesListingActivity.class, intent).setup();
    }

    private static QuotesListingActivity openQuote(QuoteCategory category, int position) throws Exception {
        // Each call builds a new activity, so a reopened quote page reads its favourite state from
        // storage and not from an earlier page.
        QuotesListingActivity activity = start(category).get();
        openCategory(activity).performItemClick(null, position, 0);
        return activity;
    }

    @Test
    public void tappingACategoryListsItsQuotesUnderItsName() throws Exception {
        MainActivity main = startMain(launcherIntent());
        // Tab 8 is the last status tab, whose first row is the Attitude category. Robolectric only
        // records the started intent, so that intent is turned into a new activity by hand.
        pageList(main, 8).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuotesListingActivity.class.getName(), intent.getComponent().getClassName());

        QuotesListingActivity activity = Robolectric.buildActivity(QuotesListingActivity.class, intent).setup().get();
        ListView quotes = openCategory(activity);
        assertEquals("Attitude", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Attitude", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals(3, quotes.getCount());
        // Stored quotes carry markup tags; the regex removes everything between angle brackets
        // before comparing.
        assertEquals(FIRST_ATTITUDE, ((QuoteItem) quotes.getItemAtPosition(0)).getQuote().replaceAll("<[^>]*>", ""));
    }

    private static void swipe(View view, float distanceX, float distanceY) {
        // Sends down, a halfway move and up over 80 ms, starting at (400, 400). A 300 px swipe
        // therefore has a velocity of 300 / 0.08 = 3750 px/s. That is well past the 100 px and 100
        // px/s thresholds in SwipeTouchListner.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 400, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, 400 + distanceX / 2, 400 + distanceY / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 400 + distanceX, 400 + distanceY, 0));
    }

    @Test
    public void aQuotesPageMovesThroughTheCategoryAndBackReturnsToTheList() throws Exception {
        ActivityController<QuotesListingActivity> controller = start(attitude());
        QuotesListingActivity activity = controller.get();
        ListView quotes = openCategory(activity);
        quotes.performItemClick(null, 0, 0);
        // A second tap within two seconds stacks no second page.
        quotes.performItemClick(null, 1, 0);
        // Only the first tap's quote shows: position 1 of 3, with the next button visible.
        assertEquals(FIRST_ATTITUDE, detailsText(activity, R.id.tvQuote));
        assertEquals("1/3", detailsText(activity, R.id.positionText));
        assertEquals(View.VISIBLE, details(activity, R.id.btnNext).getVisibility());

        // Previous on the first quote stays at 1/3 and does not wrap around.
        details(activity, R.id.btnPrevious).performClick();
        assertEquals("1/3", detailsText(activity, R.id.positionText));
        details(activity, R.id.btnNext).performClick();
        details(activity, R.id.btnNext).performClick();
        // Two steps forward reach the last quote; the next step below leaves the position at 3/3.
        assertEquals("Born to stand out.", detailsText(activity, R.id.tvQuote));
        details(activity, R.id.btnNext).performClick();
        assertEquals("3/3", detailsText(activity, R.id.positionText));

        // A positive distance is a rightward fling, which steps back one quote. Both the page root
        // and the quote text react, because the listener passes its touches on.
        swipe(details(activity, R.id.detailsViewRoot), 300, 0);
        assertEquals("2/3", detailsText(activity, R.id.positionText));
        swipe(details(activity, R.id.tvQuote), 300, 0);
        assertEquals("1/3", detailsText(activity, R.id.positionText));
        swipe(details(activity, R.id.tvQuote), -300, 0);
        assertEquals("2/3", detailsText(activity, R.id.positionText));
        // Mostly vertical or short flings move nothing.
        swipe(details(activity, R.id.detailsViewRoot), -150, 300);
        swipe(details(activity, R.id.detailsViewRoot), -60, 0);
        assertEquals("2/3", detailsText(activity, R.id.positionText));
        // A rotation keeps the quote that was shown, not the one first opened.
        activity = controller.recreate().get();
        assertEquals("2/3", detailsText(activity, R.id.positionText));

        // The quote page is a single back stack entry; popping it puts the listing fragment back
        // in the container.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof QuotesListingFragment);
    }

    @Test
    public void theFavouriteButtonStoresAndClearsTheChoice() throws Exception {
        QuotesListingActivity activity = openQuote(attitude(), 1);
        FloatingActionButton favourite = details(activity, R.id.btnFavoriteAction);
        assertFalse(favourite.isActivated());
        favourite.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite.isActivated());
        // After adding, the button is activated and its normal colour is white.
        assertEquals(activity.getResources().getColor(R.color.white), favourite.getColorNormal());

        activity = openQuote(attitude(), 1);
        favourite = details(activity, R.id.btnFavoriteAction);
        // The new activity's page shows the stored favourite; clicking removes it and sets the
        // pink normal colour.
        assertTrue(favourite.isActivated());
        favourite.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getResources().getColor(R.color.fab_menu_color_pink_normal), favourite.getColorNormal());

        activity = openQuote(attitude(), 1);
        // A third fresh page shows the removal was stored.
        assertFalse(details(activity, R.id.btnFavoriteAction).isActivated());

        // A page handed no quotes at all has nothing to store.
        QuoteDetailsDataHolder none = new QuoteDetailsDataHolder();
        none.setQuotes(new LinkedList<QuoteItem>());
        Bundle arguments = new Bundle();
        arguments.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, none);
        QuotesDetailsFragment empty = new QuotesDetailsFragment();
        empty.setArguments(arguments);
        // commitNow adds the empty page synchronously, so its view exists right away for the
        // click.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, empty).commitNow();
        int toasts = ShadowToast.shownToastCount();
        empty.getView().findViewById(R.id.btnFavoriteAction).performClick();
        // An unchanged toast count shows the click on an empty page produced no message.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static Intent sharedThrough(QuotesListingActivity activity, int button) {
        // Clicks a share button on the quote page and returns the intent it started.
        details(activity, button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertChooserSends(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent whose text is the shown quote, without markup.
        assertEquals(FIRST_ATTITUDE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonsSendTheQuoteFallingBackToTheChooser() throws Exception {
        QuotesListingActivity activity = openQuote(attitude(), 0);
        assertChooserSends(sharedThrough(activity, R.id.genShare));
        // With nothing to resolve the SMS or whatsappShare intents, each of those buttons shows
        // its toast and falls back to the chooser.
        assertChooserSends(sharedThrough(activity, R.id.smsShare));
        assertEquals("No default app found", ShadowToast.getTextOfLatestToast());
        assertChooserSends(sharedThrough(activity, R.id.whatsappShare));
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());

        // Registering a ResolveInfo for the exact intents ShareUtils builds makes them resolvable,
        // so the buttons below start them directly instead of the chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ShareUtils.getSmsShareIntent(FIRST_ATTITUDE), new ResolveInfo());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ShareUtils.getWhatsappShareIntent(FIRST_ATTITUDE), new ResolveInfo());
        Intent sms = sharedThrough(activity, R.id.smsShare);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(FIRST_ATTITUDE, sms.getStringExtra("sms_body"));
        Intent whatsapp = sharedThrough(activity, R.id.whatsappShare);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(FIRST_ATTITUDE, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheShownQuoteOnTheClipboard() throws Exception {
        QuotesListingActivity activity = openQuote(attitude(), 0);
        assertEquals(FIRST_ATTITUDE, detailsText(activity, R.id.tvQuote));
        // The copy item must be handled; it puts the shown quote on the clipboard's primary clip
        // and confirms with a toast.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_copy));
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST_ATTITUDE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
