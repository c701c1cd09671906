/*
 * The intents that send a text elsewhere, and the clipboard copy.
 */
package com.melravia.status.quotes.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private static Intent getSendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * A chooser over every app that takes plain text.
     */
    public static Intent getShareIntent(String text) {
        return Intent.createChooser(getSendIntent(text), "Share via");
    }

    /**
     * The messaging app, with the text as the message body.
     */
    public static Intent getSmsShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }

    public static Intent getWhatsappShareIntent(String text) {
        Intent intent = getSendIntent(text);
        intent.setPackage(WHATSAPP_PACKAGE);
        return intent;
    }

    public static void copyMessageToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
    }
}
