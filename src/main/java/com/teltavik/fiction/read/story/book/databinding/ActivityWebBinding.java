package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_web.xml, as the view binding generator would write it. */
public final class ActivityWebBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView webError;
  @NonNull
  public final ProgressBar webLoading;
  @NonNull
  public final FrameLayout webContainer;
  @NonNull
  public final FrameLayout webRootContainer;
  @NonNull
  public final FrameLayout webToolbar;

  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull TextView webError,
      @NonNull ProgressBar webLoading, @NonNull FrameLayout webContainer,
      @NonNull FrameLayout webRootContainer, @NonNull FrameLayout webToolbar) {
    this.rootView = rootView;
    this.webError = webError;
    this.webLoading = webLoading;
    this.webContainer = webContainer;
    this.webRootContainer = webRootContainer;
    this.webToolbar = webToolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_error;
      TextView webError = rootView.findViewById(id);
      if (webError == null) {
        break missingId;
      }
      id = R.id.web_loading;
      ProgressBar webLoading = rootView.findViewById(id);
      if (webLoading == null) {
        break missingId;
      }
      id = R.id.web_container;
      FrameLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }
      id = R.id.web_toolbar;
      FrameLayout webToolbar = rootView.findViewById(id);
      if (webToolbar == null) {
        break missingId;
      }
      FrameLayout webRootContainer = (FrameLayout) rootView;
      return new ActivityWebBinding((FrameLayout) rootView, webError, webLoading, webContainer,
          webRootContainer, webToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
