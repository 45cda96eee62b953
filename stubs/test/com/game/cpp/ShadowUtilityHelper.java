/*
 * Stand-in for the game's C++ side, whose native library is not here. Registered in
 * robolectric.properties, this Robolectric shadow implements UtilityHelper's native methods: each
 * call is logged and recorded in order, with its arguments (byte arrays as UTF-8 text), where a
 * test can read it. The screen scale is 1.0 unless a test sets another. Tests reset it first.
 */
package com.game.cpp;

import android.util.Log;

import com.game.SuperMii.UtilityHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@Implements(UtilityHelper.class)
public class ShadowUtilityHelper {
    private static final List<String> sCalls = new ArrayList<>();
    private static float sScreenScale = 1.0f;

    /** The calls received so far, as "name(arg, arg)". */
    public static synchronized List<String> calls() {
        return new ArrayList<>(sCalls);
    }

    public static void setScreenScale(float scale) {
        sScreenScale = scale;
    }

    public static synchronized void reset() {
        sCalls.clear();
        sScreenScale = 1.0f;
    }

    private static synchronized void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : args[i];
            call.append(i == 0 ? "" : ", ").append(arg);
        }
        sCalls.add(call.append(')').toString());
        Log.i("GameNative", call.toString());
    }

    @Implementation
    protected static float nativeGetScreenScale() {
        record("nativeGetScreenScale");
        return sScreenScale;
    }

    @Implementation
    protected static void nativeThirdLoginResult(int type, byte[] data) {
        record("nativeThirdLoginResult", type, data);
    }

    @Implementation
    protected static void nativeShareResult(int type, byte[] data) {
        record("nativeShareResult", type, data);
    }

    @Implementation
    protected static void nativeSetGooglePayResult(String result, String productID, String orderID, String receiptJson) {
        record("nativeSetGooglePayResult", result, productID, orderID, receiptJson);
    }

    @Implementation
    protected static void nativeOnTextViewChange(byte[] text, boolean isEnd) {
        record("nativeOnTextViewChange", text, isEnd);
    }

    @Implementation
    protected static void nativeGetPhotoResult(byte[] bytes) {
        record("nativeGetPhotoResult", bytes);
    }

    @Implementation
    protected static void nativeThirdAdShow(int adId) {
        record("nativeThirdAdShow", adId);
    }

    @Implementation
    protected static void nativeThirdAdReceived(int adId) {
        record("nativeThirdAdReceived", adId);
    }

    @Implementation
    protected static void nativeThirdAdClose(int adId) {
        record("nativeThirdAdClose", adId);
    }

    @Implementation
    protected static void nativeThirdAdReward(int adId, String result) {
        record("nativeThirdAdReward", adId, result);
    }

    @Implementation
    protected static void nativePollfishUserNotEligible() {
        record("nativePollfishUserNotEligible");
    }
}
