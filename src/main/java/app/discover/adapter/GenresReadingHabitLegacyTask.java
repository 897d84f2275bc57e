/*
 * AspectJ around closure that, when run, calls GenresResultActivity.onClickAroundBody with the
 * activity, view and join point held at state indices 0, 1 and 2, and returns null.
 */
package app.discover.adapter;

import android.view.View;

import feature.taskcenter.GenresResultActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GenresReadingHabitLegacyTask extends AroundClosure{

    public GenresReadingHabitLegacyTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        GenresResultActivity.onClickAroundBody((GenresResultActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
