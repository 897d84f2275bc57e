/*
 * Receives the rating dialog's events and records the chosen star count in RatingManager's shared
 * static level. It logs each cancel, submit or close as either below five stars or five stars. On
 * submit, a rating under five opens the feedback dialog. Five stars stores the flag that
 * shouldShowRatingDialog checks and opens the store listing.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPMarketDialogFragment;

public final class RatingDialogListener implements NPMarketDialogFragment.Listener {
    @NonNull
    final Context context;
    @Nullable
    final ReaderStateListener listener;

    RatingDialogListener(@NonNull Context context, @Nullable ReaderStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStarSelected(int stars) {
        // Later buttons read this value; until a star is chosen they see the previous level, zero
        // at start, which counts as below five.
        RatingManager.setRatingLevel(stars);
    }

    @Override
    public void onCancel() {
        if (RatingManager.getRatingLevel() < 5) {
            RatingManager.trackRating(RatingManager.instance, "cancel", "less_5stars");
        } else {
            RatingManager.trackRating(RatingManager.instance, "cancel", "5stars");
        }
    }

    @Override
    public void onSubmit() {
        if (RatingManager.getRatingLevel() < 5) {
            RatingManager.trackRating(RatingManager.instance, "submit", "less_5stars");
            RatingManager.instance.showFeedbackDialog(context, listener);
        } else {
            RatingManager.trackRating(RatingManager.instance, "submit", "5stars");
            KeyValueStore.Companion.get("mark_dlg").put("IS_HAVE_GIVE_FIVE_STAR", true);
            RatingManager.instance.openStoreListing(context, "com.teltavik.fiction.read.story.book");
        }
    }

    @Override
    public void onClose() {
        if (RatingManager.getRatingLevel() < 5) {
            RatingManager.trackRating(RatingManager.instance, "close", "less_5stars");
        } else {
            RatingManager.trackRating(RatingManager.instance, "close", "5stars");
        }
    }
}
