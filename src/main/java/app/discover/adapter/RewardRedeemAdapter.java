/*
 * RecyclerView adapter that shows NRCoinsFreeAdRedeem items, each bound into an
 * NPRewardCardRedeemView found in the inflated item layout. The list and the click callback are
 * set through setters after construction, and neither setter calls a notify method. Card clicks
 * read onItemClick at click time, so replacing the callback also affects rows that are already
 * bound.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardCardRedeemView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardRedeemAdapter extends RecyclerView.Adapter<RewardRedeemAdapter.RedeemViewHolder> {
   private Context context;
   private Function1<? super NRCoinsFreeAdRedeem, Unit> onItemClick;
   /**
    * May be null; getItemCount then reports 0 and getRedeem returns null.
    */
   private List<NRCoinsFreeAdRedeem> redeemList;

   public RewardRedeemAdapter(Context mContext) {
      super();
      this.context = mContext;
   }

   public final void setRedeemList(List<NRCoinsFreeAdRedeem> redeemData) {
      // Stores the caller's list reference as given and does not notify observers.
      this.redeemList = redeemData;
   }

   public final void setOnItemClick(Function1<? super NRCoinsFreeAdRedeem, Unit> callback) {
      this.onItemClick = callback;
   }

   @Override
   public RewardRedeemAdapter.RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Creation and binding delegate to inflateHolder and bindHolder.
      return inflateHolder(parent, viewType);
   }

   @Override
   public void onBindViewHolder(RewardRedeemAdapter.RedeemViewHolder holder, int position) {
      bindHolder(holder, position);
   }

   public RewardRedeemAdapter.RedeemViewHolder inflateHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_reward_redeem_new, parent, false);
      return new RewardRedeemAdapter.RedeemViewHolder(view);
   }

   public void bindHolder(RewardRedeemAdapter.RedeemViewHolder holder, int position) {
      // A null list or an out-of-range position returns early, so the holder keeps whatever it
      // showed before.
      final NRCoinsFreeAdRedeem redeem = this.getRedeem(position);
      if (redeem == null) {
         return;
      }

      NPRewardCardRedeemView cardView = holder.getCardView();
      // cardView is null when the inflated layout lacks view_reward_free_ad_card.
      if (cardView == null) {
         return;
      }

      cardView.bindData(redeem, new Function1<NRCoinsFreeAdRedeem, Unit>() {
         @Override
         public final Unit invoke(NRCoinsFreeAdRedeem redeemEntity) {
            // Reads the field when the card is clicked, not at bind time; with no callback set the
            // click yields null.
            Function1<? super NRCoinsFreeAdRedeem, Unit> callback = RewardRedeemAdapter.this.onItemClick;
            return callback == null ? null : callback.invoke(redeemEntity);
         }
      });
   }

   @Override
   public int getItemCount() {
      return this.redeemList == null ? 0 : this.redeemList.size();
   }

   private final NRCoinsFreeAdRedeem getRedeem(int position) {
      NRCoinsFreeAdRedeem redeem;
      if (this.redeemList == null) {
         redeem = null;
      } else if (position >= 0 && position < this.redeemList.size()) {
         redeem = this.redeemList.get(position);
      } else {
         redeem = null;
      }

      return redeem;
   }

   public static final class RedeemViewHolder extends RecyclerView.ViewHolder {
      private final NPRewardCardRedeemView cardView;

      public RedeemViewHolder(View itemView) {
         super(itemView);
         // Looked up once per holder, so later binds reuse the reference.
         this.cardView = (NPRewardCardRedeemView) itemView.findViewById(R.id.view_reward_free_ad_card);
      }

      public final NPRewardCardRedeemView getCardView() {
         return this.cardView;
      }
   }
}
