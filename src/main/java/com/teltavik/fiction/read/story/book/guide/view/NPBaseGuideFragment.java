/*
 * Base for guide step fragments: each subclass names its step through guideKey, and the base finds
 * that key's position in GuideFlow.companion.steps() to set back-button visibility, wire the back
 * and skip clicks, and move to the next step or finish the activity after the last one. Views are
 * looked up through a per-fragment cache that is cleared when the view is destroyed. Tracking goes
 * through a tracker taken lazily from the activity's GuideFlow, so flow(), tracker() and track()
 * need the fragment to be attached.
 */
package com.teltavik.fiction.read.story.book.guide.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import com.teltavik.fiction.read.story.book.common.base.NBaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import com.teltavik.fiction.read.story.book.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.Analytics;

public abstract class NPBaseGuideFragment extends NBaseFragment {
  /**
   * Maps view ids to found views; a failed lookup stores null, which later calls treat as a miss
   * and search again.
   */
  private HashMap viewCache;
  /**
   * Stays 0 unless a subclass overrides getLayoutId; with 0, onCreateView inflates nothing and
   * returns null.
   */
  private int layoutId;

  private final Lazy trackerLazy;

  public NPBaseGuideFragment() {
    // Resolved on the first tracker() call rather than at construction, because getActivity() is
    // null before attach; the result is then kept.
    trackerLazy = LazyKt.lazy(new Function0<Analytics>() {
      @Override
      public final Analytics invoke() {
        return flow().tracker();
      }
    });
  }

  protected final GuideFlow flow() {
    GuideFlow.Companion companion = GuideFlow.companion;
    FragmentActivity activity = this.getActivity();
    // Throws a NullPointerException when the fragment is detached.
    if (activity == null) {
      Intrinsics.throwNpe();
    }

    return companion.of(activity);
  }

  public abstract String guideKey();

  public int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return this.getLayoutId() != 0 ? inflater.inflate(this.getLayoutId(), container, false) : null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.initTopBar();
    this.flow().setBackEnabled(this.showBack());
  }

  protected boolean showBack() {
    return true;
  }

  protected void onSkip() {
    this.navigateNext();
  }

  private final void initTopBar() {
    // indexOf gives -1 for a key missing from steps, so back stays visible (if showBack allows)
    // and navigateNext would target index 0.
    int curIdx = ArraysKt.indexOf(GuideFlow.companion.steps(), this.guideKey());
    View view = this.findView(R.id.iv_guide_back);
    if (view != null) {
      // The back button is hidden on the first step
      view.setVisibility(curIdx != 0 && this.showBack() ? View.VISIBLE : View.INVISIBLE);
    }

    view = this.findView(R.id.iv_guide_back);
    if (view != null) {
      view.setOnClickListener(new NavigateUpClickListener(this));
    }

    view = this.findView(R.id.tv_guide_skip);
    if (view != null) {
      view.setOnClickListener(new SkipClickListener(this));
    }

  }

  // Default-argument bridge for track(): bit 4 of the mask leaves the remark empty
  public static void trackDefault(NPBaseGuideFragment fragment, String page, String action, String remark, int mask, Object marker) {
    // A non-null marker throws; with a null marker and mask 4, any passed remark is replaced by
    // "".
    if (marker != null) {
      throw new UnsupportedOperationException(StringDecoder.decode(""));
    } else {
      if ((mask & 4) != 0) {
        remark = "";
      }

      fragment.track(page, action, remark);
    }
  }

  public final void track(String page, String action, String remark) {
    Analytics tracker = this.tracker();
    if (tracker != null) {
      String event = StringDecoder.decode("");
      HashMap<String, Object> param = new HashMap<>();
      param.put(StringDecoder.decode(""), page);
      param.put(StringDecoder.decode(""), action);
      // A null or empty remark leaves that key out of the event parameters entirely.
      if (!TextUtils.isEmpty(remark)) {
        param.put(StringDecoder.decode(""), remark != null ? remark : "");
      }

      tracker.track(event, param);
    }

  }

  @Override
  public View findView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // Returns null without caching when the fragment has no root view yet.
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  protected final Analytics tracker() {
    Lazy lazy = this.trackerLazy;
    return (Analytics) lazy.getValue();
  }

  @Override
  public void clearViews() {
      // Without clearing, a recreated view would be served stale views from the old hierarchy.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViews();
   }

  public final void navigateNext() {
    // Example: with three steps and this key at index 2, nextIdx 3 is not below 3, so the guide
    // finishes; at index 0 it targets step 1.
    int curIdx = ArraysKt.indexOf(GuideFlow.companion.steps(), this.guideKey());
    int nextIdx = curIdx + 1;
    String[] steps = GuideFlow.companion.steps();
    if (nextIdx < steps.length) {
      String step = steps[nextIdx];
      int dest;
      // Only the one step name matching the decoded string yields a destination; any other name
      // keeps dest 0 and no navigation happens.
      if (step.hashCode() != -1459831589 || !step.equals(StringDecoder.decode(""))) {
        dest = 0;
      } else {
        dest = com.teltavik.fiction.read.story.book.R.id.zz;
      }

      if (dest != 0) {
        // Any exception from navigate is printed and swallowed, leaving the user on the current
        // step.
        try {
          FragmentKt.findNavController(this).navigate(dest);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      this.finishGuide();
    }

  }

  private final void finishGuide() {
    FragmentActivity act = this.getActivity();
    // When the fragment is detached nothing happens; otherwise finishing is posted to the UI
    // thread.
    if (act != null) {
      act.runOnUiThread(new FinishActivityRunnable(act));
    }

  }

}
