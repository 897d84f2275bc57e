/*
 * Feeds a RecyclerView with R-coin purchase SKUs. setCoins installs the list, createHolder
 * inflates one item layout per row, and bindHolder fills each row's NPRCoinsPurchaseView with the
 * SKU and the stored source type, id and name, routes purchase clicks to the listener from
 * setSkuClickListener, and styles the discount badge. When the coupon manager reports old-coupon
 * mode, a positive discount also appears in a TickerView that starts at the old value. bindTicker
 * gathers these tickers until the number of binds reaches getItemCount, then animates them all
 * together. setCoins clears that count and the gathered tickers, so each new list runs the
 * animation again.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRCoinsPurchaseView;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RCoinsPurchaseAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setCoins is called; getItemCount and getCoinsAt treat null as an empty list.
     */
    private ArrayList<NPPurchaseSkuRCoins> coinsList;
    private int sourceType;
    private int sourceId;
    private String sourceName;
    /**
     * May stay null, in which case a row's purchase click does nothing and the wrapper returns
     * null.
     */
    private Function1<? super NPPurchaseSkuRCoins, Unit> skuClickListener;
    /**
     * Tickers waiting to animate, each mapped to its target discount text. LinkedHashMap keeps
     * bind order, and a recycled ticker that is bound again replaces its earlier value, so it
     * animates only once.
     */
    private Map<TickerView, String> pendingTickerTexts;
    /**
     * True once the batch has animated; after that, binds set the final value without animation
     * until setCoins clears it.
     */
    private boolean animationDone;
    /**
     * Counts bindHolder calls for non-null items since the last setCoins. A rebind of the same
     * position counts again.
     */
    private int boundCount;
    /**
     * Passed to bindSku for each row; starts true.
     */
    private boolean highlightEnabled;

    /**
     * sourceName may be null; bindHolder sends an empty string in its place.
     */
    public RCoinsPurchaseAdapter(Context mContext, int sourceType, int sourceId, String sourceName) {
        super();

        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        highlightEnabled = true;
        pendingTickerTexts = new LinkedHashMap();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes every holder this adapter sees.
        bindHolder((SkuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public final boolean getHighlightEnabled() {
        return this.highlightEnabled;
    }

    /**
     * The click wrapper reads this field at click time, so a new listener also applies to rows
     * already bound.
     */
    public final void setSkuClickListener(Function1<? super NPPurchaseSkuRCoins, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.skuClickListener = listener;
    }

    /**
     * Only rows bound after this call receive the new values, and sourceName is left unchanged.
     */
    public final void updateSource(int newSourceType, int newSourceId) {
        this.sourceType = newSourceType;
        this.sourceId = newSourceId;
    }

    // Shows the old discount first; once every item is bound, all tickers animate to the new value.
    private final void bindTicker(TickerView ticker, int newDiscount, int position) {
        if (ticker == null) {
            return;
        } else {
            // After the batch has run, a rebound ticker jumps straight to the new value.
            if (animationDone) {
                ticker.setText(String.valueOf(newDiscount), false);
            } else {
                // getOldSkuOffAt(position) gives the starting text for this slot; the target value
                // is queued until the batch is complete.
                ticker.setText(PurchaseCouponManager.Companion.getInstance().getOldSkuOffAt(position), false);
                this.pendingTickerTexts.put(ticker, String.valueOf(newDiscount));
                // The check runs only here, so it fires only when a ticker row is bound. Example
                // with 3 items, all in old mode with discounts: binds 1 and 2 only queue. On bind
                // 3, boundCount is 3, so all three animate from old to new text and the map is
                // emptied. If the bind that reaches the count has no ticker, the flush waits for
                // the next ticker bind.
                if (this.boundCount >= getItemCount()) {
                    for (Map.Entry<TickerView, String> entry : this.pendingTickerTexts.entrySet()) {
                        entry.getKey().setText(entry.getValue(), true);
                    }
                    this.pendingTickerTexts.clear();
                    this.animationDone = true;
                }
            }
        }
    }

    /**
     * Resets the animation state before swapping the list, so the next round of binds gathers and
     * animates the tickers afresh. The list is stored as given.
     */
    public final void setCoins(ArrayList<NPPurchaseSkuRCoins> coins) {
        this.animationDone = false;
        this.boundCount = 0;
        this.pendingTickerTexts.clear();

        this.coinsList = coins;

    }

    /**
     * viewType is not used; every row inflates item_offline_purchase with attachToRoot false,
     * leaving the RecyclerView to attach it.
     */
    public SkuViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_offline_purchase, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SkuViewHolder(view);
    }

    public void bindHolder(SkuViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null list or an index outside 0..size-1 gives null, and the row is left untouched.
        NPPurchaseSkuRCoins coins = getCoinsAt(position);
        if (coins == null) {
            return;
        } else {
            NPRCoinsPurchaseView skuView = holder.getSkuView();
            if (skuView != null) {
                String sourceName = getSourceName();
                if (sourceName == null) {
                    sourceName = "";
                }
                skuView.bindSku(coins, sourceName, getSourceType(), getSourceId(), true, getHighlightEnabled());
            }

            // The wrapper looks up the adapter's listener each time it fires instead of capturing
            // it now.
            NPRCoinsPurchaseView skuViewClick = holder.getSkuView();
            if (skuViewClick != null) {
                skuViewClick.setSkuPurchaseClickListener(new Function1<NPPurchaseSkuRCoins, Unit>() {
                    @Override
                    public final Unit invoke(NPPurchaseSkuRCoins skuRCoins) {
                        Function1<? super NPPurchaseSkuRCoins, Unit> skuClickListener = RCoinsPurchaseAdapter.this.skuClickListener;
                        return skuClickListener == null ? null : skuClickListener.invoke(skuRCoins);
                    }
                });
            }

            // Counted before the discount branch, so every bound item moves toward the ticker
            // threshold, not only the rows that have tickers.
            this.boundCount++;
            // A null or empty discount goes to the else branch, which hides the badge and shows or
            // hides the sale icon.
            if (!TextUtils.isEmpty(coins.getDiscount())) {
                int discountOff = 0;
                // Text that is not an integer parses to null and leaves discountOff at 0, which
                // sends it to the plain-text branch; a zero or negative number goes there too.
                Integer num = coins.getDiscount() != null ? StringsKt.toIntOrNull(coins.getDiscount()) : null;
                if (num != null) discountOff = num.intValue();

                int styleResId;
                SpannableString spannable;

                if (discountOff > 0) {
                    // Has discount number
                    boolean isOldMode = PurchaseCouponManager.Companion.getInstance().isOldCouponMode();
                    // In old mode the number part of the text uses a transparent style while the
                    // ticker is made visible; otherwise the number is drawn in the e94b70 style
                    // and the ticker is hidden.
                    if (isOldMode) {
                        styleResId = R.style.style_font_20_transparent;
                    } else {
                        styleResId = R.style.style_font_20_e94b70;
                    }

                    String discountString = context.getString(R.string.purchase_discount_off);
                    Intrinsics.checkNotNullExpressionValue(discountString, "mContext.getString(R.string.purchase_discount_off)");
                    // Example: discountOff 30 gives the text "30" followed by the label. Span 0..2
                    // gets the 20-size style and span 2..end gets the 12-size style. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannable = new SpannableString(discountOff + discountString);
                    spannable.setSpan(new TextAppearanceSpan(context, styleResId), 0, String.valueOf(discountOff).length(), 33);
                    spannable.setSpan(new TextAppearanceSpan(context, R.style.style_font_12_e94b70), String.valueOf(discountOff).length(), spannable.length(), 33);

                    DDinBoldTextView discountText = holder.getDiscountText();
                    if (discountText != null) {
                        discountText.setText(spannable, TextView.BufferType.SPANNABLE);
                    }

                    if (isOldMode) {
                        // The position lets the ticker start from that slot's old discount.
                        bindTicker(holder.getAnimatedDiscount(),discountOff, position);
                        TickerView animatedDiscount = holder.getAnimatedDiscount();
                        if (animatedDiscount != null) {
                            animatedDiscount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        TickerView animatedDiscount = holder.getAnimatedDiscount();
                        if (animatedDiscount != null) {
                            animatedDiscount.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Discount is shown as plain text
                    int textLength = coins.getDiscount() != null ? coins.getDiscount().length() : 0;
                    int textSize;

                    // Text of 10 or more characters shrinks to 9sp and shorter text uses 13sp;
                    // unit 2 is TypedValue.COMPLEX_UNIT_SP. Example: a 12-character discount gets
                    // 9sp, and a 4-character one gets 13sp.
                    if (textLength >= 10) {
                        textSize = 9;
                        DDinBoldTextView discountText = holder.getDiscountText();
                        if (discountText != null) {
                            discountText.setTextSize(2, (float) textSize);
                        }
                    } else {
                        textSize = 13;
                        DDinBoldTextView discountText = holder.getDiscountText();
                        if (discountText != null) {
                            discountText.setTextSize(2, (float) textSize);
                        }
                    }
                    DDinBoldTextView discountText = holder.getDiscountText();
                    if (discountText != null) {
                        discountText.setText(coins.getDiscount());
                    }

                    TickerView animatedDiscount = holder.getAnimatedDiscount();
                    if (animatedDiscount != null) {
                        animatedDiscount.setVisibility(View.GONE);
                    }
                }
                // Every non-empty discount shows the badge background and hides the sale icon,
                // whichever branch was taken above.
                ConstraintLayout constraintLayout = holder.getDiscountBg();
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                }

                ImageView imageView = holder.getSaleIcon();
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {

                ConstraintLayout discountBg = holder.getDiscountBg();
                if (discountBg != null) {
                    discountBg.setVisibility(View.GONE);
                }

                // Only best equal to 1 shows the sale icon; null or any other value hides it. Both
                // branches set visibility, so a recycled row does not keep the previous row's
                // state.
                Integer best = coins.getBest();
                if (best != null && best.intValue() == 1) {
                    ImageView saleIcon = holder.getSaleIcon();
                    if (saleIcon != null) {
                        saleIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView saleIcon = holder.getSaleIcon();
                    if (saleIcon != null) {
                        saleIcon.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        ArrayList<NPPurchaseSkuRCoins> list = this.coinsList;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null instead of throwing when the list is null or the index is out of range.
     */
    private final NPPurchaseSkuRCoins getCoinsAt(int index) {
        if (this.coinsList == null) {
            return null;
        } else {
            if (index < 0 || index >= this.coinsList.size()) {
                return null;
            } else {
                ArrayList<NPPurchaseSkuRCoins> list = this.coinsList;
                Intrinsics.checkNotNull(list);
                return (NPPurchaseSkuRCoins) list.get(index);
            }
        }
    }

    /**
     * Looks up the row's views once, when the holder is created. A lookup returns null if the
     * layout lacks that id, and bindHolder checks each view before using it.
     */
    public static final class SkuViewHolder extends RecyclerView.ViewHolder {
        private final NPRCoinsPurchaseView skuView;
        private final ImageView saleIcon;
        private final ConstraintLayout discountBg;
        private final DDinBoldTextView discountText;
        private final TickerView animatedDiscount;

        public SkuViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");

            this.skuView = itemView.findViewById(R.id.view_offline_purchase_sku);
            this.saleIcon = itemView.findViewById(R.id.iv_sale);
            this.discountBg = itemView.findViewById(R.id.lv_off_discount_bg);
            this.discountText = itemView.findViewById(R.id.tv_sku_discount_off);


            // The ticker is set up once here: the D-DIN bold font if FontCache returns one, and a
            // 300 ms animation delay.
            TickerView ticker = itemView.findViewById(R.id.tv_sku_discount_off_anim);
            if (ticker == null) {
                ticker = null;
            } else {
                Context context = ticker.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");

                Typeface typeface = FontCache.getTypeface2(context, "fonts/D-DIN-Bold.otf");
                if (typeface != null) {
                    ticker.setTypeface(typeface);
                }
                ticker.setAnimationDelay(300L);
                Unit unit = Unit.INSTANCE;
            }
            this.animatedDiscount = ticker;
        }

        public final NPRCoinsPurchaseView getSkuView() {
            return this.skuView;
        }

        public final ImageView getSaleIcon() {
            return this.saleIcon;
        }

        public final ConstraintLayout getDiscountBg() {
            return this.discountBg;
        }

        public final DDinBoldTextView getDiscountText() {
            return this.discountText;
        }

        public final TickerView getAnimatedDiscount() {
            return this.animatedDiscount;
        }
    }
}
