/*
 * Renders one comment row. The constructor finds the views once, and bind fills them from a
 * Comment, the comment before it, whether replies are enabled, and the comment's translation
 * state. A deleted comment hides its staff badge, nickname, action menu and reply and translate
 * links, grays its text and shows a fixed deleted message. Every tap is forwarded to the
 * ArticleFragmentView: profile, action menu, replies, translation or parent comment. buildContent
 * swaps @mentions for formatted, colored names, and buildRepliesMoreText highlights how many
 * replies exist beyond three.
 */
package com.naver.plug.cafe.ui.article.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkEnvironment;
import com.naver.plug.cafe.api.requests.CommentRequest.Comments.Comment;
import com.naver.plug.cafe.ui.article.ArticleFragmentView;
import com.naver.plug.cafe.ui.article.CommentTranslation;
import com.naver.plug.cafe.util.ClickListener;
import com.naver.plug.cafe.util.TextFormatter;

public class CommentViewHolder {

    /**
     * The root is kept so the whole row can take a click when it is a reply.
     */
    private final View root;
    private final ImageView profileImage;
    private final ImageView staffImage;
    private final TextView nickname;
    private final TextView writeDate;
    private final TextView contents;
    private final View moreActions;
    private final TextView reply;
    private final TextView translate;
    private final View moreReplies;
    private final TextView moreRepliesMessage;
    private final View commentDivider;

    public CommentViewHolder(View root) {
        this.root = root;
        this.profileImage = root.findViewById(R.id.writer_profile_image);
        this.staffImage = root.findViewById(R.id.staff_image);
        this.nickname = root.findViewById(R.id.writer_nickname);
        this.writeDate = root.findViewById(R.id.write_date);
        this.contents = root.findViewById(R.id.contents);
        this.moreActions = root.findViewById(R.id.more_actions);
        this.reply = root.findViewById(R.id.reply);
        this.translate = root.findViewById(R.id.translate);
        this.moreReplies = root.findViewById(R.id.more_replies);
        this.moreRepliesMessage = root.findViewById(R.id.more_replies_message);
        this.commentDivider = root.findViewById(R.id.comment_divider);
    }

