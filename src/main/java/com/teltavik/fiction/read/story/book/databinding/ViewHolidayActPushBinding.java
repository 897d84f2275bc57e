package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/view_holiday_act_push.xml, as the view binding generator would write it. */
public final class ViewHolidayActPushBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout clContainer;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.webkit.WebView ivBg;

  @NonNull
  public final android.webkit.WebView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final android.widget.TextView tvTips;

  private ViewHolidayActPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout clContainer, @NonNull android.widget.TextView tvCountdown, @NonNull android.webkit.WebView ivBg, @NonNull android.webkit.WebView ivIcon, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.ImageView ivArrow, @NonNull android.widget.TextView tvTips) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvCountdown = tvCountdown;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.ivArrow = ivArrow;
    this.tvTips = tvTips;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolidayActPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolidayActPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holiday_act_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolidayActPushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      android.widget.FrameLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      android.widget.TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.iv_bg;
      android.webkit.WebView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      android.webkit.WebView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      android.widget.TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_arrow;
      android.widget.ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      android.widget.TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }
      return new ViewHolidayActPushBinding((android.widget.LinearLayout) rootView, clContainer, tvCountdown, ivBg, ivIcon, tvTitle, ivArrow, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
