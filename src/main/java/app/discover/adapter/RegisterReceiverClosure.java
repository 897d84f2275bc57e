package app.discover.adapter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class RegisterReceiverClosure extends JoinPointClosure {
    public RegisterReceiverClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ActivityTracker4.doRegisterReceiver((ActivityTracker4) state[0], (Application) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (JoinPoint) state[4]);
    }
}
