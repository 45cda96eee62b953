/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and which is an
 * ad service: a splash ad, a plain view. Once its listener is set it is shown, and
 * when its countdown runs out it is over.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    public static final long COUNTDOWN_MS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View mSplashView;

    TTSplashAd(Context context) {
        mSplashView = new View(context);
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(mSplashView, TTAdConstant.INTERACTION_TYPE_BROWSER));
        // The countdown always runs out here; onAdSkip and onAdClicked never come.
        handler.postDelayed(listener::onAdTimeOver, COUNTDOWN_MS);
    }
}
