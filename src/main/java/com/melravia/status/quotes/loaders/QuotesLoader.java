/*
 * Loads the quotes of one category from its messages table.
 */
package com.melravia.status.quotes.loaders;

import android.content.Context;

import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;

import java.util.LinkedList;

public class QuotesLoader extends OneShotLoader<LinkedList<QuoteItem>> {

    private final QuoteCategory quoteCategory;

    /**
     * The category fixes both the database and the messages table that are read.
     */
    public QuotesLoader(Context context, QuoteCategory quoteCategory) {
        super(context);
        this.quoteCategory = quoteCategory;
    }

    @Override
    public LinkedList<QuoteItem> loadInBackground() {
        // Passing false returns every quote of the category, favourite or not, ordered by quote
        // id; each one carries the category's messages table for later favourite edits.
        return DatabaseAdapter.getInstance(getContext()).getQuotes(quoteCategory, false);
    }
}
