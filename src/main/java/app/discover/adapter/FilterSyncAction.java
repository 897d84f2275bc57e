/*
 * An AspectJ around-closure: its run method proceeds into the woven setupImmersionBar body of the
 * NpCategoryListActivity in state slot 0, passing the join point from slot 1.
 */
package app.discover.adapter;

import feature.taskcenter.NpCategoryListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterSyncAction extends AroundClosure {
   public FilterSyncAction(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] stateObj) throws Throwable {
      Object[] state = this.state;
      NpCategoryListActivity.setupImmersionBar_aroundBody1((NpCategoryListActivity) state[0], (JoinPoint) state[1]);
      return null;
   }
}
