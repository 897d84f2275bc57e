package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;

public final class AdLifeConfig {

    @JsonName(value = "material_lives")
    private List<MaterialLife> materialLives = new ArrayList<>();

    public final List<MaterialLife> getMaterialLives() {
        return materialLives;
    }

    public static final class MaterialLife {

        @JsonName(value = "placement")
        private String placement;
        @JsonName(value = "space")
        private int space;
        @JsonName(value = "request_time")
        private long requestTime;
        @JsonName(value = "search_id")
        private String searchId;
        @JsonName(value = "fill_time")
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
