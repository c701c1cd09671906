/*
 * One quote: its id in its messages table, the id of its category, its text (which may hold a
 * little HTML), whether it is a favourite and the messages table it was read from (none for a
 * pushed quote).
 */
package com.melravia.status.quotes.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteItem implements Parcelable {

    /**
     * The primary key in its messages table. setFavoriteFlag matches rows on it, so it only means
     * something together with that table.
     */
    private int quoteId;
    private int categoryId;
    private String quote;
    private boolean isFavorite;
    /**
     * Null for quotes built without it, such as pushed ones, so DatabaseAdapter.getTable falls
     * back to the category's table.
     */
    private String messagesTableName;

    /**
     * Fields stay at their defaults (id 0, category 0, no text, not a favourite, no table) until
     * the setters fill them.
     */
    public QuoteItem() {
    }

    public QuoteItem(int quoteId, int categoryId, String quote, boolean isFavorite) {
        this.quoteId = quoteId;
        this.categoryId = categoryId;
        this.quote = quote;
        this.isFavorite = isFavorite;
    }

    protected QuoteItem(Parcel in) {
        // The chained call reads the first four values in writeToParcel's order; the boolean
        // travels as 1 or 0.
        this(in.readInt(), in.readInt(), in.readString(), in.readInt() == 1);
        // Read last because writeToParcel writes it last.
        messagesTableName = in.readString();
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Changes only this object; the stored column is written by DatabaseAdapter's addToFavorites
     * and removeFromFavorites.
     */
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    public void setMessagesTableName(String messagesTableName) {
        this.messagesTableName = messagesTableName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quoteId);
        dest.writeInt(categoryId);
        dest.writeString(quote);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeString(messagesTableName);
    }

    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel in) {
            return new QuoteItem(in);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            return new QuoteItem[size];
        }
    };
}
