/*
 * Stand-in for the cocos2d-x engine's activity. The engine itself (its GL view and native game
 * loop) is not here: this activity only sets a plain content view, on which the game's overlays
 * are added, and keeps the context that getContext() returns.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
    }
}
