/*
 * Holds the result of a personal-info request: user info, a user record, a list of chapter
 * comments and a total comment count, each filled from its own JSON key by Gson. It is not
 * Parcelable and does not override equals or hashCode, so two instances are equal only if they are
 * the same object.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPersonalInfoResult {

    @SerializedName(value = "user_info")
    private NUserInfoBean userInfo;

    @SerializedName(value = "user_data")
    private NUserRecordBean userRecord;

    @SerializedName(value = "chapter_reviews")
    private List<NChapterCommentBean> chapterComments;

    /**
     * The total is read from a separate key, and nothing here ties it to the size of
     * chapterComments.
     */
    @SerializedName(value = "chapter_review_total")
    private int totalComments;

    public final NUserInfoBean getUserInfo() {
        return this.userInfo;
    }

    public final void setUserInfo(NUserInfoBean nUserInfoBean) {
        this.userInfo = nUserInfoBean;
    }

    public final NUserRecordBean getUserRecord() {
        return this.userRecord;
    }

    public final void setUserRecord(NUserRecordBean nUserRecordBean) {
        this.userRecord = nUserRecordBean;
    }

    public final List<NChapterCommentBean> getChapterComments() {
        return this.chapterComments;
    }

    public final void setChapterComments(List<NChapterCommentBean> list) {
        this.chapterComments = list;
    }

    public final int getTotalComments() {
        return this.totalComments;
    }

    public final void setTotalComments(int i) {
        this.totalComments = i;
    }

    public NPersonalInfoResult(NUserInfoBean nUserInfoBean, NUserRecordBean nUserRecordBean, List<NChapterCommentBean> list, int i) {
        this.userInfo = nUserInfoBean;
        this.userRecord = nUserRecordBean;
        this.chapterComments = list;
        this.totalComments = i;
    }

    public NPersonalInfoResult() {
        // Mask 15 sets all four bits, which gives null info, a null record, a null list and 0
        // comments.
        this(null, null, null, 0, 15, null);
    }

    // Substitutes the default value for every parameter whose bit is set in i2.
    public NPersonalInfoResult(NUserInfoBean nUserInfoBean, NUserRecordBean nUserRecordBean, List list, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 1 selects userInfo, 2 userRecord, 4 the comment list and 8 the count. Every default
        // is null or 0, so on a default instance the three object getters return null.
        this((i2 & 1) != 0 ? null : nUserInfoBean, (i2 & 2) != 0 ? null : nUserRecordBean, (i2 & 4) != 0 ? null : list, (i2 & 8) != 0 ? 0 : i);
    }
}
