/*
 * What QuotesDetailsFragment shows: the quotes to move through, the position of the one shown
 * first, that quote and the category that favourites are written to.
 */
package com.melravia.status.quotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class QuoteDetailsDataHolder implements Parcelable {

    private LinkedList<QuoteItem> quotes;
    /**
     * Index into quotes of the first quote shown; nothing here checks that it is in range.
     */
    private int position;
    private QuoteItem quoteItem;
    /**
     * DatabaseAdapter uses this category's database for favourite edits, and its table only for
     * quotes that have none of their own.
     */
    private QuoteCategory quoteCategory;

    /**
     * Callers fill the holder with the setters. Set quotes before parceling: a null list comes
     * back from createTypedArrayList as null, and the LinkedList copy then throws.
     */
    public QuoteDetailsDataHolder() {
    }

    protected QuoteDetailsDataHolder(Parcel in) {
        // createTypedArrayList returns an ArrayList, so it is copied into a LinkedList to match
        // the field; each quote is rebuilt through QuoteItem.CREATOR, table name included.
        quotes = new LinkedList<>(in.createTypedArrayList(QuoteItem.CREATOR));
        position = in.readInt();
        // readParcelable needs a class loader that can find the app's classes; the model class's
        // own loader does.
        quoteItem = in.readParcelable(QuoteItem.class.getClassLoader());
        quoteCategory = in.readParcelable(QuoteCategory.class.getClassLoader());
    }

    public LinkedList<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setQuotes(LinkedList<QuoteItem> quotes) {
        this.quotes = quotes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (list, position, quote, category) must match the Parcel constructor.
        dest.writeTypedList(quotes);
        dest.writeInt(position);
        dest.writeParcelable(quoteItem, flags);
        dest.writeParcelable(quoteCategory, flags);
    }

    public static final Creator<QuoteDetailsDataHolder> CREATOR = new Creator<QuoteDetailsDataHolder>() {
        @Override
        public QuoteDetailsDataHolder createFromParcel(Parcel in) {
            return new QuoteDetailsDataHolder(in);
        }

        @Override
        public QuoteDetailsDataHolder[] newArray(int size) {
            return new QuoteDetailsDataHolder[size];
        }
    };
}
