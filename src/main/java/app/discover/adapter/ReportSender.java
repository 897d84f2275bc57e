package app.discover.adapter;

public final class ReportSender implements CrashCallback {
    ReportSender() {
    }

    @Override
    public void onCrash(CrashReport report) {
        NullChecks.checkParameterNotNull(report, StringDecryptor.decrypt("FAARBA=="));
        CrashReporter2.sendReport(CrashReporter2.instance, report);
    }
}
