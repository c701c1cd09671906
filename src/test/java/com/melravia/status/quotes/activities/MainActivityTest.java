/*
 * Tests MainActivity under Robolectric. They cover launching from the launcher, switching drawer
 * sections and their tabs, and sharing the app link. They also cover the rate dialog's buttons and
 * launch rule, back handling, screen-view hits and NavigationMenu's own methods. Each test starts
 * the activity through AppTestSupport.startMain and waits on background loaders through waitFor.
 * openSection repeats that pattern for the later sections. The expected counts and titles come
 * from the app's bundled data, such as nine status tabs headed "Bangla".
 */
package com.melravia.status.quotes.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.StatusQuotesApplication;
import com.melravia.status.quotes.database.DBStatus;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuotesSubDivision;
import com.melravia.status.quotes.module.application.ApplicationModule;
import com.melravia.status.quotes.views.NavigationMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void launcherIntentOpensTheStatusSection() throws Exception {
        // The launcher intent must resolve to MainActivity before the screen itself is checked.
        assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
        MainActivity activity = startMain(launcherIntent());
        TabLayout tabs = activity.findViewById(R.id.tabs);

        assertTrue(RuntimeEnvironment.getApplication() instanceof StatusQuotesApplication);
        // The application module must hold the running application as its context, and start-up
        // must have logged the notification handler under the tag checked next.
        assertEquals(RuntimeEnvironment.getApplication(), ApplicationModule.applicationContext());
        assertTrue(ShadowLog.getLogsForTag("OneSignal").get(0).msg.contains("QuotesNotificationOpenedHandler"));
        // Seven drawer entries and nine tabs in the first section; the first tab lists two
        // categories.
        assertEquals(7, ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildCount());
        assertEquals(9, tabs.getTabCount());
        assertEquals("Bangla", tabs.getTabAt(0).getText());
        ListView categories = pageList(activity, 0);
        assertEquals(2, categories.getCount());
        assertEquals("Bhalobasha", categories.getItemAtPosition(0).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressMain).getVisibility());
        // A single setup counts as one launch in the "apprater" preferences that the rate dialog
        // reads.
        assertEquals(1, activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
        System.out.println("Started " + activity.getTitle() + ": " + tabs.getTabCount() + " tabs, "
                + tabs.getTabAt(0).getText() + " lists " + categories.getItemAtPosition(0) + ", " + categories.getItemAtPosition(1));
    }

    /**
     * Clicks the drawer entry and lets the 350 ms delayed load run. It then waits until both the
     * tab count and the first tab's title match. Matching both keeps the previous section's tabs,
     * still on screen, from being accepted. Example: going from status (9 tabs, "Bangla") to jokes
     * waits for 2 tabs headed "English".
     */
    private static TabLayout openSection(MainActivity activity, int navigationId, final int tabCount, final String firstTab) throws Exception {
        ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildAt(navigationId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() == tabCount && firstTab.equals(tabs.getTabAt(0).getText());
            }
        });
        return tabs;
    }

    @Test
    public void eachSectionShowsATabPerEntryListingItsCategories() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        TabLayout tabs = openSection(activity, MainActivity.NAV_STATUS, 9, "Bangla");
        // The nine status tabs scroll, while the two-tab and one-tab sections below use fixed
        // mode.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // The first category of each status tab in tab order; "Prem" is listed twice because two
        // tabs start with it.
        String[] firstCategories = {"Bhalobasha", "Dosti", "Prema", "Preeti", "Prem", "Prem", "Pyar", "Kadhal", "Attitude"};
        for (int i = 0; i < 9; i++) {
            assertEquals(firstCategories[i], pageList(activity, i).getItemAtPosition(0).toString());
        }

        tabs = openSection(activity, MainActivity.NAV_JOKES, 2, "English");
        assertEquals("Hindi", tabs.getTabAt(1).getText());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals("Santa Banta", pageList(activity, 1).getItemAtPosition(1).toString());

        openSection(activity, MainActivity.NAV_LOVE_QUOTES, 2, "Message");
        assertEquals("Birthday", pageList(activity, 1).getItemAtPosition(0).toString());

        tabs = openSection(activity, MainActivity.NAV_SHAYARI_QUOTES, 1, "Shayari");
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals("Dard", pageList(activity, 0).getItemAtPosition(1).toString());

        // Back to a section already loaded: its loader hands its tabs over again.
        openSection(activity, MainActivity.NAV_STATUS, 9, "Bangla");

        // A section with no subdivisions leaves the pager empty, and it lays out again.
        activity.onLoadFinished(null, new ArrayList<QuotesSubDivision>());
        View pager = activity.findViewById(R.id.viewpager);
        // Measuring the pager at 1080 by 1920 exactly runs layout over a pager that has no pages.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The tab count falls to 0, so the tabs are rebuilt from the delivered list rather than
        // kept from the status section.
        assertEquals(0, tabs.getTabCount());
    }

    private static void assertSharedTheAppLink(MainActivity activity) {
        // Each call consumes the next recorded started intent, so calling this twice checks two
        // separate shares. The share is a chooser wrapping an ACTION_SEND whose text ends with the
        // app's store path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melravia.status.quotes"));
    }

    @Test
    public void drawerShareAndToolbarRecommendSendTheAppLink() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildAt(MainActivity.NAV_SHARE).performClick();
        assertSharedTheAppLink(activity);
        // clickMenuItem returns true only when the activity reports the toolbar item as handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_recommend));
        assertSharedTheAppLink(activity);
    }

    private static Button rateButton(Dialog dialog, String text) {
        // Searches the children of the dialog content's first view for a Button whose label starts
        // with the given text. It throws an AssertionError naming that text when no button
        // matches.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button && ((Button) content.getChildAt(i)).getText().toString().startsWith(text)) {
                return (Button) content.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void rateDialogOpensTheStoreRemindsLaterOrStopsForGood() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        NavigationMenu menu = activity.findViewById(R.id.nav_view);
        menu.getChildAt(MainActivity.NAV_RATE).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        rateButton(dialog, "Rate").performClick();
        assertFalse(dialog.isShowing());
        // Rate dismisses the dialog and starts a view of the store page by its https address.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.melravia.status.quotes"),
                shadowOf(activity).getNextStartedActivity().getData());

        menu.getChildAt(MainActivity.NAV_RATE).performClick();
        dialog = ShadowDialog.getLatestDialog();
        rateButton(dialog, "Remind me later").performClick();
        assertFalse(dialog.isShowing());
        // Remind me later dismisses the dialog without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On its own, the dialog waits for three launches and three days since the first.
        ShadowDialog.reset();
        startMain(launcherIntent());
        startMain(launcherIntent());
        // The third launch has happened, but the first-launch date is still the current time, so
        // no dialog appears yet.
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Backdates the first launch by 3 × 24 × 3600 × 1000 = 259200000 ms, exactly three days.
        // commit() writes synchronously, so the next launch reads the new value.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        startMain(launcherIntent());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        rateButton(dialog, "No, thanks").performClick();
        // No, thanks stores dontshowagain as true. The launch after it then shows nothing, even
        // though both the count and the date thresholds are still met.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        ShadowDialog.reset();
        startMain(launcherIntent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheDrawerPopsThePageThenAsksToExit() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, but back closes it animated. The loop therefore
        // steps 16 ms frames and calls computeScroll to advance the drawer's scroller, for at most
        // 100 frames.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        DatabaseAdapter database = DatabaseAdapter.getInstance(activity);
        QuoteCategory attitude = database.getCategories(0, DBStatus.TABLE_ENGLISH).get(0);
        // Stores the first quote of the first English category as a favourite, so the Favourites
        // tab has a row to tap.
        database.addToFavorites(attitude, database.getQuotes(attitude, false).get(0));
        ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildAt(MainActivity.NAV_FAVORITES).performClick();
        // Tapping the favourite opens the quote page, which hides the tabs; back pops that page
        // and shows them again.
        pageList(activity, 0).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());

        // With no page left to pop, back opens the exit dialog; its negative button only dismisses
        // it and keeps the activity running.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neutral starts a view of the market: address for this package and finishes the activity.
        assertEquals(Uri.parse("market://details?id=com.melravia.status.quotes"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        // A fresh activity is used for the positive button, which also finishes it.
        activity = startMain(launcherIntent());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionsFavouritesShareAndRateSendTheirScreenViews() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        NavigationMenu menu = activity.findViewById(R.id.nav_view);
        // Clicks every entry from NAV_JOKES through NAV_RATE, using the ids as child positions as
        // the other tests do. Together with the status hit sent at start, this gives seven screen
        // views.
        for (int item = MainActivity.NAV_JOKES; item <= MainActivity.NAV_RATE; item++) {
            menu.getChildAt(item).performClick();
        }
        List<String> screens = new ArrayList<>();
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag(Tracker.TAG)) {
            // The regex keeps what lies between "screen=" and the last " {" of each Tracker log
            // line. For example, "… screen=Rate App {…}" gives "Rate App".
            screens.add(hit.msg.replaceAll(".*screen=(.*) \\{.*", "$1"));
        }
        assertEquals(Arrays.asList("Status Category Listing", "Jokes Category Listing", "Love Quotes Category Listing",
                "Shayari Category Listing", "Favourite Listing", "Share App", "Rate App"), screens);
    }

    @Test
    public void navigationMenuSelectsEnablesFindsAndResetsItsItems() throws Exception {
        MainActivity activity = startMain(launcherIntent());
        NavigationMenu menu = activity.findViewById(R.id.nav_view);
        // Setting the active screen changes the title to that section and activates its entry
        // while the status entry loses its highlight.
        activity.setActiveScreen(MainActivity.NAV_JOKES);
        assertEquals("Jokes", activity.getTitle().toString());
        assertTrue(menu.getChildAt(MainActivity.NAV_JOKES).isActivated());
        assertFalse(menu.getChildAt(MainActivity.NAV_STATUS).isActivated());
        // An unknown id keeps the last selection.
        assertEquals(MainActivity.NAV_JOKES, menu.setSelectionById(42).getId());

        menu.enableMenuItem(MainActivity.NAV_SHARE, false);
        assertFalse(menu.getChildAt(MainActivity.NAV_SHARE).isEnabled());
        // Disabling an id the menu does not hold must not throw.
        menu.enableMenuItem(42, false);

        // The rate entry sits at position 6, the seventh of the seven; an unknown id gives -1 from
        // getPositionForID and null from getMenuForId.
        assertEquals(6, menu.getPositionForID(MainActivity.NAV_RATE));
        assertEquals(-1, menu.getPositionForID(42));
        assertEquals(R.string.nav_favourites, menu.getMenuForId(MainActivity.NAV_FAVORITES).getStringResource());
        assertNull(menu.getMenuForId(42));

        // After resetting the status entry it has two child views, while the jokes entry is
        // checked to still have three.
        menu.resetFeaturedMenu(MainActivity.NAV_STATUS);
        assertEquals(2, ((ViewGroup) menu.getChildAt(MainActivity.NAV_STATUS)).getChildCount());
        assertEquals(3, ((ViewGroup) menu.getChildAt(MainActivity.NAV_JOKES)).getChildCount());

        // A shorter list than the selection still takes a click.
        menu.setMenuItems(Arrays.asList(new NavigationMenu.NavigationMenuItem(MainActivity.NAV_STATUS, R.string.nav_status, R.drawable.menu_status)));
        // The single-item list replaces the seven entries while the jokes entry, at a position
        // past the new end, is still the selection. The click must still activate the new first
        // entry.
        menu.getChildAt(0).performClick();
        assertTrue(menu.getChildAt(0).isActivated());
    }
}
