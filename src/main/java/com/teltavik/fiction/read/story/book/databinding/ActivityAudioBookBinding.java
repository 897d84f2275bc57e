package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_audio_book.xml, as the view binding generator would write it. */
public final class ActivityAudioBookBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final com.teltavik.fiction.read.story.book.nreader.widget.view.NAudioBookCategoryView categoryView;

  @NonNull
  public final android.view.View statusBar;

  @NonNull
  public final android.widget.TextView tvSpeed;

  @NonNull
  public final android.widget.ImageView ivRcoins;

  @NonNull
  public final android.widget.ImageView ivChapterList;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivPrev;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.ImageView ivNext;

  @NonNull
  public final android.widget.FrameLayout layoutAutoUnlock;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAddLib;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchAutoUnlock;

  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.TextView tvBookTitle;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.view.View joyAnchor;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAudio;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieLoading;

  @NonNull
  public final android.widget.TextView tvPosition;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvAutoUnlock;

  private ActivityAudioBookBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView, @NonNull com.teltavik.fiction.read.story.book.nreader.widget.view.NAudioBookCategoryView categoryView, @NonNull android.view.View statusBar, @NonNull android.widget.TextView tvSpeed, @NonNull android.widget.ImageView ivRcoins, @NonNull android.widget.ImageView ivChapterList, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.ImageView ivPrev, @NonNull android.widget.ImageView ivPlay, @NonNull android.widget.ImageView ivNext, @NonNull android.widget.FrameLayout layoutAutoUnlock, @NonNull com.airbnb.lottie.LottieAnimationView lottieAddLib, @NonNull androidx.appcompat.widget.SwitchCompat switchAutoUnlock, @NonNull android.widget.SeekBar seekBar, @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull android.widget.TextView tvBookTitle, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.ImageView ivBg, @NonNull android.view.View joyAnchor, @NonNull com.airbnb.lottie.LottieAnimationView lottieAudio, @NonNull com.airbnb.lottie.LottieAnimationView lottieLoading, @NonNull android.widget.TextView tvPosition, @NonNull android.widget.TextView tvDuration, @NonNull android.widget.TextView tvChapterTitle, @NonNull android.widget.TextView tvAutoUnlock) {
    this.rootView = rootView;
    this.categoryView = categoryView;
    this.statusBar = statusBar;
    this.tvSpeed = tvSpeed;
    this.ivRcoins = ivRcoins;
    this.ivChapterList = ivChapterList;
    this.ivBack = ivBack;
    this.ivPrev = ivPrev;
    this.ivPlay = ivPlay;
    this.ivNext = ivNext;
    this.layoutAutoUnlock = layoutAutoUnlock;
    this.lottieAddLib = lottieAddLib;
    this.switchAutoUnlock = switchAutoUnlock;
    this.seekBar = seekBar;
    this.drawerLayout = drawerLayout;
    this.tvBookTitle = tvBookTitle;
    this.ivCover = ivCover;
    this.ivBg = ivBg;
    this.joyAnchor = joyAnchor;
    this.lottieAudio = lottieAudio;
    this.lottieLoading = lottieLoading;
    this.tvPosition = tvPosition;
    this.tvDuration = tvDuration;
    this.tvChapterTitle = tvChapterTitle;
    this.tvAutoUnlock = tvAutoUnlock;
  }

  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_view;
      com.teltavik.fiction.read.story.book.nreader.widget.view.NAudioBookCategoryView categoryView = rootView.findViewById(id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      android.view.View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      android.widget.TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.iv_rcoins;
      android.widget.ImageView ivRcoins = rootView.findViewById(id);
      if (ivRcoins == null) {
        break missingId;
      }

      id = R.id.iv_chapter_list;
      android.widget.ImageView ivChapterList = rootView.findViewById(id);
      if (ivChapterList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      android.widget.ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      android.widget.ImageView ivPrev = rootView.findViewById(id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_play;
      android.widget.ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_next;
      android.widget.ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_auto_unlock;
      android.widget.FrameLayout layoutAutoUnlock = rootView.findViewById(id);
      if (layoutAutoUnlock == null) {
        break missingId;
      }

      id = R.id.lottie_add_lib;
      com.airbnb.lottie.LottieAnimationView lottieAddLib = rootView.findViewById(id);
      if (lottieAddLib == null) {
        break missingId;
      }

      id = R.id.switch_auto_unlock;
      androidx.appcompat.widget.SwitchCompat switchAutoUnlock = rootView.findViewById(id);
      if (switchAutoUnlock == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      android.widget.SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

      id = R.id.tv_book_title;
      android.widget.TextView tvBookTitle = rootView.findViewById(id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      android.widget.ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      android.widget.ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.joy_anchor;
      android.view.View joyAnchor = rootView.findViewById(id);
      if (joyAnchor == null) {
        break missingId;
      }

      id = R.id.lottie_audio;
      com.airbnb.lottie.LottieAnimationView lottieAudio = rootView.findViewById(id);
      if (lottieAudio == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      com.airbnb.lottie.LottieAnimationView lottieLoading = rootView.findViewById(id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.tv_position;
      android.widget.TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      android.widget.TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      android.widget.TextView tvChapterTitle = rootView.findViewById(id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      android.widget.TextView tvAutoUnlock = rootView.findViewById(id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      return new ActivityAudioBookBinding((androidx.drawerlayout.widget.DrawerLayout) rootView, categoryView, statusBar, tvSpeed, ivRcoins, ivChapterList, ivBack, ivPrev, ivPlay, ivNext, layoutAutoUnlock, lottieAddLib, switchAutoUnlock, seekBar, drawerLayout, tvBookTitle, ivCover, ivBg, joyAnchor, lottieAudio, lottieLoading, tvPosition, tvDuration, tvChapterTitle, tvAutoUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
