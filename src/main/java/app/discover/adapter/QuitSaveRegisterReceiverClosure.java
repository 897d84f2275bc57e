/*
 * AspectJ around-closure holding the arguments of one intercepted registerReceiver call; when the
 * aspect proceeds, run unpacks them and performs the real registration through
 * QuitSaveRegistrar.doRegisterReceiver.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuitSaveRegisterReceiverClosure extends AroundClosure {
    public QuitSaveRegisterReceiverClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] data) {
        // The state order must match the array built in QuitSaveRegistrar.register: registrar,
        // application, receiver, filter, join point; another order fails these casts. The data
        // argument is not read.
        Object[] state = this.state;
        Object thisObject = state[0];
        QuitSaveRegistrar registrar = (QuitSaveRegistrar) thisObject;
        Object applicationObject = state[1];
        Application application = (Application) applicationObject;
        Object receiverObject = state[2];
        BroadcastReceiver receiver = (BroadcastReceiver) receiverObject;
        Object filterObject = state[3];
        IntentFilter filter = (IntentFilter) filterObject;
        Object joinPointObject = state[4];
        JoinPoint joinPoint = (JoinPoint) joinPointObject;

        return QuitSaveRegistrar.doRegisterReceiver(
                registrar,
                application,
                receiver,
                filter,
                joinPoint
        );
    }
}
