/*
 * Wraps a deferred call to NetworkChangeReceiver.Companion.registerReceiverBody as an AspectJ
 * around-closure, so the registration runs whenever run is invoked.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import feature.taskcenter.NetworkChangeReceiver;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReceiverRegisterTask extends AroundClosure {
    public ReceiverRegisterTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments come from the state captured at construction, not from run's parameter.
        Object[] state = this.state;
        // state must hold at least five elements in this order: companion, context, receiver,
        // filter, join point; a different type at any slot throws ClassCastException.
        return NetworkChangeReceiver.Companion.registerReceiverBody(
                (NetworkChangeReceiver.Companion) state[0],
                (Context) state[1],
                (BroadcastReceiver) state[2],
                (IntentFilter) state[3],
                (JoinPoint) state[4]
        );
    }
}
