package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/stack_up_books_dialog.xml, as the view binding generator would write it. */
public final class StackUpBooksDialogBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvAddedCount;

  @NonNull
  public final android.view.View bonusGroup;

  @NonNull
  public final android.widget.TextView tvBonusCount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  @NonNull
  public final android.widget.ImageView ivClose;

  private StackUpBooksDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvAddedCount, @NonNull android.view.View bonusGroup, @NonNull android.widget.TextView tvBonusCount, @NonNull androidx.recyclerview.widget.RecyclerView rvBooks, @NonNull android.widget.ImageView ivClose) {
    this.rootView = rootView;
    this.tvAddedCount = tvAddedCount;
    this.bonusGroup = bonusGroup;
    this.tvBonusCount = tvBonusCount;
    this.rvBooks = rvBooks;
    this.ivClose = ivClose;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackUpBooksDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackUpBooksDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stack_up_books_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackUpBooksDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_added_count;
      android.widget.TextView tvAddedCount = rootView.findViewById(id);
      if (tvAddedCount == null) {
        break missingId;
      }
      id = R.id.bonus_group;
      android.view.View bonusGroup = rootView.findViewById(id);
      if (bonusGroup == null) {
        break missingId;
      }
      id = R.id.tv_bonus_count;
      android.widget.TextView tvBonusCount = rootView.findViewById(id);
      if (tvBonusCount == null) {
        break missingId;
      }
      id = R.id.rv_books;
      androidx.recyclerview.widget.RecyclerView rvBooks = rootView.findViewById(id);
      if (rvBooks == null) {
        break missingId;
      }
      id = R.id.ivClose;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      return new StackUpBooksDialogBinding((android.widget.LinearLayout) rootView, tvAddedCount, bonusGroup, tvBonusCount, rvBooks, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
