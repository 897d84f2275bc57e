package app.discover.adapter;

/**
 * A loaded ad as its network hands it over: its source type code, its expiry, its release, and the impression,
 * click and close that the network reports, handed on to the ad item holding it (attach).
 */
public abstract class AdComponent {
    private AdLifecycle lifecycle;
    private boolean expired;

    public final void attach(AdLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /** The ad source's type code (one per network and format). */
    public abstract int getTypeCode();

    /** Frees the network's ad. */
    public void release() {
    }

    /** The network that filled the ad, where it tells. */
    public String getSourceId() {
        return null;
    }

    /** The ad's price as the network reports it. */
    public double getPlatformPrice() {
        return 0.0;
    }

    /** How long the ad stays good after it loaded, in ms; 0: the ad item's own timeout. */
    public long getLimitMillis() {
        return 0L;
    }

    /** The ad item's timeout when it was given none, in ms. */
    public long getDefaultTimeoutMs() {
        return 0L;
    }

    /** The ad item shows the ad now; a network that must be told does it here. */
    public void startShow() {
    }

    /** The network's ad can no longer show. */
    public boolean isOverdue() {
        return this.expired;
    }

    public void onExpired() {
        this.expired = true;
    }

    public final void onImpression() {
        if (this.lifecycle != null) {
            this.lifecycle.onExpose();
        }
    }

    public final void onClick() {
        if (this.lifecycle != null) {
            this.lifecycle.onClose();
        }
    }

    public final void onClose() {
        if (this.lifecycle != null) {
            this.lifecycle.onFinish();
        }
    }

    protected final AdLifecycle getLifecycle() {
        return this.lifecycle;
    }
}
