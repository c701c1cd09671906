/*
 * Shows the quotes of one category. The category arrives as a parcelable in the launching intent's
 * extras and supplies the title for both the toolbar and the collapsing toolbar. The same extras
 * bundle becomes the arguments of the hosted QuotesListingFragment. The activity also holds the
 * list of quotes currently shown, which other code can set and read.
 */
package com.melravia.status.quotes.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melravia.status.quotes.R;
import com.melravia.status.quotes.fragments.QuotesListingFragment;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteItem;

import java.util.LinkedList;
import java.util.List;

public class QuotesListingActivity extends AppCompatActivity {

    private List<QuoteItem> mAllQuotes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_listing);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Bundle bundle = getIntent().getExtras();
        // The key is the one SubDivisionListingFragment uses when it starts this activity. If the
        // entry is missing, both titles stay unset.
        QuoteCategory mQuoteCategory = bundle.getParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY);

        if (toolbar != null && mQuoteCategory != null) {
            toolbar.setTitle(mQuoteCategory.getCategoryName());
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        }
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow goes through onBackPressed, so it behaves exactly like the system Back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null && mQuoteCategory != null) {
            collapsingToolbar.setTitle(mQuoteCategory.getCategoryName());
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        }

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty. After a recreation the fragment
        // manager restores the earlier fragment, and adding again would stack a duplicate.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            QuotesListingFragment quotesListingFragment = new QuotesListingFragment();
            // The extras bundle is handed over unchanged, so the fragment reads the category under
            // the same key.
            quotesListingFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.fragmentContainer, quotesListingFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Stores the caller's list itself. getCurrentlyListedQuotes returns null until this is called.
     */
    public void setCurrentlyListedQuotes(LinkedList<QuoteItem> quotes) {
        this.mAllQuotes = quotes;
    }

    public List<QuoteItem> getCurrentlyListedQuotes() {
        return this.mAllQuotes;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
