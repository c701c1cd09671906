/*
 * One tab of a section: the label of an entry of the section's enum and the categories of that
 * entry's category table.
 */
package com.melravia.status.quotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuotesSubDivision implements Parcelable {

    private String subdivisionLabel;
    /**
     * Ordered by the category id column as getCategories returned them; each category carries this
     * entry's messages table.
     */
    private ArrayList<QuoteCategory> categories;

    public QuotesSubDivision(String subdivisionLabel, ArrayList<QuoteCategory> categories) {
        this.subdivisionLabel = subdivisionLabel;
        this.categories = categories;
    }

    protected QuotesSubDivision(Parcel in) {
        // Reads the label, then the list, as writeToParcel writes them; createTypedArrayList
        // rebuilds each category through QuoteCategory.CREATOR.
        this(in.readString(), in.createTypedArrayList(QuoteCategory.CREATOR));
    }

    public String getSubdivisionLabel() {
        return subdivisionLabel;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this subdivision.
     */
    public ArrayList<QuoteCategory> getCategories() {
        return categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subdivisionLabel);
        // Each category is written by its own writeToParcel, so a change to QuoteCategory's parcel
        // format carries over here.
        dest.writeTypedList(categories);
    }

    public static final Creator<QuotesSubDivision> CREATOR = new Creator<QuotesSubDivision>() {
        @Override
        public QuotesSubDivision createFromParcel(Parcel in) {
            return new QuotesSubDivision(in);
        }

        @Override
        public QuotesSubDivision[] newArray(int size) {
            return new QuotesSubDivision[size];
        }
    };
}
