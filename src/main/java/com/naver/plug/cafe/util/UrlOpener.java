package com.naver.plug.cafe.util;

import android.content.Context;

/**
 * LinkUtils.openUrl under the name the lounge screens use.
 */
public class UrlOpener {

    public static void open(Context context, String url, int requestCode) {
        LinkUtils.openUrl(context, url, requestCode);
    }
}
