/*
 * Shows one quote at a time from a list passed in through the fragment arguments, and lets the
 * user step through it with buttons or swipes, share or copy it, and toggle its favourite state in
 * the database. onActivityCreated reads a QuoteDetailsDataHolder and sets the list, the start
 * position and the category. After that, showQuoteForPosition is the only place that moves
 * mCurrentPosition, and it keeps the text, the position label and the favourite button in step. An
 * interstitial ad is created in onCreate and shown whenever it is loaded after most user actions,
 * and closing it starts a new load. The views are bound in onCreateView, which the fragment
 * lifecycle runs before onActivityCreated uses them.
 */
package com.melravia.status.quotes.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteDetailsDataHolder;
import com.melravia.status.quotes.models.QuoteItem;
import com.melravia.status.quotes.utils.ShareUtils;
import com.melravia.status.quotes.utils.SwipeTouchListner;

import java.util.List;

public class QuotesDetailsFragment extends Fragment implements View.OnClickListener {

    public static String KEY_QUOTE = "key_quote";
    /**
     * Argument key under which the listing screen stores the QuoteDetailsDataHolder that
     * onActivityCreated reads back.
     */
    public static final String KEY_QUOTE_DETAILS = "key_quote_details";
    public static String KEY_QUOTE_CATEGORY = "key_quote_category";
    public static String KEY_WITH_ADVIEW = "key_with_adview";
    /**
     * Saved-state key for the index of the quote on screen, so a recreated fragment can reopen at
     * that quote.
     */
    private static final String KEY_POSITION = "key_position";
    private Toolbar toolbar;
    private InterstitialAd mInterstitialAd;
    /**
     * Lets the interstitial show itself on its first load only; later loads, started after each
     * close, wait for a user action to show them.
     */
    private boolean firstTime = true;
    private TextView tvQuote, positionText;

    private FloatingActionMenu shareActionsMenu;
    private FloatingActionButton whatsappShareButton, smsShareButton, genShare;
    private FloatingActionButton btnFavoriteAction;
    private ImageButton btnPrevious, btnNext;

