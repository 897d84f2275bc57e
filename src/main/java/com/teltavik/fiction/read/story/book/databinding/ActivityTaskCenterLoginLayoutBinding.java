package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_task_center_login_layout.xml, as the view binding generator would write it. */
public final class ActivityTaskCenterLoginLayoutBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnLogin;

  private ActivityTaskCenterLoginLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterLoginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_center_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      android.widget.TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }
      return new ActivityTaskCenterLoginLayoutBinding((android.widget.LinearLayout) rootView, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
