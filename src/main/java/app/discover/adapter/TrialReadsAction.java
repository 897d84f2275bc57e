/*
 * An AspectJ around-closure. When run, it casts its saved state to the fragment, TrackParams and
 * JoinPoint, and calls NPTrialReadsFragment.onTrackedBody with them; it ignores the run arguments
 * and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrialReadsAction extends AroundClosure {

    public TrialReadsAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must be ordered as fragment, TrackParams, JoinPoint, or the casts below
        // throw.
        Object[] state = this.state;
        NPTrialReadsFragment.onTrackedBody((NPTrialReadsFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
