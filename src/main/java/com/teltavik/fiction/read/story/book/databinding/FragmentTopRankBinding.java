package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/fragment_top_rank.xml, as the view binding generator would write it. */
public final class FragmentTopRankBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ProgressBar progressRead;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRankBooks;

  @NonNull
  public final android.widget.TextView btnBackTop;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshFooter;

  @NonNull
  public final android.widget.ImageView imgRankTopBg;

  @NonNull
  public final android.widget.TextView tvRankName;

  @NonNull
  public final android.widget.TextView tvRankDesc;

  @NonNull
  public final android.widget.TextView tvReadCount;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.TextView tvReadProgress;

  @NonNull
  public final FragmentTopRankLayoutNetErrorBinding layoutNetError;

  private FragmentTopRankBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ProgressBar progressRead, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, @NonNull android.view.View loadingView, @NonNull androidx.recyclerview.widget.RecyclerView rvRankBooks, @NonNull android.widget.TextView btnBackTop, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshFooter, @NonNull android.widget.ImageView imgRankTopBg, @NonNull android.widget.TextView tvRankName, @NonNull android.widget.TextView tvRankDesc, @NonNull android.widget.TextView tvReadCount, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvReadProgress, @NonNull FragmentTopRankLayoutNetErrorBinding layoutNetError) {
    this.rootView = rootView;
    this.progressRead = progressRead;
    this.refreshLayout = refreshLayout;
    this.loadingView = loadingView;
    this.rvRankBooks = rvRankBooks;
    this.btnBackTop = btnBackTop;
    this.refreshFooter = refreshFooter;
    this.imgRankTopBg = imgRankTopBg;
    this.tvRankName = tvRankName;
    this.tvRankDesc = tvRankDesc;
    this.tvReadCount = tvReadCount;
    this.tvLikeCount = tvLikeCount;
    this.tvReadProgress = tvReadProgress;
    this.layoutNetError = layoutNetError;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_top_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_read;
      android.widget.ProgressBar progressRead = rootView.findViewById(id);
      if (progressRead == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.loading_view;
      android.view.View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.rv_rank_books;
      androidx.recyclerview.widget.RecyclerView rvRankBooks = rootView.findViewById(id);
      if (rvRankBooks == null) {
        break missingId;
      }
      id = R.id.btn_back_top;
      android.widget.TextView btnBackTop = rootView.findViewById(id);
      if (btnBackTop == null) {
        break missingId;
      }
      id = R.id.refresh_footer;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshFooter = rootView.findViewById(id);
      if (refreshFooter == null) {
        break missingId;
      }
      id = R.id.img_rank_top_bg;
      android.widget.ImageView imgRankTopBg = rootView.findViewById(id);
      if (imgRankTopBg == null) {
        break missingId;
      }
      id = R.id.tv_rank_name;
      android.widget.TextView tvRankName = rootView.findViewById(id);
      if (tvRankName == null) {
        break missingId;
      }
      id = R.id.tv_rank_desc;
      android.widget.TextView tvRankDesc = rootView.findViewById(id);
      if (tvRankDesc == null) {
        break missingId;
      }
      id = R.id.tv_read_count;
      android.widget.TextView tvReadCount = rootView.findViewById(id);
      if (tvReadCount == null) {
        break missingId;
      }
      id = R.id.tv_like_count;
      android.widget.TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }
      id = R.id.tv_read_progress;
      android.widget.TextView tvReadProgress = rootView.findViewById(id);
      if (tvReadProgress == null) {
        break missingId;
      }
      id = R.id.layout_net_error;
      View layoutNetError_ = rootView.findViewById(id);
      if (layoutNetError_ == null) {
        break missingId;
      }
      FragmentTopRankLayoutNetErrorBinding layoutNetError = FragmentTopRankLayoutNetErrorBinding.bind(layoutNetError_);
      return new FragmentTopRankBinding((android.widget.LinearLayout) rootView, progressRead, refreshLayout, loadingView, rvRankBooks, btnBackTop, refreshFooter, imgRankTopBg, tvRankName, tvRankDesc, tvReadCount, tvLikeCount, tvReadProgress, layoutNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
