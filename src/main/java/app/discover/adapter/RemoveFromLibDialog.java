/*
 * Asks the user to confirm removing one or more books from the library, using an inflated custom
 * view and also dialog positive and negative buttons. Remove, cancel and close each call the
 * matching Callback2 method, then dismiss. The dialog-button and cancel/close paths also log the
 * action. show(count) rewrites the tip with a bold, coloured part, creates the AlertDialog on
 * first use and reuses it afterwards. dismiss drops the callback, so a new one must be set before
 * the next show if responses are still wanted.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import kotlin.text.StringsKt;

public final class RemoveFromLibDialog extends BaseDialog {

    private ImageView closeButton;
    private LatoBoldTextView titleText;
    private LatoRegularTextView tipsText;
    private LatoBoldTextView cancelButton;
    private LatoBoldTextView removeButton;

    private AlertDialog dialog;
    private Context context;
    private Callback2 callback;
    private int mode;

    /**
     * The inflated view may be null, so each view lookup is guarded, and later code null-checks
     * every view it uses.
     */
    public RemoveFromLibDialog(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_add_to_lib_dlg_2, null);
        closeButton = view == null ? null : view.findViewById(R.id.imgv_close_dlg);
        titleText = view == null ? null : view.findViewById(R.id.tv_dlg_title);
        tipsText = view == null ? null : view.findViewById(R.id.tv_dlg_text);
        cancelButton = view == null ? null : view.findViewById(R.id.tv_cancel);
        removeButton = view == null ? null : view.findViewById(R.id.tv_add);
        setContentView(view);
        setCancelable(true);

        // The dialog's own positive and negative buttons mirror the layout's remove and cancel
        // views, each with the same callback and tracking.
        setPositiveButton("REMOVE", (dialog, which) -> {
            if (callback != null){
                callback.onRemove();
            }
            LibraryAnalytics.trackLibraryEditRemovePopup$default(LibraryAnalytics.INSTANCE, "remove", null, null, 6, null);
            dismiss();
        });

        setNegativeButton("CANCEL", (dialog, which) -> {
            if (callback != null){
                callback.onCancel();
            }
            LibraryAnalytics.trackLibraryEditRemovePopup$default(LibraryAnalytics.INSTANCE, "cancel", null, null, 6, null);
            dismiss();
        });

        bindTexts();
        bindClicks();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Texts are set only for mode 1; other modes keep the layout's own strings. The tip written
     * here with 0 is replaced by bindTips when show runs.
     */
    private void bindTexts() {
        if (mode == 1) {
            if (titleText != null) {
                titleText.setText(context.getString(R.string.book_lib_item_remove_dg_title));
            }
            if (tipsText != null) {
                tipsText.setText(context.getString(R.string.book_lib_item_remove_tips, 0));
            }
            if (cancelButton != null) {
                cancelButton.setText(context.getString(R.string.mark_cancel));
            }
            if (removeButton != null) {
                removeButton.setText(context.getString(R.string.book_lib_item_remove));
            }
        }
    }

    private void bindClicks() {
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                if (callback != null){
                    callback.onClose();
                }
                LibraryAnalytics.trackLibraryEditRemovePopup$default(LibraryAnalytics.INSTANCE, "close", null, null, 6, null);
                dismiss();
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> {
                if (callback != null){
                    callback.onCancel();
                }
                LibraryAnalytics.trackLibraryEditRemovePopup$default(LibraryAnalytics.INSTANCE, "cancel", null, null, 6, null);
                dismiss();
            });
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(v -> {
                if (callback != null){
                    callback.onRemove();
                }
                dismiss();
            });
        }
    }

    /**
     * A count above 1 picks the plural strings formatted with the count, so 3 gives the "3 books"
     * form while 1 or 0 gives the singular one. The button colour is set after show because
     * getButton returns the buttons only once the dialog is shown.
     */
    public void show(int bookCount) {
        bindTips(bookCount > 1, bookCount);

        if (dialog == null) {
            dialog = create();
        }
        if (dialog != null) {
            dialog.show();
        }

        if (dialog != null) {
            Button button1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // set textColor to custom color
            if (button1 != null) {
                button1.setTextColor(Color.parseColor("#E94B70"));
            }
        }

        LibraryAnalytics.trackLibraryEditRemovePopup$default(LibraryAnalytics.INSTANCE, "show", null, null, 6, null);
    }

    /**
     * Nulling the callback means later taps on a reused dialog reach no callback until setCallback
     * is called again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback = null;
    }

    /**
     * Finds boldTip inside tips and applies dark colour and bold over that range; for example
     * index 10 and a length of 8 cover characters 10 to 18. If boldTip is not found, indexOf
     * returns -1, setSpan throws, and the catch shows the plain text.
     */
    private void bindTips(boolean isMulti, int count) {
        String tips = isMulti ? context.getString(R.string.book_lib_item_remove_tips, count) :
                context.getString(R.string.book_lib_item_remove_tips_one);
        String boldTip = isMulti ? context.getString(R.string.book_lib_item_remove_sub_tips_one, count) :
                context.getString(R.string.book_lib_item_remove_sub_tips);
        try {
            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan (Color.parseColor("#333333"));
            StyleSpan bold = new StyleSpan(Typeface.BOLD);

            int index = StringsKt.indexOf(tips, boldTip, 0, false);
            spannableString.setSpan(foregroundColorSpan, index,index + boldTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(bold, index, index + boldTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (tipsText != null) {
                tipsText.setText(spannableString);
            }
        } catch (Exception e) {
            if (tipsText != null) {
                tipsText.setText(tips);
            }
        }
    }

    /**
     * Receives the outcome of the dialog: remove confirmed, cancelled, or closed with the close
     * icon.
     */
    public interface Callback2 {
        void onRemove();
        void onCancel();
        void onClose();
    }
}
