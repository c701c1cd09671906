/*
 * Base class for the app's Robolectric tests. It launches MainActivity from the launcher intent
 * and drives the main looper until loaders running on background threads deliver. It then reaches
 * into the pager's pages, the drawer's Favourites and the quote page for assertions. Each helper
 * that waits goes through waitFor, which alternates idling the main looper with short sleeps.
 * After each test, closeDatabases closes the DatabaseAdapter's databases and clears its static
 * field.
 */
package com.melravia.status.quotes;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melravia.status.quotes.activities.MainActivity;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.fragments.QuotesDetailsFragment;
import com.melravia.status.quotes.views.NavigationMenu;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's screens as the phone would and waits for their loaders, which run on real
 * background threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @After
    public void closeDatabases() throws Exception {
        // Each test has its own application and files: the adapter of the last one must go.
        DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).closeAllOpenDatabases();
        // Clearing the static field named instance by reflection means the next getInstance call
        // cannot hand back this test's closed adapter.
        Field instance = DatabaseAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each pass first drains the main looper's queued tasks, so results posted from background
     * threads get delivered, and then checks the condition. It fails once 10000 ms have passed
     * since the call, sleeping 10 ms between passes so the worker threads can run. An exception
     * from the condition propagates out.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that turns true on
            // the last pass still succeeds.
            assertTrue("condition not met in time", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /**
     * The intent the package manager reports for launching this app's own package, which is what
     * the home screen would start.
     */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The 350 ms idle then
     * lets the delayed section load begin, and the method returns once the tab layout has at least
     * one tab.
     */
    public static MainActivity startMain(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The section loader starts 350 ms after the drawer's first section opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() > 0;
            }
        });
        return activity;
    }

    /**
     * The list of the pager's page at that position, once it has rows.
     */
    public static ListView pageList(final MainActivity activity, final int position) throws Exception {
        final ViewPager viewPager = activity.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(position, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The page counts as ready when its fragment has a view and the list's parent
                // container is visible. It is looked up through the adapter's getItem at the
                // pager's current item.
                ListFragment page = (ListFragment) ((MainActivity.ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                return page.getView() != null && page.getListView().getParent() != null
                        && ((View) page.getListView().getParent()).getVisibility() == View.VISIBLE;
            }
        });
        // The page is fetched again by position; it is the same page waited on above, since the
        // current item was set to that position.
        return ((ListFragment) ((MainActivity.ViewPagerAdapter) viewPager.getAdapter()).getItem(position)).getListView();
    }

    /**
     * A view of the quote page on top of the activity.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T details(FragmentActivity activity, int id) {
        // Idling first lets a pending fragment transaction that adds the quote page commit before
        // the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        // The loop keeps the last QuotesDetailsFragment in the manager's list; if there is none,
        // page stays null and the call below throws NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuotesDetailsFragment) {
                page = fragment;
            }
        }
        return (T) page.getView().findViewById(id);
    }

    public static String detailsText(FragmentActivity activity, int id) {
        return ((TextView) details(activity, id)).getText().toString();
    }

    /**
     * Opens the drawer's Favourites and returns the list of that tab.
     */
    public static ListView favourites(MainActivity activity, int tab) throws Exception {
        ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildAt(MainActivity.NAV_FAVORITES).performClick();
        // The drawer click starts the Favourites load, and pageList then waits until that tab's
        // list is shown.
        return pageList(activity, tab);
    }

    public static String rowText(ListView list, int position, int id) {
        // A fresh row is built with no recycled view, so the text comes straight from the
        // adapter's data whether or not the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
