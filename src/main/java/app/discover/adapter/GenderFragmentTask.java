/*
 * AspectJ around-closure that replays a gender click on its fragment.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.naccount.view.widget.NPGenderFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs NPGenderFragment's handler with the arguments captured in state. */
public class GenderFragmentTask extends AroundClosure {

  public GenderFragmentTask(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The state array must hold the fragment, the view and the join point in that order, or the
    // casts fail; the args passed to run are ignored and the result is always null.
    NPGenderFragment.handleGenderClick(
        (NPGenderFragment) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
