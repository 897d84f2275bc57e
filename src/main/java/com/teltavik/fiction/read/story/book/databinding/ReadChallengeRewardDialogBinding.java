package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/read_challenge_reward_dialog.xml, as the view binding generator would write it. */
public final class ReadChallengeRewardDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvCoins;

  @NonNull
  public final android.widget.TextView btnAction;

  private ReadChallengeRewardDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose,
      @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvCoins, @NonNull android.widget.TextView btnAction) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvCoins = tvCoins;
    this.btnAction = btnAction;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadChallengeRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadChallengeRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_challenge_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadChallengeRewardDialogBinding bind(@NonNull View rootView) {
    return new ReadChallengeRewardDialogBinding((android.widget.LinearLayout) rootView,
        (android.widget.ImageView) rootView.findViewById(R.id.iv_close), (android.widget.TextView) rootView.findViewById(R.id.tv_title),
        (android.widget.TextView) rootView.findViewById(R.id.tv_coins), (android.widget.TextView) rootView.findViewById(R.id.btn_action));
  }
}
