package app.discover.adapter;

import java.util.ArrayList;

/**
 * The discover page's top banners as its presenter hands them to the page; a null or empty list
 * shows the placeholder image instead.
 */
public final class BannerData {
    private final ArrayList<BannerItem> banners;

    public BannerData(ArrayList<BannerItem> banners) {
        this.banners = banners;
    }

    public final ArrayList<BannerItem> getBanners() {
        return this.banners;
    }
}
