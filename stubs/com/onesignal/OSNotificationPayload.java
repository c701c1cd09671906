/*
 * Stand-in for the OneSignal push SDK 3.x (not served here): what a notification carries.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
