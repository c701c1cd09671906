/*
 * Loads the favourites of one database (0 status, 1 jokes, 2 love quotes, 3 shayari): for each
 * entry of its enum with a messages table, the favourite quotes of each category under the entry's
 * label, then the database's favourite table under the key "favourite". Keys without favourites
 * are left out, so a database with none gives an empty map.
 */
package com.melravia.status.quotes.loaders;

import android.content.Context;

import com.melravia.status.quotes.database.DBConstants;
import com.melravia.status.quotes.database.DBSection;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.FavoriteItem;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FavouritesListingLoader extends OneShotLoader<LinkedHashMap<String, LinkedList<FavoriteItem>>> {

    public static final int STATUS_FAVOURITE_LOADER = 10;
    public static final int JOKES_FAVOURITE_LOADER = 11;
    public static final int LOVE_FAVOURITE_LOADER = 12;
    public static final int SHAYARI_FAVOURITE_LOADER = 13;

    private final int dbID;

    public FavouritesListingLoader(Context context, int dbID) {
        super(context);
        this.dbID = dbID;
    }

    @Override
    public LinkedHashMap<String, LinkedList<FavoriteItem>> loadInBackground() {
        DatabaseAdapter databaseAdapter = DatabaseAdapter.getInstance(getContext());
        LinkedHashMap<String, LinkedList<FavoriteItem>> favourites = new LinkedHashMap<>();
        for (DBSection section : databaseAdapter.getSections(dbID)) {
            LinkedList<FavoriteItem> items = new LinkedList<>();
            String key = section.getLabelName();
            if (section.getMessagesTableName() == null) {
                // The favourites entry: the quotes pushed and kept in the favourite table.
                key = DBConstants.TABLE_FAVORITE;
                addFavorites(databaseAdapter, items, databaseAdapter.getQuoteCategoryForFavoriteTable(dbID, section.getLabelName(), DBConstants.TABLE_FAVORITE));
            } else {
                for (QuoteCategory category : databaseAdapter.getCategories(dbID, section)) {
                    addFavorites(databaseAdapter, items, category);
                }
            }
            if (!items.isEmpty()) {
                favourites.put(key, items);
            }
        }
        return favourites;
    }

    private void addFavorites(DatabaseAdapter databaseAdapter, LinkedList<FavoriteItem> items, QuoteCategory category) {
        LinkedList<QuoteItem> quotes = databaseAdapter.getQuotes(category, true);
        if (!quotes.isEmpty()) {
            items.add(new FavoriteItem(category, quotes));
        }
    }
}
