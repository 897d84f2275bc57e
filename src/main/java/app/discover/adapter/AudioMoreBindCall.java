/*
 * Wraps NPAudioMoreActivity's page-load-start advice as an AspectJ around closure whose state
 * array carries the activity and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPAudioMoreActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioMoreBindCall extends AroundClosure {

    public AudioMoreBindCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the join point, or the casts throw
        // ClassCastException.
        NPAudioMoreActivity.advicePageLoadStart((NPAudioMoreActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
