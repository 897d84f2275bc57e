/*
 * Turns account, reading-record, deep-read, RCoins-restore and ad-config checks into Intents for
 * NPAccountSyncService. Each Intent carries an action string under "account_sync_action_key", and
 * some also carry an integer under "account_sync_read_record_data_key". Every Intent goes through
 * startServiceByStatus, which picks how to start the service from the app's foreground state and
 * records in lastServiceStartFailed whether that attempt threw. The ad check first waits for
 * connectivity through a callback, then reads that flag right after its own start. The object also
 * holds a launch flag and a return-from-reader counter, which live only in memory and start at
 * false and 0 in each process.
 */
package com.teltavik.fiction.read.story.book.service.account

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.discover.adapter.AppContextHolder
import app.discover.adapter.ConnectivityCheck
import app.discover.adapter.FreeAdManager
import app.discover.adapter.JsonUtils
import app.discover.adapter.KeyValueStore
import app.discover.adapter.LoginManager
import app.discover.adapter.AppLogger
import app.discover.adapter.PageNavigator
import app.discover.adapter.RCoinManager
import app.discover.adapter.ReadTimeTracker
import com.teltavik.fiction.read.story.book.app.NPApplication
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NAppInsInfoConfig
import feature.taskcenter.LinkEmailActivity

/**
 * 功能：创建&执行NPAccountSyncService账号同步相关的后台任务
 * @see com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService
 */
object NPAccountServiceHandler {
    /**
     * Changed only through setActiveLaunchRecord and read through hadActiveLaunchRecord, so it
     * keeps whatever value was last set until the process ends.
     */
    private var mActiveLaunchRecord = false
    fun setActiveLaunchRecord(mActiveLaunchRecord: Boolean) {
        this.mActiveLaunchRecord = mActiveLaunchRecord
    }

    fun hadActiveLaunchRecord() = mActiveLaunchRecord

    /**
     * Raised by one on each countBackFromReader call and never reset here.
     */
    private var backFromReader = 0
    fun countBackFromReader() {
        backFromReader++
    }

    fun getBackFromReaderCount() = backFromReader

    /**
     * 检查账户注册情况
     */
    fun initAccountSyncCheck() {
        startAccountInitCheck()
    }

    /**
     * 阅读记录初始化检查及同步
     */
    fun initReadRecordSyncCheck() {
        startReadRecordInitCheck()
    }

    /**
     * 检查用户基本信息是否需要上传
     */
    fun checkUserInfoUpload() {
        LoginManager.getInstance().uploadUserInfo()
    }

    /**
     * 跳转账户信息页面
     */
    fun gotoAccountInfoPage(context: Context?, source: String) {
        // With a null context nothing happens, neither the email page nor the home page is opened.
        if (context == null) return
        val userInfo = LoginManager.getInstance().userInfo
        // 当前状态尚未绑定邮箱
        if (userInfo != null && userInfo.emailStatus == 0) {
            // A missing LINK_EMAIL key reads as false. A user with emailStatus 0 is therefore sent
            // to LinkEmailActivity until the flag is stored as true. Everyone else, including a
            // null userInfo, goes to the home page.
            val boolean = KeyValueStore.getDefault().getBoolean("LINK_EMAIL", false)
            if (!boolean) {
                LinkEmailActivity.start(context, source)
                return
            }
        }
        // 账户信息页面
        PageNavigator.startHomeActivity(context, null)
    }

    /**
     * 阅读数据同步上传
     * @param source 数据来源
     */
    fun uploadReadRecordSync(source: Int) {
        // Only negative sources are dropped; 0 and positive values are passed on unchanged as the
        // record-data extra.
        if (source < 0) return
        startReadRecordUpload(source)
    }

    /**
     * 重度阅读用户统计
     */
    fun initDeepReadStatisticCheck(dataSource: Int = -1) {
        val context = AppContextHolder.getContext() as Context?
        if (context == null) return
        val checkCmd = "deep_read_statistic"
        var readRecordData = dataSource
        // A default of -1 or an explicit 0 is replaced: 0 when the deep-read upgrade check has
        // run, otherwise -1. A caller passing 5 sends 5 as is.
        if (readRecordData <= 0) {
            // 未指定数据来源时按重度阅读检查状态取值
            val udpUser = ReadTimeTracker.companion.getInstance().isDeepReadUpgradeUserChecked
            readRecordData = if (udpUser) 0 else -1
        }
        val intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", checkCmd)
        intent.putExtra("account_sync_read_record_data_key", readRecordData)
        startServiceByStatus(intent, context)
    }

    /**
     * 功能：RCoins购买数据恢复
     */
    fun startRCoinsPurchaseRestoreCheck() {
        // This gate is checked before any context lookup, so no Intent is built when no update is
        // required.
        if (!RCoinManager.get().isUpdateRequired) return
        val context = AppContextHolder.getContext() as Context?
        if (context == null) return
        val checkCmd = "rcoins_purchase_restore"
        val intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", checkCmd)
        startServiceByStatus(intent, context)
    }

