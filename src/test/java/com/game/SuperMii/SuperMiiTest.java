/*
 * Checks that launching SuperMii makes it both UtilityHelper's and the engine's activity, and that
 * the app version reads "1.3.0".
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: SuperMii set up as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class SuperMiiTest {
    @Test
    public void startsTheGame() {
        SuperMii activity = Robolectric.buildActivity(SuperMii.class).setup().get();

        assertSame(activity, UtilityHelper.getActivity());
        assertSame(activity, Cocos2dxActivity.getContext());
        assertEquals("1.3.0", UtilityHelper.GetAppVersion());
    }
}
