package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/trial_reads.xml, as the view binding generator would write it. */
public final class TrialReadsBinding {
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout tabHost;

  @NonNull
  public final android.view.View helpButton;

  @NonNull
  public final android.widget.TextView tipView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.view.View viewTrialReadRoot;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final android.widget.TextView subTitle;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.TextView bottomText;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final android.view.View backgroundView;

  private TrialReadsBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout tabHost, @NonNull android.view.View helpButton, @NonNull android.widget.TextView tipView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.view.View viewTrialReadRoot, @NonNull android.widget.TextView titleView, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, @NonNull android.widget.TextView subTitle, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView bottomText, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, @NonNull android.view.View backgroundView) {
    this.rootView = rootView;
    this.tabHost = tabHost;
    this.helpButton = helpButton;
    this.tipView = tipView;
    this.toolbar = toolbar;
    this.viewTrialReadRoot = viewTrialReadRoot;
    this.titleView = titleView;
    this.collapsingToolbar = collapsingToolbar;
    this.subTitle = subTitle;
    this.image = image;
    this.bottomText = bottomText;
    this.viewPager = viewPager;
    this.magicIndicator = magicIndicator;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialReadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialReadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trial_reads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialReadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_host;
      com.google.android.material.appbar.AppBarLayout tabHost = rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }
      id = R.id.help_button;
      android.view.View helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }
      id = R.id.tip_view;
      android.widget.TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.view_trial_read_root;
      android.view.View viewTrialReadRoot = rootView.findViewById(id);
      if (viewTrialReadRoot == null) {
        break missingId;
      }
      id = R.id.title_view;
      android.widget.TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.sub_title;
      android.widget.TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }
      id = R.id.image;
      android.widget.ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.bottom_text;
      android.widget.TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }
      id = R.id.view_pager;
      androidx.viewpager.widget.ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.magic_indicator;
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }
      id = R.id.background_view;
      android.view.View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }
      return new TrialReadsBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, tabHost, helpButton, tipView, toolbar, viewTrialReadRoot, titleView, collapsingToolbar, subTitle, image, bottomText, viewPager, magicIndicator, backgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
