/*
 * Lists the quotes of a category, one row each showing the quote with its HTML rendered.
 */
package com.melravia.status.quotes.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melravia.status.quotes.models.QuoteItem;

import java.util.List;

/**
 * Rows use the platform's simple_list_item_1 layout, whose root is a single TextView.
 */
public class QuotesListingAdapter extends ArrayAdapter<QuoteItem> {

    public QuotesListingAdapter(Context ctx) {
        super(ctx, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call inflates or reuses the row and fills it with the item's toString, so the
        // cast to TextView holds; the next line then replaces that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(Html.fromHtml(getItem(position).getQuote()));
        return view;
    }

    /**
     * Replaces every row with the given list; a null list leaves the adapter empty.
     */
    public void setData(List<QuoteItem> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
}
