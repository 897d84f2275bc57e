/*
 * Sends analytics events for the personalization flow. Every method reads the genres completion
 * flag at call time and sends it as is_personalized, so the same action logs differently before
 * and after the result is saved. Every event except the library entry tap goes under
 * personalize_page: screen events use show_step1, show_step2 or show_list as action, and taps use
 * action click with click_record naming the control.
 */
package app.discover.adapter;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalizeTracker {

    public static final PersonalizeTracker INSTANCE = new PersonalizeTracker();

    private PersonalizeTracker() {
    }

    /**
     * Entry tap from the library, the only event with its own name, library_personalize, and with
     * a fixed source instead of a parameter.
     */
    public final void trackLibraryClick() {
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", "library_person")
        );
        Analytics.track("library_personalize", params);
    }

    /**
     * Screen event for the first step; source is copied into the event as given, as in every
     * method that takes it.
     */
    public final void trackShowStep1(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "show_step1"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source)
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Habit and preference taps share action click and both carry the picked option; only
     * click_record, here habit, tells them apart.
     */
    public final void trackHabitClick(String source, String option) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(option, "option");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("option", option),
                TuplesKt.to("click_record", "habit")
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Screen event for the second step, built like step one apart from the action value.
     */
    public final void trackShowStep2(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "show_step2"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source)
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Same shape as the habit tap, with click_record set to preference.
     */
    public final void trackPreferenceClick(String source, String option) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(option, "option");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("option", option),
                TuplesKt.to("click_record", "preference")
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Tap without an option; click_record generate is the only field that differs from the reset,
     * search and back taps.
     */
    public final void trackGenerateClick(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("click_record", "generate")
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Screen event for the result list, with no click_record or option.
     */
    public final void trackShowList(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "show_list"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source)
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Built like the generate tap, with click_record reset.
     */
    public final void trackResetClick(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("click_record", "reset")
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Built like the generate tap, with click_record search.
     */
    public final void trackSearchClick(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("click_record", "search")
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * The only event with a number: trackBookClick("home", 42) sends click_record book and book_id
     * as the boxed Integer 42.
     */
    public final void trackBookClick(String source, int bookId) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("click_record", "book"),
                TuplesKt.to("book_id", Integer.valueOf(bookId))
        );
        Analytics.track("personalize_page", params);
    }

    /**
     * Built like the generate tap, with click_record back.
     */
    public final void trackBackClick(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        boolean isComplete = GenresCompletionStore.INSTANCE.isResultComplete();
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("is_personalized", Boolean.valueOf(isComplete)),
                TuplesKt.to("source", source),
                TuplesKt.to("click_record", "back")
        );
        Analytics.track("personalize_page", params);
    }
}
