package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/collection_empty_view.xml, as the view binding generator would write it. */
public final class CollectionEmptyViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View retry;

  private CollectionEmptyViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View retry) {
    this.rootView = rootView;
    this.retry = retry;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retry;
      android.view.View retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }
      return new CollectionEmptyViewBinding((android.widget.LinearLayout) rootView, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
