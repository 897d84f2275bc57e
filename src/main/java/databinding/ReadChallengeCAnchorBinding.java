package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/read_challenge_c_anchor.xml, as the view binding generator would write it. */
public final class ReadChallengeCAnchorBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View countdownAnimator;

  private ReadChallengeCAnchorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View countdownAnimator) {
    this.rootView = rootView;
    this.countdownAnimator = countdownAnimator;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadChallengeCAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadChallengeCAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_challenge_c_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadChallengeCAnchorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countdown_animator;
      android.view.View countdownAnimator = rootView.findViewById(id);
      if (countdownAnimator == null) {
        break missingId;
      }
      return new ReadChallengeCAnchorBinding((android.widget.LinearLayout) rootView, countdownAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
