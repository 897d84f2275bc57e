package app.discover.adapter;

/**
 * An item of a list that may carry a tag line (BannerItem).
 */
public interface TitledItem {
    String getTag();
}
