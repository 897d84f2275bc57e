package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/pay_dialog.xml, as the view binding generator would write it. */
public final class PayDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View cardLayout;

  @NonNull
  public final android.view.View extraBackground;

  @NonNull
  public final android.widget.TextView actionButton;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView totalFlamesText;

  @NonNull
  public final android.widget.TextView bonusFlamesText;

  @NonNull
  public final android.widget.TextView extraFlamesText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.FrameLayout closeButton;

  private PayDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View cardLayout, @NonNull android.view.View extraBackground, @NonNull android.widget.TextView actionButton, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView totalFlamesText, @NonNull android.widget.TextView bonusFlamesText, @NonNull android.widget.TextView extraFlamesText, @NonNull android.widget.TextView messageText, @NonNull android.widget.FrameLayout closeButton) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.extraBackground = extraBackground;
    this.actionButton = actionButton;
    this.icon = icon;
    this.totalFlamesText = totalFlamesText;
    this.bonusFlamesText = bonusFlamesText;
    this.extraFlamesText = extraFlamesText;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_layout;
      android.view.View cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }
      id = R.id.extra_background;
      android.view.View extraBackground = rootView.findViewById(id);
      if (extraBackground == null) {
        break missingId;
      }
      id = R.id.action_button;
      android.widget.TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.icon;
      android.widget.ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.total_flames_text;
      android.widget.TextView totalFlamesText = rootView.findViewById(id);
      if (totalFlamesText == null) {
        break missingId;
      }
      id = R.id.bonus_flames_text;
      android.widget.TextView bonusFlamesText = rootView.findViewById(id);
      if (bonusFlamesText == null) {
        break missingId;
      }
      id = R.id.extra_flames_text;
      android.widget.TextView extraFlamesText = rootView.findViewById(id);
      if (extraFlamesText == null) {
        break missingId;
      }
      id = R.id.message_text;
      android.widget.TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      return new PayDialogBinding((android.widget.LinearLayout) rootView, cardLayout, extraBackground, actionButton, icon, totalFlamesText, bonusFlamesText, extraFlamesText, messageText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
