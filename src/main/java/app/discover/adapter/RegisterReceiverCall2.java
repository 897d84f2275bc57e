package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import app.discover.adapter.hla;

public class RegisterReceiverCall2 extends JoinPointClosure{
    public RegisterReceiverCall2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        return BatteryReceiver.BatteryLevel.doRegisterReceiver((BatteryReceiver.BatteryLevel)state[0], (Context) state[1], (BroadcastReceiver) state[2], (IntentFilter) state[3], (hla)state[4]);
    }
}
