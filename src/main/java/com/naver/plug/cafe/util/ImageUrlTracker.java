/*
 * Collects image URLs in one shared set, keeping the order each was first seen and dropping
 * duplicates; track is synchronized, so any thread may call it.
 */
package com.naver.plug.cafe.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the image URLs the screens have shown.
 */
public class ImageUrlTracker {

    private static final ImageUrlTracker instance = new ImageUrlTracker();
    private final Set<String> urls = new LinkedHashSet<>();

    public static ImageUrlTracker getInstance() {
        return instance;
    }

    public synchronized void track(String url) {
        urls.add(url);
    }
}
