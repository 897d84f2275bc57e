/*
 * An AspectJ around-closure: run proceeds into the woven onPageLoadFinish body, casting the state
 * slots in order to the activity, its TrackParams argument and the join point.
 */
package app.discover.adapter;

import feature.taskcenter.NpCategoryListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterSyncWithTabAction extends AroundClosure {
   public FilterSyncWithTabAction(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] stateObj) throws Throwable {
      Object[] state = this.state;
      NpCategoryListActivity.onPageLoadFinish_aroundBody((NpCategoryListActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
      return null;
   }
}
