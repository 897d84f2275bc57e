/*
 * Supplies one binder per position for a paged hot-rank view, whose page layout holds a hot-rank
 * page view filled from a HotRankPageData item. createBinder makes a fresh HotRankPageHolder and
 * records it by position, so getHolder can later return that holder, and through getPageView its
 * page view. Since getViewType returns the position itself, each position counts as its own view
 * type.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3HotRankPageView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotRankItem;

import java.util.HashMap;

public final class HotRankAdapter implements BinderFactory<ViewBinder<HotRankPageData>> {
    /**
     * Keyed by position. A second createBinder for the same position replaces the earlier holder,
     * and getHolder returns null for a position never created.
     */
    private final HashMap<Integer, HotRankPageHolder> holders = new HashMap<>();

    public final HotRankPageHolder getHolder(int position) {
        return holders.get(position);
    }

    @Override
    public ViewBinder<HotRankPageData> createBinder(int position) {
        HotRankPageHolder holder = new HotRankPageHolder();
        holders.put(position, holder);
        return holder;
    }

    @Override
    public int getViewType(int position) {
        return position;
    }

    public static final class HotRankPageHolder implements ViewBinder<HotRankPageData> {
        private NPV3HotRankPageView pageView;

        public final NPV3HotRankPageView getPageView() {
            return pageView;
        }

        @Override
        public void bind(View view, HotRankPageData item, int position) {
            // The page view is looked up again on every bind and kept for getPageView. It is null
            // when view is null or has no np_hot_rank_page child, and then nothing is bound.
            pageView = view == null ? null : view.findViewById(R.id.np_hot_rank_page);
            NPHotRankItem bean = null;
            if (item != null) {
                bean = item.getItem();
            }
            if (bean != null) {
                NPV3HotRankPageView pageView = getPageView();
                if (pageView != null) {
                    pageView.bind(bean, position, item.getTabName());
                    return;
                }
                return;
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.view_hot_rank_page;
        }
    }
}
