package com.game.SuperMii;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the Umeng analytics SDK with the manifest's UMENG_APPKEY and the app's channel.
 */
public class UmengManager {
    public static void init(SuperMii act) {
        // A missing UMENG_APPKEY arrives as the empty string. The last argument, the push secret,
        // is null.
        UMConfigure.init(act, UtilityHelper.getMetaData("UMENG_APPKEY"), UtilityHelper.GetChannelId(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
