package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One coin package in a store list: its coins, its bonus and its price. A tap hands the bound
 * package to the purchase click listener.
 */
public final class NPRCoinsPurchaseView extends FrameLayout {
    private final TextView coinsView;
    private final TextView bonusView;
    private final TextView priceView;
    private NPPurchaseSkuRCoins coins;
    private Function1<? super NPPurchaseSkuRCoins, Unit> skuPurchaseClickListener;

    public NPRCoinsPurchaseView(Context context) {
        this(context, null);
    }

    public NPRCoinsPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rcoins_purchase_sku, this, true);
        coinsView = findViewById(R.id.tv_sku_coins);
        bonusView = findViewById(R.id.tv_sku_bonus);
        priceView = findViewById(R.id.tv_sku_price);
        findViewById(R.id.ll_rcoins_sku).setOnClickListener(this::onSkuClick);
    }

    public final void setSkuPurchaseClickListener(Function1<? super NPPurchaseSkuRCoins, Unit> listener) {
        this.skuPurchaseClickListener = listener;
    }

    /**
     * Shows the package. A disabled view takes no taps; a highlighted one is drawn selected.
     */
    public final void bindSku(NPPurchaseSkuRCoins coins, String source, int sourceType, int sourceId, boolean enabled, boolean highlight) {
        this.coins = coins;
        Integer coinCount = coins.getCoinCount();
        coinsView.setText(getContext().getString(R.string.rewards_sku_coins, coinCount == null ? 0 : coinCount));
        Integer bonus = coins.getBonusCoins();
        if (bonus != null && bonus > 0) {
            bonusView.setText(getContext().getString(R.string.rewards_sku_bonus, bonus));
            bonusView.setVisibility(View.VISIBLE);
        } else {
            bonusView.setVisibility(View.GONE);
        }
        String price = coins.getPriceText();
        priceView.setText(price == null || price.isEmpty() ? coins.getPrice() : price);
        setEnabled(enabled);
        findViewById(R.id.ll_rcoins_sku).setEnabled(enabled);
        findViewById(R.id.ll_rcoins_sku).setSelected(highlight);
    }

    private void onSkuClick(View view) {
        Function1<? super NPPurchaseSkuRCoins, Unit> listener = skuPurchaseClickListener;
        if (coins != null && listener != null) {
            listener.invoke(coins);
        }
    }
}
