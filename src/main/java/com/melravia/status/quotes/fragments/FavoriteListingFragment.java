/*
 * Lists the favourite quotes of one database. The database number from the arguments picks a
 * loader ID, the loader returns a map from category name to favourite items, and the adapter
 * flattens that map into rows. The list stays hidden until the first result arrives, then shows,
 * with a no-favourites message if the map is empty. An ad banner sits under the list, and tapping
 * a row opens QuotesDetailsFragment with every favourite quote and the tapped position.
 */
package com.melravia.status.quotes.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.adapter.FavoriteListingAdapter;
import com.melravia.status.quotes.loaders.FavouritesListingLoader;
import com.melravia.status.quotes.models.FavoriteItem;
import com.melravia.status.quotes.models.FavoriteListItem;
import com.melravia.status.quotes.models.QuoteDetailsDataHolder;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FavoriteListingFragment extends ListFragment implements LoaderManager.LoaderCallbacks<LinkedHashMap<String, LinkedList<FavoriteItem>>> {

    private FavoriteListingAdapter mAdapter;
    private int dbID;

    public static String KEY_FAVOURITE_LIST_DB_ID = "key_favourite_list_db_id";

    private int loaderID;

    private RecyclerView mFavoriteList;
    private static final boolean DEBUG = true;
    private static final String TAG = QuotesListingFragment.class.getSimpleName();

    private TextView emptyTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, which selects the status favourites.
        dbID = bundle.getInt(KEY_FAVOURITE_LIST_DB_ID);

        // Mapping: 0 is status, 1 is jokes, 2 is love quotes and 3 is shayari. Any other number
        // leaves loaderID at its default of 0.
        if (dbID == 0) {
            loaderID = FavouritesListingLoader.STATUS_FAVOURITE_LOADER;

        } else if (dbID == 1){
            loaderID = FavouritesListingLoader.JOKES_FAVOURITE_LOADER;
        }

        if (dbID == 3) {
            loaderID = FavouritesListingLoader.SHAYARI_FAVOURITE_LOADER;
        }

        if (dbID == 2) {
            loaderID = FavouritesListingLoader.LOVE_FAVOURITE_LOADER;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new FavoriteListingAdapter(getActivity());
        // This text stays in the empty view unless onLoadFinished receives an empty map, so a null
        // result still reads as loading.
        setEmptyText("Loading Favorite Items.......");
        setListAdapter(mAdapter);
        // Hides the list behind the progress indicator until onLoadFinished shows it.
        setListShown(false);

        if (DEBUG) Log.i(TAG, "+++ Calling initLoader()! +++");

        // Looked up only to log whether an earlier loader survives, for example after a rotation.
        Loader mLoader = getLoaderManager().getLoader(loaderID);

        if (mLoader == null) {
            if (DEBUG) Log.i(TAG, "+++ Initializing the new Loader... +++");
        } else {
            if (DEBUG) Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
        }

        // If a loader is already registered under this ID, initLoader reuses it and delivers its
        // last result instead of creating a new one.
        getLoaderManager().initLoader(loaderID, null, this);
    }

    @Override
    public Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> onCreateLoader(int id, Bundle args) {
         // The ID and args are ignored. dbID, set in onCreate before this runs, tells the loader
         // which database to read.
         return new FavouritesListingLoader(getActivity(), dbID);
    }

    @Override
    public void onLoadFinished(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader, LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        if (DEBUG) Log.i(TAG, "+++ onLoadFinished() called! +++");
        mAdapter.setData(data);
        // A null map keeps the loading text. Only an empty map switches to the no-favourites
        // message.
        if (data != null && data.isEmpty()) {
            setEmptyText(getString(R.string.text_empty_favorite));
        }
        // The list is animated in only when the fragment is resumed. During first creation it
        // appears without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The banner is added only when the root view that ListFragment returns is a FrameLayout.
        final View view = super.onCreateView(inflater,container,savedInstanceState);

        // Inflated with no parent, so the banner's position and size come from params: full width,
        // its own height, at the bottom edge.
        final View addview = inflater.inflate(R.layout.add_view, null, false);
        final FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams();
        frameLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);

        params.gravity = Gravity.BOTTOM;
        if (view instanceof FrameLayout) {
            ((FrameLayout) view).addView(addview, params);
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Once the ad view is measured, keep the list clear of it
            addview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener is removed on its first call, so the margin is set only
                        // once. The older method name covers releases before Jelly Bean, which
                        // lack the newer one.
                        addview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        addview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    ((FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams()).bottomMargin = addview.getMeasuredHeight();
                }
            });
        }

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
        FavoriteListItem clickedItem = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
        // Row positions also index this list, because setData builds it in step with the rows, so
        // the holder's position points at the tapped quote.
        quoteDetailsDataHolder.setQuotes(mAdapter.getFavoriteQuoteItems());
        quoteDetailsDataHolder.setPosition(position);
        quoteDetailsDataHolder.setQuoteItem(clickedItem.getQuoteItem());
        quoteDetailsDataHolder.setQuoteCategory(clickedItem.getQuoteCategory());
        bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);
        quotesDetailsFragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The details fragment goes into the activity's container on the back stack. Back removes
        // it and reveals this list, which add leaves in place.
        ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
        ft.add(R.id.container, quotesDetailsFragment).commit();
    }

    @Override
    public void onLoaderReset(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader) {
        if (DEBUG) Log.i(TAG, "+++ onLoadReset() called! +++");
        // Clears the rows so the list stops showing data the loader is releasing.
        mAdapter.setData(null);
    }

}
