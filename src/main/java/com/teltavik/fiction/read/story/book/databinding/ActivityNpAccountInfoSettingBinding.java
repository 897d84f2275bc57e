package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_np_account_info_setting.xml, as the view binding generator would write it. */
public final class ActivityNpAccountInfoSettingBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvGender;

  @NonNull
  public final android.widget.FrameLayout layoutGender;

  @NonNull
  public final android.widget.TextView etBirthday;

  @NonNull
  public final android.widget.FrameLayout layoutBirthday;

  @NonNull
  public final android.widget.TextView tvSave;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvUserPrivacy;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  private ActivityNpAccountInfoSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvGender, @NonNull android.widget.FrameLayout layoutGender, @NonNull android.widget.TextView etBirthday, @NonNull android.widget.FrameLayout layoutBirthday, @NonNull android.widget.TextView tvSave, @NonNull android.widget.ImageView ivAvatar, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvUserPrivacy, @NonNull androidx.core.widget.NestedScrollView scrollView) {
    this.rootView = rootView;
    this.tvGender = tvGender;
    this.layoutGender = layoutGender;
    this.etBirthday = etBirthday;
    this.layoutBirthday = layoutBirthday;
    this.tvSave = tvSave;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvUserPrivacy = tvUserPrivacy;
    this.scrollView = scrollView;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNpAccountInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNpAccountInfoSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_np_account_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNpAccountInfoSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvGender;
      android.widget.TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }
      id = R.id.layoutGender;
      android.widget.FrameLayout layoutGender = rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }
      id = R.id.etBirthday;
      android.widget.TextView etBirthday = rootView.findViewById(id);
      if (etBirthday == null) {
        break missingId;
      }
      id = R.id.layoutBirthday;
      android.widget.FrameLayout layoutBirthday = rootView.findViewById(id);
      if (layoutBirthday == null) {
        break missingId;
      }
      id = R.id.tvSave;
      android.widget.TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      android.widget.ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      android.widget.TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tv_user_privacy;
      android.widget.TextView tvUserPrivacy = rootView.findViewById(id);
      if (tvUserPrivacy == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      return new ActivityNpAccountInfoSettingBinding((android.widget.LinearLayout) rootView, tvGender, layoutGender, etBirthday, layoutBirthday, tvSave, ivAvatar, tvNickname, tvUserPrivacy, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
