/*
 * Holds an ad waterfall configuration that Gson deserializes, with each field bound to a JSON key
 * through @SerializedName. The top level carries flags and strings, the ordered groups in
 * info_list and backup_info_list, and a single rtb_info_list group. Each AdInfoGroup holds an
 * array of PlatformConfig entries, and a PlatformConfig may carry one RtbBid. Apart from
 * setAdConfigId, the classes only expose parsed values through getters, which return arrays and
 * nested objects as stored rather than as copies. Keys missing from the JSON leave most primitives
 * at 0 or false and references at null.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class AdWaterfallConfig {
    /**
     * Groups held apart from infoList under backup_info_list. The field is null, not an empty
     * array, when the key is absent.
     */
    @SerializedName("backup_info_list")
    private AdInfoGroup[] backupInfoList;
    @SerializedName("auto_cache")
    private boolean autoCache;
    @SerializedName("rb_limit")
    private String rbLimit;
    @SerializedName("exp_tag")
    private String expTag;
    @SerializedName("version")
    private String version;
    /**
     * Primary groups under info_list, kept in JSON order. getInfoList hands out this same array,
     * so changes made through it are seen by every holder.
     */
    @SerializedName("info_list")
    private AdInfoGroup[] infoList;
    @SerializedName("enable_head_bidding")
    private boolean enableHeadBidding;
    @SerializedName("serial_load")
    private boolean serialLoad;
    @SerializedName("preload_image")
    private boolean preloadImage;
    @SerializedName("rb_time")
    private String rbTime;
    /**
     * The only top-level field with a setter, so code running after parsing can overwrite the
     * value read from ad_config_id. It is 0 when the key is missing.
     */
    @SerializedName("ad_config_id")
    private int adConfigId;
    @SerializedName("trans_back")
    private String transBack;
    /**
     * Although the key reads like a list, rtb_info_list maps to one AdInfoGroup object, so Gson
     * expects a JSON object here rather than an array.
     */
    @SerializedName("rtb_info_list")
    private AdInfoGroup rtbInfoList;
    /**
     * data and the enc flag below are only stored and returned. Nothing in this class reads or
     * transforms data based on that flag.
     */
    @SerializedName("data")
    private String data;
    @SerializedName("enc")
    private boolean encrypted;

    /**
     * Per-platform entry inside an AdInfoGroup's platform_list. It combines the platform identity,
     * a preset price, frequency and interval limits, no-fill suppression values and an optional
     * RtbBid.
     */
    public static final class PlatformConfig {
        @SerializedName("click_view")
        private String[] clickView;
        @SerializedName("no_fill_forbid_times")
        private int noFillForbidTimes;
        @SerializedName("platform_id")
        private String platformId;
        @SerializedName("platform")
        private String platform;
        /**
         * Parsed as a double, and 0.0 when preset_price is absent.
         */
        @SerializedName("preset_price")
        private double presetPrice;
        @SerializedName("cache_time")
        private int cacheTime;
        @SerializedName("click_frequency")
        private int clickFrequency;
        @SerializedName("interval")
        private int interval;
        @SerializedName("frequency")
        private int frequency;
        @SerializedName("click_interval")
        private int clickInterval;
        @SerializedName("is_rtb")
        private boolean isRtb;
        @SerializedName("is_headerbidding")
        private boolean isHeaderBidding;
        @SerializedName("no_fill_forbid_hours")
        private int noFillForbidHours;
        @SerializedName("is_others_mediation")
        private boolean isOthersMediation;
        @SerializedName("rtb_info")
        private RtbBid rtbInfo;
        /**
         * Starts as true. Gson builds PlatformConfig through its no-argument constructor, so this
         * initializer runs and the value stays true unless rb_participator appears in the JSON.
         */
        @SerializedName("rb_participator")
        private boolean rbParticipator = true;

        /**
         * Gives instance-style access to the six static platform names, with each getter
         * forwarding to the matching static method of PlatformConfig. The public constructor
         * ignores its marker argument and delegates to the private one.
         */
        public static final class PlatformConfigCompanion {
            private PlatformConfigCompanion() {
            }

            public PlatformConfigCompanion(DefaultConstructorMarker marker) {
                this();
            }

            public final String getSecondPlatform() {
                return PlatformConfig.getSecondPlatform();
            }

            public final String getFirstPlatform() {
                return PlatformConfig.getFirstPlatform();
            }

            public final String getFourthPlatform() {
                return PlatformConfig.getFourthPlatform();
            }

            public final String getThirdPlatform() {
                return PlatformConfig.getThirdPlatform();
            }

            public final String getSixthPlatform() {
                return PlatformConfig.getSixthPlatform();
            }

            public final String getFifthPlatform() {
                return PlatformConfig.getFifthPlatform();
            }
        }

        /**
         * Six platform name constants are resolved once through StringDecryptor when
         * PlatformConfig is initialized. They are shared by every instance and read through the
         * static getters or Companion.
         */
        private static final String firstPlatform = StringDecryptor.decrypt("");

        private static final String secondPlatform = StringDecryptor.decrypt("");

        private static final String thirdPlatform = StringDecryptor.decrypt("");

        private static final String fourthPlatform = StringDecryptor.decrypt("");

        private static final String fifthPlatform = StringDecryptor.decrypt("");

        private static final String sixthPlatform = StringDecryptor.decrypt("");
        /**
         * Created during class initialization after the six names, so its forwarding getters read
         * values that are already set.
         */
        public static final PlatformConfigCompanion Companion = new PlatformConfigCompanion((DefaultConstructorMarker) null);

        public final boolean getRbParticipator() {
            return this.rbParticipator;
        }

        public final double getPresetPrice() {
            return this.presetPrice;
        }

        public final RtbBid getRtbInfo() {
            return this.rtbInfo;
        }

        public final int getClickInterval() {
            return this.clickInterval;
        }

        public final int getClickFrequency() {
            return this.clickFrequency;
        }

        /**
         * Returns the click_view array itself, which is null when the key is absent.
         */
        public final String[] getClickViews() {
            return this.clickView;
        }

        public final int getCacheTime() {
            return this.cacheTime;
        }

        public final int getFrequency() {
            return this.frequency;
        }

        public final int getNoFillForbidHours() {
            return this.noFillForbidHours;
        }

        public final int getNoFillForbidTimes() {
            return this.noFillForbidTimes;
        }

        public final boolean isOthersMediation() {
            return this.isOthersMediation;
        }

        public final int getInterval() {
            return this.interval;
        }

        public final String getPlatform() {
            return this.platform;
        }

        public final String getPlatformId() {
            return this.platformId;
        }

        public static final String getSecondPlatform() {
            return secondPlatform;
        }

        public static final String getFirstPlatform() {
            return firstPlatform;
        }

        public static final String getFourthPlatform() {
            return fourthPlatform;
        }

        public static final String getThirdPlatform() {
            return thirdPlatform;
        }

        public static final String getSixthPlatform() {
            return sixthPlatform;
        }

        public static final String getFifthPlatform() {
            return fifthPlatform;
        }
    }

    public final boolean getSerialLoad() {
        return this.serialLoad;
    }

    public final AdInfoGroup getRtbInfoList() {
        return this.rtbInfoList;
    }

    public final String getTransBack() {
        return this.transBack;
    }

    public final boolean getAutoCache() {
        return this.autoCache;
    }

    public final AdInfoGroup[] getBackupInfoList() {
        return this.backupInfoList;
    }

    public final boolean getPreloadImage() {
        return this.preloadImage;
    }

    public final int getAdConfigId() {
        return this.adConfigId;
    }

    public final String getRbTime() {
        return this.rbTime;
    }

    public final void setAdConfigId(int i) {
        this.adConfigId = i;
    }

    public final boolean getEncrypted() {
        return this.encrypted;
    }

    public final String getExpTag() {
        return this.expTag;
    }

    public final String getData() {
        return this.data;
    }

    public final AdInfoGroup[] getInfoList() {
        return this.infoList;
    }

    public final String getRbLimit() {
        return this.rbLimit;
    }

    /**
     * Bid details attached to a PlatformConfig under rtb_info. Only unitId and payload have
     * getters; the other fields are set only by deserialization. price is a boxed Float, so a
     * missing key yields null rather than 0.
     */
    public static final class RtbBid {
        @SerializedName("price")
        private Float price;
        @SerializedName("payload")
        private String payload;
        @SerializedName("height")
        private int height;
        @SerializedName("width")
        private int width;
        @SerializedName("impressionId")
        private String impressionId;
        @SerializedName("platform")
        private String platform;
        @SerializedName("cid")
        private String cid;
        @SerializedName("requestId")
        private String requestId;
        @SerializedName("ext")
        private String ext;
        @SerializedName("crid")
        private String crid;
        @SerializedName("pid")
        private String pid;
        @SerializedName("unit_id")
        private String unitId;

        public final String getUnitId() {
            return this.unitId;
        }

        public final String getPayload() {
            return this.payload;
        }
    }

    /**
     * One tier of the waterfall: an array of PlatformConfig entries plus refill, priority, piece
     * count, timeout and sort settings taken from the JSON.
     */
    public static final class AdInfoGroup {
        public static final AdInfoGroupCompanion Companion = new AdInfoGroupCompanion((DefaultConstructorMarker) null);
        /**
         * Fixed value of 3 kept as a class constant. getPieceCount returns the parsed piece_count
         * field instead, and that field is 0 when the key is missing.
         */
        private static final int defaultPieceCount = 3;
        @SerializedName("auto_refill")
        private boolean autoRefill;
        @SerializedName("follow_priority")
        private boolean followPriority;
        @SerializedName("platform_list")
        private PlatformConfig[] platformList;
        @SerializedName("piece_count")
        private int pieceCount;
        @SerializedName("timeout")
        private int timeout;
        /**
         * Integer read from sort_way and returned as is; this class does not map it to any sort
         * order.
         */
        @SerializedName("sort_way")
        private int sortWay;

        /**
         * Holder with no members. Its public constructor ignores the marker argument and delegates
         * to the private one.
         */
        public static final class AdInfoGroupCompanion {
            private AdInfoGroupCompanion() {
            }

            public AdInfoGroupCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public final boolean getAutoRefill() {
            return this.autoRefill;
        }

        public final boolean getFollowPriority() {
            return this.followPriority;
        }

        public final PlatformConfig[] getPlatformList() {
            return this.platformList;
        }

        public final int getTimeout() {
            return this.timeout;
        }

        public final int getSortWay() {
            return this.sortWay;
        }

        public final int getPieceCount() {
            return this.pieceCount;
        }
    }
}
