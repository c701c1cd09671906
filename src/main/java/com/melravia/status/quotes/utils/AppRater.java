/*
 * Decides when to ask the user to rate the app and builds that prompt as a dialog in code.
 * app_launched keeps a launch counter, a first-launch time and an opt-out flag in one private
 * preferences file, and once both thresholds are passed it hands its editor to showRateDialog. The
 * dialog's buttons open the store page, only dismiss, or store the opt-out through that same
 * editor, which ends all later prompts. Each time the dialog is shown, a rate-app screen view goes
 * to analytics.
 */
package com.melravia.status.quotes.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravia.status.quotes.R;
import com.melravia.status.quotes.manager.analytics.GoogleAnalyticsManager;
import com.melravia.status.quotes.module.analytics.GoogleAnalyticsModule;

public class AppRater
{
    private final static String APP_TITLE = "Whatsapp Status+";
    private final static String APP_NAME = "com.melravia.status.quotes";


    /**
     * The prompt needs at least this many days since the first recorded launch and, with the next
     * constant, at least this many launches; both must hold.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    /**
     * Call once per launch. Nothing is counted once the user has opted out. After three launches
     * and three days the dialog appears on every later launch, because Remind me later resets
     * neither the counter nor the date.
     */
    public static void app_launched(Context mContext)
    {
        SharedPreferences prefs = getAppRatingPrefs(mContext);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is stored yet, so the current time is recorded once and kept
        // from then on.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT)
        {
            // Three days is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int; with a first
            // launch at time T, the dialog shows on launches at or after T + 259,200,000.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
            {
                // Dialog.show returns at once, so the apply below saves the counters before any
                // button is pressed; No, thanks later commits its flag through this same editor.
                showRateDialog(mContext, editor);
            }
        }

        editor.apply();

    }

    /**
     * All counters and the opt-out flag live in the private file named apprater, which both entry
     * points share.
     */
    private static SharedPreferences getAppRatingPrefs(Context context) {
        return context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * Shows the prompt on demand without checking the thresholds or the opt-out flag; the editor
     * it creates still lets No, thanks record the opt-out.
     */
    public static void showRateDialog(final Context mContext) {
        SharedPreferences prefs = getAppRatingPrefs(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        showRateDialog(mContext, editor);
        editor.apply();
    }

    /**
     * Builds the view tree in code: a vertical, centred LinearLayout with a title, a message and
     * three buttons. editor may be null, in which case No, thanks only dismisses.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);

        // All spacing is derived from this one dimension; for example, 16 px gives row padding of
        // 8, 4, 8 and 16 px.
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(margin/2, margin/4, margin/2, margin);
        ll.setGravity(Gravity.CENTER);

        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("Rate " + APP_TITLE);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);

        setButtonLayoutParams(tvTitle, margin/4);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        ll.addView(tvTitle);

        TextView tv = new TextView(mContext);
        tv.setText("       If you enjoy using \n" + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        setButtonLayoutParams(tv, margin);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ll.addView(tv);

        Button rateButton = new Button(mContext);
        rateButton.setText("Rate " + APP_TITLE);
        setButtonDrawable(rateButton);
        setButtonLayoutParams(rateButton,margin);
        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Opens the store listing for the package named in APP_NAME through a plain
                // ACTION_VIEW intent, then closes the dialog.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_NAME)));
                dialog.dismiss();
            }
        });
        ll.addView(rateButton);

        Button remindLaterButton = new Button(mContext);
        remindLaterButton.setText("Remind me later");
        setButtonDrawable(remindLaterButton);
        setButtonLayoutParams(remindLaterButton, margin);
        remindLaterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        ll.addView(remindLaterButton);

        Button noThanksButton = new Button(mContext);
        noThanksButton.setText("No, thanks");
        setButtonDrawable(noThanksButton);
        setButtonLayoutParams(noThanksButton, margin);
        noThanksButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Writes the flag that app_launched checks first; commit writes synchronously, so
                // the opt-out is stored before the dialog closes.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(noThanksButton);

        dialog.setContentView(ll);
        dialog.show();

        // Sent on every display, whichever entry point showed the dialog.
        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.RATE_APP,null);
    }

    private static Drawable getButtonDrawable(Context mContext){
        return ContextCompat.getDrawable(mContext, R.drawable.gen_button_selector);

    }

    private static void setButtonDrawable(Button button) {
        Drawable drawable = getButtonDrawable(button.getContext());

        // setBackground exists only from API 16 (JELLY_BEAN); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(drawable);
        } else {
            button.setBackgroundDrawable(drawable);
        }
        button.setTextColor(ContextCompat.getColorStateList(button.getContext(), R.color.button_text_color));
    }

    /**
     * Makes the view fill the parent's width at its natural height, with centred text; the margin
     * is half of padding on the sides and the full value above and below, so 16 gives 8, 16, 8,
     * 16.
     */
    public static void setButtonLayoutParams(TextView button, int padding) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setGravity(Gravity.CENTER);
        params.setMargins(padding/2, padding, padding/2, padding);
        button.setLayoutParams(params);
    }
}
