package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_vip_success.xml, as the view binding generator would write it. */
public final class NPVipSuccessBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View vipBackground;

  @NonNull
  public final android.widget.ImageView vipIcon;

  @NonNull
  public final android.view.View actionButton;

  @NonNull
  public final android.view.View yearlyBadge;

  @NonNull
  public final android.view.View regularBadge;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  private NPVipSuccessBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View vipBackground, @NonNull android.widget.ImageView vipIcon, @NonNull android.view.View actionButton, @NonNull android.view.View yearlyBadge, @NonNull android.view.View regularBadge, @NonNull android.widget.TextView priceText, @NonNull android.widget.FrameLayout closeButton, @NonNull com.airbnb.lottie.LottieAnimationView animationView) {
    this.rootView = rootView;
    this.vipBackground = vipBackground;
    this.vipIcon = vipIcon;
    this.actionButton = actionButton;
    this.yearlyBadge = yearlyBadge;
    this.regularBadge = regularBadge;
    this.priceText = priceText;
    this.closeButton = closeButton;
    this.animationView = animationView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPVipSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPVipSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_background;
      android.view.View vipBackground = rootView.findViewById(id);
      if (vipBackground == null) {
        break missingId;
      }
      id = R.id.vip_icon;
      android.widget.ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }
      id = R.id.action_button;
      android.view.View actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.yearly_badge;
      android.view.View yearlyBadge = rootView.findViewById(id);
      if (yearlyBadge == null) {
        break missingId;
      }
      id = R.id.regular_badge;
      android.view.View regularBadge = rootView.findViewById(id);
      if (regularBadge == null) {
        break missingId;
      }
      id = R.id.price_text;
      android.widget.TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.animation_view;
      com.airbnb.lottie.LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }
      return new NPVipSuccessBinding((android.widget.LinearLayout) rootView, vipBackground, vipIcon, actionButton, yearlyBadge, regularBadge, priceText, closeButton, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
