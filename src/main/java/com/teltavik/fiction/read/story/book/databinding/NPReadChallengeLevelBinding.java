package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_read_challenge_level.xml, as the view binding generator would write it. */
public final class NPReadChallengeLevelBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCompleted;

  @NonNull
  public final android.widget.FrameLayout layoutProgress;

  @NonNull
  public final android.widget.TextView tvRemaining;

  @NonNull
  public final android.widget.TextView tvTarget;

  @NonNull
  public final android.view.View viewPulse;

  @NonNull
  public final android.widget.FrameLayout layoutLevel;

  private NPReadChallengeLevelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCompleted, @NonNull android.widget.FrameLayout layoutProgress, @NonNull android.widget.TextView tvRemaining, @NonNull android.widget.TextView tvTarget, @NonNull android.view.View viewPulse, @NonNull android.widget.FrameLayout layoutLevel) {
    this.rootView = rootView;
    this.tvCompleted = tvCompleted;
    this.layoutProgress = layoutProgress;
    this.tvRemaining = tvRemaining;
    this.tvTarget = tvTarget;
    this.viewPulse = viewPulse;
    this.layoutLevel = layoutLevel;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPReadChallengeLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPReadChallengeLevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NPReadChallengeLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_read_challenge_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPReadChallengeLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_completed;
      android.widget.TextView tvCompleted = rootView.findViewById(id);
      if (tvCompleted == null) {
        break missingId;
      }
      id = R.id.layout_progress;
      android.widget.FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      id = R.id.tv_remaining;
      android.widget.TextView tvRemaining = rootView.findViewById(id);
      if (tvRemaining == null) {
        break missingId;
      }
      id = R.id.tv_target;
      android.widget.TextView tvTarget = rootView.findViewById(id);
      if (tvTarget == null) {
        break missingId;
      }
      id = R.id.view_pulse;
      android.view.View viewPulse = rootView.findViewById(id);
      if (viewPulse == null) {
        break missingId;
      }
      id = R.id.layout_level;
      android.widget.FrameLayout layoutLevel = rootView.findViewById(id);
      if (layoutLevel == null) {
        break missingId;
      }
      return new NPReadChallengeLevelBinding((android.widget.LinearLayout) rootView, tvCompleted, layoutProgress, tvRemaining, tvTarget, viewPulse, layoutLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
