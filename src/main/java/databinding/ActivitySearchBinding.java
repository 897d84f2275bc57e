package databinding;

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
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final android.widget.FrameLayout layoutPredict;

  @NonNull
  public final android.widget.FrameLayout layoutSearchDefault;

  @NonNull
  public final android.widget.FrameLayout layoutNoResult;

  @NonNull
  public final android.widget.FrameLayout layoutSearchResult;

  @NonNull
  public final android.view.View rootSearch;

  @NonNull
  public final android.widget.ImageView ivClearHistory;

  @NonNull
  public final android.widget.TextView btnNoResultPerson;

  @NonNull
  public final android.widget.TextView btnNoResultDiscover;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchResult;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchPredict;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvHotWords;

  @NonNull
  public final android.widget.TextView tvHotWordsTitle;

  @NonNull
  public final android.view.View viewLoadMore;

  @NonNull
  public final android.widget.ImageView ivNoResult;

  @NonNull
  public final android.widget.TextView tvNoResult;

  @NonNull
  public final android.widget.TextView tvHistoryTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSearchHistory;

  @NonNull
  public final android.widget.TextView tvResultCount;

  @NonNull
  public final ActivitySearchLayoutNoNetworkBinding layoutNoNetwork;

  private ActivitySearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.EditText etSearch, @NonNull android.widget.ImageView ivClear, @NonNull android.widget.FrameLayout layoutPredict, @NonNull android.widget.FrameLayout layoutSearchDefault, @NonNull android.widget.FrameLayout layoutNoResult, @NonNull android.widget.FrameLayout layoutSearchResult, @NonNull android.view.View rootSearch, @NonNull android.widget.ImageView ivClearHistory, @NonNull android.widget.TextView btnNoResultPerson, @NonNull android.widget.TextView btnNoResultDiscover, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchResult, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchPredict, @NonNull android.view.View loadingView, @NonNull androidx.recyclerview.widget.RecyclerView rcvHotWords, @NonNull android.widget.TextView tvHotWordsTitle, @NonNull android.view.View viewLoadMore, @NonNull android.widget.ImageView ivNoResult, @NonNull android.widget.TextView tvNoResult, @NonNull android.widget.TextView tvHistoryTitle, @NonNull androidx.recyclerview.widget.RecyclerView rcvSearchHistory, @NonNull android.widget.TextView tvResultCount, @NonNull ActivitySearchLayoutNoNetworkBinding layoutNoNetwork) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.layoutPredict = layoutPredict;
    this.layoutSearchDefault = layoutSearchDefault;
    this.layoutNoResult = layoutNoResult;
    this.layoutSearchResult = layoutSearchResult;
    this.rootSearch = rootSearch;
    this.ivClearHistory = ivClearHistory;
    this.btnNoResultPerson = btnNoResultPerson;
    this.btnNoResultDiscover = btnNoResultDiscover;
    this.rcvSearchResult = rcvSearchResult;
    this.rcvSearchPredict = rcvSearchPredict;
    this.loadingView = loadingView;
    this.rcvHotWords = rcvHotWords;
    this.tvHotWordsTitle = tvHotWordsTitle;
    this.viewLoadMore = viewLoadMore;
    this.ivNoResult = ivNoResult;
    this.tvNoResult = tvNoResult;
    this.tvHistoryTitle = tvHistoryTitle;
    this.rcvSearchHistory = rcvSearchHistory;
    this.tvResultCount = tvResultCount;
    this.layoutNoNetwork = layoutNoNetwork;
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
      id = R.id.refresh_layout;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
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
      id = R.id.layout_predict;
      android.widget.FrameLayout layoutPredict = rootView.findViewById(id);
      if (layoutPredict == null) {
        break missingId;
      }
      id = R.id.layout_search_default;
      android.widget.FrameLayout layoutSearchDefault = rootView.findViewById(id);
      if (layoutSearchDefault == null) {
        break missingId;
      }
      id = R.id.layout_no_result;
      android.widget.FrameLayout layoutNoResult = rootView.findViewById(id);
      if (layoutNoResult == null) {
        break missingId;
      }
      id = R.id.layout_search_result;
      android.widget.FrameLayout layoutSearchResult = rootView.findViewById(id);
      if (layoutSearchResult == null) {
        break missingId;
      }
      id = R.id.root_search;
      android.view.View rootSearch = rootView.findViewById(id);
      if (rootSearch == null) {
        break missingId;
      }
      id = R.id.iv_clear_history;
      android.widget.ImageView ivClearHistory = rootView.findViewById(id);
      if (ivClearHistory == null) {
        break missingId;
      }
      id = R.id.btn_no_result_person;
      android.widget.TextView btnNoResultPerson = rootView.findViewById(id);
      if (btnNoResultPerson == null) {
        break missingId;
      }
      id = R.id.btn_no_result_discover;
      android.widget.TextView btnNoResultDiscover = rootView.findViewById(id);
      if (btnNoResultDiscover == null) {
        break missingId;
      }
      id = R.id.rcv_search_result;
      androidx.recyclerview.widget.RecyclerView rcvSearchResult = rootView.findViewById(id);
      if (rcvSearchResult == null) {
        break missingId;
      }
      id = R.id.rcv_search_predict;
      androidx.recyclerview.widget.RecyclerView rcvSearchPredict = rootView.findViewById(id);
      if (rcvSearchPredict == null) {
        break missingId;
      }
      id = R.id.loading_view;
      android.view.View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.rcv_hot_words;
      androidx.recyclerview.widget.RecyclerView rcvHotWords = rootView.findViewById(id);
      if (rcvHotWords == null) {
        break missingId;
      }
      id = R.id.tv_hot_words_title;
      android.widget.TextView tvHotWordsTitle = rootView.findViewById(id);
      if (tvHotWordsTitle == null) {
        break missingId;
      }
      id = R.id.view_load_more;
      android.view.View viewLoadMore = rootView.findViewById(id);
      if (viewLoadMore == null) {
        break missingId;
      }
      id = R.id.iv_no_result;
      android.widget.ImageView ivNoResult = rootView.findViewById(id);
      if (ivNoResult == null) {
        break missingId;
      }
      id = R.id.tv_no_result;
      android.widget.TextView tvNoResult = rootView.findViewById(id);
      if (tvNoResult == null) {
        break missingId;
      }
      id = R.id.tv_history_title;
      android.widget.TextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }
      id = R.id.rcv_search_history;
      androidx.recyclerview.widget.RecyclerView rcvSearchHistory = rootView.findViewById(id);
      if (rcvSearchHistory == null) {
        break missingId;
      }
      id = R.id.tv_result_count;
      android.widget.TextView tvResultCount = rootView.findViewById(id);
      if (tvResultCount == null) {
        break missingId;
      }
      id = R.id.layout_no_network;
      View layoutNoNetwork_ = rootView.findViewById(id);
      if (layoutNoNetwork_ == null) {
        break missingId;
      }
      ActivitySearchLayoutNoNetworkBinding layoutNoNetwork = ActivitySearchLayoutNoNetworkBinding.bind(layoutNoNetwork_);
      return new ActivitySearchBinding((android.widget.LinearLayout) rootView, refreshLayout, toolbar, etSearch, ivClear, layoutPredict, layoutSearchDefault, layoutNoResult, layoutSearchResult, rootSearch, ivClearHistory, btnNoResultPerson, btnNoResultDiscover, rcvSearchResult, rcvSearchPredict, loadingView, rcvHotWords, tvHotWordsTitle, viewLoadMore, ivNoResult, tvNoResult, tvHistoryTitle, rcvSearchHistory, tvResultCount, layoutNoNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
