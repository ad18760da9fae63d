package com.naver.plug.moot.util;

/**
 * The image sizes the lounge screens ask for, as width x height in pixels.
 */
public enum MootAccount {
    COMMUNITY_INFO_LANDSCAPE_ICON(96, 96),
    COMMUNITY_INFO_PORTRAIT_ICON(144, 144),
    COMMUNITY_INFO_LANDSCAPE_BG(640, 144),
    COMMUNITY_INFO_PORTRAIT_BG(360, 144);

    public final int width;
    public final int height;

    MootAccount(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
