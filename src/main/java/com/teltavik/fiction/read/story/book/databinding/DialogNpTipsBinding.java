package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/dialog_np_tips.xml, as the view binding generator would write it. */
public final class DialogNpTipsBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTips;

  private DialogNpTipsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnClose, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvTips) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.rvTips = rvTips;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNpTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNpTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_np_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNpTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      android.widget.TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      android.widget.TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.rv_tips;
      androidx.recyclerview.widget.RecyclerView rvTips = rootView.findViewById(id);
      if (rvTips == null) {
        break missingId;
      }
      return new DialogNpTipsBinding((android.widget.LinearLayout) rootView, btnClose, tvTitle, rvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
