package com.naver.plug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.naver.glink.android.sdk.PlugSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import plugapi.PlugApiServer;

/** An activity whose content is root, with the SDK inited against a running API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected final PlugApiServer server = new PlugApiServer();
    protected Activity activity;
    protected FrameLayout root;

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

    /** Waits for the answers of the requests made so far and runs them on the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
