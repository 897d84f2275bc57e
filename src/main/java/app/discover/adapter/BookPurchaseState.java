/*
 * Tracks purchase and ad-unlock counters for one chapter range of a book. Each add method first
 * checks that the chapter lies in the range from fromChapter inclusive to toChapter exclusive,
 * where a toChapter of 0 means no upper bound, and ignores chapters outside it. Charged chapter
 * ids build up in a list that later calls check, so a chapter is not charged or ad-costed twice.
 * resetRange zeroes the counters for a new range but keeps that list. resolveCost returns a
 * caller-supplied cost only once enough ad unlocks have been counted.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 书籍购买状态类，跟踪书籍的购买相关数据
 */
public final class BookPurchaseState {
    // 购买级别
    // 段落章节数量
    // 购买章节数量
    // 起始章节
    // 结束章节
    // 已收费章节数量
    // 解锁广告数量
    // 是否可见（已购买）
    // 记录已收费的章节Id
    private String purchaseLevel;
    private int chapterCount;
    private int purchaseChapterCount;
    private int fromChapter;
    private int toChapter;
    private int chargedChapterCount;
    private int unlockAdCount;
    private boolean canShow;
    /**
     * Holds every charged id, including the lock ids passed to addChargedChapters, so it can grow
     * faster than chargedChapterCount; resetRange leaves it intact.
     */
    private ArrayList<Integer> chargedChapterIds;

    // 费用
    private int cost;

    /**
     * 构造函数
     */
    public BookPurchaseState(String purchaseLevel,
                             int chapterCount, int fromChapter, int toChapter,
                             int purchaseChapterCount, int chargedChapterCount, int unlockAdCount,
                             boolean canShow, int cost, ArrayList<Integer> chargedChapterIds) {
        // Both reference arguments must be non-null, because Intrinsics throws on null. The
        // no-argument constructor avoids this by going through the mask constructor, which
        // substitutes an empty string and a new list.
        Intrinsics.checkNotNullParameter(purchaseLevel, "purchaseLevel");
        Intrinsics.checkNotNullParameter(chargedChapterIds, "chargedChapterIds");
        this.purchaseLevel = purchaseLevel;
        this.chapterCount = chapterCount;
        this.fromChapter = fromChapter;
        this.toChapter = toChapter;
        this.purchaseChapterCount = purchaseChapterCount;
        this.chargedChapterCount = chargedChapterCount;
        this.unlockAdCount = unlockAdCount;
        this.canShow = canShow;
        this.cost = cost;
        this.chargedChapterIds = chargedChapterIds;
    }

    /**
     * 获取购买级别
     */
    public final String getPurchaseLevel() {
        return purchaseLevel;
    }

    /**
     * 获取段落章节数量
     */
    public final int getChapterCount() {
        return chapterCount;
    }

    /**
     * 获取起始章节
     */
    public final int getFromChapter() {
        return fromChapter;
    }

    /**
     * 获取结束章节
     */
    public final int getToChapter() {
        return toChapter;
    }

    /**
     * 获取购买章节数量
     */
    public final int getPurchaseChapterCount() {
        return purchaseChapterCount;
    }

    /**
     * 获取已收费章节数量
     */
    public final int getChargedChapterCount() {
        return chargedChapterCount;
    }

    /**
     * 获取解锁广告数量
     */
    public final int getUnlockAdCount() {
        return unlockAdCount;
    }

    /**
     * 获取是否可见（已购买）
     */
    public final boolean getCanShow() {
        return canShow;
    }

    /**
     * 获取费用
     */
    public final int getCost() {
        return cost;
    }

    /**
     * 获取已收费章节ID列表
     */
    public final ArrayList<Integer> getChargedChapterIds() {
        // Returns the live list, not a copy, so changes a caller makes alter this state and its
        // equals and hashCode results.
        return chargedChapterIds;
    }

    /**
     * 增加段落章节数量
     * @param chapterId 章节ID
     */
    public final void addChapter(int chapterId) {
        // Range check shared by the add methods: with fromChapter 5 and toChapter 10, chapters 5
        // to 9 count and 4 or 10 are ignored; with toChapter 0 every chapter from 5 upward counts.
        if (chapterId < getFromChapter() || (getToChapter() != 0 && chapterId >= getToChapter())) {
            return;
        }
        this.chapterCount++;
    }

    /**
     * 增加购买章节数量
     * @param chapterId 章节ID
     */
    public final void addPurchasedChapter(int chapterId) {
        if (chapterId < getFromChapter() || (getToChapter() != 0 && chapterId >= getToChapter())) {
            return;
        }
        // Any in-range purchased chapter marks the state as showable, and only resetRange clears
        // the flag again.
        this.canShow = true;
        this.purchaseChapterCount++;
    }

    /**
     * 增加解锁广告费用
     * @param chapterId 章节ID
     * @param adCost 广告费用
     */
    public final void addUnlockAdCost(int chapterId, int adCost) {
        if (chapterId < getFromChapter() || (getToChapter() != 0 && chapterId >= getToChapter())) {
            return;
        }
        this.unlockAdCount++;
        // Adds adCost on every in-range call, even when the same chapter is passed again;
        // addUnlockAdCostIfUncharged is the variant that skips chapters already in
        // chargedChapterIds.
        this.cost += adCost;
    }

