/*
 * Implements a bottom-anchored confirmation sheet for spending or managing coins before audio
 * content is unlocked. It reports a yes/no answer to a caller-supplied callback. Companion.show
 * builds the fragment, stores the caller's values in its fields through the static setters, then
 * commits it to the activity's fragment manager. Once the view exists, onViewCreated wires the
 * close and confirm buttons and then fills the texts from the stored coins and type. Either button
 * dismisses the sheet, and onDismiss then passes the confirmed flag to the callback exactly once.
 */
package com.teltavik.fiction.read.story.book.audiobook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.RCoinManager;
import kotlin.Unit;

public final class NPAudioConfirmDialog extends NPFixDialogFragment {
    public static final Companion Companion = new Companion(null);
    private AppCompatActivity activity;
    private Function1<? super Boolean, Unit> callback;
    /**
     * Set to true only by the confirm button, so onDismiss reports false after a close.
     */
    private boolean confirmed;

    /**
     * index and count start at -1 and change only when show assigns them. show$default assigns 0
     * instead of -1 when their mask bits are set.
     */
    private int index = -1;
    private int count = -1;
    /**
     * Used only as the format argument of the default title in updateViews.
     */
    private int coins;

    private String source = "";
    /**
     * Selects the branch in updateViews. Any value other than the three handled strings keeps the
     * default coin layout.
     */
    private String type = "";

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Applies the default arguments whose bits are set in mask.
        public static NPAudioConfirmDialog show$default(Companion companion, AppCompatActivity context, String source,
                                                        String type, int index, int count, int coins,
                                                        Function1<? super Boolean, Unit> callback, int mask,
                                                        Object marker) {
            // Each mask bit replaces one argument with its default. For example, mask 0x18 sets
            // bits 8 and 0x10, so index and count become 0, while coins and callback pass through
            // unchanged. Bit 0x40 drops the callback, so nothing is notified on dismiss.
            return companion.show(context, source, type, (mask & 8) != 0 ? 0 : index,
                    (mask & 0x10) != 0 ? 0 : count, (mask & 0x20) != 0 ? 0 : coins,
                    (mask & 0x40) != 0 ? null : callback);
        }

        /**
         * All seven setters run before dialog.show, because the fields are read later, when the
         * fragment's view is created.
         */
        public final NPAudioConfirmDialog show(AppCompatActivity context, String source, String type,
                                                int index, int count, int coins,
                                                Function1<? super Boolean, Unit> callback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(type, "type");

            NPAudioConfirmDialog dialog = new NPAudioConfirmDialog();
            NPAudioConfirmDialog.setActivity(dialog, context);
            NPAudioConfirmDialog.setIndex(dialog, index);
            NPAudioConfirmDialog.setCount(dialog, count);
            NPAudioConfirmDialog.setSource(dialog, source);
            NPAudioConfirmDialog.setType(dialog, type);
            NPAudioConfirmDialog.setCoins(dialog, coins);
            NPAudioConfirmDialog.setCallback(dialog, callback);

            FragmentManager fm = context.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "context.supportFragmentManager");
            // show only commits the fragment transaction. The lifecycle callbacks below, and so
            // updateViews, run after this method returns.
            dialog.show(fm, "NPConfirmRCoinDialog");

