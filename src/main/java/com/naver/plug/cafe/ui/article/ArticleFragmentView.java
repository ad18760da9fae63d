/*
 * Shows one article and its comments, loading them in a fixed chain. onViewCreated fetches the
 * article; when that answers, the comments are fetched, and only then is the header bound and the
 * rows built. Each answer replaces the article, comments, replies or commentCount field, and every
 * redraw rebuilds both row containers from those fields. Translation state survives a redraw only
 * because CommentTranslation keeps it by comment number. The header and row holders receive this
 * screen in bind, and the public methods are the actions offered to them. Every request reports
 * failure through the shared Answer class.
 */
package com.naver.plug.cafe.ui.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.api.requests.CommentRequest;
import com.naver.plug.cafe.api.requests.CommentRequest.Comments.Comment;
import com.naver.plug.cafe.ui.article.holder.ArticleHeaderViewHolder;
import com.naver.plug.cafe.ui.article.holder.CommentViewHolder;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.util.DisplayUtils;
import com.naver.plug.cafe.util.LinkUtils;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.Request;
import com.naver.plug.core.api.request.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of one article: the writer and counters, the text, the comments with their first
 * replies, and below them all replies of the comment last opened.
 */
public class ArticleFragmentView extends PlugFragmentView {

    /**
     * Key of the article id in the arguments bundle, read back each time articleRequest builds a
     * path.
     */
    private static final String ARG_ARTICLE_ID = "articleId";

    /**
     * Lives as long as the screen, so a comment stays translated even though showComments rebuilds
     * every row.
     */
    private final CommentTranslation translation = new CommentTranslation();
    private View view;
    private ArticleHeaderViewHolder headerHolder;
    private ArticleHeader article;
    private CommentRequest.Comments.CommentCount commentCount;
    /**
     * Starts empty and is replaced whole by each comment answer.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Stays empty until a comment's replies are opened, so the replies container starts with no
     * rows.
     */
    private List<Comment> replies = new ArrayList<>();

    /**
     * The id is stored in the arguments because onViewCreated only runs on first attach, so the
     * arguments must be set before the screen is added to a window.
     */
    public static ArticleFragmentView newInstance(Context context, int articleId) {
        final Bundle args = new Bundle();
        args.putInt(ARG_ARTICLE_ID, articleId);
        final ArticleFragmentView result = new ArticleFragmentView(context);
        result.setArguments(args);
        return result;
    }

