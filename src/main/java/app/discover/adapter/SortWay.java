package app.discover.adapter;

/**
 * How an ad slot's sources are ordered (its config group's sort_way): AbstractAdLoader resolves the config value to
 * one of these, and AdQueue sorts by priority or by price (price for header bidding too). The config's 0 (unset)
 * matches none, so the group's follow_priority flag decides.
 */
public enum SortWay {
    SORT_WAY_DEFAULT(1),
    SORT_WAY_FOLLOW_PRIORITY(2),
    SORT_WAY_FOLLOW_PRICE(3),
    SORT_WAY_HEADER_BIDDING(4),
    SORT_WAY_S2S_BIDDING(5);

    private final int sortWay;

    SortWay(int sortWay) {
        this.sortWay = sortWay;
    }

    public final int getSortWay() {
        return this.sortWay;
    }
}
