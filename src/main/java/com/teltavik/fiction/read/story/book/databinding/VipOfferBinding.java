package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/vip_offer.xml, as the view binding generator would write it. */
public final class VipOfferBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout closeView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  public final android.widget.FrameLayout container;

  private VipOfferBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout closeView, @NonNull com.airbnb.lottie.LottieAnimationView lottieView, @NonNull android.widget.FrameLayout container) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.lottieView = lottieView;
    this.container = container;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      android.widget.FrameLayout closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      com.airbnb.lottie.LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.container;
      android.widget.FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      return new VipOfferBinding((android.widget.LinearLayout) rootView, closeView, lottieView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
