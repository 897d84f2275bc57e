package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/loading_v2.xml, as the view binding generator would write it. */
public final class LoadingV2Binding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  public final android.widget.TextView tvResult;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private LoadingV2Binding(@NonNull android.widget.LinearLayout rootView, @NonNull com.airbnb.lottie.LottieAnimationView lottieView, @NonNull android.widget.TextView tvResult, @NonNull android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvResult = tvResult;
    this.progressBar = progressBar;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottie_view;
      com.airbnb.lottie.LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.tv_result;
      android.widget.TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      return new LoadingV2Binding((android.widget.LinearLayout) rootView, lottieView, tvResult, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
