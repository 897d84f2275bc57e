/*
 * Wraps NPNewArrivalFragment's advicePageLoadFinishAlt as an AspectJ around closure whose state
 * array carries the fragment, the track parameters and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPNewArrivalFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewArrivalAltBindCallWithData extends AroundClosure {

    public NewArrivalAltBindCallWithData(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // run declares Throwable, so anything the advice throws reaches the caller. The slot order
        // is fragment, TrackParams, JoinPoint.
        NPNewArrivalFragment.advicePageLoadFinishAlt((NPNewArrivalFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
