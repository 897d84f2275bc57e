/*
 * Holds a Gson-mapped list of per-material records, each with a placement, a space number, a
 * search id and request and fill times. The JSON keys come from the SerializedName annotations, so
 * renaming a Java field does not change the wire format.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class AdLifeConfig {

    @SerializedName(value = "material_lives")
    private List<MaterialLife> materialLives = new ArrayList<>();

    public final List<MaterialLife> getMaterialLives() {
        return materialLives;
    }

    public static final class MaterialLife {

        @SerializedName(value = "placement")
        private String placement;
        @SerializedName(value = "space")
        private int space;
        /**
         * Both times are plain longs with no unit fixed by this class, and each is 0 until set or
         * read from JSON.
         */
        @SerializedName(value = "request_time")
        private long requestTime;
        @SerializedName(value = "search_id")
        private String searchId;
        @SerializedName(value = "fill_time")
        private long fillTime;

        public final String getPlacement() {
            return placement;
        }

        public final int getSpace() {
            return space;
        }

        public final void setSpace(int space) {
            this.space = space;
        }

        public final long getRequestTime() {
            return requestTime;
        }

        public final String getSearchId() {
            return searchId;
        }

        public final void setRequestTime(long time) {
            requestTime = time;
        }

        public final void setPlacement(String adid) {
            placement = adid;
        }

        public final void setSearchId(String id) {
            searchId = id;
        }

        public final long getFillTime() {
            return fillTime;
        }

        public final void setFillTime(long time) {
            fillTime = time;
        }
    }
}
