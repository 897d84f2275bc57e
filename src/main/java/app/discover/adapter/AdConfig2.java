package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdConfig2 {
    @cft(mvm = "backup_info_list")
    private AdInfoGroup[] backupInfoList;
    @cft(mvm = "auto_cache")
    private boolean autoCache;
    @cft(mvm = "rb_limit")
    private String rbLimit;
    @cft(mvm = "exp_tag")
    private String expTag;
    @cft(mvm = "version")
    private String version;
    @cft(mvm = "info_list")
    private AdInfoGroup[] infoList;
    @cft(mvm = "enable_head_bidding")
    private boolean enableHeadBidding;
    @cft(mvm = "serial_load")
    private boolean serialLoad;
    @cft(mvm = "preload_image")
    private boolean preloadImage;
    @cft(mvm = "rb_time")
    private String rbTime;
    @cft(mvm = "ad_config_id")
    private int adConfigId;
    @cft(mvm = "trans_back")
    private String transBack;
    @cft(mvm = "rtb_info_list")
    private AdInfoGroup rtbInfoList;
    @cft(mvm = "data")
    private String data;
    @cft(mvm = "enc")
    private boolean encrypted;

    public static final class PlatformConfig {
        @cft(mvm = "click_view")
        private String[] clickView;
        @cft(mvm = "no_fill_forbid_times")
        private int noFillForbidTimes;
        @cft(mvm = "platform_id")
        private String platformId;
        @cft(mvm = "platform")
        private String platform;
        @cft(mvm = "preset_price")
        private double presetPrice;
        @cft(mvm = "cache_time")
        private int cacheTime;
        @cft(mvm = "click_frequency")
        private int clickFrequency;
        @cft(mvm = "interval")
        private int interval;
        @cft(mvm = "frequency")
        private int frequency;
        @cft(mvm = "click_interval")
        private int clickInterval;
        @cft(mvm = "is_rtb")
        private boolean isRtb;
        @cft(mvm = "is_headerbidding")
        private boolean isHeaderBidding;
        @cft(mvm = "no_fill_forbid_hours")
        private int noFillForbidHours;
        @cft(mvm = "is_others_mediation")
        private boolean isOthersMediation;
        @cft(mvm = "rtb_info")
        private RtbBid rtbInfo;
        @cft(mvm = "rb_participator")
        private boolean rbParticipator = true;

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

        private static final String firstPlatform = StringDecryptor.decrypt("");

        private static final String secondPlatform = StringDecryptor.decrypt("");

        private static final String thirdPlatform = StringDecryptor.decrypt("");

        private static final String fourthPlatform = StringDecryptor.decrypt("");

        private static final String fifthPlatform = StringDecryptor.decrypt("");

        private static final String sixthPlatform = StringDecryptor.decrypt("");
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

    public static final class RtbBid {
        @cft(mvm = "price")
        private Float price;
        @cft(mvm = "payload")
        private String payload;
        @cft(mvm = "height")
        private int height;
        @cft(mvm = "width")
        private int width;
        @cft(mvm = "impressionId")
        private String impressionId;
        @cft(mvm = "platform")
        private String platform;
        @cft(mvm = "cid")
        private String cid;
        @cft(mvm = "requestId")
        private String requestId;
        @cft(mvm = "ext")
        private String ext;
        @cft(mvm = "crid")
        private String crid;
        @cft(mvm = "pid")
        private String pid;
        @cft(mvm = "unit_id")
        private String unitId;

        public final String getUnitId() {
            return this.unitId;
        }

        public final String getPayload() {
            return this.payload;
        }
    }

    public static final class AdInfoGroup {
        public static final AdInfoGroupCompanion Companion = new AdInfoGroupCompanion((DefaultConstructorMarker) null);
        private static final int defaultPieceCount = 3;
        @cft(mvm = "auto_refill")
        private boolean autoRefill;
        @cft(mvm = "follow_priority")
        private boolean followPriority;
        @cft(mvm = "platform_list")
        private PlatformConfig[] platformList;
        @cft(mvm = "piece_count")
        private int pieceCount;
        @cft(mvm = "timeout")
        private int timeout;
        @cft(mvm = "sort_way")
        private int sortWay;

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
