package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/read_challenge_dialog.xml, as the view binding generator would write it. */
public final class ReadChallengeDialogBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.view.View viewBg;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvRule;

  @NonNull
  public final android.widget.FrameLayout clModeFirst;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewFirst;

  @NonNull
  public final android.widget.TextView tvChaptersFirst;

  @NonNull
  public final android.widget.TextView tvRewardFirst;

  @NonNull
  public final android.widget.TextView tvRateFirst;

  @NonNull
  public final android.widget.FrameLayout clModeSecond;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewSecond;

  @NonNull
  public final android.widget.TextView tvChaptersSecond;

  @NonNull
  public final android.widget.TextView tvRewardSecond;

  @NonNull
  public final android.widget.TextView tvRateSecond;

  @NonNull
  public final android.widget.FrameLayout clModeThird;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewThird;

  @NonNull
  public final android.widget.TextView tvChaptersThird;

  @NonNull
  public final android.widget.TextView tvRewardThird;

  @NonNull
  public final android.widget.TextView tvRateThird;

  @NonNull
  public final android.widget.TextView btnAction;

  private ReadChallengeDialogBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.View viewBg, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.TextView tvRule, @NonNull android.widget.FrameLayout clModeFirst, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewFirst, @NonNull android.widget.TextView tvChaptersFirst, @NonNull android.widget.TextView tvRewardFirst, @NonNull android.widget.TextView tvRateFirst, @NonNull android.widget.FrameLayout clModeSecond, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewSecond, @NonNull android.widget.TextView tvChaptersSecond, @NonNull android.widget.TextView tvRewardSecond, @NonNull android.widget.TextView tvRateSecond, @NonNull android.widget.FrameLayout clModeThird, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewThird, @NonNull android.widget.TextView tvChaptersThird, @NonNull android.widget.TextView tvRewardThird, @NonNull android.widget.TextView tvRateThird, @NonNull android.widget.TextView btnAction) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvRule = tvRule;
    this.clModeFirst = clModeFirst;
    this.modeViewFirst = modeViewFirst;
    this.tvChaptersFirst = tvChaptersFirst;
    this.tvRewardFirst = tvRewardFirst;
    this.tvRateFirst = tvRateFirst;
    this.clModeSecond = clModeSecond;
    this.modeViewSecond = modeViewSecond;
    this.tvChaptersSecond = tvChaptersSecond;
    this.tvRewardSecond = tvRewardSecond;
    this.tvRateSecond = tvRateSecond;
    this.clModeThird = clModeThird;
    this.modeViewThird = modeViewThird;
    this.tvChaptersThird = tvChaptersThird;
    this.tvRewardThird = tvRewardThird;
    this.tvRateThird = tvRateThird;
    this.btnAction = btnAction;
  }

  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadChallengeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadChallengeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_challenge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadChallengeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_bg;
      android.view.View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }
      id = R.id.iv_close;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      android.widget.TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_rule;
      android.widget.TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }
      id = R.id.cl_mode_first;
      android.widget.FrameLayout clModeFirst = rootView.findViewById(id);
      if (clModeFirst == null) {
        break missingId;
      }
      id = R.id.mode_view_first;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewFirst = rootView.findViewById(id);
      if (modeViewFirst == null) {
        break missingId;
      }
      id = R.id.tv_chapters_first;
      android.widget.TextView tvChaptersFirst = rootView.findViewById(id);
      if (tvChaptersFirst == null) {
        break missingId;
      }
      id = R.id.tv_reward_first;
      android.widget.TextView tvRewardFirst = rootView.findViewById(id);
      if (tvRewardFirst == null) {
        break missingId;
      }
      id = R.id.tv_rate_first;
      android.widget.TextView tvRateFirst = rootView.findViewById(id);
      if (tvRateFirst == null) {
        break missingId;
      }
      id = R.id.cl_mode_second;
      android.widget.FrameLayout clModeSecond = rootView.findViewById(id);
      if (clModeSecond == null) {
        break missingId;
      }
      id = R.id.mode_view_second;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewSecond = rootView.findViewById(id);
      if (modeViewSecond == null) {
        break missingId;
      }
      id = R.id.tv_chapters_second;
      android.widget.TextView tvChaptersSecond = rootView.findViewById(id);
      if (tvChaptersSecond == null) {
        break missingId;
      }
      id = R.id.tv_reward_second;
      android.widget.TextView tvRewardSecond = rootView.findViewById(id);
      if (tvRewardSecond == null) {
        break missingId;
      }
      id = R.id.tv_rate_second;
      android.widget.TextView tvRateSecond = rootView.findViewById(id);
      if (tvRateSecond == null) {
        break missingId;
      }
      id = R.id.cl_mode_third;
      android.widget.FrameLayout clModeThird = rootView.findViewById(id);
      if (clModeThird == null) {
        break missingId;
      }
      id = R.id.mode_view_third;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView modeViewThird = rootView.findViewById(id);
      if (modeViewThird == null) {
        break missingId;
      }
      id = R.id.tv_chapters_third;
      android.widget.TextView tvChaptersThird = rootView.findViewById(id);
      if (tvChaptersThird == null) {
        break missingId;
      }
      id = R.id.tv_reward_third;
      android.widget.TextView tvRewardThird = rootView.findViewById(id);
      if (tvRewardThird == null) {
        break missingId;
      }
      id = R.id.tv_rate_third;
      android.widget.TextView tvRateThird = rootView.findViewById(id);
      if (tvRateThird == null) {
        break missingId;
      }
      id = R.id.btn_action;
      android.widget.TextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }
      return new ReadChallengeDialogBinding((android.widget.FrameLayout) rootView, viewBg, ivClose, tvDesc, tvRule, clModeFirst, modeViewFirst, tvChaptersFirst, tvRewardFirst, tvRateFirst, clModeSecond, modeViewSecond, tvChaptersSecond, tvRewardSecond, tvRateSecond, clModeThird, modeViewThird, tvChaptersThird, tvRewardThird, tvRateThird, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
