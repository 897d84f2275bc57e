package com.dorvitec.business.base

import android.util.Log
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.discover.adapter.FileLogWriter

@Keep
class AccountConfig {

    companion object {
        /**
         * True only when bean is non-null and its davinciId is non-zero; a null bean counts as 0.
         */
        fun hasDavinci(bean: MaterialBean?): Boolean {
            return try {
                (bean?.davinciId ?: 0) != 0
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    @SerializedName("trust")
    var trust: TrustBean? = null

    @SerializedName("pkg")
    var pkg: String? = null

    @SerializedName("manifestPkg")
    var manifestPkg: String? = null

    @SerializedName("material")
    var material: MaterialDataBean? = null

    @SerializedName("dp")
    var dp: DpBean? = null

    @SerializedName("appsflyer")
    var appsflyer: AppsflyerBean? = null

    @SerializedName("init")
    var init: InitBean? = null

    @SerializedName("abtest")
    var abtest: ABTestBean? = null

    /**
     * The only section with a non-null default. When the JSON has no "opa" key, this default
     * stays, with the pull switch on.
     */
    @SerializedName("opa")
    var opa = OpaBean.createDefault()

    @SerializedName("davinci")
    var davinci: DavinciBean? = null

    @Keep
    class DpBean {
        @SerializedName("dp_type")
        var dp_type: String? = null
    }

    @Keep
    class TrustBean {
        @SerializedName("password")
        var password: String? = null

        @SerializedName("path_type")
        var pathType: String? = null

        /**
         * Falls back to "assets" when the key is absent.
         */
        @SerializedName("file_path")
        var filePath: String = "assets"

        @SerializedName("disable_for_debug")
        var disableForDebug = false
    }

    @Keep
    class MaterialBean {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("davinciId")
        var davinciId: Int = 0

        @SerializedName("adapter")
        var adapter: Boolean? = false
            set(value) {
                Log.d("vc--", "set evinced: $davinciId  value :$value")
                if (value != null) {
                    FileLogWriter.INSTANCE.writeLog(davinciId.toString(), value)
                }
                field = value
            }

        @SerializedName("loadCount")
        var loadCount: String? = null

        @SerializedName("bannerSize")
        var bannerSize: String? = null
    }

    @Keep
    class MaterialDataBean {
        @SerializedName("enterskip")
        var enterskip: MaterialBean? = null

        @SerializedName("enter")
        var enter: MaterialBean? = null

        @SerializedName("exit")
        var exit: MaterialBean? = null

        @SerializedName("resume")
        var resume: MaterialBean? = null

        @Suppress("PropertyName")
        @SerializedName("others")
        var others: List<MaterialBean>? = null
    }

    @Keep
    class AppsflyerBean {
        @SerializedName("devKey")
        var devKey: String? = null

        @SerializedName("gcmId")
        var gcmId: String? = null
    }

    @Keep
    class DavinciBean {
        @SerializedName("sspstatUrl")
        var sspstatUrl: String? = null

        @SerializedName("domain")
        var domain: String? = null
    }

    @Keep
    class InitBean {
        @SerializedName("switches")
        var isSwitches = false

        /**
         * Defaults to true, while the other init flags default to false.
         */
        @SerializedName("opa")
        var isOpa = true

        @SerializedName("anticheat")
        var isAnticheat = false

        @SerializedName("abtest")
        var isABTest = false
    }

    @Keep
    class ABTestBean {

        @SerializedName("auto_trigger_divs")
        var autoTriggerDivs: ArrayList<String>? = null
    }

    @Keep
    class OpaBean {
        @SerializedName("opa_pull_switch")
        var isOpaPullSwitch = false

        companion object {
            /**
             * Differs from the no-arg constructor: the pull switch starts on, not off.
             */
            fun createDefault(): OpaBean {
                return OpaBean().apply {
                    isOpaPullSwitch = true
                }
            }
        }
    }
}
