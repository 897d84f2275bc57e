/*
 * Lets around advice resume a gender-view click: the state array holds the NPGenderView, the
 * clicked View and the join point, in that order.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenderView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure forwarding to the view's woven click body.
public class GenderViewCallTask extends AroundClosure {

    public GenderViewCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Any args given to run are ignored; the three casts rely on that state order and throw
        // ClassCastException otherwise.
        NPGenderView.onClick((NPGenderView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
