/*
 * Drives BDAdManager's ads through UtilityHelper's showThirdAd, preloadThirdAd and hideThirdAd: id
 * 1 is a banner, 3 a rewarded video, 4 a splash, 5, 6 and 8 full-screen videos, and 7 does
 * nothing. Time is advanced on the paused main looper by the ad classes' VIDEO_MS or COUNTDOWN_MS
 * so a video or countdown runs to its end. What reached the game is read from
 * ShadowUtilityHelper's recorded calls, and the views the manager shows are read from the overlay
 * it adds last to the content view.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.game.cpp.ShadowUtilityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The ads, as the game drives them through UtilityHelper. */
@RunWith(RobolectricTestRunner.class)
public class BDAdManagerTest {
    private SuperMii activity;

    @Before
    public void startGame() throws Exception {
        // BDAdManager is a process-wide singleton: each test starts from a new one.
        Field instance = BDAdManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Setting the static field with a null receiver clears it, so the first UtilityHelper ad
        // call in the test builds a fresh manager.
        instance.set(null, null);
        ShadowUtilityHelper.reset();
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
    }

    private static void play(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; 0 runs only
        // the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The overlay that BDAdManager adds last to the content view. */
    private RelativeLayout adLayout() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerShowsAtBottomAndHideDropsIt() {
        UtilityHelper.showThirdAd(1);
        // Runs the posted load and render so the banner view is attached before the layout is
        // inspected.
        play(0);
        assertEquals(1, adLayout().getChildCount());
        View banner = adLayout().getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        UtilityHelper.hideThirdAd(1);
        // Hiding takes effect at once, with no looper time needed: the banner is gone from the
        // overlay.
        assertEquals(0, adLayout().getChildCount());

        UtilityHelper.showThirdAd(1);
        play(0);
        assertEquals(1, adLayout().getChildCount());
        // Showing again after a hide attaches a new banner view rather than the one that was
        // hidden.
        assertNotSame(banner, adLayout().getChildAt(0));
    }

    @Test
    public void bannerHiddenBeforeRenderIsNotAdded() {
        UtilityHelper.showThirdAd(1);
        // Runs exactly one posted task, the load's answer, so the hide below lands after the load
        // but before render has finished.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the load answers and render() is asked
        UtilityHelper.hideThirdAd(1);
        play(0);
        assertEquals(0, adLayout().getChildCount());
    }

    @Test
    public void fullScreenPreloadCachesThenShowShowsItAndTheNextShowLoadsAgain() {
        // The same preload, show and reload sequence is checked for each full-screen id.
        for (int adId : new int[]{5, 6, 8}) {
            ShadowUtilityHelper.reset();
            UtilityHelper.preloadThirdAd(adId);
            play(TTFullScreenVideoAd.VIDEO_MS);
            // A preload alone only reports that the ad was received; nothing is shown.
            assertEquals(Arrays.asList("nativeThirdAdReceived(" + adId + ")"), ShadowUtilityHelper.calls());

            UtilityHelper.showThirdAd(adId);
            play(TTFullScreenVideoAd.VIDEO_MS);
            // The show uses the cached ad: the recorded list grows by show and close after the
            // received call left by the preload.
            List<String> shown = Arrays.asList("nativeThirdAdReceived(" + adId + ")",
                    "nativeThirdAdShow(" + adId + ")", "nativeThirdAdClose(" + adId + ")");
            assertEquals(shown, ShadowUtilityHelper.calls());

            // After the reset, showing again must load anew, so received is reported again before
            // show and close and the list matches the first one.
            ShadowUtilityHelper.reset();
            UtilityHelper.showThirdAd(adId);
            play(TTFullScreenVideoAd.VIDEO_MS);
            assertEquals(shown, ShadowUtilityHelper.calls());
        }
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        UtilityHelper.showThirdAd(3);
        play(TTRewardVideoAd.VIDEO_MS);
        // The reward call carries an empty second argument.
        assertEquals(Arrays.asList("nativeThirdAdReceived(3)", "nativeThirdAdShow(3)",
                "nativeThirdAdReward(3, )", "nativeThirdAdClose(3)"), ShadowUtilityHelper.calls());
    }

    @Test
    public void splashTilesTheScreenWithTheLogoUntilItsCountdownEnds() {
        UtilityHelper.preloadThirdAd(4);
        // A preloaded splash waited out for a full countdown neither appears nor tells the game
        // anything.
        play(TTSplashAd.COUNTDOWN_MS);
        assertEquals(0, adLayout().getChildCount());
        assertTrue(ShadowUtilityHelper.calls().isEmpty());

        UtilityHelper.showThirdAd(4);
        play(0);
        assertEquals(2, adLayout().getChildCount());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        View splash = adLayout().getChildAt(0);
        ImageView logo = (ImageView) adLayout().getChildAt(1);
        assertEquals(dm.widthPixels, splash.getLayoutParams().width);
        // The logo is 288 pixels high per 1080 of screen width, so a 1080-wide screen gives 288;
        // the splash takes the rest of the screen height.
        assertEquals(288 * dm.widthPixels / 1080, logo.getLayoutParams().height);
        assertEquals(dm.heightPixels, splash.getLayoutParams().height + logo.getLayoutParams().height);
        assertEquals(Arrays.asList("nativeThirdAdShow(4)"), ShadowUtilityHelper.calls());

        // When the countdown ends, both the splash and the logo are removed and the close is
        // reported.
        play(TTSplashAd.COUNTDOWN_MS);
        assertEquals(0, adLayout().getChildCount());
        assertEquals(Arrays.asList("nativeThirdAdShow(4)", "nativeThirdAdClose(4)"), ShadowUtilityHelper.calls());
    }

    @Test
    public void adSevenIsIgnored() {
        UtilityHelper.preloadThirdAd(7);
        UtilityHelper.showThirdAd(7);
        UtilityHelper.hideThirdAd(7);
        play(TTFullScreenVideoAd.VIDEO_MS);
        assertTrue(ShadowUtilityHelper.calls().isEmpty());
    }

    @Test
    public void withoutNetworkSplashClosesAndRetriesStopAtFifty() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        UtilityHelper.showThirdAd(4);
        UtilityHelper.showThirdAd(1);
        UtilityHelper.showThirdAd(3);
        UtilityHelper.showThirdAd(5);
        // The wait spans 50 periods of 4500 ms; of the four ads only the splash reports anything,
        // a close.
        play(50 * 4500);
        assertEquals(Arrays.asList("nativeThirdAdClose(4)"), ShadowUtilityHelper.calls());
        // No task is left scheduled on the main looper, so the retries have stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
