/*
 * Carries the arguments of one registerReceiver call so NPRegisterReceiverAspect can proceed with
 * it; run ignores its args and unpacks the state array, in the order init builds it, into
 * AppLifecycleMonitor.doRegisterReceiver.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterReceiverClosure extends AroundClosure {
    public RegisterReceiverClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AppLifecycleMonitor.doRegisterReceiver((AppLifecycleMonitor) state[0], (Application) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint) state[4]);
    }
}
