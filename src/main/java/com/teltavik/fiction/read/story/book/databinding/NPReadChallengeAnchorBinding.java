package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_read_challenge_anchor.xml, as the view binding generator would write it. */
public final class NPReadChallengeAnchorBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarMain;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther1;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther2;

  private NPReadChallengeAnchorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCount, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarMain, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther1, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther2) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.avatarMain = avatarMain;
    this.avatarOther1 = avatarOther1;
    this.avatarOther2 = avatarOther2;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPReadChallengeAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPReadChallengeAnchorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NPReadChallengeAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_read_challenge_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPReadChallengeAnchorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_count;
      android.widget.TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.avatar_main;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarMain = rootView.findViewById(id);
      if (avatarMain == null) {
        break missingId;
      }
      id = R.id.avatar_other1;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther1 = rootView.findViewById(id);
      if (avatarOther1 == null) {
        break missingId;
      }
      id = R.id.avatar_other2;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView avatarOther2 = rootView.findViewById(id);
      if (avatarOther2 == null) {
        break missingId;
      }
      return new NPReadChallengeAnchorBinding((android.widget.LinearLayout) rootView, tvCount, avatarMain, avatarOther1, avatarOther2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
