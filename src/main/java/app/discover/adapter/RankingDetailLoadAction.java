/*
 * An AspectJ around-closure. When run, it unpacks its saved state as the fragment, TrackParams and
 * JoinPoint, and calls NPRankingDetailFragment.onTrackedLoadBody with them; it ignores the run
 * arguments and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankingDetailLoadAction extends AroundClosure {

    public RankingDetailLoadAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold the fragment at index 0, the TrackParams at 1 and the
        // JoinPoint at 2, matching the casts below.
        Object[] state = this.state;
        NPRankingDetailFragment.onTrackedLoadBody((NPRankingDetailFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
