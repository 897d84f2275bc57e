/*
 * A two-argument Kotlin function that showSkuDialog gives to the SKU dialog as its purchase
 * handler. It picks a follow-up action from the source string captured at construction, then runs
 * the optional UI refresh. Neither the success flag nor the coins object is read, so the follow-up
 * runs whatever the result. All follow-ups go through the owning ReaderDialogController: reopening
 * its reward dialog or notifying its current listener.
 */
package app.discover.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * SKU购买回调
 */
final class SkuPurchaseCallback extends Lambda<Unit> implements Function2<Boolean, NPPurchaseSkuRCoins, Unit> {
    final String source;
    final ReaderDialogController owner;
    final AppCompatActivity actContext;
    final Function0<Unit> refreshUiCallback;

    SkuPurchaseCallback(String str, ReaderDialogController readerDialogController,
                        AppCompatActivity appCompatActivity, Function0<Unit> function0) {
        super(2);
        this.source = str;
        this.owner = readerDialogController;
        this.actContext = appCompatActivity;
        this.refreshUiCallback = function0;
    }

    @Override
    public Unit invoke(Boolean success, NPPurchaseSkuRCoins coins) {
        // Unboxes the flag and passes the result through; it is null when no refresh callback was
        // given.
        return invoke(success.booleanValue(), coins);
    }

    public final Unit invoke(boolean success, NPPurchaseSkuRCoins coins) {
        // Ad-free sources reopen the reward dialog with the owner's stored source (empty if null)
        // and indexes, on the activity captured at construction.
        if (Intrinsics.areEqual(this.source, "reader_ad_free_rcoins_popup") || Intrinsics.areEqual(this.source, "ad_free_rcoins_popup_click")) {
            owner.showRewardTaskDialog(this.actContext, owner.getSourceName() == null ? "" : owner.getSourceName(), owner.getSectionIndex(), owner.getItemIndex());
        } else if (Intrinsics.areEqual(this.source, "reader_ongoing_rcoins_popup")) {
            // The listener fires only when threshold minus balance is 0 or less. For example,
            // threshold 50 and balance 60 gives -10 and fires, while balance 40 gives 10 and does
            // nothing.
            if (RCoinManager.Companion.get().getPurchaseThreshold() - RCoinManager.Companion.get().loadRcoinBalance() <= 0) {
                ReaderDialogController.RewardTaskListener listener = this.owner.getListener();
                if (listener != null) {
                    listener.onRedeemClicked();
                }
            }
        } else if (Intrinsics.areEqual(this.source, "skip_ads_rcoins_popup") || Intrinsics.areEqual(this.source, "ad_limited")) {
            ReaderDialogController.RewardTaskListener listener = this.owner.getListener();
            if (listener != null) {
                listener.onTaskClosed();
            }
        }
        // Runs after every branch, and for unmatched sources; it returns Unit only when a refresh
        // callback exists.
        Function0<Unit> function0 = this.refreshUiCallback;
        if (function0 != null) {
            function0.invoke();
            return Unit.INSTANCE;
        }
        return null;
    }
}
