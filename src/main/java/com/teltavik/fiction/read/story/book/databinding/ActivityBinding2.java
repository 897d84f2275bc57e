package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_binding2.xml, as the view binding generator would write it. */
public final class ActivityBinding2 {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvChapters;

  @NonNull
  public final android.widget.ImageView ivBrowseClose;

  @NonNull
  public final android.widget.ImageView ivEndClose;

  @NonNull
  public final android.widget.TextView btnContinue;

  @NonNull
  public final android.widget.TextView btnAddLibrary;

  @NonNull
  public final android.widget.FrameLayout layoutEndPage;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvBookName;

  @NonNull
  public final android.widget.TextView tvBookIntro;

  @NonNull
  public final android.widget.ImageView ivUnlockType;

  @NonNull
  public final com.teltavik.fiction.read.story.book.reader.view.widget.StarBarView starRating;

  @NonNull
  public final android.widget.TextView tvScore;

  @NonNull
  public final android.widget.TextView tvTag1;

  @NonNull
  public final android.widget.TextView tvTag2;

  @NonNull
  public final android.widget.FrameLayout flError;

  @NonNull
  public final android.widget.TextView tvCountdown;

  private ActivityBinding2(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvChapters, @NonNull android.widget.ImageView ivBrowseClose, @NonNull android.widget.ImageView ivEndClose, @NonNull android.widget.TextView btnContinue, @NonNull android.widget.TextView btnAddLibrary, @NonNull android.widget.FrameLayout layoutEndPage, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvBookName, @NonNull android.widget.TextView tvBookIntro, @NonNull android.widget.ImageView ivUnlockType, @NonNull com.teltavik.fiction.read.story.book.reader.view.widget.StarBarView starRating, @NonNull android.widget.TextView tvScore, @NonNull android.widget.TextView tvTag1, @NonNull android.widget.TextView tvTag2, @NonNull android.widget.FrameLayout flError, @NonNull android.widget.TextView tvCountdown) {
    this.rootView = rootView;
    this.rvChapters = rvChapters;
    this.ivBrowseClose = ivBrowseClose;
    this.ivEndClose = ivEndClose;
    this.btnContinue = btnContinue;
    this.btnAddLibrary = btnAddLibrary;
    this.layoutEndPage = layoutEndPage;
    this.ivCover = ivCover;
    this.tvBookName = tvBookName;
    this.tvBookIntro = tvBookIntro;
    this.ivUnlockType = ivUnlockType;
    this.starRating = starRating;
    this.tvScore = tvScore;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.flError = flError;
    this.tvCountdown = tvCountdown;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_chapters;
      androidx.recyclerview.widget.RecyclerView rvChapters = rootView.findViewById(id);
      if (rvChapters == null) {
        break missingId;
      }
      id = R.id.iv_browse_close;
      android.widget.ImageView ivBrowseClose = rootView.findViewById(id);
      if (ivBrowseClose == null) {
        break missingId;
      }
      id = R.id.iv_end_close;
      android.widget.ImageView ivEndClose = rootView.findViewById(id);
      if (ivEndClose == null) {
        break missingId;
      }
      id = R.id.btn_continue;
      android.widget.TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.btn_add_library;
      android.widget.TextView btnAddLibrary = rootView.findViewById(id);
      if (btnAddLibrary == null) {
        break missingId;
      }
      id = R.id.layout_end_page;
      android.widget.FrameLayout layoutEndPage = rootView.findViewById(id);
      if (layoutEndPage == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      android.widget.ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.tvBookName;
      android.widget.TextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }
      id = R.id.tv_book_intro;
      android.widget.TextView tvBookIntro = rootView.findViewById(id);
      if (tvBookIntro == null) {
        break missingId;
      }
      id = R.id.iv_unlock_type;
      android.widget.ImageView ivUnlockType = rootView.findViewById(id);
      if (ivUnlockType == null) {
        break missingId;
      }
      id = R.id.star_rating;
      com.teltavik.fiction.read.story.book.reader.view.widget.StarBarView starRating = rootView.findViewById(id);
      if (starRating == null) {
        break missingId;
      }
      id = R.id.tv_score;
      android.widget.TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }
      id = R.id.tv_tag1;
      android.widget.TextView tvTag1 = rootView.findViewById(id);
      if (tvTag1 == null) {
        break missingId;
      }
      id = R.id.tv_tag2;
      android.widget.TextView tvTag2 = rootView.findViewById(id);
      if (tvTag2 == null) {
        break missingId;
      }
      id = R.id.flError;
      android.widget.FrameLayout flError = rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      android.widget.TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }
      return new ActivityBinding2((android.widget.LinearLayout) rootView, rvChapters, ivBrowseClose, ivEndClose, btnContinue, btnAddLibrary, layoutEndPage, ivCover, tvBookName, tvBookIntro, ivUnlockType, starRating, tvScore, tvTag1, tvTag2, flError, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
