/*
 * The favourite quotes of one category.
 */
package com.melravia.status.quotes.models;

import java.util.LinkedList;

/**
 * FavouritesListingLoader builds one only when quotes is not empty. The category tells which
 * database and table favourite changes go to.
 */
public class FavoriteItem {

    private QuoteCategory quoteCategory;
    private LinkedList<QuoteItem> quotes;

    public FavoriteItem(QuoteCategory quoteCategory, LinkedList<QuoteItem> quotes) {
        this.quoteCategory = quoteCategory;
        this.quotes = quotes;
    }

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public LinkedList<QuoteItem> getQuotes() {
        return quotes;
    }
}
