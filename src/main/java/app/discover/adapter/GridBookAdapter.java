/*
 * Lays out book cards in a grid, filling each card's title, recommendation tag, joined genre tags
 * and cover from an RBookInfo. onBindViewHolder writes every view first and calls holder.bind
 * last, which stores the item and the adapter's one listener. The holder attaches its click
 * handler once, to the cover image only, and that handler reads the stored item when tapped. Each
 * view lookup is null-checked, so a layout lacking one of the ids still binds the rest.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public final class GridBookAdapter extends BaseViewDelegate<RBookInfo, GridBookAdapter.GridBookHolder> {

    private final Context context;
    private final ItemClickListener<RBookInfo> listener;

    public GridBookAdapter(@NonNull Context context, @NonNull ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRecycle() {

    }

    public ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public GridBookHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View bannerRoot = layoutInflater.inflate(R.layout.view_item_grid_switch_book, parent, false);
        return new GridBookHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(GridBookHolder holder, RBookInfo item, int index) {
        LatoBoldTextView tvTitle = holder.getTitleView();
        if (tvTitle != null) {
            tvTitle.setText(item.getBookName());
        }

        LatoRegularTextView tvRecTag = holder.getRecTagView();
        if (tvRecTag != null) {
            NRecTag recTag = item.getRecTag();
            // With no rec tag the text is set to null, which a TextView shows as empty, so no name
            // is left over from the holder's earlier use.
            tvRecTag.setText(recTag == null ? null : recTag.getName());
        }

        LatoRegularTextView tvTag = holder.getTagView();
        if (tvTag != null) {
            String[] bookTags = item.getBookTags();
            String join;
            // joinToString puts ", " between tags, adds no prefix or postfix, and uses limit -1,
            // so no tag is cut and the "..." marker is never added. For example, ["Romance",
            // "CEO"] becomes "Romance, CEO", while an empty or null array gives "".
            tvTag.setText(bookTags != null && (join = kotlin.collections.ArraysKt.joinToString(bookTags, ", ", "", "", -1, "...", null)) != null ? join : "");
        }

        NPRCornerImgView imgCover = holder.getCoverImage();
        if (imgCover != null) {
            GlideHelper.glideWith(context)
                    .load(item.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgCover);
        }
        // Runs after the views are filled; the stored item is what a later cover tap reports.
        holder.bind(item, getListener());
    }

    public final class GridBookHolder extends RecyclerView.ViewHolder {
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView titleView;
        private final LatoRegularTextView tagView;
        private final LatoRegularTextView recTagView;
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;

        public GridBookHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imgv_book_item);
            // This id is resolved from a different R class than the holder's other ids.
            titleView = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_book_title);
            tagView = itemView.findViewById(R.id.tv_tag);
            recTagView = itemView.findViewById(R.id.tv_book_rec_tag);
            NPRCornerImgView npRCornerImgView = coverImage;
            if (npRCornerImgView != null) {
                // Only the cover is clickable, so taps on the title or tags do nothing, and a
                // layout without the cover has no click target at all.
                npRCornerImgView.setOnClickListener(v -> onItemClick(this, v));
            }
        }

        public void bind(@NonNull RBookInfo item, @NonNull ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public NPRCornerImgView getCoverImage() {
            return coverImage;
        }

        public LatoBoldTextView getTitleView() {
            return titleView;
        }

        public LatoRegularTextView getTagView() {
            return tagView;
        }

        public LatoRegularTextView getRecTagView() {
            return recTagView;
        }

        /**
         * Looks up the item at tap time; before the first bind both fields are null and the tap is
         * ignored.
         */
        private static void onItemClick(GridBookHolder this$0, View it) {
            RBookInfo item = this$0.item;
            if (item != null && this$0.listener != null) {
                this$0.listener.onItemClick(item);
            }
        }
    }
}
