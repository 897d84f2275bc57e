/*
 * Persists one chapter payment record as JSON in the key-value store named CHAPTER_LOCK_PAY_KV,
 * under key CHAPTER_LOCK_PAY_INFO, and tracks whether pay-count unlock is enabled. The constructor
 * loads the saved record. savePayInfo merges, replaces or clears that record and writes it back.
 * consumePayCount zeroes the countdown of the matching chapter and writes it back. Each instance
 * keeps its own in-memory copy of the record, while all of them share the one stored entry.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 章节支付状态持久化存储类
 * 负责NPReaderChapterPayInfo的读取和保存，以及支付计数解锁逻辑
 */
public final class ChapterPayStore {

    public static final ChapterPayStoreCompanion payStoreCompanion = new ChapterPayStoreCompanion(null);

    private NPReaderChapterPayInfo payInfo;
    private boolean enablePayCountUnlock;

    public ChapterPayStore() {
        // The flag is not persisted, so every new instance starts with pay-count unlock enabled
        // whatever was saved before.
        enablePayCountUnlock = true;

        // KV获取NPReaderChapterPayInfo
        loadPayInfo();
    }

    private final void loadPayInfo() {
        KeyValueStore keyValueStore = KeyValueStore.Companion.get("CHAPTER_LOCK_PAY_KV");
        String str = keyValueStore.getString("CHAPTER_LOCK_PAY_INFO", "");
        // A missing or empty stored string leaves payInfo null. The cleared state written by
        // savePayInfo is an empty string, so it loads as no record.
        if (!TextUtils.isEmpty(str)) {
            payInfo = JsonUtils.INSTANCE.fromJson(str != null ? str : "", NPReaderChapterPayInfo.class);
        }
    }

    /**
     * 保存支付信息
     * @param info 支付信息对象，为null时清空数据
     * @param enablePayCountUnLock 是否启用支付计数解锁
     * @param enableCountDown 是否启用倒计时
     */
    public final void savePayInfo(NPReaderChapterPayInfo info, boolean enablePayCountUnLock, boolean enableCountDown) {
        // The incoming object itself is marked as a payment point (1) before merging, so the
        // caller's object changes and the value copied below is always 1.
        if (info != null) {
            info.setIsPaymentPoint(1);
        }

        // There are three cases. A null argument clears the record. With no current record, the
        // incoming object is adopted by reference. Otherwise selected fields are copied into the
        // existing record, which keeps its other fields.
        if (info == null) {
            this.payInfo = info;
        } else if (this.payInfo == null) {
            this.payInfo = info;
        } else {
            NPReaderChapterPayInfo existing = this.payInfo;
            if (existing != null) {
                existing.setIsPaymentPoint(info.getIsPaymentPoint());
            }

            NPReaderChapterPayInfo existing2 = this.payInfo;
            if (existing2 != null) {
                existing2.setPayBookId(info.getPayBookId());
            }

            NPReaderChapterPayInfo existing3 = this.payInfo;
            if (existing3 != null) {
                existing3.setPayChapterId(info.getPayChapterId());
            }
            // The countdown value is copied only when enableCountDown is true; otherwise the
            // existing record keeps its countdown.
            if (enableCountDown) {
                NPReaderChapterPayInfo existing4 = this.payInfo;
                if (existing4 != null) {
                    existing4.setPaymentCountDown(info.getPaymentCountDown());
                }
            }
            NPReaderChapterPayInfo existing5 = this.payInfo;
            if (existing5 != null) {
                existing5.setPayBookCover(info.getPayBookCover());
            }
            NPReaderChapterPayInfo existing6 = this.payInfo;
            if (existing6 != null) {
                existing6.setPayBookName(info.getPayBookName());
            }
        }

        this.enablePayCountUnlock = enablePayCountUnLock;

        AppLogger.log("NP_PAYMENT", "update payment info: " + (this.payInfo != null ? this.payInfo : "") + ", enablePayCountUnLock:" + enablePayCountUnLock);

        NPReaderChapterPayInfo info2 = this.payInfo;
        if (info2 != null) {
            if (enableCountDown) {
                info2.startCountDown();
            }
            // A record that has a countdown but no stored time (zero or negative) gets the current
            // time in milliseconds, so a later load sees a set time.
            if (info2.hasCountDown() && info2.getPayCountDownTime() <= 0) {
                info2.setPayCountDownTime(System.currentTimeMillis());
            }

            KeyValueStore keyValueStore = KeyValueStore.Companion.get("CHAPTER_LOCK_PAY_KV");
            Gson gson = new Gson();
            keyValueStore.put("CHAPTER_LOCK_PAY_INFO", gson.toJson(info2));
        }

        // Clearing writes an empty string rather than removing the key, and it resets pay-count
        // unlock to enabled even if false was passed in.
        if (this.payInfo == null) {
            KeyValueStore.Companion.get("CHAPTER_LOCK_PAY_KV").put("CHAPTER_LOCK_PAY_INFO", "");
            this.enablePayCountUnlock = true;
        }
    }

    public final NPReaderChapterPayInfo getPayInfo() {
        return this.payInfo;
    }

    public final boolean getEnablePayCountUnlock() {
        return this.enablePayCountUnlock;
    }

    /**
     * 消费一次支付计数（启动倒计时）
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     */
    public final void consumePayCount(int bookId, int chapterId) {
        NPReaderChapterPayInfo info = this.payInfo;
        // Nothing changes and nothing is written unless a record exists for exactly this book and
        // chapter.
        if (info == null || !info.isSameChapter(bookId, chapterId)) {
            return;
        }

        // The countdown is zeroed before startCountDown runs, and the result is persisted at once
        // so a later load sees it.
        info.setPaymentCountDown(0);
        info.startCountDown();

        KeyValueStore keyValueStore = KeyValueStore.Companion.get("CHAPTER_LOCK_PAY_KV");
        Gson gson = new Gson();
        keyValueStore.put("CHAPTER_LOCK_PAY_INFO", gson.toJson(info));
    }

    /**
     * ChapterPayStore伴生对象
     */
    public static final class ChapterPayStoreCompanion {
        private ChapterPayStoreCompanion() {
        }

        public ChapterPayStoreCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
