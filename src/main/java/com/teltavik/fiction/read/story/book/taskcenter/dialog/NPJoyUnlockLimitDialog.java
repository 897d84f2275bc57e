/*
 * Shows a bottom-sheet dialog about the unlock reward limit, filled from the shared landing detail
 * held by JoyLandingState. Companion.show stores the book, chapter, type and consume values on a
 * new instance before showing it, and those fields are used only as analytics parameters. Once the
 * view exists, the dialog binds the reward, wires two buttons and logs a show event. Close only
 * logs and dismisses, while claim may also open the landing page when the reward is positive.
 * Every event carries the same five context fields, plus an action for clicks.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.JoyLandingState;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPJoyLandingDetail;

import java.util.Map;

public final class NPJoyUnlockLimitDialog extends NPFixDialogFragment {
    /**
     * Shared entry point: callers use companion.show instead of building and filling the dialog
     * themselves.
     */
    public static final Companion companion = new Companion(null);
    /**
     * chapterId, bookId, type and consume are written only through the static setters below and
     * read only by trackEvent as event parameters.
     */
    private int chapterId;
    private int bookId;
    private String type = "";
    private int consume;

    /**
     * Static setter that lets Companion.show fill a private field on a new instance; the next
     * three setters follow the same pattern.
     */
    public static final void access$setChapterId$p(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, int i) {
        nPJoyUnlockLimitDialog.chapterId = i;
    }

    public static final void access$setBookId$p(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, int i) {
        nPJoyUnlockLimitDialog.bookId = i;
    }

    public static final void access$setType$p(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, String str) {
        nPJoyUnlockLimitDialog.type = str;
    }

    public static final void access$setConsume$p(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, int i) {
        nPJoyUnlockLimitDialog.consume = i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style with the custom theme; setStyle has to run before the dialog itself is
        // created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after the dialog is built, so the layout changes are made
        // here rather than in onCreate.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width,
                // takes the height of its content and stays at the bottom.
                attributes.width = -1;
                attributes.height = -2;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.7f);
            }
            // Back presses and outside taps are both ignored, so the dialog closes only through
            // the close or claim button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_joy_unlock_limit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three steps read getView(), which is non-null from this point; the null argument
        // logs the show event with no action.
        bindRewardDetail();
        bindClickListeners();
        trackEvent(null);
    }

    /**
     * Reads the current landing detail. If it is null, nothing is bound, the layout defaults stay,
     * and the pop is not flagged as shown.
     */
    private final void bindRewardDetail() {
        JoyLandingState joyLandingState = JoyLandingState.INSTANCE;
        NPJoyLandingDetail detail = joyLandingState.getLandingDetail();
        if (detail != null) {
            View view = getView();
            DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) (view == null ? null : view.findViewById(R.id.tv_unlock_reward));
            if (dDinBoldTextView != null) {
                // Shows the reward with a leading plus sign, so 30 becomes "+30".
                dDinBoldTextView.setText(Intrinsics.stringPlus("+", Integer.valueOf(detail.getUnlockReward())));
            }
            // The full tag is set to visible or gone in both branches, so its default in the
            // layout does not matter.
            if (detail.isUnlockRewardComplete()) {
                View view2 = getView();
                LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view2 == null ? null : view2.findViewById(R.id.full_tag));
                if (latoBoldTextView != null) {
                    latoBoldTextView.setVisibility(View.VISIBLE);
                }
            } else {
                View view3 = getView();
                LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) (view3 == null ? null : view3.findViewById(R.id.full_tag));
                if (latoBoldTextView2 != null) {
                    latoBoldTextView2.setVisibility(View.GONE);
                }
            }
            // The tip text is formatted with the reward and then parsed as HTML, so the string
            // resource may contain markup.
            String string = getString(R.string.joy_landing_unlock_limit_tips, Integer.valueOf(detail.getUnlockReward()));
            View view4 = getView();
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) (view4 == null ? null : view4.findViewById(R.id.tv_subtitle));
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(Html.fromHtml(string));
            }
            // Records in the shared state that this pop was displayed; this happens only after a
            // non-null detail has been bound.
            joyLandingState.setUnlockLimitPopShow(true);
        }
    }

    private final void bindClickListeners() {
        // Captured so each listener can pass the dialog to its static handler.
        final NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog = this ;
        View view = getView();
        AppCompatImageView appCompatImageView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_close));
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onCloseClicked(nPJoyUnlockLimitDialog, view);
                }
            });
        }
        View view2 = getView();
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view2 == null ? null : view2.findViewById(R.id.tv_unlock_task_claim));
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onClaimClicked(nPJoyUnlockLimitDialog, view);
                }
            });
        }
    }

    /**
     * Logs the close action and then dismisses. dismissAllowingStateLoss does not throw if the
     * fragment state has already been saved.
     */
    private static final void onCloseClicked(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, View view) {
        nPJoyUnlockLimitDialog.trackEvent("close");
        nPJoyUnlockLimitDialog.dismissAllowingStateLoss();
    }

    private static final void onClaimClicked(NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog, View view) {
        // A tap that ClickThrottle flags as a duplicate within the 1000 ms window is dropped
        // completely: no event, no navigation and no dismiss.
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            nPJoyUnlockLimitDialog.trackEvent("claim");
            JoyLandingState joyLandingState = JoyLandingState.INSTANCE;
            NPJoyLandingDetail detail = joyLandingState.getLandingDetail();
            // A missing detail counts as a reward of 0, so the landing page opens only when the
            // reward is positive; the dialog is dismissed in both cases.
            if ((detail == null ? 0 : detail.getUnlockReward()) > 0) {
                joyLandingState.openLandingPage(nPJoyUnlockLimitDialog.getContext());
            }
            nPJoyUnlockLimitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Builds one analytics event: the show event when the action is null or empty, and the click
     * event otherwise.
     */
    private final void trackEvent(String str) {
        String str2;
        boolean z;
        CharSequence charSequence = str;
        if (charSequence == null || charSequence.length() == 0) {
            z = true;
        } else {
            z = false;
        }
        // Without an action the dialog was only shown
        if (z) {
            str2 = "joylit_limit_pop_show";
        } else {
            str2 = "joylit_limit_pop_click";
        }
        JoyLandingState joyLandingState = JoyLandingState.INSTANCE;
        NPJoyLandingDetail detail = joyLandingState.getLandingDetail();
        // Five fixed parameters, where balance is the current unlock reward or 0 when there is no
        // detail. For example, book 12, chapter 3 and reward 50 give bookid=12, chapterid=3 and
        // balance=50.
        Map fromPairs = MapsKt.mutableMapOf(TuplesKt.to("bookid", Integer.valueOf(this.bookId)), TuplesKt.to("chapterid", Integer.valueOf(this.chapterId)), TuplesKt.to("type", this.type), TuplesKt.to("consume", Integer.valueOf(this.consume)), TuplesKt.to("balance", Integer.valueOf(detail == null ? 0 : detail.getUnlockReward())));
        // Only null leaves out the action key, so an empty string logs a show event that still
        // carries an empty action.
        if (str != null) {
            fromPairs.put("action", str);
        }
        ScreenEventTracker.INSTANCE.track(str2, fromPairs);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Null book or chapter ids become 0, and type is stored exactly as passed. Each call
         * creates and shows a new instance under the fixed tag, without checking whether one is
         * already showing.
         */
        public final void show(FragmentManager fragmentManager, String str, Integer num, Integer num2, int i) {
            NPJoyUnlockLimitDialog nPJoyUnlockLimitDialog = new NPJoyUnlockLimitDialog();
            NPJoyUnlockLimitDialog.access$setType$p(nPJoyUnlockLimitDialog, str);
            NPJoyUnlockLimitDialog.access$setBookId$p(nPJoyUnlockLimitDialog, num == null ? 0 : num.intValue());
            NPJoyUnlockLimitDialog.access$setChapterId$p(nPJoyUnlockLimitDialog, num2 == null ? 0 : num2.intValue());
            NPJoyUnlockLimitDialog.access$setConsume$p(nPJoyUnlockLimitDialog, i);
            nPJoyUnlockLimitDialog.show(fragmentManager, "NPJoyUnlockLimitDialog");
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
