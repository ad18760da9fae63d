package com.naver.plug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.plug.cafe.ui.CafeInfoFragmentView;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.moot.ui.profile.MootLoungeInfoFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import plugapi.PlugApiServer;

/**
 * Example: the community screens in an activity, against the API stand-in, printing what they show.
 * Run: mvn -q -B test -Dtest=PlugExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PlugExample {

    private Activity activity;
    private FrameLayout root;

    @Test
    public void showScreens() throws Exception {
        PlugApiServer server = new PlugApiServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlugSdk.init(activity, server.start(), 1001, false, true);
        root = new FrameLayout(activity);
        activity.setContentView(root);

        show("Cafe info", CafeInfoFragmentView.newInstance(activity));
        print("cafe_name", "member_name", "cafe_member_count", "today_visit_count", "total_article_count",
                "cafe_info", "menu_link_text");
        show("Lounge info", MootLoungeInfoFragmentView.newInstance(activity));
        print("cafe_name", "cafe_info", "menu_link_text");
        server.stop();
    }

    private void show(String title, PlugFragmentView screen) throws InterruptedException {
        root.removeAllViews();
        root.addView(screen);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + title);
    }

    /** Prints the shown text views among the given ids. */
    private void print(String... ids) {
        for (String id : ids) {
            View view = root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            if (view instanceof TextView && view.isShown()) {
                System.out.println(id + ": " + ((TextView) view).getText());
            }
        }
    }
}
