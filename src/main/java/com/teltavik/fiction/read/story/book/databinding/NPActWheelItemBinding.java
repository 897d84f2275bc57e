package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_act_wheel_item.xml, as the view binding generator would write it. */
public final class NPActWheelItemBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvAmount;

  private NPActWheelItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvAmount) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPActWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPActWheelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_act_wheel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPActWheelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_amount;
      android.widget.TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }
      return new NPActWheelItemBinding((android.widget.LinearLayout) rootView, tvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
