package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/dialog_bonus_reward.xml, as the view binding generator would write it. */
public final class DialogBonusRewardBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView loadingView;

  @NonNull
  public final android.widget.TextView hourText;

  @NonNull
  public final android.widget.TextView minuteText;

  @NonNull
  public final android.widget.TextView secondText;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.widget.TextView continueButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView rewardText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView descText;

  private DialogBonusRewardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView loadingView, @NonNull android.widget.TextView hourText, @NonNull android.widget.TextView minuteText, @NonNull android.widget.TextView secondText, @NonNull android.widget.FrameLayout closeButton, @NonNull android.widget.TextView continueButton, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView rewardText, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView descText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.titleText = titleText;
    this.rewardText = rewardText;
    this.progressBar = progressBar;
    this.descText = descText;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bonus_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.hour_text;
      android.widget.TextView hourText = rootView.findViewById(id);
      if (hourText == null) {
        break missingId;
      }
      id = R.id.minute_text;
      android.widget.TextView minuteText = rootView.findViewById(id);
      if (minuteText == null) {
        break missingId;
      }
      id = R.id.second_text;
      android.widget.TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.continue_button;
      android.widget.TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      android.widget.TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.reward_text;
      android.widget.TextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.desc_text;
      android.widget.TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }
      return new DialogBonusRewardBinding((android.widget.LinearLayout) rootView, loadingView, hourText, minuteText, secondText, closeButton, continueButton, titleText, rewardText, progressBar, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
