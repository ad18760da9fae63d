package com.naver.plug.cafe.ui.media.tabs;

import com.naver.plug.cafe.ui.parent.PlugFragmentView;

/**
 * One tab of the media screen: its type, the id of its radio button and, once shown, its list.
 */
public class MediaTab {

    public enum Type {
        PHOTOS, VIDEOS
    }

    public final Type type;
    public final int menuId;
    public PlugFragmentView view;
    public boolean selected;

    public MediaTab(Type type, int menuId) {
        this.type = type;
        this.menuId = menuId;
    }
}
