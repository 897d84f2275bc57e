// Stand-in for the ad exchange's (SSP) reporting service, whose server can't be had here: each report is written
// to the app's log and goes no further.
package app.discover.adapter;

import java.util.Map;

public final class SspReporter {
    public static final SspReporter INSTANCE = new SspReporter();

    private SspReporter() {
    }

    private void report(String what, int type, int adspace, String adId, String adUnit, Map<String, ?> extra) {
        AppLogger.log("SSP", what + " type=" + type + " adspace=" + adspace + " id=" + adId + " unit=" + adUnit
                + (extra == null ? "" : " " + extra));
    }

    public void report(String event) {
        AppLogger.log("SSP", event);
    }

    public void reportRequest(int type, int adspace, String adId, String adUnit) {
        report("request", type, adspace, adId, adUnit, null);
    }

    public void reportRequest(int type, int adspace, String adId, String adUnit, Map<String, ?> extra) {
        report("request", type, adspace, adId, adUnit, extra);
    }

    public void reportFill(int type, int adspace, String adId, String adUnit) {
        report("fill", type, adspace, adId, adUnit, null);
    }

    public void reportFill(int type, int adspace, String adId, String adUnit, Map<String, ?> extra) {
        report("fill", type, adspace, adId, adUnit, extra);
    }

    public void reportShow(int type, int adspace, String adId, String adUnit) {
        report("show", type, adspace, adId, adUnit, null);
    }

    public void reportShow(int type, int adspace, String adId, String adUnit, Map<String, ?> extra) {
        report("show", type, adspace, adId, adUnit, extra);
    }

    public void reportClick(int type, int adspace, String adId, String adUnit) {
        report("click", type, adspace, adId, adUnit, null);
    }

    public void reportClick(int type, int adspace, String adId, String adUnit, Map<String, ?> extra) {
        report("click", type, adspace, adId, adUnit, extra);
    }
}
