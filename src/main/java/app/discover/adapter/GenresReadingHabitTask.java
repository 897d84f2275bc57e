/*
 * AspectJ around closure that, when run, calls NPGenresReadingHabitFragment.handleClick with the
 * fragment, view and join point held at state indices 0, 1 and 2, and returns null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.NPGenresReadingHabitFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GenresReadingHabitTask extends AroundClosure{
    public GenresReadingHabitTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        NPGenresReadingHabitFragment.handleClick((NPGenresReadingHabitFragment)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
