/*
 * Shows a list of subscription options and a list of rule tips, each in its own RecyclerView with
 * a lazily built adapter. setSkus marks the first option selected, reports it through the caller's
 * callback and loads the tips from the VipSkuManager singleton. A tap on an option reports it
 * through that same stored callback, then rebuilds selection over the manager's own sku list, not
 * the list passed to setSkus, and shows that list.
 */
package com.teltavik.fiction.read.story.book.subscription.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.PremiumSkuAdapter;
import app.discover.adapter.PremiumTipsAdapter;
import app.discover.adapter.VipSkuManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipRule;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class NPPremiumSkuView extends ConstraintLayout {

    /**
     * Built on the first getMSkuAdapter call, which setupViews makes from the constructor, so the
     * adapter exists before setSkus can run.
     */
    private final Lazy<BookListAdapter> skuAdapterLazy = LazyKt.lazy(SkuAdapterInitializer.INSTANCE);

    private BookListAdapter getMSkuAdapter() {
        return skuAdapterLazy.getValue();
    }

    private final Lazy<BookListAdapter> tipsAdapterLazy = LazyKt.lazy(TipsAdapterInitializer.INSTANCE);

    private BookListAdapter getMTipsAdapter() {
        return tipsAdapterLazy.getValue();
    }

    /**
     * Null until setSkus runs; a tap before then only updates selection.
     */
    private Function1<? super NPremiumVipSku, Unit> onSkuSelected;

    public NPPremiumSkuView(@NonNull Context context) {
        this(context, null);
    }

    public NPPremiumSkuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_premium_sku, this);
        setupViews();
        reserved();
    }

    private void reserved() {
    }

    private void setupViews() {
        // The row callback reports the tapped sku first and then resets selection, so the receiver
        // sees the choice before the list is redrawn.
        getMSkuAdapter().register(NPremiumVipSku.class, new PremiumSkuAdapter(getContext(), (sku, position) -> {
            if (onSkuSelected != null) {
                onSkuSelected.invoke(sku);
            }
            ArrayList<NPremiumVipSku> skus = VipSkuManager.Companion.getInstance().getVipSkus();
            if (skus != null) {
                for (NPremiumVipSku item : skus) {
                    // Matching is by skuId through Objects.equals: with skus A, B and C and B
                    // tapped, only B ends up selected; items that share an id are all marked.
                    item.setSelected(Objects.equals(item.getSkuId(), sku == null ? null : sku.getSkuId()));
                }
            }
            // A null manager list clears the rows rather than keeping the old ones.
            getMSkuAdapter().setItems(skus == null ? CollectionsKt.emptyList() : skus);
            getMSkuAdapter().notifyDataSetChanged();
            return Unit.INSTANCE;
        }));
        getMTipsAdapter().register(NPremiumVipRule.class, new PremiumTipsAdapter(getContext()));
        RecyclerView rvVipSku = findViewById(R.id.rv_vip_sku);
        if (rvVipSku != null) {
            rvVipSku.setLayoutManager(new LinearLayoutManager(getContext()));
            rvVipSku.setAdapter(getMSkuAdapter());
        }
        RecyclerView rvVipTips = findViewById(R.id.rv_vip_tips);
        if (rvVipTips != null) {
            rvVipTips.setLayoutManager(new LinearLayoutManager(getContext()));
            rvVipTips.setAdapter(getMTipsAdapter());
        }

        ((RecyclerView) findViewById(R.id.rv_vip_tips)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.rv_vip_sku)).setNestedScrollingEnabled(false);

    }

    public final void setSkus(@Nullable ArrayList<NPremiumVipSku> skus, @Nullable Function1<? super NPremiumVipSku, Unit> onSkuSelected) {
        this.onSkuSelected = onSkuSelected;
        ArrayList<NPremiumVipRule> vipRules = VipSkuManager.Companion.getInstance().getVipRules();

        if (skus != null) {
            int index = 0;
            for (NPremiumVipSku sku : skus) {
                // index is raised before the test, so it reads 1 on the first element: for three
                // skus the first is selected and reported once and the other two are cleared; an
                // empty or null list reports nothing.
                index++;
                if (index == 1) {
                    if (this.onSkuSelected != null) {
                        this.onSkuSelected.invoke(sku);
                    }
                    sku.setSelected(true);
                } else {
                    sku.setSelected(false);
                }
            }
        }

        getMSkuAdapter().setItems(skus == null ? CollectionsKt.emptyList() : skus);
        // Tip rules come from the manager, not from the caller, and a null list shows no tips.
        getMTipsAdapter().setItems(vipRules == null ? CollectionsKt.emptyList() : vipRules);
        getMSkuAdapter().notifyDataSetChanged();
        getMTipsAdapter().notifyDataSetChanged();
    }
}
