/*
 * Receives the Install Referrer connection result for one fetch. It reads the referrer fields,
 * posts a ReferrerSource event on the EventBus and sends one analytics report through
 * InstallReferrerReporter. A disconnect only posts the event and logs it. Fields that cannot be
 * read stay null, so the event and the report are still sent after a failure.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    final InstallReferrerClient client;
    /**
     * Wall-clock millis captured just before startConnection, used for the fetch-latency value.
     */
    final long startTime;
    final String source;

    InstallReferrerListener(InstallReferrerClient installReferrerClient, long startTime, String source) {
        this.client = installReferrerClient;
        this.startTime = startTime;
        this.source = source;
    }

    @Override
    public void onInstallReferrerSetupFinished(int response) {
        AppLogger.log("np_t_camp_info", "onInstallReferrerSetupFinished: " + response);
        long currentTimeMillis = System.currentTimeMillis();
        Long referrerClickTimestampSeconds = null;
        Long installBeginTimestampSeconds = null;
        String installReferrer = null;
        String campaignId = null;
        // 0 is the library's OK response. Any other code skips the read, so the event carries no
        // campaign and the report gets null fields.
        if (response == 0) {
            // 出错时保留已读取到的字段
            try {
                ReferrerDetails details = this.client.getInstallReferrer();
                AppLogger.log("np_t_camp_info", "install_referrer->response: " + details);
                if (details != null) {
                    installReferrer = details.getInstallReferrer();
                    referrerClickTimestampSeconds = details.getReferrerClickTimestampSeconds();
                    installBeginTimestampSeconds = details.getInstallBeginTimestampSeconds();
                    AppLogger.log("np_t_camp_info", "install_referrer->installReferrer: " + installReferrer);
                    if (!TextUtils.isEmpty(installReferrer)) {
                        // Only a non-empty referrer is parsed, so an empty or null referrer leaves
                        // campaignId null.
                        campaignId = InstallReferrer.INSTANCE.extractCampaignId(installReferrer);
                        this.client.endConnection();
                    }
                    AppLogger.log("np_t_camp_info", "install_referrer->campaign: " + campaignId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted for every setup result, success or not, so subscribers always learn that the
        // install-referrer step finished; on failure the campaign is null.
        ReferrerSource referrerSource = new ReferrerSource();
        referrerSource.setCampaign(campaignId);
        referrerSource.setSource("SOURCE_INSTALL_REFERRER");
        EventBus.instance.post(referrerSource);
        // Passes three timings in millis: time since the stored install timestamp, the current
        // time itself, and time since fetchInstallReferrer started. For example, a start at 1000
        // and a callback at 1250 gives a fetch time of 250.
        InstallReferrerReporter.INSTANCE.reportInstallReferrer(currentTimeMillis - InstallReferrer.INSTANCE.getInstallTimestamp(), currentTimeMillis, currentTimeMillis - this.startTime, referrerClickTimestampSeconds, installBeginTimestampSeconds, installReferrer, campaignId, this.source);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect posts a source-only event with a null campaign and sends no analytics
        // report.
        ReferrerSource referrerSource = new ReferrerSource();
        referrerSource.setSource("SOURCE_INSTALL_REFERRER");
        EventBus.instance.post(referrerSource);
        AppLogger.log("np_t_camp_info", "onInstallReferrerServiceDisconnected: ");
    }
}
