/*
 * Renders a titled row of social-network icons from an NPSocialItem and handles taps on them.
 * bindItem registers SocialIconAdapter for NPSocialConfig items on the reused BookListAdapter,
 * loads the configs and sizes a grid so that every icon sits in one row. When an icon is tapped,
 * the adapter calls onSocialClick on this view. That method records a follow event for known
 * platforms and opens the configured URL in NPWebActivity.
 */
package com.teltavik.fiction.read.story.book.me.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.me.NPSocialItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import java.util.List;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DimensionUtils;
import app.discover.adapter.HeaderGridSpacingDecoration;
import app.discover.adapter.PageEventTracker;
import app.discover.adapter.SocialIconAdapter;
import app.discover.adapter.SocialClickListener;

import kotlin.collections.CollectionsKt;

public final class NPSocialView extends FrameLayout implements SocialClickListener {
    /**
     * Created once per view and reused across every bindItem call.
     */
    private BookListAdapter socialAdapter;

    public NPSocialView(Context context) {
        this(context, null, 0);
    }

    public NPSocialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPSocialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.socialAdapter = new BookListAdapter(null, 0, null, false, 15, null);
        inflate(context, R.layout.item_me_social, this);
    }

    public final void bindItem(NPSocialItem sItem) {
        // Routes NPSocialConfig items to SocialIconAdapter, which reports taps back to onSocialClick.
        this.socialAdapter.register(NPSocialConfig.class, new SocialIconAdapter(this));
        // A null item or a null list becomes an empty list, so the adapter is never given null and
        // the grid just shows no icons.
        List<NPSocialConfig> configs = sItem == null ? null : sItem.getSocialConfigs();
        BookListAdapter bookListAdapter = this.socialAdapter;
        if (configs == null) {
            configs = CollectionsKt.emptyList();
        }
        bookListAdapter.setItems(configs);
        LatoItalicTextView communityView = (LatoItalicTextView) findViewById(R.id.tv_community);
        if (communityView != null) {
            // A null item sets the title to null, which clears any earlier text.
            communityView.setText(sItem == null ? null : sItem.getSocialTitle());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_social);
        if (recyclerView != null) {
            int itemCount = configs == null ? 0 : configs.size();
            // 37 dp is converted to pixels at the current density and handed to the decoration
            // together with the item count.
            int itemMargin = DimensionUtils.dpToPx(recyclerView.getContext(), 37);
            HeaderGridSpacingDecoration itemDecoration = new HeaderGridSpacingDecoration(itemCount, 0, itemMargin, false, 8, null);
            // GridLayoutManager requires a span count of at least 1
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), Math.max(1, configs == null ? 0 : configs.size()));
            // The decoration is added only when the view has none yet, so rebinding does not stack
            // decorations. It is also added only when there are two or more icons. Its item count
            // stays fixed at whatever the first qualifying bind supplied.
            if (recyclerView.getItemDecorationCount() == 0 && (configs == null ? 0 : configs.size()) > 1) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            // The span count equals the number of configs, so all icons fall in one row; for
            // example, 3 configs give 3 columns.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(this.socialAdapter);
        }
    }

    @Override
    public void onSocialClick(NPSocialConfig socialConfig) {
        String trackKey = null;
        String platform = socialConfig.getSocialApp();
        if (platform != null) {
            // The hash only narrows the choice to one case, and equals confirms it, so a different
            // string with a colliding hash leaves trackKey null.
            switch (platform.hashCode()) {
                case -916346253:
                    if (platform.equals("twitter")) {
                        trackKey = "follow_twitter";
                        break;
                    }
                    break;
                case 28903346:
                    if (platform.equals("instagram")) {
                        trackKey = "follow_instagram";
                        break;
                    }
                    break;
                case 497130182:
                    if (platform.equals("facebook")) {
                        trackKey = "follow_fb";
                        break;
                    }
                    break;
            }
        }
        if (trackKey != null) {
            PageEventTracker.instance.trackMeAction("click", trackKey);
        }
        // Tracking happens before this check, so a tap on an icon with an empty or null URL is
        // still counted but opens nothing.
        String url = socialConfig.getSocialUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Launches with the default values for the arguments flagged in the mask 952
        NPWebActivity.Companion.start(getContext(), url, "me", 0, null, null, true, false, "", null);
    }
}
