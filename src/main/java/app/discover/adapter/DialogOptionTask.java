package app.discover.adapter;

import android.content.DialogInterface;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;
import ui.settings.PrivacySettings$EraseDataOption$1;

public class DialogOptionTask extends hli {
    public DialogOptionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are fixed as owner, dialog, hlj.mvm input,
        // then hla.
        Object[] state = this.state;
        PrivacySettings$EraseDataOption$1.confirmEraseData((PrivacySettings$EraseDataOption$1) state[0], (DialogInterface) state[1], hlj.mvm(state[2]), (hla) state[3]);
        return null;
    }
}
