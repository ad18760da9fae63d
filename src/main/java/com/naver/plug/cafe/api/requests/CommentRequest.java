/*
 * Builds the comment requests. Each factory returns an unsent Request carrying the HTTP method, a
 * path made from an article or comment number, and the class the answer is read into; callers
 * execute it. The comment and reply requests share the Comments answer shape: rows of Comment plus
 * a count. Translation answers are read directly into CommentTranslation.State, and delete answers
 * only as a base Response.
 */
package com.naver.plug.cafe.api.requests;

import com.naver.plug.cafe.ui.article.CommentTranslation;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.Request;

import java.util.List;
import java.util.Map;

public class CommentRequest {

    /**
     * The article's comments, each followed by its first replies.
     */
    public static Request<Comments> comments(int articleId) {
        // For example, article 7 gives the path /articles/7/comments.
        return new Request<>("GET", "/articles/" + articleId + "/comments", Comments.class);
    }

    public static Request<Comments> replies(int commentNo) {
        // Returns all replies of one comment, in the same Comments shape as the article's list.
        return new Request<>("GET", "/comments/" + commentNo + "/replies", Comments.class);
    }

    public static Request<CommentTranslation.State> translation(int commentNo) {
        // The answer fills translatedText, while translated keeps its default false until the
        // caller sets it.
        return new Request<>("GET", "/comments/" + commentNo + "/translation", CommentTranslation.State.class);
    }

    public static Request<Response> delete(int commentNo) {
        // Nothing beyond the base Response is read from the delete answer.
        return new Request<>("DELETE", "/comments/" + commentNo, Response.class);
    }

    public static class Comments extends Response {
        public List<Comment> comments;
        public CommentCount commentCount;

        public static class Comment {
            public int commentNo;
            /** The comment this one replies to; 0 for a comment on the article. */
            public int parentCommentNo;
            public int replyCount;
            public String userIdNo;
            public String userName;
            public String userProfileImage;
            public String staffType;
            public String writeDate;
            public String content;
            public boolean deleted;
            public boolean mine;
            /** Mentioned members: the id written after "@" in the content, and the display name. */
            public Map<String, String> mentions;

            public String getStaffType() {
                return staffType;
            }

            public String getWriteDate() {
                return writeDate;
            }

            public String getContent() {
                // A null content is returned as an empty string, so callers can show it without a
                // null check.
                return content == null ? "" : content;
            }

            public boolean isReply() {
                // Only a positive parent number marks a reply; 0, or any negative value, counts as
                // a comment on the article.
                return parentCommentNo > 0;
            }
        }

        public static class CommentCount {
            public int comment;
        }
    }
}
