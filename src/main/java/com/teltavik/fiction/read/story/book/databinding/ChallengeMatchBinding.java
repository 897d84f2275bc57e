package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/challenge_match.xml, as the view binding generator would write it. */
public final class ChallengeMatchBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar1;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar2;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar3;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar4;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar5;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar6;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar7;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar8;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar9;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar10;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar11;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar12;

  @NonNull
  public final android.view.View mPulseR;

  @NonNull
  public final android.view.View mPulseS;

  @NonNull
  public final android.view.View mPulseT;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar0;

  @NonNull
  public final android.widget.ImageView mBackground;

  private ChallengeMatchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar1, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar2, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar3, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar4, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar5, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar6, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar7, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar8, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar9, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar10, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar11, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar12, @NonNull android.view.View mPulseR, @NonNull android.view.View mPulseS, @NonNull android.view.View mPulseT, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar0, @NonNull android.widget.ImageView mBackground) {
    this.rootView = rootView;
    this.mAvatar1 = mAvatar1;
    this.mAvatar2 = mAvatar2;
    this.mAvatar3 = mAvatar3;
    this.mAvatar4 = mAvatar4;
    this.mAvatar5 = mAvatar5;
    this.mAvatar6 = mAvatar6;
    this.mAvatar7 = mAvatar7;
    this.mAvatar8 = mAvatar8;
    this.mAvatar9 = mAvatar9;
    this.mAvatar10 = mAvatar10;
    this.mAvatar11 = mAvatar11;
    this.mAvatar12 = mAvatar12;
    this.mPulseR = mPulseR;
    this.mPulseS = mPulseS;
    this.mPulseT = mPulseT;
    this.mAvatar0 = mAvatar0;
    this.mBackground = mBackground;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeMatchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ChallengeMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_avatar1;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar1 = rootView.findViewById(id);
      if (mAvatar1 == null) {
        break missingId;
      }
      id = R.id.m_avatar2;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar2 = rootView.findViewById(id);
      if (mAvatar2 == null) {
        break missingId;
      }
      id = R.id.m_avatar3;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar3 = rootView.findViewById(id);
      if (mAvatar3 == null) {
        break missingId;
      }
      id = R.id.m_avatar4;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar4 = rootView.findViewById(id);
      if (mAvatar4 == null) {
        break missingId;
      }
      id = R.id.m_avatar5;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar5 = rootView.findViewById(id);
      if (mAvatar5 == null) {
        break missingId;
      }
      id = R.id.m_avatar6;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar6 = rootView.findViewById(id);
      if (mAvatar6 == null) {
        break missingId;
      }
      id = R.id.m_avatar7;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar7 = rootView.findViewById(id);
      if (mAvatar7 == null) {
        break missingId;
      }
      id = R.id.m_avatar8;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar8 = rootView.findViewById(id);
      if (mAvatar8 == null) {
        break missingId;
      }
      id = R.id.m_avatar9;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar9 = rootView.findViewById(id);
      if (mAvatar9 == null) {
        break missingId;
      }
      id = R.id.m_avatar10;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar10 = rootView.findViewById(id);
      if (mAvatar10 == null) {
        break missingId;
      }
      id = R.id.m_avatar11;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar11 = rootView.findViewById(id);
      if (mAvatar11 == null) {
        break missingId;
      }
      id = R.id.m_avatar12;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar12 = rootView.findViewById(id);
      if (mAvatar12 == null) {
        break missingId;
      }
      id = R.id.m_pulse_r;
      android.view.View mPulseR = rootView.findViewById(id);
      if (mPulseR == null) {
        break missingId;
      }
      id = R.id.m_pulse_s;
      android.view.View mPulseS = rootView.findViewById(id);
      if (mPulseS == null) {
        break missingId;
      }
      id = R.id.m_pulse_t;
      android.view.View mPulseT = rootView.findViewById(id);
      if (mPulseT == null) {
        break missingId;
      }
      id = R.id.m_avatar0;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAvatarView mAvatar0 = rootView.findViewById(id);
      if (mAvatar0 == null) {
        break missingId;
      }
      id = R.id.m_background;
      android.widget.ImageView mBackground = rootView.findViewById(id);
      if (mBackground == null) {
        break missingId;
      }
      return new ChallengeMatchBinding((android.widget.LinearLayout) rootView, mAvatar1, mAvatar2, mAvatar3, mAvatar4, mAvatar5, mAvatar6, mAvatar7, mAvatar8, mAvatar9, mAvatar10, mAvatar11, mAvatar12, mPulseR, mPulseS, mPulseT, mAvatar0, mBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
