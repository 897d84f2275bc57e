package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/quality_book.xml, as the view binding generator would write it. */
public final class QualityBookBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.FrameLayout clContainer;

  @NonNull
  public final android.view.View statusBar;

  @NonNull
  public final android.widget.ImageView ivHeader;

  @NonNull
  public final android.widget.FrameLayout llContainerBack;

  @NonNull
  public final android.widget.ImageView ivHome;

  @NonNull
  public final QualityBookEmptyViewBinding emptyView;

  private QualityBookBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View loadingView, @NonNull androidx.recyclerview.widget.RecyclerView rvBooks, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.FrameLayout clContainer, @NonNull android.view.View statusBar, @NonNull android.widget.ImageView ivHeader, @NonNull android.widget.FrameLayout llContainerBack, @NonNull android.widget.ImageView ivHome, @NonNull QualityBookEmptyViewBinding emptyView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rvBooks = rvBooks;
    this.ivBack = ivBack;
    this.clContainer = clContainer;
    this.statusBar = statusBar;
    this.ivHeader = ivHeader;
    this.llContainerBack = llContainerBack;
    this.ivHome = ivHome;
    this.emptyView = emptyView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quality_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      android.view.View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.rv_books;
      androidx.recyclerview.widget.RecyclerView rvBooks = rootView.findViewById(id);
      if (rvBooks == null) {
        break missingId;
      }
      id = R.id.ivBack;
      android.widget.ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.cl_container;
      android.widget.FrameLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }
      id = R.id.status_bar;
      android.view.View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }
      id = R.id.iv_header;
      android.widget.ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.ll_container_back;
      android.widget.FrameLayout llContainerBack = rootView.findViewById(id);
      if (llContainerBack == null) {
        break missingId;
      }
      id = R.id.iv_home;
      android.widget.ImageView ivHome = rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView_ = rootView.findViewById(id);
      if (emptyView_ == null) {
        break missingId;
      }
      QualityBookEmptyViewBinding emptyView = QualityBookEmptyViewBinding.bind(emptyView_);
      return new QualityBookBinding((android.widget.LinearLayout) rootView, loadingView, rvBooks, ivBack, clContainer, statusBar, ivHeader, llContainerBack, ivHome, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
