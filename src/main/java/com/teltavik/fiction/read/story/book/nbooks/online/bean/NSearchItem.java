package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One book of a search answer, under the keys the book beans use. shown is the screen's own mark
 * that the row's exposure has been reported; it never comes from the server.
 */
public final class NSearchItem {
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("book_name")
    private String name;
    @SerializedName("author")
    private String author;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("detail")
    private String desc;
    @SerializedName("tags")
    private String[] tags;
    @SerializedName("read_pv")
    private Long readCount;
    @SerializedName("rating")
    private String score;
    @SerializedName("search_code")
    private String code;
    @SerializedName("rec_tu_id")
    private String recTuId;
    @SerializedName("is_real_serial")
    private int isRealSerial;
    private transient boolean shown;

    public Integer getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getTags() {
        return tags;
    }

    public Long getReadCount() {
        return readCount;
    }

    public String getScore() {
        return score;
    }

    public String getCode() {
        return code;
    }

    public String getRecTuId() {
        return recTuId;
    }

    public int getIsRealSerial() {
        return isRealSerial;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
