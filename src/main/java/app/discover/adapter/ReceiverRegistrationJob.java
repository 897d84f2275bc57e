/*
 * AspectJ around-closure for registering a receiver. When run, it ignores its args and forwards
 * five stored state entries to BroadcastCompatService.registerReceiverInternal.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReceiverRegistrationJob extends AroundClosure {
    public ReceiverRegistrationJob(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state entries are cast by position, so a shorter array or a wrong type throws.
        return BroadcastCompatService.registerReceiverInternal((BroadcastCompatService) state[0], (BroadcastCompatService) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint) state[4]);
    }
}
