package com.naver.plug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.CafeInfoFragmentView;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.moot.ui.profile.MootLoungeInfoFragmentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import plugapi.PlugApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    private final PlugApiServer server = new PlugApiServer();
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlugSdk.init(activity, server.start(), 1001, false, true);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Attaches the screen and waits for its requests' answers on the main looper. */
    static void show(FrameLayout root, PlugFragmentView screen) throws InterruptedException {
        root.addView(screen);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cafeInfoShowsCafeAfterBothRequests() throws Exception {
        CafeInfoFragmentView screen = CafeInfoFragmentView.newInstance(activity);
        show(root, screen);
        assertEquals(View.VISIBLE, root.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("Sky Riders", text(R.id.cafe_name));
        assertEquals("Mina and 2 more", text(R.id.member_name));
        assertEquals("12,500", text(R.id.cafe_member_count));
        assertEquals("340", text(R.id.today_visit_count));
        assertEquals(View.GONE, root.findViewById(R.id.cafe_info_no_count_title).getVisibility());
        root.findViewById(R.id.menu_link_text).performClick();
        assertEquals("https://community.example/skyriders", shadowOf(activity).getNextStartedActivity().getDataString());
        root.findViewById(R.id.close).performClick();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void cafeWithHiddenCountsShowsNoCountTitle() throws Exception {
        server.cafe.countHidden = true;
        show(root, CafeInfoFragmentView.newInstance(activity));
        assertEquals(View.GONE, root.findViewById(R.id.cafe_count_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cafe_info_no_count_title).getVisibility());
    }

    @Test
    public void cafeInfoErrorIsShown() throws Exception {
        server.cafeInfo = null;
        show(root, CafeInfoFragmentView.newInstance(activity));
        assertEquals("No such cafe info", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void loungeInfoShowsLoungeAndHidesMemberViews() throws Exception {
        show(root, MootLoungeInfoFragmentView.newInstance(activity));
        assertEquals(View.VISIBLE, root.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("Sky Riders Lounge", text(R.id.cafe_name));
        assertEquals("Talk with other riders.", text(R.id.cafe_info));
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
        server.lounges.clear();
        show(root, MootLoungeInfoFragmentView.newInstance(activity));
        assertEquals(View.GONE, root.findViewById(R.id.scroll_view).getVisibility());
    }
}
