package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of EmulatorDetector.registerReceiverForLevel for the around advice (as AspectJ weaving writes it). */
public class RegisterReceiverClosureA extends AroundClosure {
    public RegisterReceiverClosureA(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorDetector.registerReceiverForLevel((EmulatorDetector) state[0], (Context) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint) state[4]);
    }
}
