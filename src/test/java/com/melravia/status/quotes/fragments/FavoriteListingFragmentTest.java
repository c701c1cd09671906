/*
 * Drives the Favourites screen of MainActivity over favourites seeded beforehand through the
 * shared DatabaseAdapter instance. The first test checks the four tab titles and how the Status
 * tab merges favourites from the English and Hindi tables under a "language, category" label. It
 * also checks the empty view on Jokes and that tapping a row opens the details pager. The second
 * test checks that the star on a details page adds or removes the favourite of the quote shown,
 * not of the row that was tapped. That includes a quote held only in the favourites table.
 */
package com.melravia.status.quotes.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.activities.MainActivity;
import com.melravia.status.quotes.database.DBConstants;
import com.melravia.status.quotes.database.DBStatus;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavoriteListingFragmentTest extends AppTestSupport {

    @Test
    public void favouritesTabsListEachDatabasesFavouritesAndOpenTheirPages() throws Exception {
        DatabaseAdapter database = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        QuoteCategory attitude = database.getCategories(0, DBStatus.TABLE_ENGLISH).get(0);
        QuoteCategory zindagi = database.getCategories(0, DBStatus.TABLE_HINDI).get(1);
        // Attitude is flagged before Zindagi, yet the list below shows Zindagi first, so the order
        // checked there is the screen's own, not insertion order.
        database.addToFavorites(attitude, database.getQuotes(attitude, false).get(2));
        database.addToFavorites(zindagi, database.getQuotes(zindagi, false).get(1));

        MainActivity activity = startMain(launcherIntent());
        ListView status = favourites(activity, 0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Status", "Jokes", "Love Quotes", "Shayari"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertEquals(2, status.getCount());
        // Stored as "Muskurate raho, <i>hamesha</i>.": the row renders its HTML.
        assertEquals("Muskurate raho, hamesha.", rowText(status, 0, R.id.tvQuote));
        assertEquals("Hindi, Zindagi", rowText(status, 0, R.id.tvCategoryName));
        assertEquals("English, Attitude", rowText(status, 1, R.id.tvCategoryName));

        ListView jokes = pageList(activity, 1);
        assertEquals(0, jokes.getCount());
        assertEquals(activity.getString(R.string.text_empty_favorite), ((TextView) jokes.getEmptyView()).getText());

        // Position 1 is the Attitude row; "2/2" shows the pager spans both favourites of the tab
        // and counts from 1.
        pageList(activity, 0).performItemClick(null, 1, 0);
        assertEquals("Born to stand out.", detailsText(activity, R.id.tvQuote));
        assertEquals("2/2", detailsText(activity, R.id.positionText));
        // Back must leave the details page and return to the tabs with the tab strip shown.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void theStarOnAFavouritesPageWritesTheShownQuotesOwnRow() throws Exception {
        DatabaseAdapter database = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        QuoteCategory dosti = database.getCategories(0, DBStatus.TABLE_HINDI).get(0);
        QuoteCategory attitude = database.getCategories(0, DBStatus.TABLE_ENGLISH).get(0);
        // Built for the favourites table itself, so it can hold a quote that neither language
        // table has.
        QuoteCategory pushed = database.getQuoteCategoryForFavoriteTable(0, "Status", DBConstants.TABLE_FAVORITE);
        // Both are status_id 2 of their tables; the page gets the tapped row's category, Dosti.
        database.addToFavorites(dosti, database.getQuotes(dosti, false).get(1));
        database.addToFavorites(attitude, database.getQuotes(attitude, false).get(1));
        // This quote matches nothing in the Hindi or English tables, so its favourite can live
        // only in the favourites table.
        database.addToFavorites(pushed, new QuoteItem(0, -1, "A pushed status.", false));

        MainActivity activity = startMain(launcherIntent());
        favourites(activity, 0).performItemClick(null, 0, 0);
        // Row 0 opens Dosti's quote; Next moves to Attitude's, so un-starring it tests that the
        // page uses the shown quote's table.
        details(activity, R.id.btnNext).performClick();
        assertEquals("Silence is my loudest answer.", detailsText(activity, R.id.tvQuote));
        details(activity, R.id.btnFavoriteAction).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(database.getQuotes(attitude, true).isEmpty());

        details(activity, R.id.btnNext).performClick();
        // The star removes the pushed quote, then the next click adds it back. This leaves one
        // pushed row, with Dosti's favourite, quote id 2, untouched.
        details(activity, R.id.btnFavoriteAction).performClick();
        assertTrue(database.getQuotes(pushed, true).isEmpty());
        details(activity, R.id.btnFavoriteAction).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, database.getQuotes(pushed, true).size());
        assertEquals(1, database.getQuotes(dosti, true).size());
        assertEquals(2, database.getQuotes(dosti, true).get(0).getQuoteId());

        // The list is rebuilt after Back: Attitude's favourite is gone and Dosti's and the pushed
        // quote remain, in that order.
        activity.onBackPressed();
        ListView status = favourites(activity, 0);
        assertEquals(2, status.getCount());
        assertEquals("Dosti ka rishta sabse pyara.", rowText(status, 0, R.id.tvQuote));
        assertEquals("A pushed status.", rowText(status, 1, R.id.tvQuote));
    }
}
