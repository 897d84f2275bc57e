/*
 * Wraps one possibly null banner response as a titled list item and reads its fields with null
 * checks, so each accessor works even without a response. The cover URL prefers the banner image
 * over the plain image. getTitle returns the H5 URL, else the action URI, else an empty string,
 * and the tag is always null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.DiscoverBannerResponse;

public final class BannerItem implements TitledItem {
    private DiscoverBannerResponse response;

    public final DiscoverBannerResponse getResponse() {
        return this.response;
    }

    public BannerItem(DiscoverBannerResponse response) {
        this.response = response;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Falls back only when the banner image is null, not when it is empty: with banner image null
     * and image "a.png" the result is "a.png"; with no response it is null.
     */
    public String getCoverUrl() {
        String bannerImg = null;
        if (this.response != null) {
            bannerImg = this.response.getBannerImg();
        }

        String coverUrl;
        if (bannerImg == null) {
            if (this.response != null) {
                coverUrl = this.response.getImg();
            } else {
                coverUrl = null;
            }
        } else {
            coverUrl = bannerImg;
        }
        return coverUrl;
    }

    /** The banner's book, or null without a response. */
    public final Integer getBookId() {
        return this.response != null ? Integer.valueOf(this.response.getBookId()) : null;
    }

    public final String getBookName() {
        return this.response != null ? this.response.getBookName() : null;
    }

    /** The banner's event name, or null without a response. */
    public final String getEventName() {
        return this.response != null ? this.response.getEventName() : null;
    }

    /**
     * Unlike the other accessors this never returns null.
     */
    public final String getTitle() {
        String h5Url = null;
        if (this.response != null) {
            h5Url = this.response.getH5Url();
        }

        if (h5Url == null) {
            if (this.response != null) {
                h5Url = this.response.getActionUri();
            }
            if (h5Url == null) {
                h5Url = "";
            }
        }
        return h5Url;
    }
}
