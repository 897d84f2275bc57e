/*
 * Mutable result holder for a chapter-content fetch: a StringBuilder of text, a success flag, an
 * error code and message, a time value and a size. It has no JSON annotations, and every field has
 * a getter and a setter, so a caller creates one and then fills it in. The no-argument constructor
 * gives the failure-shaped defaults null, false, -1, null, -1 and 0.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NBookChapterContentRes {

    /**
     * The builder is held by reference, so text appended through getBookContent after construction
     * changes this object, its equals result and its hashCode.
     */
    private StringBuilder bookContent;
    private boolean resSuccess;
    private int errorCode;
    private String errorInfo;
    private long resTime;
    private long contentSize;

    public NBookChapterContentRes(StringBuilder bookContent, boolean resSuccess, int errorCode, String errorInfo, long resTime, long contentSize) {
        this.bookContent = bookContent;
        this.resSuccess = resSuccess;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.resTime = resTime;
        this.contentSize = contentSize;
    }

    // Bits of i mark the arguments that take their default value.
    public NBookChapterContentRes(StringBuilder bookContent, boolean resSuccess, int errorCode, String errorInfo, long resTime, long contentSize, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit replaces one argument with its default: 1 content null, 2 success false, 4
        // error code -1, 8 error text null, 0x10 time -1, 0x20 size 0.
        this((i & 1) != 0 ? null : bookContent, (i & 2) != 0 ? false : resSuccess, (i & 4) != 0 ? -1 : errorCode,
                (i & 8) != 0 ? null : errorInfo, (i & 0x10) != 0 ? -1L : resTime, (i & 0x20) != 0 ? 0L : contentSize);
    }

    @Nullable
    public final StringBuilder getBookContent() {
        return this.bookContent;
    }

    public final void setBookContent(@Nullable StringBuilder bookContent) {
        this.bookContent = bookContent;
    }

    public final boolean getResSuccess() {
        return resSuccess;
    }

    public final void setResSuccess(boolean resSuccess) {
        this.resSuccess = resSuccess;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorInfo(@Nullable String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Nullable
    public final String getErrorInfo() {
        return this.errorInfo;
    }

    public final void setResTime(long resTime) {
        this.resTime = resTime;
    }

    public final long getResTime() {
        return this.resTime;
    }

    public final void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    public final long getContentSize() {
        return this.contentSize;
    }

    public NBookChapterContentRes() {
        // Mask 63 is 0x3F, which sets all six bits, so the literal 0, 0L and null arguments here
        // are ignored and the fields become null, false, -1, null, -1 and 0.
        this((StringBuilder)null, false, 0, (String)null, 0L, 0L, 63, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NBookChapterContentRes)) {
            return false;
        }
        NBookChapterContentRes that = (NBookChapterContentRes) other;
        // StringBuilder does not override equals, so two results match on content only when they
        // hold the same builder instance.
        if (!Intrinsics.areEqual(this.bookContent, that.bookContent)) {
            return false;
        }
        if (this.resSuccess != that.resSuccess) {
            return false;
        }
        if (this.errorCode != that.errorCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorInfo, that.errorInfo)) {
            return false;
        }
        if (this.resTime != that.resTime) {
            return false;
        }
        return this.contentSize == that.contentSize;
    }

    @Override
    public int hashCode() {
        int result = this.bookContent == null ? 0 : this.bookContent.hashCode();
        result = result * 31 + (this.resSuccess ? 1 : 0);
        result = result * 31 + this.errorCode;
        result = result * 31 + (this.errorInfo == null ? 0 : this.errorInfo.hashCode());
        // Long.hashCode XORs the upper 32 bits into the lower, so the default time of -1
        // contributes 0.
        result = result * 31 + Long.hashCode(this.resTime);
        return result * 31 + Long.hashCode(this.contentSize);
    }

    @Override
    public String toString() {
        return "NBookChapterContentRes(bookContent=" + this.bookContent + ", resSuccess=" + this.resSuccess
                + ", errorCode=" + this.errorCode + ", errorInfo=" + this.errorInfo + ", resTime=" + this.resTime
                + ", contentSize=" + this.contentSize + ")";
    }
}
