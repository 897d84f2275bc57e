/*
 * Gson model of a remote configuration document. Each field is filled from the JSON key named in
 * its SerializedName and stays null when that key is missing. Nested static classes model the
 * sub-objects: feature switches, ad entries grouped by placement, a stats domain, a trust file
 * setting, A/B test ids and a pull switch. The only preset default is opaConfig, whose pull switch
 * starts on. VALIDATOR is a shared stateless helper for checking ad entries.
 */
package app.discover.adapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class RemoteConfig {
    @SerializedName(
            value = "init"
    )
    private RemoteConfig.FeatureSwitches initConfig;
    @SerializedName(
            value = "manifestPkg"
    )
    private String manifestPackage;
    @SerializedName(
            value = "pkg"
    )
    private String packageName;
    @SerializedName(
            value = "dp"
    )
    private RemoteConfig.DpConfig deepLink;
    @SerializedName(
            value = "material"
    )
    private RemoteConfig.MaterialConfig material;
    @SerializedName(
            value = "adjust"
    )
    private RemoteConfig.AdjustConfig2 adjust;
    /**
     * This is the one top-level block that also has a setter, so it can be replaced after parsing.
     */
    @SerializedName(
            value = "davinci"
    )
    private RemoteConfig.StatConfig davinci;
    @SerializedName(
            value = "appsflyer"
    )
    private RemoteConfig.AppsFlyerConfig appsFlyer;
    @SerializedName(
            value = "trust"
    )
    private RemoteConfig.TrustConfig trust;
    @SerializedName(
            value = "abtest"
    )
    private RemoteConfig.AbTestConfig abTest;
    public static final RemoteConfig.ConfigValidator VALIDATOR;
    @SerializedName(
            value = "opa"
    )
    private RemoteConfig.OpaConfig opaConfig;

    public final RemoteConfig.FeatureSwitches getInitConfig() {
        return this.initConfig;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final RemoteConfig.DpConfig getDeepLink() {
        return this.deepLink;
    }

    public final RemoteConfig.MaterialConfig getMaterial() {
        return this.material;
    }

    public final RemoteConfig.AdjustConfig2 getAdjust() {
        return this.adjust;
    }

    public final void setDavinci(RemoteConfig.StatConfig davinci) {
        this.davinci = davinci;
    }

    public final RemoteConfig.StatConfig getDavinci() {
        return this.davinci;
    }

    public final RemoteConfig.OpaConfig getOpa() {
        return this.opaConfig;
    }

    /**
     * trust配置
     */
    public final RemoteConfig.TrustConfig getTrust() {
        return this.trust;
    }

    //abtest配置
    public final RemoteConfig.AbTestConfig getAbTest() {
        return this.abTest;
    }

    /**
     * Gson calls this no-arg constructor, so a document without "opa" keeps this preset with the
     * pull switch on. When "opa" is present, Gson builds a new OpaConfig, and its pullSwitch is
     * false unless "opa_pull_switch" is given.
     */
    public RemoteConfig() {
        RemoteConfig.OpaConfig config = RemoteConfig.OpaConfig.FACTORY.create();
        this.opaConfig = config;
    }

    static {
        // The validator holds no state, so one shared instance serves every caller.
        RemoteConfig.ConfigValidator validator = new RemoteConfig.ConfigValidator(null);
        VALIDATOR = validator;
    }

    public static final class OpaConfig {
        public static final RemoteConfig.OpaConfig.OpaConfigFactory FACTORY;
        @SerializedName(
                value = "opa_pull_switch"
        )
        private boolean pullSwitch;

        public final void setPullSwitch(boolean pullSwitch) {
            this.pullSwitch = pullSwitch;
        }

        public final boolean isPullSwitch() {
            return this.pullSwitch;
        }

        static {
            RemoteConfig.OpaConfig.OpaConfigFactory factory = new RemoteConfig.OpaConfig.OpaConfigFactory(null);
            FACTORY = factory;
        }

        public static final class OpaConfigFactory {
            /**
             * Unlike a plain new OpaConfig(), which starts with pullSwitch false, this factory
             * returns a config with pullSwitch set to true.
             */
            public final RemoteConfig.OpaConfig create() {
                RemoteConfig.OpaConfig config = new RemoteConfig.OpaConfig();
                config.setPullSwitch(true);
                return config;
            }

            private OpaConfigFactory() {
            }

            public OpaConfigFactory(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public static final class ConfigValidator {
        /**
         * Returns true only for a non-null config whose davinciId is non-zero. Because davinciId
         * is an int that defaults to 0, an entry without that key yields false. Any exception is
         * printed and also yields false.
         */
        public final boolean hasDavinciId(RemoteConfig.AdConfig config) {
            if (config == null) {
                return false;
            } else {
                try {
                    if (config.getDavinciId() != 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        }

        private ConfigValidator() {
        }

        public ConfigValidator(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class AbTestConfig {
        @SerializedName(
                value = "auto_trigger_divs"
        )
        private ArrayList<String> autoTriggerDivs;

        /**
         * Null when "auto_trigger_divs" is absent.
         */
        public final ArrayList<String> getAutoTriggerDivs() {
            return this.autoTriggerDivs;
        }
    }

    public static final class TrustConfig {
        @SerializedName(
                value = "disable_for_debug"
        )
        private boolean disableForDebug;
        @SerializedName(
                value = "path_type"
        )
        private String pathType;
        @SerializedName(
                value = "file_path"
        )
        private String filePath;
        @SerializedName(
                value = "password"
        )
        private String password;

        /**
         * Values from the trust block are returned as read; none is checked or converted here.
         */
        public final String getPathType() {
            return this.pathType;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public final String getPassword() {
            return this.password;
        }

        public final boolean isDisableForDebug() {
            return this.disableForDebug;
        }
    }

    public static final class MaterialConfig {
        @SerializedName(
                value = "enter"
        )
        private RemoteConfig.AdConfig enter;
        @SerializedName(
                value = "enterskip"
        )
        private RemoteConfig.AdConfig enterSkip;
        @SerializedName(
                value = "exit"
        )
        private RemoteConfig.AdConfig exit;
        @SerializedName(
                value = "resume"
        )
        private RemoteConfig.AdConfig resume;
        /**
         * Extra ad entries beyond the four named placements; null when "others" is absent.
         */
        @SerializedName(
                value = "others"
        )
        private List<RemoteConfig.AdConfig> others;

        public final RemoteConfig.AdConfig getExit() {
            return this.exit;
        }

        public final RemoteConfig.AdConfig getEnterSkip() {
            return this.enterSkip;
        }

        public final RemoteConfig.AdConfig getEnter() {
            return this.enter;
        }

        public final RemoteConfig.AdConfig getResume() {
            return this.resume;
        }

        public final List<RemoteConfig.AdConfig> getOthers() {
            return this.others;
        }
    }

    public static final class AdConfig {
        @SerializedName(
                value = "adapter"
        )
        private Boolean adapter = false;
        @SerializedName(
                value = "type"
        )
        private String type;
        /**
         * 0 when the key is absent, which hasDavinciId treats as having no id.
         */
        @SerializedName(
                value = "davinciId"
        )
        private int davinciId;
        @SerializedName(
                value = "bannerSize"
        )
        private String bannerSize;
        /**
         * Kept as the raw string from the document; nothing here parses it to a number.
         */
        @SerializedName(
                value = "loadCount"
        )
        private String loadCount;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final int getDavinciId() {
            return this.davinciId;
        }

        public final String getBannerSize() {
            return this.bannerSize;
        }

        public final String getLoadCount() {
            return this.loadCount;
        }

        public final void setAdapter(Boolean adapter) {
            // Logs the id and the new value before assigning.
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.davinciId + StringDecryptor.decrypt("") + adapter);
            if (adapter != null) {
                // Only a non-null value is written to the file log, keyed by davinciId as a
                // string; a null still overwrites the field below.
                FileLogWriter.INSTANCE.writeLog(String.valueOf(this.getDavinciId()), adapter);
            }

            this.adapter = adapter;
        }
    }

    public static final class StatConfig {
        @SerializedName(
                value = "domain"
        )
        private String domain;
        @SerializedName(
                value = "sspstatUrl"
        )
        private String sspstatUrl;

        public final String getDomain() {
            return this.domain;
        }

        public final void setDomain(String domain) {
            this.domain = domain;
        }
    }

    public static final class AdjustConfig2 {
        @SerializedName(
                value = "token"
        )
        private String token;

        public final String getToken() {
            return this.token;
        }
    }

    public static final class AppsFlyerConfig {
        @SerializedName(
                value = "gcmId"
        )
        private String gcmId;
        @SerializedName(
                value = "devKey"
        )
        private String devKey;
    }

    public static final class DpConfig {
        @SerializedName(
                value = "dp_type"
        )
        private String dpType;

        public final String getDpType() {
            return this.dpType;
        }
    }

    /**
     * All four flags default to false when their keys are absent.
     */
    public static final class FeatureSwitches {
        @SerializedName(
                value = "switches"
        )
        private boolean switches;
        @SerializedName(
                value = "abtest"
        )
        private boolean abTest;
        @SerializedName(
                value = "anticheat"
        )
        private boolean antiCheat;
        @SerializedName(
                value = "opa"
        )
        private boolean opa;

        public final boolean isSwitches() {
            return this.switches;
        }

        public final boolean isAbTest() {
            return this.abTest;
        }

        public final boolean isAntiCheat() {
            return this.antiCheat;
        }

        public final boolean isOpa() {
            return this.opa;
        }
    }
}
