package app.discover.adapter;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import privacy.settings.PrivacyPersonalizedActivity.EraseDataListener.EraseConfirmListener;

public class DialogOptionTask extends AroundClosure {
    public DialogOptionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are fixed as owner, dialog, Conversions.intValue input,
        // then hla.
        Object[] state = this.state;
        EraseConfirmListener.confirmEraseData((EraseConfirmListener) state[0], (DialogInterface) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
