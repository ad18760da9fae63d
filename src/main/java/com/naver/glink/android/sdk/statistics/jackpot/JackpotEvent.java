/*
 * Holds an enum naming two media list scenes, images and videos.
 */
package com.naver.glink.android.sdk.statistics.jackpot;

public class JackpotEvent {

    public enum SCENE_ENTER {
        MEDIA_IMAGE_LIST, MEDIA_VIDEO_LIST
    }
}
