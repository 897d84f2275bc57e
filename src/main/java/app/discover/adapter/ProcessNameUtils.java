/*
 * Finds the name of the running process. From Android P it uses Application.getProcessName;
 * otherwise it scans ActivityManager's running processes for the current pid. Each failure path
 * returns a decrypted constant.
 */
package app.discover.adapter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessNameUtils {

    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return StringDecryptor.decrypt("");
        }
        // Application.getProcessName needs API 28 and no Context. An empty result falls through to
        // the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        // The decrypted name picks the system service, and the result is cast to ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (activityManager == null) {
            return StringDecryptor.decrypt("");
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return StringDecryptor.decrypt("");
        }
        int myPid = Process.myPid();
        // The first entry whose pid matches wins. String.valueOf turns a null name into the text
        // "null".
        for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
            if (next.pid == myPid) {
                return String.valueOf(next.processName);
            }
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * processName must be non-null, since contains is called on it.
     */
    static String stripProcessSuffix(String processName, String packageName) {
        if (processName.contains(StringDecryptor.decrypt(""))) {
            // indexOf takes the character code parsed from hex. If that character is absent,
            // indexOf gives -1 and the +1 makes the whole name come back.
            return processName.substring(processName.indexOf(Integer.parseInt("3A", 16)) + 1);
        }
        return processName.equals(packageName) ? StringDecryptor.decrypt("") : processName;
    }
}
