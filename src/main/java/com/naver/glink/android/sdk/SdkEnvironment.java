/*
 * Exposes PlugSdk's settings through static pass-throughs under the names the cafe screens use.
 * Compact layout is the same as landscape, and plug mode is the plug theme flag. The string
 * lookups go through the context stored by PlugSdk.init, so they need init to have run.
 */
package com.naver.glink.android.sdk;

/**
 * The settings of PlugSdk under the names the cafe screens use.
 */
public final class SdkEnvironment {

    private SdkEnvironment() {
    }

    public static PlugSdk.Dimens getScreenConfig() {
        return PlugSdk.dimens();
    }

    public static boolean isCompactLayout() {
        return PlugSdk.isLandscape();
    }

    public static boolean isPlugMode() {
        return PlugSdk.isPlugTheme();
    }

    public static boolean isTranslationEnabled() {
        return PlugSdk.isTranslationEnabled();
    }

    public static String getString(int resId) {
        return PlugSdk.getContext().getString(resId);
    }

    /**
     * The args are passed to Context.getString, which fills them into the resource's format
     * string.
     */
    public static String formatString(int resId, Object... args) {
        return PlugSdk.getContext().getString(resId, args);
    }
}
