/*
 * Reads the app's install source through the Play Install Referrer library. fetchInstallReferrer
 * opens a client connection and hands it to an InstallReferrerListener, which does the reading,
 * posting and reporting. extractCampaignId and getInstallTimestamp are helpers that the listener
 * calls back into through INSTANCE.
 */
package app.discover.adapter;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 通过 Install Referrer 获取安装来源信息，并上报 referrer_install_referrer_info 事件。
 */
public final class InstallReferrer {

    public static final InstallReferrer INSTANCE = new InstallReferrer();

    private InstallReferrer() {
    }

    public final void fetchInstallReferrer(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Taken before connecting, so the listener can report how long the fetch took.
        final long currentTimeMillis = System.currentTimeMillis();
        InstallReferrerClient client = InstallReferrerClient.newBuilder((Context) AppContextHolder.INSTANCE.getContext()).build();
        try {
            client.startConnection(new InstallReferrerListener(client, currentTimeMillis, source));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on '&' and returns the text after the first '=' of the first piece containing the
     * key. For example, "a=1&np_campaign_id=42&b=2" gives "42". The match is a substring test, and
     * pieces without '=' are skipped. Returns null when no piece qualifies.
     */
    public final String extractCampaignId(String rawReferrer) {
        Intrinsics.checkNotNullParameter(rawReferrer, "rawReferrer");
        for (String str : StringsKt.split(rawReferrer, new String[]{"&"}, false, 0)) {
            if (StringsKt.contains(str, (CharSequence) "np_campaign_id", false)) {
                List parts = StringsKt.split(str, new String[]{"="}, false, 0);
                if (parts.size() > 1) {
                    return (String) parts.get(1);
                }
            }
        }
        return null;
    }

    public final long getInstallTimestamp() {
        // Gives 0 when nothing is stored, so the listener's since-install value then equals the
        // current epoch millis.
        return KeyValueStore.Companion.getDefault().getLong("USER_INSTALL_TIMESTAMP", 0L);
    }
}
