package app.discover.adapter;

import feature.taskcenter.BookListDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ChapterStateParamInvoker extends AroundClosure {
  public ChapterStateParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects the activity, TrackParams and hla in exactly that order. Any further entries are
    // ignored, and the advice result is discarded.
    BookListDetailActivity.onLoadFinishHook((BookListDetailActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
    return null;
  }
}
