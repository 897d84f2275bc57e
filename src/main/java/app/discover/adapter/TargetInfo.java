package app.discover.adapter;

/**
 * A header-bidding win for one ad source: the unit the bid was made for and the bid's token (its price payload),
 * as the ad config's rtb entry gives them; the bidding loaders load their ad from it.
 */
public final class TargetInfo {
    private final String unitId;
    private final String bidToken;

    public TargetInfo(String unitId, String bidToken) {
        this.unitId = unitId;
        this.bidToken = bidToken;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final String getBidToken() {
        return this.bidToken;
    }
}
