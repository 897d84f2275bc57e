package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/gift_dialog.xml, as the view binding generator would write it. */
public final class GiftDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout clContent;

  @NonNull
  public final android.widget.TextView btnGet;

  @NonNull
  public final android.widget.TextView tvRcoin;

  @NonNull
  public final android.widget.TextView tvStars;

  private GiftDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout clContent, @NonNull android.widget.TextView btnGet, @NonNull android.widget.TextView tvRcoin, @NonNull android.widget.TextView tvStars) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.btnGet = btnGet;
    this.tvRcoin = tvRcoin;
    this.tvStars = tvStars;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      android.widget.FrameLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.btn_get;
      android.widget.TextView btnGet = rootView.findViewById(id);
      if (btnGet == null) {
        break missingId;
      }
      id = R.id.tv_rcoin;
      android.widget.TextView tvRcoin = rootView.findViewById(id);
      if (tvRcoin == null) {
        break missingId;
      }
      id = R.id.tv_stars;
      android.widget.TextView tvStars = rootView.findViewById(id);
      if (tvStars == null) {
        break missingId;
      }
      return new GiftDialogBinding((android.widget.LinearLayout) rootView, clContent, btnGet, tvRcoin, tvStars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
