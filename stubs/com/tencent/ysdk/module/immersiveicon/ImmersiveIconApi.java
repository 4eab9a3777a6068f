/*
 * Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt here).
 */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
        Log.i("YSDK", "performFeature " + feature);
    }
}
