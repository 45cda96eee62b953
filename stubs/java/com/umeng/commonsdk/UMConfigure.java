/*
 * Stand-in for the Umeng common SDK's set-up. There is no analytics service here: init logs the
 * app key and channel it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Logs only; pushSecret goes unused.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appkey + " channel " + channel + " device type " + deviceType);
    }
}
