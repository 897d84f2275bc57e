package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/me_setting.xml, as the view binding generator would write it. */
public final class MeSettingBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View notificationRow;

  @NonNull
  public final android.view.View termsRow;

  @NonNull
  public final android.widget.FrameLayout closeAccountRow;

  @NonNull
  public final android.view.View logoutButton;

  @NonNull
  public final android.view.View teenModeRow;

  @NonNull
  public final android.widget.CompoundButton teenModeSwitch;

  @NonNull
  public final android.view.View autoLockRow;

  @NonNull
  public final android.widget.CompoundButton autoLockSwitch;

  @NonNull
  public final android.view.View rootLayout;

  private MeSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View notificationRow, @NonNull android.view.View termsRow, @NonNull android.widget.FrameLayout closeAccountRow, @NonNull android.view.View logoutButton, @NonNull android.view.View teenModeRow, @NonNull android.widget.CompoundButton teenModeSwitch, @NonNull android.view.View autoLockRow, @NonNull android.widget.CompoundButton autoLockSwitch, @NonNull android.view.View rootLayout) {
    this.rootView = rootView;
    this.notificationRow = notificationRow;
    this.termsRow = termsRow;
    this.closeAccountRow = closeAccountRow;
    this.logoutButton = logoutButton;
    this.teenModeRow = teenModeRow;
    this.teenModeSwitch = teenModeSwitch;
    this.autoLockRow = autoLockRow;
    this.autoLockSwitch = autoLockSwitch;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_row;
      android.view.View notificationRow = rootView.findViewById(id);
      if (notificationRow == null) {
        break missingId;
      }
      id = R.id.terms_row;
      android.view.View termsRow = rootView.findViewById(id);
      if (termsRow == null) {
        break missingId;
      }
      id = R.id.close_account_row;
      android.widget.FrameLayout closeAccountRow = rootView.findViewById(id);
      if (closeAccountRow == null) {
        break missingId;
      }
      id = R.id.logout_button;
      android.view.View logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }
      id = R.id.teen_mode_row;
      android.view.View teenModeRow = rootView.findViewById(id);
      if (teenModeRow == null) {
        break missingId;
      }
      id = R.id.teen_mode_switch;
      android.widget.CompoundButton teenModeSwitch = rootView.findViewById(id);
      if (teenModeSwitch == null) {
        break missingId;
      }
      id = R.id.auto_lock_row;
      android.view.View autoLockRow = rootView.findViewById(id);
      if (autoLockRow == null) {
        break missingId;
      }
      id = R.id.auto_lock_switch;
      android.widget.CompoundButton autoLockSwitch = rootView.findViewById(id);
      if (autoLockSwitch == null) {
        break missingId;
      }
      id = R.id.root_layout;
      android.view.View rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }
      return new MeSettingBinding((android.widget.LinearLayout) rootView, notificationRow, termsRow, closeAccountRow, logoutButton, teenModeRow, teenModeSwitch, autoLockRow, autoLockSwitch, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
