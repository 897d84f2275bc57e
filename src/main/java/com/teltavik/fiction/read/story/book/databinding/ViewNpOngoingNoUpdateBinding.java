package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/view_np_ongoing_no_update.xml, as the view binding generator would write it. */
public final class ViewNpOngoingNoUpdateBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnDiscover;

  @NonNull
  public final android.widget.TextView btnNotify;

  @NonNull
  public final android.widget.TextView tvNoUpdateTip;

  @NonNull
  public final android.widget.ImageView ivIllustration;

  @NonNull
  public final android.widget.ImageView ivDiscoverIcon;

  @NonNull
  public final android.widget.FrameLayout layoutCard;

  private ViewNpOngoingNoUpdateBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnDiscover, @NonNull android.widget.TextView btnNotify, @NonNull android.widget.TextView tvNoUpdateTip, @NonNull android.widget.ImageView ivIllustration, @NonNull android.widget.ImageView ivDiscoverIcon, @NonNull android.widget.FrameLayout layoutCard) {
    this.rootView = rootView;
    this.btnDiscover = btnDiscover;
    this.btnNotify = btnNotify;
    this.tvNoUpdateTip = tvNoUpdateTip;
    this.ivIllustration = ivIllustration;
    this.ivDiscoverIcon = ivDiscoverIcon;
    this.layoutCard = layoutCard;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNpOngoingNoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNpOngoingNoUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_np_ongoing_no_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNpOngoingNoUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_discover;
      android.widget.TextView btnDiscover = rootView.findViewById(id);
      if (btnDiscover == null) {
        break missingId;
      }
      id = R.id.btn_notify;
      android.widget.TextView btnNotify = rootView.findViewById(id);
      if (btnNotify == null) {
        break missingId;
      }
      id = R.id.tv_no_update_tip;
      android.widget.TextView tvNoUpdateTip = rootView.findViewById(id);
      if (tvNoUpdateTip == null) {
        break missingId;
      }
      id = R.id.iv_illustration;
      android.widget.ImageView ivIllustration = rootView.findViewById(id);
      if (ivIllustration == null) {
        break missingId;
      }
      id = R.id.iv_discover_icon;
      android.widget.ImageView ivDiscoverIcon = rootView.findViewById(id);
      if (ivDiscoverIcon == null) {
        break missingId;
      }
      id = R.id.layout_card;
      android.widget.FrameLayout layoutCard = rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }
      return new ViewNpOngoingNoUpdateBinding((android.widget.LinearLayout) rootView, btnDiscover, btnNotify, tvNoUpdateTip, ivIllustration, ivDiscoverIcon, layoutCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
