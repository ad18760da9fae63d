/*
 * Runs the community screens one after another inside a test activity and prints what each one
 * shows. Each screen is put into root by show, which calls settle so the screen's requests can
 * answer before anything is read. Results are printed in two ways: print reads visible text views
 * by resource name, and shownMedia counts the items in the visible media grid. The steps depend on
 * their order. The videos step reuses the media tab screen placed just before it, and the comment
 * rows are read from the article screen's view tree only after it has settled.
 */
package com.naver.plug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.CafeInfoFragmentView;
import com.naver.plug.cafe.ui.article.ArticleFragmentView;
import com.naver.plug.cafe.ui.media.tabs.MediaTab;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.moot.ui.media.MootMediaTabFragmentView;
import com.naver.plug.moot.ui.profile.MootLoungeInfoFragmentView;

import org.junit.Test;

/**
 * Example: the community screens in an activity, against the API stand-in, printing what they show.
 * Run: mvn -q -B test -Dtest=PlugExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class PlugExample extends ScreenTestBase {

    @Test
    public void showScreens() throws Exception {
        // Adding a PlugFragmentView to root is what builds it and starts its loading, so nothing
        // can be printed before show returns.
        show("Cafe info", CafeInfoFragmentView.newInstance(activity));
        // print skips ids whose view is missing or hidden, so this list can name views that a
        // screen does not have.
        print("cafe_name", "member_name", "cafe_member_count", "today_visit_count", "total_article_count",
                "cafe_info", "menu_link_text");
        show("Lounge info", MootLoungeInfoFragmentView.newInstance(activity));
        print("cafe_name", "cafe_info", "menu_link_text");
        // The media tab screen is created with photos as its starting tab.
        show("Media tab", MootMediaTabFragmentView.newInstance(activity, MediaTab.Type.PHOTOS));
        System.out.println("photos shown: " + shownMedia());
        ((RadioButton) root.findViewById(R.id.media_menu_video)).setChecked(true);
        show("Media tab, videos checked", null);
        System.out.println("videos shown: " + shownMedia());
        // Article number 7 is placed in the request path, giving /articles/7.
        show("Article", ArticleFragmentView.newInstance(activity, 7));
        print("writer_nickname", "writer_level", "write_date", "subject", "content", "read_count", "like_count",
                "comments_count");
        // Each child of this container is one comment_item row built by the article screen's
        // showRows.
        ViewGroup comments = root.findViewById(R.id.comments);
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView name = comments.getChildAt(i).findViewById(R.id.writer_nickname);
            TextView text = comments.getChildAt(i).findViewById(R.id.contents);
            // The writer's name is added only while its view is visible; otherwise the comment
            // text is printed alone.
            System.out.println("comment: " + (name.isShown() ? name.getText() + ": " : "") + text.getText());
        }
    }

    /** Shows the screen in place of the last one (null: keeps it) and waits for its answers. */
    private void show(String title, PlugFragmentView screen) throws InterruptedException {
        // With null, the current screen stays in place and this call only waits and prints the
        // title.
        if (screen != null) {
            // Removing the old screen detaches it, which takes it off the SDK's bus.
            root.removeAllViews();
            root.addView(screen);
        }
        settle();
        System.out.println("== " + title);
    }

    /** Items of the media list that is shown. */
    private int shownMedia() {
        // Each tab's list is added to this container and set to GONE while its tab is unchecked,
        // so the first shown child is the checked tab's list.
        ViewGroup lists = root.findViewById(R.id.media_list_container);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).isShown()) {
                // The grid is taken to be the first child of the list view, and the count comes
                // from its adapter.
                return ((GridView) ((ViewGroup) lists.getChildAt(i)).getChildAt(0)).getAdapter().getCount();
            }
        }
        // Reached when no list is shown, for example before any tab has created one.
        return 0;
    }

    /** Prints the shown text views among the given ids. */
    private void print(String... ids) {
        for (String id : ids) {
            // Ids are resolved by name at run time; an id that matches no view leaves view null,
            // and the instanceof test then skips it.
            View view = root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            if (view instanceof TextView && view.isShown()) {
                System.out.println(id + ": " + ((TextView) view).getText());
            }
        }
    }
}
