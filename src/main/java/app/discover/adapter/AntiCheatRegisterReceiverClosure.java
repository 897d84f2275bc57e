/*
 * Adapts the aspect's around-closure so that proceeding with the advised call runs
 * AntiCheatMonitor.registerReceiverInternal with the stored arguments.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AntiCheatRegisterReceiverClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run arguments are ignored, and the indices must match the state array order built in
        // AntiCheatMonitor.registerReceiver.
        return AntiCheatMonitor.registerReceiverInternal((AntiCheatMonitor) state[0], (Application) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint) state[4]);
    }

    public AntiCheatRegisterReceiverClosure(Object[] args) {
        super(args);
    }
}
