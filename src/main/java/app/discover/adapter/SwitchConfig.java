package app.discover.adapter;

import java.util.List;

import app.discover.adapter.cft;

public final class SwitchConfig {
    public static final class SwitchItem {
        @cft(mvm = "on_sale")
        private boolean onSale;
        @cft(mvm = "type")
        private String type;

        public final boolean isOnSale() {
            return this.onSale;
        }

        public final String getType() {
            return this.type;
        }
    }
    @cft(mvm = "switches")
    private List<SwitchItem> switches;

    public final List<SwitchItem> getSwitches() {
        return this.switches;
    }


}
