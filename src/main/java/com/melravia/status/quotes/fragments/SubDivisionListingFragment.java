/*
 * Shows a list of quote categories taken from the fragment arguments. When one is tapped, it
 * starts QuotesListingActivity with that category in the intent extras, where the activity reads
 * it back under the same key.
 */
package com.melravia.status.quotes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.melravia.status.quotes.activities.QuotesListingActivity;
import com.melravia.status.quotes.adapter.QuotesCategoryListingAdapter;
import com.melravia.status.quotes.models.QuoteCategory;

import java.util.ArrayList;

public class SubDivisionListingFragment extends ListFragment {

    public static String KEY_SUB_DIVISION = "key_sub_division";

    public static String KEY_QUOTE_CATEGORY_LIST = "key_quote_category_list";

    private QuotesCategoryListingAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // The caller must put the list under KEY_QUOTE_CATEGORY_LIST before attaching the
        // fragment. The adapter is built here, once the activity exists, because it needs the
        // activity as its context.
        ArrayList<QuoteCategory> quoteCategories = bundle.getParcelableArrayList(KEY_QUOTE_CATEGORY_LIST);
        mAdapter = new QuotesCategoryListingAdapter(getActivity());
        mAdapter.setData(quoteCategories);
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // With no header views, the click position indexes the adapter directly.
        QuoteCategory quoteCategory = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY, quoteCategory);

        Intent intent = new Intent(getActivity(), QuotesListingActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