            return dialog;
        }
    }

    /** Shows the dialog over context; Kotlin callers reach Companion.show through this. */
    public static NPAudioConfirmDialog show(AppCompatActivity context, String source, String type,
                                            int index, int count, int coins,
                                            Function1<? super Boolean, Unit> callback) {
        return Companion.show(context, source, type, index, count, coins, callback);
    }

    /**
     * These setters write fields directly and refresh no views. Values take effect only if they
     * are set before onViewCreated calls updateViews.
     */
    public static void setCount(NPAudioConfirmDialog self, int count) { self.count = count; }
    public static void setType(NPAudioConfirmDialog self, String type) { self.type = type; }
    public static void setIndex(NPAudioConfirmDialog self, int index) { self.index = index; }
    public static void setActivity(NPAudioConfirmDialog self, AppCompatActivity a) { self.activity = a; }
    public static void setSource(NPAudioConfirmDialog self, String source) { self.source = source; }
    public static void setCallback(NPAudioConfirmDialog self, Function1<? super Boolean, Unit> cb) { self.callback = cb; }
    public static void setCoins(NPAudioConfirmDialog self, int coins) { self.coins = coins; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_audio_confirm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Turns the dialog window into a full-width sheet pinned to the bottom of the screen, with
        // a rounded top background, a slide animation and a half-dimmed backdrop.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(
                        ContextCompat.getDrawable(window.getContext(), R.drawable.shape_solid_round_ffffff_r8_top));

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.5f);
            }
            // Back presses and outside touches are both disabled, so the close and confirm buttons
            // are the only ways the user can dismiss the sheet.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both helpers look views up through getView, which returns the view just created by
        // onCreateView at this point.
        setupClickListeners();
        updateViews();
    }

    private void setupClickListeners() {
        // Resets the answer whenever a view is built, so a new view starts unconfirmed.
        confirmed = false;

        AppCompatImageView iv_close = null;
        View root = getView();
        if (root != null) {
            iv_close = (AppCompatImageView) root.findViewById(R.id.iv_close);
        }
        if (iv_close != null) {
            final NPAudioConfirmDialog self = this;
            iv_close.setOnClickListener(v -> self.onCloseClicked(v));
        }

        LatoBoldTextView tv_confirm = null;
        View root2 = getView();
        if (root2 != null) {
            tv_confirm = (LatoBoldTextView) root2.findViewById(R.id.tv_confirm);
        }
        if (tv_confirm != null) {
            final NPAudioConfirmDialog self = this;
            tv_confirm.setOnClickListener(v -> self.onConfirmClicked(v));
        }
    }

    private void onCloseClicked(View it) {
        Intrinsics.checkNotNullParameter(this, "this$0");
        // Leaves confirmed unchanged, so the callback receives false unless confirm was pressed
        // first.
        dismissAllowingStateLoss();
    }

    private void onConfirmClicked(View it) {
        // Returns early when ClickThrottle reports a repeat click, so a double tap sets the flag
        // and dismisses only once.
        if (ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, it, 1, null)) return;
        Intrinsics.checkNotNullParameter(this, "this$0");
        confirmed = true;
        // Unlike dismiss, this still dismisses after the activity's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The callback receives the current flag, then the field is cleared. A second onDismiss
        // therefore cannot deliver the answer again.
        if (callback != null) {
            Boolean c = confirmed;
            Unit u = callback.invoke(c);
        }
        callback = null;
    }

    private void updateViews() {
        // Sets the shared defaults first: coin icon and tips shown, and a title formatted with
        // coins. The type branches below only override parts of this.
        AppCompatImageView iv = null;
        View r1 = getView();
        if (r1 != null) iv = (AppCompatImageView) r1.findViewById(R.id.iv_rcoin);
        if (iv != null) iv.setVisibility(View.VISIBLE);

        LatoRegularTextView tv_tips = null;
        View r2 = getView();
        if (r2 != null) tv_tips = (LatoRegularTextView) r2.findViewById(R.id.tv_tips);
        if (tv_tips != null) tv_tips.setVisibility(View.VISIBLE);

        LatoBoldTextView tv_title = null;
        View r3 = getView();
        if (r3 != null) tv_title = (LatoBoldTextView) r3.findViewById(R.id.tv_title);
        if (tv_title != null) {
            // For example, coins 30 fills the unlock title's format argument with 30.
            tv_title.setText(getString(R.string.use_rcoins_to_unlock_now, coins));
        }

        String ts = type;
        // Each case matches on the String hash of one of the type strings. equals then confirms
        // the exact text, so a different string with the same hash falls through with no change.
        switch (ts.hashCode()) {
            // Auto-unlock notice: hides the coin icon and replaces the title and tips with the
            // auto-unlock texts.
            case -713210819:
                if (ts.equals("TYPE_ENABLE_AUTO_UNLOCK")) {
                    AppCompatImageView iv2 = null;
                    View r4 = getView();
                    if (r4 != null) iv2 = (AppCompatImageView) r4.findViewById(R.id.iv_rcoin);
                    if (iv2 != null) iv2.setVisibility(View.GONE);

                    LatoBoldTextView title = null;
                    View r5 = getView();
                    if (r5 != null) title = (LatoBoldTextView) r5.findViewById(R.id.tv_title);
                    if (title != null) title.setText(getString(R.string.title_auto_unlock_on));

                    LatoRegularTextView tips = null;
                    View r6 = getView();
                    if (r6 != null) tips = (LatoRegularTextView) r6.findViewById(R.id.tv_tips);
                    if (tips != null) tips.setText(getString(R.string.desc_auto_unlock_on));
                }
                break;
            case 869523455:
                // Plain confirmation: hides the tips line and labels the button with the generic
                // confirm text, keeping the coin title.
                if (ts.equals("TYPE_RCOIN_CONFIRM")) {
                    LatoRegularTextView t = null;
                    View r7 = getView();
                    if (r7 != null) t = (LatoRegularTextView) r7.findViewById(R.id.tv_tips);
                    if (t != null) t.setVisibility(View.GONE);

                    LatoBoldTextView c = null;
                    View r8 = getView();
                    if (r8 != null) c = (LatoBoldTextView) r8.findViewById(R.id.tv_confirm);
                    if (c != null) c.setText(getString(R.string.dialog_confirm));
                }
                break;
            case 1325452989:
                if (ts.equals("TYPE_RCOIN_NOT_ENOUGH")) {
                    // The balance is read each time the view is filled, so the tips line shows the
                    // balance as of display time.
                    int rcoinBalance = RCoinManager.Companion.get().loadRcoinBalance();

                    LatoRegularTextView t = null;
                    View r9 = getView();
                    if (r9 != null) t = (LatoRegularTextView) r9.findViewById(R.id.tv_tips);
                    if (t != null) t.setText(getString(R.string.dialog_tips_balance, rcoinBalance));

                    LatoBoldTextView c = null;
                    View ra = getView();
                    if (ra != null) c = (LatoBoldTextView) ra.findViewById(R.id.tv_confirm);
                    if (c != null) c.setText(getString(R.string.buy_more_rcoins));
                }
                break;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() { }
}
