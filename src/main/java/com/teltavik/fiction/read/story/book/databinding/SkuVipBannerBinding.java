package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/sku_vip_banner.xml, as the view binding generator would write it. */
public final class SkuVipBannerBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCoins;

  private SkuVipBannerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCoins) {
    this.rootView = rootView;
    this.tvCoins = tvCoins;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuVipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sku_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuVipBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_coins;
      android.widget.TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }
      return new SkuVipBannerBinding((android.widget.LinearLayout) rootView, tvCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
