/*
 * An AsyncTaskLoader that reads once: when its screen starts again, the LoaderManager still holds
 * the result, so nothing is read again and a screen that has moved on (from a section to the
 * favourites, say) is not set back.
 */
package com.melravia.status.quotes.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

abstract class OneShotLoader<D> extends AsyncTaskLoader<D> {

    private boolean started;

    OneShotLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (!started) {
            started = true;
            forceLoad();
        }
    }
}
