/*
 * Stores whether the end-of-reading survey was submitted in the key_question store and sends
 * survey events as reader_end_survey through ScreenEventTracker. A static overload masks the
 * optional text fields before delegating.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderSurveyTracker {
    public static final ReaderSurveyTracker INSTANCE = new ReaderSurveyTracker();

    private ReaderSurveyTracker() {
    }

    /**
     * isSubmitted reads this flag back, and it is false until first set.
     */
    public final void setSubmitStatus(boolean isSubmited) {
        KeyValueStore.Companion.get("key_question").put("key_submit_status", isSubmited);
    }

    public final boolean isSubmitted() {
        return KeyValueStore.Companion.get("key_question").getBoolean("key_submit_status", false);
    }

    /**
     * Bit 16 sets option to null and bit 32 sets inputWord to null. For example, msb 48 sends
     * neither, so both keys are left out. paramsBlack is not read.
     */
    public static void trackSurveyEnd(ReaderSurveyTracker obj, String act, int qid, int cid, int bid, String option, String inputWord, boolean isSubmited, int msb, Object paramsBlack) {
        obj.trackSurveyEnd(act, qid, cid, bid, (msb & 16) != 0 ? null : option, (msb & 32) != 0 ? null : inputWord, isSubmited);
    }

    public final void trackSurveyEnd(String action, int qid, int cid, int bid, String option, String inputWord, boolean isSubmited) {
        Intrinsics.checkNotNullParameter(action, "action");
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("action", action);
        trackData.put("question_id", qid);
        trackData.put("book_id", bid);
        trackData.put("chapter_id", cid);

        // Optional text is sent only when non-empty.
        if (!TextUtils.isEmpty(option)) {
            trackData.put("option_id", option == null ? "" : option);
        }
        if (!TextUtils.isEmpty(inputWord)) {
            trackData.put("input_word", inputWord == null ? "" : inputWord);
        }
        // user_status is the caller's isSubmited argument, not the stored flag.
        trackData.put("user_status", isSubmited);
        ScreenEventTracker.INSTANCE.track("reader_end_survey", trackData);
    }
}
