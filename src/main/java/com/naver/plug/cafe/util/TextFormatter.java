package com.naver.plug.cafe.util;

import android.content.Context;

import com.naver.glink.android.sdk.R;

public class TextFormatter {

    /**
     * The count with digit grouping, for example "1,234".
     */
    public static String formatCount(Context context, int count) {
        return context.getString(R.string.count_format, count);
    }

    /**
     * The text that stands for a mentioned member: "@" and the member's display name.
     */
    public static String formatMention(String displayName) {
        return "@" + displayName;
    }
}
