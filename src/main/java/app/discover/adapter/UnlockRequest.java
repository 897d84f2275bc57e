/*
 * Carries the fields of a chapter unlock request, which Gson writes under the snake_case names
 * given by each SerializedName annotation.
 */
package app.discover.adapter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 解锁请求数据类
 */
public final class UnlockRequest {

    // 书籍ID
    @SerializedName("book_id")
    private int bookId;

    // 需要解锁的章节ID列表
    @SerializedName("chapter_ids")
    private List<Integer> chapterIds;

    // 实际解锁的章节ID列表
    @SerializedName("unlock_chapter_ids")
    private List<Integer> unlockChapterIds;

    // 解锁费用
    @SerializedName("cost")
    private int cost;

    // 活动标识
    @SerializedName("campaign")
    private String campaign;

    // 时区
    @SerializedName("time_zone")
    private final String timeZone;

    /**
     * 构造函数
     * @param bookId 书籍ID
     * @param chapterIds 需要解锁的章节ID列表
     * @param unlockChapterIds 实际解锁的章节ID列表
     * @param cost 解锁费用
     * @param campaign 活动标识
     * @param timeZone 时区
     */
    public UnlockRequest(int bookId,List<Integer> chapterIds,List<Integer> unlockChapterIds,int cost,String campaign,String timeZone) {
        // Campaign and time zone must be non-null, while the two id lists may be null.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.chapterIds = chapterIds;
        this.unlockChapterIds = unlockChapterIds;
        this.cost = cost;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // 默认参数构造：掩码第 0x20 位置位时时区取 DateUtils2 的默认值
    public UnlockRequest(int i, List list, List list2, int i2, String str, String str2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 32 of the mask is checked. When it is set, str2 is ignored and the offset from
        // DateUtils2 is used; every other argument passes through unchanged.
        this(i, list, list2, i2, str, (i3 & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : str2);
    }
}
