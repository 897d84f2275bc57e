/*
 * An AspectJ around-closure: run proceeds into the woven onNewGenresBookUpdateAction body, taking
 * the NpNewGenresBookFragment, its TrackParams argument and the join point from state slots 0 to
 * 2.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.genres.view.fragment.NpNewGenresBookFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewGenresBookUpdateAction extends AroundClosure {
   public NewGenresBookUpdateAction(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] stateObj) {
      Object[] state = this.state;
      NpNewGenresBookFragment.onNewGenresBookUpdateAction((NpNewGenresBookFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
      return null;
   }
}
