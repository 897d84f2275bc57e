/*
 * Binds NPV3Tag items to one of two layouts in a reused holder. Tags with an image become a
 * rounded image card with a background colour; the others become a text chip with an optional hot
 * icon. Clicking either reports the click and opens GenresBookActivity for that tag, carrying the
 * genre given when the delegate was built. The lifecycle callbacks are empty because no per-item
 * state is kept between binds.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRoundFrameLayout;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Tag;

import feature.taskcenter.GenresBookActivity;

public final class TagDelegate extends BaseViewDelegate<NPV3Tag, TagDelegate.TagHolder> {

    /**
     * Fixed at construction and put into every NPNewGenresParam created on click.
     */
    private final String sourceGenre;
    private final Context context;

    public static final class TagHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout rootLayout;
        private final NPRoundFrameLayout roundLayout;
        private final ImageView picImage;
        private final LatoBoldTextView genreText;
        private final ConstraintLayout hotTagLayout;
        private final LinearLayoutCompat tagLayout;
        private final ImageView hotImage;
        private final TextView tagText;

        public TagHolder(View view) {
            super(view);
            this.rootLayout = (ConstraintLayout)view.findViewById(R.id.parentLayout);
            this.roundLayout = (NPRoundFrameLayout)view.findViewById(R.id.rfl_content);
            this.picImage = (ImageView)view.findViewById(R.id.iv_pic);
            this.genreText = (LatoBoldTextView)view.findViewById(R.id.tv_genre);
            this.hotTagLayout = (ConstraintLayout)view.findViewById(R.id.view_hot_tag);
            this.tagLayout = (LinearLayoutCompat)view.findViewById(R.id.view_tag);
            this.hotImage = (ImageView)view.findViewById(R.id.iv_hot);
            this.tagText = (TextView)view.findViewById(R.id.tv_tag);
        }

        public final ConstraintLayout getRootLayout() {
            return this.rootLayout;
        }

        public final NPRoundFrameLayout getRoundLayout() {
            return this.roundLayout;
        }

        public final ImageView getPicImage() {
            return this.picImage;
        }

        public final LatoBoldTextView getGenreText() {
            return this.genreText;
        }

        public final ConstraintLayout getHotTagLayout() {
            return this.hotTagLayout;
        }

        public final LinearLayoutCompat getTagLayout() {
            return this.tagLayout;
        }

        public final ImageView getHotImage() {
            return this.hotImage;
        }

        public final TextView getTagText() {
            return this.tagText;
        }
    }

    public TagDelegate(Context context, String sourceGenre) {
        super();
        this.context = context;
        this.sourceGenre = sourceGenre;
    }

    public final String getSourceGenre() {
        return this.sourceGenre;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public TagDelegate.TagHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.view_item_v3_tag, parent, false);
        return new TagDelegate.TagHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, NPV3Tag item, int position) {
        // Tags without an image are shown as plain text, the others as an image card
        if (TextUtils.isEmpty(item.getImg())) {
            // Both layouts are set explicitly in each branch because a reused holder may still
            // show the other layout from an earlier item.
            ConstraintLayout hotTagLayout = holder.getHotTagLayout();
            if (hotTagLayout != null) {
                hotTagLayout.setVisibility(View.GONE);
            }

            LinearLayoutCompat tagLayout = holder.getTagLayout();
            if (tagLayout != null) {
                tagLayout.setVisibility(View.VISIBLE);
            }

            TextView tagText = holder.getTagText();
            if (tagText != null) {
                // A null tag is passed straight to setText here, while the click path turns it
                // into an empty string.
                tagText.setText(item.getTag());
            }

            ImageView hotImage = holder.getHotImage();
            if (hotImage != null) {
                Integer isHot = item.getIsHot();
                // The icon shows only when isHot is exactly 1; null or any other value hides it.
                // It is set both ways so a recycled holder does not keep a stale icon.
                hotImage.setVisibility(isHot != null && isHot.intValue() == 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            ConstraintLayout hotTagLayout = holder.getHotTagLayout();
            if (hotTagLayout != null) {
                hotTagLayout.setVisibility(View.VISIBLE);
            }

            LinearLayoutCompat tagLayout = holder.getTagLayout();
            if (tagLayout != null) {
                tagLayout.setVisibility(View.GONE);
            }

            LatoBoldTextView genreText = holder.getGenreText();
            if (genreText != null) {
                genreText.setText(item.getTag());
            }

            ImageView picImage = holder.getPicImage();
            if (picImage != null) {
                // Glide loads through the context held by AppContextHolder rather than this
                // delegate's context. DiskCacheStrategy.DATA caches the original fetched data on
                // disk instead of resized results.
                Glide.with(AppContextHolder.INSTANCE.getContext()).load(item.getImg()).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(picImage);
            }

            NPRoundFrameLayout roundLayout = holder.getRoundLayout();
            if (roundLayout != null) {
                // The corner radius of 4 dp is converted to pixels for the device on every bind.
                roundLayout.setRadius(DensityUtils.DimensionUtilsInstance.dpToPx(this.getContext(), 4.0F));
            }

            // The same round layout is fetched again; its background comes from the tag's bgColor
            // string, with Color.BLUE passed as the fallback colour.
            NPRoundFrameLayout backgroundLayout = holder.getRoundLayout();
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundColor(ColorHelper.INSTANCE.parseColor(item.getBgColor(), Color.BLUE));
            }
        }

        ConstraintLayout rootLayout = holder.getRootLayout();
        if (rootLayout != null) {
            // A fresh listener replaces the previous one on each bind, so a click uses the item
            // and position captured by the latest bind.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The click is reported with the tag and the 1-based position, so the first
                    // tag is reported as 1.
                    PageReporter.reportAllTagsPage$default(PageReporter.instance, "click", null, "click_tags", item.getTag(), null, position + 1, 18, null);
                    String tag = item.getTag();
                    // The genre page receives the raw 0-based position, unlike the report above,
                    // and an empty string in place of a null tag.
                    NPNewGenresParam param = new NPNewGenresParam("genres_book", tag == null ? "" : tag, position, "detail", TagDelegate.this.getSourceGenre());
                    GenresBookActivity.Companion.start(TagDelegate.this.getContext(), param);
                }
            });
        }

    }

    /**
     * Left empty: there is no stored holder or view to notify, unlike the module delegates.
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

}
