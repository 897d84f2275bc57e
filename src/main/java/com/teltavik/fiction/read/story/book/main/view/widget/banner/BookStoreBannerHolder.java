package com.teltavik.fiction.read.story.book.main.view.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.BannerItem;

/**
 * One page of the discover page's top banner: the banner's cover image, as tall as the view the
 * banner sits in.
 */
public final class BookStoreBannerHolder implements Holder<BannerItem> {
    private final View container;
    private ImageView imageView;

    public BookStoreBannerHolder(View container) {
        this.container = container;
    }

    @Override
    public View createView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (container != null && container.getLayoutParams() != null && container.getLayoutParams().height > 0) {
            height = container.getLayoutParams().height;
        }
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.imageView = image;
        return image;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerItem data) {
        if (imageView == null || data == null) {
            return;
        }
        Glide.with(context).load(data.getCoverUrl()).placeholder(R.drawable.book_cover_placeholder).into(imageView);
    }
}
