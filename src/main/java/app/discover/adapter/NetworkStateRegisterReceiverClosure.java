/*
 * Carries the arguments of NetworkStateReceiver.register so an around aspect can perform the
 * registration later. run ignores its parameter, casts the five stored elements back to their
 * types, calls registerReceiverBody and returns its Intent.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkStateRegisterReceiverClosure extends AroundClosure {
    public NetworkStateRegisterReceiverClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        return NetworkStateReceiver.registerReceiverBody((NetworkStateReceiver) closureState[0], (Context) closureState[1], (BroadcastReceiver) closureState[2], (IntentFilter) closureState[3], (JoinPoint) closureState[4]);
    }
}
