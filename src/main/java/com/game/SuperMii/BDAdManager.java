/*
 * Drives the game's banner, splash, rewarded video and three full-screen video ads through the ad
 * SDK, keyed by an integer ad index shared with native code. The game calls showAd, preloadAd or
 * hideAd with an index, and each one sets a per-index must-show flag. loadAd then moves to the UI
 * thread, where a placement either starts an SDK request or uses an ad already loaded. SDK
 * callbacks store the loaded ad, report received, shown, closed and reward events back through
 * UtilityHelper, and display the ad at once if its flag is still set. Banner and splash views go
 * into one full-screen overlay built by init, which must run before anything else.
 */
package com.game.SuperMii;

import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class BDAdManager {
    /**
     * Activity set by init and null until then; it supplies the SDK context, the UI thread,
     * resources and the parent for showing ads.
     */
    private SuperMii mActInstance = null;
    private static BDAdManager sInstance = null;
    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * every later call.
     */
    static BDAdManager getInstance() {
        if (null == sInstance) {
            sInstance = new BDAdManager();
        }
        return sInstance;
    }

    /**
     * Timeout in milliseconds passed only to the splash load request; the other loads pass no
     * timeout.
     */
    private static final int AD_TIME_OUT = 2000;

    /**
     * Loaded full-screen ads for indices 5, 6 and 8. Each stays null until its load succeeds and
     * is set back to null once the ad is shown, so the next loadAd for that index starts a fresh
     * request.
     */
    private TTFullScreenVideoAd mInterstitialSavePicAd = null;
    private TTFullScreenVideoAd mInterstitialPostTopicAd = null;
    private TTFullScreenVideoAd mInterstitialReviewAd = null;
    /**
     * Current banner. Null means the next loadAd(1) creates one; it is cleared by hideAd(1) and by
     * the dislike callback.
     */
    private TTNativeExpressAd mAdBanner;
    /**
     * Last splash ad delivered; it is stored even when it is not displayed.
     */
    private TTSplashAd mLaunchAd;
    /**
     * Rewarded ads per slot, parallel to mRewardAdSlotIds: entry i holds the loaded ad for slot id
     * i, or null when that slot is unloaded or was already shown.
     */
    private TTRewardVideoAd[] mRewardedAds = new TTRewardVideoAd[1];
    private final String[] mRewardAdSlotIds = new String[]{
            "945395074"
    };
    private RelativeLayout mAdLayout = null;
    /**
     * Must-show flag per ad index, so valid indices are 0 to 8; any other index throws
     * ArrayIndexOutOfBoundsException in showAd, hideAd and preloadAd. True means display as soon
     * as the ad loads; false means load and keep it.
     */
    private boolean[] mAdMustShow = new boolean[9];
    /**
     * Retry counter shared by banner, full-screen and rewarded load failures and never reset, so
     * once 50 retries have happened in total, no placement retries again.
     */
    private int mAdAutoCount = 0;
    /**
     * Splash height in pixels: the screen height minus a bottom strip scaled from the screen
     * width, which is kept for the logo.
     */
    private int mLaunchAdHeight;
    private boolean mIsLogable = false;

    /**
     * Writes at error level, and only when init was called with debug true.
     */
    private void log(String text) {
        if (mIsLogable) {
            Log.e("BDAdManager", text);
        }
    }

    /**
     * Also sets logging from the debug flag. mLaunchAdHeight is computed once here from the
     * display metrics of that moment.
     */
    void init(SuperMii instance, boolean debug) {
        mActInstance = instance;
        mIsLogable = debug;
        TTAdSdk.init(instance, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")//广告系统申请到的appid
                .useTextureView(true)
                .appName(UtilityHelper.getResourcesString("app_name"))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(debug)
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .build());

        mAdLayout = new RelativeLayout(instance);
        // The overlay fills the whole content area above the game view and has no background, so
        // it stays transparent until an ad view or colour is added.
        instance.addContentView(mAdLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();
        // The strip is 288 px per 1080 px of width. On a 1080x1920 screen the splash gets 1920 -
        // 288 = 1632 px; on 720x1280 the strip is 288*720/1080 = 192, leaving 1088 px. The
        // multiply runs before the integer divide, so narrow screens are truncated rather than
        // zeroed.
        mLaunchAdHeight = dm.heightPixels - 288 * dm.widthPixels / 1080;
    }

    /**
     * The flag is set before loading, so a load that finishes later shows the ad immediately,
     * while an ad already loaded is shown by loadAd directly.
     */
    public void showAd(final int adIdx) {
        // Only the rewarded (3) and splash (4) paths ask the SDK to request any permissions it
        // needs.
        if (adIdx == 3 || adIdx == 4) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(mActInstance);
        }

        mAdMustShow[adIdx] = true;
        loadAd(adIdx);
    }

    /**
     * Dispatches by index onto the UI thread; indices other than 1, 3, 4, 5, 6 and 8 do nothing.
     * For the banner and full-screen placements, a null field starts a request whose callback
     * shows the ad if the flag is still set; a loaded ad is shown here only when the flag is set.
     */
    private void loadAd(final int adIdx) {
        if (1 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An existing banner is rendered again, and its render-success callback adds
                    // the view to the overlay.
                    if (null == mAdBanner) {
                        createBannerAd("945394172");
                    } else if (mAdMustShow[adIdx]) {
                        mAdBanner.render();
                    }
                }
            });
        } else if (3 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Walks the slots in order. Each empty slot starts a load and the loop goes
                    // on; the first loaded slot is shown (flag set) or reported to native code as
                    // ready (preload), and then the loop stops. With the single slot declared, a
                    // call either loads or uses that one ad.
                    for (int i = 0; i < mRewardedAds.length; i++) {
                        TTRewardVideoAd rewardedAd = mRewardedAds[i];
                        if (rewardedAd == null) {
                            createRewardedVideoAd(mRewardAdSlotIds[i], i);
                        } else {
                            if (mAdMustShow[adIdx]) {
                                log("\u6fc0\u52b1\u5e7f\u544a\u9884\u52a0\u8f7d\u597d\uff0c\u76f4\u63a5\u663e\u793a\uff1a" + i);
                                rewardedAd.showRewardVideoAd(mActInstance);
                            } else {
                                // Preloading an ad that is already loaded reports it as received
                                // again, so native code learns it can be shown.
                                UtilityHelper.nativeThirdAdReceived(adIdx);
                                log("\u6fc0\u52b1\u5e7f\u544a\u9884\u52a0\u8f7d\u597d\uff0c\u901a\u77e5C++\uff1a" + i);
                            }
                            break;
                        }
                    }
                }
            });
        } else if (5 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Indices 5, 6 and 8 follow the same load-or-show pattern, each with its own
                    // slot id and field.
                    if (null == mInterstitialSavePicAd) {
                        createFullScreenVideoAd("945395083", adIdx);
                    } else if (mAdMustShow[adIdx]) {
                        mInterstitialSavePicAd.showFullScreenVideoAd(mActInstance);
                    }
                }
            });
        } else if (6 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mInterstitialPostTopicAd) {
                        createFullScreenVideoAd("945395081", adIdx);
                    } else if (mAdMustShow[adIdx]) {
                        mInterstitialPostTopicAd.showFullScreenVideoAd(mActInstance);
                    }
                }
            });
        } else if (8 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mInterstitialReviewAd) {
                        createFullScreenVideoAd("945458404", adIdx);
                    } else if (mAdMustShow[adIdx]) {
                        mInterstitialReviewAd.showFullScreenVideoAd(mActInstance);
                    }
                }
            });
        } else if (4 == adIdx) {
            mActInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Splash always starts a new request, even for a preload; whether it is
                    // displayed is decided by flag 4 when the ad arrives.
                    createSplashAd("887364601");
                }
            });
        }
    }

    /**
     * The adIdx here picks a request shape, not a placement: callers pass 1 for the banner, 3 for
     * splash, 7 for rewarded and 8 for every full-screen placement. Any other value gets only the
     * slot id, deep-link support and a count of one.
     */
    private AdSlot createAdSlot(String slotId, int adIdx) {
        // 像素和尺寸的转换
        DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1);

        if (1 == adIdx) {
            // Passes the value 1, since this branch is reached only when adIdx is 1.
            builder.setNativeAdType(adIdx);//非必选，用于配置Feed类广告的返回类型。广告位为feed流广告时，必传，用于配置Feed类广告的返回类型。
            builder.setImageAcceptedSize(640, 100);
            //banner
            builder.setExpressViewAcceptedSize(640, 100); //期望个性化模板广告view的size,单位dp
        } else if (3 == adIdx) {
            // Splash image size is the full screen width by mLaunchAdHeight; onSplashAdLoad reads
            // these values back to size the splash view.
            builder.setImageAcceptedSize(dm.widthPixels, mLaunchAdHeight);
            builder.setOrientation(TTAdConstant.VERTICAL);
            builder.setUserID(UtilityHelper.GetMac());
        } else if (7 == adIdx) {
            builder.setOrientation(TTAdConstant.VERTICAL);
            builder.setExpressViewAcceptedSize(500, 500);
            builder.setRewardAmount(1);//奖励的数量
            builder.setRewardName("coin"); //奖励的名称
            builder.setUserID(UtilityHelper.GetMac());
        } else if (8 == adIdx) {
            builder.setExpressViewAcceptedSize(500, 500);
            builder.setUserID(UtilityHelper.GetMac());
            builder.setIsAutoPlay(true);
        }

        return builder.build();
    }

    /**
     * Clearing the flag stops an ad that is still loading from being shown when it arrives. Only
     * the banner is taken off screen; for other indices an ad already showing is left alone.
     */
    public void hideAd(final int adIdx) {
        mAdMustShow[adIdx] = false;
        log("hideGoogleAd:" + adIdx);
        if (1 == adIdx) {
            if (null != mAdBanner) {
                mActInstance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes every overlay child, not just the banner, and drops the banner
                        // so the next showAd(1) requests a new one. It runs on the UI thread
                        // because it changes views.
                        mAdLayout.removeAllViews();
                        mAdBanner = null;
                    }
                });
            }
        }
    }

    /**
     * Loads with the flag cleared, so the ad is fetched and kept but not shown; a later showAd
     * with the same index displays the stored ad.
     */
    public void preloadAd(final int adIdx) {
        log("preloadAd:" + adIdx);
        mAdMustShow[adIdx] = false;
        loadAd(adIdx);
    }

    /**
     * Requests a splash ad of the index-3 shape and gives up after AD_TIME_OUT ms. Error and
     * timeout both report close for index 4, so native code is never left waiting.
     */
    private void createSplashAd(final String adSlotId) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActInstance);
        final AdSlot adSlot = createAdSlot(adSlotId, 3);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int i, String s) {
                log("splash ad load error:" + s);
                UtilityHelper.nativeThirdAdClose(4);
            }

            @Override
            @MainThread
            public void onTimeout() {
                log("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
                UtilityHelper.nativeThirdAdClose(4);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                log("\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                mLaunchAd = ad;
                // With a null ad or flag 4 cleared, nothing is added to the overlay.
                if (ad == null || !mAdMustShow[4]) {
                    return;
                }

                // Clears the overlay, then places the splash view at the top, centred, at screen
                // width by mLaunchAdHeight.
                mAdLayout.removeAllViews();
                DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();
                // 广告
                RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                View splashView = ad.getSplashView();
                splashView.setLayoutParams(adLayoutParams);
                mAdLayout.addView(splashView);
                // 底部logo
                ImageView bg = new ImageView(mActInstance);
                bg.setImageResource(R.drawable.suprmii_launch_logo);
                // The logo fills the height left below the splash: on 1080x1920 that is 1920 -
                // 1632 = 288 px.
                RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels - mLaunchAdHeight);
                bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bg.setLayoutParams(bgLayoutParams);
                mAdLayout.addView(bg);

                // 底部背景
                mAdLayout.setBackgroundColor(Color.WHITE);

                // The white background set above stays until a skip or the end of the countdown.
                // Either one clears the overlay and restores transparency before reporting close
                // for index 4.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        log("\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        log("\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a");
                        UtilityHelper.nativeThirdAdShow(4);
                    }

                    @Override
                    public void onAdSkip() {
                        log("\u5f00\u5c4f\u5e7f\u544a\u8df3\u8fc7");
                        mAdLayout.removeAllViews();
                        mAdLayout.setBackgroundColor(Color.TRANSPARENT);
                        UtilityHelper.nativeThirdAdClose(4);
                    }

                    @Override
                    public void onAdTimeOver() {
                        log("\u5f00\u5c4f\u5e7f\u544a\u5012\u8ba1\u65f6\u7ed3\u675f");
                        mAdLayout.removeAllViews();
                        mAdLayout.setBackgroundColor(Color.TRANSPARENT);
                        UtilityHelper.nativeThirdAdClose(4);
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Requests one banner of the index-1 shape. A successful load is stored and rendered only if
     * flag 1 is set; otherwise loadAd(1) renders it later.
     */
    private void createBannerAd(final String adSlotId)
    {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActInstance);
        final AdSlot adSlot = createAdSlot(adSlotId, 1);
        //加载广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("Banner ad error : " + code + ", " + message);

                // A no-argument Handler binds to the Looper of the thread running this callback,
                // so the retry after 500 ms runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Post-increment compares the old value: counts 0 to 49 pass, which allows
                        // at most 50 retries across all placements.
                        if (mAdAutoCount++ < 50) {
                            createBannerAd(adSlotId);
                        }
                    }
                }, 500);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                log("Banner ad load");

                // A null or empty list leaves mAdBanner null, so the next loadAd(1) requests
                // again.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mAdBanner = ads.get(0);
                // Carousel refresh interval in milliseconds, 30 s.
                mAdBanner.setSlideIntervalTime(30 * 1000);
                mAdBanner.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        log("\u5e7f\u544a\u88ab\u70b9\u51fb");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        log("\u5e7f\u544a\u5c55\u793a");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        log(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        log("onRenderSuccess:" + width + " * " + height);
                        // The flag is checked again when rendering finishes, so a hideAd(1) in the
                        // meantime keeps the view off screen. The view wraps its content and is
                        // pinned to the bottom centre.
                        if (mAdMustShow[1]) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            view.setLayoutParams(params);
                            mAdLayout.addView(view);
                        }
                    }
                });
                //dislike设置
                mAdBanner.setDislikeCallback(mActInstance, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Choosing a dislike reason clears the overlay and the banner, so nothing
                        // is shown until showAd(1) loads a new one.
                        mAdLayout.removeAllViews();
                        mAdBanner = null;
                    }

                    @Override
                    public void onCancel() {
                        log("\u70b9\u51fb\u53d6\u6d88 ");
                    }

                    @Override
                    public void onRefuse() {
                        log("\u70b9\u51fb\u62d2\u7edd");
                    }
                });
                // 下载类广告才需要下载监听
                if (mAdBanner.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                {
                    mAdBanner.setDownloadListener(createTTAppDownloadListener());
                }
                // Without the flag, the banner stays loaded but unrendered until loadAd(1) runs
                // with the flag set.
                if (mAdMustShow[1]) {
                    mAdBanner.render();
                }
            }
        });
    }

    /**
     * Loads one full-screen video for index 5, 6 or 8, using the index-8 request shape for all of
     * them. adType chooses the field, the flag and the index reported to native code.
     */
    private void createFullScreenVideoAd(final String adSlotId, final int adType) {
        //创建全屏视频广告加载器
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActInstance);
        AdSlot adSlot = createAdSlot(adSlotId, 8);
        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                log("FullScreenVideoAd:" + adSlotId + " \u52a0\u8f7d\u5931\u8d25!");

                // Retries after 500 ms under the same shared limit of 50 retries as the banner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdAutoCount++ < 50) {
                            createFullScreenVideoAd(adSlotId, adType);
                        }
                    }
                }, 500);
            }

            @Override
            public void onFullScreenVideoCached() {
                log("FullVideoAd video cached");

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                log("FullVideoAd loaded:" + adSlotId);
                // Reported as received before storing, and whether or not it will be shown; an
                // adType other than 5, 6 or 8 is reported but stored in no field.
                UtilityHelper.nativeThirdAdReceived(adType);
                if (6 == adType) {
                    mInterstitialPostTopicAd = ad;
                } else if (5 == adType) {
                    mInterstitialSavePicAd = ad;
                } else if (8 == adType) {
                    mInterstitialReviewAd = ad;
                }

                //设置广告互动监听回调
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        log("FullVideoAd show");

                        // A shown ad is not reused: the flag is cleared and the stored ad dropped,
                        // so the next loadAd for this index requests a new one.
                        mAdMustShow[adType] = false;
                        if (6 == adType) {
                            mInterstitialPostTopicAd = null;
                        } else if (5 == adType) {
                            mInterstitialSavePicAd = null;
                        } else if (8 == adType) {
                            mInterstitialReviewAd = null;
                        }

                        UtilityHelper.nativeThirdAdShow(adType);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        log("FullVideoAd close");
                        UtilityHelper.nativeThirdAdClose(adType);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        log("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("FullVideoAd skipped");
                    }
                });

                // Shown at once only if a showAd is pending; otherwise the stored ad waits for
                // loadAd.
                if (mAdMustShow[adType]) {
                    ad.showFullScreenVideoAd(mActInstance);
                }
            }
        });
    }

    /**
     * adIdx here is a slot index into mRewardedAds, not a placement index. The request uses the
     * index-7 shape, and every report to native code uses placement index 3.
     */
    private void createRewardedVideoAd(final String adSlotId, final int adIdx) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActInstance);
        final AdSlot adSlot = createAdSlot(adSlotId, 7);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                log("RewardedVideoAd:" + adSlotId + " \u52a0\u8f7d\u5931\u8d25!");

                // The retry delay is random between 500 and 4500 ms; for example, Math.random()
                // returning 0.25 gives 500 + 1000 = 1500 ms. The shared retry limit still applies.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdAutoCount++ < 50) {
                            createRewardedVideoAd(adSlotId, adIdx);
                            log("\u5b9a\u65f6\u91cd\u65b0\u52a0\u8f7d\u6fc0\u52b1\u5e7f\u544a\uff1a" + adIdx);
                        }
                    }
                }, (long)(500 + 4000 * Math.random()));
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更好的体验。
            @Override
            public void onRewardVideoCached() {
                log("rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                log("rewardVideoAd loaded:" + adIdx);
                // Each successful load fills the slot and reports received for index 3, whether or
                // not it will be shown.
                mRewardedAds[adIdx] = ad;
                UtilityHelper.nativeThirdAdReceived(3);

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        log("rewardVideoAd show:" + adIdx);
                        UtilityHelper.nativeThirdAdShow(3);
                        // The slot is emptied and the flag cleared, so the next loadAd(3) requests
                        // a fresh ad.
                        mRewardedAds[adIdx] = null;
                        mAdMustShow[3] = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("rewardVideoAd bar click:" + adIdx);
                    }

                    @Override
                    public void onAdClose() {
                        log("rewardVideoAd close:" + adIdx);
                        UtilityHelper.nativeThirdAdClose(3);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        log("rewardVideoAd complete:" + adIdx);
                    }

                    @Override
                    public void onVideoError() {
                        log("rewardVideoAd error:" + adIdx);
                        // A playback error frees the slot and cancels the pending show, so the
                        // next loadAd(3) requests a new ad; no close is reported from here.
                        mRewardedAds[adIdx] = null;
                        mAdMustShow[3] = false;
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        log("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // Reports the reward for index 3 with an empty string; the verify flag,
                        // amount and name are only logged.
                        UtilityHelper.nativeThirdAdReward(3, "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("rewardVideoAd skip:" + adIdx);
                        UtilityHelper.nativeThirdAdClose(3);
                    }
                });
                ad.setDownloadListener(createTTAppDownloadListener());
                // Shown straight away only when a showAd(3) is pending.
                if (mAdMustShow[3]) {
                    ad.showRewardVideoAd(mActInstance);
                }
            }
        });
    }

    /**
     * Builds a listener that only logs each download state and changes no state of this class.
     */
    private TTAppDownloadListener createTTAppDownloadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("\u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7dApp");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                log("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                log("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                log("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                log("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u56fe\u7247\u6253\u5f00");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                log("\u70b9\u51fb\u5b89\u88c5");
            }
        };
    }
}
