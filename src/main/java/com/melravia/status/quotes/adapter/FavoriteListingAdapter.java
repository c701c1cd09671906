/*
 * Turns a map of favourites into flat list rows. setData walks each category key, each
 * FavoriteItem under it and each of that item's quotes, creating one FavoriteListItem per quote.
 * getView renders the quote text and a combined category label. Alongside the rows, setData builds
 * a second list holding just the QuoteItems in the same order, so a row position also indexes that
 * list.
 */
package com.melravia.status.quotes.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melravia.status.quotes.R;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.FavoriteItem;
import com.melravia.status.quotes.models.FavoriteListItem;
import com.melravia.status.quotes.models.QuoteItem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class FavoriteListingAdapter extends ArrayAdapter<FavoriteListItem> {

    LinkedList<FavoriteListItem> favoriteItems;
    LinkedList<QuoteItem> favoriteQuoteItems;

    private LayoutInflater mInflater;

    public FavoriteListingAdapter(Context ctx) {
        // getView inflates its own row layout, so this resource only satisfies the constructor.
        super(ctx, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        // Text size and gravity are set only on fresh inflation, because recycled views keep them.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item_favorites, parent, false);

            ((TextView)view.findViewById(R.id.tvQuote)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            ((TextView)view.findViewById(R.id.tvQuote)).setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
            ((TextView)view.findViewById(R.id.tvCategoryName)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        } else {
            view = convertView;
        }

        FavoriteListItem item = getItem(position);

        ((TextView) view.findViewById(R.id.tvQuote)).setText(Html.fromHtml(item.getQuoteItem().getQuote()));

        // Label example: main name "English" and category "Love" give "English, Love". An empty
        // main name gives just "Love".
        String categoryName = item.getMainCategoryItemName();

        // "-1" marks the favourites pseudo-category, whose name is not appended
        if (!item.getQuoteCategory().getCategoryID().equals(DatabaseAdapter.FAVORITE_TABLE_CATEGORY_ID)) {
            if (!TextUtils.isEmpty(categoryName)) {
                categoryName += ", ";
            }
            categoryName += item.getQuoteCategory().getCategoryName();
        }
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(categoryName);

        return view;
    }

    public void setData(LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        // Clearing first means a null map leaves the adapter empty. The two lists below keep their
        // previous contents until the next non-null call.
        clear();

        if (data != null) {

            favoriteItems = new LinkedList<>();
            favoriteQuoteItems = new LinkedList<>();

            // LinkedHashMap iterates in insertion order, so rows are grouped by key in the order
            // the map was filled.
            Iterator it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                LinkedList<FavoriteItem> categoryFavoriteItems = (LinkedList<FavoriteItem>)pair.getValue();
                String categoryName = (String)pair.getKey();

                for (FavoriteItem item: categoryFavoriteItems) {

                    for (QuoteItem quoteItem: item.getQuotes()) {
                        FavoriteListItem favoriteListItem = new FavoriteListItem();

                        // The "favourite" key gets an empty main name, so only the item's own
                        // category shows. Example: "English" holding one item with two quotes,
                        // followed by "favourite" holding one quote, gives three rows, and the
                        // third has an empty main name.
                        favoriteListItem.setMainCategoryItemName(categoryName.equals("favourite") ? "" : categoryName);
                        favoriteListItem.setQuoteItem(quoteItem);
                        favoriteListItem.setQuoteCategory(item.getQuoteCategory());

                        favoriteQuoteItems.add(quoteItem);
                        favoriteItems.add(favoriteListItem);
                    }
                }
            }
            // ArrayAdapter.addAll refreshes the attached list with all the rows built above.
            addAll(favoriteItems);
        }
    }

    public LinkedList<FavoriteListItem> getFavoriteItems() {
       return favoriteItems;
    }

    /**
     * Returns the live list. Its order matches the adapter rows, which the favourites fragment
     * relies on when it passes a clicked position.
     */
    public LinkedList<QuoteItem> getFavoriteQuoteItems() {
       return favoriteQuoteItems;
    }

}
