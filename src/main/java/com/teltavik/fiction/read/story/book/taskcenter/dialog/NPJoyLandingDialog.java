/*
 * Shows a non-cancelable bottom sheet with three reward tasks: installing, a daily read check-in
 * and claiming unlock coins. It draws them from the landing detail that JoyLandingState holds.
 * Launcher.show builds the sheet and tags it with a source string. When the view is created, the
 * sheet draws whatever detail is already cached, wires the buttons, then asks JoyLandingState to
 * fetch the detail, and on success redraws and reports a show event. refreshContent runs
 * bindCheckInTask and bindUnlockTask again after every successful callback. Each button reports a
 * click event through trackEvent, which reads the same detail and the install row's current
 * visibility.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPJoyLandingDetail;
import com.teltavik.fiction.read.story.book.taskcenter.NPJoyLandingRulesDialog;

import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.JoyLandingState;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class NPJoyLandingDialog extends NPFixDialogFragment {

    /**
     * Label of the screen that opened the sheet, sent as the source parameter of every event. It
     * is only set by Launcher.show and is not written to the fragment arguments or saved state, so
     * a sheet rebuilt by the system through the no-arg constructor reports the empty default.
     */
    private String source;
    /**
     * Single entry point for opening the sheet; the Launcher constructor is private, so this
     * instance is the only one.
     */
    public static final Launcher launcher = new Launcher();

    public NPJoyLandingDialog() {
        this.source = "";
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Creates a new sheet on every call and sets source before show, so the field is filled
         * before any lifecycle method or event can read it. Calling it twice adds two sheets under
         * the same tag.
         */
        public final void show(FragmentManager fragmentManager, String source) {
            Intrinsics.checkNotNullParameter(fragmentManager, "manager");
            Intrinsics.checkNotNullParameter(source, "source");
            NPJoyLandingDialog dialog = new NPJoyLandingDialog();
            dialog.source = source;
            dialog.show(fragmentManager, "NPJoyLandingDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the inflated layout and the custom
        // style set the whole look.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the layout's own shape show without the
                // default dialog box behind it.
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the full width at
                // the bottom and is as tall as its content.
                params.width = -1;
                params.height = -2;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.7f);
            }
            // Neither a touch outside nor the back key dismisses the sheet, so it only closes
            // through the click handlers that call dismissAllowingStateLoss.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dlg_joy_landing_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The first draw uses whatever detail is already cached; if it is null, refreshContent
        // changes nothing and the layout keeps its defaults until the fetch succeeds.
        refreshContent();
        // Listeners are wired before the fetch, so buttons work on the cached state. Each handler
        // reads the detail again when tapped rather than a copy taken here.
        bindClickListeners();
        // Once the detail is loaded, redraw the content and report the pop show event
        final class DetailLoadedCallback extends Lambda implements Function1 {
            DetailLoadedCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean z) {
                // A false result leaves the sheet as first drawn and reports no show event, so the
                // show event appears only after a successful fetch.
                if (z) {
                    NPJoyLandingDialog nPJoyLandingDialog = NPJoyLandingDialog.this;
                    View view = nPJoyLandingDialog.getView();
                    ConstraintLayout constraintLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_root));
                    if (constraintLayout != null) {
                        // Posting to cl_root runs the redraw and the show event on the main
                        // thread, and only while the view exists. If the sheet is already gone,
                        // nothing is redrawn or reported. The event follows the redraw, so
                        // is_download reflects the fresh detail.
                        constraintLayout.post(() -> {
                            nPJoyLandingDialog.refreshContent();
                            nPJoyLandingDialog.trackEvent(null);
                        });
                    }
                }
            }
        }
        // The fetch is started with an empty string as its first argument; the callback gets a
        // Boolean success flag and is bridged to the typed invoke above.
        JoyLandingState.INSTANCE.fetchLandingDetail("", (Function1) new DetailLoadedCallback());
    }

    
    /**
     * Redraws all three tasks from the current detail and does nothing when it is null. It can run
     * several times: once on view creation, after the fetch and after a read-time report. Because
     * of that, every branch sets visibility, text and enabled state explicitly instead of relying
     * on layout defaults.
     */
    private void refreshContent() {
        NPJoyLandingDetail nPJoyLandingDetail = JoyLandingState.INSTANCE.getLandingDetail();
        if (nPJoyLandingDetail != null) {
            View view = null;
            // The install row is hidden when the reward was already claimed (flag 1) or there is
            // nothing to earn. For example, claimed 0 and reward 0 hides it, while claimed 0 and
            // reward 5 shows it.
            if (nPJoyLandingDetail.getInstallRewardClaimed() == 1 || nPJoyLandingDetail.getInstallReward() <= 0) {
                View view2 = getView();
                ConstraintLayout constraintLayout = (ConstraintLayout) (view2 == null ? view : view2.findViewById(R.id.task_download));
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.GONE);
                }
            } else {
                View view3 = getView();
                ConstraintLayout constraintLayout2 = (ConstraintLayout) (view3 == null ? view : view3.findViewById(R.id.task_download));
                if (constraintLayout2 != null) {
                    constraintLayout2.setVisibility(View.VISIBLE);
                }
                // Picks the plural string for rewards above 1 and the singular one for exactly 1,
                // both filled with the amount: 5 uses the plural form with 5, and 1 uses the
                // singular form with 1.
                if (nPJoyLandingDetail.getInstallReward() > 1) {
                    View view4 = getView();
                    DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) (view4 == null ? view : view4.findViewById(R.id.tv_install_reward));
                    if (dDinBoldTextView != null) {
                        dDinBoldTextView.setText(getString(R.string.joy_landing_task_download_rewards, Integer.valueOf(nPJoyLandingDetail.getInstallReward())));
                    }
                } else {
                    View view5 = getView();
                    DDinBoldTextView dDinBoldTextView2 = (DDinBoldTextView) (view5 == null ? view : view5.findViewById(R.id.tv_install_reward));
                    if (dDinBoldTextView2 != null) {
                        dDinBoldTextView2.setText(getString(R.string.joy_landing_task_download_reward, Integer.valueOf(nPJoyLandingDetail.getInstallReward())));
                    }
                }
            }
            bindCheckInTask(nPJoyLandingDetail);
            bindUnlockTask(nPJoyLandingDetail);
            // Marks the automatic pop as shown after any draw that had a detail, including the
            // first draw from cache.
            JoyLandingState.INSTANCE.setLandingAutoPopShow(true);
        }
    }

    /**
     * Sets the check-in button from todayTargetStatus: 2 shows the tomorrow text, greyed and
     * disabled; 1 shows the get text and style; any other value shows the go text and may report
     * finished read time.
     */
    private void bindCheckInTask(NPJoyLandingDetail nPJoyLandingDetail) {
        View view = null;
        View view2 = getView();
        LatoMediumTextView latoMediumTextView = (LatoMediumTextView) (view2 == null ? view : view2.findViewById(R.id.tv_check_in_subtitle));
        if (latoMediumTextView != null) {
            // The subtitle takes the detail's days-read duration as its format argument.
            latoMediumTextView.setText(getString(R.string.joy_landing_task_check_in_subtitle, Integer.valueOf(nPJoyLandingDetail.getDaysReadDuration())));
        }
        View view4 = getView();
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view4 == null ? view : view4.findViewById(R.id.tv_task_check_in_action));
        if (latoBoldTextView != null) {
            // Enabled state and full alpha are restored first, because a previous draw with status
            // 2 disabled and faded the button. Without this, a later status 1 or 0 would keep it
            // unusable.
            latoBoldTextView.setEnabled(true);
        }
        View view5 = getView();
        LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) (view5 == null ? view : view5.findViewById(R.id.tv_task_check_in_action));
        if (latoBoldTextView2 != null) {
            latoBoldTextView2.setAlpha(1.0f);
        }
        // Status 2 disables the button, so it cannot be tapped for the rest of this draw;
        // onCheckInClick would otherwise still report and dismiss.
        if (nPJoyLandingDetail.getTodayTargetStatus() == 2) {
            View view6 = getView();
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) (view6 == null ? view : view6.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView3 != null) {
                latoBoldTextView3.setText(getString(R.string.joy_landing_task_tomorrow));
            }
            View view7 = getView();
            LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) (view7 == null ? view : view7.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView4 != null) {
                latoBoldTextView4.setBackgroundResource(R.drawable.shape_landing_task_action_go);
            }
            View view8 = getView();
            LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) (view8 == null ? view : view8.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView5 != null) {
                latoBoldTextView5.setEnabled(false);
            }
            View view9 = getView();
            LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) (view9 == null ? view : view9.findViewById(R.id.tv_task_check_in_action));
            // The early return only skips the last alpha step; nothing else follows this branch in
            // the method.
            if (latoBoldTextView6 == null) {
                return;
            }
            latoBoldTextView6.setAlpha(0.4f);
        } else if (nPJoyLandingDetail.getTodayTargetStatus() == 1) {
            View view10 = getView();
            LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) (view10 == null ? view : view10.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView7 != null) {
                latoBoldTextView7.setText(getString(R.string.joy_landing_task_get));
            }
            View view11 = getView();
            if (view11 == null) {
                return;
            }
            LatoBoldTextView latoBoldTextView8 = (LatoBoldTextView) (view11.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView8 == null) {
                return;
            }
            latoBoldTextView8.setBackgroundResource(R.drawable.shape_landing_task_action_get);
        } else {
            View view12 = getView();
            LatoBoldTextView latoBoldTextView9 = (LatoBoldTextView) (view12 == null ? view : view12.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView9 != null) {
                latoBoldTextView9.setText(getString(R.string.joy_landing_task_go));
            }
            View view13 = getView();
            LatoBoldTextView latoBoldTextView10 = (LatoBoldTextView) (view13 == null ? view : view13.findViewById(R.id.tv_task_check_in_action));
            if (latoBoldTextView10 != null) {
                latoBoldTextView10.setBackgroundResource(R.drawable.shape_landing_task_action_go);
            }
            // Only in the go state and once JoyLandingState says the countdown has finished does
            // the sheet report read_time. The value 0 is passed as its second argument, and a
            // successful report triggers another redraw.
            if (JoyLandingState.INSTANCE.isCountdownFinished()) {
                // Reports the finished read time and redraws the content on success
                final class ReadTimeCallback extends Lambda implements Function1 {
                    ReadTimeCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke(((Boolean) obj).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(boolean z) {
                        if (z) {
                            NPJoyLandingDialog nPJoyLandingDialog = NPJoyLandingDialog.this;
                            View view = nPJoyLandingDialog.getView();
                            ConstraintLayout constraintLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_root));
                            if (constraintLayout != null) {
                                // The redraw is posted to cl_root, so it runs on the main thread
                                // and only while the sheet's view exists; a report that finishes
                                // after dismissal changes nothing.
                                constraintLayout.post(() -> nPJoyLandingDialog.refreshContent());
                            }
                        }
                    }
                }
                JoyLandingState.INSTANCE.reportAchievement("read_time", 0, (Function1) new ReadTimeCallback());
            }
        }
    }

    /**
     * Fills the unlock task: the total already claimed, the pending reward shown as "+N", and the
     * claim button. With reward 30 and claimed 120, the total reads 120 and the reward "+30".
     */
    private void bindUnlockTask(NPJoyLandingDetail nPJoyLandingDetail) {
        View view = null;
        View view2 = getView();
        DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) (view2 == null ? view : view2.findViewById(R.id.tv_task_unlock_total));
        if (dDinBoldTextView != null) {
            dDinBoldTextView.setText(String.valueOf(nPJoyLandingDetail.getUnlockRewardClaimed()));
        }
        View view3 = getView();
        DDinBoldTextView dDinBoldTextView2 = (DDinBoldTextView) (view3 == null ? view : view3.findViewById(R.id.tv_unlock_reward));
        if (dDinBoldTextView2 != null) {
            dDinBoldTextView2.setText(Intrinsics.stringPlus("+", Integer.valueOf(nPJoyLandingDetail.getUnlockReward())));
        }
        // Zero or negative pending rewards fade and disable the claim button and hide the full
        // tag, whatever isUnlockRewardComplete says.
        if (nPJoyLandingDetail.getUnlockReward() <= 0) {
            View view4 = getView();
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view4 == null ? view : view4.findViewById(R.id.tv_unlock_task_claim));
            if (latoBoldTextView != null) {
                latoBoldTextView.setAlpha(0.4f);
            }
            View view5 = getView();
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) (view5 == null ? view : view5.findViewById(R.id.tv_unlock_task_claim));
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setEnabled(false);
            }
            View view6 = getView();
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) (view6 == null ? view : view6.findViewById(R.id.full_tag));
            if (latoBoldTextView3 != null) {
                latoBoldTextView3.setVisibility(View.GONE);
            }
        } else {
            View view7 = getView();
            LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) (view7 == null ? view : view7.findViewById(R.id.tv_unlock_task_claim));
            if (latoBoldTextView4 != null) {
                latoBoldTextView4.setAlpha(1.0f);
            }
            View view8 = getView();
            LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) (view8 == null ? view : view8.findViewById(R.id.tv_unlock_task_claim));
            if (latoBoldTextView5 != null) {
                latoBoldTextView5.setEnabled(true);
            }
            // With a positive reward the full tag follows isUnlockRewardComplete, and the early
            // returns only end the method once the tag is set.
            if (nPJoyLandingDetail.isUnlockRewardComplete()) {
                View view9 = getView();
                LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) (view9 == null ? view : view9.findViewById(R.id.full_tag));
                if (latoBoldTextView6 != null) {
                    latoBoldTextView6.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            View view10 = getView();
            LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) (view10 == null ? view : view10.findViewById(R.id.full_tag));
            if (latoBoldTextView7 == null) {
                return;
            }
            latoBoldTextView7.setVisibility(View.GONE);
            
        }
    }

    /**
     * Wires each button through a static helper that gets this sheet explicitly. All helpers
     * except close ignore taps that ClickThrottle flags as duplicates within 1000 ms.
     */
    private void bindClickListeners() {
        View view = null;
        View view2 = getView();
        AppCompatImageView appCompatImageView = (AppCompatImageView) (view2 == null ? view : view2.findViewById(R.id.iv_close));
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(view3 -> onCloseClick(NPJoyLandingDialog.this, view3));
        }
        View view3 = getView();
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view3 == null ? view : view3.findViewById(R.id.tv_task_download_action));
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(view4 -> onDownloadClick(NPJoyLandingDialog.this, view4));
        }
        View view4 = getView();
        LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) (view4 == null ? view : view4.findViewById(R.id.tv_task_check_in_action));
        if (latoBoldTextView2 != null) {
            latoBoldTextView2.setOnClickListener(view5 -> onCheckInClick(NPJoyLandingDialog.this, view5));
        }
        View view5 = getView();
        LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) (view5 == null ? view : view5.findViewById(R.id.tv_unlock_task_claim));
        if (latoBoldTextView3 != null) {
            latoBoldTextView3.setOnClickListener(view6 -> onClaimClick(NPJoyLandingDialog.this, view6));
        }
        View view6 = getView();
        LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) (view6 == null ? view : view6.findViewById(R.id.tv_unlock_task_read));
        if (latoBoldTextView4 != null) {
            latoBoldTextView4.setOnClickListener(view7 -> onReadClick(NPJoyLandingDialog.this, view7));
        }
        View view7 = getView();
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) (view7 == null ? null : view7.findViewById(R.id.iv_rules));
        if (appCompatImageView2 != null) {
            appCompatImageView2.setOnClickListener(view8 -> onRulesClick(NPJoyLandingDialog.this, view8));
        }
    }

    
    /**
     * Close is not throttled. It reports and dismisses; dismissAllowingStateLoss lets this run
     * even after the host has saved its state.
     */
    private static void onCloseClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        nPJoyLandingDialog.trackEvent("close");
        nPJoyLandingDialog.dismissAllowingStateLoss();
    }

    
    /**
     * Reports the tap, opens the landing page with this fragment's context and then closes the
     * sheet, so the report always goes out before dismissal.
     */
    private static void onDownloadClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        nPJoyLandingDialog.trackEvent("download");
        JoyLandingState.INSTANCE.openLandingPage(nPJoyLandingDialog.getContext());
        nPJoyLandingDialog.dismissAllowingStateLoss();
    }

    
    /**
     * Always reports and dismisses, but opens the landing page only when the current detail has
     * status 1. A null detail counts as not 1, so the sheet just closes.
     */
    private static void onCheckInClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        nPJoyLandingDialog.trackEvent("checkin");
        NPJoyLandingDetail nPJoyLandingDetail = JoyLandingState.INSTANCE.getLandingDetail();
        boolean z = true;
        if (!(nPJoyLandingDetail != null && nPJoyLandingDetail.getTodayTargetStatus() == 1)) {
            z = false;
        }
        if (z) {
            JoyLandingState.INSTANCE.openLandingPage(nPJoyLandingDialog.getContext());
        }
        nPJoyLandingDialog.dismissAllowingStateLoss();
    }

    
    private static void onClaimClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        nPJoyLandingDialog.trackEvent("claim");
        NPJoyLandingDetail nPJoyLandingDetail = JoyLandingState.INSTANCE.getLandingDetail();
        // This expression is true only when the unlock reward is above 0, treating a null detail
        // as 0. For example, reward 30 opens the landing page, while reward 0 or a null detail
        // only reports and closes.
        if (((nPJoyLandingDetail == null ? 0 : nPJoyLandingDetail.getUnlockReward()) > 0 ? 1 : (((nPJoyLandingDetail == null ? 0 : nPJoyLandingDetail.getUnlockReward()) <= 0 ? 0 : -1) == 0 ? 0 : 1)) != 0) {
            JoyLandingState.INSTANCE.openLandingPage(nPJoyLandingDialog.getContext());
        }
        nPJoyLandingDialog.dismissAllowingStateLoss();
    }

    
    /**
     * The read task only reports its tap and closes the sheet; it opens no page from here.
     */
    private static void onReadClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        nPJoyLandingDialog.trackEvent("read");
        nPJoyLandingDialog.dismissAllowingStateLoss();
    }

    
    /**
     * The rules tap leaves this sheet open and shows the rules dialog on top, provided the
     * fragment is still attached to an activity.
     */
    private static void onRulesClick(NPJoyLandingDialog nPJoyLandingDialog, View view) {
        Intrinsics.checkNotNullParameter(nPJoyLandingDialog, "this$0");
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        nPJoyLandingDialog.trackEvent("rules");
        FragmentActivity activity = nPJoyLandingDialog.getActivity();
        if (activity != null) {
            NPJoyLandingRulesDialog.launcher.show(activity);
        }
    }

    
    // A null or empty action reports the pop show event, any other the click event
    private void trackEvent(String str) {
        // Nothing is reported without a detail, so a tap before any detail exists sends no event
        // at all.
        NPJoyLandingDetail detail = JoyLandingState.INSTANCE.getLandingDetail();
        if (detail == null) {
            return;
        }
        // A null or empty action gives the show event, and any other string gives the click event.
        // For example, null gives the show event with no action, while "close" gives the click
        // event with action close.
        String eventName = (str == null || str.length() == 0) ? "joylit_receive_pop_show" : "joylit_receive_pop_click";
        Pair[] pair2Arr = new Pair[6];
        pair2Arr[0] = TuplesKt.to("source", this.source);
        View view = getView();
        ConstraintLayout constraintLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.task_download));
        // is_download comes from the row's visibility at report time, not from the reward fields,
        // so it is 1 only after refreshContent has shown the row.
        pair2Arr[1] = TuplesKt.to("is_download", constraintLayout != null && constraintLayout.getVisibility() == View.VISIBLE ? 1 : 0);
        pair2Arr[2] = TuplesKt.to("checkin", detail.getTodayTargetStatus());
        pair2Arr[3] = TuplesKt.to("totalcoins", detail.getUnlockRewardClaimed());
        pair2Arr[4] = TuplesKt.to("coins", detail.getUnlockReward());
        pair2Arr[5] = TuplesKt.to("is_full", detail.isUnlockRewardComplete() ? 1 : 0);
        Map<String, Object> params = MapsKt.toMap(pair2Arr);
        // The action entry is added only for a non-null argument, so the show event sent from
        // onViewCreated carries the six base parameters and no action.
        if (str != null) {
            params.put("action", str);
        }
        ScreenEventTracker.INSTANCE.report(eventName, params);
    }

    
    /**
     * Every view is looked up through getView().findViewById on each use, so this class keeps no
     * view cache of its own to clear.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
