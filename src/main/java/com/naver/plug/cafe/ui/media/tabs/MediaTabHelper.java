package com.naver.plug.cafe.ui.media.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.moot.ui.media.MootMediaGridView;

import java.util.Arrays;
import java.util.List;

public class MediaTabHelper {

    public static List<MediaTab> createTabs() {
        return Arrays.asList(new MediaTab(MediaTab.Type.PHOTOS, R.id.media_menu_image),
                new MediaTab(MediaTab.Type.VIDEOS, R.id.media_menu_video));
    }

    /**
     * Shows the list of the checked tab in the content container of the given tab screen, creating
     * it the first time; the other tabs' lists are kept, hidden.
     */
    public static void switchTab(List<MediaTab> tabs, ViewGroup container, int checkedId) {
        ViewGroup content = container.findViewById(R.id.media_list_container);
        for (MediaTab tab : tabs) {
            if (tab.menuId == checkedId && tab.view == null) {
                Menu.Type type = tab.type == MediaTab.Type.PHOTOS ? Menu.Type.IMAGES : Menu.Type.VIDEOS;
                tab.view = new MootMediaGridView(container.getContext(), type);
                content.addView(tab.view);
            }
            if (tab.view != null) {
                tab.view.setVisibility(tab.menuId == checkedId ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void selectTab(List<MediaTab> tabs, int id) {
        for (MediaTab tab : tabs) {
            tab.selected = tab.menuId == id;
        }
    }
}
