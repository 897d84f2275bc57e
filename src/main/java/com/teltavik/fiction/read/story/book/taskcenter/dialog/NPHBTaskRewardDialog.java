/*
 * Shows a full-screen, non-cancelable bottom dialog that reports a game task reward of stars and
 * ad-free time, then sends the user on according to the button tapped. Companion.show stores the
 * reward and a hide-detail flag in fields before showing the dialog. onViewCreated then runs
 * bindReward, which derives status, day and adsShown. Next, bindActionViews and bindClickListeners
 * read those fields to pick texts and visibility. The same three fields feed a show event and,
 * through the three static click handlers, a click event that differs only by its action value;
 * each handler that gets past its throttle then dismisses the dialog.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo;

import feature.taskcenter.HbTaskActivity;

import java.util.List;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import kotlin.collections.MapsKt;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.NPHBTaskReward;
import kotlin.TuplesKt;
import app.discover.adapter.PromoHelper;
import app.discover.adapter.TaskRewards;

public final class NPHBTaskRewardDialog
extends NPFixDialogFragment {
   /**
    * The single companion instance, which holds the show entry point; its constructor is private,
    * so this field is its only instance.
    */
   public static final Companion Companion = new Companion();
   /**
    * Set only through access$setRewardData before the dialog is shown; if it is null,
    * onViewCreated dismisses at once.
    */
   private NPHBTaskReward rewardData;
   /**
    * When true, bindActionViews hides the detail link, but a shown ads-free card makes the link
    * visible again.
    */
   private boolean hideDetail;
   /**
    * Derived in bindReward as 1, 2 or 3; it stays 0 until then, and every analytics event reports
    * it.
    */
   private int status;
   /**
    * Day number for analytics, recomputed in bindReward; the default of 1 only stands if
    * bindReward never runs.
    */
   private int day = 1;
   /**
    * True when the reward includes ad-free time; it switches the detail link between the read-now
    * target and the task detail target.
    */
   private boolean adsShown;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 2 is DialogFragment.STYLE_NO_FRAME, so only the inflated layout is drawn, over the
      // transparent window background set in onActivityCreated.
      this.setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // -1 is MATCH_PARENT for both sizes, so the transparent window fills the screen and
            // the 0.7 dim applies behind it.
            layoutParams.width = -1;
            layoutParams.height = -1;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.NoAnimation_Dialog);
            window.setDimAmount(0.7f);
         }
         // Neither outside touches nor the back key close the dialog, so the close, claim and
         // detail handlers are the only ways out, and each one logs a click event first.
         dialog.setCanceledOnTouchOutside(false);
         dialog.setCancelable(false);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the dialog framework attaches the returned view itself.
      return inflater.inflate(R.layout.dialog_hb_task_reward, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The reward lives only in a field, not in the fragment arguments, so an instance the
      // framework recreates has no reward and closes at once.
      if (this.rewardData == null) {
         this.dismissAllowingStateLoss();
         return;
      }
      NPHBTaskReward reward = this.rewardData;
      NPHBTaskInfo taskInfo = reward.getDetail();
      if (taskInfo != null) {
         // Order matters here: bindReward sets status, day and adsShown, which the two later
         // binders and the show event below all read.
         this.bindReward(taskInfo);
         this.bindActionViews(taskInfo);
         this.bindClickListeners(taskInfo);
         // The show event carries the click events' fields without action; button mirrors the
         // claim label (play_now for status 1) and button2 mirrors the detail link text.
         ScreenEventTracker.analytics.track("game_connect_success_pop_show", MapsKt.mapOf(TuplesKt.to("app_name", "com.hey.beauty.puzzle.game"), TuplesKt.to("status", Integer.valueOf(this.status)), TuplesKt.to("day", Integer.valueOf(this.day)), TuplesKt.to("button", this.status == 1 ? "play_now" : "get"), TuplesKt.to("button2", this.adsShown ? "read_now" : "detail")));
      } else {
         // A reward with no task detail cannot drive status or day, so the dialog closes without
         // logging anything.
         this.dismissAllowingStateLoss();
      }
   }

   private final void bindReward(NPHBTaskInfo taskDetail) {
      int stars;
      TaskRewards taskRewards;
      // Missing reward or account data counts as zero stars and zero ad-free seconds, which leaves
      // both reward cards hidden.
      NPHBTaskReward reward = this.rewardData;
      if (reward != null && (taskRewards = reward.getUserAccount()) != null) {
         stars = taskRewards.getStarAmount();
      } else {
         stars = 0;
      }
      NPHBTaskReward reward2 = this.rewardData;
      long adsFreeSeconds = reward2 == null ? 0L : reward2.getAdsFreeAddSeconds();
      // If today is passed, playHasPassDays already counts today; otherwise today is the next day.
      // With 2 days passed, this gives 2 after passing today and 3 before.
      this.day = taskDetail.getTodayHasPass() == 1 ? taskDetail.getPlayHasPassDays() : taskDetail.getPlayHasPassDays() + 1;
      int rewardedDays = taskDetail.getPlayHasRewardDays();
      List<Integer> daysReward = taskDetail.getDaysReward();
      // Without a daysReward list the task counts as having 3 reward days; for example, 3 rewarded
      // days against a 3-entry list sets allRewarded.
      boolean allRewarded = rewardedDays >= (daysReward == null ? 3 : daysReward.size());
      // 1: not passed today, 2: passed today with reward days left, 3: every reward day claimed
      int taskStatus = taskDetail.getTodayHasPass() == 1 ? (allRewarded ? 3 : 2) : 1;
      this.status = taskStatus;
      View view = this.getView();
      // The view starts with the plus sign hidden and the stars card pulled up 6 dp; the branches
      // below undo these for their cases.
      AppCompatImageView plusView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_plus));
      if (plusView != null) {
         plusView.setVisibility(View.GONE);
      }
      view = this.getView();
      ConstraintLayout starsLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_stars));
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (starsLayout == null ? null : starsLayout.getLayoutParams());
      if (layoutParams != null) {
         layoutParams.topMargin = -DensityUtils.dpToPx(6);
      }
      // Title choice: both rewards show the played title and the plus sign; ad time alone shows
      // the installed title; stars alone show the played title and reset the stars card margin to
      // 0. With neither reward, the title background is left as laid out.
      if (adsFreeSeconds > 0L && stars > 0) {
         view = this.getView();
         AppCompatImageView titleView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_title));
         if (titleView != null) {
            titleView.setBackgroundResource(R.drawable.ic_game_pop_reward_title_played);
         }
         view = this.getView();
         AppCompatImageView plusView2 = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_plus));
         if (plusView2 != null) {
            plusView2.setVisibility(View.VISIBLE);
         }
      } else if (adsFreeSeconds > 0L) {
         view = this.getView();
         AppCompatImageView titleView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_title));
         if (titleView != null) {
            titleView.setBackgroundResource(R.drawable.ic_game_pop_reward_title_installed);
         }
      } else if (stars > 0) {
         view = this.getView();
         AppCompatImageView titleView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_title));
         if (titleView != null) {
            titleView.setBackgroundResource(R.drawable.ic_game_pop_reward_title_played);
         }
         view = this.getView();
         ConstraintLayout starsLayout2 = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_stars));
         LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) (starsLayout2 == null ? null : starsLayout2.getLayoutParams());
         if (layoutParams2 != null) {
            layoutParams2.topMargin = 0;
         }
      }
      if (adsFreeSeconds > 0L) {
         view = this.getView();
         ConstraintLayout adsLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_ads));
         if (adsLayout != null) {
            adsLayout.setVisibility(View.VISIBLE);
         }
         // Whole minutes come from integer division: 1800 s gives 30 and 90 s gives 1, and any
         // positive value under 60 s still shows the card with 0.
         long adsMinutes = adsFreeSeconds / 60L;
         view = this.getView();
         PoppinsBoldTextView adsText = (PoppinsBoldTextView) (view == null ? null : view.findViewById(R.id.tv_reward_ads));
         if (adsText != null) {
            adsText.setText(this.getString(R.string.hb_game_task_reward_ads_free_card, Long.valueOf(adsMinutes)));
         }
         // Read later by bindActionViews, by the click handlers and by all analytics events.
         this.adsShown = true;
      } else {
         view = this.getView();
         ConstraintLayout adsLayout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_ads));
         if (adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
         }
         this.adsShown = false;
      }
      if (stars > 0) {
         view = this.getView();
         ConstraintLayout starsLayout3 = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_stars));
         if (starsLayout3 != null) {
            starsLayout3.setVisibility(View.VISIBLE);
         }
         view = this.getView();
         PoppinsBoldTextView starsText = (PoppinsBoldTextView) (view == null ? null : view.findViewById(R.id.tv_reward_stars));
         if (starsText != null) {
            starsText.setText(this.getString(R.string.hb_game_task_reward_stars, Integer.valueOf(stars)));
         }
      } else {
         view = this.getView();
         ConstraintLayout starsLayout3 = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_reward_stars));
         if (starsLayout3 != null) {
            starsLayout3.setVisibility(View.GONE);
         }
      }
   }

   private final void bindActionViews(NPHBTaskInfo taskDetail) {
      View view;
      // Each status sets the tips text and the claim label. Status 1 shows today's star reward
      // with the play label, 2 shows tomorrow's reward with the get label, and 3 hides the tips
      // and the detail link and keeps the get label.
      int currentStatus = this.status;
      if (currentStatus != 1) {
         if (currentStatus == 2) {
            view = this.getView();
            PoppinsBoldTextView tipsView = (PoppinsBoldTextView) (view == null ? null : view.findViewById(R.id.tv_tips));
            if (tipsView != null) {
               // Html.fromHtml lets the formatted string resource carry markup around the reward
               // number.
               tipsView.setText(Html.fromHtml(this.getString(R.string.hb_game_task_play_get_stars_tomorrow, Integer.valueOf(taskDetail.getTomorrowReward()))));
            }
            view = this.getView();
            LatoBoldTextView claimView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_claim));
            if (claimView != null) {
               claimView.setText(this.getString(R.string.hb_game_get));
            }
         } else if (currentStatus == 3) {
            view = this.getView();
            PoppinsBoldTextView tipsView = (PoppinsBoldTextView) (view == null ? null : view.findViewById(R.id.tv_tips));
            if (tipsView != null) {
               tipsView.setVisibility(View.GONE);
            }
            view = this.getView();
            LatoRegularTextView detailView = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
            if (detailView != null) {
               detailView.setVisibility(View.GONE);
            }
            view = this.getView();
            LatoBoldTextView claimView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_claim));
            if (claimView != null) {
               claimView.setText(this.getString(R.string.hb_game_get));
            }
         }
      } else {
         view = this.getView();
         PoppinsBoldTextView tipsView = (PoppinsBoldTextView) (view == null ? null : view.findViewById(R.id.tv_tips));
         if (tipsView != null) {
            tipsView.setText(Html.fromHtml(this.getString(R.string.hb_game_task_play_get_stars_today, Integer.valueOf(taskDetail.getTodayReward()))));
         }
         view = this.getView();
         LatoBoldTextView claimView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_claim));
         if (claimView != null) {
            claimView.setText(this.getString(R.string.hb_game_play_action));
         }
      }
      // These visibility steps run in this order so that an ads-free card wins: hideDetail or
      // status 3 may hide the link, but adsShown makes it visible again.
      if (this.hideDetail) {
         view = this.getView();
         LatoRegularTextView detailView = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
         if (detailView != null) {
            detailView.setVisibility(View.GONE);
         }
      }
      view = this.getView();
      LatoRegularTextView detailView = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
      if (detailView != null) {
         // underline the detail link
         detailView.setPaintFlags(detailView.getPaintFlags() | 8);
      }
      if (this.adsShown) {
         view = this.getView();
         LatoRegularTextView detailView2 = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
         if (detailView2 != null) {
            detailView2.setVisibility(View.VISIBLE);
         }
      }
      view = this.getView();
      LatoRegularTextView detailView3 = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
      if (detailView3 != null) {
         // The link text follows adsShown, matching both the button2 analytics value and the
         // target that onDetailClick picks.
         int textRes = this.adsShown ? R.string.task_center_read_now : R.string.hb_game_detail;
         detailView3.setText(this.getString(textRes));
      }
   }

   private final void bindClickListeners(NPHBTaskInfo taskDetail) {
      // The handlers are static, take the dialog and read its fields when the click happens.
      View view = this.getView();
      AppCompatImageView closeView = (AppCompatImageView) (view == null ? null : view.findViewById(R.id.iv_close));
      if (closeView != null) {
         closeView.setOnClickListener(it -> NPHBTaskRewardDialog.onCloseClick(this, it));
      }
      view = this.getView();
      LatoBoldTextView claimView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_claim));
      if (claimView != null) {
         claimView.setOnClickListener(it -> NPHBTaskRewardDialog.onClaimClick(this, it));
      }
      view = this.getView();
      LatoRegularTextView detailView = (LatoRegularTextView) (view == null ? null : view.findViewById(R.id.tv_detail));
      if (detailView != null) {
         detailView.setOnClickListener(it -> NPHBTaskRewardDialog.onDetailClick(this, it));
      }
   }

   private static final void onClaimClick(NPHBTaskRewardDialog dialog, View it) {
      // When ClickThrottle reports a repeat click on this view within 1000 ms, the tap is ignored
      // and nothing is logged.
      if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, it)) {
         return;
      }
      // Only status 1, where today is not yet passed, opens the game's app page; for statuses 2
      // and 3 the button only logs and closes.
      if (dialog.status == 1) {
         PromoHelper.instance.openAppPage(dialog.getContext(), "com.hey.beauty.puzzle.game");
      }
      ScreenEventTracker.analytics.track("game_connect_success_pop_click", MapsKt.mapOf(TuplesKt.to("app_name", "com.hey.beauty.puzzle.game"), TuplesKt.to("status", Integer.valueOf(dialog.status)), TuplesKt.to("day", Integer.valueOf(dialog.day)), TuplesKt.to("button", dialog.status == 1 ? "play_now" : "get"), TuplesKt.to("button2", dialog.adsShown ? "read_now" : "detail"), TuplesKt.to("action", "button")));
      // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
      dialog.dismissAllowingStateLoss();
   }

   private static final void onDetailClick(NPHBTaskRewardDialog dialog, View it) {
      if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, it)) {
         return;
      }
      String action;
      // With ad-free time, the link opens the home screen at tab index 0; otherwise it opens the
      // task screen with the source value success. A null context skips navigation, but the
      // handler still logs and dismisses.
      if (dialog.adsShown) {
         Context context = dialog.getContext();
         if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("HOME_TAB_INDEX", 0);
            PageNavigator.startHomeActivity(context, bundle);
         }
         action = "read_now";
      } else {
         Context context = dialog.getContext();
         if (context != null) {
            HbTaskActivity.Launcher.start(context, "success");
         }
         action = "detail";
      }
      ScreenEventTracker.analytics.track("game_connect_success_pop_click", MapsKt.mapOf(TuplesKt.to("app_name", "com.hey.beauty.puzzle.game"), TuplesKt.to("status", Integer.valueOf(dialog.status)), TuplesKt.to("day", Integer.valueOf(dialog.day)), TuplesKt.to("button", dialog.status == 1 ? "play_now" : "get"), TuplesKt.to("button2", dialog.adsShown ? "read_now" : "detail"), TuplesKt.to("action", action)));
      dialog.dismissAllowingStateLoss();
   }

   private static final void onCloseClick(NPHBTaskRewardDialog dialog, View it) {
      // Close has no throttle and logs the action close; it is the only exit that never navigates.
      ScreenEventTracker.analytics.track("game_connect_success_pop_click", MapsKt.mapOf(TuplesKt.to("app_name", "com.hey.beauty.puzzle.game"), TuplesKt.to("status", Integer.valueOf(dialog.status)), TuplesKt.to("day", Integer.valueOf(dialog.day)), TuplesKt.to("button", dialog.status == 1 ? "play_now" : "get"), TuplesKt.to("button2", dialog.adsShown ? "read_now" : "detail"), TuplesKt.to("action", "close")));
      dialog.dismissAllowingStateLoss();
   }

   /**
    * Static setters used by Companion.show, which fills these fields on a fresh instance before
    * showing it.
    */
   public static final void access$setRewardData(NPHBTaskRewardDialog dialog, NPHBTaskReward rewardData) {
      dialog.rewardData = rewardData;
   }

   public static final void access$setHideDetail(NPHBTaskRewardDialog dialog, boolean hideDetail) {
      dialog.hideDetail = hideDetail;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
   }

   /** For Kotlin callers, which reach the companion by the class name. */
   public static void show(FragmentManager fragmentManager, NPHBTaskReward rewardData, boolean hideDetail) {
      Companion.show(fragmentManager, rewardData, hideDetail);
   }

   public static final class Companion {
      /**
       * A null reward shows nothing; otherwise a new instance is added under the fixed tag
       * NPHBTaskRewardDialog, with its fields already set as onViewCreated requires.
       */
      public final void show(FragmentManager fragmentManager, NPHBTaskReward rewardData, boolean hideDetail) {
         if (rewardData == null) {
            return;
         }
         NPHBTaskRewardDialog dialog = new NPHBTaskRewardDialog();
         NPHBTaskRewardDialog.access$setRewardData(dialog, rewardData);
         NPHBTaskRewardDialog.access$setHideDetail(dialog, hideDetail);
         dialog.show(fragmentManager, "NPHBTaskRewardDialog");
      }

      private Companion() {
      }
   }
}
