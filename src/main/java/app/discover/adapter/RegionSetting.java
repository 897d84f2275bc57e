package app.discover.adapter;

/**
 * The consent regions of ConsentRegions: the US, and the countries where GDPR applies. A country
 * in neither has no region.
 */
public enum RegionSetting implements ConsentRegion {
    US {
        @Override
        public CountryInfo[] getCountrys() {
            return ConsentRegions.instance.getUsCountries();
        }

        @Override
        public boolean supportGDPR() {
            return false;
        }

        @Override
        public String getRegionURL(LocationInfo info) {
            return info == null ? null : info.getCountry();
        }
    },
    EEA {
        @Override
        public CountryInfo[] getCountrys() {
            return ConsentRegions.instance.getGdprCountries();
        }

        @Override
        public boolean supportGDPR() {
            return true;
        }

        @Override
        public String getRegionURL(LocationInfo info) {
            return info == null ? null : info.getRegion();
        }
    };

    public static final Companion Companion = new Companion();

    @Override
    public String getId() {
        return name();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The region holding the country of this two-letter code, or null. */
        public final RegionSetting fromCountryCode(String code) {
            if (code == null) {
                return null;
            }
            for (RegionSetting region : values()) {
                for (CountryInfo country : region.getCountrys()) {
                    if (country.getCountryCode().equalsIgnoreCase(code)) {
                        return region;
                    }
                }
            }
            return null;
        }
    }
}
