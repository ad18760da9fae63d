package com.naver.plug.moot.util;

public class ImageUrlUtils {

    /**
     * Asks the image server for the account's size by a type parameter, e.g. "?type=w96_96".
     */
    public static String getResizedUrl(String url, MootAccount account) {
        return url + (url.contains("?") ? "&" : "?") + "type=w" + account.width + "_" + account.height;
    }
}
