/*
 * Wraps NPDiscoverV3Fragment's page-load-finish advice as an AspectJ around closure whose state
 * array carries the fragment, the track parameters and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiscoverV3BindCallWithData extends AroundClosure {

    public DiscoverV3BindCallWithData(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fragment, TrackParams, JoinPoint. The closure returns null instead of
        // a value.
        NPDiscoverV3Fragment.advicePageLoadFinish((NPDiscoverV3Fragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
