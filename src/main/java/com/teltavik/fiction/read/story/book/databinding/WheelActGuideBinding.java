package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/wheel_act_guide.xml, as the view binding generator would write it. */
public final class WheelActGuideBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View guideImage;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.view.View detailButton;

  private WheelActGuideBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View guideImage, @NonNull android.widget.FrameLayout closeButton, @NonNull android.view.View detailButton) {
    this.rootView = rootView;
    this.guideImage = guideImage;
    this.closeButton = closeButton;
    this.detailButton = detailButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelActGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelActGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_act_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelActGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_image;
      android.view.View guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.detail_button;
      android.view.View detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }
      return new WheelActGuideBinding((android.widget.LinearLayout) rootView, guideImage, closeButton, detailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
