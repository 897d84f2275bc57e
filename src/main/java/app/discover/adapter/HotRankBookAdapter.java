/*
 * Renders one book card in a ranked hot list. inflateViewHolder inflates the card layout into a
 * HotRankBookHolder, which looks up its child views once. onBindViewHolder fills those views from
 * an RBookInfo and the item's position: it sizes the card, sets the title, the cover, a tag badge
 * chosen by the tag's action and a 1-based rank badge. It then hands the item and the
 * ItemClickListener to the holder, whose click handler reports whatever the last bind stored.
 * onAttach, onDetach and onRecycle do nothing here.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.jetbrains.annotations.NotNull;
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils;

public final class HotRankBookAdapter extends BaseViewDelegate<RBookInfo, HotRankBookAdapter.HotRankBookHolder> {

    private final Context context;

    /**
     * Passed to each holder at bind time; the holder calls it with the bound RBookInfo when the
     * card is tapped.
     */
    private final ItemClickListener<RBookInfo> listener;

    public HotRankBookAdapter(
            @NotNull Context context, @NotNull ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final ItemClickListener<RBookInfo> getListener() {
        return this.listener;
    }

    @NotNull
    @Override
    public HotRankBookHolder inflateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.view_item_hot_rank_book, parent, false);
        return new HotRankBookHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(@NotNull HotRankBookHolder holder, @NotNull RBookInfo item, int position) {
        ConstraintLayout rootLayout = holder.getRootLayout();
        if (rootLayout != null) {
            // The width is recomputed in pixels on every bind as screen width minus 40dp, halved
            // with integer division. For example, on a 1080px screen at 3x density, 40dp is 120px,
            // so the card gets (1080 - 120) / 2 = 480px. The existing LayoutParams object is
            // changed in place rather than replaced.
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            if (params != null) {
                // half of the screen width less 40dp
                params.width = (DensityUtils.INSTANCE.getScreenWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 40)) / 2;
            }
        }
        com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView mNameText = holder.getNameText();
        if (mNameText != null) {
            mNameText.setText(item.getBookName());
        }
        // The title size depends on this switch. Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the
        // title is 13sp when isRecommendOn returns true and 14sp otherwise.
        if (FeatureSwitches.INSTANCE.isRecommendOn()) {
            com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView mNameText2 = holder.getNameText();
            if (mNameText2 != null) {
                mNameText2.setTextSize(2, 13f);
            }
        } else {
            com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView mNameText3 = holder.getNameText();
            if (mNameText3 != null) {
                mNameText3.setTextSize(2, 14f);
            }
        }
        NPRCornerImgView mCover = holder.getCover();
        if (mCover != null) {
            // The expanded square image is used whenever its URL is non-null and non-empty;
            // otherwise the plain square image is loaded. DiskCacheStrategy.DATA keeps the
            // downloaded source data on disk rather than the decoded, resized result.
            if (!TextUtils.isEmpty(item.getExpSquareImg())) {
                ImageLoader.glideWith(getContext()).load(item.getExpSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into(mCover);
            } else {
                ImageLoader.glideWith(getContext()).load(item.getSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into(mCover);
            }
        }
        NRecTag recTag = item.getRecTag();
        // A null tag gives a null action, and the constant-first equals calls never throw on it.
        // Such an item falls into the last branch, where the generic tag text is shown and set to
        // null, so it displays empty.
        String action = recTag == null ? null : recTag.getAction();
        // For hot_index, only the hot-index row is shown, carrying the tag's name. The new-add row
        // and the generic tag text are set GONE, so they take no space.
        if ("hot_index".equals(action)) {
            LinearLayoutCompat hotIndexLayout = holder.getHotIndexLayout();
            if (hotIndexLayout != null) {
                hotIndexLayout.setVisibility(View.VISIBLE);
            }
            LinearLayoutCompat newAddLayout = holder.getNewAddLayout();
            if (newAddLayout != null) {
                newAddLayout.setVisibility(View.GONE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView recTagText = holder.getRecTagText();
            if (recTagText != null) {
                recTagText.setVisibility(View.GONE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView hotIndexText = holder.getHotIndexText();
            if (hotIndexText != null) {
                NRecTag recTag2 = item.getRecTag();
                hotIndexText.setText(recTag2 == null ? null : recTag2.getName());
            }
        } else if ("new_adds".equals(action)) {
            LinearLayoutCompat hotIndexLayout2 = holder.getHotIndexLayout();
            if (hotIndexLayout2 != null) {
                hotIndexLayout2.setVisibility(View.GONE);
            }
            LinearLayoutCompat newAddLayout2 = holder.getNewAddLayout();
            if (newAddLayout2 != null) {
                newAddLayout2.setVisibility(View.VISIBLE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView recTagText2 = holder.getRecTagText();
            if (recTagText2 != null) {
                recTagText2.setVisibility(View.GONE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView newAddText = holder.getNewAddText();
            if (newAddText != null) {
                NRecTag recTag4 = item.getRecTag();
                newAddText.setText(recTag4 == null ? null : recTag4.getName());
            }
        } else {
            // For any other action, including null, both special rows are hidden and the tag name
            // goes into the generic tag text.
            LinearLayoutCompat hotIndexLayout3 = holder.getHotIndexLayout();
            if (hotIndexLayout3 != null) {
                hotIndexLayout3.setVisibility(View.GONE);
            }
            LinearLayoutCompat newAddLayout3 = holder.getNewAddLayout();
            if (newAddLayout3 != null) {
                newAddLayout3.setVisibility(View.GONE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView recTagText3 = holder.getRecTagText();
            if (recTagText3 != null) {
                recTagText3.setVisibility(View.VISIBLE);
            }
            com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView recTagText4 = holder.getRecTagText();
            if (recTagText4 != null) {
                NRecTag recTag5 = item.getRecTag();
                recTagText4.setText(recTag5 == null ? null : recTag5.getName());
            }
        }
        LatoItalicTextView rankText = holder.getRankText();
        if (rankText != null) {
            // The rank shown is 1-based, so position 0 reads "1".
            rankText.setText(String.valueOf(position + 1));
        }
        // Each of the first three positions gets its own badge drawable, and positions 3 and
        // beyond all share ic_book_cover_rank.
        if (position == 0) {
            LatoItalicTextView rankText2 = holder.getRankText();
            if (rankText2 != null) {
                rankText2.setBackgroundResource(R.drawable.ic_book_cover_rank_1);
            }
        } else if (position == 1) {
            LatoItalicTextView rankText3 = holder.getRankText();
            if (rankText3 != null) {
                rankText3.setBackgroundResource(R.drawable.ic_book_cover_rank_2);
            }
        } else if (position == 2) {
            LatoItalicTextView rankText4 = holder.getRankText();
            if (rankText4 != null) {
                rankText4.setBackgroundResource(R.drawable.ic_book_cover_rank_3);
            }
        } else {
            LatoItalicTextView rankText5 = holder.getRankText();
            if (rankText5 != null) {
                rankText5.setBackgroundResource(R.drawable.ic_book_cover_rank);
            }
        }
        // Binding the holder last replaces the item and listener from any earlier book shown in
        // this reused card.
        holder.bind(item, getListener());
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

    /**
     * Caches the card's child views once per inflated card. findViewById returns null when the
     * layout lacks an id, which is why every caller checks each view before use.
     */
    public static final class HotRankBookHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click handler at tap time. It is null until the first bind,
         * and taps do nothing until then.
         */
        private RBookInfo item;

        private ItemClickListener<RBookInfo> listener;

        private final NPRCornerImgView cover;

        private final LatoBoldTextView nameText;

        private final LatoMediumTextView hotIndexText;

        private final LatoMediumTextView newAddText;

        private final LinearLayoutCompat hotIndexLayout;

        private final LinearLayoutCompat newAddLayout;

        private final LatoMediumTextView recTagText;

        private final LatoItalicTextView rankText;

        private final ConstraintLayout rootLayout;

        public HotRankBookHolder(@NotNull View itemView) {
            super(itemView);
            cover = (NPRCornerImgView) itemView.findViewById(R.id.iv_book_item_new);
            nameText = (LatoBoldTextView) itemView.findViewById(R.id.tv_book_name_new);
            hotIndexText = (LatoMediumTextView) itemView.findViewById(R.id.tv_hot_index);
            newAddText = (LatoMediumTextView) itemView.findViewById(R.id.tv_new_add);
            hotIndexLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_hot_index);
            newAddLayout = (LinearLayoutCompat) itemView.findViewById(R.id.ll_new_add);
            recTagText = (LatoMediumTextView) itemView.findViewById(R.id.tv_rec_tag);
            rankText = (LatoItalicTextView) itemView.findViewById(R.id.tv_book_rank);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.rv_book_item_new);
            // The listener is installed once, at construction. It reads the item and listener
            // fields when clicked rather than capturing them, so rebinding the card to another
            // book needs no new listener. A tap is forwarded only when ClickUtils.isValidClick
            // accepts it and both fields are set.
            itemView.setOnClickListener(view -> {
                if (ClickUtils.isValidClick(ClickUtils.INSTANCE, 0L, 1, null)) {
                    RBookInfo bookInfo = item;
                    if (bookInfo != null) {
                        ItemClickListener<RBookInfo> clickListener = listener;
                        if (clickListener != null) {
                            clickListener.onItemClick(bookInfo);
                        }
                    }
                }
            });
        }

        public final void bind(@NotNull RBookInfo item, @NotNull ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public final NPRCornerImgView getCover() {
            return cover;
        }

        public final LatoBoldTextView getNameText() {
            return nameText;
        }

        public final LatoMediumTextView getHotIndexText() {
            return hotIndexText;
        }

        public final LatoMediumTextView getNewAddText() {
            return newAddText;
        }

        public final LinearLayoutCompat getHotIndexLayout() {
            return hotIndexLayout;
        }

        public final LinearLayoutCompat getNewAddLayout() {
            return newAddLayout;
        }

        public final LatoMediumTextView getRecTagText() {
            return recTagText;
        }

        public final LatoItalicTextView getRankText() {
            return rankText;
        }

        public final ConstraintLayout getRootLayout() {
            return rootLayout;
        }
    }
}
