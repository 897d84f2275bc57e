package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;

import app.discover.adapter.GlideHelper;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.TextSubmitCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A reader page that lands on a campaign book: its cover, name, author and landing text, the
 * book's recommendation line and its author's page link when it has them, and a button to read on.
 * Reading on hands (true, false) to the landing action; a tap on the recommendation hands the
 * recommendation on; a tap on the author link hands the link to the web listener. With no book the
 * view is hidden.
 */
public final class NReaderCampLandingView extends FrameLayout {
    private NCampBookLandingInfo bookInfo;
    private Function2<Boolean, Boolean, Unit> campLandingAction;
    private Function1<RBookRecommendInfo, Unit> recommendClickAction;
    private TextSubmitCallback webClickListener;

    public NReaderCampLandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reader_camp_landing, this);
        findViewById(R.id.tv_camp_landing_read_next).setOnClickListener(v -> {
            if (campLandingAction != null) {
                campLandingAction.invoke(true, false);
            }
        });
        findViewById(R.id.tv_camp_landing_recommend).setOnClickListener(v -> {
            if (recommendClickAction != null && bookInfo != null && bookInfo.getBookRecommendInfo() != null) {
                recommendClickAction.invoke(bookInfo.getBookRecommendInfo());
            }
        });
        findViewById(R.id.tv_camp_landing_author_home).setOnClickListener(v -> {
            if (webClickListener != null && bookInfo != null) {
                webClickListener.onTextSubmit(bookInfo.getAuthorHomePage());
            }
        });
    }

    public final void setOnCampLandingAction(Function2<Boolean, Boolean, Unit> action) {
        this.campLandingAction = action;
    }

    public final void setRecommendClickAction(Function1<RBookRecommendInfo, Unit> action) {
        this.recommendClickAction = action;
    }

    public final void setOnWebClickListener(TextSubmitCallback listener) {
        this.webClickListener = listener;
    }

    public final void bindBookInfo(NCampBookLandingInfo info, ReadModeType readMode) {
        this.bookInfo = info;
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean night = readMode == ReadModeType.READ_MODE_NIGHT_BLACK;
        TextView name = findViewById(R.id.tv_camp_landing_name);
        name.setText(info.getBookName());
        name.setTextColor(Color.parseColor(night ? "#E1E1E1" : "#333333"));
        ((TextView) findViewById(R.id.tv_camp_landing_author)).setText(info.getBookAuthor());
        TextView detail = findViewById(R.id.tv_camp_landing_detail);
        detail.setText(info.getBookLandingDetail());
        detail.setTextColor(Color.parseColor(night ? "#BBBBBB" : "#666666"));
        RBookRecommendInfo recommend = info.getBookRecommendInfo();
        TextView recommendView = findViewById(R.id.tv_camp_landing_recommend);
        boolean hasRecommend = recommend != null && !TextUtils.isEmpty(recommend.getRecommendText());
        recommendView.setText(hasRecommend ? recommend.getRecommendText() : null);
        recommendView.setVisibility(hasRecommend ? VISIBLE : GONE);
        findViewById(R.id.tv_camp_landing_author_home)
                .setVisibility(TextUtils.isEmpty(info.getAuthorHomePage()) ? GONE : VISIBLE);
        GlideHelper.glideWith(getContext()).load(info.getBookCoverUrl())
                .placeholder(R.drawable.book_sample_one)
                .into((ImageView) findViewById(R.id.iv_camp_landing_cover));
    }
}
