/*
 * RecyclerView adapter that lists R-coin purchase SKUs using the item_offline_purchase layout. For
 * each item, convert binds the SKU into the purchase view with the page name and routes purchase
 * clicks to the caller's listener. It also fills the discount badge. A positive integer discount
 * becomes a two-part percent label, any other non-empty text is shown as it is, and an empty
 * discount hides the badge. On the last row the label uses the ffffff styles and a separate
 * discount icon.
 */
package app.discover.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRCoinsPurchaseView;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.NPPurchaseActSkuViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 充值档位列表适配器。
 */
public final class PurchaseSkuAdapter extends BaseQuickAdapter<NPPurchaseSkuRCoins, NPPurchaseActSkuViewHolder> {

    /**
     * Passed to bindSku for every row.
     */
    @NonNull
    private String pageName;

    /**
     * May be null, in which case purchase clicks do nothing.
     */
    @Nullable
    private Function1<? super NPPurchaseSkuRCoins, Unit> skuClickListener;

    public PurchaseSkuAdapter(@NonNull String pageName, @Nullable Function1<? super NPPurchaseSkuRCoins, Unit> skuClickListener) {
        // Starts with null data; items are supplied later through the base adapter.
        super(R.layout.item_offline_purchase, null);
        this.pageName = pageName;
        this.skuClickListener = skuClickListener;
    }

    @NonNull
    public final String getPageName() {
        return this.pageName;
    }

    @Nullable
    public final Function1<NPPurchaseSkuRCoins, Unit> getSkuClickListener() {
        // The cast narrows the wildcard type for callers; the stored listener accepts any
        // NPPurchaseSkuRCoins.
        return (Function1<NPPurchaseSkuRCoins, Unit>) this.skuClickListener;
    }

    @Override
    protected void convert(@NonNull NPPurchaseActSkuViewHolder holder, @NonNull NPPurchaseSkuRCoins item) {
        final NPRCoinsPurchaseView skuView = holder.getPurchaseView();
        if (skuView != null) {
            // Every row is bound with the same fixed trailing arguments.
            skuView.bindSku(item, this.getPageName(), -1, -1, true, true);
        }

        final NPRCoinsPurchaseView skuClickView = holder.getPurchaseView();
        if (skuClickView != null) {

            // Reads the adapter's listener through the getter on each click. A null listener makes
            // the click return null without doing anything.
            class PurchaseClickListener extends Lambda<Unit> implements Function1<NPPurchaseSkuRCoins, Unit> {
                @Override
                public final Unit invoke(NPPurchaseSkuRCoins sku) {
                    Function1<NPPurchaseSkuRCoins, Unit> listener = PurchaseSkuAdapter.this.getSkuClickListener();
                    return listener == null ? null : listener.invoke(sku);
                }

                PurchaseClickListener() {
                    super(1);
                }
            }

            skuClickView.setSkuPurchaseClickListener(new PurchaseClickListener());
        }

        if (!TextUtils.isEmpty(item.getDiscount())) {
            final String discount = item.getDiscount();
            int percent;
            Integer parsed;
            // toIntOrNull gives null for text such as "New" or "12.5". That leaves percent at 0,
            // and the row takes the plain-text branch.
            if (discount != null && (parsed = StringsKt.toIntOrNull(discount)) != null) {
                percent = parsed;
            } else {
                percent = 0;
            }
            int percent1 = percent;
            if (percent1 > 0) {

                int i = holder.getBindingAdapterPosition();
                int size = getItemCount();
                // A row counts as last when its position is at or past the final index; with 5
                // items, position 4 is last.
                boolean lastPosition = i >= size - 1;

                final int textStyle = lastPosition ? R.style.style_font_20_ffffff : R.style.style_font_20_e94b70;
                final int dayStyle = lastPosition ? R.style.style_font_12_ffffff : R.style.style_font_12_e94b70;

                final String infoTxt = AppContextHolder.instance.getContext()
                        .getString(R.string.purchase_discount_off);
                // For example, discount 30 gives "30" followed by the purchase_discount_off text.
                final String text = String.valueOf(percent1) + infoTxt;

                final SpannableString stext = new SpannableString(text);

                final TextAppearanceSpan textAppearanceSpan =
                        new TextAppearanceSpan(AppContextHolder.instance.getContext(), textStyle);

                // The first span covers only the digits, for example 0 to 2 for "30". The second
                // span runs from there to the end, so the number and the suffix get different
                // styles.
                stext.setSpan(textAppearanceSpan, 0, String.valueOf(percent1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                final TextAppearanceSpan dayApperance =
                        new TextAppearanceSpan(AppContextHolder.instance.getContext(), dayStyle);

                stext.setSpan(dayApperance, String.valueOf(percent1).length(), stext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                final DDinBoldTextView priceView = holder.getPriceView();
                if (priceView != null) {
                    priceView.setText(stext, TextView.BufferType.SPANNABLE);
                }

                //最后一项
                if (lastPosition) {
                    final AppCompatImageView discountIcon = holder.getDiscountIcon();
                    if (discountIcon != null) {
                        discountIcon.setImageResource(R.drawable.ic_sku_discount_last);
                    }
                } else {
                    final AppCompatImageView discountIcon = holder.getDiscountIcon();
                    if (discountIcon != null) {
                        discountIcon.setImageResource(R.drawable.ic_sku_discount);
                    }
                }

            } else {
                final String discount1 = item.getDiscount();
                final int len = discount1 == null ? 0 : discount1.length();
                // Non-numeric discount text of 10 or more characters is set at 9, shorter text at
                // 13. Unit 2 is TypedValue.COMPLEX_UNIT_SP.
                if (len >= 10) {
                    final DDinBoldTextView priceView = holder.getPriceView();
                    if (priceView != null) {
                        priceView.setTextSize(2, 9F);
                    }
                } else {
                    final DDinBoldTextView priceView = holder.getPriceView();
                    if (priceView != null) {
                        priceView.setTextSize(2, 13.0F);
                    }
                }

                final DDinBoldTextView priceView = holder.getPriceView();
                if (priceView != null) {
                    priceView.setText(item.getDiscount());
                }
            }

            // The badge container is shown for any non-empty discount, including 0 or negative
            // numbers, which take the plain-text branch.
            final ConstraintLayout container = holder.getContainer();
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty discount hides the whole badge container.
            final ConstraintLayout container = holder.getContainer();
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

}
