package com.game.SuperMii;

import android.content.Context;

public class UtilTool {
    /**
     * The display's density multiplier: 1.0 at mdpi, 2.0 at xhdpi.
     */
    public static float getDPIMult(Context context) {
        // Multiply a dp size by this value: 36 dp is 72 pixels at 2.0.
        return context.getResources().getDisplayMetrics().density;
    }
}
