/*
 * AspectJ around-closure whose run registers state[1] and state[2] on state[0] through
 * ScreenUtil.registerReceiverTracked. The state must hold context, receiver, filter and join point
 * in that order, as isPhoneCharging builds it.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReceiverCall extends AroundClosure {
    public ReceiverCall(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        return ScreenUtil.registerReceiverTracked((Context) this.state[0], (BroadcastReceiver) this.state[1], (IntentFilter) this.state[2], (JoinPoint) this.state[3]);
    }
}
