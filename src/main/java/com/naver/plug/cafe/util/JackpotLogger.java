package com.naver.plug.cafe.util;

import android.util.Log;

import com.naver.glink.android.sdk.statistics.jackpot.JackpotEvent;

/**
 * Scene statistics: logs each scene entered and keeps the last one.
 */
public class JackpotLogger {

    private static JackpotEvent.SCENE_ENTER lastScene;

    public static void logSceneEnter(JackpotEvent.SCENE_ENTER scene) {
        lastScene = scene;
        Log.i("JackpotLogger", "scene enter: " + scene);
    }

    public static JackpotEvent.SCENE_ENTER getLastScene() {
        return lastScene;
    }
}
