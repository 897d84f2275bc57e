/*
 * Shows a paid offer to upgrade the reading-gift rewards and runs its Google Play purchase.
 * Launcher.show builds the dialog, copies the gift info, location, source type, book id and
 * dismiss callback into fields, and then shows it; initView relies on those fields. initView sums
 * each task's rewards, fills the texts and price, and records the SKU that startPurchase later
 * buys. initData creates the BillingManager, whose callbacks send a matched SKU to the
 * four-argument onPurchaseResult and on to the presenter. The six-argument onPurchaseResult posts
 * refresh events, shows a success dialog or a toast, and tracks the outcome.
 */
package com.teltavik.fiction.read.story.book.taskcenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.Iterator;
import java.util.List;

import app.discover.adapter.BillingError;
import app.discover.adapter.BillingManager;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.collections.MapsKt;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.NPUserAccount;
import kotlin.TuplesKt;
import app.discover.adapter.SkuPurchaseListener;
import app.discover.adapter.PurchaseController;
import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinPurchaseCallbacks;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTracker;
import app.discover.adapter.TextStyler;
import app.discover.adapter.UserBalance;
import app.discover.adapter.VipSkuManager;
import kotlin.Unit;
import com.android.billingclient.api.SkuDetails;

/**
 * Of the listener methods it implements, only the four- and six-argument onPurchaseResult do any
 * work; onSkuSelected, the UserBalance overload and onPurchaseCancelled are empty.
 */
public final class NPReadingGiftUpgradeDialog extends NPDialogMvpFragment<PurchaseController> implements SkuPurchaseListener, RCoinPurchaseCallbacks.PurchaseResultListener {

    /**
     * Shared entry point for showing the dialog; use LAUNCHER.show rather than the constructor,
     * because only show assigns the fields that initView and the tracking events read.
     */
    public static final NPReadingGiftUpgradeDialog.Launcher LAUNCHER = new NPReadingGiftUpgradeDialog.Launcher(null);

    /**
     * Empty until Launcher.show copies the caller's value; sent as "location" in every tracking
     * event.
     */
    private String location = "";
    private int sourceType;
    /**
     * Launcher.show sets this to location followed by sourceType, so location "reader" with
     * sourceType 2 gives "reader2".
     */
    private String status = "";
    private int bookId;
    /**
     * Run from onDismiss before the superclass handles the dismissal; may be null, in which case
     * nothing extra runs.
     */
    private Function0<Unit> dismissCallback;
    /**
     * Activity handed to launchPurchase and used for runOnUiThread in the billing callbacks; when
     * it is null those callbacks show no message.
     */
    private AppCompatActivity hostActivity;
    private NPReadingGiftInfo giftInfo;
    /**
     * Both totals are summed from each task's upgrade reward in initView; they start at zero and
     * are only ever added to.
     */
    private int upgradeStarAmount;
    private int upgradeRCoinAmount;
    /**
     * Created on first use in initPurchaseHelper; while it is null, startPurchase reports the
     * click but launches no billing flow.
     */
    private BillingManager purchaseHelper;
    /**
     * Set in initView from the gift info's upgrade SKU; BillingManager's onSuccess compares its id
     * with the bought SKU id.
     */
    private NPPurchaseSkuRCoins purchaseSku;
    /**
     * Passed to BillingManager, to every purchase report, and as the last argument of the
     * four-argument onPurchaseResult.
     */
    private String screenName = "read_gift_upgrade_dialog";

    /**
     * This presenter receives the matched purchase in the four-argument onPurchaseResult.
     */
    @Override
    public PurchaseController createPresenter() {
        return new PurchaseController();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reading_gift_upgrade;
    }

