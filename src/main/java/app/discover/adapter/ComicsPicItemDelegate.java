/*
 * Shows one comics picture per RecyclerView row, where each item is an image URL string. Binding
 * loads the URL with Glide into a PicSizeTarget instead of straight into the image view. The
 * target then resizes the view to full width and the picture's aspect ratio before it sets the
 * drawable. Taps on any row go to one shared no-argument callback, which the holder stores again
 * on each bind.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nreader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ComicsPicItemDelegate extends BaseViewDelegate {

    /**
     * Invoked with no arguments, so a tap does not reveal which picture was pressed.
     */
    private final Function0<Unit> listener;

    public ComicsPicItemDelegate(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items routed to this delegate must be image URL strings; any other type fails this cast.
        bindHolder((PicItemHolder) holder, (String) item, position);
    }

    public PicItemHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.item_comics_pics_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "rootView");
        return new PicItemHolder(view);
    }

    public void bindHolder(PicItemHolder holder, String item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setClickListener(listener);
        // A new PicSizeTarget receives the drawable, so the view is sized to the image's aspect
        // ratio before it is shown; the placeholder shape is set on the request.
        GlideHelper.glideWith(holder.itemView.getContext())
                .load(item).placeholder(R.drawable.shape_gray_edit_content_bg_r4)
                .into(new PicSizeTarget(holder));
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

    public static final class PicItemHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView imageView;
        /**
         * Null until the first bind; onItemClicked ignores taps before then.
         */
        private Function0<Unit> clickListener;
        public PicItemHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            imageView = itemView.findViewById(R.id.iv_comics_pics);
            // Installed once per holder; it forwards to whichever clickListener the most recent
            // bind stored.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicItemHolder.this.onItemClicked(v);
                }
            });
        }

        public final void setClickListener(Function0<Unit> listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.clickListener = listener;
        }

        public final AppCompatImageView getImageView() {
            return imageView;
        }

        private void onItemClicked(View view) {
            if (this.clickListener != null) {
                this.clickListener.invoke();
            }
        }
    }
}
