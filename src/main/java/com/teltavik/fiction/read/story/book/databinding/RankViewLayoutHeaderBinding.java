package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/rank_view_layout_header.xml, as the view binding generator would write it. */
public final class RankViewLayoutHeaderBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout layoutViewAll;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvViewAll;

  @NonNull
  public final android.widget.ImageView ivViewAll;

  @NonNull
  public final android.widget.FrameLayout layoutMore;

  private RankViewLayoutHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout layoutViewAll, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvViewAll, @NonNull android.widget.ImageView ivViewAll, @NonNull android.widget.FrameLayout layoutMore) {
    this.rootView = rootView;
    this.layoutViewAll = layoutViewAll;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
    this.ivViewAll = ivViewAll;
    this.layoutMore = layoutMore;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankViewLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankViewLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rank_view_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankViewLayoutHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_view_all;
      android.widget.FrameLayout layoutViewAll = rootView.findViewById(id);
      if (layoutViewAll == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      android.widget.TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_view_all;
      android.widget.TextView tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }
      id = R.id.iv_view_all;
      android.widget.ImageView ivViewAll = rootView.findViewById(id);
      if (ivViewAll == null) {
        break missingId;
      }
      id = R.id.layout_more;
      android.widget.FrameLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }
      return new RankViewLayoutHeaderBinding((android.widget.LinearLayout) rootView, layoutViewAll, tvTitle, tvViewAll, ivViewAll, layoutMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
