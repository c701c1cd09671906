/*
 * Hosts the main screen, where a navigation drawer picks a section and its subdivisions appear as
 * tabs of a ViewPager filled by the nested ViewPagerAdapter. Choosing one of the four quote
 * sections starts a delayed LoaderManager load keyed by the section id, and onLoadFinished turns
 * the result into one SubDivisionListingFragment page per subdivision; favorites get four fixed
 * pages without a load. A back-stack listener swaps the toolbar icon, drawer lock and tab
 * visibility as a details page is stacked or popped, and back on an empty stack asks for exit
 * confirmation. Ads, analytics screen views and the rating prompt ride along with navigation.
 */
package com.melravia.status.quotes.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.database.DBConstants;
import com.melravia.status.quotes.database.DatabaseAdapter;
import com.melravia.status.quotes.fragments.FavoriteListingFragment;
import com.melravia.status.quotes.fragments.QuotesDetailsFragment;
import com.melravia.status.quotes.fragments.QuotesListingFragment;
import com.melravia.status.quotes.fragments.SubDivisionListingFragment;
import com.melravia.status.quotes.loaders.QuoteSubDivisionLoader;
import com.melravia.status.quotes.manager.analytics.GoogleAnalyticsManager;
import com.melravia.status.quotes.models.NewQuotesMessage;
import com.melravia.status.quotes.models.QuoteCategory;
import com.melravia.status.quotes.models.QuoteDetailsDataHolder;
import com.melravia.status.quotes.models.QuoteItem;
import com.melravia.status.quotes.models.QuotesSubDivision;
import com.melravia.status.quotes.module.analytics.GoogleAnalyticsModule;
import com.melravia.status.quotes.utils.AppRater;
import com.melravia.status.quotes.utils.ShareUtils;
import com.melravia.status.quotes.views.NavigationMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<QuotesSubDivision>>, NavigationMenu.NavigationMenuListener {


    /**
     * Navigation ids in menu order; 0 to 3 also serve as loader ids and are the values handed to
     * QuoteSubDivisionLoader to pick a section.
     */
    public static final int NAV_STATUS = 0;
    public static final int NAV_JOKES = 1;
    public static final int NAV_LOVE_QUOTES = 2;
    public static final int NAV_SHAYARI_QUOTES = 3;
    public static final int NAV_FAVORITES = 4;
    public static final int NAV_SHARE = 5;
    public static final int NAV_RATE = 6;
    /**
     * Intent extra key under which a NewQuotesMessage parcel arrives; its presence makes onCreate
     * open that quote in a details page.
     */
    public static String KEY_NEW_QUOTE = "key_new_quote";
    /**
     * Log tag, taken from QuotesListingFragment's class name, so this activity's log lines appear
     * under that name.
     */
    private static final String TAG = QuotesListingFragment.class.getSimpleName();
    private static final boolean DEBUG = true;


    /**
     * Drawer entries built once by an instance initializer; each pairs a NAV id with a title
     * string and an icon, and the list order is the order passed to setMenuItems.
     */
    private static final List<NavigationMenu.NavigationMenuItem> MENU_NAVIGATION_ITEMS = new ArrayList<NavigationMenu.NavigationMenuItem>() {
        {
            add(new NavigationMenu.NavigationMenuItem(NAV_STATUS, R.string.nav_status, R.drawable.menu_status));
            add(new NavigationMenu.NavigationMenuItem(NAV_JOKES, R.string.nav_jokes, R.drawable.menu_jokes));
            add(new NavigationMenu.NavigationMenuItem(NAV_LOVE_QUOTES, R.string.nav_love_quotes, R.drawable.menu_lovequotes));
            add(new NavigationMenu.NavigationMenuItem(NAV_SHAYARI_QUOTES, R.string.nav_shayari_quotes, R.drawable.menu_status));
            add(new NavigationMenu.NavigationMenuItem(NAV_FAVORITES, R.string.nav_favourites, R.drawable.menu_favorites));
            add(new NavigationMenu.NavigationMenuItem(NAV_SHARE, R.string.nav_share, R.drawable.menu_sharing));
            add(new NavigationMenu.NavigationMenuItem(NAV_RATE, R.string.nav_rate, R.drawable.menu_app_rating));

        }
    };
    private FrameLayout mContentFrame;
    private DrawerLayout mDrawer;
    private NavigationMenu navigationView;
    private Toolbar mToolbar;
    /**
     * Toolbar navigation icon as it is right after the drawer toggle is set up; restored whenever
     * the fragment back stack empties.
     */
    private Drawable defaultToolbarIcon;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Handler on the thread that constructs the activity; it holds the delayed loader starts, so
     * loadFavoriteSubListing can cancel any that have not run yet.
     */
    private Handler mHandler = new Handler();
    /**
     * Exit confirmation dialog, built on first use and reused afterwards.
     */
    private AlertDialog alertDialog;
    private HashMap<Loader<List<QuoteItem>>, ViewPagerAdapter> mQuotesSubDivisionAdapters;
    private ViewPagerAdapter viewPagerAdapter;
    private ProgressBar progressBar;
    private AdView drawerAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressMain);
        setSupportActionBar(mToolbar);


        drawerAdView = (AdView) findViewById(R.id.drawerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        drawerAdView.loadAd(adRequest);

        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));

        // Loaded now and reloaded after each close through the listener below, so a fresh ad can
        // be ready before the next show.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });


        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationMenu) findViewById(R.id.nav_view);

        navigationView.setMenuItems(MENU_NAVIGATION_ITEMS);
        navigationView.setNavigationMenuListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Read after the toggle is set up, so the saved icon is the one the toggle put on the
        // toolbar rather than the toolbar's initial icon.
        defaultToolbarIcon = mToolbar.getNavigationIcon();
        // Replaces the toolbar click handling set by the drawer toggle. Unlocked, a tap toggles
        // the drawer; locked open, it never closes the drawer from here; locked closed, the tap
        // acts as back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int drawerLockMode = mDrawer.getDrawerLockMode(GravityCompat.START);
                if (mDrawer.isDrawerVisible(GravityCompat.START)
                        && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    mDrawer.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
            }
        });


        // Opens the status section first. Its loader start is posted with a delay, so it runs
        // after onCreate returns, when viewPagerAdapter below already exists for onLoadFinished to
        // fill.
        navigateTo(NAV_STATUS);

        // Registered before the details transaction further down, so committing that transaction
        // updates the tabs, drawer lock and toolbar icon.
        setFragmentTransactionListner();
        viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Finally attach viewPager and tabs both
        tabLayout.setupWithViewPager(viewPager);


        Bundle bundle = getIntent().getExtras();
        // Launched from a pushed quote: the favorites tabs are built, which also cancels the
        // queued status load, and a details page for just that quote is stacked above them.
        if (bundle != null && bundle.containsKey(KEY_NEW_QUOTE)) {
            navigateTo(NAV_FAVORITES);
            QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
            Bundle quoteDetailsHolderBundle = new Bundle();

            NewQuotesMessage newQuotesMessage = bundle.getParcelable(KEY_NEW_QUOTE);
            // A one-item list with position 0, so the details page holds only the incoming quote.
            QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
            LinkedList<QuoteItem> quoteItems = new LinkedList<>();
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.setCategoryId(-1);
            quoteItem.setIsFavorite(false);
            quoteItem.setQuote(newQuotesMessage.getQuote());
            quoteItems.add(quoteItem);
            // The category is looked up in the favorites table from the message's database id and
            // title.
            QuoteCategory quoteCategory = DatabaseAdapter.getInstance(this).getQuoteCategoryForFavoriteTable(newQuotesMessage.getDatabaseId(), newQuotesMessage.getTitle(), DBConstants.TABLE_FAVORITE);
            quoteDetailsDataHolder.setPosition(0);
            quoteDetailsDataHolder.setQuoteCategory(quoteCategory);
            quoteDetailsDataHolder.setQuoteItem(quoteItem);
            quoteDetailsDataHolder.setQuotes(quoteItems);
            quoteDetailsHolderBundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);
            quotesDetailsFragment.setArguments(quoteDetailsHolderBundle);
            // After a recreation the fragment manager restores the page, and adding it again
            // would stack a duplicate.
            if (savedInstanceState == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The entry name is the class's simple name, "QuotesDetailsFragment", the exact
                // string the back-stack listener matches to hide the tabs.
                ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
                ft.add(R.id.container, quotesDetailsFragment).commit();
            }
        }

        AppRater.app_launched(this);

        // Moves the progress bar to the top of its parent's drawing order so it is not covered by
        // the views set up above.
        progressBar.bringToFront();

    }

    /**
     * Builds a fresh request for the interstitial; the AdListener calls this after each close, so
     * the ad shown next is a new one.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Called from the share and rate paths and, through setViewPagerListener, once the tabs are
     * laid out; a bar that is already hidden is left alone.
     */
    public void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    private void setFragmentTransactionListner() {
        // Runs on every back stack change and recomputes the chrome from the current stack depth
        // and the name of the top entry.
        FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {

                int iPosition = -1;

                FragmentManager.BackStackEntry backEntry = null;
                // Stays empty when the stack is empty, so the name check below then fails without
                // reading any entry.
                String entryName = "";

                // Example: pushing the details page gives a count of 1 and a top name of
                // QuotesDetailsFragment, so the tabs hide, the back arrow shows and the drawer
                // locks closed; popping it gives 0, the tabs return and the drawer unlocks.
                iPosition = getSupportFragmentManager().getBackStackEntryCount();

                if (iPosition == 0 && tabLayout != null && tabLayout.getVisibility() == View.GONE) {
                    tabLayout.setVisibility(View.VISIBLE);
                }

                if (iPosition != 0) {
                    backEntry = getSupportFragmentManager().getBackStackEntryAt(iPosition - 1);
                    entryName = backEntry.getName();
                }

                if (entryName.equals("QuotesDetailsFragment") && tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
                    tabLayout.setVisibility(View.GONE);
                }
                // With a stacked entry, the toolbar shows a back arrow and the drawer is locked.
                // The toolbar click handler then falls through to onBackPressed.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    mToolbar.setNavigationIcon(R.drawable.ic_action_back);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    mToolbar.setNavigationIcon(defaultToolbarIcon);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }


            }
        };

