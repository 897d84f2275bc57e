/*
 * Gives one layout's parts by role: eight plain Views plus two ImageViews, logo and thumb.
 */
package app.discover.adapter;

import android.view.View;
import android.widget.ImageView;

/** 视图分类集合 */
public interface ViewBundle {
    View getTitleView();
    View getSubtitleView();
    View getIconView();
    View getActionView();
    View getMediaView();
    ImageView getLogoView();
    View getBadgeView();
    View getCloseView();
    ImageView getThumbView();
    View getFooterView();
}