    /**
     * Fills every text from giftInfo and the computed totals, sets up the price and struck-through
     * original price, and tracks that the dialog was shown.
     */
    @Override
    public void initView(View view) {
        // Paints the title with a three-stop colour gradient.
        TextStyler.INSTANCE.applyGradientShader(
                (TextView) getView().findViewById(R.id.tv_title),
                new int[]{
                        Color.parseColor("#231914"),
                        Color.parseColor("#90077F"),
                        Color.parseColor("#231914")
                }
        );
        // commonStarAmount covers every task, while readTaskStarAmount counts only tasks already
        // claimed.
        int commonStarAmount = 0;
        int readTaskStarAmount = 0;
        // A null giftInfo or task list leaves every total at zero, so each amount text shows "0".
        List<NPReadingGiftTask> taskList = giftInfo != null ? giftInfo.getTaskList() : null;
        if (taskList != null) {
            Iterator<NPReadingGiftTask> iterator = taskList.iterator();
            while (iterator.hasNext()) {
                NPReadingGiftTask task = iterator.next();
                // Two tasks with common stars 10 and 20 and upgrade rewards of 30 stars/5 RCoins
                // and 40 stars/0 RCoins, only the first claimed, give common 30, upgrade stars 70,
                // upgrade RCoins 5 and read-task stars 10.
                commonStarAmount += task.getCommonReward() != null ? task.getCommonReward().getStarAmount() : 0;
                this.upgradeStarAmount += task.getUpgradeReward() != null ? task.getUpgradeReward().getStarAmount() : 0;
                this.upgradeRCoinAmount += task.getUpgradeReward() != null ? task.getUpgradeReward().getRcoinAmount() : 0;
                // Only a claimed value of exactly 1 counts; any other value is treated as
                // unclaimed.
                if (task.getClaimed() == 1) {
                    readTaskStarAmount += task.getCommonReward() != null ? task.getCommonReward().getStarAmount() : 0;
                }
            }
        }
        // Each lookup checks getView() for null, and the view is filled only when it is found.
        PoppinsBoldTextView bonusView = getView() == null ? null
                : (PoppinsBoldTextView) getView().findViewById(R.id.tv_bonus);
        if (bonusView != null) {
            // The upgrade multiple is shown exactly as giftInfo gives it; it is also the argument
            // of the tips string below.
            bonusView.setText(giftInfo != null ? giftInfo.getUpgradeMultiple() : null);
        }
        DDinBoldTextView commonStarView = getView() == null ? null
                : (DDinBoldTextView) getView().findViewById(R.id.tv_common_star_amount);
        if (commonStarView != null) {
            commonStarView.setText(String.valueOf(commonStarAmount));
        }
        PoppinsBoldTextView upgradeStarView = getView() == null ? null
                : (PoppinsBoldTextView) getView().findViewById(R.id.tv_upgrade_star_amount);
        if (upgradeStarView != null) {
            upgradeStarView.setText(String.valueOf(upgradeStarAmount));
        }
        PoppinsBoldTextView upgradeRCoinView = getView() == null ? null
                : (PoppinsBoldTextView) getView().findViewById(R.id.tv_upgrade_rcoin_amount);
        if (upgradeRCoinView != null) {
            upgradeRCoinView.setText(String.valueOf(upgradeRCoinAmount));
        }
        TextView totalRewardView = getView() == null ? null
                : (TextView) getView().findViewById(R.id.tv_total_reward);
        // The total is upgrade stars plus upgrade RCoins, so 70 stars and 5 RCoins format as 75.
        if (totalRewardView != null) {
            totalRewardView.setText(
                    AppContextHolder.Companion
                            .getApplication()
                            .getString(
                                    R.string.reading_gift_reward_in_total,
                                    upgradeStarAmount + upgradeRCoinAmount
                            )
            );
        }
        LatoRegularTextView tipsView = getView() == null ? null
                : (LatoRegularTextView) getView().findViewById(R.id.tv_tips);
        if (tipsView != null) {
            tipsView.setText(
                    AppContextHolder.Companion
                            .getApplication()
                            .getString(
                                    R.string.reading_gift_upgrade_tips,
                                    giftInfo != null ? giftInfo.getUpgradeMultiple() : null
                            )
            );
        }
        // Refreshes the SKU's price before getPrice and getOriginPrice are read below.
        if (giftInfo != null && giftInfo.getUpgradeSku() != null) {
            giftInfo.getUpgradeSku().refreshPrice();
        }
        purchaseSku = giftInfo != null ? giftInfo.getUpgradeSku() : null;
        // Both stay 0 when the SKU's price string is null or fails to parse; a parse failure is
        // only logged.
        float originPrice = 0;
        float price = 0;
        if (purchaseSku != null) {
            try {
                price = purchaseSku.getPrice() != null
                        ? Float.parseFloat(purchaseSku.getPrice())
                        : 0.0F;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                originPrice = purchaseSku.getOriginPrice() != null
                        ? Float.parseFloat(purchaseSku.getOriginPrice())
                        : 0.0F;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // VipSkuManager turns the SKU id and both parsed numbers into the display strings used
            // for the price and the original price.
            NPSkuPrice skuPrice = VipSkuManager.Companion.getInstance().getSkuPrice(
                    purchaseSku.getSkuId(),
                    originPrice,
                    price
            );
            DDinBoldTextView priceView = getView() == null ? null
                    : (DDinBoldTextView) getView().findViewById(R.id.tv_price);
            if (priceView != null) {
                priceView.setText(skuPrice.getPrice());
            }
            // The choice depends on the parsed current price, not the original one: above 0 it
            // shows the original price struck through, while 0 or an unparsable price hides it.
            if (price > 0) {
                DDinExpBoldTextView originPriceView = getView() == null ? null
                        : (DDinExpBoldTextView) getView().findViewById(R.id.tv_origin_price);
                if (originPriceView != null) {
                    originPriceView.setVisibility(View.VISIBLE);
                }
                DDinExpBoldTextView strikeView = getView() == null ? null
                        : (DDinExpBoldTextView) getView().findViewById(R.id.tv_origin_price);
                if (strikeView != null) {
                    // Replaces the view's existing paint flags with strike-through plus
                    // anti-aliasing.
                    strikeView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                DDinExpBoldTextView originTextView = getView() == null ? null
                        : (DDinExpBoldTextView) getView().findViewById(R.id.tv_origin_price);
                if (originTextView != null) {
                    originTextView.setText(skuPrice.getOriginPrice());
                }
            } else {
                DDinExpBoldTextView originPriceView = getView() == null ? null
                        : (DDinExpBoldTextView) getView().findViewById(R.id.tv_origin_price);
                if (originPriceView != null) {
                    originPriceView.setVisibility(View.GONE);
                }
            }
        }
        // With no claimed common stars the read-reward tip is hidden; otherwise it shows today's
        // read minutes and the claimed stars.
        if (readTaskStarAmount <= 0) {
            LatoRegularTextView readTipsView = getView() == null ? null
                    : (LatoRegularTextView) getView().findViewById(R.id.tv_read_reward_tips);
            if (readTipsView != null) {
                readTipsView.setVisibility(View.GONE);
            }
        } else {
            LatoRegularTextView readTipsView = getView() == null ? null
                    : (LatoRegularTextView) getView().findViewById(R.id.tv_read_reward_tips);
            if (readTipsView != null) {
                readTipsView.setVisibility(View.VISIBLE);
            }
            double todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
            double minute = 60;
            // Divides today's read time by 60 and rounds up, so 61 gives 2, 120 gives 2 and 0
            // gives 0.
            int readMinute = (int) Math.ceil(todayReadTime / minute);
            LatoRegularTextView readTipsTextView = getView() == null ? null
                    : (LatoRegularTextView) getView().findViewById(R.id.tv_read_reward_tips);
            if (readTipsTextView != null) {
                readTipsTextView.setText(
                        AppContextHolder.Companion
                                .getApplication()
                                .getString(R.string.reading_gift_page_reward_toast, readMinute, readTaskStarAmount)
                );
            }
        }
        // Show event carrying the same location, status and bookid keys that the click events use.
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_upgrade_pop_show",
                MapsKt.mapOf(
                        TuplesKt.to("location", location),
                        TuplesKt.to("status", status),
                        TuplesKt.to("bookid", bookId)
                )
        );
    }

    /**
     * The close icon dismisses the dialog, and the price text acts as the purchase button.
     */
    @Override
    public void initListeners() {
        AppCompatImageView closeView = getView() == null ? null
                : (AppCompatImageView) getView().findViewById(R.id.iv_close);
        if (closeView != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
        DDinBoldTextView priceView = getView() == null ? null
                : (DDinBoldTextView) getView().findViewById(R.id.tv_price);
        if (priceView != null) {
            priceView.setOnClickListener(this::onPurchaseClick);
        }
    }

    private void onCloseClick(View v) {
        // dismissAllowingStateLoss does not throw if the host's state is already saved; the close
        // click is tracked after dismissing.
        dismissAllowingStateLoss();
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_upgrade_pop_click",
                MapsKt.mapOf(
                        TuplesKt.to("action", "close"),
                        TuplesKt.to("location", location),
                        TuplesKt.to("status", status),
                        TuplesKt.to("bookid", bookId)
                )
        );
    }

    private void onPurchaseClick(View v) {
        // ClickThrottle, given 1000 and this view, decides whether the tap repeats a recent one;
        // only a tap it does not flag starts the purchase.
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000, v)) {
            startPurchase();
        }
    }

    /**
     * Looks up the Play SKU details and token, tracks the click, then either shows an error and
     * reports it, or reports the click and launches billing.
     */
    private void startPurchase() {
        VipSkuManager sManager = VipSkuManager.Companion.getInstance();
        NPPurchaseSkuRCoins purchaseSku = this.purchaseSku;
        String skuId = purchaseSku != null ? purchaseSku.getSkuId() : null;
        // An absent SKU becomes an empty id, so the lookup always receives a non-null string.
        if (skuId == null) {
            skuId = "";
        }
        // Null when VipSkuManager holds no details for this id; that case is reported as an empty
        // SKU below.
        SkuDetails currProductInfo = VipSkuManager.getSkuDetail(sManager, skuId, null, 2, null);
        // The token is parsed from the details' original JSON and passed to every report and to
        // launchPurchase; with no details, null is parsed.
        String token = VipSkuManager.Companion.getInstance()
                .parseSkuDetailsToken(currProductInfo != null ? currProductInfo.getOriginalJson() : null);
        // Tracked before the network check, so offline taps are tracked too.
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_upgrade_pop_click",
                MapsKt.mapOf(
                        TuplesKt.to("action", "purchase"),
                        TuplesKt.to("location", location),
                        TuplesKt.to("status", status),
                        TuplesKt.to("bookid", bookId)
                )
        );
        if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.Companion.getApplication())) {
            // True only when purchaseHelper exists and isBillingAvailable() returns true; a null
            // helper gives false.
            boolean serviceNotOk = purchaseHelper != null && purchaseHelper.isBillingAvailable();
            // Either condition shows the service-unavailable snackbar in the dialog container and
            // files a report.
            if (currProductInfo == null || serviceNotOk) {
                MessageToaster.INSTANCE.showSnackbar(
                        getView().findViewById(R.id.cl_dialog_container),
                        getResources().getString(R.string.rcoins_purchase_service_not_available),
                        0,
                        false,
                        false,
                        "",
                        null
                );
                // serviceNotOk decides the report type first, so missing details are reported as
                // an empty SKU only when serviceNotOk is false.
                String reportType = serviceNotOk ? "gp_purchase_service_not_ok" : "gp_purchase_click_gp_sku_empty";
                PurchaseReporter.reportPurchase(
                        PurchaseReporter.instance,
                        reportType,
                        screenName,
                        purchaseSku != null ? purchaseSku.getSkuId() : null,
                        null,
                        token,
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        0,
                        0,
                        0,
                        purchaseSku != null ? purchaseSku.getCurrency() : null,
                        0,
                        purchaseSku != null && purchaseSku.getQuantity() != null
                                ? purchaseSku.getQuantity().intValue()
                                : 0,
                        purchaseSku != null ? purchaseSku.getEntryType() : 0,
                        49128,
                        null
                );
            }
            // Checked on its own and not as an else, so it runs whenever details exist, whatever
            // the branch above did.
            if (currProductInfo != null) {
                PurchaseReporter.reportPurchase(
                        PurchaseReporter.instance,
                        "gp_purchase_click",
                        screenName,
                        purchaseSku != null ? purchaseSku.getSkuId() : null,
                        null,
                        token,
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        0,
                        0,
                        0,
                        purchaseSku != null ? purchaseSku.getCurrency() : null,
                        0,
                        purchaseSku != null && purchaseSku.getQuantity() != null
                                ? purchaseSku.getQuantity().intValue()
                                : 0,
                        purchaseSku != null ? purchaseSku.getEntryType() : 0,
                        49128,
                        null
                );
                // Buys with the details' own type, the parsed token and the SKU's currency,
                // quantity and entry type.
                if (purchaseHelper != null) {
                    BillingManager.launchPurchase$default(
                            purchaseHelper,
                            hostActivity,
                            currProductInfo,
                            currProductInfo.getType(),
                            token,
                            0,
                            0,
                            null,
                            purchaseSku != null ? purchaseSku.getCurrency() : null,
                            purchaseSku != null ? purchaseSku.getQuantity() : null,
                            purchaseSku != null ? purchaseSku.getEntryType() : 0,
                            112,
                            null
                    );
                }
            }
        } else {
            // Offline: shows the network-error snackbar and files the net-error report with the
            // same SKU fields; no purchase is launched.
            MessageToaster.INSTANCE.showSnackbar(
                    getView().findViewById(R.id.cl_dialog_container),
                    getResources().getString(R.string.reader_network_error),
                    0,
                    false,
                    false,
                    "",
                    null
            );
            PurchaseReporter.reportPurchase(
                    PurchaseReporter.instance,
                    "gp_purchase_click_net_error",
                    screenName,
                    purchaseSku != null ? purchaseSku.getSkuId() : null,
                    null,
                    token,
                    null,
                    null,
                    0,
                    0,
                    null,
                    null,
                    0,
                    0,
                    0,
                    purchaseSku != null ? purchaseSku.getCurrency() : null,
                    0,
                    purchaseSku != null && purchaseSku.getQuantity() != null
                            ? purchaseSku.getQuantity().intValue()
                            : 0,
                    purchaseSku != null ? purchaseSku.getEntryType() : 0,
                    49128,
                    null
            );
        }
    }

    /**
     * Creates the billing helper and asks it to query purchases.
     */
    @Override
    public void initData() {
        initPurchaseHelper(true);
    }

    /**
     * The dialog sells only the single SKU taken from giftInfo, so a selection needs no handling.
     */
    @Override
    public void onSkuSelected(NPPurchaseSkuRCoins purchaseSku) {
    }

    /**
     * Called from BillingManager's onSuccess with orderToken, purchaseToken and screenName as
     * payload, extra and purchaseToken, in that order.
     */
    @Override
    public void onPurchaseResult(
            NPPurchaseSkuRCoins purchaseSku,
            String payload,
            String extra,
            String purchaseToken
    ) {
        // A null SKU, as when RCoinManager finds no SKU for the id, is dropped without reaching
        // the presenter.
        if (purchaseSku != null) {
            PurchaseController presenter = getPresenter();
            if (presenter != null) {
                presenter.startPurchase(purchaseSku, payload, extra, purchaseToken);
            }
        }
    }

    /**
     * Only a success changes anything on screen; both success and failure are tracked with the
     * payload as order id.
     */
    @Override
    public void onPurchaseResult(
            boolean success,
            NPPurchaseSkuRCoins purchaseSku,
            String errorMsg,
            String purchasePayload,
            NPUserAccount userAccount,
            String purchaseToken
    ) {
        int userStarAmount;
        int userRcoinAmount;
        if (success) {
            // Both events are posted before any dialog or toast appears, and before this dialog
            // dismisses.
            EventBus.Companion.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH);
            EventBus.Companion.post(AppEvent.READING_GIFT_UPGRADE_SUCCESS);
            // A null account or inner account counts as zero stars and zero RCoins.
            userStarAmount = userAccount != null && userAccount.getUserAccount() != null
                    ? userAccount.getUserAccount().getStarAmount()
                    : 0;
            userRcoinAmount = userAccount != null && userAccount.getUserAccount() != null
                    ? userAccount.getUserAccount().getAmount()
                    : 0;
            // 50 stars and 0 RCoins open the success dialog with those amounts; 0 and 0 show the
            // success toast instead.
            if (userStarAmount + userRcoinAmount > 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    NPReadingGiftUpgradeSuccessDialog.LAUNCHER.show(
                            activity,
                            userStarAmount,
                            userRcoinAmount
                    );
                }
            } else {
                MessageToaster.INSTANCE.showToast(
                        getContext(),
                        AppContextHolder.Companion
                                .getApplication()
                                .getString(R.string.reading_gift_upgrade_success_toast)
                );
            }
            // Dismisses after the follow-up dialog or toast, and only on success, so a failed
            // purchase keeps the offer open.
            dismissAllowingStateLoss();
        }
        // order_id falls back to an empty string when the payload is null.
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_upgrade_pop_click",
                MapsKt.mapOf(
                        TuplesKt.to("action", "purchase"),
                        TuplesKt.to("result", Boolean.valueOf(success)),
                        TuplesKt.to("order_id", purchasePayload != null ? purchasePayload : ""),
                        TuplesKt.to("location", location),
                        TuplesKt.to("status", status),
                        TuplesKt.to("bookid", bookId)
                )
        );
    }

    /**
     * Balance results arriving in this form are ignored.
     */
    @Override
    public void onPurchaseResult(boolean success, NPPurchaseSkuRCoins purchaseSku, String errorMsg, String purchasePayload, UserBalance userBalance, String purchaseToken) {
    }

    /**
     * Builds the BillingManager once and keeps it; queryItem then decides whether orders and owned
     * purchases are refreshed.
     */
    private final void initPurchaseHelper(boolean queryItem) {
        if (purchaseHelper == null) {
            purchaseHelper = new BillingManager(screenName, new BillingManager.PurchaseCallback() {
                @Override
                public void onSuccess(String skuId, String purchaseToken, String orderToken) {
                    // The SKU status is set to 1 before the purchase is routed.
                    RCoinManager.Companion.get().setSkuStatus(1);
                    // A purchase of this dialog's SKU goes on with that SKU; any other id is
                    // looked up in RCoinManager, with a null id replaced by an empty one.
                    if (TextUtils.equals(skuId, purchaseSku != null ? purchaseSku.getSkuId() : null)) {
                        onPurchaseResult(
                                purchaseSku,
                                orderToken,
                                purchaseToken,
                                screenName
                        );
                    } else {
                        String str = skuId;
                        if (str == null) {
                            str = "";
                        }
                        onPurchaseResult(
                                RCoinManager.Companion.get().findSkuById(str),
                                orderToken,
                                purchaseToken,
                                screenName
                        );
                    }
                }

                // Each helper shows its message as a snackbar in the dialog's container view.
                private final void showServiceUnavailable(NPReadingGiftUpgradeDialog dialog) {
                    MessageToaster.INSTANCE.showSnackbar(
                            dialog.getView().findViewById(R.id.cl_dialog_container),
                            dialog.getResources().getString(R.string.rcoins_purchase_service_not_available),
                            0,
                            false,
                            false,
                            "",
                            null
                    );
                }

                @Override
                public void onServiceUnavailable() {
                    // Each callback hops to the host activity's UI thread, because the snackbar
                    // touches views.
                    AppCompatActivity activity = hostActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> showServiceUnavailable(NPReadingGiftUpgradeDialog.this));
                    }
                }

                private final void showPurchaseFailed(NPReadingGiftUpgradeDialog dialog) {
                    MessageToaster.INSTANCE.showSnackbar(
                            dialog.getView().findViewById(R.id.cl_dialog_container),
                            dialog.getResources().getString(R.string.rcoins_purchase_failed),
                            0,
                            false,
                            false,
                            "",
                            null
                    );
                }

                @Override
                public void onFailure(String skuId, BillingError error) {
                    AppCompatActivity activity = hostActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> showPurchaseFailed(NPReadingGiftUpgradeDialog.this));
                    }
                }

                private final void showPurchaseCancelled(NPReadingGiftUpgradeDialog dialog) {
                    MessageToaster.INSTANCE.showSnackbar(
                            dialog.getView().findViewById(R.id.cl_dialog_container),
                            dialog.getResources().getString(R.string.rcoins_purchase_cancelled),
                            0,
                            false,
                            false,
                            "",
                            null
                    );
                }

                @Override
                public void onCancel(String skuId) {
                    AppCompatActivity activity = hostActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> showPurchaseCancelled(NPReadingGiftUpgradeDialog.this));
                    }
                }
            });
        }
        // Orders are refreshed only when VipSkuManager already has in-app SKU details, while owned
        // purchases are queried whenever queryItem is true.
        if (queryItem) {
            if (VipSkuManager.Companion.getInstance().hasInAppSkuDetails()) {
                BillingManager billingManager = purchaseHelper;
                if (billingManager != null) {
                    billingManager.refreshOrders();
                }
            }
            BillingManager billingManager2 = purchaseHelper;
            if (billingManager2 != null) {
                billingManager2.queryItemOwnedPurchases();
            }
        }
    }

    /**
     * Whenever onDismiss is called, whether from close or after a purchase, the caller's callback
     * runs before the superclass handles the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Function0<Unit> callback = dismissCallback;
        if (callback != null) {
            callback.invoke();
        }
        super.onDismiss(dialog);
    }

    /**
     * Window settings: centred, no background resource, full screen, and the area behind dimmed to
     * 0.7.
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public float getDimAmount() {
        return 0.7F;
    }

    /**
     * Cancellations are handled by BillingManager's onCancel snackbar, so nothing happens here.
     */
    @Override
    public void onPurchaseCancelled() {
    }

    /**
     * Stateless helper held in LAUNCHER that builds and shows the dialog.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker is ignored; it only leads to the private constructor.
         */
        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Fills in bookId and dismissCallback with their defaults when the matching mask bits are set.
        public static void show$default(NPReadingGiftUpgradeDialog.Launcher launcher, AppCompatActivity context, NPReadingGiftInfo giftInfo, String location, int sourceType, int bookId, Function0 dismissCallback, int mask, Object marker) {
            if ((mask & 16) != 0) {
                bookId = 0;
            }

            if ((mask & 32) != 0) {
                dismissCallback = null;
            }

            // All other arguments pass through unchanged, so a mask of 48 shows the dialog with
            // bookId 0 and no dismiss callback.
            launcher.show(context, giftInfo, location, sourceType, bookId, dismissCallback);
        }

        /**
         * A null giftInfo shows nothing, so a visible dialog always has gift info to read.
         */
        public final void show(AppCompatActivity context, NPReadingGiftInfo giftInfo, String location, int sourceType, int bookId, Function0<Unit> dismissCallback) {
            if (giftInfo != null) {
                NPReadingGiftUpgradeDialog dialog = new NPReadingGiftUpgradeDialog();
                dialog.hostActivity = context;
                dialog.giftInfo = giftInfo;
                dialog.location = location;
                dialog.sourceType = sourceType;
                // Location and source type are joined without a separator, so location "reader"
                // with sourceType 12 gives "reader12".
                dialog.status = location + sourceType;
                dialog.bookId = bookId;
                dialog.dismissCallback = dismissCallback;
                FragmentManager supportFragmentManager = context.getSupportFragmentManager();
                // Shown on the activity's support fragment manager under the class name as tag,
                // after all fields are set.
                dialog.show(supportFragmentManager, "NPReadingGiftUpgradeDialog");
            }
        }
    }
}
