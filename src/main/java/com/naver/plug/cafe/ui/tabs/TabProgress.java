package com.naver.plug.cafe.ui.tabs;

/**
 * The progress mark of a tab: shown while at least one request that asked for it is running.
 */
public class TabProgress {

    private static int running;

    public static synchronized void show() {
        running++;
    }

    public static synchronized void hide() {
        if (running > 0) {
            running--;
        }
    }
}
