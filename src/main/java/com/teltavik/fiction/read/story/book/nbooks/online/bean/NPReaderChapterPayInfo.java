/*
 * Holds the payment state of one book chapter, which Gson reads from keys such as payment_point
 * and book_id, and passes it between Android components as a Parcelable. The payment countdown is
 * kept in seconds in paymentCountDown. startCountDown turns it into an absolute deadline in
 * milliseconds on the SystemClock.elapsedRealtime clock, and getRemainingCountDown and
 * isCountingDown compare that deadline with the current reading. isSameChapter matches the stored
 * book and chapter ids against a caller's pair. equals, hashCode and toString cover all ten
 * fields, and the parcel carries the deadline so a started countdown keeps its end.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPReaderChapterPayInfo implements Parcelable {

    @SerializedName(value = "payment_point")
    private int isPaymentPoint;

    @SerializedName(value = "payment_countdown")
    private int paymentCountDown;

    @SerializedName(value = "payment_rcoins")
    private int paymentRCoins;

    @SerializedName(value = "count_down_time")
    private long countDownTime;

    @SerializedName(value = "book_id")
    private int payBookId;

    @SerializedName(value = "chapter_index")
    private int payChapterId;

    @SerializedName(value = "book_name")
    private String payBookName;

    @SerializedName(value = "book_cover_url")
    private String payBookCover;

    @SerializedName(value = "payment_count_down_time")
    private long payCountDownTime;

    @SerializedName(value = "count_down_dead_line_time")
    private long countDownDeadLineTime;

    public NPReaderChapterPayInfo(int isPaymentPoint, int paymentCountDown, int paymentRCoins, long countDownTime,
                                  int payBookId, int payChapterId, String payBookName, String payBookCover, long payCountDownTime,
                                  long countDownDeadLineTime) {
        this.isPaymentPoint = isPaymentPoint;
        this.paymentCountDown = paymentCountDown;
        this.paymentRCoins = paymentRCoins;
        this.countDownTime = countDownTime;
        this.payBookId = payBookId;
        this.payChapterId = payChapterId;
        this.payBookName = payBookName;
        this.payBookCover = payBookCover;
        this.payCountDownTime = payCountDownTime;
        this.countDownDeadLineTime = countDownDeadLineTime;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReaderChapterPayInfo(int isPaymentPoint, int paymentCountDown, int paymentRCoins, long countDownTime,
                                  int payBookId, int payChapterId, String payBookName, String payBookCover, long payCountDownTime, long countDownDeadLineTime, int mask, DefaultConstructorMarker marker) {
        // Defaults differ by field: -1 for the countdown, coins, book id and chapter id; 0 for the
        // payment point and the three times; null for the name and cover.
        isPaymentPoint = (mask & 1) != 0 ? 0 : isPaymentPoint;
        paymentCountDown = (mask & 2) != 0 ? -1 : paymentCountDown;
        int coins = (mask & 4) != 0 ? -1 : paymentRCoins;
        long countDown = (mask & 8) != 0 ? 0L : countDownTime;
        int bookId = (mask & 16) != 0 ? -1 : payBookId;
        int chapterId = (mask & 32) != 0 ?  -1 : payChapterId;
        String bookName = (mask & 64) != 0 ? null : payBookName;
        // The test is written with == 0 rather than != 0, but the rule is the same: a set 128 bit
        // gives a null cover.
        String bookCover = (mask & 128) == 0 ? payBookCover : null;
        long payCountDown = (mask & 256) != 0 ? 0L : payCountDownTime;
        long deadLine = (mask & 512) != 0 ? 0L : countDownDeadLineTime;
        this.isPaymentPoint      = isPaymentPoint;
        this.paymentCountDown    = paymentCountDown;
        this.paymentRCoins       = coins;
        this.countDownTime       = countDown;
        this.payBookId           = bookId;
        this.payChapterId        = chapterId;
        this.payBookName         = bookName;
        this.payBookCover        = bookCover;
        this.payCountDownTime    = payCountDown;
        this.countDownDeadLineTime  = deadLine;
    }

    public final int getIsPaymentPoint() {
        return this.isPaymentPoint;
    }

    public final void setIsPaymentPoint(int isPaymentPoint) {
        this.isPaymentPoint = isPaymentPoint;
    }

    public final int getPaymentCountDown() {
        return this.paymentCountDown;
    }

    public final void setPaymentCountDown(int paymentCountDown) {
        this.paymentCountDown = paymentCountDown;
    }

    public final int getPaymentRCoins() {
        return this.paymentRCoins;
    }

    public final int getPayBookId() {
        return this.payBookId;
    }

    public final void setPayBookId(int payBookId) {
        this.payBookId = payBookId;
    }

    public final void setPayChapterId(int payChapterId) {
        this.payChapterId = payChapterId;
    }

    public final int getPayChapterId() {
        return this.payChapterId;
    }

    public final void setPayBookName(String payBookName) {
        this.payBookName = payBookName;
    }

    public final String getPayBookName() {
        return this.payBookName;
    }

    public final void setPayBookCover(String payBookCover) {
        this.payBookCover = payBookCover;
    }

    public final String getPayBookCover() {
        return this.payBookCover;
    }

    public final void setPayCountDownTime(long payCountDownTime) {
        this.payCountDownTime = payCountDownTime;
    }

    public final long getPayCountDownTime() {
        return this.payCountDownTime;
    }

    /**
     * Ids of 0 or below count as unknown and never match, so the -1 defaults from the no-argument
     * constructor make this false. Example: payBookId 12 and payChapterId 3 give true for (12, 3)
     * and false for (12, 0) or (7, 3).
     */
    public final boolean isSameChapter(int bookId, int chapterId) {
        boolean sameChapter = false;
        boolean sameBook = (this.payBookId <= 0 || bookId <= 0 || bookId != this.payBookId) ? false : true;
        if (sameBook && this.payChapterId > 0 && chapterId > 0 && chapterId == this.payChapterId) {
            sameChapter = true;
        }
        return sameBook && sameChapter;
    }

    public final boolean hasCountDown() {
        // A value of 0 counts as having a countdown here, although startCountDown only sets a
        // deadline when the value is above 0. The -1 default means none.
        return this.paymentCountDown >= 0;
    }

    public final void startCountDown() {
        if (this.paymentCountDown > 0) {
            // The cast to long comes before the multiply, so large second counts cannot overflow
            // int. Example: paymentCountDown 30 with elapsedRealtime 100000 gives a deadline of
            // 130000 ms.
            this.countDownDeadLineTime = (((long) this.paymentCountDown) * 1000) + SystemClock.elapsedRealtime();
        }
    }

    public final long getRemainingCountDown() {
        // The result is in milliseconds and turns negative once the deadline has passed. If
        // startCountDown never set a deadline, it stays 0 and the result is minus the time since
        // boot.
        return this.countDownDeadLineTime - SystemClock.elapsedRealtime();
    }

    public final boolean isCountingDown() {
        boolean counting = true;
        // With neither a countdown length nor a deadline there is nothing to count, so this
        // returns false without reading the clock.
        if (this.paymentCountDown <= 0 && this.countDownDeadLineTime <= 0) {
            return false;
        }
        // A positive paymentCountDown whose countdown was never started leaves the deadline at 0,
        // so this returns false until startCountDown runs. Example: a deadline of 130000 with the
        // clock at 125000 leaves 5000 ms, so the result is true; at 130000 it is false.
        if (this.countDownDeadLineTime - SystemClock.elapsedRealtime() <= 0) {
            counting = false;
        }
        return counting;
    }

    public NPReaderChapterPayInfo() {
        // Mask 1023 sets all ten bits, so every argument is replaced by its default.
        this(0, 0, 0, 0L, 0, 0, null, null, 0L, 0L, 1023, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Field order here must match readPayInfo: three ints, a long, two ints, two strings, then
        // two longs. The deadline is an elapsedRealtime reading, so it means something only
        // against that same clock, that is, within the same device boot.
        out.writeInt(this.isPaymentPoint);
        out.writeInt(this.paymentCountDown);
        out.writeInt(this.paymentRCoins);
        out.writeLong(this.countDownTime);
        out.writeInt(this.payBookId);
        out.writeInt(this.payChapterId);
        out.writeString(this.payBookName);
        out.writeString(this.payBookCover);
        out.writeLong(this.payCountDownTime);
        out.writeLong(this.countDownDeadLineTime);
    }

    public static final Creator<NPReaderChapterPayInfo> CREATOR = new Creator<NPReaderChapterPayInfo>() {
        @Override
        public NPReaderChapterPayInfo createFromParcel(Parcel parcel) {
            return readPayInfo(parcel);
        }

        public final NPReaderChapterPayInfo readPayInfo(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back in writeToParcel's order through the ten-argument constructor, so no
            // defaults are applied and the deadline is restored as written.
            return new NPReaderChapterPayInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public NPReaderChapterPayInfo[] newArray(int size) {
            return newPayInfoArray(size);
        }

        public final NPReaderChapterPayInfo[] newPayInfoArray(int size) {
            return new NPReaderChapterPayInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPReaderChapterPayInfo)) {
            return false;
        }
        NPReaderChapterPayInfo npReaderChapterPayInfo = (NPReaderChapterPayInfo) o;
        if (this.isPaymentPoint != npReaderChapterPayInfo.isPaymentPoint) {
            return false;
        }
        if (this.paymentCountDown != npReaderChapterPayInfo.paymentCountDown) {
            return false;
        }
        if (this.paymentRCoins != npReaderChapterPayInfo.paymentRCoins) {
            return false;
        }
        if (this.countDownTime != npReaderChapterPayInfo.countDownTime) {
            return false;
        }
        if (this.payBookId != npReaderChapterPayInfo.payBookId) {
            return false;
        }
        if (this.payChapterId != npReaderChapterPayInfo.payChapterId) {
            return false;
        }
        // areEqual treats two null strings as equal and compares non-null ones with equals.
        if (!Intrinsics.areEqual((Object) this.payBookName, (Object) npReaderChapterPayInfo.payBookName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.payBookCover, (Object) npReaderChapterPayInfo.payBookCover)) {
            return false;
        }
        if (this.payCountDownTime != npReaderChapterPayInfo.payCountDownTime) {
            return false;
        }
        if (this.countDownDeadLineTime != npReaderChapterPayInfo.countDownDeadLineTime) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields as equals, in the same order, with the factor 31, using 0 for
        // a null string and Long.hashCode for longs, so equal objects hash alike. Setters change
        // fields used here, so an instance's hash changes after a setter call.
        int hc1 = ((((((isPaymentPoint * 31) + paymentCountDown) * 31) + paymentRCoins) * 31) + Long.hashCode(countDownTime)) * 31;
        int hc2 = ((((hc1 + payBookId) * 31) + payChapterId) * 31) + (payBookName == null ? 0 : payBookName.hashCode());
        int hc3 = (((hc2 * 31) + (payBookCover == null ? 0 : payBookCover.hashCode())) * 31) + Long.hashCode(payCountDownTime);
        return (hc3 * 31) + Long.hashCode(countDownDeadLineTime);
    }

    @Override
    public String toString() {
        return "NPReaderChapterPayInfo(isPaymentPoint=" + this.isPaymentPoint + ", paymentCountDown=" + this.paymentCountDown + ", paymentRCoins=" + this.paymentRCoins + ", countDownTime=" + this.countDownTime + ", payBookId=" + this.payBookId + ", payChapterId=" + this.payChapterId + ", payBookName=" + this.payBookName + ", payBookCover=" + this.payBookCover + ", payCountDownTime=" + this.payCountDownTime + ", countDownDeadLineTime=" + this.countDownDeadLineTime + ")";
    }
}
