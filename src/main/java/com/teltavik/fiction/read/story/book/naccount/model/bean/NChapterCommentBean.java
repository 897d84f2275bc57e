package com.teltavik.fiction.read.story.book.naccount.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One chapter comment on a user's personal page, with the book it was written in. Named as the
 * server's chapter reviews are.
 */
public final class NChapterCommentBean {
    @SerializedName("user_avator")
    private String userAvatar;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("review")
    private String comment;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("chapter_title")
    private String chapterTitle;
    @SerializedName("review_tag")
    private String commentTag;
    @SerializedName("book")
    private NCommentBookInfo book;

    public final String getUserAvatar() {
        return this.userAvatar;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getChapterTitle() {
        return this.chapterTitle;
    }

    public final String getCommentTag() {
        return this.commentTag;
    }

    public final NCommentBookInfo getBook() {
        return this.book;
    }
}
