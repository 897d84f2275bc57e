/*
 * Shows the rule tip of each NPremiumVipRule item in a RecyclerView row. inflateViewHolder wraps
 * the tips layout in a TipsHolder, which looks up its text view once. onBindViewHolder casts the
 * generic item and sets that view's text from getRuleTip. TipsHolder has the same click-advice
 * wiring as the SKU holder: onClick goes through ClickAspect and TipsClickClosure to
 * onTipsClicked.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipRule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PremiumTipsAdapter extends BaseViewDelegate {
  private final Context context;

  public PremiumTipsAdapter(Context context) {
    super();
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup container) {
    return createTipsHolder(inflater, container);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
    // Both casts assume this delegate only gets NPremiumVipRule items and its own TipsHolder.
    // Anything else throws ClassCastException.
    bindTips((PremiumTipsAdapter.TipsHolder)holder, (NPremiumVipRule)item, position);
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

  public PremiumTipsAdapter.TipsHolder createTipsHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false so that RecyclerView can attach the row itself.
    View rootView = inflater.inflate(R.layout.view_item_vip_tips, parent, false);
    return new PremiumTipsAdapter.TipsHolder(rootView);
  }

  public void bindTips(PremiumTipsAdapter.TipsHolder holder, NPremiumVipRule item, int position) {
    // The tip view may be null when the layout lacks the id, so it is checked before use.
    TextView textView = holder.getTipsText();
    if (textView != null) {
      textView.setText((CharSequence)item.getRuleTip());
    }

  }

  public static final class TipsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tipsText;

    public final TextView getTipsText() {
      return this.tipsText;
    }

    public TipsHolder(View view) {
      super(view);
      // The id comes from a different R class than the layout. The lookup yields null if this
      // layout has no view with that id.
      View tipsView = view.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_tips);
      this.tipsText = (TextView)tipsView;
    }

    @Override
    public void onClick(View v) {
      // The holder, view and join point are packed in that order, which is the order
      // TipsClickClosure unpacks them.
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
      ClickAspect aspect = ClickAspect.getInstance();
      Object[] state = new Object[]{this, v, joinPoint};
      aspect.onClick(new TipsClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onTipsClicked(final PremiumTipsAdapter.TipsHolder holder, View v, JoinPoint joinPoint) {
    }

    /**
     * Created once in the static initializer and shared by every click's join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
      initJoinPoints();
    }

    // Builds the static join point used when weaving the click advice
    private static void initJoinPoints() {
      Factory factory = new Factory("NPVipTipsBinder.kt", TipsHolder.class);
      onClickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "onClick",
              "com.teltavik.fiction.read.story.book.subscription.adapter.NPVipTipsBinder$NPVipTipsHolder",
              "android.view.View", "v", "", "void"), 27);
    }

  }
}
