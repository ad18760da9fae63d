package com.naver.plug.cafe.ui.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;

import com.naver.plug.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class ArticleFragmentViewTest extends ScreenTestBase {

    private void show() throws InterruptedException {
        root.addView(ArticleFragmentView.newInstance(root.getContext(), 7));
        settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View row(int containerId, int index) {
        return ((ViewGroup) root.findViewById(containerId)).getChildAt(index);
    }

    private int likeIcon() {
        TextView like = root.findViewById(R.id.like_count);
        // Index 0 of getCompoundDrawables is the left drawable, and Robolectric's shadow records
        // which drawable resource it was created from.
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * A click may start a request, so settle waits for its answer before the caller asserts.
     */
    private void click(View row, int id) throws InterruptedException {
        row.findViewById(id).performClick();
        settle();
    }

    @Test
    public void headerShowsWriterAndCountsAndLikeToggles() throws Exception {
        show();
        assertEquals("Joon", text(root, R.id.writer_nickname));
        assertEquals("Sky Captain", text(root, R.id.writer_level));
        assertEquals("2026.12.01. 10:00", text(root, R.id.write_date));
        // The read count is shown with digit grouping, so 1234 reads "1,234".
        assertEquals("1,234", text(root, R.id.read_count));
        assertEquals("9", text(root, R.id.like_count));
        assertEquals("7", text(root, R.id.comments_count));
        assertEquals(R.drawable.cf_icon_like1_normal, likeIcon());
        // Liking raises the count from 9 to 10 and swaps the icon to the pressed drawable.
        click(root, R.id.like_count);
        assertEquals("10", text(root, R.id.like_count));
        assertEquals(R.drawable.cf_icon_like1_pressed, likeIcon());
    }

    @Test
    public void menuRHidesReadCountAndEmptiesOtherCounts() throws Exception {
        // Set before show, so the first answer already places the article in menu "R".
        server.article.menuId = "R";
        show();
        assertEquals(View.GONE, root.findViewById(R.id.read_count).getVisibility());
        assertEquals("", text(root, R.id.like_count));
        assertEquals("", text(root, R.id.comments_count));
        server.article.menuId = "B"; // the article is now on an ordinary board
        // After the like click the screen reflects the article's new menu, so the read count is
        // visible again.
        click(root, R.id.like_count);
        assertEquals(View.VISIBLE, root.findViewById(R.id.read_count).getVisibility());
        assertEquals("1,234", text(root, R.id.read_count));
    }

    @Test
    public void commentRowsShowMentionsDeletedStateAndMoreReplies() throws Exception {
        show();
        View first = row(R.id.comments, 0);
        Spanned contents = (Spanned) ((TextView) first.findViewById(R.id.contents)).getText();
        assertEquals("Ask @Joon, he knows the sky route.", contents.toString());
        ForegroundColorSpan mention = contents.getSpans(0, contents.length(), ForegroundColorSpan.class)[0];
        // "Ask " is 4 characters and "@Joon" is 5, so the mention span runs from 4 to 9, end
        // exclusive.
        assertEquals(4, contents.getSpanStart(mention));
        assertEquals(9, contents.getSpanEnd(mention));
        assertEquals(0xff222222, mention.getForegroundColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.more_replies).getVisibility());
        // The first comment has more replies than it shows, so its more-replies row appears with a
        // count of 2.
        assertEquals("View 2 more replies", text(first, R.id.more_replies_message));

        View deleted = row(R.id.comments, 4);
        assertEquals("This comment was deleted.", text(deleted, R.id.contents));
        assertEquals(View.GONE, deleted.findViewById(R.id.writer_nickname).getVisibility());
        assertEquals(View.GONE, deleted.findViewById(R.id.reply).getVisibility());
        assertEquals(View.GONE, deleted.findViewById(R.id.translate).getVisibility());
        assertEquals(View.GONE, deleted.findViewById(R.id.more_actions).getVisibility());
    }

    @Test
    public void translateShowsTranslatedTextAndBack() throws Exception {
        show();
        // Row 5 is looked up again after each click instead of being held, so every check reads
        // whatever view sits at that index at that moment.
        click(row(R.id.comments, 5), R.id.translate);
        assertEquals("[translated] Still at level 12.", text(row(R.id.comments, 5), R.id.contents));
        assertEquals("View original", text(row(R.id.comments, 5), R.id.translate));
        click(row(R.id.comments, 5), R.id.translate);
        assertEquals("Still at level 12.", text(row(R.id.comments, 5), R.id.contents));
        assertEquals("Translate", text(row(R.id.comments, 5), R.id.translate));
    }

    @Test
    public void replyRowOpensItsParentAndReplyOpensThatCommentsReplies() throws Exception {
        show();
        // Row 1 is a reply; a click on the row itself, not on a button, opens its parent comment's
        // replies in the replies container.
        row(R.id.comments, 1).performClick();
        settle();
        assertEquals(5, ((ViewGroup) root.findViewById(R.id.replies)).getChildCount());
        assertEquals("Reply 5", text(row(R.id.replies, 4), R.id.contents));
        // Reply on row 5 switches the replies container to that comment, which has no replies.
        click(row(R.id.comments, 5), R.id.reply);
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.replies)).getChildCount());
    }

    @Test
    public void ownCommentOffersDelete() throws Exception {
        show();
        // Row 5 is treated as the user's own comment, so Delete is the first item of its
        // more-actions menu.
        click(row(R.id.comments, 5), R.id.more_actions);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Delete", menu.getMenu().getItem(0).getTitle().toString());
        // performIdentifierAction with flag 0 runs the item's action as though it were picked from
        // the shown menu.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        settle();
        assertEquals("This comment was deleted.", text(row(R.id.comments, 5), R.id.contents));
        // After the delete, the comment count drops from 7 to 6 and the row reads as a deleted
        // comment.
        assertEquals("6", text(root, R.id.comments_count));
    }
}
