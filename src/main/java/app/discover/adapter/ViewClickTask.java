package app.discover.adapter;

import android.view.View;

import app.discover.adapter.hla;
import app.discover.adapter.hli;
import ui.settings.PrivacySettings.ToolbarBackListener;

public class ViewClickTask extends hli {
    public ViewClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run reads this.state, not its own args. Slots are listener, clicked view, then hla.
        Object[] state = this.state;
        ToolbarBackListener.handleNavigationClick((ToolbarBackListener) state[0], (View) state[1], (hla) state[2]);
        return null;
    }
}
