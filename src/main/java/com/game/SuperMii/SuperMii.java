package com.game.SuperMii;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It puts the web view overlay on the engine's view and starts the Java side
 * of the game through UtilityHelper.init.
 */
public class SuperMii extends Cocos2dxActivity {
    public WebViewOperate webView_Operate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run after super.onCreate has set up the engine's view that the overlay sits on.
        webView_Operate = new WebViewOperate(this);
        UtilityHelper.init(this);
    }
}
