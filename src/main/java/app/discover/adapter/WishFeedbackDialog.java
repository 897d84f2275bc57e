/*
 * Collects free-text feedback in a non-cancelable dialog and reports interactions under the
 * "wish_feedback" event. The constructor inflates the layout, looks up its views and registers
 * SUBMIT and CANCEL buttons. bindListeners then wires the layout's own close, cancel and submit
 * views, plus a text watcher. The watcher is the only writer of submitEnabled, which the SUBMIT
 * button checks before thanking the user and running the callback. Show must run before any
 * dismissal can take effect: it stores the callback and creates the AlertDialog once, and the
 * handlers dismiss through that field and call trackAction with the current input text.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WishFeedbackDialog extends BaseDialog {
    private LatoBoldTextView cancelView;
    private final Context context;
    /**
     * Created by the first Show and reused afterwards; while it is null, the handlers' dismiss
     * calls do nothing.
     */
    private AlertDialog dialog;
    private ImageView closeImageView;
    private EditText inputView;
    private DDinExpBoldTextView countView;
    /**
     * Replaced on every Show and run by both submit handlers before they record the action.
     */
    private Function0<Unit> submitCallback;
    private LatoBoldTextView submitView;
    /**
     * Starts false and is changed only by the text watcher, so the SUBMIT button takes its close
     * branch until something is typed.
     */
    private boolean submitEnabled;

    public WishFeedbackDialog(Context mContext) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        // Inflated without a parent, so the root's XML layout params are not applied; the result
        // becomes the dialog content.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tags_wish_dlg, null);

        closeImageView = inflate == null ? null : (ImageView) inflate.findViewById(R.id.imgv_wish_dlg_close);

        inputView = inflate == null ? null : (EditText) inflate.findViewById(R.id.et_wish);
        countView = inflate == null ? null : (DDinExpBoldTextView) inflate.findViewById(R.id.tv_count);
        cancelView = inflate == null ? null : (LatoBoldTextView) inflate.findViewById(R.id.tv_wish_cancel);
        submitView = inflate == null ? null : (LatoBoldTextView) inflate.findViewById(R.id.tv_wish_submit);
        // Back presses and outside taps do not dismiss, so exits go through the handlers, which
        // record them.
        setCancelable(false);
        setContentView(inflate);
        final WishFeedbackDialog self = this;
        // The inflated root is passed so the thanks snackbar has a view to anchor to.
        setPositiveButton((CharSequence) "SUBMIT", (DialogInterface.OnClickListener) (dialog, which) -> onSubmitClick(self, inflate, dialog, which));
        setNegativeButton((CharSequence) "CANCEL", (DialogInterface.OnClickListener) (dialog, which) -> onCancelDialogClick(self, dialog, which));

        reset();
        // Runs after the lookups above, because it attaches listeners only to the views that were
        // found.
        bindListeners();
    }

    private static final void onSubmitClick(WishFeedbackDialog this$0, View loadView, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // With empty input this handler shows no snackbar and runs no callback. It only records a
        // close, since the dialog dismisses itself after the button press.
        if (this$0.submitEnabled) {
            // The 60 dp value is converted to pixels for this context's density before it reaches
            // showSnackbar.
            String string = this$0.context.getString(R.string.mark_feedback_thanks);
            MessageToaster.instance.showSnackbar(
                    loadView,
                    string,
                    DensityUtils.INSTANCE.dpToPx(this$0.context, 60.0f),
                    false,
                    false,
                    "",
                    null);

            // The callback runs before tracking and dismissal, so it runs while the dialog is
            // still open.
            Function0<Unit> function0 = this$0.submitCallback;
            if (function0 != null) {
                function0.invoke();
            }

            WishFeedbackDialog records = this$0;
            EditText editText = records.inputView;
            // String.valueOf turns a missing input view into the text "null", so analytics records
            // "null" rather than omitting the field.
            records.trackAction("submit", String.valueOf(editText == null ? null : editText.getText()));
            AlertDialog alertDialog = this$0.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else {
            EditText editText = this$0.inputView;
            this$0.trackAction("close", String.valueOf(editText == null ? null : editText.getText()));
        }
    }

    /**
     * Records "cancel" with the current text, then dismisses the stored dialog.
     */
    private static final void onCancelDialogClick(WishFeedbackDialog this$0, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        WishFeedbackDialog dialogs = this$0;
        EditText editText = dialogs.inputView;
        dialogs.trackAction("cancel", String.valueOf(editText == null ? null : editText.getText()));
        AlertDialog alertDialog = this$0.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Each listener is attached only if its view was found; a view missing from the layout simply
     * gets no listener.
     */
    private final void bindListeners() {

        ImageView imageView = closeImageView;
        if (imageView != null) {
            final WishFeedbackDialog self = this;
            imageView.setOnClickListener(view -> onCloseClick(self, view));
        }
        LatoBoldTextView textView = cancelView;
        if (textView != null) {
            final WishFeedbackDialog self = this;
            textView.setOnClickListener(view -> onCancelClick(self, view));
        }
        LatoBoldTextView textView2 = submitView;
        if (textView2 != null) {
            final WishFeedbackDialog self = this;
            textView2.setOnClickListener(view -> onSubmitButtonClick(self, view));
        }
        EditText editText = inputView;
        if (editText != null) {
            // Updates the character count and toggles the submit button as the text changes.
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String obj = String.valueOf(editable);

                    // An empty field resets everything: the hint is restored, the count shows 0,
                    // the submit view turns grey, disabled and unclickable, and the flag is
                    // cleared.
                    if (TextUtils.isEmpty(obj)) {
                        EditText editText = WishFeedbackDialog.this.inputView;
                        if (editText != null) {
                            editText.setHint(WishFeedbackDialog.this.getContext().getString(R.string.report_others_input_hint));
                        }
                        DDinExpBoldTextView dDinExpBoldTextView = WishFeedbackDialog.this.countView;
                        if (dDinExpBoldTextView != null) {
                            dDinExpBoldTextView.setText(WishFeedbackDialog.this.getContext().getString(R.string.report_others_input_num, "0"));
                        }
                        LatoBoldTextView textView = WishFeedbackDialog.this.submitView;
                        if (textView != null) {
                            textView.setBackgroundResource(R.drawable.shape_mark_submit_grey_bg);
                        }
                        LatoBoldTextView textView2 = WishFeedbackDialog.this.submitView;
                        if (textView2 != null) {
                            textView2.setEnabled(false);
                        }
                        LatoBoldTextView textView3 = WishFeedbackDialog.this.submitView;
                        if (textView3 != null) {
                            textView3.setClickable(false);
                        }
                        WishFeedbackDialog.this.submitEnabled = false;

                        return;
                    }

                    // The count is obj.length() in UTF-16 units, so "hi" shows 2 and an emoji
                    // outside the basic plane adds 2.
                    DDinExpBoldTextView dDinExpBoldTextView3 = WishFeedbackDialog.this.countView;
                    if (dDinExpBoldTextView3 != null) {
                        dDinExpBoldTextView3.setText(WishFeedbackDialog.this.getContext().getString(R.string.report_others_input_num, String.valueOf(obj.length())));
                    }
                    LatoBoldTextView textView4 = WishFeedbackDialog.this.submitView;
                    if (textView4 != null) {
                        textView4.setBackgroundResource(R.drawable.shape_dlg_right_btn_bg);
                    }
                    LatoBoldTextView textView5 = WishFeedbackDialog.this.submitView;
                    if (textView5 != null) {
                        textView5.setEnabled(true);
                    }
                    LatoBoldTextView textView6 = WishFeedbackDialog.this.submitView;
                    if (textView6 != null) {
                        textView6.setClickable(true);
                    }
                    // From now on the SUBMIT button's thanks-and-callback branch runs.
                    WishFeedbackDialog.this.submitEnabled = true;
                }
            });
        }
    }

    /**
     * The layout's close icon records "close" with the text, then dismisses.
     */
    private static final void onCloseClick(WishFeedbackDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        WishFeedbackDialog dialogs = this$0;
        EditText editText = dialogs.inputView;
        dialogs.trackAction("close", String.valueOf(editText == null ? null : editText.getText()));
        AlertDialog alertDialog = this$0.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Dismisses before recording "cancel", the reverse order of the other handlers, so the text is
     * read after dismissal.
     */
    private static final void onCancelClick(WishFeedbackDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlertDialog alertDialog = this$0.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        WishFeedbackDialog dialogs = this$0;
        EditText editText = dialogs.inputView;
        dialogs.trackAction("cancel", String.valueOf(editText == null ? null : editText.getText()));
    }

    /**
     * The layout's submit view runs the callback, records "submit" and dismisses, without reading
     * submitEnabled or showing a snackbar. Whether it fires on empty input depends on the view's
     * enabled state, which the watcher sets.
     */
    private static final void onSubmitButtonClick(WishFeedbackDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Function0<Unit> function0 = this$0.submitCallback;
        if (function0 != null) {
            function0.invoke();
        }

        WishFeedbackDialog dialogs = this$0;
        EditText editText = dialogs.inputView;
        dialogs.trackAction("submit", String.valueOf(editText == null ? null : editText.getText()));
        AlertDialog alertDialog = this$0.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Because create runs only once, later calls reopen the same dialog and view, so previously
     * typed text and the watcher's state carry over. The callback is replaced on each call.
     */
    public final void Show(Function0<Unit> toastCallback) {
        Intrinsics.checkNotNullParameter(toastCallback, "toastCallback");
        submitCallback = toastCallback;
        if (dialog == null) {
            dialog = create();
        }
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.show();
        }

        WishFeedbackDialog dialogs = this;
        EditText editText = dialogs.inputView;
        dialogs.trackAction("show", String.valueOf(editText == null ? null : editText.getText()));
    }

    /**
     * Sends one "wish_feedback" event with a fresh map holding the action label under "action" and
     * the input text under "submit_record".
     */
    private final void trackAction(String str, String str2) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap hashMap2 = new HashMap();
        hashMap2.put("action", str);
        hashMap2.put("submit_record", str2);
        Unit unit2 = Unit.INSTANCE;
        analytics.track("wish_feedback", (Map<String, Object>) hashMap2);
    }

    private final void reset() {
    }
}
