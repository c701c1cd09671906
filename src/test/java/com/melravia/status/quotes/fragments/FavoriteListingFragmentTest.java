package com.melravia.status.quotes.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.activities.MainActivity;
import com.melravia.status.quotes.database.DBStatus;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuoteCategory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FavoriteListingFragmentTest extends AppTestSupport {

    @Test
    public void favouritesTabsListEachDatabasesFavouritesAndOpenTheirPages() throws Exception {
        DatabaseAdapter database = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        QuoteCategory attitude = database.getCategories(0, DBStatus.TABLE_ENGLISH).get(0);
        QuoteCategory zindagi = database.getCategories(0, DBStatus.TABLE_HINDI).get(1);
        database.addToFavorites(attitude, database.getQuotes(attitude, false).get(2));
        database.addToFavorites(zindagi, database.getQuotes(zindagi, false).get(0));

        MainActivity activity = startMain(launcherIntent());
        ListView status = favourites(activity, 0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Status", "Jokes", "Love Quotes", "Shayari"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertEquals(2, status.getCount());
        assertEquals("Zindagi ek safar hai.", rowText(status, 0, R.id.tvQuote));
        assertEquals("Hindi, Zindagi", rowText(status, 0, R.id.tvCategoryName));
        assertEquals("English, Attitude", rowText(status, 1, R.id.tvCategoryName));

        ListView jokes = pageList(activity, 1);
        assertEquals(0, jokes.getCount());
        assertEquals(activity.getString(R.string.text_empty_favorite), ((TextView) jokes.getEmptyView()).getText());

        pageList(activity, 0).performItemClick(null, 1, 0);
        assertEquals("Born to stand out.", detailsText(activity, R.id.tvQuote));
        assertEquals("2/2", detailsText(activity, R.id.positionText));
        details(activity, R.id.btnFavoriteAction).performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        details(activity, R.id.btnPrevious).performClick();
        assertEquals("Zindagi ek safar hai.", detailsText(activity, R.id.tvQuote));

        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        status = favourites(activity, 0);
        assertEquals(1, status.getCount());
        assertEquals("Hindi, Zindagi", rowText(status, 0, R.id.tvCategoryName));
    }
}
