package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/read_challenge.xml, as the view binding generator would write it. */
public final class ReadChallengeBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout clContainer;

  @NonNull
  public final com.teltavik.fiction.read.story.book.common.base.views.NPSmartTitleBar titleBar;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final android.widget.FrameLayout clContent;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvRule;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeMatchView matchView;

  @NonNull
  public final android.widget.FrameLayout flError;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvChapterNum;

  @NonNull
  public final android.widget.TextView tvReward;

  @NonNull
  public final android.widget.FrameLayout clMode;

  @NonNull
  public final android.widget.ImageView ivModeBadge;

  @NonNull
  public final android.widget.FrameLayout llModeTag;

  @NonNull
  public final android.widget.TextView tvModeTag;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView1;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView2;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView3;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView4;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView5;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView6;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView7;

  @NonNull
  public final android.widget.ProgressBar progress1;

  @NonNull
  public final android.widget.ProgressBar progress2;

  @NonNull
  public final android.widget.ProgressBar progress3;

  @NonNull
  public final android.widget.ProgressBar progress4;

  @NonNull
  public final android.widget.ProgressBar progress5;

  @NonNull
  public final android.widget.ProgressBar progress6;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAnchorView cAnchor;

  private ReadChallengeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout clContainer, @NonNull com.teltavik.fiction.read.story.book.common.base.views.NPSmartTitleBar titleBar, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.TextView tvRead, @NonNull android.widget.FrameLayout clContent, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.TextView tvRule, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeMatchView matchView, @NonNull android.widget.FrameLayout flError, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvChapterNum, @NonNull android.widget.TextView tvReward, @NonNull android.widget.FrameLayout clMode, @NonNull android.widget.ImageView ivModeBadge, @NonNull android.widget.FrameLayout llModeTag, @NonNull android.widget.TextView tvModeTag, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView1, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView2, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView3, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView4, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView5, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView6, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView7, @NonNull android.widget.ProgressBar progress1, @NonNull android.widget.ProgressBar progress2, @NonNull android.widget.ProgressBar progress3, @NonNull android.widget.ProgressBar progress4, @NonNull android.widget.ProgressBar progress5, @NonNull android.widget.ProgressBar progress6, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAnchorView cAnchor) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.tvRead = tvRead;
    this.clContent = clContent;
    this.tvDesc = tvDesc;
    this.tvRule = tvRule;
    this.matchView = matchView;
    this.flError = flError;
    this.tvTime = tvTime;
    this.tvChapterNum = tvChapterNum;
    this.tvReward = tvReward;
    this.clMode = clMode;
    this.ivModeBadge = ivModeBadge;
    this.llModeTag = llModeTag;
    this.tvModeTag = tvModeTag;
    this.levelView1 = levelView1;
    this.levelView2 = levelView2;
    this.levelView3 = levelView3;
    this.levelView4 = levelView4;
    this.levelView5 = levelView5;
    this.levelView6 = levelView6;
    this.levelView7 = levelView7;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.cAnchor = cAnchor;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadChallengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      android.widget.FrameLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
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
      id = R.id.tvRead;
      android.widget.TextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }
      id = R.id.cl_content;
      android.widget.FrameLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      android.widget.TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tvRule;
      android.widget.TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }
      id = R.id.match_view;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeMatchView matchView = rootView.findViewById(id);
      if (matchView == null) {
        break missingId;
      }
      id = R.id.flError;
      android.widget.FrameLayout flError = rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }
      id = R.id.tv_time;
      android.widget.TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_chapter_num;
      android.widget.TextView tvChapterNum = rootView.findViewById(id);
      if (tvChapterNum == null) {
        break missingId;
      }
      id = R.id.tv_reward;
      android.widget.TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }
      id = R.id.cl_mode;
      android.widget.FrameLayout clMode = rootView.findViewById(id);
      if (clMode == null) {
        break missingId;
      }
      id = R.id.iv_mode_badge;
      android.widget.ImageView ivModeBadge = rootView.findViewById(id);
      if (ivModeBadge == null) {
        break missingId;
      }
      id = R.id.ll_mode_tag;
      android.widget.FrameLayout llModeTag = rootView.findViewById(id);
      if (llModeTag == null) {
        break missingId;
      }
      id = R.id.tv_mode_tag;
      android.widget.TextView tvModeTag = rootView.findViewById(id);
      if (tvModeTag == null) {
        break missingId;
      }
      id = R.id.level_view1;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView1 = rootView.findViewById(id);
      if (levelView1 == null) {
        break missingId;
      }
      id = R.id.level_view2;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView2 = rootView.findViewById(id);
      if (levelView2 == null) {
        break missingId;
      }
      id = R.id.level_view3;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView3 = rootView.findViewById(id);
      if (levelView3 == null) {
        break missingId;
      }
      id = R.id.level_view4;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView4 = rootView.findViewById(id);
      if (levelView4 == null) {
        break missingId;
      }
      id = R.id.level_view5;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView5 = rootView.findViewById(id);
      if (levelView5 == null) {
        break missingId;
      }
      id = R.id.level_view6;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView6 = rootView.findViewById(id);
      if (levelView6 == null) {
        break missingId;
      }
      id = R.id.level_view7;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView levelView7 = rootView.findViewById(id);
      if (levelView7 == null) {
        break missingId;
      }
      id = R.id.progress1;
      android.widget.ProgressBar progress1 = rootView.findViewById(id);
      if (progress1 == null) {
        break missingId;
      }
      id = R.id.progress2;
      android.widget.ProgressBar progress2 = rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }
      id = R.id.progress3;
      android.widget.ProgressBar progress3 = rootView.findViewById(id);
      if (progress3 == null) {
        break missingId;
      }
      id = R.id.progress4;
      android.widget.ProgressBar progress4 = rootView.findViewById(id);
      if (progress4 == null) {
        break missingId;
      }
      id = R.id.progress5;
      android.widget.ProgressBar progress5 = rootView.findViewById(id);
      if (progress5 == null) {
        break missingId;
      }
      id = R.id.progress6;
      android.widget.ProgressBar progress6 = rootView.findViewById(id);
      if (progress6 == null) {
        break missingId;
      }
      id = R.id.c_anchor;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAnchorView cAnchor = rootView.findViewById(id);
      if (cAnchor == null) {
        break missingId;
      }
      return new ReadChallengeBinding((android.widget.LinearLayout) rootView, clContainer, titleBar, scrollView, tvRead, clContent, tvDesc, tvRule, matchView, flError, tvTime, tvChapterNum, tvReward, clMode, ivModeBadge, llModeTag, tvModeTag, levelView1, levelView2, levelView3, levelView4, levelView5, levelView6, levelView7, progress1, progress2, progress3, progress4, progress5, progress6, cAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
