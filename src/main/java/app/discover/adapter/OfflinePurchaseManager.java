/*
 * Tracks one book's chapters for offline purchase and prices the options offered to the reader.
 * loadBookInfo parses the book JSON, trims serialized books to their released chapters, and
 * indexes chapters by number. It also calls updateChapterState, which fills three
 * BookPurchaseState tiers (the next levelOne chapters, the next levelTwo chapters and the whole
 * book) with unpurchased chapters and their ad unlock costs. computePurchaseOptions then reads the
 * coin pricing config and reports prices through a callback with a case code from 1 to 3. Chapter
 * numbers serve as map keys, and every range here is inclusive on both ends.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflinePurchaseConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public final class OfflinePurchaseManager {

    public static final Companion companion = new Companion(null);
    /**
     * Stays null until computePurchaseOptions fetches it, so getFreeChapterCount and
     * getAdUnlockCount return 0 before that call.
     */
    private NPOfflinePurchaseConf offlineConf;
    private List<Integer> chapterIds;
    private ArrayList<RBookChapter> selectedChapters;
    private ArrayList<RBookChapter> pendingChapters;
    private int selectedCount;
    private int unlockCount;
    private int totalChapters;
    private boolean purchaseEnabled;
    private boolean adUnlockEnabled;
    private int bookId;
    /**
     * Maps chapter number to chapter for ad-locked chapters whose offline-purchased flag is not 1.
     * countPurchasedChapters counts against it.
     */
    private LinkedHashMap<Integer, RBookChapter> lockedChapterMap;
    /**
     * Holds every chapter of the loaded list keyed by chapter number; a repeated number keeps the
     * last chapter.
     */
    private LinkedHashMap<Integer, RBookChapter> chapterMap;
    private RBookInfo bookInfo;

    /**
     * Comma-joined chapter numbers, rebuilt over the whole book by resetPurchaseState.
     */
    private String costChapterIds;

    private boolean isFreeRange;
    private int purchaseQuantity;
    private int priceCoins;
    private int chapterOffset;
    private int currentBuyCount;
    /**
     * Both cursors stay at -1 until resetPurchaseState sets them to 1 and totalChapters.
     */
    private int cursorStart;
    private int cursorEnd;

    /**
     * These three tiers are reset and refilled on each updateChapterState call; the getters return
     * these same instances.
     */
    private BookPurchaseState item20;
    private BookPurchaseState item50;
    private BookPurchaseState itemAll;
    /**
     * 0 means no discount; otherwise it holds the configured percentage, set at the end of
     * updateChapterState.
     */
    private int discountPercent;

    public OfflinePurchaseManager() {
        lockedChapterMap = new LinkedHashMap<>();
        chapterMap = new LinkedHashMap<>();
        costChapterIds = "";
        selectedChapters = new ArrayList<>();
        pendingChapters = new ArrayList<>();
        isFreeRange = true;
        cursorStart = -1;
        cursorEnd = -1;
        item20 = new BookPurchaseState("20chapters", 0, 0, 0, 0, 0, 0, false, 0, null, 1022, null);
        item50 = new BookPurchaseState("50chapters", 0, 0, 0, 0, 0, 0, false, 0, null, 1022, null);
        itemAll = new BookPurchaseState("all_remaining_chapters", 0, 0, 0, 0, 0, 0, false, 0, null, 1022, null);
    }

    public final int getBookId() {
        return bookId;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    public final void setSelectedCount(int count) {
        selectedCount = count;
    }

    public final int getTotalChapters() {
        return totalChapters;
    }

    public final void setPriceCoins(int coins) {
        priceCoins = coins;
    }

    public final int getPriceCoins() {
        return priceCoins;
    }

    public final void setAdUnlockEnabled(boolean enabled) {
        adUnlockEnabled = enabled;
    }

    public final boolean isAdUnlockEnabled() {
        return adUnlockEnabled;
    }

    public final void setPurchaseQuantity(int quantity) {
        purchaseQuantity = quantity;
    }

    public final int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public final void setCostChapterIds(String ids) {
        costChapterIds = ids;
    }

    public final void setSelectedChapters(ArrayList<RBookChapter> chapters) {
        selectedChapters = chapters;
    }

    public final ArrayList<RBookChapter> getSelectedChapters() {
        return selectedChapters;
    }

    public final void setChapterIds(List<Integer> ids) {
        chapterIds = ids;
    }

    public final List<Integer> getChapterIds() {
        return chapterIds;
    }

    public final ArrayList<RBookChapter> getPendingChapters() {
        return pendingChapters;
    }

    public final NPOfflinePurchaseConf getOfflineConf() {
        return offlineConf;
    }

    public final void setPurchaseEnabled(boolean enabled) {
        purchaseEnabled = enabled;
    }

    public final boolean isPurchaseEnabled() {
        return purchaseEnabled;
    }

    public final void setUnlockCount(int count) {
        unlockCount = count;
    }

    public final int getUnlockCount() {
        return unlockCount;
    }

    public final int getChapterOffset() {
        return chapterOffset;
    }

    public final void setChapterOffset(int offset) {
        chapterOffset = offset;
    }

    public final boolean isFreeRange() {
        return isFreeRange;
    }

    public final void setFreeRange(boolean v) {
        isFreeRange = v;
    }

    public final void setCursorStart(int value) {
        cursorStart = value;
    }

    public final void setCursorEnd(int value) {
        cursorEnd = value;
    }

    public final int getCurrentBuyCount() {
        return currentBuyCount;
    }

    public final void setCurrentBuyCount(int value) {
        currentBuyCount = value;
    }

    public final BookPurchaseState getItem20() {
        return item20;
    }

    public final BookPurchaseState getItem50() {
        return item50;
    }

    public final BookPurchaseState getItemAll() {
        return itemAll;
    }

    public final int getDiscountPercent() {
        return discountPercent;
    }

    /**
     * Rebuilds the three tiers from the book's chapter list, starting at originIndex. With
     * originIndex 6 and the default levelOne of 20, item20 is reset with (6, 26). itemAll is reset
     * from 0 to the chapter count plus one, or (0, 0) when there is no list. Only chapters whose
     * offline-purchased flag is 0 add ad costs.
     */
    public final void updateChapterState(RBookInfo bookInfo, int originIndex) {
        List<RBookChapter> chapters;
        // Cleared here so that collectPendingChapters at the end rebuilds the list from this book
        // only.
        pendingChapters.clear();
        this.bookInfo = bookInfo;
        chapters = bookInfo == null ? null : bookInfo.getChapterList();
        RBookInfo currentBook = this.bookInfo;
        bookId = currentBook == null || (currentBook.getBookId() == null)
                ? 0
                : currentBook.getBookId().intValue();
        NOfflinePurchaseConfig config = PurchaseState.INSTANCE.getOfflineConfig();
        // Without an offline config, the tiers default to 20 and 50 chapters.
        int levelOneCount = config == null ? 20 : config.getLevelOne();
        NOfflinePurchaseConfig nOfflinePurchaseConfig = PurchaseState.INSTANCE.getOfflineConfig();
        int levelTwoCount = nOfflinePurchaseConfig == null ? 50 : nOfflinePurchaseConfig.getLevelTwo();
        // When split ads are on, dividers in chapters that are already ad-locked are recorded with
        // a zero amount further down.
        boolean isADOpen = FeatureFlags.INSTANCE.isSplitAdEnabled();
        item20.resetRange(originIndex, levelOneCount + originIndex);
        item50.resetRange(originIndex, levelTwoCount + originIndex);
        itemAll.resetRange(0, (chapters == null ? -1 : chapters.size()) + 1);
        if (chapters != null) {
            for (RBookChapter chapter : chapters) {
                AppLogger.log("NP_OFFLINE_DOWN_LOAD", "curChapter: " + originIndex + ", check offline chapter num: " + chapter.getChapterNum() + ", title: "
                        + chapter.getTitle() + ", offlinePurchased: " + chapter.getIsOfflinePurchased() + ", adlock: " + chapter.isChapterAdLock() + ", adSplitUnlock: "
                        + chapter.getAdSplitUnlockList() + " creativeConf: " + chapter.getCreativeConf());

            // Every chapter is passed to all three tiers whatever its number; BookPurchaseState
            // decides what falls in its range.
            item20.addChapter(chapter.getChapterNum());
            item50.addChapter(chapter.getChapterNum());
            itemAll.addChapter(chapter.getChapterNum());
                boolean chargeEnabled = false;
                // Any flag value other than 0 skips the cost steps for this chapter.
                if (chapter.getIsOfflinePurchased() == 0) {
                    item20.addPurchasedChapter(chapter.getChapterNum());
                    item50.addPurchasedChapter(chapter.getChapterNum());
                    itemAll.addPurchasedChapter(chapter.getChapterNum());
                    boolean chargeEnabled2 = chargeEnabled;
                    if (chapter.isChapterAdLock()) {
                        // Stays 0 when the chapter has no unlock config or no coin amount.
                        int unlockAmount = 0;
                        NPUnlockConf unlockConf = chapter.getUnlockConf();
                        if (unlockConf != null &&  (unlockConf.getUnlockRcoinAmount() != null)) {
                            unlockAmount = unlockConf.getUnlockRcoinAmount();
                        }
                        item20.addUnlockAdCostIfUncharged(chapter.getChapterNum(), unlockAmount);
                        item50.addUnlockAdCostIfUncharged(chapter.getChapterNum(), unlockAmount);
                        itemAll.addUnlockAdCostIfUncharged(chapter.getChapterNum(), unlockAmount);
                        // Marks the chapter as charged, so its linked chapters are recorded below.
                        chargeEnabled2 = true;
                    }
                    List<RBookChapterCreativeConf>  creativeConfList = chapter.getCreativeConf();
                    if (null != creativeConfList && creativeConfList.size() > 0) {
                        for(RBookChapterCreativeConf conf : creativeConfList) {
                            // Two id forms are checked against the chapter's split-unlock list.
                            // Chapter 7 with creative 3 in book 42 gives "7_3" and "42_7_3".
                            String creativeConfId =  chapter.getChapterNum() + "_" + conf.getCreativeId();
                            String creativeConfIdOnDownload = bookId + "_" + chapter.getChapterNum() + "_" + conf.getCreativeId();
                            // Only divider creatives that were not unlocked yet add an ad cost
                            if(TextUtils.equals("divider", conf.getCreativeType())) {
                                // A divider counts as unlocked if either id form is in the list; a
                                // null list means nothing is unlocked.
                                boolean contains = ((chapter.getAdSplitUnlockList() != null) && chapter.getAdSplitUnlockList().contains(creativeConfId)) ||
                                        ((chapter.getAdSplitUnlockList() != null) && chapter.getAdSplitUnlockList().contains(creativeConfIdOnDownload));
                                int amount = 0;
                                NPUnlockConf unlockConf = conf.getUnlockConf();
                                if (unlockConf != null && (unlockConf.getUnlockRcoinAmount() != null)) {
                                    amount = unlockConf.getUnlockRcoinAmount();
                                }
                                if (!contains) {
                                    // The divider is still recorded and still marks the chapter as
                                    // charged even when its amount is forced to 0.
                                    if (isADOpen && chapter.isChapterAdLock()) {
                                        amount = 0;
                                    }
                                    item20.addUnlockAdCost(chapter.getChapterNum(), amount);
                                    item50.addUnlockAdCost(chapter.getChapterNum(), amount);
                                    itemAll.addUnlockAdCost(chapter.getChapterNum(), amount);
                                    chargeEnabled2 = true;
                                }
                            }
                        }
                    }
                    if (chargeEnabled2) {
                        // Linked chapters come from the chapter's own unlock config, and null is
                        // passed when that config is absent.
                        item20.addChargedChapters(chapter.getChapterNum(), chapter.getUnlockConf()==null?null:chapter.getUnlockConf().getLinkedChapters());
                        item50.addChargedChapters(chapter.getChapterNum(), chapter.getUnlockConf()==null?null:chapter.getUnlockConf().getLinkedChapters());
                        itemAll.addChargedChapters(chapter.getChapterNum(), chapter.getUnlockConf()==null?null:chapter.getUnlockConf().getLinkedChapters());
                    }
                }
            }
        }
        NOfflinePurchaseConfig config4 = PurchaseState.INSTANCE.getOfflineConfig();
        // With the defaults of 50 ads and 10 percent, 60 unlock ads across the whole book give a
        // discount of 10, while 49 give 0.
        int discountAdCount = config4 == null ? 50 : config4.getOfflineDiscountAdCount();
        NOfflinePurchaseConfig config5 = PurchaseState.INSTANCE.getOfflineConfig();
        int discount2 = config5 == null ? 10 : config5.getOfflinePurchaseDiscount();
        this.discountPercent = itemAll.getUnlockAdCount() >= discountAdCount ? discount2 : 0;
        AppLogger.log("NP_OFFLINE_DOWN_LOAD","offline purchase item 1 info "+item20);
        AppLogger.log("NP_OFFLINE_DOWN_LOAD","offline purchase item 2 info "+item50);
        AppLogger.log("NP_OFFLINE_DOWN_LOAD","offline purchase item 3 info "+itemAll);
        collectPendingChapters();
    }

    /**
     * Order matters here. totalChapters is computed first because that step may cut the chapter
     * list down, and the maps and tiers must see the trimmed list. updateChapterState receives
     * selectedCount + 1 as its origin.
     */
    public final void loadBookInfo(String bookInfoStr) {
        bookInfo = JsonUtils.INSTANCE.fromJson(bookInfoStr, RBookInfo.class);
        bookId = bookInfo == null || (bookInfo.getBookId() == null)
                ? 0
                : bookInfo.getBookId().intValue();
        totalChapters = calcAvailableChapterCount();
        // Both maps are cleared so that a reload only indexes the new book.
        lockedChapterMap.clear();
        chapterMap.clear();
        RBookInfo currentBook = bookInfo;
        if (currentBook != null) {
            updateChapterState(currentBook, getSelectedCount() + 1);
        }
        List<RBookChapter> chapters = bookInfo == null ? null : bookInfo.getChapterList();
        if (chapters != null) {
            for (RBookChapter chapter : chapters) {
                chapterMap.put(chapter.getChapterNum(), chapter);
                // Each locked chapter that has not been bought offline adds one to
                // purchaseQuantity and is indexed for countPurchasedChapters.
                if (chapter.isChapterAdLock() && chapter.getIsOfflinePurchased() != 1) {
                    setPurchaseQuantity(getPurchaseQuantity() + 1);
                    lockedChapterMap.put(chapter.getChapterNum(), chapter);
                }
            }
        }
        collectPendingChapters();
    }

    /**
     * Counts the chapters available for purchase. For a book with isSerialByNet equal to 1, the
     * chapter list is replaced with its first serialChapterNum entries, and the count is the size
     * of the list. With 120 chapters and a serial count of 80, the list becomes chapters 0 to 79
     * and 80 is returned. Any other book returns its chapterCount field, or 0 when that is null.
     */
    private final int calcAvailableChapterCount() {
        int total = bookInfo == null || (bookInfo.getChapterList() == null)
                ? 0
                : bookInfo.getChapterList().size();
        int available = 0;
        boolean limitFlag = bookInfo != null
                &&  (bookInfo.getIsSerialByNet() != null)
                && bookInfo.getIsSerialByNet().intValue() == 1;
        if (limitFlag) {
            // Serialized books are cut down to the serial chapter count
            if ((bookInfo == null ? 0 : bookInfo.getSerialChapterNum()) < total) {
                List<RBookChapter> list = null;
                if (bookInfo != null) {
                    List<RBookChapter> chapters = bookInfo.getChapterList();
                    if (chapters != null) {
                        RBookInfo book = bookInfo;
                        // subList returns a view backed by the original list, and that view is
                        // stored back into the book.
                        list = chapters.subList(0, book == null ? 0 : book.getSerialChapterNum());
                    }
                }
                if (bookInfo != null) {
                    bookInfo.setChapterList(list);
                }
                if (bookInfo != null) {
                    List<RBookChapter> chapters = bookInfo.getChapterList();
                    if (chapters != null) {
                        available = chapters.size();
                    }
                }
            } else if (bookInfo != null) {
                List<RBookChapter> chapters = bookInfo.getChapterList();
                if (chapters != null) {
                    available = chapters.size();
                }
            }
        } else if (bookInfo != null) {
            Integer chapterCount = bookInfo.getChapterCount();
            if (chapterCount != null) {
                available = chapterCount;
            }
        }

        return available;
    }

    /**
     * Counts the chapter numbers in the inclusive range that appear in lockedChapterMap. A
     * reversed range gives 0. The range 3..5 with only chapter 4 locked gives 1. The end check
     * runs before moving on, so an end of Integer.MAX_VALUE does not wrap around.
     */
    public final int countPurchasedChapters(IntRange range) {
        int start = range.getFirst();
        int end = range.getLast();
        if (start > end) {
            return 0;
        }
        int count = 0;
        while (true) {
            int next = start + 1;
            if (lockedChapterMap.containsKey(start)) {
                count++;
            }
            if (start == end) {
                return count;
            }
            start = next;
        }
    }

    /**
     * Clears selectedChapters and refills it with each chapter in the inclusive range that exists
     * in chapterMap, in ascending number order. It also returns those numbers joined by commas.
     * With chapters 1 to 3 present, the range 1..3 yields "1,2,3".
     */
    public final String buildCostChapterIds(int start, int end) {
        StringBuilder realCostChapterId = new StringBuilder();
        if (start > end) {
            realCostChapterId.toString();
        }
        if (selectedChapters != null) {
            selectedChapters.clear();
        }
        if (start <= end) {
            while (true) {
                int current = start + 1;
                // Numbers with no chapter are skipped, and they add nothing to the string.
                if (chapterMap.containsKey(Integer.valueOf(start))) {
                    if (selectedChapters != null) {
                        RBookChapter chapter = chapterMap.get(Integer.valueOf(start));
                        selectedChapters.add(chapter);
                    }
                    realCostChapterId.append(start);
                    if (start != end) {
                        realCostChapterId.append(",");
                    }
                }
                if (start == end) {
                    break;
                }
                start = current;
            }
        }
        String result = realCostChapterId.toString();
        return result;
    }

    public final int getFreeChapterCount() {
        NPOfflinePurchaseConf npOfflinePurchaseConf = offlineConf;
        int value = 0;
        if (npOfflinePurchaseConf != null) {
            if (npOfflinePurchaseConf.getFreeChapterCount() != null) {
                value = npOfflinePurchaseConf.getFreeChapterCount();
            }
        }
        return value;
    }

    public final int getAdUnlockCount() {
        NPOfflinePurchaseConf npOfflinePurchaseConf = offlineConf;
        int value = 0;
        if (npOfflinePurchaseConf != null) {
            if (npOfflinePurchaseConf.getAdUnlockCount() != null) {
                value = npOfflinePurchaseConf.getAdUnlockCount();
            }
        }
        return value;
    }

    /**
     * Reads five pricing values from the current offline config, using 0 for any that are missing.
     * rangeLength is the count from selectedCount to totalChapters, plus one. Case 1 applies when
     * rangeLength reaches the ad unlock count. Case 2 applies when rangeLength lies above the free
     * count but below the ad unlock count. Every other value falls to case 3, so each call invokes
     * the callback exactly once. The callback receives the charged price, the undiscounted price,
     * two range costs and the case code.
     */
    public final void computePurchaseOptions(Function5<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback) {
        offlineConf = RCoinManager.Companion.get().getOfflineConf();
        NPOfflinePurchaseConf npOfflinePurchaseConf = offlineConf;
        int zero = 0;
        int discountPrice = npOfflinePurchaseConf == null || (npOfflinePurchaseConf.getDiscountPrice() == null)
                ? 0
                : npOfflinePurchaseConf.getDiscountPrice();
        NPOfflinePurchaseConf npOfflinePurchaseConf2 = offlineConf;
        int freeChapterCount = npOfflinePurchaseConf2 == null || (npOfflinePurchaseConf2.getFreeChapterCount() == null)
                ? 0
                : npOfflinePurchaseConf2.getFreeChapterCount();
        NPOfflinePurchaseConf npOfflinePurchaseConf3 = offlineConf;
        int originPrice = npOfflinePurchaseConf3 == null || (npOfflinePurchaseConf3.getPrice() == null)
                ? 0
                : npOfflinePurchaseConf3.getPrice();
        NPOfflinePurchaseConf npOfflinePurchaseConf4 = offlineConf;
        int rcoinUnlockAdTimes = npOfflinePurchaseConf4 == null || (npOfflinePurchaseConf4.getAdUnlockCount() == null)
                ? 0
                : npOfflinePurchaseConf4.getAdUnlockCount();
        NPOfflinePurchaseConf npOfflinePurchaseConf5 = offlineConf;
        int rcoinUnlockAdPrice = npOfflinePurchaseConf5 == null || (npOfflinePurchaseConf5.getExtraPrice() == null)
                ? 0
                : npOfflinePurchaseConf5.getExtraPrice();
        int rangeLength = (totalChapters - selectedCount) + 1;
        if (rangeLength >= rcoinUnlockAdTimes) {
            // Fewer than 10 chapters are charged at the base price each, and 10 or more at the
            // discount price. For 12 chapters at 10 and 8 coins, that gives 96 charged against 120
            // undiscounted.
            int coins2 = purchaseQuantity < 10
                    ? purchaseQuantity * originPrice
                    : purchaseQuantity * discountPrice;
            int coins3 = purchaseQuantity * originPrice;
            setPriceCoins(coins2);
            // This step rebuilds selectedChapters, costChapterIds and the cursors over the whole
            // book before the range counts are taken.
            resetPurchaseState();
            int range = selectedCount;
            // Counts the locked chapters among the next freeChapterCount chapters after
            // selectedCount and prices each at the base price.
            int coins4 = countPurchasedChapters(new IntRange(range + 1, range + freeChapterCount)) * originPrice;
            int range2 = selectedCount;
            int adCount = countPurchasedChapters(new IntRange(range2 + 1, range2 + rcoinUnlockAdTimes));
            int coins5;
            // Up to freeChapterCount locked chapters cost the base price, and the rest cost the
            // extra price. With 5 free, 8 locked, a base of 10 and an extra of 3, the result is 50
            // + 9 = 59. With 4 locked it is 40.
            if (adCount > freeChapterCount) {
                coins5 = (originPrice * freeChapterCount) + ((adCount - freeChapterCount) * rcoinUnlockAdPrice);
            } else {
                coins5 = adCount * originPrice;
            }
            callback.invoke(coins2, coins3, coins4, coins5, 1);
        } else if (freeChapterCount + 1 <= rangeLength && rangeLength < rcoinUnlockAdTimes) {
            int coins6 = purchaseQuantity < 10
                    ? purchaseQuantity * originPrice
                    : purchaseQuantity * discountPrice;
            int coins7 = purchaseQuantity * originPrice;
            setPriceCoins(coins6);
            resetPurchaseState();
            int range3 = selectedCount;
            // Case 2 reports no ad-range cost, only the cost for the free-count range.
            callback.invoke(coins6, coins7, countPurchasedChapters(new IntRange(range3 + 1, range3 + freeChapterCount)) * originPrice, zero, 2);
        } else if (rangeLength <= freeChapterCount) {
            int coins8 = purchaseQuantity < 10
                    ? purchaseQuantity * originPrice
                    : purchaseQuantity * discountPrice;
            int coins9 = purchaseQuantity * originPrice;
            setPriceCoins(coins8);
            resetPurchaseState();
            // Case 3 reports neither range cost.
            callback.invoke(coins8, coins9, zero, zero, 3);
        }
    }

    /**
     * Resets the selection to the whole book from chapter 1 to totalChapters, and copies
     * purchaseQuantity into currentBuyCount.
     */
    private final void resetPurchaseState() {
        costChapterIds = buildCostChapterIds(1, totalChapters);
        isFreeRange = isRangeFree(1, totalChapters);
        cursorStart = 1;
        cursorEnd = totalChapters;
        currentBuyCount = purchaseQuantity;
    }

    /**
     * Appends chapters that have an offline-purchased flag of 1 but no offline cache. It does not
     * clear the list first, so the caller is expected to clear it.
     */
    private final void collectPendingChapters() {
        List<RBookChapter> chapters = bookInfo == null ? null : bookInfo.getChapterList();
        if (chapters != null) {
            for (RBookChapter chapter : chapters) {
                if (chapter.getIsOfflinePurchased() == 1
                        && !chapter.hasOfflineCache()) {
                    getPendingChapters().add(chapter);
                }
            }
        }
    }

    public final boolean hasPendingChapters() {
        return pendingChapters.size() > 0;
    }

    /**
     * Returns true as soon as any existing chapter in the inclusive range has a flag of 0 or lacks
     * an offline cache, and returns false when none does. A reversed range returns true. Chapter
     * numbers with no entry in the map are ignored.
     */
    public final boolean isRangeFree(int start, int end) {
        if (start > end) {
            return true;
        }

        while(true) {
            int curr = start + 1;
            if (chapterMap.containsKey(start)) {
                RBookChapter chapter = chapterMap.get(start);
                if ((chapter != null && chapter.getIsOfflinePurchased() == 0)
                        || (chapter != null && !chapter.hasOfflineCache())) {
                    return true;
                }
            }

            if (start == end) {
                return false;
            }

            start = curr;
        }
    }

    public final String getDiscountLabel() {
        // A discount of 10 gives "10% OFF".
        return discountPercent == 0 ? "Ad-free" : discountPercent + "% OFF";
    }

    public static final class Companion {

        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
