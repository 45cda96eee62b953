/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and which is an
 * ad service: a full-screen video ad. Its show plays a video of VIDEO_MS to its end.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    public static final long VIDEO_MS = 15000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Opens no activity here, unlike the SDK; shows always complete.
        handler.post(mListener::onAdShow);
        handler.postDelayed(() -> {
            mListener.onVideoComplete();
            mListener.onAdClose();
        }, VIDEO_MS);
    }
}
