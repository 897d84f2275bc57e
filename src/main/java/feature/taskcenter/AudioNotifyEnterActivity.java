/*
 * Trampoline activity opened from an audio notification, which never shows a screen: onCreate
 * handles the launching intent and then finishes at once. The handler reads the book id, chapter
 * id and action from the intent. Only when the action is the audio-enter action and the book id is
 * non-zero does it build a recommendation code, report a click and open the audio player. It then
 * logs a notification_bar event. The player is reached through MainActivity if the app is already
 * started, or started directly otherwise.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseLaunchActivity;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.discover.adapter.ReaderChapterManager;
import kotlin.Unit;
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity;

public final class AudioNotifyEnterActivity extends BaseLaunchActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handleEnterIntent();
        // finish runs whether or not the intent was handled, so this activity closes in every
        // case.
        finish();
    }

    private final void handleEnterIntent() {
        Intent intent = getIntent();
        int chapterId = 0;
        // A null intent and a missing extra both give 0, and a book id of 0 makes the handler do
        // nothing; the chapter id defaults to 0 the same way and only feeds analytics.
        int intExtra = intent == null ? 0 : intent.getIntExtra("key_book_id", 0);
        Intent chapterIntent = getIntent();
        if (chapterIntent != null) {
            chapterId = chapterIntent.getIntExtra("key_chapter_id", 0);
        }
        Intent actionIntent = getIntent();
        String action = actionIntent == null ? null : actionIntent.getAction();
        // The hash comparison, the equals check and a non-zero book id must all hold; for example,
        // an intent without key_book_id gives 0 and nothing is reported, launched or logged.
        if (action != null && action.hashCode() == 1673689158
                && action.equals("com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ENTER") && intExtra != 0) {
            // The same recTuId goes to the click report and to whichever launch path runs, so both
            // carry one code.
            String recTuId = ReaderChapterManager.buildPageLinkCode(ReaderChapterManager.Companion.getInstance(), "055", "0170", 0, 1, 4, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(intExtra),
                    "audio_notification", "click", false, 0L, 0L, 0L, null, null, null, null, null, null, null, 0, 0,
                    false, 0, null, 1048560, null);
            // A started app gets the request through MainActivity with target "audio_player" and
            // the book id as a string; otherwise the audio book activity is started with source
            // "noti".
            if (NPApplication.Companion.isAppStarted()) {
                Context context = this;
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_NAVIGATION_TARGET", "audio_player");
                bundle.putString("bid", String.valueOf(intExtra));
                bundle.putString("rec_tu_id", recTuId);
                bundle.putString("source", "resi_notify_push");
                Unit unit = Unit.INSTANCE;
                launchAudioPlayer(context, bundle);
            } else {
                NPAudioBookActivity.Companion.start(this, intExtra, "noti", recTuId, null);
            }
            trackClick(intExtra, chapterId, "enter");
        }
    }

    /**
     * Builds a four-entry map: action "click", the given click record, and the book and chapter
     * ids (0 when their extras were absent).
     */
    private final void trackClick(int i, int i2, String str) {
        Map map = MapsKt.mapOf(TuplesKt.to("action", "click"), TuplesKt.to("click_record", str),
                TuplesKt.to("audio_book_id", Integer.valueOf(i)), TuplesKt.to("audio_chapter_id", Integer.valueOf(i2)));
        ScreenEventTracker.Analytics.logEvent("notification_bar", map);
    }

    /**
     * A null context starts nothing, and a null bundle starts MainActivity without extras.
     */
    private final void launchAudioPlayer(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityTracked(context, intent);
        }
    }

    /**
     * A null intent returns after logging, with nothing started; otherwise the intent goes to
     * BrandSafetyUtils before the start, and context must be non-null.
     */
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
