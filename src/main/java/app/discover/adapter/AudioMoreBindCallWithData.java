/*
 * Wraps NPAudioMoreActivity's page-load-finish advice as an AspectJ around closure whose state
 * array carries the activity, the track parameters and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPAudioMoreActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioMoreBindCallWithData extends AroundClosure {

    public AudioMoreBindCallWithData(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is activity, TrackParams, JoinPoint. The closure returns null instead of
        // a value.
        NPAudioMoreActivity.advicePageLoadFinish((NPAudioMoreActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
