/*
 * A quote pushed through a notification: its text, the database it belongs to (0 status, 1 jokes,
 * 2 love quotes, 3 shayari) and the title it came with.
 */
package com.melravia.status.quotes.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewQuotesMessage implements Parcelable {

    private String quote;
    /**
     * An index into DatabaseAdapter's databases. QuotesNotificationOpenedHandler sets 0 when the
     * payload's extra data or its key is missing.
     */
    private int databaseId;
    private String title;

    public NewQuotesMessage(String quote, int databaseId, String title) {
        this.quote = quote;
        this.databaseId = databaseId;
        this.title = title;
    }

    /**
     * Reads the values in the order writeToParcel writes them (quote, database id, title), so the
     * two must change together.
     */
    protected NewQuotesMessage(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getQuote() {
        return quote;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quote);
        dest.writeInt(databaseId);
        dest.writeString(title);
    }

    /**
     * The platform uses this to rebuild the message from a Parcel, such as the intent extra set by
     * QuotesNotificationOpenedHandler.
     */
    public static final Creator<NewQuotesMessage> CREATOR = new Creator<NewQuotesMessage>() {
        @Override
        public NewQuotesMessage createFromParcel(Parcel in) {
            return new NewQuotesMessage(in);
        }

        @Override
        public NewQuotesMessage[] newArray(int size) {
            return new NewQuotesMessage[size];
        }
    };
}
