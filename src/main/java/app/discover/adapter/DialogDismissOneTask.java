package app.discover.adapter;

import android.content.DialogInterface;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;
import ui.settings.PrivacySettings$AdPersonalizationOption$1;

public class DialogDismissOneTask extends hli {
    public DialogDismissOneTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are fixed in order: owner, dialog, hlj.mvm
        // input, then hla.
        Object[] state = this.state;
        PrivacySettings$AdPersonalizationOption$1.disableAdPersonalization((PrivacySettings$AdPersonalizationOption$1) state[0], (DialogInterface) state[1], hlj.mvm(state[2]), (hla) state[3]);
        return null;
    }
}
