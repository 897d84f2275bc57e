package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/ad_unlock_tips.xml, as the view binding generator would write it. */
public final class AdUnlockTipsBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.TextView action;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.TextView countView;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.view.View continueButton;

  private AdUnlockTipsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.widget.TextView content, @NonNull android.widget.TextView action, @NonNull android.view.View divider, @NonNull android.widget.TextView countView, @NonNull android.widget.FrameLayout closeButton, @NonNull android.view.View continueButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.content = content;
    this.action = action;
    this.divider = divider;
    this.countView = countView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnlockTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnlockTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_unlock_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnlockTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      android.widget.ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      android.widget.TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.content;
      android.widget.TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      id = R.id.action;
      android.widget.TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }
      id = R.id.divider;
      android.view.View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.count_view;
      android.widget.TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.continue_button;
      android.view.View continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }
      return new AdUnlockTipsBinding((android.widget.LinearLayout) rootView, icon, title, content, action, divider, countView, closeButton, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
