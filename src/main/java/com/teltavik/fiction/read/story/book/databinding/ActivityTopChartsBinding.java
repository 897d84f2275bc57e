package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_top_charts.xml, as the view binding generator would write it. */
public final class ActivityTopChartsBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.ImageView ivTopTag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSkus;

  @NonNull
  public final android.widget.FrameLayout clRoot;

  @NonNull
  public final android.widget.TextView tvRules;

  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.NPSmartTitleBar titleBar;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.ImageView ivHeadBg;

  @NonNull
  public final android.widget.ImageView ivHeadTitle;

  @NonNull
  public final android.widget.FrameLayout clGiftPack;

  @NonNull
  public final android.view.View vGiftPackHeader;

  @NonNull
  public final android.widget.TextView tvGiftPackTitle;

  @NonNull
  public final android.widget.TextView tvGiftPackSubTitle;

  @NonNull
  public final android.widget.TextView tvMyFlames;

  @NonNull
  public final android.widget.TextView tvFlamesCount;

  @NonNull
  public final android.widget.FrameLayout clSkus;

  @NonNull
  public final android.widget.TextView tvSkusTitle;

  @NonNull
  public final android.widget.TextView tvSkusSubTitle;

  @NonNull
  public final android.widget.FrameLayout clReadTask;

  @NonNull
  public final android.widget.ImageView ivReadTaskFlame;

  @NonNull
  public final android.widget.TextView tvReadTaskFlames;

  @NonNull
  public final android.view.View vReadTaskFlameBg;

  @NonNull
  public final android.widget.TextView tvReadTaskGo;

  @NonNull
  public final android.widget.TextView tvReadTaskTitle;

  @NonNull
  public final android.widget.ProgressBar pbReadTask;

  @NonNull
  public final android.widget.FrameLayout clNewReadTask;

  @NonNull
  public final android.view.View vNewReadTaskFlameBg;

  @NonNull
  public final android.widget.ImageView ivNewReadTaskFlames;

  @NonNull
  public final android.widget.TextView tvNewReadTaskFlames;

  @NonNull
  public final android.widget.TextView tvNewReadTaskGo;

  @NonNull
  public final android.widget.TextView tvNewReadTaskTitle;

  @NonNull
  public final android.widget.TextView tvNewReadTaskTips;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFlames;

  @NonNull
  public final android.widget.TextView tvRewardCoins;

  @NonNull
  public final android.widget.TextView tvRewardBonus;

  @NonNull
  public final android.widget.ImageView ivGiftDone;

  @NonNull
  public final android.widget.ImageView ivTurkeyStatus;

  @NonNull
  public final android.widget.FrameLayout clGiftPackContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReadTasks;

  @NonNull
  public final android.widget.TextView tvReadTaskTips;

  @NonNull
  public final ActivityTopChartsLayoutErrorBinding layoutError;

  private ActivityTopChartsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.widget.ImageView ivTopTag, @NonNull androidx.recyclerview.widget.RecyclerView rvSkus, @NonNull android.widget.FrameLayout clRoot, @NonNull android.widget.TextView tvRules, @NonNull com.teltavik.fiction.read.story.book.common.base.views.NPSmartTitleBar titleBar, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.ImageView ivHeadBg, @NonNull android.widget.ImageView ivHeadTitle, @NonNull android.widget.FrameLayout clGiftPack, @NonNull android.view.View vGiftPackHeader, @NonNull android.widget.TextView tvGiftPackTitle, @NonNull android.widget.TextView tvGiftPackSubTitle, @NonNull android.widget.TextView tvMyFlames, @NonNull android.widget.TextView tvFlamesCount, @NonNull android.widget.FrameLayout clSkus, @NonNull android.widget.TextView tvSkusTitle, @NonNull android.widget.TextView tvSkusSubTitle, @NonNull android.widget.FrameLayout clReadTask, @NonNull android.widget.ImageView ivReadTaskFlame, @NonNull android.widget.TextView tvReadTaskFlames, @NonNull android.view.View vReadTaskFlameBg, @NonNull android.widget.TextView tvReadTaskGo, @NonNull android.widget.TextView tvReadTaskTitle, @NonNull android.widget.ProgressBar pbReadTask, @NonNull android.widget.FrameLayout clNewReadTask, @NonNull android.view.View vNewReadTaskFlameBg, @NonNull android.widget.ImageView ivNewReadTaskFlames, @NonNull android.widget.TextView tvNewReadTaskFlames, @NonNull android.widget.TextView tvNewReadTaskGo, @NonNull android.widget.TextView tvNewReadTaskTitle, @NonNull android.widget.TextView tvNewReadTaskTips, @NonNull androidx.recyclerview.widget.RecyclerView rvFlames, @NonNull android.widget.TextView tvRewardCoins, @NonNull android.widget.TextView tvRewardBonus, @NonNull android.widget.ImageView ivGiftDone, @NonNull android.widget.ImageView ivTurkeyStatus, @NonNull android.widget.FrameLayout clGiftPackContent, @NonNull androidx.recyclerview.widget.RecyclerView rvReadTasks, @NonNull android.widget.TextView tvReadTaskTips, @NonNull ActivityTopChartsLayoutErrorBinding layoutError) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
    this.ivTopTag = ivTopTag;
    this.rvSkus = rvSkus;
    this.clRoot = clRoot;
    this.tvRules = tvRules;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.ivHeadBg = ivHeadBg;
    this.ivHeadTitle = ivHeadTitle;
    this.clGiftPack = clGiftPack;
    this.vGiftPackHeader = vGiftPackHeader;
    this.tvGiftPackTitle = tvGiftPackTitle;
    this.tvGiftPackSubTitle = tvGiftPackSubTitle;
    this.tvMyFlames = tvMyFlames;
    this.tvFlamesCount = tvFlamesCount;
    this.clSkus = clSkus;
    this.tvSkusTitle = tvSkusTitle;
    this.tvSkusSubTitle = tvSkusSubTitle;
    this.clReadTask = clReadTask;
    this.ivReadTaskFlame = ivReadTaskFlame;
    this.tvReadTaskFlames = tvReadTaskFlames;
    this.vReadTaskFlameBg = vReadTaskFlameBg;
    this.tvReadTaskGo = tvReadTaskGo;
    this.tvReadTaskTitle = tvReadTaskTitle;
    this.pbReadTask = pbReadTask;
    this.clNewReadTask = clNewReadTask;
    this.vNewReadTaskFlameBg = vNewReadTaskFlameBg;
    this.ivNewReadTaskFlames = ivNewReadTaskFlames;
    this.tvNewReadTaskFlames = tvNewReadTaskFlames;
    this.tvNewReadTaskGo = tvNewReadTaskGo;
    this.tvNewReadTaskTitle = tvNewReadTaskTitle;
    this.tvNewReadTaskTips = tvNewReadTaskTips;
    this.rvFlames = rvFlames;
    this.tvRewardCoins = tvRewardCoins;
    this.tvRewardBonus = tvRewardBonus;
    this.ivGiftDone = ivGiftDone;
    this.ivTurkeyStatus = ivTurkeyStatus;
    this.clGiftPackContent = clGiftPackContent;
    this.rvReadTasks = rvReadTasks;
    this.tvReadTaskTips = tvReadTaskTips;
    this.layoutError = layoutError;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopChartsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_top_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopChartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.view_pager;
      androidx.viewpager.widget.ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.iv_top_tag;
      android.widget.ImageView ivTopTag = rootView.findViewById(id);
      if (ivTopTag == null) {
        break missingId;
      }
      id = R.id.rv_skus;
      androidx.recyclerview.widget.RecyclerView rvSkus = rootView.findViewById(id);
      if (rvSkus == null) {
        break missingId;
      }
      id = R.id.cl_root;
      android.widget.FrameLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }
      id = R.id.tv_rules;
      android.widget.TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }
      id = R.id.title_bar;
      com.teltavik.fiction.read.story.book.common.base.views.NPSmartTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.iv_head_bg;
      android.widget.ImageView ivHeadBg = rootView.findViewById(id);
      if (ivHeadBg == null) {
        break missingId;
      }
      id = R.id.iv_head_title;
      android.widget.ImageView ivHeadTitle = rootView.findViewById(id);
      if (ivHeadTitle == null) {
        break missingId;
      }
      id = R.id.cl_gift_pack;
      android.widget.FrameLayout clGiftPack = rootView.findViewById(id);
      if (clGiftPack == null) {
        break missingId;
      }
      id = R.id.v_gift_pack_header;
      android.view.View vGiftPackHeader = rootView.findViewById(id);
      if (vGiftPackHeader == null) {
        break missingId;
      }
      id = R.id.tv_gift_pack_title;
      android.widget.TextView tvGiftPackTitle = rootView.findViewById(id);
      if (tvGiftPackTitle == null) {
        break missingId;
      }
      id = R.id.tv_gift_pack_sub_title;
      android.widget.TextView tvGiftPackSubTitle = rootView.findViewById(id);
      if (tvGiftPackSubTitle == null) {
        break missingId;
      }
      id = R.id.tv_my_flames;
      android.widget.TextView tvMyFlames = rootView.findViewById(id);
      if (tvMyFlames == null) {
        break missingId;
      }
      id = R.id.tv_flames_count;
      android.widget.TextView tvFlamesCount = rootView.findViewById(id);
      if (tvFlamesCount == null) {
        break missingId;
      }
      id = R.id.cl_skus;
      android.widget.FrameLayout clSkus = rootView.findViewById(id);
      if (clSkus == null) {
        break missingId;
      }
      id = R.id.tv_skus_title;
      android.widget.TextView tvSkusTitle = rootView.findViewById(id);
      if (tvSkusTitle == null) {
        break missingId;
      }
      id = R.id.tv_skus_sub_title;
      android.widget.TextView tvSkusSubTitle = rootView.findViewById(id);
      if (tvSkusSubTitle == null) {
        break missingId;
      }
      id = R.id.cl_read_task;
      android.widget.FrameLayout clReadTask = rootView.findViewById(id);
      if (clReadTask == null) {
        break missingId;
      }
      id = R.id.iv_read_task_flame;
      android.widget.ImageView ivReadTaskFlame = rootView.findViewById(id);
      if (ivReadTaskFlame == null) {
        break missingId;
      }
      id = R.id.tv_read_task_flames;
      android.widget.TextView tvReadTaskFlames = rootView.findViewById(id);
      if (tvReadTaskFlames == null) {
        break missingId;
      }
      id = R.id.v_read_task_flame_bg;
      android.view.View vReadTaskFlameBg = rootView.findViewById(id);
      if (vReadTaskFlameBg == null) {
        break missingId;
      }
      id = R.id.tv_read_task_go;
      android.widget.TextView tvReadTaskGo = rootView.findViewById(id);
      if (tvReadTaskGo == null) {
        break missingId;
      }
      id = R.id.tv_read_task_title;
      android.widget.TextView tvReadTaskTitle = rootView.findViewById(id);
      if (tvReadTaskTitle == null) {
        break missingId;
      }
      id = R.id.pb_read_task;
      android.widget.ProgressBar pbReadTask = rootView.findViewById(id);
      if (pbReadTask == null) {
        break missingId;
      }
      id = R.id.cl_new_read_task;
      android.widget.FrameLayout clNewReadTask = rootView.findViewById(id);
      if (clNewReadTask == null) {
        break missingId;
      }
      id = R.id.v_new_read_task_flame_bg;
      android.view.View vNewReadTaskFlameBg = rootView.findViewById(id);
      if (vNewReadTaskFlameBg == null) {
        break missingId;
      }
      id = R.id.iv_new_read_task_flames;
      android.widget.ImageView ivNewReadTaskFlames = rootView.findViewById(id);
      if (ivNewReadTaskFlames == null) {
        break missingId;
      }
      id = R.id.tv_new_read_task_flames;
      android.widget.TextView tvNewReadTaskFlames = rootView.findViewById(id);
      if (tvNewReadTaskFlames == null) {
        break missingId;
      }
      id = R.id.tv_new_read_task_go;
      android.widget.TextView tvNewReadTaskGo = rootView.findViewById(id);
      if (tvNewReadTaskGo == null) {
        break missingId;
      }
      id = R.id.tv_new_read_task_title;
      android.widget.TextView tvNewReadTaskTitle = rootView.findViewById(id);
      if (tvNewReadTaskTitle == null) {
        break missingId;
      }
      id = R.id.tv_new_read_task_tips;
      android.widget.TextView tvNewReadTaskTips = rootView.findViewById(id);
      if (tvNewReadTaskTips == null) {
        break missingId;
      }
      id = R.id.rv_flames;
      androidx.recyclerview.widget.RecyclerView rvFlames = rootView.findViewById(id);
      if (rvFlames == null) {
        break missingId;
      }
      id = R.id.tv_reward_coins;
      android.widget.TextView tvRewardCoins = rootView.findViewById(id);
      if (tvRewardCoins == null) {
        break missingId;
      }
      id = R.id.tv_reward_bonus;
      android.widget.TextView tvRewardBonus = rootView.findViewById(id);
      if (tvRewardBonus == null) {
        break missingId;
      }
      id = R.id.iv_gift_done;
      android.widget.ImageView ivGiftDone = rootView.findViewById(id);
      if (ivGiftDone == null) {
        break missingId;
      }
      id = R.id.iv_turkey_status;
      android.widget.ImageView ivTurkeyStatus = rootView.findViewById(id);
      if (ivTurkeyStatus == null) {
        break missingId;
      }
      id = R.id.cl_gift_pack_content;
      android.widget.FrameLayout clGiftPackContent = rootView.findViewById(id);
      if (clGiftPackContent == null) {
        break missingId;
      }
      id = R.id.rv_read_tasks;
      androidx.recyclerview.widget.RecyclerView rvReadTasks = rootView.findViewById(id);
      if (rvReadTasks == null) {
        break missingId;
      }
      id = R.id.tv_read_task_tips;
      android.widget.TextView tvReadTaskTips = rootView.findViewById(id);
      if (tvReadTaskTips == null) {
        break missingId;
      }
      id = R.id.layout_error;
      View layoutError_ = rootView.findViewById(id);
      if (layoutError_ == null) {
        break missingId;
      }
      ActivityTopChartsLayoutErrorBinding layoutError = ActivityTopChartsLayoutErrorBinding.bind(layoutError_);
      return new ActivityTopChartsBinding((android.widget.LinearLayout) rootView, recyclerView, viewPager, ivTopTag, rvSkus, clRoot, tvRules, titleBar, scrollView, ivHeadBg, ivHeadTitle, clGiftPack, vGiftPackHeader, tvGiftPackTitle, tvGiftPackSubTitle, tvMyFlames, tvFlamesCount, clSkus, tvSkusTitle, tvSkusSubTitle, clReadTask, ivReadTaskFlame, tvReadTaskFlames, vReadTaskFlameBg, tvReadTaskGo, tvReadTaskTitle, pbReadTask, clNewReadTask, vNewReadTaskFlameBg, ivNewReadTaskFlames, tvNewReadTaskFlames, tvNewReadTaskGo, tvNewReadTaskTitle, tvNewReadTaskTips, rvFlames, tvRewardCoins, tvRewardBonus, ivGiftDone, ivTurkeyStatus, clGiftPackContent, rvReadTasks, tvReadTaskTips, layoutError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
