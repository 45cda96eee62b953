/*
 * Tests Facebook login and share as the game calls them through UtilityHelper. LoginManager's test
 * answer decides each login outcome, and ShadowUtilityHelper records what reached the game.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.cpp.ShadowUtilityHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** Facebook login (thirdLogin 3) and share (shareMsg 9), as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginShareManagerTest {
    private SuperMii activity;

    @Before
    public void startGame() {
        ShadowUtilityHelper.reset();
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
    }

    @After
    public void signOut() {
        // Clears the answer a test set, so each test starts with no login result prepared.
        LoginManager.getInstance().setAnswerForTest(null, null);
    }

    @Test
    public void loginAnswersCancelledOrTheSignedInUser() throws Exception {
        // No answer is set yet, so this first login ends as cancel.
        UtilityHelper.thirdLogin(3);
        shadowOf(Looper.getMainLooper()).idle();
        LoginManager.getInstance().setAnswerForTest(new LoginResult(new AccessToken("token-1", "user-1")), null);
        UtilityHelper.thirdLogin(3);
        // Login type 1 reaches the game with nothing: only two calls are recorded.
        UtilityHelper.thirdLogin(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> calls = ShadowUtilityHelper.calls();
        assertEquals(Arrays.asList("nativeThirdLoginResult(3, {\"result\":\"cancel\"})"), calls.subList(0, 1));
        assertEquals(2, calls.size());
        // Strips the "nativeThirdLoginResult(3, " prefix and the trailing ")" and parses the rest
        // as JSON, so the check does not depend on the order of the map's keys.
        JSONObject ok = new JSONObject(calls.get(1).substring("nativeThirdLoginResult(3, ".length(), calls.get(1).length() - 1));
        assertEquals("ok", ok.getString("result"));
        assertEquals("user-1", ok.getString("id"));
        assertEquals("token-1", ok.getString("token"));
    }

    @Test
    public void sharesAPictureFile() throws Exception {
        File picture = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permission is granted before sharing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UtilityHelper.shareMsg("", picture.getPath(), 9);
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time, until
        // the share result has reached the game.
        for (int i = 0; i < 250 && ShadowUtilityHelper.calls().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("nativeShareResult(9, {\"result\":\"ok\"})"), ShadowUtilityHelper.calls());
    }
}
