/*
 * Runs a bound service whose binder method "showAd" gates work behind two stored timestamps in
 * ConfigStore2: one for a rolling 24-hour window and one for a calendar-day change. Each check
 * that passes stores a value in AppContextHolder, saves the current time under its key and reports
 * to the status callback. A day change also triggers reportLaunch, which bumps a persisted launch
 * counter and mirrors it to Firebase Analytics and the app config store. Ads are shown only when
 * the remote init config's switch is on. Day comparison goes through DayChecker, which reuses the
 * single static Calendar, so each check overwrites that Calendar's time.
 */
package app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.ConsentManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.RemoteConfig;
import app.discover.adapter.RewardCallback;
import app.discover.adapter.SessionTracker;
import app.discover.adapter.StatusCallback;
import app.discover.adapter.StringDecryptor;
import app.discover.adapter.TrackingStringTable;

public final class DailyReportService extends Service {
    /**
     * Singleton checker built through the marker constructor, because the no-arg constructor is
     * private.
     */
    public static final DayChecker dayChecker = new DayChecker(null);
    
    // 保存上次记录时间的键
    private static final String dailyKey = StringDecryptor.decrypt("");
    private static final String dayKey = StringDecryptor.decrypt("");
    
    /**
     * Shared by every DayChecker call; isSameDay sets its time twice per call, so its value after
     * a call is always "now".
     */
    private static final Calendar calendar = Calendar.getInstance();
    
    /**
     * Binder handed to every client in onBind; clients reach the daily logic only through showAd.
     */
    private final RewardCallback.Stub binder = new RewardCallback.Stub() {
        @Override
        public void showAd() throws RemoteException {
            // 已就绪时直接返回
            if (AppContextHolder.Companion.isReady()) {
                // When the holder is already ready, nothing below runs, including the onReady
                // callback and the session flush.
                return;
            }
            
            final StatusCallback callback = 
                AppContextHolder.holder.instance.getCallbacks().getStatusCallback();
            if (callback != null) {
                callback.onReady();
            }
            
            // 距上次记录已超过 24 小时
            if (isDayElapsed()) {
                AppContextHolder.Companion.setValue(
                    StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt("")
                );
                
                // 更新记录时间
                ConfigStore2.FACTORY.getInstance()
                    .putLong4(getDailyKey(), System.currentTimeMillis());
                
                if (callback != null) {
                    callback.onResult(true);
                }
            }
            
            // 如果是新的一天，记录启动数据
            if (isDayChanged()) {
                AppContextHolder.Companion.setValue(
                    StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt("")
                );
                
                // 更新每日记录时间
                ConfigStore2.FACTORY.getInstance()
                    .putLong4(getDayKey(), System.currentTimeMillis());
                
                if (callback != null) {
                    callback.onResult(false);
                }
                
                // Runs only on a calendar-day change, so the launch counter grows at most once per
                // local day, not once per 24 hours.
                reportLaunch();
            }
            
            // 远程配置中的开关
            final RemoteConfig.FeatureSwitches featureSwitches = 
                AppContextHolder.Companion.getRemoteConfig().getInitConfig();
            
            // A missing init config counts as switched off.
            if (featureSwitches != null && featureSwitches.isSwitches()) {
                AppContextHolder.Companion.getAds().show();
            }
            
            // 刷新会话数据
            SessionTracker.INSTANCE.flush();
        }
    };

    /**
     * Static bridge so code outside the class can run the private reportLaunch on a given
     * instance.
     */
    public static final void reportLaunch(DailyReportService service) {
        service.reportLaunch();
    }

    public static final String getDailyKey() {
        return dailyKey;
    }

    public static final Calendar getCalendar() {
        return calendar;
    }

    public static final String getDayKey() {
        return dayKey;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Throws for a null intent instead of returning the binder.
        Intrinsics.checkNotNull(intent, StringDecryptor.decrypt(""));
        return binder;
    }

