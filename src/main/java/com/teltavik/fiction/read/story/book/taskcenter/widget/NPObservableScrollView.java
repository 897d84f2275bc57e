/*
 * A NestedScrollView that reports every scroll change to a listener and, 800 ms after the last
 * change, reports that scrolling stopped. Each change removes the pending message and posts a new
 * delayed one, so the stop callback fires once per pause in scrolling. Nothing is sent while no
 * listener is set, and detaching drops any pending message.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public final class NPObservableScrollView extends NestedScrollView {
  private ScrollStatusListener listener;
  /**
   * The no-argument Handler delivers messages on the looper of the thread that created the view.
   */
  private final Handler handler = (Handler) (new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        ScrollStatusListener listener = NPObservableScrollView.this.listener;
        if (listener != null) {
          listener.onScrollStopped();
        }
      }
    }
  });


  public NPObservableScrollView(Context context) {
    this(context, null, 0);
  }

  public NPObservableScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NPObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (listener != null) {
      if (listener != null) {
        listener.onScroll();
      }
      // This debounces the stop signal. Changes at 0 ms and 500 ms leave only one message, which
      // is due at 1300 ms.
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessageDelayed(1, 800L);
    }
  }

  public final void setOnScrollStatusListener(ScrollStatusListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Prevents onScrollStopped from arriving after the view has left the window.
    handler.removeCallbacksAndMessages(null);
  }

  public interface ScrollStatusListener {
    void onScroll();

    void onScrollStopped();
  }
}
