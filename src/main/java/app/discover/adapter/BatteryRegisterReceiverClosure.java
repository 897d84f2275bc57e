/*
 * Adapts the aspect's proceed call back to BatteryReceiver.BatteryLevel.doRegisterReceiver, using
 * the arguments that getLevel captured in the state array.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BatteryRegisterReceiverClosure extends AroundClosure{
    public BatteryRegisterReceiverClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // The objects argument is ignored; only the state captured at construction is used.
        Object[] state = this.state;
        return BatteryReceiver.BatteryLevel.doRegisterReceiver((BatteryReceiver.BatteryLevel)state[0], (Context) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint)state[4]);
    }
}
