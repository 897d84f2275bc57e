package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_me_vip_banner.xml, as the view binding generator would write it. */
public final class NPMeVipBannerBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View nonVipLayout;

  @NonNull
  public final android.view.View vipLayout;

  @NonNull
  public final android.widget.TextView vipText;

  @NonNull
  public final android.view.View bannerBg;

  @NonNull
  public final android.view.View coinLabel;

  @NonNull
  public final android.view.View monthlyLabel;

  private NPMeVipBannerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View nonVipLayout, @NonNull android.view.View vipLayout, @NonNull android.widget.TextView vipText, @NonNull android.view.View bannerBg, @NonNull android.view.View coinLabel, @NonNull android.view.View monthlyLabel) {
    this.rootView = rootView;
    this.nonVipLayout = nonVipLayout;
    this.vipLayout = vipLayout;
    this.vipText = vipText;
    this.bannerBg = bannerBg;
    this.coinLabel = coinLabel;
    this.monthlyLabel = monthlyLabel;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPMeVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPMeVipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_me_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPMeVipBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.non_vip_layout;
      android.view.View nonVipLayout = rootView.findViewById(id);
      if (nonVipLayout == null) {
        break missingId;
      }
      id = R.id.vip_layout;
      android.view.View vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }
      id = R.id.vip_text;
      android.widget.TextView vipText = rootView.findViewById(id);
      if (vipText == null) {
        break missingId;
      }
      id = R.id.banner_bg;
      android.view.View bannerBg = rootView.findViewById(id);
      if (bannerBg == null) {
        break missingId;
      }
      id = R.id.coin_label;
      android.view.View coinLabel = rootView.findViewById(id);
      if (coinLabel == null) {
        break missingId;
      }
      id = R.id.monthly_label;
      android.view.View monthlyLabel = rootView.findViewById(id);
      if (monthlyLabel == null) {
        break missingId;
      }
      return new NPMeVipBannerBinding((android.widget.LinearLayout) rootView, nonVipLayout, vipLayout, vipText, bannerBg, coinLabel, monthlyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
