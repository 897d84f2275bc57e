/*
 * Read-only player settings: rotation and forced orientation, two flags, clickability, asset
 * colors, the post-banner tag and one StyleConfig per on-screen element.
 */
package app.discover.adapter;

public interface PlayerSettings {
    /**
     * Boxed, so unlike the primitive flags it can be null.
     */
    Boolean isAutoRotate();

    boolean isR1();

    boolean isR2();

    boolean isVideoClickable();

    Integer getForceOrientation();

    Integer getAssetsColor();

    Integer getAssetsBackgroundColor();

    PostBannerTag getPostBannerTag();

    StyleConfig getVideoStyle();

    StyleConfig getCtaStyle();

    StyleConfig getRepeatStyle();

    StyleConfig getCountDownStyle();

    StyleConfig getProgressStyle();

    StyleConfig getLoadingStyle();

    StyleConfig getMuteStyle();

    StyleConfig getCloseStyle();
}
