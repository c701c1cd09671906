/*
 * Lists the quotes of one category, loaded in the background by QuotesLoader through the
 * LoaderManager, with a banner ad placed at the bottom over the list. When loading finishes, the
 * list goes both to the adapter and to the hosting QuotesListingActivity. Tapping an item packs
 * that activity's list, the tapped position and the category into a QuoteDetailsDataHolder, then
 * adds a QuotesDetailsFragment on top with a back-stack entry. The host must be a
 * QuotesListingActivity, and the arguments must hold the category under KEY_QUOTES_CATEGORY.
 */
package com.melravia.status.quotes.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.activities.QuotesListingActivity;
import com.melravia.status.quotes.adapter.QuotesListingAdapter;
import com.melravia.status.quotes.loaders.QuotesLoader;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteDetailsDataHolder;
import com.melravia.status.quotes.models.QuoteItem;

import java.util.LinkedList;

public class QuotesListingFragment extends ListFragment implements LoaderManager.LoaderCallbacks<LinkedList<QuoteItem>> {
    private static final String TAG = QuotesListingFragment.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Identifies this fragment's loader in the LoaderManager, so after recreation initLoader
     * reconnects to the same loader and does not make a new one.
     */
    private static final int LOADER_ID = 5;
    public static String KEY_QUOTES_CATEGORY = "key_quotes_category";
    private QuoteCategory mQuoteCategory;
    long clickTime = 0L;
    QuotesListingAdapter mAdapter;

    public QuotesListingFragment() {
        super();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bd = getArguments();
        mQuoteCategory = bd.getParcelable(KEY_QUOTES_CATEGORY);
        mAdapter = new QuotesListingAdapter(getActivity());

        setEmptyText("Loading QuoteItem.......");
        setListAdapter(mAdapter);
        // Shows the progress indicator in place of the list until onLoadFinished delivers data.
        setListShown(false);

        if(DEBUG) Log.i(TAG, "+++ Calling initLoader()! +++");

        // This lookup is used only for logging; initLoader below reuses an existing loader on its
        // own.
        Loader<LinkedList<QuoteItem>> loader = getLoaderManager().getLoader(LOADER_ID);

        if (loader == null) {
            if(DEBUG) Log.i(TAG, "+++ Initializing the new Loader... +++");
        } else {
            if(DEBUG) Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
        }


        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view built by ListFragment is a FrameLayout holding the list. The ad layout is added
        // to it with bottom gravity, so it overlays the lower edge.
        final View lview = super.onCreateView(inflater, container, savedInstanceState);
        final View addview = inflater.inflate(R.layout.add_view, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams listparams = (FrameLayout.LayoutParams) lview.findViewById(android.R.id.list).getLayoutParams();
        // A provisional margin holds until the ad's real height is known.
        listparams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);

        params.gravity = Gravity.BOTTOM;

        // The ad is only added and loaded when the base view is a FrameLayout.
        if (lview instanceof FrameLayout) {
            ((FrameLayout) lview).addView(addview, params);

            AdView mAdView = (AdView) lview.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Once the ad view is measured, leave room for it below the list
            addview.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the margin is set only once. The
                    // non-deprecated removal method exists from Jelly Bean on.
                    if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
                        addview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }else{
                        addview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                FrameLayout.LayoutParams listparams = (FrameLayout.LayoutParams) lview.findViewById(android.R.id.list).getLayoutParams();
                    listparams.bottomMargin =addview.getMeasuredHeight();

                }

            });

        }
        return lview;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Ignores taps within 2000 ms of the last accepted one. clickTime only moves on accepted
        // taps, so taps at 0, 1500 and 2100 ms give accepted, ignored and accepted (2100 - 0 >=
        // 2000).
        if ((System.currentTimeMillis() - clickTime) >= 2000) {
            clickTime = System.currentTimeMillis();
        } else {
            return;
        }
        QuotesDetailsFragment fragment = new QuotesDetailsFragment();
        QuoteItem quoteItem = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        QuoteDetailsDataHolder dataHolder = new QuoteDetailsDataHolder();
        // This is the list stored in onLoadFinished, so the details screen pages through the same
        // quotes the list shows.
        dataHolder.setQuotes((LinkedList<QuoteItem>) ((QuotesListingActivity) getActivity()).getCurrentlyListedQuotes());
        dataHolder.setPosition(position);
        dataHolder.setQuoteItem(quoteItem);
        dataHolder.setQuoteCategory(mQuoteCategory);
        bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, dataHolder);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
        // Uses add, not replace, so the listing stays underneath and comes back on Back.
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        ft.add(R.id.fragmentContainer, fragment, "QuotesDetailsFragment").commitAllowingStateLoss();
    }

    @Override
    public Loader<LinkedList<QuoteItem>> onCreateLoader(int id, Bundle args) {
        return new QuotesLoader(getActivity(), mQuoteCategory);
    }

    @Override
    public void onLoadFinished(Loader<LinkedList<QuoteItem>> loader, LinkedList<QuoteItem> data) {
        if(DEBUG) Log.i(TAG, "+++ onLoadFinished() called! +++");

        ((QuotesListingActivity)getActivity()).setCurrentlyListedQuotes(data);
        mAdapter.setData(data);

        // The list is revealed with animation only while the fragment is resumed, and without
        // animation otherwise.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<LinkedList<QuoteItem>> loader) {
        if(DEBUG) Log.i(TAG, "+++ onLoadReset() called! +++");
        // Clears the adapter so it no longer holds the data of the reset loader.
        mAdapter.setData(null);
    }

}
