/*
 * AspectJ around-advice closure that, when run, calls
 * NPInboxMessageFragment.trackPageLoadFinishBody with the captured fragment, TrackParams and
 * JoinPoint.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxMessageFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InboxMessageListRunner extends AroundClosure {
    public InboxMessageListRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slot 0 must be the fragment, 1 the TrackParams and 2 the join point, or the casts fail.
        Object[] a = this.state;
        NPInboxMessageFragment.trackPageLoadFinishBody((NPInboxMessageFragment) a[0], (TrackParams) a[1], (JoinPoint) a[2]);
        return null;
    }
}
