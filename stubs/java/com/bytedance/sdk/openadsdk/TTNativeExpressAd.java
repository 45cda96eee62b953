/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and which is an
 * ad service: a banner. render() answers with a plain view of the slot's express
 * size, in dp.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Makes a banner that renders locally from the slot's express size, with no download or dislike
 * handling.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        float width = mSlot.getExpressViewAcceptedWidth();
        float height = mSlot.getExpressViewAcceptedHeight();
        float density = mContext.getResources().getDisplayMetrics().density;
        View view = new View(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension((int) (width * density), (int) (height * density));
            }
        };
        // Always reports success on the main looper, whereas the SDK's render can call
        // onRenderFail instead.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onRenderSuccess(view, width, height));
    }
}
