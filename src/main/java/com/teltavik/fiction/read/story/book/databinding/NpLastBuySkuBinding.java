package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_last_buy_sku.xml, as the view binding generator would write it. */
public final class NpLastBuySkuBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView priceView;

  @NonNull
  public final android.widget.TextView coinsView;

  @NonNull
  public final android.widget.TextView starsView;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.view.View buyButton;

  private NpLastBuySkuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView priceView, @NonNull android.widget.TextView coinsView, @NonNull android.widget.TextView starsView, @NonNull android.widget.ImageView imageView, @NonNull android.view.View buyButton) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.coinsView = coinsView;
    this.starsView = starsView;
    this.imageView = imageView;
    this.buyButton = buyButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpLastBuySkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpLastBuySkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_last_buy_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpLastBuySkuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_view;
      android.widget.TextView priceView = rootView.findViewById(id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.coins_view;
      android.widget.TextView coinsView = rootView.findViewById(id);
      if (coinsView == null) {
        break missingId;
      }
      id = R.id.stars_view;
      android.widget.TextView starsView = rootView.findViewById(id);
      if (starsView == null) {
        break missingId;
      }
      id = R.id.image_view;
      android.widget.ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.buy_button;
      android.view.View buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }
      return new NpLastBuySkuBinding((android.widget.LinearLayout) rootView, priceView, coinsView, starsView, imageView, buyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
