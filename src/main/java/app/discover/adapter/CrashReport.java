/*
 * Captures an uncaught exception as text when the report is constructed: device and app details,
 * the full cause chain with stack frames, and a one-line summary. The constructor calls
 * buildSections, which fills three StringBuilders through appendDeviceInfo, appendCauses and
 * appendLine and stores the result in ReportSections. Callers read the summary and stack trace
 * from ReportSections, which also keeps the combined text with device info.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class CrashReport {
    private final Throwable throwable;
    private final Thread thread;
    private final ReportSections sections;
    private final Context context;

    public final Throwable getThrowable() {
        return this.throwable;
    }

    public final Thread getThread() {
        return this.thread;
    }

    public final ReportSections getSections() {
        return this.sections;
    }

    private final boolean isDebuggable()
    {
        return (context.getApplicationInfo().flags & 1) > 0 ? true : false;
    }

    public final String getSummary() {
        return this.sections.getSummary();
    }

    public CrashReport(Context context, Thread thread, Throwable throwable) {
        this.context = context;
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.thread = thread;
        this.throwable = throwable;
        // This must come last because buildSections reads context, thread and throwable from the
        // fields set above.
        this.sections = this.buildSections();
    }

    private final ReportSections buildSections() {
        StringBuilder deviceInfoBuffer = new StringBuilder();
        this.appendDeviceInfo(deviceInfoBuffer);
        StringBuilder summaryBuffer = new StringBuilder();
        StringBuilder traceBuffer = new StringBuilder();
        this.appendCauses(traceBuffer, summaryBuffer);
        // Every appendLine ends with a newline, so this extra newline leaves one empty line
        // between the device details and the trace.
        String fullText = deviceInfoBuffer.append("\n").append((CharSequence)traceBuffer).toString();
        Intrinsics.checkNotNullExpressionValue(fullText, StringDecryptor.decrypt(""));
        String summary = summaryBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(summary, StringDecryptor.decrypt(""));
        String trace = traceBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(trace, StringDecryptor.decrypt(""));
        return new ReportSections(fullText, summary, trace);
    }

    private final void appendCauses(StringBuilder traceBuffer, StringBuilder summaryBuffer) {
        Throwable current = this.throwable;
        Throwable parent = null;

        // Walks the cause chain downward from the thrown exception. parent is null only on the
        // first pass, so the two branches differ only in the label prefix they decode. For a
        // RuntimeException caused by an IOException, the trace gets a header plus frames for the
        // RuntimeException, then the same for the IOException, and parent ends as the IOException.
        while(current != null) {
            if (parent == null) {
                String label = Intrinsics.stringPlus(StringDecryptor.decrypt(""), (Object)current.getClass().getName());
                String message = current.getMessage();
                if (message == null) {
                    // A null message becomes an empty string so the header line still has a value.
                    message = "";
                }

                appendLine(traceBuffer, label, message);
            } else {
                String label = Intrinsics.stringPlus(StringDecryptor.decrypt(""), (Object)current.getClass().getName());
                String message = current.getMessage();
                if (message == null) {
                    message = "";
                }

                appendLine(traceBuffer, label, message);
            }

            StackTraceElement[] stackTrace = current.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, StringDecryptor.decrypt(""));
            int index = 0;

            for(int length = stackTrace.length; index < length; ++index) {
                StackTraceElement element = stackTrace[index];
                // Writes one line per frame, in the order getStackTrace returns them.
                traceBuffer.append(StringDecryptor.decrypt("") + element + "\n");
            }

            parent = current;
            current = current.getCause();
        }

        try {
            if (this.throwable != null) {
                // When the top exception has a cause, the summary names the deepest cause, because
                // parent is the last exception visited. In the example above, it names the
                // IOException after a decoded prefix. Without a cause, it names the top
                // exception's class and adds its message when there is one.
                if (this.throwable.getCause() != null && parent != null) {
                    summaryBuffer.append(StringDecryptor.decrypt(""));
                    summaryBuffer.append(parent.getClass().getName());
                } else {
                    summaryBuffer.append(this.throwable.getClass().getName());
                    if (this.throwable.getMessage() != null) {
                        summaryBuffer.append(StringDecryptor.decrypt(""));
                        summaryBuffer.append(this.throwable.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here is printed, and the summary is kept as far as it was built.
            e.printStackTrace();
        }

    }

    private final void appendDeviceInfo(StringBuilder buffer) {
        String key = StringDecryptor.decrypt("");
        String value = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        appendLine(buffer, key, value);
        key = StringDecryptor.decrypt("");
        value = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        appendLine(buffer, key, value);
        key = StringDecryptor.decrypt("");
        value = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        appendLine(buffer, key, value);
        key = StringDecryptor.decrypt("");
        value = Build.CPU_ABI;
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        appendLine(buffer, key, value);
        key = StringDecryptor.decrypt("");
        value = Build.CPU_ABI2;
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        appendLine(buffer, key, value);
        String packageName = this.context.getPackageName();
        key = StringDecryptor.decrypt("");
        Intrinsics.checkNotNullExpressionValue(packageName, StringDecryptor.decrypt(""));
        appendLine(buffer, key, packageName);
        PackageInfo packageInfo = this.getPackageInfo2(packageName);
        String versionKey = StringDecryptor.decrypt("");
        // If the package lookup failed, the value is an empty string, so the version line still
        // appears but has no value.
        Object versionCode = packageInfo != null ? Integer.valueOf(packageInfo.versionCode) : "";
        appendLine(buffer, versionKey, versionCode);
        appendLine(buffer, StringDecryptor.decrypt(""), Boolean.valueOf(this.isDebuggable()));
        // The thread-name line is written only when a thread was supplied.
        if (this.thread != null) {
            key = StringDecryptor.decrypt("");
            String threadName = this.thread.getName();
            Intrinsics.checkNotNullExpressionValue(threadName, StringDecryptor.decrypt(""));
            appendLine(buffer, key, threadName);
        }

    }

    /**
     * Any exception from the lookup, including a missing package, is printed and turned into null.
     */
    private final PackageInfo getPackageInfo2(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo;
    }

    /**
     * Builds each line as the key, a decoded separator, the value through
     * StringBuilder.append(Object) (so null prints as "null"), and a newline.
     */
    private final void appendLine(StringBuilder buffer, String key, Object value) {
        buffer.append(key);
        buffer.append(StringDecryptor.decrypt(""));
        buffer.append(value);
        buffer.append("\n");
    }

    /**
     * Non-static inner class, so each instance is tied to the CrashReport that built it. It holds
     * the three strings built by buildSections without changing them.
     */
    public final class ReportSections {
        private final String fullText;
        private final String summary;
        private final String stackTrace;

        public final String getStackTrace() {
            return this.stackTrace;
        }

        public final String getSummary() {
            return this.summary;
        }

        public ReportSections(String fullText, String summary, String stackTrace) {
            // Kotlin-style null check on the outer instance that this inner class captures.
            Intrinsics.checkNotNullParameter(CrashReport.this, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fullText, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(summary, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(stackTrace, StringDecryptor.decrypt(""));
            this.fullText = fullText;
            this.summary = summary;
            this.stackTrace = stackTrace;
        }
    }
}
