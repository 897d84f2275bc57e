package app.discover.adapter;

import android.content.DialogInterface;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;
import ui.settings.PrivacySettings$UsageStatsOption$1;

public class DialogClickOneTask extends hli {
    public DialogClickOneTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are fixed as owner, dialog, hlj.mvm input,
        // then hla.
        Object[] state = this.state;
        PrivacySettings$UsageStatsOption$1.disableUsageStats((PrivacySettings$UsageStatsOption$1) state[0], (DialogInterface) state[1], hlj.mvm(state[2]), (hla) state[3]);
        return null;
    }
}
