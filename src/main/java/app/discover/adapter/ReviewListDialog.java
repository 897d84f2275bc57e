package app.discover.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The write-a-review dialog of a book's reviews: a star score and a text, handed with the book id
 * to the submit callback (score, text, book id). Submitting needs a score of at least one star.
 * Its actions are reported under the book and the source it was opened from.
 */
public final class ReviewListDialog extends Dialog {
    private final int bookId;
    private final String source;
    private final int bookReviewed;
    private Function3<? super Integer, ? super String, ? super Integer, Unit> onCommentSubmit;

    /**
     * @param draftText  text to start from, or null
     * @param draftScore score to start from, or null
     */
    public ReviewListDialog(Context context, int bookId, String source, String draftText, int bookReviewed, Float draftScore) {
        super(context);
        this.bookId = bookId;
        this.source = source == null ? "" : source;
        this.bookReviewed = bookReviewed;
        setContentView(R.layout.feat_dialog_review_list);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
        }
        RatingBar scoreBar = findViewById(R.id.rb_review_score);
        EditText textInput = findViewById(R.id.et_review_text);
        TextView submit = findViewById(R.id.tv_review_submit);
        if (draftText != null) {
            textInput.setText(draftText);
        }
        if (draftScore != null) {
            scoreBar.setRating(draftScore);
        }
        enableSubmit(submit, scoreBar.getRating());
        scoreBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> enableSubmit(submit, rating));
        submit.setOnClickListener(v -> submit((int) scoreBar.getRating(), textInput.getText().toString().trim()));
        findViewById(R.id.tv_review_cancel).setOnClickListener(v -> {
            trackAction("click_cancel", null, null);
            closeDialog();
        });
    }

    private static void enableSubmit(View submit, float rating) {
        submit.setEnabled(rating >= 1f);
        submit.setAlpha(rating >= 1f ? 1f : 0.5f);
    }

    private void submit(int score, String text) {
        if (score < 1) {
            return;
        }
        trackAction("click_submit", String.valueOf(score), null);
        if (onCommentSubmit != null) {
            onCommentSubmit.invoke(score, text, bookId);
        }
    }

    public void setOnCommentSubmit(Function3<? super Integer, ? super String, ? super Integer, Unit> onCommentSubmit) {
        this.onCommentSubmit = onCommentSubmit;
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Reports one action on the dialog, with the tapped record and the comment tag where given. */
    public void trackAction(String action, String clickRecord, String commentTagType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", bookId);
        map.put("show_source", source);
        map.put("first_review", bookReviewed == 0);
        map.put("comment_page", "write_review");
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord);
        }
        if (!TextUtils.isEmpty(commentTagType)) {
            map.put("comment_tag_type", commentTagType);
        }
        ScreenEventTracker.INSTANCE.logEvent("book_detail_page", map);
    }

    /** Default-argument form named by Java callers: mask bit 2 drops clickRecord, bit 4 commentTagType. */
    public static void trackAction$default(ReviewListDialog dialog, String action, String clickRecord, String commentTagType, int mask, Object marker) {
        dialog.trackAction(action, (mask & 2) != 0 ? null : clickRecord, (mask & 4) != 0 ? null : commentTagType);
    }
}
