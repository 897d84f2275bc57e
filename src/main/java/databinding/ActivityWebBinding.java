package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_web.xml, as the view binding generator would write it. */
public final class ActivityWebBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.webkit.WebView webError;

  @NonNull
  public final com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView webLoading;

  @NonNull
  public final android.webkit.WebView webContainer;

  @NonNull
  public final android.webkit.WebView webRootContainer;

  @NonNull
  public final android.webkit.WebView webToolbar;

  private ActivityWebBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.webkit.WebView webError, @NonNull com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView webLoading, @NonNull android.webkit.WebView webContainer, @NonNull android.webkit.WebView webRootContainer, @NonNull android.webkit.WebView webToolbar) {
    this.rootView = rootView;
    this.webError = webError;
    this.webLoading = webLoading;
    this.webContainer = webContainer;
    this.webRootContainer = webRootContainer;
    this.webToolbar = webToolbar;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_error;
      android.webkit.WebView webError = rootView.findViewById(id);
      if (webError == null) {
        break missingId;
      }
      id = R.id.web_loading;
      com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView webLoading = rootView.findViewById(id);
      if (webLoading == null) {
        break missingId;
      }
      id = R.id.web_container;
      android.webkit.WebView webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }
      id = R.id.web_root_container;
      android.webkit.WebView webRootContainer = rootView.findViewById(id);
      if (webRootContainer == null) {
        break missingId;
      }
      id = R.id.web_toolbar;
      android.webkit.WebView webToolbar = rootView.findViewById(id);
      if (webToolbar == null) {
        break missingId;
      }
      return new ActivityWebBinding((android.widget.LinearLayout) rootView, webError, webLoading, webContainer, webRootContainer, webToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
