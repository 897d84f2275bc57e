/*
 * Callbacks that recommendation rows send to their host: book and banner clicks, tip display,
 * title changes, and paging, refresh, retry and empty-list events. Implementers can forward the
 * optional callbacks to the static no-op bodies in Defaults.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import kotlin.jvm.internal.Intrinsics;

public interface RecommendActionListener {
    void onBookClicked(RBookInfo book, String referrer, String position);

    void onTipsShown(String tipsKey);

    void onTitleChanged(String newTitle);

    void onLoadMore();

    void onRefresh();

    void onRetry();

    void onEmpty();

    /**
     * Receives the wrapping BannerItem, whose accessors tolerate a missing response.
     */
    void onBannerClicked(String referrer, BannerItem banner);

    /**
     * No-op bodies for implementers that do not handle a callback. onBookClicked has no default,
     * so every implementation must supply it.
     */
    final class Defaults {

        /**
         * Throws if tipsKey is null, although it does nothing else.
         */
        public static void onTipsShown(RecommendActionListener listener, String tipsKey) {
            Intrinsics.checkNotNullParameter(listener, "this");
            Intrinsics.checkNotNullParameter(tipsKey, "tips");
        }

        /**
         * Accepts a null newTitle; only the listener is checked.
         */
        public static void onTitleChanged(RecommendActionListener listener, String newTitle) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        public static void onLoadMore(RecommendActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        public static void onRetry(RecommendActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        public static void onRefresh(RecommendActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        public static void onEmpty(RecommendActionListener listener) {
            Intrinsics.checkNotNullParameter(listener, "this");
        }

        /**
         * banner must be non-null, while referrer may be null.
         */
        public static void onBannerClicked(
                RecommendActionListener listener,
                String referrer,
                BannerItem banner
        ) {
            Intrinsics.checkNotNullParameter(listener, "this");
            Intrinsics.checkNotNullParameter(banner, "item");
        }
    }
}
