package app.discover.adapter;

import android.content.DialogInterface;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import app.discover.adapter.hlj;
import ui.settings.PrivacySettings$UsageStatsOption$2;

public class DialogClickTwoTask extends hli {
    public DialogClickTwoTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are fixed as owner, dialog, hlj.mvm input,
        // then hla.
        Object[] state = this.state;
        PrivacySettings$UsageStatsOption$2.onUsageStatsDialogClick((PrivacySettings$UsageStatsOption$2) state[0], (DialogInterface) state[1], hlj.mvm(state[2]), (hla) state[3]);
        return null;
    }
}
