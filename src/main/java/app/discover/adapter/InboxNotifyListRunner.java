/*
 * AspectJ around-advice closure that, when run, calls
 * NPInboxNotifyFragment.onPageLoadFinish_aroundBody2 with the captured fragment, TrackParams and
 * JoinPoint.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxNotifyFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InboxNotifyListRunner extends AroundClosure {
    public InboxNotifyListRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slot 0 must be the fragment, 1 the TrackParams and 2 the join point, or the casts fail.
        Object[] a = this.state;
        NPInboxNotifyFragment.onPageLoadFinish_aroundBody2((NPInboxNotifyFragment) a[0], (TrackParams) a[1], (JoinPoint) a[2]);
        return null;
    }
}
