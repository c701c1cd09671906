/*
 * Checks that DatabaseAdapter's favourite calls return false for a quote that has no stored row.
 * It covers a category read from the love-message table and one built for the favourites table,
 * and checks that no favourite appears as a result.
 */
package com.melravia.status.quotes.database;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DatabaseAdapterTest extends AppTestSupport {

    @Test
    public void aQuoteThatIsNotStoredIsNeitherFlaggedNorRemoved() {
        DatabaseAdapter database = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        QuoteCategory romantic = database.getCategories(2, DBLoveQuotes.TABLE_LOVE_MESSAGE).get(0);
        // The item exists only in memory, so neither table has a row for these calls to flag or
        // remove.
        QuoteItem missing = new QuoteItem(999, 1, "Never stored", false);
        assertFalse(database.addToFavorites(romantic, missing));
        assertFalse(database.removeFromFavorites(romantic, missing));
        assertTrue(database.getQuotes(romantic, true).isEmpty());

        QuoteCategory pushed = database.getQuoteCategoryForFavoriteTable(2, "Love", DBConstants.TABLE_FAVORITE);
        assertFalse(database.removeFromFavorites(pushed, missing));
    }
}
