/*
 * Tests the media tab view, whose tabs each hold a grid fed by a data source and adapter. Each
 * test attaches the view to the base class's root and settles after each step. Editing the
 * server's lounge, photo or video lists changes what the next load returns.
 */
package com.naver.plug.moot.ui.media;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.statistics.jackpot.JackpotEvent;
import com.naver.plug.cafe.login.LoginHelper;
import com.naver.plug.cafe.ui.media.tabs.MediaTab;
import com.naver.plug.cafe.ui.profile.CafeJoinView;
import com.naver.plug.cafe.util.JackpotLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import com.naver.plug.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MootMediaTest extends ScreenTestBase {

    private MootMediaTabFragmentView tab;

    @Before
    public void setUp() throws Exception {
        super.setUp();
        tab = MootMediaTabFragmentView.newInstance(activity, null);
    }

    /** The grid of the tab at index, checking it is the one shown. */
    private MootMediaGridView shown(int index) {
        MootMediaGridView grid = (MootMediaGridView) tab.tabs.get(index).view;
        assertEquals(View.VISIBLE, grid.getVisibility());
        return grid;
    }

    /** Shows the grid's item at position, as scrolling to it does. */
    private static void reach(MootMediaGridView grid, int position) {
        GridView view = (GridView) grid.getChildAt(0);
        // Building a row with no view to reuse stands in for scrolling to it; at the last item
        // this requests the next page.
        view.getAdapter().getView(position, null, view);
    }

    @Test
    public void mediaListLoadsNextPageOnceAtLastItem() throws Exception {
        root.addView(tab);
        settle();
        MootMediaGridView grid = shown(0);
        assertEquals(20, ((GridView) grid.getChildAt(0)).getAdapter().getCount());
        // Of 20 items only position 19 is the last, and reaching it twice still adds one page: 40,
        // not 60.
        reach(grid, 18);
        reach(grid, 19);
        reach(grid, 19);
        settle();
        assertEquals(40, grid.adapter.getCount());
        assertEquals(21L, grid.dataSource.getItem(20).mediaNo);

        List<Long> lastOfEachAnswer = new ArrayList<>();
        // Records each answer's last mediaNo, or null for an error.
        grid.dataSource.addListener((response, error) -> lastOfEachAnswer.add(response == null ? null : response.paging.lastMediaNo));
        reach(grid, 39);
        PlugSdk.bus().post(new LoginHelper.LoginEvent()); // while page 3 is on its way
        settle();
        // Only the reloaded first page, ending at 20, reached the listener, so page 3's answer was
        // dropped.
        assertEquals(List.of(20L), lastOfEachAnswer);
        assertEquals(20, grid.adapter.getCount());
        reach(grid, 19);
        settle();
        reach(grid, 39);
        settle();
        reach(grid, 44);
        settle();
        // Reaching 39 loaded a third page of just 5 items, taking the count from 40 to 45;
        // reaching 44 leaves it at 45.
        assertEquals(45, grid.adapter.getCount());
    }

    @Test
    public void mediaListErrorReachesListeners() throws Exception {
        server.lounges.clear();
        root.addView(tab);
        settle();
        // With no lounge the load fails, its message is toasted and the grid stays empty.
        assertEquals("No such lounge", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(0).adapter.getCount());
    }

    @Test
    public void mediaTabTogglesRefreshesAndLogs() throws Exception {
        root.addView(tab);
        settle();
        assertEquals(20, shown(0).adapter.getCount());
        root.findViewById(R.id.media_menu_video).performClick();
        settle();
        // The video button hides grid 0 and shows grid 1, which holds the server's 9 videos.
        assertEquals(View.GONE, tab.tabs.get(0).view.getVisibility());
        assertEquals(9, shown(1).adapter.getCount());
        assertEquals(1005L, shown(1).dataSource.getItem(0).mediaNo);
        tab.onTabSelected();
        assertEquals(JackpotEvent.SCENE_ENTER.MEDIA_VIDEO_LIST, JackpotLogger.getLastScene());

        server.videos.remove(0);
        PlugSdk.bus().post(new LoginHelper.LoginEvent());
        settle();
        assertEquals(8, shown(1).adapter.getCount());
        server.photos.clear();
        server.videos.remove(0);
        PlugSdk.bus().post(new CafeJoinView.JoinEvent(true));
        settle();
        assertEquals(7, shown(1).adapter.getCount());
        // The join event reloaded both grids: one video fewer gives 7, and the emptied photo list
        // gives 0 even in the hidden grid.
        assertEquals(0, ((MootMediaGridView) tab.tabs.get(0).view).adapter.getCount());
        assertEquals(MediaTab.Type.VIDEOS, tab.currentType);
    }
}
