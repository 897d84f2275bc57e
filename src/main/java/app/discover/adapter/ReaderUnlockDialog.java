/*
 * A full-screen dialog that explains the automatic unlocking of chapters with rcoins. Building it
 * fills a cost tip and a second tip with one part highlighted, wires up the "got it" button, and
 * turns on auto-pay through RCoinManager. showDialog shows the dialog and logs a show event. The
 * button dismisses it and logs a click event, and both events carry the book and chapter ids, the
 * cost and the source.
 */
package app.discover.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nreader.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReaderUnlockDialog extends Dialog {
    private final Context context;

    private final String chapterName;
    
    private final int rcoinsCost;

    private final int bookId;
    private final int chapterId;
    private final String source;

    public ReaderUnlockDialog(Context context, String chapterName, int rcoinsCost, int bookId, int chapterId, String source) {
        // mContext names the checked value only in the exception message thrown when context is
        // null.
        super(context, R.style.NPLoadingDialog);
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
        this.chapterName = chapterName;
        this.rcoinsCost = rcoinsCost;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        // Must come before initTips and initGotItButton, because their findViewById calls search
        // this layout.
        setContentView(R.layout.dialog_reader_setting_unlock);
        Window window = getWindow();
        if (window != null) {
            // Passing -1 for both sizes is MATCH_PARENT, so the window fills its parent in both
            // directions.
            window.setLayout(-1, -1);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initTips();
        initGotItButton();
    }

    public final void showDialog() {
        show();
        // The event is logged after show(), so it records that the popup was displayed.
        ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "show_auto_unlock_popoup", Integer.valueOf(this.bookId), Integer.valueOf(this.chapterId), true, null, Integer.valueOf(this.rcoinsCost), false, "rcoins", null, null, null, false, this.source, false, 12048, null);
    }

    private final void initTips() {
        LatoRegularTextView tvTip = findViewById(R.id.tv_reader_setting_cost_rcoins);
        if (tvTip != null) {
            tvTip.setText(context.getString(R.string.reader_setting_auto_unlock_tip1, Integer.valueOf(this.rcoinsCost)));
        }
        // Auto-pay is switched on as soon as the dialog is constructed, before it is shown or
        // confirmed.
        RCoinManager.Companion.get().setAutoPaySwitch(true);
        try {
            String tip2 = context.getString(R.string.reader_setting_auto_unlock_tip2);
            Intrinsics.checkNotNullExpressionValue(tip2, "mContext.getString(R.str…setting_auto_unlock_tip2)");
            String tip3 = context.getString(R.string.reader_setting_auto_unlock_tip3);
            Intrinsics.checkNotNullExpressionValue(tip3, "mContext.getString(R.str…setting_auto_unlock_tip3)");
            SpannableString spannableString = new SpannableString(tip2);
            // The coloured span runs from the first occurrence of tip3 inside tip2 to the end of
            // tip2. If tip3 does not occur, indexOf returns -1 and setSpan throws; the catch then
            // leaves the second tip view unset.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#543604")), StringsKt.indexOf((CharSequence) tip2, tip3, 0, false), spannableString.length(), 17);
            LatoRegularTextView tvTip2 = findViewById(R.id.tv_reader_setting_auto_lock_1);
            if (tvTip2 != null) {
                tvTip2.setText(spannableString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void initGotItButton() {
        LatoBoldTextView tvGotIt = findViewById(R.id.tv_reader_setting_got_it);
        if (tvGotIt != null) {
            tvGotIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReaderUnlockDialog.this.onGotItClicked(v);
                }
            });
        }
    }

    /**
     * Only this button logs a click; closing the dialog with back or an outside touch dismisses it
     * without an event.
     */
    private final void onGotItClicked(View v) {
        dismiss();
        ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "click", Integer.valueOf(this.bookId), Integer.valueOf(this.chapterId), true, "got_it", Integer.valueOf(this.rcoinsCost), false, "rcoins", null, null, null, false, this.source, false, 12032, null);
    }
}
