package com.naver.plug.cafe.ui.article;

import com.naver.plug.core.api.Response;

/**
 * One article as the API answers it: its text, its writer and its counters.
 */
public class ArticleHeader extends Response {
    public int articleId;
    /** The board the article is in; the "R" board shows no counts. */
    public String menuId;
    public String subject;
    public String content;
    public String writerId;
    public String nickname;
    public String profileImageUrl;
    public String staffType;
    public String level;
    public String writeDate;
    public int readCount;
    public int likeCount;
    public boolean liked;
    public boolean mine;
    /** Members' profile pages: this URL followed by a writer id. */
    public String memberUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getWriterId() {
        return writerId;
    }

    public boolean isMine() {
        return mine;
    }

    public String getStaffType() {
        return staffType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public String getWriteDate() {
        return writeDate;
    }

    public int getReadCount() {
        return readCount;
    }
}
