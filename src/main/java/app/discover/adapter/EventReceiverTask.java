/*
 * Resumes an intercepted receiver registration. The constructor stores a state array, and run
 * casts its five slots back to the companion, context, receiver, filter and join point, then
 * returns what callRegisterReceiver returns.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.teltavik.fiction.read.story.book.notify.NPEventReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventReceiverTask extends AroundClosure {
    public EventReceiverTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        JoinPoint joinPoint = (JoinPoint) closureState[4];
        return NPEventReceiver.Companion.callRegisterReceiver((NPEventReceiver.Companion) closureState[0], (Context) closureState[1], (BroadcastReceiver) closureState[2], (IntentFilter) closureState[3], joinPoint);
    }
}