    /**
     * Returns true only when the stored config is non-empty, parses to an object, has a positive
     * lastRequestTime, and more time than the interval has passed since then. Any other case
     * returns false, and the log line is written only when requestLog is set.
     */
    private fun checkAppListLastRequest(requestLog: Boolean): Boolean {
        val appListConfig = KeyValueStore.get("NP_APP_LIST_CONFIG").getString("NP_APP_LIST_CONFIG_DATA", "")
        if (!TextUtils.isEmpty(appListConfig)) {
            val configInfo = JsonUtils.INSTANCE.fromJson<NAppInsInfoConfig>(appListConfig ?: "", NAppInsInfoConfig::class.java)
            if (configInfo != null) {
                val lastRequestTime = configInfo.lastRequestTime
                // The config interval is in seconds and is raised to at least one hour in
                // milliseconds: 7200 gives 7,200,000 ms, while 600 gives 3,600,000 ms.
                var requestInterval = if (configInfo.requestInterval < 3600) 60 * 60 * 1000 else configInfo.requestInterval * 1000
                if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime > requestInterval) {
                    if (requestLog) {
                        AppLogger.log(
                            "CMD_INS_INFO_CHECK", "begin to request app list, " +
                                    "curTime: " + System.currentTimeMillis() + ", lastRTime: " + lastRequestTime + ", request interval: " + requestInterval
                        )
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 广告配置检查
     */
    fun startAdsConfigCheck(immediate: Boolean = false, delayed: Boolean = false, highPriority: Boolean = false) {
        ConnectivityCheck.runWhenConnected(AdsConfigCheckCallback(highPriority, immediate, delayed))
    }

    /**
     * Handed to ConnectivityCheck.runWhenConnected, so execute runs only once a connection is
     * available, not at the moment startAdsConfigCheck is called.
     */
    class AdsConfigCheckCallback(private val highPriority: Boolean, private val immediate: Boolean, private val delayed: Boolean) :
        ConnectivityCheck.Callback {
        override fun execute() {
            val context: Context? = AppContextHolder.getContext() as Context?
            if (null == context) {
                return
            }
            val checkCmd = "ads_config_check"
            // highPriority wins over immediate, which wins over delayed. For example,
            // highPriority=true with immediate=true sends 3, immediate and delayed both true send
            // 1, and all false send 0.
            var requestSource = if (highPriority) {
                3
            } else if (immediate) {
                1
            } else if (delayed) {
                2
            } else {
                0
            }
            val intent = Intent(context, NPAccountSyncService::class.java)
            intent.putExtra("account_sync_action_key", checkCmd)
            intent.putExtra("account_sync_read_record_data_key", requestSource)
            startServiceByStatus(intent, context)
            // This is stamped only when the start above did not fail, so a failed start is
            // requested again on a later check.
            if (!lastServiceStartFailed) FreeAdManager.instance.getAdsConfig().lastRequestTime = System.currentTimeMillis()
        }
    }

    /**
     * Always sends user_info_query when a context exists. Logged-out users also get the deep-read
     * and RCoins checks, and each of those looks up the context again and starts the service
     * separately.
     */
    private fun startAccountInitCheck() {
        val context = AppContextHolder.getContext() as Context?
        if (context == null) return
        val checkCmd = "user_info_query"
        var intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", checkCmd)
        startServiceByStatus(intent, context)
        val hadLogin = LoginManager.getInstance().isLoggedIn
        if (!hadLogin) {
            // 仅处理未登录的情况
            // 重度阅读用户统计
            initDeepReadStatisticCheck()
            // RCoins 购买恢复
            startRCoinsPurchaseRestoreCheck();
        }
    }

    /**
     * Runs only for logged-in users. The init check is started before the sync, and each start
     * resets lastServiceStartFailed, so afterwards only the outcome of the second start remains.
     */
    private fun startReadRecordInitCheck() {
        val context = AppContextHolder.getContext() as Context?
        if (context == null) return
        // 未登录直接返回
        val hadLogin = LoginManager.getInstance().isLoggedIn
        if (!hadLogin) return
        // step1:阅读记录初始化检查
        val readRecordInitCheck = "read_record_init_check"
        var intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", readRecordInitCheck)
        startServiceByStatus(intent, context)
        // step2:阅读记录同步
        val readRecordSync = "read_record_sync"
        // A fresh Intent carries the second action instead of rewriting the one already passed to
        // the first start.
        intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", readRecordSync)
        startServiceByStatus(intent, context)
    }

    private fun startReadRecordUpload(source: Int) {
        val context = AppContextHolder.getContext() as Context?
        if (context == null) return
        val readRecordUpload = "read_record_upload"
        val intent = Intent(context, NPAccountSyncService::class.java)
        intent.putExtra("account_sync_action_key", readRecordUpload)
        intent.putExtra("account_sync_read_record_data_key", source)
        startServiceByStatus(intent, context)
    }

    /**
     * Marked volatile so that the connectivity callback reads the value written by the start it
     * just made. It describes only the most recent call.
     */
    @Volatile
    private var lastServiceStartFailed = false

    /**
     * 根据应用前后台状态启动Service
     */
    private fun startServiceByStatus(intent: Intent?, context: Context?) {
        // Cleared before the null checks, so a call with a null intent or context reports no
        // failure.
        lastServiceStartFailed = false
        if (intent == null) return
        if (context == null) return
        // 根据前后台状态变化启动方式
        val isForegrounded = NPApplication.isForeground()
        // When the app is in the background on API 26 or later, plain startService is not allowed,
        // so startForegroundService is used. The foreground extra is added only on this path.
        if (!isForegrounded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("account_sync_foreground_key", true)
            try {
                context.startForegroundService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                lastServiceStartFailed = true
            }
        } else {
            try {
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                lastServiceStartFailed = true
            }
        }
    }
}
