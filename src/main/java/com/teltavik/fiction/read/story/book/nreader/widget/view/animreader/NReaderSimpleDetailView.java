package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;

import app.discover.adapter.GlideHelper;

/**
 * A reader page's short detail of a campaign book: its cover, name, author and landing text. With
 * no book the view is hidden.
 */
public final class NReaderSimpleDetailView extends FrameLayout {

    public NReaderSimpleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reader_simple_detail, this);
    }

    public final void bindBookInfo(NCampBookLandingInfo info) {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.tv_simple_detail_name)).setText(info.getBookName());
        ((TextView) findViewById(R.id.tv_simple_detail_author)).setText(info.getBookAuthor());
        ((TextView) findViewById(R.id.tv_simple_detail_intro)).setText(info.getBookLandingDetail());
        GlideHelper.glideWith(getContext()).load(info.getBookCoverUrl())
                .placeholder(R.drawable.book_sample_one)
                .into((ImageView) findViewById(R.id.iv_simple_detail_cover));
    }
}
