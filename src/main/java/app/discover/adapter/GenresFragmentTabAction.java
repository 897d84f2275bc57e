/*
 * An AspectJ around-closure: run proceeds into the woven onGenresFragmentTabAction body, taking
 * the fragment, its TrackParams argument and the join point from state slots 0 to 2.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.genres.view.fragment.NPGenresV3Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GenresFragmentTabAction extends AroundClosure {
   public GenresFragmentTabAction(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] stateObj) {
      Object[] state = this.state;
      NPGenresV3Fragment.onGenresFragmentTabAction((NPGenresV3Fragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
      return null;
   }
}
