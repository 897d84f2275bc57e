/*
 * Renders selectable rank-category tags and reports which one was tapped by its position. Each tag
 * card holds two text views with the same tag name, one styled as selected and one as unselected.
 * onBindViewHolder shows exactly one of them according to NPHotRankItem.isSelected. The bind then
 * stores the position and listener in the holder, whose click handler sends that position as an
 * Integer. The adapter itself never changes selection, so the highlighted tag follows the items it
 * is given.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotRankItem;

import org.jetbrains.annotations.NotNull;

public final class HotRankTagAdapter extends BaseViewDelegate<NPHotRankItem, HotRankTagAdapter.HotRankTagHolder> {

    private final Context context;

    private final ItemClickListener<Integer> listener;

    public HotRankTagAdapter(
            @NotNull Context context,
            @NotNull ItemClickListener<Integer> listener) {
        this.context = context;
        this.listener = listener;
    }

    @NotNull
    public final ItemClickListener<Integer> getListener() {
        return this.listener;
    }

    @NotNull
    @Override
    public HotRankTagAdapter.HotRankTagHolder inflateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.view_item_hot_rank_tag, parent, false);
        return new HotRankTagAdapter.HotRankTagHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(@NotNull HotRankTagAdapter.HotRankTagHolder holder, @NotNull NPHotRankItem item, int position) {
        PoppinsBoldTextView mUnselectedText = holder.getUnselectedText();
        if (mUnselectedText != null) {
            mUnselectedText.setText(item.getTagName());
        }

        PoppinsBoldTextView mSelectedText = holder.getSelectedText();
        if (mSelectedText != null) {
            mSelectedText.setText(item.getTagName());
        }

        if (item.isSelected()) {
            PoppinsBoldTextView mSelectedText2 = holder.getSelectedText();
            if (mSelectedText2 != null) {
                mSelectedText2.setVisibility(View.VISIBLE);
            }
            PoppinsBoldTextView mUnselectedText2 = holder.getUnselectedText();
            if (mUnselectedText2 != null) {
                mUnselectedText2.setVisibility(View.GONE);
            }
        } else {
            PoppinsBoldTextView mSelectedText3 = holder.getSelectedText();
            if (mSelectedText3 != null) {
                mSelectedText3.setVisibility(View.GONE);
            }
            PoppinsBoldTextView mUnselectedText3 = holder.getUnselectedText();
            if (mUnselectedText3 != null) {
                mUnselectedText3.setVisibility(View.VISIBLE);
            }
        }

        // The stored position is the one passed to this bind, so if items move without a rebind,
        // the holder still reports the older index.
        holder.bind(position, getListener());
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

    public static final class HotRankTagHolder extends RecyclerView.ViewHolder {

        private ItemClickListener<Integer> listener;

        /**
         * Kept boxed so that a holder which was never bound holds null, and its click handler then
         * does nothing.
         */
        private Integer selectedIndex;

        private final PoppinsBoldTextView mUnselectedText;

        private final PoppinsBoldTextView mSelectedText;

        public HotRankTagHolder(@NotNull View itemView) {
            super(itemView);
            mUnselectedText = (PoppinsBoldTextView) itemView.findViewById(R.id.tv_tag_unselected);
            mSelectedText = (PoppinsBoldTextView) itemView.findViewById(R.id.tv_tag_selected);
            // Installed once; it reads selectedIndex and listener at tap time, so each bind only
            // has to overwrite them.
            itemView.setOnClickListener(view -> {
                Integer index = selectedIndex;
                if (index != null) {
                    int integer = index;
                    ItemClickListener<Integer> listener2 = listener;
                    if (listener2 != null) {
                        listener2.onItemClick(integer);
                    }
                }
            });
        }

        public final PoppinsBoldTextView getSelectedText() {
            return mSelectedText;
        }

        public void bind(int position, @NotNull ItemClickListener<Integer> listener) {
            selectedIndex = position;
            this.listener = listener;
        }

        public final PoppinsBoldTextView getUnselectedText() {
            return mUnselectedText;
        }
    }
}
