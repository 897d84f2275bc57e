/*
 * Renders one quick-entry tile in the discover list and sends a tap on it to a page chosen by the
 * item's action string. The list calls inflateViewHolder, which inflates the tile layout into a
 * FastEntryViewHolder, and then onBindViewHolder, which casts the holder and the NFastEntryItem
 * and fills in the title, background, icon and red-dot badge. Binding also puts a click listener
 * on the entry frame. A tap first passes a ClickThrottle check in onEntryClick, then reaches
 * performAction, which logs a module click and opens a page based on the action. Tiles whose
 * action is "new_arrivals_page" also feed the shared RedDotManager store during bind.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NFastEntryItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookListDetailActivity;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.GenresBookActivity;
import com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsActivity;
import feature.taskcenter.RankingDetailActivity;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FastEntryTileDelegate extends BaseViewDelegate {
    /**
     * Used for image loading, string resources and every page launch in performAction. It is set
     * once at construction and never replaced.
     */
    private final Context context;

    public static final Companion companion = new Companion(null);

    public FastEntryTileDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater,viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data, int position) {
        // The casts assume the list pairs this delegate with holders from inflateViewHolder and
        // with NFastEntryItem data. Any other type throws ClassCastException.
        bindItem((FastEntryViewHolder) viewHolder, (NFastEntryItem) data, position);
    }

    /**
     * The delegate keeps no holders or per-page state, so the attach, detach and recycle hooks
     * have nothing to forward and stay empty.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRecycle() {

    }

    public final Context getContext() {
        return context;
    }

    public FastEntryViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the list adds the view to parent rather than the inflater. The
        // returned layout root is the view in which the holder looks up its children.
        View rootView = layoutInflater.inflate(R.layout.item_discover_v3_fast_entry, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new FastEntryViewHolder(rootView);
    }

    public void bindItem(FastEntryViewHolder holder, NFastEntryItem item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Each child view is null-checked because the holder gets it from findViewById, which
        // returns null when the layout lacks that id.
        PoppinsBoldTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getFastEntryTitle());
        }

        NPRCornerImgView bgImage = holder.getBgImage();
        if (bgImage != null) {
            // Both images go through GlideHelper with a placeholder color, white behind the
            // background and transparent for the icon. The placeholder shows while the new URL
            // loads, so a recycled tile does not keep the previous tile's picture.
            GlideHelper.glideWith(getContext()).load(item.getFastEntryBgUrl()).placeholder(com.dorvitec.business.R.color.white).into(bgImage);
        }

        AppCompatImageView leftIcon = holder.getLeftIcon();
        if (leftIcon != null) {
            GlideHelper.glideWith(getContext()).load(item.getFastEntryBgIconUrl()).placeholder(com.dorvitec.business.R.color.transparent).into(leftIcon);
        }
        // Each bind of a new-arrivals tile registers it in RedDotManager. The store's red-dot
        // flag is only ever set to true here, never back to false.
        if (Intrinsics.areEqual(item.getAction(), "new_arrivals_page")) {
            RedDotManager.store.setEntryItem(item);
            // A null redDotNum counts as 0, so only a positive count raises the flag. For example,
            // 2 sets it, while null, 0 or -1 leave it as it was.
            if ((item.getRedDotNum() == null ? 0 : item.getRedDotNum()) > 0) {
                // 有红点提示
                RedDotManager.store.setShouldShowRedDot(true);
            }
        }
        // Visibility is set in both branches on every bind. A recycled holder could otherwise keep
        // the badge of the tile it showed before.
        if ((item.getRedDotNum() == null ? 0 : item.getRedDotNum()) > 0) {
            TextView redDotView = holder.getRedDotView();
            if (redDotView != null) {
                redDotView.setVisibility(View.VISIBLE);
            }
            TextView redDotTextView = holder.getRedDotView();
            if (redDotTextView != null) {
                // The badge text is the red_dot_num resource pattern applied to the Integer count,
                // so its wording lives in resources rather than in code.
                String format = context.getResources().getString(R.string.red_dot_num);
                Intrinsics.checkNotNullExpressionValue(format, "context.resources.getString(R.string.red_dot_num)");
                String num = String.format(format, item.getRedDotNum());
                Intrinsics.checkNotNullExpressionValue(num, "java.lang.String.format(format, *args)");
                redDotTextView.setText(num);
            }
        } else {
            TextView redDotView = holder.getRedDotView();
            if (redDotView != null) {
                redDotView.setVisibility(View.GONE);
            }
        }

        FrameLayout entryLayout = holder.getEntryLayout();
        if (entryLayout != null) {
            // Every bind replaces the frame's listener, so a recycled frame dispatches the item
            // and position of its latest bind, not those of an earlier one.
            entryLayout.setOnClickListener(view -> {
                onEntryClick(this, item, holder, item, position, view);
            });
        }
    }

    /**
     * Looks up the tile's child views once per inflated row, so rebinding does not search the
     * hierarchy again. A field is null when the layout has no view with its id.
     */
    public static final class FastEntryViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout entryLayout;
        private final NPRCornerImgView bgImage;
        private final AppCompatImageView leftIcon;
        private final PoppinsBoldTextView titleView;
        private final TextView redDotView;

        public FastEntryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            this.entryLayout = (FrameLayout) view.findViewById(R.id.fl_entry_item);
            this.bgImage = (NPRCornerImgView) view.findViewById(R.id.img_fast_entry_bg);
            this.leftIcon = (AppCompatImageView) view.findViewById(R.id.img_fast_entry_left_icon);
            this.titleView = (PoppinsBoldTextView) view.findViewById(R.id.tv_fast_entry_title);
            this.redDotView = (TextView) view.findViewById(R.id.tv_fast_entry_red_dot);
        }


        public final FrameLayout getEntryLayout() {
            return this.entryLayout;
        }

        public final NPRCornerImgView getBgImage() {
            return this.bgImage;
        }

        public final AppCompatImageView getLeftIcon() {
            return this.leftIcon;
        }

        public final PoppinsBoldTextView getTitleView() {
            return this.titleView;
        }

        public final TextView getRedDotView() {
            return this.redDotView;
        }
    }

    /**
     * Returns at once when ClickThrottle reports false, so only the taps it accepts reach
     * performAction and open a page.
     */
    private static final void onEntryClick(FastEntryTileDelegate this$0, NFastEntryItem $this_run, FastEntryViewHolder $holder, NFastEntryItem $item, int $position, View it) {

        Intrinsics.checkNotNullParameter(this$0,"this$0");
        Intrinsics.checkNotNullParameter($this_run,"$this_run");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter($item, "$item");

        boolean validClick = ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null);
        if (!validClick) {
            return;
        }

        this$0.performAction($this_run,$holder,$item,$position);
    }

    /**
     * The click is logged before the action is examined, so every accepted tap is tracked. That
     * includes taps whose action is null or unmatched, or whose target data is missing so no page
     * opens. Each branch reads its target from getFastEntryInfo and treats a null info or a null
     * field as absent.
     */
    private final void performAction(NFastEntryItem $this_run, FastEntryViewHolder $holder, NFastEntryItem $item, int $position) {
            String action = $item.getAction();
            // Mask 96 sets bits 5 and 6, which marks the two trailing null arguments as unset and
            // leaves them at the tracker's defaults.
            LibraryAnalytics.trackDiscoverModule$default(LibraryAnalytics.INSTANCE, "click", $item.getFastEntryTitle(), $position, "click", "discover_center", null, null, 96, null);
            if (action != null) {
                switch (action) {
                    case "detail":
                        // A missing info or bookId becomes 0, and only a positive id opens the
                        // detail page. For example, bookId 1234 opens it, while null or 0 does
                        // nothing.
                        int bid = 0;
                        NPFastEntryInfo fastEntryInfo = $this_run.getFastEntryInfo();
                        if (fastEntryInfo != null) {
                            Integer bookId = fastEntryInfo.getBookId();
                            bid = bookId != null ? bookId : 0;
                        }
                        if (bid > 0) {
                            // 跳转到书籍详情页
                            RBookInfo data = new RBookInfo(fastEntryInfo != null ? fastEntryInfo.getBookId() : null);

                            String recTuId = $item.getRecTuId();
                            // A null recTuId is passed on as "", so the navigator never receives
                            // null for it.
                            PageNavigator.openBookDetail(context, data, "discover", "discover_fast_entry", false,
                                    recTuId != null ? recTuId : "", "fast_entry", null, -1, null, null, null, 0, false);
                        }
                        break;
                    case "reader":
                        // Follows the same id rule as "detail": the book opens straight in the
                        // reader only when its bookId is positive.
                        int bid2 = 0;
                        NPFastEntryInfo fastEntryInfo2 = $this_run.getFastEntryInfo();
                        if (fastEntryInfo2 != null) {
                            Integer bookId = fastEntryInfo2.getBookId();
                            bid2 = bookId != null ? bookId : 0;
                        }
                        if (bid2 > 0) {
                            // 打开阅读器
                            RBookInfo data = new RBookInfo(fastEntryInfo2 != null ? fastEntryInfo2.getBookId() : null);

                            String recTuId = $item.getRecTuId();
                            BookReaderLauncher.start(context, data, "discover", -1, "discover_fast_entry", null, false,
                                    recTuId != null ? recTuId : "", "fast_entry");
                        }
                        break;
                    case "genre_detail":
                        String genreId = "";
                        NPFastEntryInfo info = $this_run.getFastEntryInfo();
                        if (info != null) {
                            // A null or empty genre opens nothing. Otherwise the genre name and
                            // this tile's position go to the genres page, and mask 16 leaves the
                            // fifth constructor argument at its default.
                            if (!TextUtils.isEmpty(info != null ? info.getGenre() : null)) {
                                String genre = info != null ? info.getGenre() : null;
                                if (genre != null) {
                                    genreId = genre;
                                }
                                NPNewGenresParam param = new NPNewGenresParam("genres_book", genreId, $position, "detail", null, 16, null);
                                GenresBookActivity.Companion.start(context, param);
                            }
                        }
                        break;
                    case "view_all":
                        NPFastEntryInfo info2 = $this_run.getFastEntryInfo();
                        // Only a positive categoryId opens the book list. The id is read again
                        // below with the same null-to-0 rule, so both reads agree, and a null
                        // title is passed as "".
                        int id = info2 != null && info2.getCategoryId() != null ? info2.getCategoryId() : 0;
                        if (id > 0) {
                            // 书单
                            int categoryId = 0;
                            NPFastEntryInfo categoryInfo = $this_run.getFastEntryInfo();
                            if (categoryInfo != null) {
                                Integer categoryId1 = categoryInfo.getCategoryId();
                                categoryId = categoryId1 != null ? categoryId1 : 0;
                            }

                            String fastEntryTitle = $this_run.getFastEntryTitle();
                            if (fastEntryTitle == null) {
                                fastEntryTitle = "";
                            }
                            BookListDetailActivity.Companion.launch(context, categoryId, "", null, fastEntryTitle);
                        }
                        break;
                    case "h5":
                        // webActivity的逻辑
                        if (!TextUtils.isEmpty($this_run.getFastEntryInfo() != null ? $this_run.getFastEntryInfo().getH5Url() : null)) {
                            String url = "";
                            NPFastEntryInfo h5Info = $this_run.getFastEntryInfo();
                            if (h5Info != null) {
                                String h5Url = h5Info.getH5Url();
                                url = h5Url != null ? h5Url : "";
                            }
                            NPWebActivity.Companion.start(context, url, "discover_fast_entry", 0, null, null, false, false, "", null);
                        }
                        break;
                    case "trial_reads_page":
                        // Mask 8 leaves the fourth argument at its default. The title and module
                        // list for trial reads and ranking are passed on without any null check
                        // here.
                        LibraryAnalytics.trackDiscoverPv$default(LibraryAnalytics.INSTANCE, "discover", "click_trial_read", false, null, 8, null);
                        NPTrialReadsActivity.Companion.start(context, $item.getFastEntryTitle(), $item.getModuleInfos(), 0);
                        break;
                    case "ranking_page":
                        RankingDetailActivity.Companion.start(context, $item.getFastEntryTitle(), $item.getModuleInfos(), 0);
                        break;
                    // The badge on the tapped holder is hidden at once. The RedDotManager
                    // red-dot flag is not cleared here.
                    case "new_arrivals_page":
                        // The page view is logged first, then the badge is hidden and the page
                        // opened. The badge comes back on the next bind if redDotNum is still
                        // positive.
                        LibraryAnalytics.trackDiscoverPv$default(LibraryAnalytics.INSTANCE, "discover", "click_new_arrivals", false, null, 8, null);
                        TextView redDotView = $holder.getRedDotView();
                        if (redDotView != null) {
                            redDotView.setVisibility(View.GONE);
                        }

                        PageNavigator.openFastEntry(context, $item.getFastEntryTitle(), $item.getModuleInfos());
                        break;
                    case "library":
                        // Only posts DEEP_LINK_TO_LIBRARY on AppEventBus and starts no activity
                        // itself, so whichever subscriber handles that event does the navigation.
                        AppEventBus.post(AppEvent.DEEP_LINK_TO_LIBRARY);
                        break;
                }
            }
        }

    /**
     * Has no members. The public constructor that takes a DefaultConstructorMarker only forwards
     * to the private one, and it is how the static companion field is created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
