/*
 * Tests UtilityHelper's remaining calls, each made as the game makes it on a started SuperMii: the
 * scaled web view overlay, toasts, saving, sharing, copying and deleting files, network type,
 * store and browser pages, channel and metadata lookups, pay result names, notifications and
 * logging. Calls whose work finishes on a background thread are awaited by polling while the main
 * looper is idled, and calls into the game are read from ShadowUtilityHelper.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.game.cpp.ShadowUtilityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** UtilityHelper's other calls, each as the game makes it on a started SuperMii. */
@RunWith(RobolectricTestRunner.class)
public class UtilityHelperTest {
    private SuperMii activity;
    /**
     * A 4 by 4 PNG written in setup, used as the source file by the copy, save and share tests.
     */
    private File picture;

    @Before
    public void startGame() throws Exception {
        ShadowUtilityHelper.reset();
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
        picture = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the game's background thread has done what is awaited. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about 5 s, idling the main looper each time so posted UI
        // work also runs.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold once the tries run out.
        assertTrue(done.getAsBoolean());
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File saved(String name) {
        // Saved pictures are expected in a SuperMii folder at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), "SuperMii/" + name);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void webViewSitsScaledWithItsCloseButtonAndGoesAway() {
        // A screen scale of 2.0 doubles every coordinate and size the game passes in.
        ShadowUtilityHelper.setScreenScale(2.0f);
        UtilityHelper.displayWebView("https://example.org/", 100, 50, 300, 200, true);
        // A second display with the layout still open keeps the same two children and only loads
        // the new URL.
        UtilityHelper.displayWebView("https://example.org/news", 100, 50, 300, 200, true);
        // Child 0 of the content view is the engine's view; the web view's layout is child 1.
        ViewGroup webLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(2, webLayout.getChildCount());
        WebView webView = (WebView) webLayout.getChildAt(0);
        assertEquals("https://example.org/news", shadowOf(webView).getLastLoadedUrl());
        RelativeLayout.LayoutParams web = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // The game's 100, 50, 300, 200 scaled by 2 give a left margin of 200, a top margin of 100,
        // a width of 600 and a height of 400.
        assertArrayEquals(new int[]{200, 100, 600, 400}, new int[]{web.leftMargin, web.topMargin, web.width, web.height});
        ImageButton close = (ImageButton) webLayout.getChildAt(1);
        RelativeLayout.LayoutParams button = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The close button sits at the web view's right edge minus 57 and 14 above its top: left
        // 200 + 600 - 57 = 743, top 100 - 14 = 86, and 72 square.
        assertArrayEquals(new int[]{200 + 600 - 57, 100 - 14, 72, 72}, new int[]{button.leftMargin, button.topMargin, button.width, button.height});
        assertEquals(View.VISIBLE, close.getVisibility());

        // Clicking close removes both the web view and the button.
        close.performClick();
        assertEquals(0, webLayout.getChildCount());

        // With false the button is still added, but it is invisible and disabled.
        UtilityHelper.displayWebView("https://example.org/", 0, 0, 10, 10, false);
        close = (ImageButton) webLayout.getChildAt(1);
        assertEquals(View.INVISIBLE, close.getVisibility());
        assertFalse(close.isEnabled());
        UtilityHelper.closeWebView();
        assertEquals(0, webLayout.getChildCount());

        // The test calls onReceivedError itself, as a failed load would.
        UtilityHelper.displayWebView("https://nowhere.invalid/", 0, 0, 10, 10, true);
        webView = (WebView) webLayout.getChildAt(0);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://nowhere.invalid/");
        // A load error removes the web view and shows an alert whose message is the error
        // description.
        assertEquals(0, webLayout.getChildCount());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void toastShowsTheTipUnlessItIsEmpty() {
        // An empty tip shows no toast.
        UtilityHelper.ShowToastTip("");
        assertEquals(0, ShadowToast.shownToastCount());
        UtilityHelper.ShowToastTip("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageToPhotoCopiesIntoTheSuperMiiFolderAndScansIt() throws Exception {
        // Without storage permission the save returns false and requests the permission with code
        // 10003.
        assertFalse(UtilityHelper.SaveImageToPhoto(picture.getPath()));
        assertEquals(10003, shadowOf(activity).getLastRequestedPermission().requestCode);

        grantStorage();
        assertTrue(UtilityHelper.SaveImageToPhoto(picture.getPath()));
        // The copy finishes off the calling thread, so the test waits for the media-scan broadcast
        // that follows it.
        await(() -> !shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File copy = new File(scan.getData().getPath());
        assertEquals(saved(""), copy.getParentFile());
        // The copy is named with digits and ".png", sits in the SuperMii folder and has the same
        // bytes as the source.
        assertTrue(copy.getName().matches("\\d+\\.png"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));

        // A missing source gives a toast made of the missing path followed by the message the code
        // shows.
        UtilityHelper.SaveImageToPhoto("/nowhere/missing.png");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("/nowhere/missing.png文件不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMsgOpensTheSystemChooserOrSaysUnsupported() throws Exception {
        // Without storage permission, sharing requests it with code 10003.
        UtilityHelper.shareMsg("", picture.getPath(), 11);
        assertEquals(10003, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request

        grantStorage();
        // Type 3 gets the toast the code shows for an unsupported platform, yet the picture has
        // already been saved as "share_" plus digits plus ".png".
        UtilityHelper.shareMsg("", picture.getPath(), 3);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("平台暂不支持！", ShadowToast.getTextOfLatestToast());
        assertTrue(saved("").list()[0].matches("share_\\d+\\.png"));

        UtilityHelper.shareMsg("", picture.getPath(), 11);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
        // Exactly one activity was started for the share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void copyFileAndDeleteFile() throws Exception {
        File copy = new File(activity.getCacheDir(), "a/b/copy.png");
        // The missing a/b parent folders are created for the copy.
        UtilityHelper.CopyFile(picture.getPath(), copy.getPath());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));
        UtilityHelper.DeleteFile(copy.getPath());
        assertFalse(copy.exists());
        // A missing source leaves no copy and throws nothing.
        UtilityHelper.CopyFile("/nowhere/missing.png", copy.getPath());
        assertFalse(copy.exists());
    }

    @Test
    public void connectedTypeIsTheActiveNetworksOrMinusOne() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, UtilityHelper.getConnectedType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the type is -1.
        assertEquals(-1, UtilityHelper.getConnectedType());
    }

    @Test
    public void rateAppAndBrowserOpenTheRightPage() throws Exception {
        // On the default channel, rating opens a fixed web page rather than a store page.
        UtilityHelper.RateApp("");
        assertEquals(Uri.parse("https://www.game-studio.example"), shadowOf(activity).getNextStartedActivity().getData());
        UtilityHelper.OpenUrlWithBrowser("https://example.org/page");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/page"), browser.getData());

        // Setting the manifest's UMENG_CHANNEL metadata to "google" switches rating to market
        // URIs.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "google");
        UtilityHelper.RateApp("");
        assertEquals(Uri.parse("market://details?id=com.game.SuperMii"), shadowOf(activity).getNextStartedActivity().getData());
        // A non-empty argument replaces the app's own package id in the market URI.
        UtilityHelper.RateApp("com.game.other");
        assertEquals(Uri.parse("market://details?id=com.game.other"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void channelDeviceIdMetaDataAndResources() {
        // The test manifest's channel is "china".
        assertEquals("china", UtilityHelper.GetChannelId());
        assertTrue(UtilityHelper.isChinaChannel());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", UtilityHelper.GetMac());
        assertEquals("YOUR_UMENG_APPKEY", UtilityHelper.getMetaData("UMENG_APPKEY"));
        // A metadata key that does not exist reads as "".
        assertEquals("", UtilityHelper.getMetaData("NO_SUCH_KEY"));
        assertEquals("SuperMii", UtilityHelper.getResourcesString("app_name"));
        assertFalse(UtilityHelper.IsSupportPay());
    }

    @Test
    public void googlePayResultNamesEachCode() {
        // Codes 0 to 4 map to receiveproduce, cancel, error, ok and checkorder; 5, outside that
        // range, also gives error.
        for (int code = 0; code <= 5; code++) {
            UtilityHelper.googlePayResult(code, "gems", "order-" + code, "{}");
        }
        assertEquals(Arrays.asList("nativeSetGooglePayResult(receiveproduce, gems, order-0, {})",
                "nativeSetGooglePayResult(cancel, gems, order-1, {})", "nativeSetGooglePayResult(error, gems, order-2, {})",
                "nativeSetGooglePayResult(ok, gems, order-3, {})", "nativeSetGooglePayResult(checkorder, gems, order-4, {})",
                "nativeSetGooglePayResult(error, gems, order-5, {})"), ShadowUtilityHelper.calls());
    }

    @Test
    public void notificationsStateAndSettings() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(UtilityHelper.areNotificationsEnabled());
        shadowOf(notifications).setNotificationsEnabled(true);
        assertTrue(UtilityHelper.areNotificationsEnabled());

        // The settings screen is started through the application context, so it is read from the
        // application's shadow.
        UtilityHelper.openNotificationsSettings();
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.game.SuperMii", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void logGoesToTheCppTag() {
        // Log writes the message under the "supermii-cpp" tag.
        UtilityHelper.Log("level loaded");
        assertEquals("level loaded", ShadowLog.getLogsForTag("supermii-cpp").get(0).msg);
    }
}
