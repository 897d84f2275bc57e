package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_search.xml, as the view binding generator would write it. */
public final class ActivitySearchBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.LinearLayout rootSearch;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.EditText etSearch;
  @NonNull
  public final android.widget.ImageView ivClear;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutSearchDefault;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHotWordsTitle;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvHotWords;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHistoryTitle;
  @NonNull
  public final android.widget.ImageView ivClearHistory;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchHistory;
  @NonNull
  public final android.widget.LinearLayout layoutPredict;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchPredict;
  @NonNull
  public final android.widget.LinearLayout layoutSearchResult;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvResultCount;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchResult;
  @NonNull
  public final android.widget.ProgressBar viewLoadMore;
  @NonNull
  public final android.widget.LinearLayout layoutNoResult;
  @NonNull
  public final android.widget.ImageView ivNoResult;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView tvNoResult;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultPerson;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultDiscover;
  @NonNull
  public final ActivitySearchLayoutNoNetworkBinding layoutNoNetwork;
  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView;
  private ActivitySearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootSearch, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.EditText etSearch, @NonNull android.widget.ImageView ivClear, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutSearchDefault, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHotWordsTitle, @NonNull androidx.recyclerview.widget.RecyclerView rcvHotWords, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHistoryTitle, @NonNull android.widget.ImageView ivClearHistory, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchHistory, @NonNull android.widget.LinearLayout layoutPredict, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchPredict, @NonNull android.widget.LinearLayout layoutSearchResult, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvResultCount, @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchResult, @NonNull android.widget.ProgressBar viewLoadMore, @NonNull android.widget.LinearLayout layoutNoResult, @NonNull android.widget.ImageView ivNoResult, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView tvNoResult, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultPerson, @NonNull com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultDiscover, @NonNull ActivitySearchLayoutNoNetworkBinding layoutNoNetwork, @NonNull com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView) {
    this.rootView = rootView;
    this.rootSearch = rootSearch;
    this.toolbar = toolbar;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.layoutSearchDefault = layoutSearchDefault;
    this.tvHotWordsTitle = tvHotWordsTitle;
    this.rcvHotWords = rcvHotWords;
    this.tvHistoryTitle = tvHistoryTitle;
    this.ivClearHistory = ivClearHistory;
    this.rcvSearchHistory = rcvSearchHistory;
    this.layoutPredict = layoutPredict;
    this.rcvSearchPredict = rcvSearchPredict;
    this.layoutSearchResult = layoutSearchResult;
    this.tvResultCount = tvResultCount;
    this.refreshLayout = refreshLayout;
    this.rcvSearchResult = rcvSearchResult;
    this.viewLoadMore = viewLoadMore;
    this.layoutNoResult = layoutNoResult;
    this.ivNoResult = ivNoResult;
    this.tvNoResult = tvNoResult;
    this.btnNoResultPerson = btnNoResultPerson;
    this.btnNoResultDiscover = btnNoResultDiscover;
    this.layoutNoNetwork = layoutNoNetwork;
    this.loadingView = loadingView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_search;
      android.widget.EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      android.widget.ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layout_search_default;
      androidx.constraintlayout.widget.ConstraintLayout layoutSearchDefault = rootView.findViewById(id);
      if (layoutSearchDefault == null) {
        break missingId;
      }

      id = R.id.tv_hot_words_title;
      com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHotWordsTitle = rootView.findViewById(id);
      if (tvHotWordsTitle == null) {
        break missingId;
      }

      id = R.id.rcv_hot_words;
      androidx.recyclerview.widget.RecyclerView rcvHotWords = rootView.findViewById(id);
      if (rcvHotWords == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear_history;
      android.widget.ImageView ivClearHistory = rootView.findViewById(id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.rcv_search_history;
      androidx.recyclerview.widget.RecyclerView rcvSearchHistory = rootView.findViewById(id);
      if (rcvSearchHistory == null) {
        break missingId;
      }

      id = R.id.layout_predict;
      android.widget.LinearLayout layoutPredict = rootView.findViewById(id);
      if (layoutPredict == null) {
        break missingId;
      }

      id = R.id.rcv_search_predict;
      androidx.recyclerview.widget.RecyclerView rcvSearchPredict = rootView.findViewById(id);
      if (rcvSearchPredict == null) {
        break missingId;
      }

      id = R.id.layout_search_result;
      android.widget.LinearLayout layoutSearchResult = rootView.findViewById(id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView tvResultCount = rootView.findViewById(id);
      if (tvResultCount == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rcv_search_result;
      androidx.recyclerview.widget.RecyclerView rcvSearchResult = rootView.findViewById(id);
      if (rcvSearchResult == null) {
        break missingId;
      }

      id = R.id.view_load_more;
      android.widget.ProgressBar viewLoadMore = rootView.findViewById(id);
      if (viewLoadMore == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      android.widget.LinearLayout layoutNoResult = rootView.findViewById(id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.iv_no_result;
      android.widget.ImageView ivNoResult = rootView.findViewById(id);
      if (ivNoResult == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView tvNoResult = rootView.findViewById(id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.btn_no_result_person;
      com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultPerson = rootView.findViewById(id);
      if (btnNoResultPerson == null) {
        break missingId;
      }

      id = R.id.btn_no_result_discover;
      com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView btnNoResultDiscover = rootView.findViewById(id);
      if (btnNoResultDiscover == null) {
        break missingId;
      }

      id = R.id.layout_no_network;
      View layoutNoNetwork_ = rootView.findViewById(id);
      if (layoutNoNetwork_ == null) {
        break missingId;
      }
      ActivitySearchLayoutNoNetworkBinding layoutNoNetwork = ActivitySearchLayoutNoNetworkBinding.bind(layoutNoNetwork_);

      id = R.id.loading_view;
      com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivitySearchBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView, toolbar, etSearch, ivClear, layoutSearchDefault, tvHotWordsTitle, rcvHotWords, tvHistoryTitle, ivClearHistory, rcvSearchHistory, layoutPredict, rcvSearchPredict, layoutSearchResult, tvResultCount, refreshLayout, rcvSearchResult, viewLoadMore, layoutNoResult, ivNoResult, tvNoResult, btnNoResultPerson, btnNoResultDiscover, layoutNoNetwork, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
