/*
 * Binds a discover-page RBookCategoryInfo row into a banner layout and forwards list lifecycle
 * events to that banner. createBannerHolder inflates the layout, and BannerViewHolder looks up the
 * operation view and root layout once and attaches the click listener. bindBanner either shows the
 * operation view over a background built from the item's colors, or hides it on a black
 * background. The four lifecycle callbacks reach the operation view through currentHolder, which
 * each bind overwrites, so only the most recently bound row receives them, together with the
 * bannerId field.
 */
package app.discover.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.DiscoverBannerResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryBg;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendOperationView;

import java.util.List;

import kotlin.Pair;

/**
 * Discover page banner delegate.
 *
 * @param clickListener The click listener instance.
 */
public final class BannerAdapter extends BaseViewDelegate {
    /**
     * Given to each holder when it is created, not when it is bound, so one listener serves every
     * row this delegate creates.
     */
    private final ItemActionListener<RBookInfo> clickListener;
    /**
     * Read on every bind and passed to bindData, so a new name only affects rows bound after
     * setPageName is called.
     */
    private String pageName;
    /**
     * Null until the first bind, and the lifecycle methods do nothing while it is null. Because
     * each bind replaces it, earlier holders stop receiving lifecycle calls.
     */
    private BannerViewHolder currentHolder;
    private String bannerId;

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createBannerHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindBanner((BannerViewHolder)holder, (RBookCategoryInfo)item, position);
    }

    /**
     * Setup the instance.
     *
     *  @param clickListener The click listener instance.
     */
    public BannerAdapter(ItemActionListener<RBookInfo> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     *  Set the page name instance.
     *
     *  @param name Page name.
     */
    public final void setPageName(String name) {
        pageName = name;
    }

    /**
     * Create a banner view holder.
     *
     *  @param inflater Inflater instance.
     *
     *  @param parent The parent view.
     *
     *  @return A banner view holder instance.
     */
    public BannerViewHolder createBannerHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_reader_opt_banner_new, parent, false);
        return  new BannerViewHolder(rootView, clickListener);
    }

    /**
     * Bind the data.
     *
     *  @param holder The bind holder.
     *
     *  @param item The bind data item.
     *
     *  @param position The item position.
     */
    public void bindBanner(BannerViewHolder holder, RBookCategoryInfo item, int position) {
        // Recorded before the data checks, so a row that ends up hidden still becomes the target
        // of lifecycle calls.
        currentHolder = holder;
        if (item.getBannerInfo() != null) {
            List<DiscoverBannerResponse> localList = item.getBannerInfo();
            // A non-empty list takes the visible path. An empty list skips this block and ends in
            // the hidden branch after it.
            if (localList == null || !localList.isEmpty()) {
                NPRecommendOperationView operationView = holder.getOperationView();
                if (operationView != null) {
                    operationView.setVisibility(View.VISIBLE);
                }
                String bgColor = item.getCategoryBgColor();
                RBookCategoryBg gradientBg = item.getCategoryGradientBgColor();
                String startColor = gradientBg == null ? null : gradientBg.getStartColor();
                RBookCategoryBg gradientBg2 = item.getCategoryGradientBgColor();
                String middleColor = gradientBg2 == null ? null : gradientBg2.getMiddleColor();
                RBookCategoryBg gradientBg3 = item.getCategoryGradientBgColor();
                // The trailing 16 is the Kotlin default-argument mask with bit 4 set, so the fifth
                // parameter uses its default and the null passed in that position is ignored. The
                // start, middle and end colors are each null when the item has no gradient object.
                Pair bgDrawable = ColorHelper.buildGradient$default(ColorHelper.INSTANCE,
                    bgColor,
                    startColor,
                    middleColor,
                    gradientBg3 == null ? null : gradientBg3.getEndColor(), null, 16, null);

                // The Pair holds a fallback color number in first and an optional Drawable in
                // second. The drawable is used when present, otherwise the number is used as a
                // plain background color.
                if (bgDrawable.getSecond() != null) {
                    ConstraintLayout rootLayout = holder.getRootLayout();
                    if (rootLayout != null) {
                        rootLayout.setBackground((Drawable) bgDrawable.getSecond());
                    }
                } else {
                    ConstraintLayout rootLayout = holder.getRootLayout();
                    if (rootLayout != null) {
                        rootLayout.setBackgroundColor(((Number) bgDrawable.getFirst()).intValue());
                    }
                }
                // Both outcomes return here, so the visible path never falls through into the
                // hiding code below.
                NPRecommendOperationView itemView = holder.getOperationView();
                if (itemView == null) {
                    return;
                }
                itemView.bindData(item, pageName);
                return;
            }
        }
        // Reached when the banner list is null or empty: the operation view is hidden and the root
        // is painted black.
        NPRecommendOperationView operationView = holder.getOperationView();
        if (operationView != null) {
            operationView.setVisibility(View.GONE);
        }
        ConstraintLayout rootLayout = holder.getRootLayout();
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(AppContextHolder.INSTANCE.getContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onDetach() {
        // Each lifecycle method copies currentHolder into a local and null-checks both it and its
        // operation view before forwarding.
        BannerViewHolder bannerViewHolder = currentHolder;
        NPRecommendOperationView operationView = bannerViewHolder == null ? null : bannerViewHolder.getOperationView();
        if (operationView != null) {
            operationView.onDetach(bannerId);
        }
    }

    @Override
    public void onAttach() {
        BannerViewHolder bannerViewHolder = currentHolder;
        NPRecommendOperationView operationView = bannerViewHolder == null ? null : bannerViewHolder.getOperationView();
        if (operationView != null) {
            operationView.onAttach(bannerId);
        }
    }

    @Override
    public void onRecycle() {
        BannerViewHolder bannerViewHolder = currentHolder;
        NPRecommendOperationView operationView = bannerViewHolder == null ? null : bannerViewHolder.getOperationView();
        if (operationView != null) {
            operationView.onRecycle(bannerId);
        }
    }

    @Override
    public void onDetachRecycler() {
        BannerViewHolder bannerViewHolder = currentHolder;
        NPRecommendOperationView operationView = bannerViewHolder == null ? null : bannerViewHolder.getOperationView();
        if (operationView != null) {
            operationView.onDetachRecycler(bannerId);
        }
    }

    /**
     * Represents the banner view holder instance.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        private final NPRecommendOperationView operationView;
        private final ConstraintLayout rootLayout;
        
        /**
         * Setup the instance.
         *
         *  @param view The wrapped instance.
         *
         *  @param clickListener The click listener instance.
         */
        public BannerViewHolder(View view, ItemActionListener<RBookInfo> clickListener) {
            super(view);
            // findViewById returns null when the inflated layout lacks the id, which is why the
            // getters' results are null-checked wherever they are used.
            operationView = (NPRecommendOperationView) view.findViewById(R.id.item_reader_banner);
            rootLayout = (ConstraintLayout) view.findViewById(R.id.root_banner);
            NPRecommendOperationView itemView = operationView;
            if (itemView != null) {
                // Set once here, so rebinding a recycled holder keeps the same listener.
                itemView.setActionListener(clickListener);
            }
        }

        /**
         * Get the NPRecommendOperationView instance about current holder.
         *
         *  @return A NPRecommendOperationView instance.
         */
        public final NPRecommendOperationView getOperationView() {
            return operationView;
        }

        /**
         * Get the rootLayout instance.
         *
         *  @return A ConstraintLayout instance.
         */
        public final ConstraintLayout getRootLayout() {
            return rootLayout;
        }
    }
}
