/*
 * Binds the header of an article: the writer's profile picture, staff badge, nickname, level,
 * write date, and the read, like and comment counts. The views are looked up once in the
 * constructor, and bind fills them from an ArticleHeader plus the like state and comment count
 * passed in. Taps on the picture or nickname go to the ArticleFragmentView's showProfile, and taps
 * on the like count go to its toggleLike. Menu id "R" hides the read count and blanks the like and
 * comment numbers.
 */
package com.naver.plug.cafe.ui.article.holder;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.api.requests.CommentRequest;
import com.naver.plug.cafe.ui.article.ArticleFragmentView;
import com.naver.plug.cafe.ui.article.ArticleHeader;
import com.naver.plug.cafe.util.ClickListener;
import com.naver.plug.cafe.util.TextFormatter;

public class ArticleHeaderViewHolder {

    /**
     * Resolved once from the root so bind can run repeatedly without further view lookups.
     */
    private final ImageView profileImage;
    private final ImageView staffImage;
    private final TextView nickname;
    private final TextView level;
    private final TextView writeDate;
    private final TextView readCount;
    private final TextView likeCount;
    private final TextView commentsCount;

    public ArticleHeaderViewHolder(View root) {
        this.profileImage = root.findViewById(R.id.writer_profile_image);
        this.staffImage = root.findViewById(R.id.staff_image);
        this.nickname = root.findViewById(R.id.writer_nickname);
        this.level = root.findViewById(R.id.writer_level);
        this.writeDate = root.findViewById(R.id.write_date);
        this.readCount = root.findViewById(R.id.read_count);
        this.likeCount = root.findViewById(R.id.like_count);
        this.commentsCount = root.findViewById(R.id.comments_count);
    }

    /**
     * Does nothing without an articleView. A likeCount of -1 leaves the like text and icon as they
     * are, and a null commentInfo leaves the comment count untouched. Every call replaces the
     * click listeners.
     */
    public void bind(final ArticleFragmentView articleView,
                     final ArticleHeader header,
                     final CommentRequest.Comments.CommentCount commentInfo,
                     boolean like,
                     int likeCount,
                     final String menuId) {
        if (articleView == null) {
            return;
        }

        // Loads the profile as a bitmap so it can be cropped to a circle; the default drawable
        // shows while it loads.
        Glide.with(articleView.getContext())
                .load(header.getProfileImageUrl())
                .asBitmap()
                .placeholder(R.drawable.cf_img_pfdefault)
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
        profileImage.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.showProfile(header.getWriterId(), header.isMine());
            }
        });

        ArticleFragmentView.setStaffIconResource(staffImage, header.getStaffType());
        nickname.setText(header.getNickname());
        nickname.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.showProfile(header.getWriterId(), header.isMine());
            }
        });
        level.setText(header.getLevel());
        writeDate.setText(header.getWriteDate());
        // For menu "R", the read count view is hidden entirely. The like and comment counts below
        // are only blanked, so their views and the like icon stay visible.
        if ("R".equals(menuId)) {
            readCount.setVisibility(View.GONE);
        } else {
            readCount.setVisibility(View.VISIBLE);
            readCount.setText(TextFormatter.formatCount(articleView.getContext(), header.getReadCount()));
        }

        // -1 marks an unknown like count; the text and icon are then not touched.
        if (likeCount != -1) {
            if ("R".equals(menuId)) {
                this.likeCount.setText("");
            } else {
                this.likeCount.setText(TextFormatter.formatCount(articleView.getContext(), likeCount));
            }

            // The icon reflects whether the current user has liked the article.
            int likeDrawable = like ? R.drawable.cf_icon_like1_pressed : R.drawable.cf_icon_like1_normal;
            this.likeCount.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, 0, 0, 0);
        }
        // Set even when likeCount is -1, so liking stays possible while the count is unknown.
        this.likeCount.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                articleView.toggleLike();
            }
        });

        // commentInfo.comment holds the comment total shown in the header.
        if (commentInfo != null) {
            if ("R".equals(menuId)) {
                commentsCount.setText("");
            } else {
                commentsCount.setText(TextFormatter.formatCount(articleView.getContext(), commentInfo.comment));
            }
        }
    }

}
