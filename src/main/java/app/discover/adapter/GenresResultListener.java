package app.discover.adapter;

import com.google.android.material.appbar.AppBarLayout;

/** What the genres result list tells the screen that hosts it. */
public interface GenresResultListener {
    /** The starting visibility of the tips header, null when the page has none. */
    void onTipsVisibilityChanged(Integer visibility);

    void onScrollStateChanged(int newState);

    void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    /** True while the list shows its load error. */
    void onLoadErrorChanged(boolean error);

    void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