    /**
     * 记录启动次数并更新用户属性
     */
    private void reportLaunch() {
        // 重置会话数据
        SessionTracker.INSTANCE.reset();
        
        // 递增启动计数
        int launchCount = ConfigStore2.FACTORY.getInstance()
            .getInt(StringDecryptor.decrypt(""), 0);
        // Missing counter reads as 0, so the first report stores 1.
        launchCount += 1;
        
        // 保存更新后的启动计数
        ConfigStore2.FACTORY.getInstance()
            .putInt2(StringDecryptor.decrypt(""), launchCount);
        
        String counterKey = StringDecryptor.decrypt("");
        
        // 记录启动次数
        FirebaseAnalytics.getInstance((Context) AppContextHolder.Companion.getContext())
            .setUserProperty(counterKey, String.valueOf(launchCount));
        
        // The same counter is written under counterKey to a second store, separate from the
        // ConfigStore2 copy read above.
        AppContextHolder.Companion.getConfigStore().putInt(counterKey, launchCount);
        
        // 处理用户同意状态
        boolean isConsentNeeded = ConsentManager.Companion
            .getInstance((Context) AppContextHolder.Companion.getContext())
            .isConsentNeeded();
            
        // Stores one of two decrypted values depending on whether the consent manager says consent
        // is needed.
        AppContextHolder.Companion.getConfigStore()
            .putString3(TrackingStringTable.INSTANCE.getValue44(), 
                        StringDecryptor.decrypt(isConsentNeeded ? "" : ""));
    }

    /**
     * 检查距上次记录是否已超过 24 小时
     * @return 超过 24 小时返回 true
     */
    public final boolean isDayElapsed() {
        // 获取上次记录的时间
        long lastDailyTime = ConfigStore2.FACTORY.getInstance()
            .getLong(dailyKey, 0L);
        
        // 处理可能的时钟变化（时间倒流）
        if (System.currentTimeMillis() - lastDailyTime < 0L) {
            // The reset stores now, but elapsedMs below still uses the old future value, so this
            // call returns false and the next one measures from now.
            ConfigStore2.FACTORY.getInstance()
                .putLong4(dailyKey, System.currentTimeMillis());
        }
        
        // 计算当前时间与上次记录时间的差值
        long elapsedMs = System.currentTimeMillis() - lastDailyTime;
        
        // 检查是否超过 24 小时（86400000 毫秒）
        return elapsedMs > 86400000L;
    }

    /**
     * 检查是否是新的一天（跨日）
     * @return 如果是新的一天返回 true
     */
    public final boolean isDayChanged() {
        // 获取上次每日记录的时间
        long lastDayTime = ConfigStore2.FACTORY.getInstance()
            .getLong(dayKey, 0L);
        
        // 检查是否是新的一天
        return !dayChecker.isSameDay(lastDayTime);
    }

    /**
     * 内部类：判断时间是否与当前处于同一天
     */
    public static final class DayChecker {
        private DayChecker() {}
        
        /**
         * Static accessor for the private isSameDay.
         */
        public static final boolean isSameDayOf(DayChecker dayChecker, long timeMillis) {
            return dayChecker.isSameDay(timeMillis);
        }
        
        private final boolean isSameDay(long timeMillis) {
            // 获取目标时间的年、月、日
            DailyReportService.getCalendar().setTimeInMillis(timeMillis);
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, read in the Calendar's
            // default time zone.
            int targetYear = DailyReportService.getCalendar().get(1);
            int targetMonth = DailyReportService.getCalendar().get(2);
            int targetDay = DailyReportService.getCalendar().get(5);
            
            // 获取当前时间的年、月、日
            DailyReportService.getCalendar().setTimeInMillis(System.currentTimeMillis());
            int currentYear = DailyReportService.getCalendar().get(1);
            int currentMonth = DailyReportService.getCalendar().get(2);
            int currentDay = DailyReportService.getCalendar().get(5);
            
            // 比较年、月、日是否相同
            return targetYear == currentYear && 
                   targetMonth == currentMonth && 
                   targetDay == currentDay;
        }

        public DayChecker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
