/*
 * Gathers facts about the device, its network and screen, and this app's package and assets,
 * through methods on the single INSTANCE. Most methods take a Context or fetch the Application
 * from AppContextHolder, look up a system service or the PackageManager, and turn failures into a
 * default value (null, false, 0, -1, an empty string or the input) instead of throwing.
 * getProcessName, getNetworkOperator5 and the two screen-size methods still throw when their
 * service lookup returns null. The only state that changes between calls is cachedVersionCode.
 */
package app.discover.adapter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 设备工具类
 */
public final class DeviceUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package whose version name getVersionName reports; getVersionCode instead asks about the
     * Application's own package name.
     */
    private static final String packageName = StringDecryptor.decrypt("");
    private static final Calendar calendar = Calendar.getInstance();
    private static final Calendar dateCalendar;

    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final DeviceUtils INSTANCE = new DeviceUtils();

    private DeviceUtils() {
    }

    /**
     * -1 means not loaded yet; getVersionCode fills it from the first successful lookup and reuses
     * it afterwards.
     */
    private static int cachedVersionCode = -1;

    static {
        Calendar dateTimeCalendar = Calendar.getInstance();
        dateCalendar = dateTimeCalendar;
    }

    /**
     * Returns NetworkInfo.getTypeName of the active network, such as "WIFI" or "MOBILE", or null
     * when there is no active network or when the lookup or the query throws
     * IllegalArgumentException or any other exception.
     */
    @Nullable
    public final String getNetworkTypeName() {
        ConnectivityManager connectivityManager;
        try {
            Context context = AppContextHolder.Companion.getApplication();
            Object infoObj10 = context.getSystemService(StringDecryptor.decrypt(""));

            // This NullPointerException is not an IllegalArgumentException, so the handler below
            // does not catch it and it reaches the caller.
            if (infoObj10 == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            connectivityManager = (ConnectivityManager) infoObj10;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return networkInfo.getTypeName();
    }

    /**
     * True only when the active network reports TYPE_WIFI; no active network, any other type, or
     * any failure gives false.
     */
    public final boolean isWifiConnected() {
        boolean isWifiFlag = false;
        Application context = AppContextHolder.Companion.getApplication();
        ConnectivityManager connectManag;
        try {
            Object connectiInter = context.getSystemService(StringDecryptor.decrypt(""));

            // Unlike getNetworkTypeName, the catch below does catch this exception, so a missing
            // service yields false.
            if (connectiInter == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            connectManag = (ConnectivityManager) connectiInter;
        } catch (Exception ignored) {
            return false;
        }

        NetworkInfo activeNetInfo;
        try {
            activeNetInfo = connectManag.getActiveNetworkInfo();
        } catch (Exception e) {
            return isWifiFlag;
        }
        if (activeNetInfo != null) {
            int flagNet = activeNetInfo.getType();
            if (flagNet == ConnectivityManager.TYPE_WIFI) {
                isWifiFlag = true;
            }
        }

        return isWifiFlag;
    }

    /**
     * Delegates to DeviceIdProvider; a null context or a null result from the provider is rejected
     * with an exception rather than returned.
     */
    @NotNull
    public final String getDeviceId(@NotNull final Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        String devIDStr = DeviceIdProvider.getDeviceId(context);
        Intrinsics.checkNotNullExpressionValue(devIDStr, StringDecryptor.decrypt(""));
        return devIDStr;
    }


    /**
     * Returns the versionCode of the Application's package, or -1 when the lookup fails. A failed
     * lookup leaves the cache at -1, so the next call tries again; once a value such as 42 is
     * stored, later calls return 42 without touching the PackageManager.
     */
    public final int getVersionCode(@NotNull final Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        try {
            if (cachedVersionCode == -1) {
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(AppContextHolder.Companion.getApplication().getPackageName(), 0);
                cachedVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cachedVersionCode;
    }

    /**
     * True as soon as getActiveNetworkInfo returns any object; a missing service or an exception
     * from either step gives false.
     */
    public final boolean isNetworkAvailable(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        boolean isAvailable = false;
        ConnectivityManager manager;
        try {
            Object infoObj = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
            if (infoObj == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }

            manager = (ConnectivityManager) infoObj;
        } catch (Exception ignored) {
            return false;
        }

        try {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isAvailable = true;
            }
        } catch (Exception ignored2) {

        }
        return isAvailable;
    }

    /**
     * Treats the app as updated when lastUpdateTime differs from firstInstallTime: installed at
     * 1000 and updated at 5000 gives true, never updated gives equal times and false. A failed
     * package lookup returns false.
     */
    public final boolean isUpdatedApp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            long l = info.firstInstallTime;
            long l2 = info.lastUpdateTime;

            boolean flag = false;
            if (l != l2) {
                flag = true;
            }

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final int dp2px(@NotNull Context context, float value) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density
        // 2.75 and 10dp give 27.5 + 0.5 = 28.0, so 28.
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * Reads an asset through the Application's AssetManager, decoded with the platform default
     * charset, and returns its text or null on any failure.
     */
    @Nullable
    public final String readAssetText(@NotNull String fileName) {
        String resultTxt = null;
        Intrinsics.checkNotNullParameter(fileName, StringDecryptor.decrypt(""));

        InputStreamReader isReader = null;
        BufferedReader stringReader = null;
        try {
            Context context = AppContextHolder.Companion.getApplication();
            InputStream fis = context.getResources().getAssets().open(fileName);
            isReader = new InputStreamReader(fis);
            stringReader = new BufferedReader(isReader);
            StringBuilder builder = new StringBuilder();
            // LineAppender adds no separator, so line breaks are dropped: an asset holding "a",
            // newline, "b" comes back as "ab".
            TextStreamsKt.forEachLine(stringReader, new LineAppender(builder));
            resultTxt = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (isReader != null) {
                try {
                    isReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stringReader != null) {
                try {
                    stringReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return resultTxt;
    }

    /**
     * 获取进程名
     */
    @Nullable
    public final String getProcessName(@NotNull Context context, int pid) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Object processNameObj = context.getSystemService(StringDecryptor.decrypt(""));
        if (processNameObj == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        ActivityManager am = (ActivityManager) processNameObj;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns an empty string only when the package is not found; a null versionName fails the
     * check below with an exception that this handler does not catch.
     */
    @NotNull
    public final String getVersionName(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                Intrinsics.checkNotNullExpressionValue(versionName, StringDecryptor.decrypt(""));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Checks whether the top level of the assets folder holds an entry equal to name with its
     * leading and trailing characters up to U+0020 removed; names with a folder part never match
     * because only the root is listed.
     */
    public final boolean hasAsset(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        AssetManager assetManager = AppContextHolder.Companion.getApplication().getAssets();
        try {
            String[] list = assetManager.list("");
            if (list == null) {
                return false;
            }
            // index is the last valid position; an empty listing makes it -1 and returns false
            // before any comparison.
            int index = list.length - 1;
            if (index < 0) {
                return false;
            }
            int i = 0;
            while (true) {
                int next = i + 1;

                // 去掉 name 首尾不大于空格的字符后再比较
                int start = 0;
                int end = name.length() - 1;
                boolean startFound = false;
                // Moves start forward past blank characters, then end backward: "  ab " ends with
                // start 2 and end 3, giving "ab"; an all-blank or empty name ends with start past
                // end, giving "".
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(name.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                String trimmedName = name.subSequence(start, end + 1).toString();

                if (Intrinsics.areEqual(list[i], trimmedName)) {
                    return true;
                }
                // The loop runs i from 0 up to index inclusive, then stops with false.
                if (next > index) {
                    return false;
                }
                i = next;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Hashes the UTF-8 bytes of the input and returns the digest as lowercase hex; on any
     * exception the input itself is returned unchanged.
     */
    @NotNull
    public final String digestHex(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, StringDecryptor.decrypt(""));
        String result = string;
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            byte[] bytes = string.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, StringDecryptor.decrypt(""));
            instance.update(bytes);
            // Signum 1 keeps the number positive, so toString(16) has no minus sign, but it also
            // drops leading zero digits of the digest.
            BigInteger bigInteger = new BigInteger(1, instance.digest());
            result = bigInteger.toString(16);
            Intrinsics.checkNotNullExpressionValue(result, StringDecryptor.decrypt(""));

            // 前面补 0，确保结果是32位
            if (result.length() < 32) {
                StringBuilder builder = new StringBuilder(result);
                // A digest whose hex starts with two zeros gives 30 characters here, so repeat is
                // 2 and two '0' characters are inserted at the front; insert(0, 0) inserts the int
                // 0 as the text "0".
                int repeat = 32 - result.length();
                if (repeat > 0) {
                    int addIndex = 0;
                    do {
                        addIndex++;
                        builder.insert(0, 0);
                    } while (addIndex < repeat);
                }
                result = builder.toString();
                Intrinsics.checkNotNullExpressionValue(result, StringDecryptor.decrypt(""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns TelephonyManager.getNetworkOperator, the numeric operator code, which can be empty
     * when no network is registered; a null service or a null result throws.
     */
    @NotNull
    public final String getNetworkOperator5(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Object infoObj = context.getSystemService(StringDecryptor.decrypt(""));
        if (infoObj == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        TelephonyManager telephonyManager = (TelephonyManager) infoObj;
        String nwkOperator = telephonyManager.getNetworkOperator();
        Intrinsics.checkNotNullExpressionValue(nwkOperator, StringDecryptor.decrypt(""));
        return nwkOperator;
    }

    public final boolean isSystemApp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Bit value 1 of ApplicationInfo.flags is ApplicationInfo.FLAG_SYSTEM.
        if ((context.getApplicationInfo().flags & 1) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 得到手机的高度
     */

    public final int getScreenHeight(@NotNull Context context) {
        int screenHeight = 0;
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Object windowServiceObj = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (windowServiceObj == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        WindowManager windMgr = (WindowManager) windowServiceObj;
        Display defaulDisplay = windMgr.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // From API 17 getRealMetrics reports the full display size, system bars included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaulDisplay.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        } else {
            try {
                // Before API 17 a method that fills DisplayMetrics is looked up and invoked by
                // reflection; any failure is printed and leaves the height at 0.
                Class<?> class_container = Class.forName(StringDecryptor.decrypt(""));
                Method method = class_container.getMethod(StringDecryptor.decrypt(""), DisplayMetrics.class);
                method.invoke(defaulDisplay, displayMetrics);
                screenHeight = displayMetrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return screenHeight;
    }


    /**
     * 得到手机的宽度
     */
    public final int getScreenWidth(@NotNull Context context) {
        int screenWidth = 0;


        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Object windowMgrObj = context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (windowMgrObj == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        WindowManager windowManager = (WindowManager) windowMgrObj;

        Display display = windowManager.getDefaultDisplay();
        // A missing default display returns 0 before any metrics are read.
        if (display == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int deviceSdk = Build.VERSION.SDK_INT;


        if (deviceSdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//new api
            display.getRealMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } else {
            try {
                Class<?> class_container = Class.forName(StringDecryptor.decrypt(""));
                Method method = class_container.getMethod(StringDecryptor.decrypt(""), DisplayMetrics.class);
                method.invoke(display, displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return screenWidth;
    }

}