    /**
     * Does nothing without an articleView. previousComment is null for the first row, which then
     * gets no divider. Listeners are reassigned on every call, so a rebound holder carries none
     * from its previous comment.
     */
    public void bind(final ArticleFragmentView articleView,
                     final Comment comment,
                     final Comment previousComment,
                     boolean replyEnabled,
                     CommentTranslation.State translateState) {
        if (articleView == null) {
            return;
        }

        // A failed load shows the default picture; a successful one is cropped to a circle.
        Glide.with(articleView.getContext())
                .load(comment.userProfileImage)
                .asBitmap()
                .error(R.drawable.cf_img_pfdefault)
                .fitCenter()
                .into(new BitmapImageViewTarget(profileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmap =
                                RoundedBitmapDrawableFactory.create(articleView.getResources(), resource);
                        circularBitmap.setCircular(true);
                        setDrawable(circularBitmap);
                    }
                });
        // deleted is checked at tap time, so a deleted comment's picture and name never open a
        // profile.
        profileImage.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                if (!comment.deleted) {
                    articleView.showProfile(comment.userIdNo, comment.mine);
                }
            }
        });

        if (comment.deleted) {
            staffImage.setVisibility(View.GONE);
        } else {
            ArticleFragmentView.setStaffIconResource(staffImage, comment.getStaffType());
        }
        nickname.setVisibility(comment.deleted ? View.GONE : View.VISIBLE);
        // The text is set even when the name is hidden for a deleted comment.
        nickname.setText(comment.userName);
        nickname.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                if (!comment.deleted) {
                    articleView.showProfile(comment.userIdNo, comment.mine);
                }
            }
        });
        writeDate.setText(comment.getWriteDate());

        // Deleted comments use the lighter gray4, others gray7.
        int textColor = ContextCompat.getColor(articleView.getContext(),
                comment.deleted ? R.color.gray4 : R.color.gray7);
        contents.setTextColor(textColor);
        contents.setText(buildContent(articleView, comment, translateState));

        // A comment only counts as a reply while replies are enabled. With replies disabled,
        // replies are shown like top-level comments, with actions and a reply link.
        final boolean isReplyComment = replyEnabled && comment.isReply();
        // The action menu appears only for the user's own comments that are neither deleted nor
        // replies.
        moreActions.setVisibility(comment.mine && !comment.deleted && !isReplyComment ? View.VISIBLE : View.GONE);
        moreActions.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.showCommentActions(v, comment);
            }
        });
        reply.setVisibility(!comment.deleted && !isReplyComment ? View.VISIBLE : View.GONE);
        reply.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.openCommentReplies(comment, true);
            }
        });
        // The translate link and the dot drawn at the reply link's end appear together, so the dot
        // only separates the two when both show.
        final boolean showTranslate = !comment.deleted && SdkEnvironment.isTranslationEnabled();
        reply.setCompoundDrawablesWithIntrinsicBounds(0, 0, showTranslate ? R.drawable.oval_gray_2dp : 0, 0);
        this.translate.setVisibility(showTranslate ? View.VISIBLE : View.GONE);
        // The label flips between view-original and translate, following
        // translateState.translated.
        this.translate.setText(translateState.translated ? SdkEnvironment.getString(R.string.view_original)
                : SdkEnvironment.getString(R.string.translation));
        this.translate.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.toggleTranslation(comment);
            }
        });

        // Tapping a reply row or its text opens its parent comment. Otherwise the listeners are
        // cleared so a reused holder drops an earlier reply's handler.
        if (isReplyComment) {
            ClickListener clickListener = new ClickListener() {
                @Override
                public void onClicked(View v) {
                    articleView.openParentComment(comment.parentCommentNo, false);
                }
            };
            root.setOnClickListener(clickListener);
            contents.setOnClickListener(clickListener);
        } else {
            root.setOnClickListener(null);
            contents.setOnClickListener(null);
        }

        // Replies beyond the first three are offered through the more-replies link. For example, 5
        // replies give 2 and show the link, while 2 replies give -1 and hide it; the text is still
        // built from the negative value.
        final int replyCount = comment.replyCount - 3;
        moreReplies.setVisibility(replyEnabled && replyCount > 0 ? View.VISIBLE : View.GONE);
        moreRepliesMessage.setText(buildRepliesMoreText(replyCount));
        moreReplies.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.openCommentReplies(comment, false);
            }
        });

        // The divider depends on the previous row: it shows only when replies are enabled and that
        // row exists and is not a reply.
        commentDivider.setVisibility(shouldShowDivider(previousComment, replyEnabled) ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter is the previous comment, not the one being bound.
     */
    private boolean shouldShowDivider(Comment comment,
                                      boolean replyEnabled) {
        return comment != null && replyEnabled && !comment.isReply();
    }

    private CharSequence buildContent(ArticleFragmentView articleView,
                                      final Comment comment,
                                      CommentTranslation.State translateState) {
        final CharSequence result;
        if (comment.deleted) {
            result = SdkEnvironment.getString(R.string.deleted_comment);
        } else {
            final String content = translateState.translated ? translateState.translatedText : comment.getContent();
            final SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            if (comment.mentions != null) {
                for (String mentionKey : comment.mentions.keySet()) {
                    final String mention = "@" + mentionKey;
                    final String mentionReplaceName = TextFormatter.formatMention(comment.mentions.get(mentionKey));

                    int mentionStart = TextUtils.indexOf(spannable, mention);
                    if (mentionStart != -1) {
                        spannable.replace(mentionStart, mentionStart + mention.length(), mentionReplaceName);

                        int mentionEnd = mentionStart + mentionReplaceName.length();
                        final int color = ContextCompat.getColor(articleView.getContext(), R.color.black2);
                        spannable.setSpan(new ForegroundColorSpan(color), mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            result = spannable;
        }
        return result;
    }

    /**
     * Colors the first occurrence of the count's digits in the formatted message. For example, a
     * count of 2 colors the first "2"; if the digits are not found, the message is returned
     * uncolored.
     */
    private CharSequence buildRepliesMoreText(int replyCount) {
        final String repliesMoreMessage = SdkEnvironment.formatString(R.string.replies_more_view, replyCount);
        final SpannableStringBuilder spannable = new SpannableStringBuilder(repliesMoreMessage);

        final String moreReplyCount = String.valueOf(replyCount);
        final int start = repliesMoreMessage.indexOf(moreReplyCount);
        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3b7adb")), start, start + moreReplyCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
