/*
 * Wraps NPDiscoverV3Fragment's page-load-start advice as an AspectJ around closure whose state
 * array carries the fragment and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiscoverV3BindCall extends AroundClosure {

    public DiscoverV3BindCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the fragment and slot 1 the join point, or the casts fail.
        NPDiscoverV3Fragment.advicePageLoadStart((NPDiscoverV3Fragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
