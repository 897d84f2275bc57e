package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_wheel_act_splash_view.xml, as the view binding generator would write it. */
public final class NpWheelActSplashViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvSkip;

  @NonNull
  public final android.view.View vBackground;

  @NonNull
  public final android.widget.TextView btnGo;

  private NpWheelActSplashViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvSkip, @NonNull android.view.View vBackground, @NonNull android.widget.TextView btnGo) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.vBackground = vBackground;
    this.btnGo = btnGo;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpWheelActSplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpWheelActSplashViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_wheel_act_splash_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpWheelActSplashViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_skip;
      android.widget.TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }
      id = R.id.v_background;
      android.view.View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }
      id = R.id.btn_go;
      android.widget.TextView btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }
      return new NpWheelActSplashViewBinding((android.widget.LinearLayout) rootView, tvSkip, vBackground, btnGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
