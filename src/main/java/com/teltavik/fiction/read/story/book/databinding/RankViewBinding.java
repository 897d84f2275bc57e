package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/rank_view.xml, as the view binding generator would write it. */
public final class RankViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcyBookStoreHorizontal;

  @NonNull
  public final RankViewLayoutHeaderBinding layoutHeader;

  private RankViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rcyBookStoreHorizontal, @NonNull RankViewLayoutHeaderBinding layoutHeader) {
    this.rootView = rootView;
    this.rcyBookStoreHorizontal = rcyBookStoreHorizontal;
    this.layoutHeader = layoutHeader;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcy_book_store_horizontal;
      androidx.recyclerview.widget.RecyclerView rcyBookStoreHorizontal = rootView.findViewById(id);
      if (rcyBookStoreHorizontal == null) {
        break missingId;
      }
      id = R.id.layout_header;
      View layoutHeader_ = rootView.findViewById(id);
      if (layoutHeader_ == null) {
        break missingId;
      }
      RankViewLayoutHeaderBinding layoutHeader = RankViewLayoutHeaderBinding.bind(layoutHeader_);
      return new RankViewBinding((android.widget.LinearLayout) rootView, rcyBookStoreHorizontal, layoutHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
