package com.naver.plug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.CafeInfoFragmentView;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.moot.ui.profile.MootLoungeInfoFragmentView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommunityScreensTest extends ScreenTestBase {

    /**
     * settle runs after the screen is added, so the requests it starts answer before any assertion
     * reads its views.
     */
    private void show(PlugFragmentView screen) throws InterruptedException {
        root.addView(screen);
        settle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cafeInfoShowsCafeAfterBothRequests() throws Exception {
        CafeInfoFragmentView screen = CafeInfoFragmentView.newInstance(activity);
        show(screen);
        assertEquals(View.VISIBLE, root.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("Sky Riders", text(R.id.cafe_name));
        assertEquals("Mina and 2 more", text(R.id.member_name));
        // Counts show digit grouping, so a member count of 12500 reads "12,500".
        assertEquals("12,500", text(R.id.cafe_member_count));
        assertEquals("340", text(R.id.today_visit_count));
        assertEquals(View.GONE, root.findViewById(R.id.cafe_info_no_count_title).getVisibility());
        root.findViewById(R.id.menu_link_text).performClick();
        // The link click starts an activity whose intent data is the link URL.
        assertEquals("https://community.example/skyriders", shadowOf(activity).getNextStartedActivity().getDataString());
        root.findViewById(R.id.close).performClick();
        // Close takes the screen out of root, leaving it with no children.
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void cafeWithHiddenCountsShowsNoCountTitle() throws Exception {
        server.cafe.countHidden = true;
        show(CafeInfoFragmentView.newInstance(activity));
        assertEquals(View.GONE, root.findViewById(R.id.cafe_count_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cafe_info_no_count_title).getVisibility());
    }

    @Test
    public void cafeInfoErrorIsShown() throws Exception {
        server.cafeInfo = null;
        show(CafeInfoFragmentView.newInstance(activity));
        assertEquals("No such cafe info", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void loungeInfoShowsLoungeAndHidesMemberViews() throws Exception {
        show(MootLoungeInfoFragmentView.newInstance(activity));
        assertEquals(View.VISIBLE, root.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("Sky Riders Lounge", text(R.id.cafe_name));
        assertEquals("Talk with other riders.", text(R.id.cafe_info));
        // The lounge screen uses the same view ids as the cafe screen but hides the member name,
        // the member count and the count section.
        assertEquals(View.GONE, root.findViewById(R.id.member_name).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cafe_member_count).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cafe_count_layout).getVisibility());
        root.findViewById(R.id.menu_link_text).performClick();
        assertEquals("https://lounge.example/1001", shadowOf(activity).getNextStartedActivity().getDataString());
        root.findViewById(R.id.close).performClick();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void unknownLoungeLeavesScreenHidden() throws Exception {
        // With no lounges known the lounge request fails, and the scroll view stays gone.
        server.lounges.clear();
        show(MootLoungeInfoFragmentView.newInstance(activity));
        assertEquals(View.GONE, root.findViewById(R.id.scroll_view).getVisibility());
    }
}
