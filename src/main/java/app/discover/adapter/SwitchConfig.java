/*
 * Gson model for a JSON object holding a "switches" list, where each item has an "on_sale" flag
 * and a "type" string.
 */
package app.discover.adapter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class SwitchConfig {
    public static final class SwitchItem {
        @SerializedName("on_sale")
        private boolean onSale;
        @SerializedName("type")
        private String type;

        public final boolean isOnSale() {
            return this.onSale;
        }

        public final String getType() {
            return this.type;
        }
    }
    /**
     * Gson leaves absent fields at their defaults, so switches or type may be null and onSale
     * false.
     */
    @SerializedName("switches")
    private List<SwitchItem> switches;

    public final List<SwitchItem> getSwitches() {
        return this.switches;
    }


}
