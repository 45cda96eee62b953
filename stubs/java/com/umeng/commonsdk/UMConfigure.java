/*
 * Stand-in for the Umeng common SDK's set-up. There is no analytics service here: init keeps the
 * app key and channel it is given and logs them.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "init " + appkey + " channel " + channel + " device type " + deviceType);
    }
}