    private List<QuoteItem> mAllQuotes;
    /**
     * Index into mAllQuotes of the quote on screen; showQuoteForPosition only stores values from 0
     * to size - 1.
     */
    private int mCurrentPosition;
    private QuoteCategory mQuoteCategory;
    RelativeLayout detailsViewRoot;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The first load starts at creation, so an ad can be ready by the time the user first
        // acts.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad right away, so a later click has one ready to show.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(firstTime){
                    firstTime = false;
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_details, container, false);
        tvQuote = (TextView) view.findViewById(R.id.tvQuote);
        // Lets a quote too long for the view scroll inside the TextView.
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        this.detailsViewRoot = (RelativeLayout) view.findViewById(R.id.detailsViewRoot);

        shareActionsMenu = (FloatingActionMenu) view.findViewById(R.id.shareActionsMenu);
        whatsappShareButton = (FloatingActionButton) view.findViewById(R.id.whatsappShare);
        smsShareButton = (FloatingActionButton) view.findViewById(R.id.smsShare);
        genShare = (FloatingActionButton) view.findViewById(R.id.genShare);
        smsShareButton.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        positionText = (TextView) view.findViewById(R.id.positionText);
        btnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
        btnNext = (ImageButton) view.findViewById(R.id.btnNext);
        btnFavoriteAction = (FloatingActionButton) view.findViewById(R.id.btnFavoriteAction);

        whatsappShareButton.setOnClickListener(this);
        smsShareButton.setOnClickListener(this);
        genShare.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFavoriteAction.setOnClickListener(this);

        // Swiping left goes to the next quote and swiping right to the previous one, the same as
        // the buttons.
        detailsViewRoot.setOnTouchListener(new SwipeTouchListner(getActivity()) {
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }
        });

        // The same swipe handling is attached to the text, because touches that land on the
        // scrolling text view do not reach the root's listener.
        tvQuote.setOnTouchListener(new SwipeTouchListner(getActivity()) {
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }
        });

        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows an ad that finished loading before the view was built.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs both when the fragment is hidden and when it is shown again, showing a loaded ad
        // either way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mCurrentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On the first quote this does nothing, so there is no wrap-around.
     */
    private void showPreviousQuote() {
        if (mCurrentPosition > 0) {
            showQuoteForPosition(mCurrentPosition - 1);
        }
    }

    private void showNextQuote() {
        // On the last quote this does nothing. With an empty list the bound is -1, so no move is
        // made.
        if (mCurrentPosition < (mAllQuotes.size() - 1)) {
            showQuoteForPosition(mCurrentPosition + 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the arguments to carry a holder under KEY_QUOTE_DETAILS, as
        // QuotesListingFragment supplies.
        QuoteDetailsDataHolder dataHolder = getArguments().getParcelable(KEY_QUOTE_DETAILS);
        mAllQuotes = dataHolder.getQuotes();
        // After a rotation, the quote last shown comes back instead of the one first opened.
        mCurrentPosition = savedInstanceState != null ? savedInstanceState.getInt(KEY_POSITION) : dataHolder.getPosition();
        mQuoteCategory = dataHolder.getQuoteCategory();
        showQuoteForPosition(mCurrentPosition);
        // With zero or one quote there is nothing to step to, so the arrows are removed.
        if (mAllQuotes.size() <= 1) {
            hideQuoteNavigationButtons();
        }
    }

    private void hideQuoteNavigationButtons() {
        btnNext.setVisibility(View.GONE);
        btnPrevious.setVisibility(View.GONE);
        // With the arrows gone, the quote text is pinned to the top of its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvQuote.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    private void showQuoteForPosition(int position) {
        // Out-of-range positions and null items are ignored, and they leave the screen and
        // mCurrentPosition as they were.
        if (position >= 0 && position < mAllQuotes.size()) {
            QuoteItem quote = mAllQuotes.get(position);
            if (quote != null) {
                // The stored quote is parsed as HTML, so the view shows styled text and not raw
                // tags.
                tvQuote.setText(Html.fromHtml(quote.getQuote()));
                updateFavoriteStatus(quote.isFavorite());
                updatePostionText(position);
                mCurrentPosition = position;
            }
        }
    }

    private void updatePostionText(int position) {
        // The label is hidden for a single quote. Otherwise it is one-based: position 2 of 5 gives
        // 2 + 1 = 3 as an integer first, then "3" + "/" + 5, so "3/5".
        if (mAllQuotes.size() <= 1) {
            positionText.setVisibility(View.GONE);
        } else {
            final String positionString = position + 1 + "" + "/" + mAllQuotes.size();
            positionText.setText(positionString);
        }
    }

    private void updateFavoriteStatus(boolean isFav) {
        // The activated state and the normal colour show favourite status. A favourite gets white,
        // a non-favourite gets pink, and the pressed and ripple colours are the same in both
        // cases.
        btnFavoriteAction.setActivated(isFav);
        if (isFav) {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.white));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        } else {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_normal));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quote_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_copy) {
            // Copies the text as displayed, which is the HTML-rendered text and not the raw stored
            // markup.
            String quote = tvQuote.getText().toString();
            ShareUtils.copyMessageToClipboard(getActivity(), quote);
            Toast.makeText(getActivity(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        // Returns true for every item, including items this method does not handle.
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every share option sends the rendered text of the quote on screen.
        String quote = tvQuote.getText().toString();
        if (id == R.id.smsShare) {
            Intent smsShareIntent = ShareUtils.getSmsShareIntent(quote);
            // If no app can handle the SMS intent, a toast is shown and the generic share intent
            // is started in its place.
            if (isRespondersPresentForIntent(smsShareIntent)) {
                startActivity(smsShareIntent);
            } else {
                Toast.makeText(getActivity(), "No default app found", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(quote));
            }
        } else if (id == R.id.whatsappShare) {
            Intent whatsappShareIntent = ShareUtils.getWhatsappShareIntent(quote);
            // If no app can handle the WhatsApp intent, it falls back to the generic share intent
            // the same way.
            if (isRespondersPresentForIntent(whatsappShareIntent)) {
                startActivity(whatsappShareIntent);
            } else {
                Toast.makeText(getActivity(), "Whatsapp not installed", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(quote));
            }
        } else if (id == R.id.genShare) {
            startActivity(ShareUtils.getShareIntent(quote));

        } else if (id == R.id.btnPrevious) {
            showPreviousQuote();

        } else if (id == R.id.btnNext) {
            showNextQuote();
        } else if (id == R.id.btnFavoriteAction && !mAllQuotes.isEmpty()) {
            // Acts on the quote currently shown, which showQuoteForPosition keeps in
            // mCurrentPosition. With no quote at all there is nothing to act on.
            QuoteItem quoteItemFav = mAllQuotes.get(mCurrentPosition);
            if (quoteItemFav.isFavorite()) {
                removeFromFavorite(quoteItemFav);
            } else {
                addToFavorite(quoteItemFav);
            }
        }

        // Runs after every click, including navigation and favourite toggles, so any tap may bring
        // up a loaded ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void addToFavorite(QuoteItem quoteItemFav) {
        // The database result sets the flag, so a failed insert leaves the quote marked as not
        // favourite.
        boolean added = DatabaseAdapter.getInstance(getActivity()).addToFavorites(mQuoteCategory, quoteItemFav);
        if (added) {
            Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_SHORT).show();
        }
        quoteItemFav.setIsFavorite(added);
        updateFavoriteStatus(added);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void removeFromFavorite(QuoteItem quoteItemFav) {
        // If removal fails, remove is false and !remove is true, so the quote stays marked as
        // favourite.
        boolean remove = DatabaseAdapter.getInstance(getActivity()).removeFromFavorites(mQuoteCategory, quoteItemFav);
        if (remove) {
            Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_SHORT).show();
        }
        quoteItemFav.setIsFavorite(!remove);
        updateFavoriteStatus(!remove);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns true when at least one activity on the device resolves the intent.
     */
    public boolean isRespondersPresentForIntent(Intent intent) {
        PackageManager manager = this.getActivity().getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos.size() > 0) {
            return true;
        }
        return false;
    }

}
