/*
 * Serves as the AspectJ around-advice closure for the preference fragment's click handler. When
 * the advice proceeds, run takes the fragment, the clicked view and the join point from state, in
 * that order, and calls the original click body.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.NPGenresPreferenceFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GenresPreferenceTask extends AroundClosure {
    public GenresPreferenceTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] actual) {
        Object[] previous = this.state;
        NPGenresPreferenceFragment.onClick_aroundBody0((NPGenresPreferenceFragment) previous[0], (View) previous[1], (JoinPoint) previous[2]);
        return null;
    }
}
