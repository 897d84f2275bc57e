/*
 * Connects CrashHandler to CrashReportUploader: each crash report it receives is passed on to the
 * uploader's shared instance.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class ReportSender implements CrashCallback {
    ReportSender() {
    }

    @Override
    public void onCrash(CrashReport report) {
        Intrinsics.checkNotNullParameter(report, StringDecryptor.decrypt("FAARBA=="));
        CrashReportUploader.sendReport(CrashReportUploader.instance, report);
    }
}
