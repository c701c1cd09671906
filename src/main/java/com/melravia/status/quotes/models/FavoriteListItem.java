/*
 * One row of the favourites list: a quote, its category and the label of the section it is in.
 */
package com.melravia.status.quotes.models;

public class FavoriteListItem {

    private String mainCategoryItemName;
    private QuoteItem quoteItem;
    private QuoteCategory quoteCategory;

    public String getMainCategoryItemName() {
        return mainCategoryItemName;
    }

    public void setMainCategoryItemName(String mainCategoryItemName) {
        this.mainCategoryItemName = mainCategoryItemName;
    }

    public QuoteItem getQuoteItem() {
        return quoteItem;
    }

    public void setQuoteItem(QuoteItem quoteItem) {
        this.quoteItem = quoteItem;
    }

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }
}