    public ArticleFragmentView(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated with no parent; PlugFragmentView adds the result to itself after this returns.
        return inflater.inflate(R.layout.fragment_article, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that later answers, which arrive after this method returns, can find the row
        // containers.
        this.view = view;
        headerHolder = new ArticleHeaderViewHolder(view.findViewById(R.id.article_header));
        // An empty action gives GET /articles/{id}, which loads the article itself.
        articleRequest("GET", "").execute(getContext(), new Answer<ArticleHeader>() {
            @Override
            public void onSuccess(@NonNull ArticleHeader response) {
                article = response;
                ((TextView) view.findViewById(R.id.subject)).setText(article.subject);
                ((TextView) view.findViewById(R.id.content)).setText(article.content);
                // Comments are requested only after the article arrives, because loadComments
                // reads article.articleId.
                loadComments();
            }
        });
    }

    private Request<ArticleHeader> articleRequest(String method, String action) {
        // For example, id 7 with action "/like" gives the path /articles/7/like.
        return new Request<>(method, "/articles/" + getArguments().getInt(ARG_ARTICLE_ID) + action, ArticleHeader.class);
    }

    /**
     * The header is bound once the comments are in, as it shows their count.
     */
    private void loadComments() {
        // Uses the article id from the article answer, not the one in the arguments.
        CommentRequest.comments(article.articleId).execute(getContext(), new Answer<CommentRequest.Comments>() {
            @Override
            public void onSuccess(@NonNull CommentRequest.Comments response) {
                comments = response.comments;
                commentCount = response.commentCount;
                bindHeader();
                showComments();
            }
        });
    }

    private void bindHeader() {
        // Binds the liked flag and like count from the latest article answer, and the comment
        // count from the latest comment answer.
        headerHolder.bind(this, article, commentCount, article.liked, article.likeCount, article.menuId);
    }

    private void showComments() {
        // Both containers are rebuilt from the current lists each time, and their earlier rows are
        // discarded.
        showRows(view.findViewById(R.id.comments), comments);
        showRows(view.findViewById(R.id.replies), replies);
    }

    private void showRows(ViewGroup container, List<Comment> rows) {
        container.removeAllViews();
        // Each row is bound together with the comment before it; the first row gets null.
        Comment previous = null;
        for (Comment comment : rows) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.comment_item, container, false);
            // Replies are indented 24 dp on the left, which is 48 px at density 2.0; comments on
            // the article get no indent.
            row.setPadding(comment.isReply() ? DisplayUtils.toPixels(24) : 0, 0, 0, 0);
            // get creates a default untranslated State for a comment not seen before, so every row
            // has a state to show.
            new CommentViewHolder(row).bind(this, comment, previous, true, translation.get(comment.commentNo));
            container.addView(row);
            previous = comment;
        }
    }

    public void toggleLike() {
        // POST /articles/{id}/like answers with the updated article, which replaces the stored
        // one. The comment count stays as last loaded.
        articleRequest("POST", "/like").execute(getContext(), new Answer<ArticleHeader>() {
            @Override
            public void onSuccess(@NonNull ArticleHeader response) {
                article = response;
                bindHeader();
            }
        });
    }

    /**
     * The translation is asked for once; later clicks switch between it and the original.
     */
    public void toggleTranslation(Comment comment) {
        final CommentTranslation.State state = translation.get(comment.commentNo);
        // A text already present means the translation was fetched before, so only the flag flips.
        // The first click fetches and shows the translation; the second shows the original and the
        // third the translation again, with no request.
        if (state.translatedText != null) {
            state.translated = !state.translated;
            showComments();
            return;
        }
        // The state captured here is the map's own object, so the answer lands where the rows read
        // it.
        CommentRequest.translation(comment.commentNo).execute(getContext(), new Answer<CommentTranslation.State>() {
            @Override
            public void onSuccess(@NonNull CommentTranslation.State response) {
                state.translatedText = response.translatedText;
                state.translated = true;
                showComments();
            }
        });
    }

    /**
     * Shows all replies of the comment. There is no comment editor here, so the flag that would
     * open one for a reply changes nothing.
     */
    public void openCommentReplies(Comment comment, boolean writeReply) {
        openParentComment(comment.commentNo, writeReply);
    }

    public void openParentComment(int parentCommentNo, boolean writeReply) {
        // Only one comment's replies are kept; opening another comment replaces the whole replies
        // list.
        CommentRequest.replies(parentCommentNo).execute(getContext(), new Answer<CommentRequest.Comments>() {
            @Override
            public void onSuccess(@NonNull CommentRequest.Comments response) {
                replies = response.comments;
                showComments();
            }
        });
    }

    /**
     * The user's own comment can be deleted; the comments are loaded again afterwards.
     */
    public void showCommentActions(View anchor, final Comment comment) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.getMenu().add(R.string.delete);
        // The menu has a single item, so any click on it means delete; returning true marks the
        // click as handled.
        menu.setOnMenuItemClickListener(item -> {
            CommentRequest.delete(comment.commentNo).execute(getContext(), new Answer<Response>() {
                @Override
                public void onSuccess(@NonNull Response response) {
                    // Reloading rebinds the header with the new count and redraws the replies list
                    // as it was.
                    loadComments();
                }
            });
            return true;
        });
        menu.show();
    }

    /**
     * Opens the writer's profile page in the browser; the user's own page is opened the same way.
     */
    public void showProfile(String writerId, boolean mine) {
        // The writer id is appended to the article's memberUrl, so the article must already be
        // loaded; the mine flag does not change the URL.
        LinkUtils.openUrl(getContext(), article.memberUrl + writerId, -1);
    }

    public static void setStaffIconResource(ImageView view, String staffType) {
        // Only "manager" and "staff" get an icon; any other value, null included, gives 0, and the
        // view is hidden.
        int icon = "manager".equals(staffType) ? R.drawable.cf_icon_manager
                : "staff".equals(staffType) ? R.drawable.cf_icon_staff : 0;
        view.setImageResource(icon);
        view.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Callbacks built on this class implement only onSuccess; every failure is shown by showError.
     */
    private abstract class Answer<T extends Response> implements RequestListener<T> {
        @Override
        public void onFailure(@NonNull PlugError error) {
            showError(error);
        }
    }
}
