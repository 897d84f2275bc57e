/*
 * Called once per checked list position; visible tells whether it counted as exposed.
 */
package app.discover.adapter;

/**
 * 列表item曝光回调
 */
public interface ExposureListener {

    void onExposure(boolean visible, int position, String eventType);
}