// Add the callback to the FragmentManager
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Highlights the menu item with this id and uses that item's string resource as the activity
     * title.
     */
    public void setActiveScreen(int navigationMenuId) {
        NavigationMenu.NavigationMenuItem navigationMenuItem = navigationView.setSelectionById(navigationMenuId);
        setTitle(navigationMenuItem.getStringResource());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onBackPressed() {
        // Order of precedence: an open drawer, then stacked fragments, then a visible exit dialog,
        // and only then the exit prompt.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            // A second back press while the prompt is up dismisses it instead of showing it again.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                return;
            }
            showAppExitConfirmation(new onAppExitConfirmationListener() {
                @Override
                public void onExitConfirmed() {
                    // With the stack empty, the inherited back handling leaves the activity; the
                    // interstitial, if ready, is shown after that call.
                    MainActivity.super.onBackPressed();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                }
            });

        }
    }

    private void showAppExitConfirmation(final onAppExitConfirmationListener onAppExitConfirmationListener) {
        // The dialog is created once; later calls only re-show it, and its buttons keep calling
        // the listener passed on the first call.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Exit").setMessage("Are you sure you want to exit from app?").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    onAppExitConfirmationListener.onExitConfirmed();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the store page for this package; if no app handles the market scheme,
                    // a toast reports it and the exit still proceeds.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    onAppExitConfirmationListener.onExitConfirmed();
                }
            });

            alertDialog = builder.show();
        } else {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

    }

    /**
     * Callback run when the user picks Yes or Rate App in the exit dialog.
     */
    private interface onAppExitConfirmationListener {
        public void onExitConfirmed();
    }


    @Override
    protected void onDestroy() {

        // Closes the databases opened through DatabaseAdapter before the activity is torn down.
        DatabaseAdapter.getInstance(this).closeAllOpenDatabases();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean retValue;
        // The recommend action reuses the drawer's share path and consumes the event.
        if (id == R.id.action_recommend) {
            navigateTo(NAV_SHARE);
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }


    /**
     * Shared by the drawer, the options menu and startup. Each call closes the drawer and shows
     * the progress bar first; the four quote sections start their loader and log a screen view,
     * favorites builds local tabs, and share and rate open other UI and hide the bar again. The
     * result is true except for share and rate, and goes back to the NavigationMenu listener.
     */
    private boolean navigateTo(int id) {
        boolean retValue;

        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        }
        showProgressBar();
        if (id == NAV_STATUS) {
            initiateLoader(NAV_STATUS);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.STATUS_CATEGORY_LISTING, null);
            retValue = true;
        } else if (id == NAV_JOKES) {
            initiateLoader(NAV_JOKES);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.JOKES_CATEGORY_LISTING, null);

            retValue = true;
        } else if (id == NAV_LOVE_QUOTES) {
            initiateLoader(NAV_LOVE_QUOTES);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.LOVE_QUOTES_CATEGORY_LISTING, null);

            retValue = true;
        } else if (id == NAV_SHAYARI_QUOTES) {
            mInterstitialAd.show();

            initiateLoader(NAV_SHAYARI_QUOTES);
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.SHAYARI_QUOTES_CATEGORY_LISTING, null);

            retValue = true;
        } else if (id == NAV_FAVORITES) {

            retValue = loadFavoriteSubListing();
        } else if (id == NAV_SHARE) {
            startActivity(ShareUtils.getShareIntent("Hey! Checkout this cool app https://play.google.com/store/apps/details?id=com.melravia.status.quotes"));
            retValue = false;
            hideProgressBar();
            GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.SHARE_APP, null);

        } else if (id == NAV_RATE) {
            mInterstitialAd.show();

            AppRater.showRateDialog(this);
            retValue = false;
            hideProgressBar();
        } else {
            retValue = true;
        }

        // Every call ends here, whichever branch ran, and shows the interstitial when one is
        // loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        return retValue;


    }

    /**
     * Defers initLoader by 350 ms on mHandler. With an id the LoaderManager already knows,
     * initLoader reuses that loader, so returning to a section redelivers its last result instead
     * of creating a new loader.
     */
    private void initiateLoader(final int loaderId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportLoaderManager().initLoader(loaderId, null, MainActivity.this);
            }
        }, 350);
    }

    /**
     * Builds the favorites view from four fixed pages rather than from a loader result; always
     * returns true.
     */
    private boolean loadFavoriteSubListing() {
        // A section load still waiting to start would replace these tabs with its own.
        mHandler.removeCallbacksAndMessages(null);
        ((ViewPagerAdapter) viewPager.getAdapter()).setData(null);

        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.FAVORITE_LISTING, null);
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            // The four favorite tabs always use scrollable mode, unlike the size rule in
            // setViewPagerData.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        viewPagerAdapter.loadFavoriteItems();

        viewPager.setCurrentItem(0);
        // The progress bar is hidden once the tabs are laid out: at once if they already are,
        // otherwise on the next layout pass through a listener that removes itself after its first
        // call.
        if (ViewCompat.isLaidOut(tabLayout)) {
            setViewPagerListener();
        } else {
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setViewPagerListener();
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }

        return true;
    }

    /**
     * Only hides the progress bar; called once the tab layout has been laid out after new pages
     * were set.
     */
    private void setViewPagerListener() {
        hideProgressBar();
    }

    @Override
    public Loader<List<QuotesSubDivision>> onCreateLoader(int id, Bundle args) {
        // The loader id is the NAV constant passed to initLoader, so the loader knows which
        // section to read.
        return new QuoteSubDivisionLoader(this, id);
    }

    /**
     * Brought to the front on each call so it stays drawn over the pager and the container while a
     * section loads.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    @Override
    public void onLoadFinished(Loader<List<QuotesSubDivision>> loader, List<QuotesSubDivision> data) {
        Log.i(TAG, "+++ onLoadFinished() called! +++");
        setViewPagerData(data);
    }

    /**
     * Clears the tabs and hands the result to the adapter. Only a non-empty list selects the first
     * page, hides the progress bar after layout and picks the tab mode; with null the adapter
     * keeps its old pages, and with null or an empty list the progress bar stays visible.
     */
    private void setViewPagerData(List<QuotesSubDivision> data) {

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }

        viewPagerAdapter.setData(data);
        if (data != null && !data.isEmpty()) {
            viewPager.setCurrentItem(0);

            if (ViewCompat.isLaidOut(tabLayout)) {
                setViewPagerListener();
            } else {
                tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        setViewPagerListener();
                        tabLayout.removeOnLayoutChangeListener(this);
                    }
                });
            }

            // More than three subdivisions scroll, otherwise the tabs share the width: 4 gives
            // scrollable, 3 gives fixed.
            if (tabLayout != null && data.size() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }


        }
    }

    @Override
    public void onLoaderReset(Loader<List<QuotesSubDivision>> loader) {
        Log.i(TAG, "+++ onLoadReset() called! +++");
        ((ViewPagerAdapter) viewPager.getAdapter()).setData(null);
    }

    @Override
    public boolean onNavigationMenuSelected(int position, NavigationMenu.NavigationMenuItem navigationMenuItem) {
        // The menu position is ignored; the item's NAV id decides the target.
        return navigateTo(navigationMenuItem);
    }

    private boolean navigateTo(NavigationMenu.NavigationMenuItem navigationMenuItem) {
        return navigateTo(navigationMenuItem.getId());
    }


    /**
     * Pager adapter whose fragments are built eagerly into mFragmentList, with titleList holding
     * the tab title at the same index; setData and loadFavoriteItems refill both lists together.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private List<QuotesSubDivision> quotesSubDivisionList;
        private List<String> titleList = new ArrayList<>();

        /**
         * Used only to read the favorite tab titles.
         */
        private Context context;

        public ViewPagerAdapter(Context context, FragmentManager manager) {
            super(manager);
            this.context = context;
        }


        /**
         * A null list only clears the stored reference; the existing pages stay. An empty list
         * clears the pages.
         */
        public void setData(List<QuotesSubDivision> quotesSubDivisionList) {
            this.quotesSubDivisionList = quotesSubDivisionList;
            if (quotesSubDivisionList != null) {
                titleList.clear();
                mFragmentList.clear();
                // One SubDivisionListingFragment per subdivision, in list order, given the
                // subdivision and its category list as arguments; the subdivision's label becomes
                // the tab title.
                for (QuotesSubDivision quotesSubDivision : this.quotesSubDivisionList) {

                    SubDivisionListingFragment quotesCategoryListingFragment = new SubDivisionListingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(SubDivisionListingFragment.KEY_SUB_DIVISION, quotesSubDivision);
                    bundle.putParcelableArrayList(SubDivisionListingFragment.KEY_QUOTE_CATEGORY_LIST, quotesSubDivision.getCategories());
                    quotesCategoryListingFragment.setArguments(bundle);
                    mFragmentList.add(quotesCategoryListingFragment);
                    titleList.add(quotesSubDivision.getSubdivisionLabel());
                }

                // Together with getItemPosition returning POSITION_NONE, this makes the pager drop
                // its old pages and ask getItem again.
                notifyDataSetChanged();
            }
        }

        /**
         * Four favorite pages whose db ids 0 to 3 line up with the same-titled sections NAV_STATUS
         * to NAV_SHAYARI_QUOTES; the stored subdivision list is not touched.
         */
        private void loadFavoriteItems() {
            titleList.clear();
            mFragmentList.clear();
            addFavoriteFragmentForDB(0, context.getString(R.string.nav_status));
            addFavoriteFragmentForDB(1, context.getString(R.string.nav_jokes));
            addFavoriteFragmentForDB(2, context.getString(R.string.nav_love_quotes));
            addFavoriteFragmentForDB(3, context.getString(R.string.nav_shayari_quotes));

            notifyDataSetChanged();

        }

        private void addFavoriteFragmentForDB(int dbid, String title) {
            FavoriteListingFragment favoriteListingFragment = new FavoriteListingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FavoriteListingFragment.KEY_FAVOURITE_LIST_DB_ID, dbid);
            favoriteListingFragment.setArguments(bundle);
            mFragmentList.add(favoriteListingFragment);
            titleList.add(title);
        }

        /**
         * Returns whatever setData last stored, which is null after favorites or a loader reset.
         */
        public List<QuotesSubDivision> getData() {
            return quotesSubDivisionList;
        }

        // Forces all pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list give null rather than throwing.
            Fragment fragment = null;
            if (position >= 0 && !mFragmentList.isEmpty() && position < mFragmentList.size()) {
                fragment = mFragmentList.get(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads titleList directly, relying on it having the same size as mFragmentList.
            return titleList.get(position);
        }
    }

}
