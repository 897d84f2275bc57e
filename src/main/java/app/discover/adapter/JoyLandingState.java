/*
 * Process-wide state for a landing offer that pays coins for reading. It keeps the latest landing
 * detail from the server and two popup-shown flags persisted in the default key-value store. It
 * also keeps in-memory flags for the unlock popup, the pending reward and an in-flight request.
 * fetchLandingDetail and reportAchievement load the detail on an IO scheduler and store it through
 * setLandingDetail, which posts JOY_LANDING_DETAIL_UPDATE. The should and is methods combine that
 * detail with a fixed app package being installed, today's read time and the daily reset from
 * AdLimitManager.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPJoyLandingDetail;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPJoyLandingDetailResp;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class JoyLandingState {

    public static final JoyLandingState INSTANCE = new JoyLandingState();
    /**
     * Both popup flags are read from the default store at class load and default to false; their
     * setters write the store and the field together.
     */
    private static boolean landingAutoPopShow = KeyValueStore.Companion.getDefault().getBoolean("JOY_LANDING_PAGE_AUTO_POP_SHOW", false);
    private static boolean unlockLimitPopShow = KeyValueStore.Companion.getDefault().getBoolean("JOY_UNLOCK_LIMIT_POP_SHOW", false);
    /**
     * These three flags are not persisted, so they start as false or 0 whenever the class is
     * loaded.
     */
    private static boolean unlockPopShown;
    private static int pendingReward;
    private static boolean requesting;
    private static NPJoyLandingDetail landingDetail;

    private JoyLandingState() {
    }

    public final void setLandingAutoPopShow(boolean show) {
        KeyValueStore.Companion.getDefault().put("JOY_LANDING_PAGE_AUTO_POP_SHOW", show);
        landingAutoPopShow = show;
    }

    public final void setUnlockLimitPopShow(boolean show) {
        KeyValueStore.Companion.getDefault().put("JOY_UNLOCK_LIMIT_POP_SHOW", show);
        unlockLimitPopShow = show;
    }

    public final boolean getUnlockPopShown() {
        return unlockPopShown;
    }

    public final void setUnlockPopShown(boolean unlockPopShown) {
        JoyLandingState.unlockPopShown = unlockPopShown;
    }

    public final int getPendingReward() {
        return pendingReward;
    }

    public final void setPendingReward(int pendingReward) {
        JoyLandingState.pendingReward = pendingReward;
    }

    public final void setRequesting(boolean requesting) {
        JoyLandingState.requesting = requesting;
    }

    private final void setLandingDetail(NPJoyLandingDetail detail) {
        // The event is posted on every call, including when the new detail is null or unchanged.
        landingDetail = detail;
        AppEventBus.Companion.post(AppEvent.JOY_LANDING_DETAIL_UPDATE);
    }

    public final NPJoyLandingDetail getLandingDetail() {
        return landingDetail;
    }

    public final void openLandingPage(Context context) {
        if (context == null) {
            return;
        }

        NPJoyLandingDetail detail = landingDetail;
        String schema = detail == null ? null : detail.getSchema();
        // Nothing happens without a detail or a schema.
        if (schema == null) {
            return;
        }

        try {
            // The unlock popup is marked shown before the launch, so it stays marked even when
            // starting the activity throws. Any such exception is swallowed.
            INSTANCE.setUnlockPopShown(true);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schema));
            startActivitySafely(context, intent);
        } catch (Exception unused) {
        }
    }

    public final boolean shouldShowLandingPop() {
        // When resetDailyIfNeeded() reports true, the persisted shown flag is cleared first, so
        // the popup can qualify again.
        if (AdLimitManager.instance.resetDailyIfNeeded()) {
            setLandingAutoPopShow(false);
        }
        // Shown only for the JoyLit source, when not yet shown, when a detail is loaded and when
        // the fixed package is installed.
        return AppPrefs.Companion.getInstance().isJoyLitSource()
            && !landingAutoPopShow
            && isLandingAvailable();
    }

    public final boolean shouldShowUnlockPop() {
        if (AdLimitManager.instance.resetDailyIfNeeded()) {
            setUnlockLimitPopShow(false);
        }
        // Like shouldShowLandingPop, but without the source check and with the extra requirement
        // that the unlock reward is complete.
        return !unlockLimitPopShow && isLandingAvailable() && isLandingActive();
    }

    public final boolean isLandingActive() {
        NPJoyLandingDetail detail = landingDetail;
        return detail != null && detail.isUnlockRewardComplete();
    }

    public final boolean isLandingAvailable() {
        return landingDetail != null && isAppInstalled();
    }

    public final int getRemainingSeconds() {
        NPJoyLandingDetail detail = landingDetail;
        // Returns 0 when no detail is loaded.
        return detail == null ? 0 : detail.getUnlockRewardValue();
    }

    public final void showUnlockSuccess(
        Context context,
        View containerView,
        int coins,
        String type,
        int bookId,
        int chapterId,
        int consumeCoins
    ) {
        // A reward of zero or less returns early: nothing is tracked, nothing is shown and
        // pendingReward is left unchanged.
        if (coins <= 0) {
            return;
        }

        String rewardText = AppContextHolder.Companion.app().getString(R.string.joy_landing_task_unlock_reward, Integer.valueOf(coins));

        String message = AppContextHolder.Companion.app().getString(R.string.joy_landing_task_unlock_success, rewardText);

        SpannableString spannable = new SpannableString(message);
        try {
            ForegroundColorSpan rewardColor = new ForegroundColorSpan(Color.parseColor("#FF6800"));
            // Only the reward text inside the message is coloured. For example, an 8-character
            // reward text found at index 10 is coloured from 10 to 18. If the text is not found or
            // colouring throws, the message is still shown, just without the colour.
            int start = StringsKt.indexOf((CharSequence) message, rewardText, 0, false);
            if (start != -1) {
                spannable.setSpan(rewardColor, start, start + rewardText.length(), 17);
            }
        } catch (Exception unused) {
        }

        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        NPJoyLandingDetail detail = landingDetail;
        // The balance field reports the detail's unlock reward, or 0 without a detail.
        Pair[] pairs2 = {
            TuplesKt.to("bookid", bookId),
            TuplesKt.to("chapterid", chapterId),
            TuplesKt.to("type", type),
            TuplesKt.to("consume", consumeCoins),
            TuplesKt.to("coinsback", coins),
            TuplesKt.to("balance", detail == null ? 0 : detail.getUnlockReward())
        };
        analytics.track("joylit_reader_unlock_success", MapsKt.mapOf(pairs2));
        // pendingReward is cleared after tracking whether or not a view is available; with a null
        // containerView only the snackbar is skipped.
        setPendingReward(0);
        if (containerView != null) {
            MessageToaster.instance.showSpannableSnackbar(
                containerView,
                spannable,
                DensityUtils.INSTANCE.dpToPx(context, 60.0f),
                false,
                false,
                "",
                null
            );
        }
    }

    private final boolean isAppInstalled() {
        // Counts the app as installed when the package manager returns a launch intent for that
        // fixed package name.
        return AppContextHolder.Companion.app().getPackageManager().getLaunchIntentForPackage("com.hifiction.novel.android") != null;
    }

    public final int getRemainingTime() {
        NPJoyLandingDetail detail = landingDetail;
        // Returns 0 without a detail or when today's target status is anything but 0. Otherwise it
        // returns the required duration minus today's read time. For example, 60 − 45 = 15, but 60
        // − 90 = −30, so the result can be negative.
        if (detail == null || detail.getTodayTargetStatus() != 0) {
            return 0;
        }
        long todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
        NPJoyLandingDetail detail2 = landingDetail;
        long requiredDuration = detail2 == null ? 60 : detail2.getDaysReadDuration();
        return (int) (requiredDuration - todayReadTime);
    }

    public final boolean isCountdownFinished() {
        long todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
        NPJoyLandingDetail detail = landingDetail;
        // Unlike getRemainingTime, this ignores today's target status and falls back to a
        // requirement of 60 when no detail is loaded.
        return todayReadTime >= (detail == null ? 60 : detail.getDaysReadDuration());
    }

    public static void fetchLandingDetail$default(
        JoyLandingState joyLandingState,
        String str,
        Function1 function1,
        int i,
        Object obj
    ) {
        // This is Kotlin's default-argument bridge: bit 2 of the mask means the callback was
        // omitted, so it becomes null.
        if ((i & 2) != 0) {
            function1 = null;
        }
        joyLandingState.fetchLandingDetail(str, function1);
    }

    public final void fetchLandingDetail(String type, Function1<? super Boolean, Unit> callback) {
        // At most one detail request runs at a time. Either handler clears the flag, and until
        // then later calls return without running their callback.
        if (requesting) {
            return;
        }

        requesting = true;
        // A holder lets the handlers reach the Disposable assigned after subscribe returns;
        // disposeQuietly returns on null if a handler runs before that assignment.
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();

        Observable observable = BookApiRepository.INSTANCE.loadJoyLandingDetail(type).subscribeOn(Schedulers.io());

        disposableRef.element = RetryKt.retryWithDelay(observable, 1, 3L, TimeUnit.SECONDS)
            .subscribe(response -> {
                Disposable disposable;
                INSTANCE.setRequesting(false);
                if (response != null) {
                    JoyLandingState joyLandingState = INSTANCE;
                    // A response whose data is null sets the detail to null and still reports
                    // success. A null response clears the request flag but calls no callback.
                    NPJoyLandingDetailResp data = (NPJoyLandingDetailResp) ((ApiResponse) response).getData();
                    joyLandingState.setLandingDetail(data == null ? null : data.getJoyLandingDetail());
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }
                disposable = (Disposable) disposableRef.element;
                INSTANCE.disposeQuietly(disposable);
            }, e -> {
                INSTANCE.setRequesting(false);
                if (callback != null) {
                    callback.invoke(false);
                }
                Disposable disposable = (Disposable) disposableRef.element;
                INSTANCE.disposeQuietly(disposable);
            });
    }

    /**
     * Follows the same flow as fetchLandingDetail but has no requesting guard, so several reports
     * can run at once.
     */
    public final void reportAchievement(String taskName, int chapterId, Function1<? super Boolean, Unit> callback) {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();

        Observable observable = BookApiRepository.INSTANCE.loadJoyLandingAchieve(taskName, chapterId).subscribeOn(Schedulers.io());

        disposableRef.element = RetryKt.retryWithDelay(observable, 1, 3L, TimeUnit.SECONDS)
            .subscribe(response -> {
                Disposable disposable;
                if (response != null) {
                    JoyLandingState joyLandingState = INSTANCE;
                    NPJoyLandingDetailResp data = (NPJoyLandingDetailResp) ((ApiResponse) response).getData();
                    joyLandingState.setLandingDetail(data == null ? null : data.getJoyLandingDetail());
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }
                disposable = (Disposable) disposableRef.element;
                INSTANCE.disposeQuietly(disposable);
            }, e -> {
                if (callback != null) {
                    callback.invoke(false);
                }
                Disposable disposable = (Disposable) disposableRef.element;
                INSTANCE.disposeQuietly(disposable);
            });
    }

    private final void disposeQuietly(Disposable disposable) {
        // Disposes the subscription after either handler has finished; null or already-disposed
        // values are ignored.
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // SafeDK wrapper around Context.startActivity
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent starts nothing. Otherwise the intent goes through
        // BrandSafetyUtils.detectAdClick before Context.startActivity.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }
}
