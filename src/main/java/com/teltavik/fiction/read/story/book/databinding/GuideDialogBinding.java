package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/guide_dialog.xml, as the view binding generator would write it. */
public final class GuideDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.view.View titleText;

  @NonNull
  public final android.view.View subtitleText;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  private GuideDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout container, @NonNull android.widget.ImageView image, @NonNull android.view.View titleText, @NonNull android.view.View subtitleText, @NonNull android.widget.FrameLayout closeButton) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      android.widget.FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.image;
      android.widget.ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.title_text;
      android.view.View titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      android.view.View subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      return new GuideDialogBinding((android.widget.LinearLayout) rootView, container, image, titleText, subtitleText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
