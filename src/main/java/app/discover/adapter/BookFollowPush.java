/*
 * Decides whether to post a follow-up notification to a returning user and, in one case, builds
 * and posts it. sendFollowPush is the entry point and passes a chain of gates before branching on
 * the stored active-day count: GDPR acceptance, hour 21 or 22, app in background, app not entered
 * today, and today not the install day. A count of 2 leads to scheduleNextDayPush, which reads
 * book records on an RxJava io thread and posts either a book-specific or a generic notification.
 * Any other count goes to checkContinuousNonActive, which only logs. isPushedToday and
 * markFollowUpPushed share date strings in the FOLLOW_UP_NEW_NAME store to limit each key to one
 * push per day.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class BookFollowPush {
    /**
     * Single shared instance; the constructor is private, so callers go through this field.
     */
    public static final BookFollowPush instance = new BookFollowPush();

    private BookFollowPush() {}

    /**
     * 发送书籍跟进推送：
     * 仅在 21-22 时且用户不在前台时处理；
     * 当日已进入应用或当日刚激活则不推送；
     * 激活天数为 2 时处理次日推送，否则进行连续未活跃天数检测。
     */
    public final void sendFollowPush() {
        if (!LaunchTracker.isGdprAccepted()) {
            return;
        }
        boolean hour1 = false;
        Calendar t1 = Calendar.getInstance();
        t1.setTimeInMillis(System.currentTimeMillis());
        int hour = t1.get(Calendar.HOUR_OF_DAY);
        // The window is inclusive, so any local time from 21:00 to 22:59 passes; 20:59 and 23:00
        // do not.
        if (21 <= hour && hour <= 22) {
            hour1 = true;
        }
        if (!hour1) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "push time is not condition");
            return;
        }
        if (NPApplication.Companion.isInForeground()) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "user is in foreground");
            return;
        }
        String userEnterAppDate = UserInfoStore.INSTANCE.getEnterAppDate();
        // TextUtils.equals treats a null enter date as different from today, so a user with no
        // recorded entry is not stopped here.
        if (TextUtils.equals(userEnterAppDate, DateUtils2.getTodayCompact())) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "user today had enter app");
            return;
        }
        String userInstallDateTime = UserInfoStore.INSTANCE.getInstallDate();
        // Without an install date the install-day check cannot run, so the method exits without
        // logging.
        if (userInstallDateTime == null) {
            return;
        }
        String todayDate = DateUtils2.getTodayCompact();
        if (TextUtils.equals(todayDate, userInstallDateTime)) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "user today just activate");
            return;
        }
        int userActivateDays = UserInfoStore.INSTANCE.getActiveDays();
        AppLogger.log("N_BOOK_FOLLOW_PUSH", "userActivateDays=" + userActivateDays + ",userInstallDateTime=" + userInstallDateTime + ",todayDate=" + todayDate + ",userEnterAppDate=" + userEnterAppDate);
        // Only an active-day count of exactly 2 can lead to a notification; every other count ends
        // in the logging-only branch.
        if (userActivateDays == 2) {
            scheduleNextDayPush();
        } else {
            checkContinuousNonActive();
        }
    }

    /**
     * 处理激活后次日推送（每天最多一次）：
     * 在开始阅读时间大于 0 的阅读记录中，取第一条不满足 isRecordEligible 且累计阅读时长达到 300000 的书籍；
     * 找到时使用含书名的文案跳转阅读器，否则使用通用文案跳转发现页。
     */
    private final void scheduleNextDayPush() {
        // The per-day guard is checked before any database work, so a second call in the same
        // window returns at once.
        if (isPushedToday("USER_ACTIVATE_NEXT_DAY")) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "UserActivateNextDay today had push");
            return;
        }
        // Ref holders let the lambdas below write results that the subscriber later reads, since
        // Java lambdas can only capture effectively final locals.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        Ref.ObjectRef<RBookReadRecord> deepReadRecord = new Ref.ObjectRef<>();
        Ref.ObjectRef<List<RBookReadRecord>> nonDeepReadRecord = new Ref.ObjectRef<>();
        Ref.BooleanRef hadDeepReadRecord = new Ref.BooleanRef();
        disposable.element = Observable.<Boolean>create(emitter -> {
            try {
                // Records are kept only if their start-read time is positive; a null query result
                // and an empty filtered list both end in the same early emit below.
                ArrayList<RBookReadRecord> readRecord = ReadRecordDao.queryActiveRecords();
                List<RBookReadRecord> readRecordList;
                if (readRecord == null) {
                    readRecordList = null;
                } else {
                    readRecordList = new ArrayList<>();
                    for (RBookReadRecord it : readRecord) {
                        if (it.getStartRecordTime() > 0) {
                            readRecordList.add(it);
                        }
                    }
                }
                // With no usable records the stream still emits true, so the generic discover-page
                // notification is sent rather than nothing.
                if (readRecordList == null || readRecordList.isEmpty()) {
                    emitter.onNext(true);
                    return;
                }

                nonDeepReadRecord.element = CollectionsKt.toList(readRecordList);
                // Scans in list order and stops at the first record that fails isRecordEligible
                // and has a summed read time of at least 300000 for its book id; because of the &&
                // short circuit, the sum query runs only for records that fail the eligibility
                // check.
                for (RBookReadRecord record : readRecordList) {
                    if (!instance.isRecordEligible(record)
                            && ChapterReadTimeDao.sumReadTimeByBookId(record.getBookId()) >= 300000) {
                        deepReadRecord.element = record;
                        hadDeepReadRecord.element = true;
                    }
                    if (deepReadRecord.element != null) {
                        break;
                    }
                }
                emitter.onNext(true);
            } catch (Exception e) {
                // A failure while querying emits false, so no notification is posted and the key
                // is not marked, leaving a later call the same day free to try again.
                emitter.onNext(false);
            }
        }).subscribeOn(Schedulers.io()).subscribe(b -> {

                    // There is no observeOn, so this callback runs on the io thread that ran the
                    // query.
                    if (b) {
                        PushNotificationModel pushModel;
                        // The key is marked before the notification is built, so a failure after
                        // this point still counts as today's push.
                        instance.markFollowUpPushed("USER_ACTIVATE_NEXT_DAY");
                        String nextDayDefaultTitle = (AppContextHolder.INSTANCE.getApp().getResources().getString(
                                R.string.user_non_activate_next_day_push_title_01
                        ));
                        String nextDayDefaultContent = (AppContextHolder.INSTANCE.getApp().getResources().getString(
                                R.string.user_non_activate_next_day_push_content_01
                        ));
                        // A found record supplies its book id and name, the name is formatted into
                        // the title, and the target is "reader". Otherwise the id is -1, the name
                        // is empty and the target is "discover". Both carry the creative id
                        // "activate_2days".
                        if (hadDeepReadRecord.element) {
                            String nextDayRecordsTitle = (AppContextHolder.INSTANCE.getApp().getResources().getString(
                                    R.string.user_non_activate_next_day_push_title,
                                    deepReadRecord.element == null ? null : deepReadRecord.element.getBookName()
                            ));
                            String nextDayRecordsContent = (AppContextHolder.INSTANCE.getApp().getResources().getString(
                                    R.string.user_non_activate_next_day_push_content
                            ));
                            pushModel = new PushNotificationModel(
                                    deepReadRecord.element == null ? 0 : deepReadRecord.element.getBookId(),
                                    (deepReadRecord.element == null ? null : deepReadRecord.element.getBookName()),
                                    nextDayRecordsTitle,
                                    nextDayRecordsContent,
                                    "activate_2days",
                                    "reader"
                            );
                        } else {
                            pushModel = new PushNotificationModel(
                                    -1,
                                    "",
                                    nextDayDefaultTitle,
                                    nextDayDefaultContent,
                                    "activate_2days",
                                    "discover"
                            );
                        }
                        AppLogger.log("N_BOOK_FOLLOW_PUSH", "UserActivateNextDay start push " + pushModel);
                        PushNotifier.INSTANCE.notifyNonActivate(AppContextHolder.INSTANCE.getApp(), pushModel);

                        // The mask 12 sets bits 4 and 8, so the helper replaces the null source
                        // with "normal" and sends no notification_enabled value.
                        NotificationHelper.reportNotifyStatus(
                                NotificationHelper.instance,
                                "should_show",
                                pushModel.getCreativeId() == null ? "activate_2days" : pushModel.getCreativeId(),
                                null,
                                null,
                                12,
                                null
                        );

                    }
                    // The source emits one value and never completes, so the subscriber disposes
                    // its own subscription after handling it; the error handler does the same.
                    if (disposable.element != null && !(disposable.element.isDisposed())) {
                        if (disposable.element != null) {
                            disposable.element.dispose();
                        }
                    }
                },
                e -> {
                    if (disposable.element != null && !(disposable.element.isDisposed())) {
                        if (disposable.element != null) {
                            disposable.element.dispose();
                        }
                    }
                });
    }

    /**
     * 检测用户连续未活跃的天数并记录日志：
     * 基于进入前台时间与当前时间的间隔天数；
     * 间隔天数为 2 时打印 miss_2days_* 相关日志。
     */
    private final void checkContinuousNonActive() {
        // Only logs: the day gap between the stored foreground time and now is computed, and a gap
        // of exactly 2 adds one more log line; no notification is posted from here.
        long userEnterForegroundData = UserInfoStore.INSTANCE.getEnterForegroundTime();
        int userContinuousNonActivateDays = DateUtils2.daysBetween(userEnterForegroundData, System.currentTimeMillis());
        AppLogger.log("N_BOOK_FOLLOW_PUSH", "UserContinuousNonActivateDays intervalDays=" + userContinuousNonActivateDays + " ,userEnterForegroundData=" + DateUtils2.formatCompactDate(userEnterForegroundData));

        if (userContinuousNonActivateDays == 2) {
            AppLogger.log("N_BOOK_FOLLOW_PUSH", "move " + "miss_2days_continue_reading/miss_2days_library_added/miss_2days_general push");
        }
    }

    /**
     * 判断传入的key是否在今天推送过
     *
     * @param pushKey 推送的key
     */
    public final boolean isPushedToday(String pushKey) {
        // Returns true only when a non-empty string stored under the key equals today's compact
        // date; a key marked yesterday holds yesterday's string and yields false.
        String todayInstallTime = DateUtils2.getTodayCompact();
        String saveInstallTime = KeyValueStore.Companion.get("FOLLOW_UP_NEW_NAME").getString(pushKey, "");
        if (TextUtils.isEmpty(saveInstallTime)) {
            return false;
        }
        return TextUtils.equals(todayInstallTime, saveInstallTime);
    }

    /**
     * 标记该 key 今天已推送
     *
     * @param pushKey 推送的key
     */
    public final void markFollowUpPushed(String pushKey) {
        // Overwrites the key with today's compact date, which isPushedToday compares against; the
        // value is not a counter, so repeated marks on one day change nothing.
        KeyValueStore.Companion.get("FOLLOW_UP_NEW_NAME").put(pushKey, DateUtils2.getTodayCompact());
    }

    /**
     * 判断阅读记录的状态：
     * 未读到最后一章，或最后一章未读完时，要求有非 0 的日期，且该日期不晚于今天、长度不足 10 位；
     * 最后一章已读完时返回 true；已读章节超过总章节时返回 false。
     */
    private final boolean isRecordEligible(RBookReadRecord record) {
        // Returns true when the record has a non-null, non-zero expire date whose parsed value is
        // not after today and whose decimal form has fewer than 10 characters. At the last chapter
        // it also returns true when the last read page is at least the total page count.
        int totalToRead;
        if (record.isInSerial()) {
            // Serial books take their target from coerceAtLeast over the current and total
            // serial chapter counts instead of getChapterCount.
            totalToRead = RangesKt.coerceAtLeast(record.getCurrentSerialChapterNum(), record.getSerialChapterNum());
        } else {
            totalToRead = record.getChapterCount();
        }

        // Example: a serial book with a current count of 12 and a serial count of 10 targets 12; a
        // last read chapter of 11 takes this branch, 12 takes the next one, and 13 returns false.
        if (record.getLastReadChapter() < totalToRead) {
            return record.getExpireDate() != null && record.getExpireDate() != 0 &&
                    !(DateUtils2.parseCompactDate(record.getExpireDate() == null ? null : record.getExpireDate().toString()) > DateUtils2.parseCompactDate(DateUtils2.getTodayCompact())
                    || (record.getExpireDate() != null && String.valueOf(record.getExpireDate()).length() >= 10));

        } else if (record.getLastReadChapter() == totalToRead) {
            // && binds tighter than ||, so a finished last page returns true regardless of the
            // expire date.
            return record.getLastReadPage() >= record.getTotalPage() || record.getExpireDate() != null && record.getExpireDate() != 0 &&
                    !(DateUtils2.parseCompactDate(record.getExpireDate() == null ? null : record.getExpireDate().toString()) > DateUtils2.parseCompactDate(DateUtils2.getTodayCompact())
                    || (record.getExpireDate() != null && String.valueOf(record.getExpireDate()).length() >= 10));
        }
        return false;
    }
}
