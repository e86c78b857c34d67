/*
 * Stand-in for DyAdApi (com.duoyou.ad.openapi), the game-ad list SDK, which no registry serves: it
 * opens no list, it only says which one was asked for.
 */
package com.duoyou.ad.openapi;

import android.app.Activity;
import android.widget.Toast;

public class DyAdApi {
    private static DyAdApi dyAdApi;

    public static synchronized DyAdApi getDyAdApi() {
        if (dyAdApi == null) dyAdApi = new DyAdApi();
        return dyAdApi;
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        Toast.makeText(activity, "游戏广告列表 userId=" + userId + " type=" + type, Toast.LENGTH_SHORT).show();
    }
}
