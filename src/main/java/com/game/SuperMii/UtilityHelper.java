/*
 * Gives the native game layer one static entry point into Android: init stores the running
 * SuperMii activity and starts the contacts, login, ad and analytics helpers with it, and most
 * later calls read that stored activity, so init must run first. Permission checks and requests,
 * file copies to external storage, sharing, the web view, text entry, ads and settings screens are
 * forwarded from here to the platform or to helper classes. Results flow back the other way
 * through the native methods at the end, with login and share results packed as UTF-8 JSON bytes.
 * Saving and sharing copy files on background threads and show toasts through the UI thread.
 */
package com.game.SuperMii;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class UtilityHelper {
    /**
     * Set only by init and static, so the native side can call any method without holding a
     * reference; methods that read it depend on init having run first.
     */
    private static SuperMii actInstance;

    /**
     * The field is assigned before the helpers start because each of them receives actInstance;
     * swapping the order would hand them null.
     */
    public static void init(SuperMii act) {
        actInstance = act;

        AndroidPersonList.Init(actInstance);
        FacebookLoginShareManager.getInstance(actInstance);
        BDAdManager.getInstance().init(actInstance, false);
        UmengManager.init(actInstance);
    }

    public static Object getActivity() {
        return actInstance;
    }

    /**
     * Returns whatever device id the analytics SDK's DeviceConfig gives for the activity.
     */
    public static String GetMac() {
        return DeviceConfig.getDeviceIdForGeneral(actInstance);
    }

    /**
     * True only when the check returns PERMISSION_GRANTED; a denial or any other result gives
     * false.
     */
    static public boolean isHavePermission(String permission) {
        if (ContextCompat.checkSelfPermission(actInstance, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    static public boolean isHavePermissionWriteExtStorage() {
        return isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static public boolean isHavePermissionReadContacts() {
        return isHavePermission(Manifest.permission.READ_CONTACTS);
    }

    static public boolean isHavePermissionWriteContacts() {
        return isHavePermission(Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Each request uses a fixed code (10003 here, 10001 and 10002 for the contact requests) so the
     * activity's permission-result callback can tell them apart; the grant arrives later through
     * that callback, not from this call.
     */
    static public void requestPermissionWriteExtStorage() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
    }

    static public void requestPermissionReadContacts() {
        requestPermission(Manifest.permission.READ_CONTACTS, 10001);
    }

    static public void requestPermissionWriteContacts() {
        requestPermission(Manifest.permission.WRITE_CONTACTS, 10002);
    }

    /**
     * The single permission is wrapped in an array because the API takes a batch.
     */
    static public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(actInstance, new String[]{permission}, requestCode);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is
     * none, it is unavailable, or the lookup throws, so callers must treat -1 as offline.
     */
    static public int getConnectedType() {
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) actInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable())
                return info.getType();
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns the extension with its dot, taken from the last '.' of the bare file name, so
     * "/sdcard/a.b/pic.png" gives ".png" rather than ".b/pic.png".
     */
    private static String getFileType(String file) {
        File f = new File(file);
        String fileName = f.getName();
        return fileName.substring(fileName.lastIndexOf('.'), fileName.length());
    }

    /**
     * Returns false and requests write permission when it is missing, so the caller has to call
     * again after the grant; otherwise it returns true at once, before the copy has run, and a
     * missing source file is reported only through a toast.
     */
    static public boolean SaveImageToPhoto(String file) {
        if (!isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
            return false;
        }

        // The copy and scan run on a new thread so a large file does not hold up the caller.
        new Thread() {
            public void run() {
                String picPath;
                try {
                    File f = new File(file);
                    if (!f.exists()) {
                        ShowToastTip(file + "文件不存在！");
                        return;
                    }

                    // Named by the time in ms, so each save keeps its own file.
                    picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperMii/" + System.currentTimeMillis() + getFileType(file);
                    CopyFile(file, picPath);
                } catch (Exception e) {
                    return;
                }
                actInstance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picPath)));
            }
        }.start();
        return true;
    }

    /**
     * Coordinates are in game units; WebViewOperate scales them by the native screen scale before
     * placing the view.
     */
    static public void displayWebView(String sURL, int x, int y, int width, int height, boolean bClose) {
        actInstance.webView_Operate.displayWebView(sURL, x, y, width, height, bClose);
    }

    static public void closeWebView() {
        actInstance.webView_Operate.closeWebView();
    }


    /**
     * Empty tips are dropped; posting to the UI thread lets the saving and sharing threads call
     * this directly.
     */
    static public void ShowToastTip(String tip) {
        if (tip.length() > 0) {
            actInstance.runOnUiThread(new Runnable() {
                public void run() {
                    // Toasts must be shown on the UI thread.
                    Toast.makeText(Cocos2dxActivity.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only type 3 starts a login; every other value is ignored and produces no result callback.
     */
    static public void thirdLogin(int type) {
        switch (type) {
            case 3:
                FacebookLoginShareManager.getInstance(actInstance).login();
                break;
            default:
                break;
        }
    }

    /**
     * The map becomes a JSON object, for example {"id":"42"}, and native code receives its UTF-8
     * bytes together with the same type.
     */
    static public void thirdLoginResult(final int type, final Map<String, String> map) {
        byte[] data = new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
        nativeThirdLoginResult(type, data);
    }

    /**
     * As in SaveImageToPhoto, a missing write permission only triggers the request and returns;
     * the caller gets no signal and must call again.
     */
    static public void shareMsg(final String text, final String file, final int type) {
        if (!isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
            return;
        }

        new Thread() {
            public void run() {
                // Type 11 hands the original file to the system share chooser through the media
                // store; every other type first copies the file into the app folder and then
                // dispatches on the type.
                if (type == 11)//system
                {
                    try {
                        Intent it = new Intent(Intent.ACTION_SEND);
                        it.setType("image/*");

                        String url = "";
                        try {
                            String filetype = getFileType(file);
                            // The time is divided by 100000 ms, so one name covers about 100 seconds.
                            String name = "supermii_share_" + (System.currentTimeMillis() / 100000) + filetype;
                            // insertImage reads the file and returns a content URI string for the
                            // new media entry, and that URI, not the file path, is what the
                            // chooser receives.
                            url = MediaStore.Images.Media.insertImage(actInstance.getContentResolver(), file, name, "");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        it.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));

                        Intent sent = Intent.createChooser(it, "SuperMii Share To");
                        actInstance.startActivity(sent);

                    } catch (Exception e) {
                        // Any failure while building or starting the chooser is only logged, and
                        // no share result is sent back.
                        Log.e("share_system", e.toString());
                    }
                } else {
                    String picPath;
                    try {
                        File f = new File(file);
                        if (!f.exists()) {
                            ShowToastTip(file + "文件不存在！");
                            return;
                        }

                        // Uses the same 100-second bucket as the system branch: at
                        // 1,700,000,050,000 ms the name is share_17000000.png, so two shares in
                        // one bucket with the same extension write one path and the later copy
                        // overwrites the earlier.
                        picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperMii/share_" + (System.currentTimeMillis() / 100000) + getFileType(file);
                        CopyFile(file, picPath);
                    } catch (Exception e) {
                        return;
                    }

                    // Types 1 to 7 only show a not-supported toast and type 9 shares the copied
                    // file; any other type does nothing, although the copy above has already been
                    // made.
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            ShowToastTip("平台暂不支持！");
                            break;
                        case 9:
                            FacebookLoginShareManager.getInstance(actInstance).share(picPath);
                            break;
                        default:
                            break;
                    }
                }
            }
        }.start();
    }

    static public void shareMsgResult(int type, Map<String, String> map) {

        try {
            // Same encoding as thirdLoginResult, but naming the charset as a string forces the
            // checked exception; when it is thrown the native side is never called.
            nativeShareResult(type, new JSONObject(map).toString().getBytes("UTF8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete result is ignored, so callers cannot tell whether the file is gone.
     */
    static public void DeleteFile(String src) {
        File srcfile = new File(src);
        if (srcfile.exists()) {
            srcfile.delete();
        }
    }

    /**
     * Does nothing if the source is missing, and logs any other failure instead of throwing, so
     * callers cannot tell whether the copy happened. The destination's folder is created first.
     */
    static public void CopyFile(String src, String dest) {
        try {
            File srcfile = new File(src);
            if (!srcfile.exists())
                return;
            // getAbsoluteFile gives even a bare relative name a parent folder to create.
            new File(dest).getAbsoluteFile().getParentFile().mkdirs();

            try (InputStream in = new FileInputStream(src);
                 FileOutputStream out = new FileOutputStream(dest)) {
                // Copies in 1 KB chunks and writes only the count read, so the last partial chunk
                // is not padded; try-with-resources closes both streams even if a write fails.
                byte[] buf = new byte[1024];
                int length = 0;
                while ((length = in.read(buf)) != -1) {
                    out.write(buf, 0, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contact access is delegated unchanged, except that setAddressBook passes its arguments in
     * the order (index, json).
     */
    static public String GetPersonList(int page, int max) {
        return AndroidPersonList.GetPersonList(page, max);
    }

    static public int GetPersonCount() {
        return AndroidPersonList.GetPersonCount();
    }

    static public boolean setAddressBook(String json, int index) {
        return AndroidPersonList.setAddressBook(index, json);
    }

    static public void getPersonPhoto(int personIndex) {
        AndroidPersonList.getPersonPhoto(personIndex);
    }

    /**
     * Reads a key from the manifest's application meta-data; a missing key or failed lookup gives
     * "" so callers can compare with equals without a null check, as IsSupportPay does.
     */
    static public String getMetaData(String key) {
        String metaData = null;
        try {
            metaData = actInstance.getPackageManager().getApplicationInfo(actInstance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return metaData == null ? "" : metaData;
    }

    static public String getResourcesString(String stringIdName) {
        Resources resources = actInstance.getResources();
        // The string resource is found by its name at run time, in this app's package.
        int id = resources.getIdentifier(stringIdName, "string", actInstance.getPackageName());
        String resString = actInstance.getResources().getString(id);
        return resString == null ? "" : resString;
    }

    static public void RateApp(String packageName) {
        if (UtilityHelper.GetChannelId().equals("google")) {
            if (packageName.isEmpty())
                packageName = actInstance.getPackageName();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            actInstance.startActivity(intent);
        } else {
            String url = "https://www.game-studio.example";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            actInstance.startActivity(intent);
        }
    }

    static public void OpenUrlWithBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        actInstance.startActivity(intent);
    }

    static public boolean isChinaChannel() {
        // Returns true regardless of channel.
        return true;
    }

    static public String GetChannelId() {
        return AnalyticsConfig.getChannel(actInstance);
    }

    static public boolean IsSupportPay() {
        // True only when the meta-data value is exactly "yes"; a missing key reads as "" and so
        // gives false.
        return getMetaData("SUPPORT_GOOGLE_PAY").equals("yes");
    }

    static public void GooglePay(String productId) {
    }

    static public void googlePayResult(int resultID, String productID, String orderID, String receiptJson) {
        String result = "error";
        // Maps the numeric result to the token the native side expects; unknown codes keep
        // "error", the same token as code 2.
        switch (resultID) {
            case 0: //ERROR_RECEIVE_PRODUCE
                result = "receiveproduce";
                break;
            case 1: //ERROR_USER_CANCEL
                result = "cancel";
                break;
            case 2: //ERROR_PAY
                result = "error";
                break;
            case 3: //PAY_OK
                result = "ok";
                break;
            case 4: //ERROR_CHECK_ORDER
                result = "checkorder";
                break;
            default:
                break;
        }

        nativeSetGooglePayResult(result, productID, orderID, receiptJson);
    }

    static public void ShowTextView(final String text, final String hint, final int textSize, final boolean lines) {
        Intent intent = new Intent(actInstance, EditTextActivity.class);
        // startActivity only queues the launch, so initText runs before the new EditTextActivity
        // has been created.
        actInstance.startActivity(intent);
        EditTextActivity.initText(text, hint, textSize, lines);
    }

    static public void HideTextView() {
        // Does nothing when no EditTextActivity instance is live.
        if (EditTextActivity.getInstance() != null)
            EditTextActivity.getInstance().closeEditTextActivity();
    }

    static public void showThirdAd(int adId) {
        // Ad id 7 is filtered out here and in hideThirdAd and preloadThirdAd, so it never reaches
        // BDAdManager.
        if (adId != 7) {
            BDAdManager.getInstance().showAd(adId);
        }
    }

    static public void hideThirdAd(int adId) {
        if (adId != 7) {
            BDAdManager.getInstance().hideAd(adId);
        }
    }

    static public void preloadThirdAd(int adId) {
        if (adId != 7) {
            BDAdManager.getInstance().preloadAd(adId);
        }
    }

    static public String GetAppVersion() {
        try {
            PackageManager manager = actInstance.getPackageManager();
            PackageInfo info = manager.getPackageInfo(actInstance.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "1.0.0";
    }

    static public void Log(String text) {
        android.util.Log.i("supermii-cpp", text);
    }

    static public boolean areNotificationsEnabled() {
        try {
            return NotificationManagerCompat.from(actInstance).areNotificationsEnabled();
        } catch (Exception e) {
            // If the check throws, notifications are reported as enabled.
            return true;
        }
    }

    static public void openNotificationsSettings() {
        // Tries the per-app notification settings screen first and falls back to the app details
        // screen if starting it throws; both are started from the application context, which is
        // why FLAG_ACTIVITY_NEW_TASK is set.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, actInstance.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, actInstance.getApplicationInfo().uid);
            intent.putExtra("app_package", actInstance.getPackageName());
            intent.putExtra("app_uid", actInstance.getApplicationInfo().uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            actInstance.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", actInstance.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            actInstance.getApplication().startActivity(intent);
        }
    }

    static public void UmengFeedback() {
    }

    /**
     * Implemented in the native game library; nativeGetScreenScale is read by WebViewOperate to
     * turn game coordinates into pixels, and the others carry results from Java back to the game.
     */
    public static native float nativeGetScreenScale();

    public static native void nativeThirdLoginResult(int type, byte[] data);

    public static native void nativeShareResult(int type, byte[] data);

    public static native void nativeSetGooglePayResult(String result, String productID, String orderID, String receiptJson);

    public static native void nativeOnTextViewChange(byte[] text, boolean isEnd);

    public static native void nativeGetPhotoResult(byte[] bytes);

    public static native void nativeThirdAdShow(int adId);

    public static native void nativeThirdAdReceived(int adId);

    public static native void nativeThirdAdClose(int adId);

    public static native void nativeThirdAdReward(int adId, String result);

    public static native void nativePollfishUserNotEligible();

}
