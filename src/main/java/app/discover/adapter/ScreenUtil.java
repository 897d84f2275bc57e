/*
 * Static helpers that read device and process state from system services: keyguard lock and
 * security, whether the screen is on or interactive, battery charging and the current process
 * name, plus small view and string helpers. Charging is read from the sticky intent returned when
 * a null receiver is registered. That registration is routed through an AspectJ aspect: a join
 * point built at class load describes the call, ReceiverCall wraps the arguments, and the
 * closure's run does the registration through registerReceiverTracked. The keyguard and screen
 * checks return false when the service or the call is unavailable.
 */
package app.discover.adapter;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import java.lang.reflect.Method;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScreenUtil {

    public static boolean isDeviceLocked(Context context) {
        boolean isLocked = false;

        // First we check the locked state
        try {
            // A null service makes isKeyguardLocked throw, and the catch turns that, or any other
            // failure, into false. Below Jelly Bean the lock state is never read.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecryptor.decrypt(""));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                isLocked = keyguardManager.isKeyguardLocked();
            }
        } catch (Exception ignored) {
        }

        return isLocked;
    }

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecryptor.decrypt(""));

        boolean isSecure = false;

        // Below Jelly Bean, or when there is no service, the answer is false, meaning no secure
        // lock is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && keyguardManager != null) {
            isSecure = keyguardManager.isKeyguardSecure();
        }

        return isSecure;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(StringDecryptor.decrypt(""));

        if (pm != null)
            return pm.isScreenOn();
        else
            return false;
    }

    public static boolean isScreenInteractive(Context context) {
        // The method is looked up by reflection and invoked on the service. Any failure, including
        // a null service or a null result, is printed and reported as false.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecryptor.decrypt(""));

            Class<?> powerManagerClass = PowerManager.class;
            Method method = powerManagerClass.getMethod(StringDecryptor.decrypt(""));
            return (Boolean) method.invoke(powerManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // to check whether if the view is shown
    public static boolean isViewShown(View view) {
        if (view == null)
            return false;

        return view.isShown();
    }

    /**
     * Describes the registerReceiver call. The static initializer builds it once, before
     * isPhoneCharging can use it.
     */
    static private JoinPoint.StaticPart joinPoint = null;
    static { initJoinPoints(); }

    static private void initJoinPoints() {
        Factory factory = new Factory("MetisUtil.java", ScreenUtil.class);
        joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "registerReceiver", "android.content.Context", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 75);
    }

    /**
     * Reached from ReceiverCall.run. With a null receiver, Android registers nothing and returns
     * the current sticky broadcast that matches the filter, or null if there is none.
     */
    static final Intent registerReceiverTracked(Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint joinPoint) {
        
        return context.registerReceiver(receiver, filter);
    }

    public static boolean isPhoneCharging(Context context) {
        // checked exceptions from the aspect are passed on unchanged
        try {
            boolean mResult = false;

            try {
                Context mContext = context.getApplicationContext();

                IntentFilter ifilter = new IntentFilter(StringDecryptor.decrypt(""));



                // Packs the context, null receiver, filter and a runtime join point into a
                // closure, links it to that join point and passes it to the aspect. The returned
                // object is cast to the Intent from the registration.
                Intent mBatteryStatusIntent =
                        (Intent) NPRegisterReceiverAspect.aspectOf().handleRegisterReceiver(new ReceiverCall(new Object[]{mContext, null, ifilter, Factory.makeJP(joinPoint, null, mContext, null, ifilter)}).linkClosureAndJoinPoint(16));

                if(mBatteryStatusIntent != null) {
                    // When the extra is missing, -1 is used, which counts as not charging. Only
                    // the values 1 and 2 are taken as charging.
                    int status = mBatteryStatusIntent.getIntExtra(StringDecryptor.decrypt(""), -1);

                    mResult = (status == 1 ||
                            status == 2);
                }
            } catch (RuntimeException exc) {
            }

            return mResult;
        } catch (Throwable thrown) {
            // rethrowUnchecked itself always throws, so this throw is never reached. It only lets
            // the method end without a return value while the original throwable escapes
            // unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Scans the running processes for this pid. It returns null when the list is null or has no
     * match, and a null ActivityManager makes it throw.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();

        if (list == null)
            return null;

        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * A null name gives null. Otherwise it returns one of two fixed strings, depending on whether
     * the name contains a fixed marker.
     */
    public static String simplifyName(String name) {
        if (name == null)
            return null;

        if (name.contains(StringDecryptor.decrypt(""))) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * A null list gives null. Otherwise the result is the list's toString with two fixed
     * substrings and every space removed.
     */
    public static String listToCompactString(List list) {
        if (list == null)
            return  null;

        String result = list.toString();

        result = result.replace(StringDecryptor.decrypt(""), "");
        result = result.replace(StringDecryptor.decrypt(""), "");
        result = result.replace(" ", "");   // 去除所有空格

        return result;
    }

    /**
     * The cast to T is unchecked and erased, so the throwable, checked or not, propagates
     * unchanged without being declared at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
