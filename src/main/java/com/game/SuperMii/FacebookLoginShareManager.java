/*
 * Bridges the Facebook SDK's login and photo-share flows to the game. One CallbackManager per
 * manager receives both the login callback, registered once in the constructor, and the callback
 * of each share dialog. Each outcome becomes a string map with a "result" key, plus "id" and
 * "token" on login success or "message" on error, and goes to UtilityHelper under type 3 for login
 * or 9 for share. getInstance holds a single manager and builds a new one when it is given a
 * different activity.
 */
package com.game.SuperMii;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook login (type 3) and picture share (type 9). Results go to the game as maps with
 * "result" "ok", "cancel" or "error", as googlePayResult names them.
 */
public class FacebookLoginShareManager {
    /**
     * The manager for the activity most recently passed to getInstance; nothing in this class
     * clears it.
     */
    private static FacebookLoginShareManager sInstance = null;

    private final Activity mActivity;
    /**
     * Shared by the login callback and every share dialog's callback, so one manager routes both
     * kinds of result.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();

    /**
     * One manager per activity: a new activity gets a new one.
     */
    public static FacebookLoginShareManager getInstance(Activity activity) {
        // Compares activities by reference, so a recreated activity gets a new manager, which also
        // registers a new login callback against its own CallbackManager.
        if (null == sInstance || sInstance.mActivity != activity) {
            sInstance = new FacebookLoginShareManager(activity);
        }
        return sInstance;
    }

    private FacebookLoginShareManager(Activity activity) {
        mActivity = activity;
        // Login results come back only through this callback: login() returns nothing, and each
        // outcome reaches the game as a type 3 map.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Map<String, String> map = result("ok");
                // Both values come from the result's access token, so a success map holds exactly
                // three keys: result, id and token.
                map.put("id", loginResult.getAccessToken().getUserId());
                map.put("token", loginResult.getAccessToken().getToken());
                UtilityHelper.thirdLoginResult(3, map);
            }

            @Override
            public void onCancel() {
                UtilityHelper.thirdLoginResult(3, result("cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                UtilityHelper.thirdLoginResult(3, error(error));
            }
        });
    }

    /**
     * Builds a new mutable HashMap on each call, so callers can add keys such as id, token or
     * message without affecting other results.
     */
    private static Map<String, String> result(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        return map;
    }

    private static Map<String, String> error(FacebookException error) {
        Map<String, String> map = result("error");
        // HashMap accepts a null value, so an exception without a message still yields a map that
        // has the "message" key.
        map.put("message", error.getMessage());
        return map;
    }

    public void login() {
        // Asks only for the public_profile read permission.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Collections.singletonList("public_profile"));
    }

    /**
     * Shares the picture at picPath; the game may call it from any thread.
     */
    public void share(final String picPath) {
        // Creating and showing the dialog is posted to the UI thread, so share returns before
        // anything is shown or reported.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The picture file is read and decoded on the UI thread at the moment the dialog
                // is built.
                SharePhoto photo = new SharePhoto.Builder().setBitmap(BitmapFactory.decodeFile(picPath)).build();
                ShareDialog dialog = new ShareDialog(mActivity);
                // Each share call builds a new dialog and registers a new callback, all on the
                // same CallbackManager.
                dialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result shareResult) {
                        UtilityHelper.shareMsgResult(9, result("ok"));
                    }

                    @Override
                    public void onCancel() {
                        UtilityHelper.shareMsgResult(9, result("cancel"));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        UtilityHelper.shareMsgResult(9, error(error));
                    }
                });
                // The content holds exactly one photo, the one decoded from picPath.
                dialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
            }
        });
    }
}
