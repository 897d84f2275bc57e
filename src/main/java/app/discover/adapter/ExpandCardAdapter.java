/*
 * Binds coin-pack SKUs to card rows. Each row shows the coin, bonus and gift counts, a
 * gradient-colored total of bonus plus gift, and a price built by VipSkuManager. Taps are
 * throttled and forwarded to the listener set through setOnItemClickListener.
 */
package app.discover.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.sku.adapter.ExpandCardViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExpandCardAdapter extends BaseQuickAdapter<NPPurchaseSkuRCoins, ExpandCardViewHolder> {

    /**
     * Optional: taps do nothing while it is null.
     */
    private Function1<? super NPPurchaseSkuRCoins, Unit> onItemClick;

    public ExpandCardAdapter() {
        // Rows inflate item_expand_card_sku, and the adapter starts with no data.
        super(R.layout.item_expand_card_sku, null);
    }

    public final void setOnItemClickListener(Function1<? super NPPurchaseSkuRCoins, Unit> listener) {
        this.onItemClick = listener;
    }

    @Override
    protected void convert(@NonNull ExpandCardViewHolder holder, @NonNull NPPurchaseSkuRCoins item) {

        TextStyler.INSTANCE.applyGradientShader(holder.getTotalView(),
                new int[] {
                        Color.parseColor("#FA3105"),
                        Color.parseColor("#FF6930")
        });
        // Only the row at layout position 0 gets the selected background; every other row gets the
        // plain one. The background is set on each bind because holders are recycled.
        if (holder.getLayoutPosition() == 0) {
            holder.getContainer().setBackgroundResource(R.drawable.expand_card_item_bg_selected);
        } else {
            holder.getContainer().setBackgroundResource(R.drawable.expand_card_item_bg);
        }

        holder.getContainer().setOnClickListener(view -> {
            // ignore clicks repeated within 800 ms
            if (ClickThrottle.INSTANCE.isDuplicateClick(800L, view)) {
                return;
            }

            // The listener is read at click time, so replacing it later also affects rows that are
            // already bound.
            Function1<? super NPPurchaseSkuRCoins, Unit> listener = onItemClick;
            if (listener != null) {
                listener.invoke(item);
            }
        });

        Integer rcoinNum = item.getCoinCount();
        holder.getRcoinView().setText(rcoinNum == null ? null : rcoinNum.toString());
        holder.getBonusView().setText("+" + item.getBonusCoins());
        holder.getGiftView().setText("+" + item.getGiftRcoins());

        // Null counts are treated as 0 in the total. For example, bonus 20 with gift 5 shows 25,
        // and bonus 20 with a null gift shows 20.
        int bonusValue = item.getBonusCoins() == null ? 0 : item.getBonusCoins();
        int giftValue = item.getGiftRcoins() == null ? 0 : item.getGiftRcoins();
        holder.getTotalView().setText(String.valueOf(bonusValue + giftValue));

        // A missing or unparsable price string leaves the value at 0f; the exception is only
        // printed.
        float discountedPrice = 0f;
        try {
            String price = item.getDiscountPrice();
            if (price != null) {
                discountedPrice = Float.parseFloat(price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float originalPrice = 0f;
        try {
            String price = item.getOriginPrice();
            if (price != null) {
                originalPrice = Float.parseFloat(price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The SKU detail looked up by id is passed to toSkuPrice together with both parsed prices,
        // and the row displays the price string it returns.
        NPSkuPrice skuPrice = VipSkuManager.Companion.getInstance().toSkuPrice(VipSkuManager.Companion.getInstance().getSkuDetail(item.getSkuId(), null), originalPrice, discountedPrice);
        holder.getPriceView().setText(skuPrice.getPrice());
    }
}
