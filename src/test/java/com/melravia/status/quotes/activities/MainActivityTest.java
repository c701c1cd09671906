package com.melravia.status.quotes.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.melravia.status.quotes.AppTestSupport;
import com.melravia.status.quotes.R;
import com.melravia.status.quotes.StatusQuotesApplication;
import com.melravia.status.quotes.module.application.ApplicationModule;
import com.melravia.status.quotes.views.NavigationMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void launcherIntentOpensTheStatusSection() throws Exception {
        assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
        final MainActivity activity = startMain(launcherIntent());
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() > 0;
            }
        });

        assertTrue(RuntimeEnvironment.getApplication() instanceof StatusQuotesApplication);
        assertEquals(RuntimeEnvironment.getApplication(), ApplicationModule.applicationContext());
        assertTrue(ShadowLog.getLogsForTag("OneSignal").get(0).msg.contains("QuotesNotificationOpenedHandler"));
        assertEquals(7, ((NavigationMenu) activity.findViewById(R.id.nav_view)).getChildCount());
        assertEquals(9, tabs.getTabCount());
        assertEquals("Bangla", tabs.getTabAt(0).getText());
        ListView categories = pageList(activity, 0);
        assertEquals(2, categories.getCount());
        assertEquals("Bhalobasha", categories.getItemAtPosition(0).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressMain).getVisibility());
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        System.out.println("Started " + activity.getTitle() + ": " + tabs.getTabCount() + " tabs, "
                + tabs.getTabAt(0).getText() + " lists " + categories.getItemAtPosition(0) + ", " + categories.getItemAtPosition(1));
    }
}
