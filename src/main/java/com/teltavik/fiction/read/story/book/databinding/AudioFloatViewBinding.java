package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/audio_float_view.xml, as the view binding generator would write it. */
public final class AudioFloatViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView playButton;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.FrameLayout container;

  private AudioFloatViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView playButton, @NonNull android.widget.FrameLayout closeButton, @NonNull android.widget.ImageView coverImage, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.FrameLayout container) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.closeButton = closeButton;
    this.coverImage = coverImage;
    this.progressBar = progressBar;
    this.container = container;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_button;
      android.widget.ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.cover_image;
      android.widget.ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.container;
      android.widget.FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      return new AudioFloatViewBinding((android.widget.LinearLayout) rootView, playButton, closeButton, coverImage, progressBar, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
