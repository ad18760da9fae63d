/*
 * Holds the SDK's process-wide state in static fields. init stores the application context, the
 * API base URL, a session for the lounge, and the theme and translation flags; the static getters
 * return them. The bus, Dimens and Colors are created with the class, so they exist before init.
 * However, isLandscape and applyColor read the context, so they need init to have run first.
 * Screens register on the bus while they are attached.
 */
package com.naver.glink.android.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.naver.plug.cafe.util.DisplayUtils;
import com.squareup.otto.Bus;

/**
 * Entry of the community screens: the settings given by the caller at init, and the event bus
 * that the screens listen on while attached.
 */
public final class PlugSdk {

    /**
     * Null until init runs; isLandscape and Colors.applyColor both read it.
     */
    private static Context context;
    private static String apiBaseUrl;
    private static boolean plugTheme;
    private static boolean translationEnabled;
    private static Session session;
    /**
     * A single Otto bus for the whole process; each PlugFragmentView registers when attached and
     * unregisters when detached.
     */
    private static final Bus bus = new Bus();
    private static final Dimens dimens = new Dimens();
    private static final Colors colors = new Colors();

    private PlugSdk() {
    }

    public static void init(Context context, String apiBaseUrl, int loungeId, boolean plugTheme,
                            boolean translationEnabled) {
        // Storing the application context rather than the caller's keeps this static field from
        // holding on to an activity.
        PlugSdk.context = context.getApplicationContext();
        PlugSdk.apiBaseUrl = apiBaseUrl;
        // Each call to init replaces the session with a new one for the given lounge id.
        PlugSdk.session = new Session(loungeId);
        PlugSdk.plugTheme = plugTheme;
        PlugSdk.translationEnabled = translationEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static Bus bus() {
        return bus;
    }

    public static Session session() {
        return session;
    }

    public static Dimens dimens() {
        return dimens;
    }

    public static Colors colors() {
        return colors;
    }

    /**
     * Reads the orientation from the stored context's current configuration, so it follows
     * rotation at the time of the call.
     */
    public static boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPlugTheme() {
        return plugTheme;
    }

    public static boolean isTranslationEnabled() {
        return translationEnabled;
    }

    /**
     * The lounge id is fixed when the session is made; init creates a new Session rather than
     * changing this one.
     */
    public static class Session {
        private final int loungeId;

        Session(int loungeId) {
            this.loungeId = loungeId;
        }

        public int loungeId() {
            return loungeId;
        }
    }

    /**
     * Sizes given in dp, turned into pixels of this screen.
     */
    public static class Dimens {
        /**
         * Delegates to DisplayUtils, which scales by the system density and rounds, so 24 dp at
         * density 2.0 gives 48 px.
         */
        public int dpToPx(int dp) {
            return DisplayUtils.dpToPx(dp);
        }

        /**
         * Same result as dpToPx under a second name.
         */
        public int toPixels(int dp) {
            return dpToPx(dp);
        }

        /**
         * Negative sizes are layout constants such as MATCH_PARENT and are kept as they are.
         */
        public void setSize(View view, int width, int height) {
            // The view must already have layout params, because they are read and changed rather
            // than created here.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // For example, setSize(view, -1, 40) keeps width at MATCH_PARENT (-1) and sets height
            // to 80 px at density 2.0.
            params.width = width < 0 ? width : dpToPx(width);
            params.height = height < 0 ? height : dpToPx(height);
            view.setLayoutParams(params);
        }
    }

    /**
     * The theme's colours: a checked button is dark, an unchecked one grey.
     */
    public static class Colors {
        public void applyColor(CompoundButton button, boolean background) {
            // A state list takes the first spec that matches. The checked spec comes first and
            // gets black2; the empty spec matches every other state and gets gray4. With the two
            // specs swapped, every state would match the empty spec and show gray4.
            ColorStateList states = new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{ContextCompat.getColor(context, R.color.black2), ContextCompat.getColor(context, R.color.gray4)});
            // The flag chooses whether the colours tint the button's background or colour its
            // text; never both.
            if (background) {
                button.setBackgroundTintList(states);
            } else {
                button.setTextColor(states);
            }
        }
    }
}
