/*
 * One category of quotes: its id and name from a category table, and the database and messages
 * table that hold its quotes. The favourites table of a database stands as the category "-1".
 */
package com.melravia.status.quotes.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteCategory implements Parcelable {

    /**
     * Kept as a string because it comes from cursor.getString and goes back as the selection
     * argument of getQuotes; "-1" marks a favourite-table category.
     */
    private String categoryID;
    private String categoryName;
    private int databaseId;
    /**
     * The table that getQuotes queries; for the favourites category it is the favourite table.
     */
    private String messagesTableName;

    public QuoteCategory(String categoryID, String categoryName, int databaseId, String messagesTableName) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.databaseId = databaseId;
        this.messagesTableName = messagesTableName;
    }

    /**
     * The read order must match writeToParcel: id, name, database id, table.
     */
    protected QuoteCategory(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readString());
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    /**
     * ArrayAdapter's default row text, so changing this changes every category row.
     */
    @Override
    public String toString() {
        return categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        // writeString and readString both carry null, so a null table name survives the round
        // trip.
        dest.writeInt(databaseId);
        dest.writeString(messagesTableName);
    }

    public static final Creator<QuoteCategory> CREATOR = new Creator<QuoteCategory>() {
        @Override
        public QuoteCategory createFromParcel(Parcel in) {
            return new QuoteCategory(in);
        }

        @Override
        public QuoteCategory[] newArray(int size) {
            return new QuoteCategory[size];
        }
    };
}
