/*
 * Renders one subscription SKU row in a RecyclerView and passes taps on it to a callback the
 * caller supplies. inflateViewHolder creates a SkuHolder, which looks up its child views once.
 * bindSku styles the row by the item's selected flag, fills in its texts, hides the optional price
 * lines when they have no value, and then hands the item and callback to the holder. A tap goes to
 * ClickAspect wrapped in a SkuClickClosure, and that closure calls onItemClicked, where the
 * callback receives the bound SKU and the holder's adapter position.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PremiumSkuAdapter extends BaseViewDelegate {
  private final Context context;
  /**
   * Receives the tapped SKU and its adapter position. It is handed unchanged to every holder on
   * each bind.
   */
  private final Function2<NPremiumVipSku, Integer, Unit> onItemClick;

  public PremiumSkuAdapter(Context context,
       Function2<? super NPremiumVipSku, ? super Integer, Unit> onItemClick) {
    super();
    this.context = context;
    // An unchecked cast narrows the wildcard type. The field is only passed back to
    // SkuHolder.bind, which takes the wildcard form again.
    this.onItemClick = (Function2<NPremiumVipSku, Integer, Unit>) onItemClick;
  }

  @Override
  public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup container) {
    return createSkuHolder(inflater, container);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
    // Both casts assume this delegate only gets NPremiumVipSku items and holders it created
    // itself. Any other pairing throws ClassCastException.
    bindSku((PremiumSkuAdapter.SkuHolder)holder, (NPremiumVipSku)item, position);
  }

  @Override
  public void onAttach() {
  }

  @Override
  public void onDetach() {
  }

  @Override
  public void onRecycle() {
  }

  public PremiumSkuAdapter.SkuHolder createSkuHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
    // so the XML layout params are resolved against it.
    View rootView = inflater.inflate(R.layout.view_item_vip_sku, parent, false);
    return new PremiumSkuAdapter.SkuHolder(rootView);
  }

  /**
   * Both branches set the same six properties: height, three text colours, radio icon and
   * background. A recycled holder therefore never keeps styling from the item it showed before.
   */
  public void bindSku(PremiumSkuAdapter.SkuHolder holder, NPremiumVipSku item, int position) {
    // The params object is read once here, its height is changed in the branch below, and it is
    // written back after the branch.
    ViewGroup.LayoutParams skuBackgroundLayoutParams;
    ConstraintLayout layoutToUpdate = holder.getSkuBackground();
    if (layoutToUpdate == null) {
      skuBackgroundLayoutParams = null;
    } else {
      skuBackgroundLayoutParams = layoutToUpdate.getLayoutParams();
    }
    // Selected rows are 70 dp tall and unselected rows 56 dp. DensityUtils converts these to
    // pixels for this context.
    if (item.isSelected()) {
      if (skuBackgroundLayoutParams != null) {
        skuBackgroundLayoutParams.height = DensityUtils.instance.dpToPx(this.context, 70.0F);
      }

      TextView productTextView = holder.getProductName();
      if (productTextView != null) {
        productTextView.setTextColor(this.context.getResources().getColor(R.color.brown_2));
      }

      TextView costTextView = holder.getCostText();
      if (costTextView != null) {
        costTextView.setTextColor(this.context.getResources().getColor(R.color.brown_2));
      }

      TextView costPerTextView = holder.getCostPerMonthText();
      if (costPerTextView != null) {
        costPerTextView.setTextColor(this.context.getResources().getColor(R.color.brown_2));
      }

      AppCompatImageView radioImageView = holder.getRadioIcon();
      if (radioImageView != null) {
        radioImageView.setImageResource(R.drawable.ic_vip_radio_selected);
      }

      ConstraintLayout bgLayout = holder.getSkuBackground();
      if (bgLayout != null) {
        bgLayout.setBackgroundResource(R.drawable.ic_premium_skubg_selected);
      }
    } else {
      if (skuBackgroundLayoutParams != null) {
        skuBackgroundLayoutParams.height = DensityUtils.instance.dpToPx(this.context, 56.0F);
      }

      TextView productTextViewx = holder.getProductName();
      if (productTextViewx != null) {
        productTextViewx.setTextColor(this.context.getResources().getColor(R.color.black_33));
      }

      TextView costTextViewx = holder.getCostText();
      if (costTextViewx != null) {
        costTextViewx.setTextColor(this.context.getResources().getColor(R.color.black_33));
      }

      TextView costPerTextViewx = holder.getCostPerMonthText();
      if (costPerTextViewx != null) {
        // In unselected rows the per-month text uses a translucent colour, unlike the product and
        // cost texts.
        costPerTextViewx.setTextColor(this.context.getResources().getColor(R.color.black_33_alpha_60));
      }

      ConstraintLayout bgLayoutx = holder.getSkuBackground();
      if (bgLayoutx != null) {
        bgLayoutx.setBackgroundResource(R.drawable.shape_vip_default);
      }

      AppCompatImageView radioImageViewx = holder.getRadioIcon();
      if (radioImageViewx != null) {
        radioImageViewx.setImageResource(R.drawable.ic_vip_radio_default);
      }
    }

    // Passing the same params object back through setLayoutParams requests a new layout. Changing
    // the height field alone would not re-measure the row.
    layoutToUpdate = holder.getSkuBackground();
    if (layoutToUpdate != null) {
      layoutToUpdate.setLayoutParams(skuBackgroundLayoutParams);
    }

    TextView productNameView = holder.getProductName();
    if (productNameView != null) {
      productNameView.setText((CharSequence)item.getUnitLabel());
    }

    TextView costTextViewz = holder.getCostText();
    if (costTextViewz != null) {
      costTextViewz.setText((CharSequence)item.getPriceText(false));
    }

    // TextUtils.isEmpty treats null and "" alike, so either one hides the per-month line. GONE
    // also removes the space it takes. Visibility is set in both branches because holders are
    // reused.
    CharSequence prefix = item.getAveragePriceText();
    TextView hideView;
    TextView showView;
    if (TextUtils.isEmpty(prefix)) {
      hideView = holder.getCostPerMonthText();
      if (hideView != null) {
        hideView.setVisibility(View.GONE);
      }
    } else {
      showView = holder.getCostPerMonthText();
      if (showView != null) {
        showView.setVisibility(View.VISIBLE);
      }

      TextView costPerTextViewz = holder.getCostPerMonthText();
      if (costPerTextViewz != null) {
        costPerTextViewz.setText(prefix);
      }
    }

    // Only null hides the introductory line here. An empty string leaves it visible with blank
    // text, unlike the isEmpty check above.
    if (item.getIntroductoryPriceText() == null) {
      hideView = holder.getSpecialText();
      if (hideView != null) {
        hideView.setVisibility(View.GONE);
      }
    } else {
      showView = holder.getSpecialText();
      if (showView != null) {
        showView.setVisibility(View.VISIBLE);
      }

      TextView specialTextView = holder.getSpecialText();
      if (specialTextView != null) {
        specialTextView.setText((CharSequence)item.getIntroductoryPriceText());
      }
    }

    // Must run on every bind. Without it, a reused holder would report the previous row's SKU when
    // tapped.
    holder.bind(item, this.onItemClick);
  }

  /**
   * Caches the row's child views and the last bound SKU and callback. The holder is also the click
   * listener for the whole row.
   */
  public static final class SkuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final View rootView;
    private final ConstraintLayout skuBackground;
    private final TextView productName;
    private final TextView costText;
    private final TextView costPerMonthText;
    private final TextView specialText;
    private final AppCompatImageView radioIcon;
    /**
     * Stays null until bind runs, and a tap before then invokes nothing.
     */
    private Function2<? super NPremiumVipSku, ? super Integer, Unit> onItemClick;
    private NPremiumVipSku sku;

    public final ConstraintLayout getSkuBackground() {
      return this.skuBackground;
    }

    public final TextView getProductName() {
      return this.productName;
    }

    public final TextView getCostText() {
      return this.costText;
    }

    public final TextView getCostPerMonthText() {
      return this.costPerMonthText;
    }

    public final TextView getSpecialText() {
      return this.specialText;
    }

    public final AppCompatImageView getRadioIcon() {
      return this.radioIcon;
    }

    public SkuHolder(View view) {
      super(view);
      this.rootView = view;
      // findViewById returns null when the layout has no view with that id, which is why bindSku
      // null-checks every getter.
      this.skuBackground = (ConstraintLayout)this.rootView.findViewById(R.id.cl_sku_bg);
      this.productName = (TextView)this.rootView.findViewById(R.id.tv_vip_product);
      this.costText = (TextView)this.rootView.findViewById(R.id.tv_vip_cost);
      this.costPerMonthText = (TextView)this.rootView.findViewById(R.id.tv_vip_cost_per_month);
      this.specialText = (TextView)this.rootView.findViewById(R.id.tv_vip_sku_special);
      this.radioIcon = (AppCompatImageView)this.rootView.findViewById(R.id.iv_vip_radio);
      // The listener is registered once per holder, not on each bind. The handler reads the fields
      // that bind refreshes.
      this.itemView.setOnClickListener((View.OnClickListener)this);
    }

    public final void bind(NPremiumVipSku item, Function2<? super NPremiumVipSku, ? super Integer, Unit> onItemClick) {
      this.onItemClick = onItemClick;
      this.sku = item;
    }

    @Override
    public void onClick(View v) {
      // The tap is not handled here. The holder, view and join point are packed, in that order,
      // into the closure's state, and the row callback runs only when ClickAspect invokes that
      // closure.
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
      ClickAspect aspect = ClickAspect.getInstance();
      Object[] state = new Object[]{this, v, joinPoint};
      aspect.onClick(new SkuClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while adapter changes are pending.
     * The callback receives that value as is.
     */
    static final void onItemClicked(final PremiumSkuAdapter.SkuHolder holder, View v, JoinPoint joinPoint) {
      Function2<? super NPremiumVipSku, ? super Integer, Unit> callback = holder.onItemClick;
      if (callback != null) {
        callback.invoke(holder.sku, holder.getAdapterPosition());
      }

    }

    /**
     * Built once in the static initializer and reused by every click to make its join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
      initJoinPoints();
    }

    // Builds the static join point used when weaving the click advice
    private static void initJoinPoints() {
      // The signature strings give the modifier flags, the method name, the declaring type, one
      // View parameter named v, no exception types and a void return.
      Factory factory = new Factory("NPVipSkuBinder.kt", SkuHolder.class);
      onClickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
              "com.teltavik.fiction.read.story.book.subscription.adapter.NPVipSkuBinder$NPVipSkuHolder",
              "android.view.View", "v", "", "void"), 45);
    }

  }
}
