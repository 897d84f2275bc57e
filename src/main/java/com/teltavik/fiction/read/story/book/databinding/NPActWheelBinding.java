package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_act_wheel.xml, as the view binding generator would write it. */
public final class NPActWheelBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View item1;

  @NonNull
  public final android.view.View item2;

  @NonNull
  public final android.view.View item3;

  @NonNull
  public final android.view.View item4;

  @NonNull
  public final android.view.View item5;

  @NonNull
  public final android.widget.ImageView ivHighlight1;

  @NonNull
  public final android.widget.ImageView ivHighlight2;

  @NonNull
  public final android.widget.ImageView ivHighlight3;

  @NonNull
  public final android.widget.ImageView ivHighlight4;

  @NonNull
  public final android.widget.ImageView ivHighlight5;

  @NonNull
  public final android.view.View wheelPanel;

  @NonNull
  public final android.widget.ImageView ivSelected;

  @NonNull
  public final android.widget.TextView tvDrawCount;

  @NonNull
  public final android.widget.ImageView ivPanelBg;

  private NPActWheelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View item1, @NonNull android.view.View item2, @NonNull android.view.View item3, @NonNull android.view.View item4, @NonNull android.view.View item5, @NonNull android.widget.ImageView ivHighlight1, @NonNull android.widget.ImageView ivHighlight2, @NonNull android.widget.ImageView ivHighlight3, @NonNull android.widget.ImageView ivHighlight4, @NonNull android.widget.ImageView ivHighlight5, @NonNull android.view.View wheelPanel, @NonNull android.widget.ImageView ivSelected, @NonNull android.widget.TextView tvDrawCount, @NonNull android.widget.ImageView ivPanelBg) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.ivHighlight1 = ivHighlight1;
    this.ivHighlight2 = ivHighlight2;
    this.ivHighlight3 = ivHighlight3;
    this.ivHighlight4 = ivHighlight4;
    this.ivHighlight5 = ivHighlight5;
    this.wheelPanel = wheelPanel;
    this.ivSelected = ivSelected;
    this.tvDrawCount = tvDrawCount;
    this.ivPanelBg = ivPanelBg;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPActWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPActWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_act_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPActWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item1;
      android.view.View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      id = R.id.item2;
      android.view.View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      id = R.id.item3;
      android.view.View item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }
      id = R.id.item4;
      android.view.View item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }
      id = R.id.item5;
      android.view.View item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }
      id = R.id.iv_highlight1;
      android.widget.ImageView ivHighlight1 = rootView.findViewById(id);
      if (ivHighlight1 == null) {
        break missingId;
      }
      id = R.id.iv_highlight2;
      android.widget.ImageView ivHighlight2 = rootView.findViewById(id);
      if (ivHighlight2 == null) {
        break missingId;
      }
      id = R.id.iv_highlight3;
      android.widget.ImageView ivHighlight3 = rootView.findViewById(id);
      if (ivHighlight3 == null) {
        break missingId;
      }
      id = R.id.iv_highlight4;
      android.widget.ImageView ivHighlight4 = rootView.findViewById(id);
      if (ivHighlight4 == null) {
        break missingId;
      }
      id = R.id.iv_highlight5;
      android.widget.ImageView ivHighlight5 = rootView.findViewById(id);
      if (ivHighlight5 == null) {
        break missingId;
      }
      id = R.id.wheel_panel;
      android.view.View wheelPanel = rootView.findViewById(id);
      if (wheelPanel == null) {
        break missingId;
      }
      id = R.id.iv_selected;
      android.widget.ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }
      id = R.id.tv_draw_count;
      android.widget.TextView tvDrawCount = rootView.findViewById(id);
      if (tvDrawCount == null) {
        break missingId;
      }
      id = R.id.iv_panel_bg;
      android.widget.ImageView ivPanelBg = rootView.findViewById(id);
      if (ivPanelBg == null) {
        break missingId;
      }
      return new NPActWheelBinding((android.widget.LinearLayout) rootView, item1, item2, item3, item4, item5, ivHighlight1, ivHighlight2, ivHighlight3, ivHighlight4, ivHighlight5, wheelPanel, ivSelected, tvDrawCount, ivPanelBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
