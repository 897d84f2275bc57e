package app.discover.adapter;

import android.os.Bundle;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class BundleInvoker extends AroundClosure {
  public BundleInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[1] is cast to Bundle, and a null entry reaches aroundBundle as null.
    BookReaderLauncher.aroundBundle((BookReaderLauncher) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
