/*
 * Lists quote categories, one row each showing the category's name.
 */
package com.melravia.status.quotes.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melravia.status.quotes.models.QuoteCategory;

import java.util.List;

public class QuotesCategoryListingAdapter extends ArrayAdapter<QuoteCategory> {

    public QuotesCategoryListingAdapter(Context ctx) {
        // A row shows the category's toString, which is its name.
        super(ctx, android.R.layout.simple_list_item_1);
    }

    public void setData(List<QuoteCategory> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
