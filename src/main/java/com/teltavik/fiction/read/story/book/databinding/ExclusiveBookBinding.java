package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/exclusive_book.xml, as the view binding generator would write it. */
public final class ExclusiveBookBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.view.View readButton;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  private ExclusiveBookBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout closeButton, @NonNull android.view.View readButton, @NonNull android.widget.TextView contentText, @NonNull com.airbnb.lottie.LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.readButton = readButton;
    this.contentText = contentText;
    this.lottieView = lottieView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExclusiveBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExclusiveBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exclusive_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExclusiveBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.read_button;
      android.view.View readButton = rootView.findViewById(id);
      if (readButton == null) {
        break missingId;
      }
      id = R.id.content_text;
      android.widget.TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      com.airbnb.lottie.LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }
      return new ExclusiveBookBinding((android.widget.LinearLayout) rootView, closeButton, readButton, contentText, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