    /**
     * 如果章节未收费，增加解锁广告费用
     * @param chapterId 章节ID
     * @param adCost 广告费用
     */
    public final void addUnlockAdCostIfUncharged(int chapterId, int adCost) {
        if (chapterId < getFromChapter() || (getToChapter() != 0 && chapterId >= getToChapter()) || this.chargedChapterIds.contains(chapterId)) {
            return;
        }
        this.unlockAdCount++;
        this.cost += adCost;
    }

    /**
     * 增加已收费章节
     * @param chapterId 章节ID
     * @param lockChapterIds 锁定章节ID列表
     */
    public final void addChargedChapters(int chapterId, List<Integer> lockChapterIds) {
        // A chapter already in the list, for example one added earlier as a lock id, is skipped
        // entirely, so its lock ids are not merged either.
        if (chapterId < getFromChapter() || (getToChapter() != 0 && chapterId >= getToChapter()) || this.chargedChapterIds.contains(chapterId)) {
            return;
        }
        this.chargedChapterIds.add(Integer.valueOf(chapterId));
        // The count rises by one per accepted call, however many lock ids are added below.
        this.chargedChapterCount++;
        if (lockChapterIds != null) {
            for (int intValue : lockChapterIds) {
                // Lock ids are added without a range check and skipped only when already present,
                // so duplicates inside lockChapterIds are stored once.
                if (!getChargedChapterIds().contains(intValue)) {
                    getChargedChapterIds().add(Integer.valueOf(intValue));
                }
            }
        }
    }

    /**
     * 解析费用：解锁广告数量未达到要求时返回0
     * @param maxAdCount 所需广告数量
     * @param cost 费用
     */
    public final int resolveCost(int maxAdCount, int cost) {
        // Uses the cost argument, not the cost field. With maxAdCount 3, two counted unlocks give
        // 0 and three or more return the argument unchanged; a maxAdCount of 0 or less always
        // returns it.
        if (this.unlockAdCount < maxAdCount) {
            return 0;
        }
        return cost;
    }

    /**
     * 重置范围
     * @param fromChapter 起始章节
     * @param toChapter 结束章节
     */
    public final void resetRange(int fromChapter, int toChapter) {
        // Clears the counters and the showable flag for the new range but keeps purchaseLevel and
        // chargedChapterIds, so chapters charged before the reset are still skipped afterwards.
        this.chapterCount = 0;
        this.purchaseChapterCount = 0;
        this.chargedChapterCount = 0;
        this.fromChapter = fromChapter;
        this.toChapter = toChapter;
        this.unlockAdCount = 0;
        this.canShow = false;
        this.cost = 0;
    }

    @Override
    public String toString() {
        return "level: " + purchaseLevel + " canShow: " + canShow + " chapterCount: " + chapterCount + " purchaseChapterCount: " + purchaseChapterCount + " chargedChapterCount: " + chargedChapterCount + " unlockAdCount: " + unlockAdCount + " cost: " + cost + " ";
    }

    public BookPurchaseState() {
        // Mask 1023 sets all ten low bits, so every argument, including the two nulls, is replaced
        // by its default in the mask constructor.
        this(null, 0, 0, 0, 0, 0, 0, false, 0, null, 1023, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookPurchaseState)) {
            return false;
        }
        BookPurchaseState other = (BookPurchaseState) obj;
        // Compares all ten fields. The level and the id list use null-safe equality, and the lists
        // are compared element by element in order.
        if (!Intrinsics.areEqual((Object) purchaseLevel, (Object) other.purchaseLevel)) {
            return false;
        }
        if (chapterCount != other.chapterCount) {
            return false;
        }
        if (fromChapter != other.fromChapter) {
            return false;
        }
        if (toChapter != other.toChapter) {
            return false;
        }
        if (purchaseChapterCount != other.purchaseChapterCount) {
            return false;
        }
        if (chargedChapterCount != other.chargedChapterCount) {
            return false;
        }
        if (unlockAdCount != other.unlockAdCount) {
            return false;
        }
        if (canShow != other.canShow) {
            return false;
        }
        if (cost != other.cost) {
            return false;
        }
        if (!Intrinsics.areEqual(chargedChapterIds, other.chargedChapterIds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same ten fields as equals with the usual multiply-by-31 scheme, so equal
        // states hash alike; canShow contributes 1 or 0.
        int result = purchaseLevel.hashCode();
        result = (((((((((((((((((result * 31) + chapterCount) * 31) + fromChapter) * 31) + toChapter) * 31) + purchaseChapterCount) * 31) + chargedChapterCount) * 31) + unlockAdCount) * 31)
                + (canShow ? 1 : 0)) * 31)
                + cost) * 31) + chargedChapterIds.hashCode();
        return result;
    }

    // 默认参数构造：掩码中置位的参数使用默认值
    public BookPurchaseState(String str, int i, int i2, int i3, int i4, int i5, int i6, boolean z, int i7, ArrayList arrayList,
                             int i8, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit maps to one argument in order: 1 gives an empty level, 2 through 256 give
        // zero for the ints and false for canShow, and 512 gives a fresh empty list.
        this((i8 & 1) != 0 ? "" : str, (i8 & 2) != 0 ? 0 : i, (i8 & 4) != 0 ? 0 : i2, (i8 & 8) != 0 ? 0 : i3, (i8 & 16) != 0 ? 0 : i4, (i8 & 32) != 0 ? 0 : i5,
                (i8 & 64) != 0 ? 0 : i6, (i8 & 128) != 0 ? false : z, (i8 & 256) == 0 ? i7 : 0, (i8 & 512) != 0 ? new ArrayList() : arrayList);
    }
}
