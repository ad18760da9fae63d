package com.naver.plug.cafe.ui.tabs;

/**
 * The progress mark of a tab: shown from show() until the next hide(). A request that asked for it
 * hides it when answered, and the media list hides it again in its own callbacks, so hide() must
 * be safe to repeat.
 */
public class TabProgress {

    private static boolean shown;

    public static synchronized void show() {
        shown = true;
    }

    public static synchronized void hide() {
        shown = false;
    }
}
