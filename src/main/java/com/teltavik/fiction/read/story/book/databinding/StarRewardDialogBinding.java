package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/star_reward_dialog.xml, as the view binding generator would write it. */
public final class StarRewardDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView starText;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  private StarRewardDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView starText, @NonNull android.widget.FrameLayout closeButton) {
    this.rootView = rootView;
    this.starText = starText;
    this.closeButton = closeButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.star_text;
      android.widget.TextView starText = rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      return new StarRewardDialogBinding((android.widget.LinearLayout) rootView, starText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
