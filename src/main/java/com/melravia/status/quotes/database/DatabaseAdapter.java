/*
 * The one door to the four bundled databases, numbered as the drawer and the favourites tabs
 * number them: 0 status, 1 jokes, 2 love quotes, 3 shayari. Each is copied from
 * assets/databases/ on its first open. Table names come from the DB enums; values go in as
 * parameters.
 */
package com.melravia.status.quotes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class DatabaseAdapter {

    /**
     * Pushed quotes stand in each database's favourite table under this category id.
     */
    public static final String FAVORITE_TABLE_CATEGORY_ID = "-1";

    private static final DBSection[][] SECTIONS = {
            DBStatus.values(), DBJokes.values(), DBLoveQuotes.values(), DBShayari.values()};

    private static DatabaseAdapter instance;

    private final SQLiteAssetHelper[] databases;

    private DatabaseAdapter(Context context) {
        databases = new SQLiteAssetHelper[]{
                new SQLiteAssetHelper(context, DBConstants.STATUS_DB, null, DBConstants.STATUS_DB_VERSION),
                new SQLiteAssetHelper(context, DBConstants.JOKES_DB, null, DBConstants.JOKES_DB_VERSION),
                new SQLiteAssetHelper(context, DBConstants.LOVE_QUOTES_DB, null, DBConstants.LOVE_QUOTE_DB_VERSION),
                new SQLiteAssetHelper(context, DBConstants.SHAYARI_QUOTES_DB, null, DBConstants.SHAYARI_QUOTE_DB_VERSION)};
    }

    public static synchronized DatabaseAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAdapter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The entries of the database's enum, favourites included.
     */
    public DBSection[] getSections(int databaseId) {
        return SECTIONS[databaseId];
    }

    private SQLiteDatabase getDatabase(int databaseId) {
        return databases[databaseId].getWritableDatabase();
    }

    public ArrayList<QuoteCategory> getCategories(int databaseId, DBSection section) {
        ArrayList<QuoteCategory> categories = new ArrayList<>();
        Cursor cursor = getDatabase(databaseId).query(section.getCategoryTableName(),
                new String[]{DBConstants.FIELD_CATEGORY_ID, DBConstants.FIELD_CATEGORY_NAME},
                null, null, null, null, DBConstants.FIELD_CATEGORY_ID);
        try {
            while (cursor.moveToNext()) {
                categories.add(new QuoteCategory(cursor.getString(0), cursor.getString(1), databaseId, section.getMessagesTableName()));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    /**
     * The category's quotes in the order they were stored; only its favourites when asked.
     */
    public LinkedList<QuoteItem> getQuotes(QuoteCategory category, boolean favoritesOnly) {
        LinkedList<QuoteItem> quotes = new LinkedList<>();
        String selection = DBConstants.FIELD_CATEGORY_ID + " = ?";
        if (favoritesOnly) {
            selection += " AND " + DBConstants.FIELD_FAVORITE + " = 1";
        }
        Cursor cursor = getDatabase(category.getDatabaseId()).query(category.getMessagesTableName(),
                new String[]{DBConstants.FIELD_QUOTE_ID, DBConstants.FIELD_CATEGORY_ID, DBConstants.FIELD_QUOTE, DBConstants.FIELD_FAVORITE},
                selection, new String[]{category.getCategoryID()}, null, null, DBConstants.FIELD_QUOTE_ID);
        try {
            while (cursor.moveToNext()) {
                QuoteItem quote = new QuoteItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3) == 1);
                quote.setMessagesTableName(category.getMessagesTableName());
                quotes.add(quote);
            }
        } finally {
            cursor.close();
        }
        return quotes;
    }

    /**
     * The category that stands for the favourite table of that database, named by the title.
     */
    public QuoteCategory getQuoteCategoryForFavoriteTable(int databaseId, String title, String table) {
        return new QuoteCategory(FAVORITE_TABLE_CATEGORY_ID, title, databaseId, table);
    }

    /**
     * The table that holds the quote: the one it was read from, else the category's (a pushed
     * quote). A Favourites tab hands the quote page quotes of several tables with one category.
     */
    private String getTable(QuoteCategory category, QuoteItem quote) {
        return quote.getMessagesTableName() != null ? quote.getMessagesTableName() : category.getMessagesTableName();
    }

    private boolean isFavoriteTable(String table) {
        return DBConstants.TABLE_FAVORITE.equals(table);
    }

    /**
     * Flags the quote as a favourite in its messages table, or, for the favourite table, stores
     * the quote there. Returns whether it was stored.
     */
    public boolean addToFavorites(QuoteCategory category, QuoteItem quote) {
        SQLiteDatabase database = getDatabase(category.getDatabaseId());
        String table = getTable(category, quote);
        if (isFavoriteTable(table)) {
            ContentValues values = new ContentValues();
            values.put(DBConstants.FIELD_CATEGORY_ID, FAVORITE_TABLE_CATEGORY_ID);
            values.put(DBConstants.FIELD_QUOTE, quote.getQuote());
            values.put(DBConstants.FIELD_FAVORITE, 1);
            return database.insert(table, null, values) != -1;
        }
        return setFavoriteFlag(database, table, quote, 1);
    }

    /**
     * Clears the quote's favourite flag, or deletes it from the favourite table. Returns whether
     * it was removed.
     */
    public boolean removeFromFavorites(QuoteCategory category, QuoteItem quote) {
        SQLiteDatabase database = getDatabase(category.getDatabaseId());
        String table = getTable(category, quote);
        if (isFavoriteTable(table)) {
            return database.delete(table, DBConstants.FIELD_QUOTE + " = ?",
                    new String[]{quote.getQuote()}) > 0;
        }
        return setFavoriteFlag(database, table, quote, 0);
    }

    private boolean setFavoriteFlag(SQLiteDatabase database, String table, QuoteItem quote, int favorite) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.FIELD_FAVORITE, favorite);
        return database.update(table, values, DBConstants.FIELD_QUOTE_ID + " = ?",
                new String[]{String.valueOf(quote.getQuoteId())}) > 0;
    }

    public void closeAllOpenDatabases() {
        for (SQLiteAssetHelper database : databases) {
            database.close();
        }
    }
}
