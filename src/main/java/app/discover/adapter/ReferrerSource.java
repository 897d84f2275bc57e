/*
 * Event object posted on the EventBus by the install-referrer listener. campaign is null when none
 * was found, setup failed or the service disconnected; source is set to "SOURCE_INSTALL_REFERRER"
 * in both places that post it.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 安装来源事件，携带 campaign 与来源标识。
 */
public final class ReferrerSource {
    public static final Companion Companion = new Companion(null);
    private String campaign;
    private String source;

    public final String getCampaign() {
        return this.campaign;
    }

    public final void setCampaign(String str) {
        this.campaign = str;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    /**
     * Empty companion with no members; the public constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
