package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/collection.xml, as the view binding generator would write it. */
public final class CollectionBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final CollectionEmptyViewBinding emptyView;

  private CollectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull CollectionEmptyViewBinding emptyView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView_ = rootView.findViewById(id);
      if (emptyView_ == null) {
        break missingId;
      }
      CollectionEmptyViewBinding emptyView = CollectionEmptyViewBinding.bind(emptyView_);
      return new CollectionBinding((android.widget.LinearLayout) rootView, loadingView, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
