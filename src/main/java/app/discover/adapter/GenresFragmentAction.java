/*
 * An AspectJ around-closure: run proceeds into the woven onGenresFragmentAction body for the
 * NPGenresV3Fragment in state slot 0, passing the join point from slot 1.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.genres.view.fragment.NPGenresV3Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GenresFragmentAction extends AroundClosure {
   public GenresFragmentAction(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] stateObj) {
      Object[] state = this.state;
      NPGenresV3Fragment.onGenresFragmentAction((NPGenresV3Fragment) state[0], (JoinPoint) state[1]);
      return null;
   }
}
