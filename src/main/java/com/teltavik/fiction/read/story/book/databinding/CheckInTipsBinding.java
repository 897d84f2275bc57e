package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/check_in_tips.xml, as the view binding generator would write it. */
public final class CheckInTipsBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.CheckBox checkInList;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.widget.CheckBox checkInButton;

  @NonNull
  public final android.view.View loadingView;

  private CheckInTipsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView coinText, @NonNull android.widget.CheckBox checkInList, @NonNull android.widget.FrameLayout closeButton, @NonNull android.widget.CheckBox checkInButton, @NonNull android.view.View loadingView) {
    this.rootView = rootView;
    this.coinText = coinText;
    this.checkInList = checkInList;
    this.closeButton = closeButton;
    this.checkInButton = checkInButton;
    this.loadingView = loadingView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_in_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin_text;
      android.widget.TextView coinText = rootView.findViewById(id);
      if (coinText == null) {
        break missingId;
      }
      id = R.id.check_in_list;
      android.widget.CheckBox checkInList = rootView.findViewById(id);
      if (checkInList == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.check_in_button;
      android.widget.CheckBox checkInButton = rootView.findViewById(id);
      if (checkInButton == null) {
        break missingId;
      }
      id = R.id.loading_view;
      android.view.View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      return new CheckInTipsBinding((android.widget.LinearLayout) rootView, coinText, checkInList, closeButton, checkInButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
