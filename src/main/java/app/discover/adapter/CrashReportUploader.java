/*
 * Turns a CrashReport into an analytics event. install registers a ReportSender with CrashHandler,
 * so a crash flows from CrashHandler to ReportSender.onCrash, then to sendReport and
 * collectAndSend. collectAndSend logs the summary and trace, then gathers package, version,
 * device, debug flag, thread, summary, exception class and a size-capped stack trace into a map.
 * It sends the map through the holder's analytics under reportTag and reportPath.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CrashReportUploader {
    public static final CrashReportUploader instance;
    private static final String reportTag;
    private static final String reportPath;
    private static final int maxBytes;

    private CrashReportUploader() {
    }

    static {
        instance = new CrashReportUploader();
        reportTag = StringDecryptor.decrypt("");
        reportPath = StringDecryptor.decrypt("");
        // This is the upper bound in bytes on the encoded stack trace: 51200 is 50 × 1024.
        maxBytes = 51200;
    }

    public static final void sendReport(CrashReportUploader reporter, CrashReport report) {
        reporter.collectAndSend(report);
    }

    public final void install() {
        // The holder's debug flag is passed as the handler's enabled flag.
        CrashHandler.installer.install(
                AppContextHolder.holder.getContext(),
                new ReportSender(),
                AppContextHolder.holder.isDebug()
        );
    }

    private final void collectAndSend(final CrashReport report) {
        // The summary and trace go to logcat before the event is built, so they are visible even
        // if sending fails.
        Log.i(StringDecryptor.decrypt(""), Intrinsics.stringPlus(StringDecryptor.decrypt(""), report.getSections().getSummary()));
        Log.i(StringDecryptor.decrypt(""), Intrinsics.stringPlus(StringDecryptor.decrypt(""), report.getSections().getStackTrace()));
        // Keys are decoded strings. If two decode to the same text, the later put replaces the
        // earlier value.
        Map<String, Object> props = new HashMap<>();
        String packageName = AppContextHolder.holder.getContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, StringDecryptor.decrypt(""));
        props.put(StringDecryptor.decrypt(""), packageName);
        String key = StringDecryptor.decrypt("");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.holder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        // The version code comes from DeviceUtils, not from the PackageInfo lookup inside
        // CrashReport.
        props.put(key, deviceUtils.getVersionCode(applicationContext));
        key = StringDecryptor.decrypt("");
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, StringDecryptor.decrypt(""));
        props.put(key, manufacturer);
        key = StringDecryptor.decrypt("");
        String buildValue = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(buildValue, StringDecryptor.decrypt(""));
        props.put(key, buildValue);
        key = StringDecryptor.decrypt("");
        buildValue = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(buildValue, StringDecryptor.decrypt(""));
        props.put(key, buildValue);
        props.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT);
        key = StringDecryptor.decrypt("");
        buildValue = Build.CPU_ABI;
        Intrinsics.checkNotNullExpressionValue(buildValue, StringDecryptor.decrypt(""));
        props.put(key, buildValue);
        key = StringDecryptor.decrypt("");
        buildValue = Build.CPU_ABI2;
        Intrinsics.checkNotNullExpressionValue(buildValue, StringDecryptor.decrypt(""));
        props.put(key, buildValue);
        // This debug value comes from AppContextHolder, the same flag that install passes to
        // CrashHandler.
        props.put(StringDecryptor.decrypt(""), AppContextHolder.holder.isDebug());
        if (report.getThread() != null) {
            key = StringDecryptor.decrypt("");
            String threadName = report.getThread().getName();
            Intrinsics.checkNotNullExpressionValue(threadName, StringDecryptor.decrypt(""));
            props.put(key, threadName);
        }

        // The summary is always put. It is an empty string when the report had no throwable.
        props.put(StringDecryptor.decrypt(""), report.getSummary());
        Throwable throwable = report.getThrowable();
        // The exception class is added only when a throwable was captured.
        if (throwable != null) {
            key = StringDecryptor.decrypt("");
            String className = throwable.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(className, StringDecryptor.decrypt(""));
            props.put(key, className);
        }

        // Only the trace is capped. The summary and other values are sent at full length.
        props.put(StringDecryptor.decrypt(""), this.truncate(report.getSections().getStackTrace()));
        AppContextHolder.holder.getAnalytics().logEvent(reportTag, reportPath, props);
    }

    // Cuts the text so that its encoded form stays near maxBytes.
    private final String truncate(String text) {
        // Charset.forName throws if the decoded name is not a supported charset.
        Charset charset = Charset.forName(StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt(""));
        if (text == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            byte[] bytes = text.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, StringDecryptor.decrypt(""));
            // Text within the limit is returned unchanged, and no size event is logged.
            if (bytes.length <= maxBytes) {
                return text;
            } else {
                Map<String, Object> props = new HashMap<>();
                props.put(StringDecryptor.decrypt(""), bytes.length);
                // Before cutting, a separate event records the original encoded length.
                AppContextHolder.holder.getAnalytics().logEvent(StringDecryptor.decrypt(""), props);
                // Scales the character count by the ratio of characters to bytes. For example,
                // 80000 chars encoding to 102400 bytes gives 80000 / 102400 × 51200 = 40000 chars.
                // The ratio is an average over the whole text, so the kept prefix can still encode
                // to somewhat more or less than maxBytes.
                int newLength = (int) ((float) text.length() * 1.0F / (float) bytes.length * (float) maxBytes);

                if (text == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                } else {
                    String truncated = text.substring(0, newLength);
                    Intrinsics.checkNotNullExpressionValue(truncated, StringDecryptor.decrypt(""));
                    return truncated;
                }
            }
        }
    }
}
