/*
 * Shows a full-screen popup where a reader compares their coin balance with a required amount,
 * claims reward tasks and buys coin packs. The constructor inflates the layout, sets up the
 * window, wires the clicks and creates the billing controller. show() then stores the book,
 * chapter and source context, refreshes the balance, task list and sku list through
 * setTasksEnabled, and displays the window. Tapping a sku reports the tap and calls
 * updateSkuState, which checks the network and the Play sku details before it launches a purchase.
 * Billing results come back through a callback and go to the RCoinsPopListener or appear as
 * snackbars, while the userClosed flag decides whether a dismissal reports onDismiss.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import kotlin.Unit;
import feature.taskcenter.RCoinsDetailActivity;
import feature.taskcenter.TaskCenterRewardActivity;
import com.android.billingclient.api.SkuDetails;

/**
 * R币购买弹窗：需传入chapterId和bookId，用于生成购买订单
 */
public final class RCoinsPurchasePopWindow extends PopupWindow {
    /**
     * Callbacks for the host screen; onAutoClose and onDismiss have empty defaults, so an
     * implementer only has to handle task clicks and purchases.
     */
    public interface RCoinsPopListener {
        default void onAutoClose() {
        }

        default void onDismiss() {
        }

        /**
         * Called from the task list click listener with the adapter position and the tapped item,
         * which may be null.
         */
        void onTaskClick(int position, RTaskInfoItem taskInfo);

        /**
         * Invoked from the billing onSuccess callback; its last two arguments are filled from that
         * callback's productId and purchaseToken, in that order.
         */
        void onPurchase(NPPurchaseSkuRCoins sku, String skuDetailsToken, String orderId);
    }

    /**
     * Used only by the debug log written when a task item is tapped.
     */
    private static final String TAG = "NPRCoinsPurchasePopWindow";

    private final AppCompatActivity activity;
    private View rootView;
    private ConstraintLayout backgroundLayout;
    private DDinBoldTextView coinsText;
    private DDinBoldTextView rcoinsText;
    private LatoRegularTextView needMoreText;
    private RecyclerView taskRecyclerView;
    private ImageView closeButton;
    private LinearLayout titleLayout;
    private ImageView infoButton;
    private LinearLayout findMoreLayout;
    private LinearLayout rcoinsLayout;
    private View blankView;
    private View hiddenView;
    private RecyclerView skuRecyclerView;
    /**
     * Coin amount the reader needs. show() sets it before refreshContent compares it with the
     * balance, and a value of zero or less turns off the auto-close branch.
     */
    private int requiredCoins;
    /**
     * While true, refreshContent never auto-closes; show() sets it from its argument and
     * refreshContent(true) clears it.
     */
    private boolean autoCloseDisabled;
    /**
     * Replaced only by a non-empty sourcePage in show(), so an empty argument keeps the previous
     * source; it is passed to billing, reporting, the info dialog and the launched activities.
     */
    private String popSource = "reader_chapter_rcoins_popup"; // 购买订单来源统计
    /**
     * Passed to buildTaskDisplayList to choose which task items are built.
     */
    private boolean includeTasks;
    private TaskRewardAdapter taskAdapter;
    private RCoinsPopListener listener;
    /**
     * Marks whether the next dismissal was started by the user; dismiss() calls onDismiss only
     * while it is true. The auto-close paths set it false, and show() and the close clicks set it
     * back to true.
     */
    private boolean userClosed = true;
    /**
     * Tracking source tag, replaced only by a non-empty source argument in show().
     */
    private String sourceTag = "rcoins_popup"; // 埋点来源
    /**
     * Stay -1 until show() assigns them; every purchase report and every tracking event carries
     * these values.
     */
    private int bookId = -1;
    private int chapterId = -1;
    /**
     * Controls sku highlighting and whether task attach events are reported; show() always sets it
     * to true through setTasksEnabled.
     */
    private boolean taskEnabled = true;
    /**
     * Billing manager, created once by initTaskController and reused afterwards.
     */
    private BillingManager taskController;
    private RCoinsPurchaseAdapter skuAdapter;
    private SkuPurchaseListener skuListener;
    /**
     * Last sku tapped in the grid; the billing success callback compares its id with the returned
     * order id.
     */
    private NPPurchaseSkuRCoins selectedSku;
    private RCoinsPurchaseInfoDialog infoPopup;
    private LoadingDialog loadingDialog;

    /**
     * Order matters: the layout must be inflated before configureWindow installs it as content and
     * before bindClickListeners wires its views; the billing controller is created last.
     */
    public RCoinsPurchasePopWindow(AppCompatActivity mContext) {
        super();
        this.activity = mContext;
        initViews();
        configureWindow();
        bindClickListeners();
        initTaskController();
    }

    public void setListener(RCoinsPopListener listener) {
        this.listener = listener;
    }

    public NPPurchaseSkuRCoins getSelectedSku() {
        return selectedSku;
    }

    /**
     * Inflates with no parent. If inflation yields null, every view field stays null, and that is
     * why later code checks each field before use.
     */
    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_win_np_rcoins_purchase, null);
        if (rootView != null) {
            needMoreText = rootView.findViewById(R.id.tv_purchase_need_more);
            backgroundLayout = rootView.findViewById(R.id.view_rcoins_pop_bg);
            coinsText = rootView.findViewById(R.id.coinsText);
            rcoinsText = rootView.findViewById(R.id.rcoinsText);
            taskRecyclerView = rootView.findViewById(R.id.rcy_rcoins_task_list);
            closeButton = rootView.findViewById(R.id.iv_purchase_close);
            titleLayout = rootView.findViewById(R.id.lv_purchase_rcoins_title);
            infoButton = rootView.findViewById(R.id.imgv_purchase_info);
            findMoreLayout = rootView.findViewById(R.id.lv_purchase_find_more);
            rcoinsLayout = rootView.findViewById(R.id.lv_purchase_rcoins);
            blankView = rootView.findViewById(R.id.view_rcoins_blank);
            hiddenView = rootView.findViewById(R.id.view_rcoins_hidden);
            skuRecyclerView = rootView.findViewById(R.id.rcv_rcoins_purchase_list);
        }
        if (taskRecyclerView != null) {
            taskRecyclerView.setNestedScrollingEnabled(false);
        }

        if(skuRecyclerView != null){
            skuRecyclerView.setNestedScrollingEnabled(false);
        }
        // The hidden view starts gone, and autoClose hides it again on each call.
        hideHiddenView();
    }

    private void hideHiddenView() {
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sku grid adapter. bookId, chapterId and popSource are passed in only at this
     * point, so values from later show() calls never reach an adapter that already exists.
     */
    private void initSkuList() {
        skuAdapter = new RCoinsPurchaseAdapter(activity, bookId, chapterId, popSource);
        if (skuAdapter != null) {
            // The tap handler stores the selection first, because reportSkuClick reads
            // selectedSku. It then starts the purchase flow and finally notifies skuListener if
            // one is set.
            skuAdapter.setSkuClickListener(product -> {
                this.selectedSku = product;
                reportSkuClick();
                updateSkuState(product, bookId, chapterId);
                if (skuListener == null) {
                    return null;
                }
                skuListener.onSkuSelected(product);
                return Unit.INSTANCE;
            });
        }
        // Two columns, so the sku cards are laid out in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        if (skuRecyclerView != null) {
            skuRecyclerView.setLayoutManager(gridLayoutManager);
        }
        if(skuRecyclerView != null){
            skuRecyclerView.setNestedScrollingEnabled(false);
        }
        if (skuRecyclerView != null) {
            skuRecyclerView.setAdapter(skuAdapter);
        }
    }

    /**
     * Creates the adapter on first use, then pushes the highlight flag and the new list and
     * redraws the whole grid.
     */
    private void updateSkuList(ArrayList<NPPurchaseSkuRCoins> list) {
        if (skuAdapter == null) {
            initSkuList();
        }
        if (skuAdapter != null) {
            skuAdapter.setHighlightEnabled(taskEnabled);
        }
        if (skuAdapter != null) {
            skuAdapter.setCoins(list);
        }
        if (skuAdapter != null) {
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The window fills the parent in both directions and takes focus. Outside touches do not
     * dismiss it; closing goes through the blank area or the close button.
     */
    private void configureWindow() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Disabling clipping lets the window extend past the screen bounds.
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.pop_window_anim_bottom);
        // On every dismissal the activity window's alpha is restored to fully opaque (1.0).
        setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            activity.getWindow().setAttributes(params);
        });
    }

    /**
     * The blank area and the close button both mark the close as user-initiated, so dismiss()
     * reports onDismiss. The other three buttons use ClickThrottle so that rapid repeated taps are
     * ignored.
     */
    private void bindClickListeners() {
        if (blankView != null) {
            blankView.setOnClickListener(v -> {
                sendEvent("click", "click_close");
                userClosed = true;
                closeWindow();
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                sendEvent("click", "click_close");
                userClosed = true;
                closeWindow();
            });
        }

        if (infoButton != null) {
            infoButton.setOnClickListener(v -> {
                if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                    sendEvent("click", "click_info");
                    showInfoPopup();
                }
            });
        }

        if (findMoreLayout != null) {
            findMoreLayout.setOnClickListener(v -> {
                if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                    sendEvent("click", "click_find_more");
                    // Opens the task center with the current source, an empty extra string and a
                    // false flag.
                    TaskCenterRewardActivity.Companion.start(activity, popSource, "", false);
                }
            });
        }

        if (rcoinsLayout != null) {
            rcoinsLayout.setOnClickListener(v -> {
                if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                    sendEvent("click", "click_rcoin_details");
                    RCoinsDetailActivity.Launcher.start(activity, popSource);
                }
            });
        }
    }

    /**
     * The callback and the BillingManager are built only while taskController is null, so repeated
     * calls from show, refreshContent and updateSkuState reuse one instance. Only the order
     * refresh repeats, and it runs only once in-app sku details are loaded.
     */
    private void initTaskController() {
        if (taskController == null) {
            BillingManager.PurchaseCallback callback = new BillingManager.PurchaseCallback() {
                @Override
                public void onSuccess(String orderId, String purchaseToken, String productId) {
                    // TextUtils.equals treats two nulls as equal, so a null orderId with no
                    // selected sku takes this branch and passes a null sku. Otherwise the sku is
                    // looked up by orderId, with null mapped to an empty string.
                    if (TextUtils.equals(orderId, selectedSku == null ? null : selectedSku.getSkuId())) {
                        if (listener != null) {
                            listener.onPurchase(selectedSku, productId, purchaseToken);
                        }
                    }else{
                        if (listener != null) {
                            listener.onPurchase(RCoinManager.get().findSkuById(orderId == null ? "" : orderId), productId, purchaseToken);
                        }
                    }
                }

                @Override
                public void onFailure(String orderId, BillingError error) {
                    activity.runOnUiThread(() -> {
                        if (rootView != null) {
                            MessageToaster.instance.showSnackbar(rootView, activity.getResources().getString(R.string.rcoins_purchase_failed), DensityUtils.INSTANCE.dp2px(activity, 60.0F), false, false, "", null);
                        }
                    });
                }

                @Override
                public void onCancel(String orderId) {
                    activity.runOnUiThread(() -> {
                        if (rootView != null) {
                            MessageToaster.instance.showSnackbar(rootView, activity.getResources().getString(R.string.rcoins_purchase_cancelled), DensityUtils.INSTANCE.dp2px(activity, 60.0F), false, false, "", null);
                        }
                    });
                }

                @Override
                public void onServiceUnavailable() {
                    activity.runOnUiThread(() -> {
                        if (rootView != null) {
                            MessageToaster.instance.showSnackbar(rootView, activity.getResources().getString(R.string.rcoins_purchase_service_not_available), DensityUtils.INSTANCE.dp2px(activity, 60.0F), false, false, "", null);
                        }
                    });
                }
            };
            // The manager gets whatever popSource holds at first creation; show() later pushes the
            // current source, book and chapter through updatePageInfo.
            taskController = new BillingManager(popSource, callback);
        }
        if (VipSkuManager.Companion.getInstance().hasInAppSkuDetails()) {
            if (taskController != null) {
                taskController.refreshOrders();
            }
        }
    }

    /**
     * The info dialog is created once and reused, and each opening passes the current source, book
     * and chapter.
     */
    private void showInfoPopup() {
        if (infoPopup == null) {
            infoPopup = new RCoinsPurchaseInfoDialog(activity);
        }
        if (infoPopup != null) {
            infoPopup.show(popSource, bookId, chapterId);
        }
    }


    /**
     * Purchase flow for one sku. A null product or id resolves to an empty sku id before the Play
     * SkuDetails and its token are looked up. Offline, it shows a network error and reports
     * gp_purchase_click_net_error. Online, the error block and the launch block are checked
     * separately: with details present and serviceNotOk true, both the error snackbar and report
     * and the click report plus launchPurchase run.
     */
    public void updateSkuState(NPPurchaseSkuRCoins product, int bookId, int channelId) {
        initTaskController();
        String skuId = "";
        if (product != null && product.getSkuId() != null) {
            skuId = product.getSkuId();
        }
        SkuDetails productInfo = VipSkuManager.Companion.getInstance().getSkuDetail(skuId, "inapp");
        String token = VipSkuManager.Companion.getInstance().parseSkuDetailsToken((productInfo == null ? null : productInfo.getOriginalJson()));
        Integer bonusCoins = product == null ? null : product.getBonusCoins();
        // Null bonus coins become 0 for the reports, while launchPurchase receives the boxed
        // bonusCoins, which may still be null.
        int bonus = bonusCoins == null ? 0 : bonusCoins;
        boolean isNetworkAvailable = DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext());
        if (isNetworkAvailable) {
            boolean serviceNotOk = taskController != null && taskController.isBillingAvailable();
            if (productInfo == null || serviceNotOk) {
                if (rootView != null) {
                    MessageToaster.instance.showSnackbar(rootView, activity.getResources().getString(R.string.rcoins_purchase_service_not_available), DensityUtils.INSTANCE.dp2px(activity, 60.0F), false, false, "", null);
                }
                // For example, serviceNotOk true gives gp_purchase_service_not_ok; false means
                // productInfo was null and gives gp_purchase_click_gp_sku_empty.
                String event = serviceNotOk ? "gp_purchase_service_not_ok" : "gp_purchase_click_gp_sku_empty";
                // This error report passes 0 in the bonus position, where the click and
                // network-error reports pass bonus.
                PurchaseReporter.instance.reportPurchase(
                        event,
                        popSource,
                        product == null ? null : product.getSkuId(),
                        null,
                        token,
                        null,
                        null,
                        bookId,
                        channelId,
                        null,
                        null,
                        0,
                        0,
                        0,
                        product == null ? null : product.getPriceText(),
                        0,
                        0,
                        product == null ? 0 : product.getRewardAmount());
            }
            if (productInfo != null) {
                PurchaseReporter.instance.reportPurchase(
                        "gp_purchase_click",
                        popSource,
                        product == null ? null : product.getSkuId(),
                        null,
                        token,
                        null,
                        null,
                        bookId,
                        channelId,
                        null,
                        null,
                        0,
                        0,
                        0,
                        product == null ? null : product.getPriceText(),
                        0,
                        bonus,
                        product == null ? 0 : product.getRewardAmount());
                if (taskController != null) {
                    // productInfo is non-null in this branch, so its type is read directly.
                    taskController.launchPurchase(
                            activity,
                            productInfo,
                            productInfo.getType(),
                            token,
                            bookId,
                            channelId,
                            null,
                            product == null ? null : product.getPriceText(),
                            bonusCoins,
                            product == null ? 0 : product.getRewardAmount());
                }
            }
        } else {
            if (rootView != null) {
                MessageToaster.instance.showSnackbar(rootView, activity.getResources().getString(R.string.reader_network_error), DensityUtils.INSTANCE.dp2px(activity, 60.0F), false, false, "", null);
            }
            PurchaseReporter.instance.reportPurchase(
                    "gp_purchase_click_net_error",
                    popSource,
                    product == null ? null : product.getSkuId(),
                    null,
                    token,
                    null,
                    null,
                    bookId,
                    channelId,
                    null,
                    null,
                    0,
                    0,
                    0,
                    product == null ? null : product.getPriceText(),
                    0,
                    bonus,
                    product == null ? 0 : product.getRewardAmount());
        }
    }

    /**
     * Resets userClosed to true for the new showing. requiredCoins has to be stored before
     * setTasksEnabled, because refreshContent compares the balance with it.
     */
    public void show(View parent, int coins, String sourcePage, int book, int channel, boolean disableAutoClose, String source, boolean includeTask) {
        userClosed = true;
        this.includeTasks = includeTask;
        if (!TextUtils.isEmpty(sourcePage)) {
            this.popSource = sourcePage;
        }
        if (!TextUtils.isEmpty(source)) {
            this.sourceTag = source;
        }
        this.bookId = book;
        this.chapterId = channel;
        this.autoCloseDisabled = disableAutoClose;
        initTaskController();
        this.requiredCoins = coins;
        setTasksEnabled(true);
        setFocusable(true);
        // Shown at offset 0,0 with no gravity; combined with MATCH_PARENT sizing, it covers the
        // parent window.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        update();
        // Sent after showAtLocation because sendEvent drops events while the window is not
        // showing.
        sendEvent("show", "", "", "");
        if (taskController != null) {
            taskController.updatePageInfo(popSource, bookId, chapterId);
        }
        // Records in RCoinManager that the purchase popup and the discount dialog have been shown.
        RCoinManager.get().setPurchasePopupShow(true);
        RCoinManager.get().setDiscountDialogShown(true);
        if (taskController != null) {
            // Asks billing for owned purchases once the popup is visible and the page info is set.
            taskController.queryItemOwnedPurchases();
        }
    }

    /**
     * Refreshes the balance and task section without forcing auto-close, then reloads the sku list
     * from refreshSkuDiscounts.
     */
    public void setTasksEnabled(boolean enabled) {
        taskEnabled = enabled;
        refreshContent(false);
        ArrayList<NPPurchaseSkuRCoins> list = RCoinManager.get().refreshSkuDiscounts();
        showSkuList(list);
    }

    /**
     * A null list, an empty list or a single entry hides the grid and makes the title invisible
     * while keeping its space. Two or more entries show both and feed the adapter.
     */
    private void showSkuList(ArrayList<NPPurchaseSkuRCoins> list) {
        // 少于2个选项时隐藏内购列表
        boolean isNoSkuDiscounts = list == null || list.isEmpty() || list.size() < 2;
        if(isNoSkuDiscounts){
            if(skuRecyclerView != null){
                skuRecyclerView.setVisibility(View.GONE);
            }
            if(titleLayout != null){
                titleLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            if(skuRecyclerView != null){
                skuRecyclerView.setVisibility(View.VISIBLE);
            }
            if(titleLayout != null){
                titleLayout.setVisibility(View.VISIBLE);
            }
            updateSkuList(list);
        }
    }

    /**
     * Example: balance 30 and required 50 give diff -20, a red background and the need-more text
     * formatted with 50 and 20, which is hidden again for offline purchase. Balance 80 and
     * required 50 give diff 30, which auto-closes unless that is disabled.
     */
    public void refreshContent(boolean enableAutoClose) {
        if (enableAutoClose) {
            autoCloseDisabled = false;
        }
        // Marks the start_book task completed on each refresh, before the balance is read.
        RCoinManager.get().setTaskCompleted(true, "start_book");
        initTaskController();
        int current = RCoinManager.get().loadRcoinBalance();
        int diff = current - requiredCoins;
        if (diff < 0) {
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundResource(R.drawable.shape_rec_round_red_r8);
            }
            if (needMoreText != null) {
                needMoreText.setVisibility(View.VISIBLE);
            }
            if (needMoreText != null) {
                // The format string gets the required amount first, then the shortfall as a
                // positive number.
                needMoreText.setText(String.format(AppContextHolder.getContext().getString(R.string.purchase_tap), requiredCoins, Math.abs(diff)));
            }
            if (RCoinManager.get().isOfflinePurchase()) {
                if (needMoreText != null) {
                    needMoreText.setVisibility(View.GONE);
                }
            }
        } else {
            if (needMoreText != null) {
                needMoreText.setVisibility(View.GONE);
            }
        }

        if (coinsText != null) {
            coinsText.setText(String.valueOf(current));
        }
        if (rcoinsText != null) {
            // The second counter shows the star balance, not the coin balance.
            rcoinsText.setText(String.valueOf(RCoinManager.get().getStarBalance()));
        }

        // The task adapter and its listeners are set up only once. Later refreshes just replace
        // the items and redraw.
        ArrayList<RTaskInfoItem> taskItems = RCoinManager.get().buildTaskDisplayList(includeTasks);
        if (taskAdapter == null) {
            taskAdapter = new TaskRewardAdapter(activity);
            if (taskAdapter != null) {
                taskAdapter.setItems(taskItems);
            }
            if (taskAdapter != null) {
                taskAdapter.setClickListener((position, item) -> {
                    AppLogger.d(TAG, "taskItem:" + item);
                    if (listener != null) {
                        listener.onTaskClick(position, item);
                    }
                    // The claim event sends the task name and its claimed flag as text; a null
                    // item sends nulls for both.
                    sendEvent("click", "click_claim", item == null ? null : item.getTaskName(), item == null ? null : Boolean.valueOf(item.isClaimed()).toString());
                    return Unit.INSTANCE;
                });
            }
            if (taskAdapter != null) {
                taskAdapter.setAttachListener((position, item) -> {
                    // Attach events are reported only while tasks are enabled.
                    if (taskEnabled) {
                        sendEvent("show", "", item == null ? null : item.getTaskName(), item == null ? null : Boolean.valueOf(item.isClaimed()).toString());
                    }
                    return Unit.INSTANCE;
                });
            }
            if (taskRecyclerView != null) {
                taskRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                taskRecyclerView.setAdapter(taskAdapter);
            }
        } else {
            if (taskAdapter != null) {
                taskAdapter.setItems(taskItems);
            }
        }
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }

        // This branch always returns, so the blue background and tips below apply only when
        // auto-close is disabled or no coins are required. A diff of exactly 0 neither closes nor
        // changes the text.
        if (!autoCloseDisabled && requiredCoins > 0) {
            // 余额超过所需时自动关闭
            if (diff > 0) {
                sendEvent("click", "auto_close");
                // userClosed is cleared before closing so dismiss() skips onDismiss; the listener
                // gets onAutoClose instead.
                userClosed = false;
                closeWindow();
                if (listener != null) {
                    listener.onAutoClose();
                }
            }
            return;
        }
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(R.drawable.shape_rec_round_light_blue_r8);
        }
        if (needMoreText != null) {
            needMoreText.setVisibility(View.VISIBLE);
        }
        if (needMoreText != null) {
            needMoreText.setText(AppContextHolder.getContext().getString(R.string.reading_purchase_ads_free_tips));
        }
    }

    /**
     * Follows the same close path as the refreshContent auto-close, but only while the window is
     * showing; the hidden view is hidden in either case.
     */
    public void autoClose() {
        if (RCoinsPurchasePopWindow.this.isShowing()) {
            sendEvent("click", "auto_close");
            userClosed = false;
            closeWindow();
            if (listener != null) {
                listener.onAutoClose();
            }
        }
        hideHiddenView();
    }

    /**
     * Guards dismiss so that it runs only while the window is showing.
     */
    private void closeWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Every dismissal passes through here, and onDismiss fires only when the close was marked as
     * user-initiated and a listener is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (userClosed && listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Closes first while the listener is still attached, so onDismiss can still fire, then drops
     * the listener and releases billing and the task adapter's listeners.
     */
    public void release() {
        closeWindow();
        listener = null;
        if (taskController != null) {
            taskController.release();
        }
        if (taskAdapter != null) {
            taskAdapter.clearListeners();
        }
    }

    private void sendEvent(String action, String event) {
        sendEvent(action, event, "", "");
    }

    /**
     * Events are dropped while the window is not showing. All others go to the tracker with the
     * current source, tag, book and chapter.
     */
    private void sendEvent(String action, String event, String icon, String status) {
        if ((!isShowing())) {
            return;
        }
        RcoinEventTracker.INSTANCE.trackEarnRcoins(action, popSource, sourceTag, event, icon, status, bookId, chapterId, null);
    }

    /**
     * Reports only when a sku with a non-null id is selected, sending 1 for a logged-in user or 0
     * otherwise, and 0 when bonus coins are null.
     */
    private void reportSkuClick() {
        if (selectedSku != null) {
            String skuId = selectedSku.getSkuId();
            if (skuId != null) {
                SkuDetails productInfo = VipSkuManager.Companion.getInstance().getSkuDetail(skuId, "inapp");
                String detailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken((productInfo == null ? null : productInfo.getOriginalJson()));
                Integer bonusCoins = selectedSku.getBonusCoins();
                PurchaseReporter.instance.reportPurchase(
                        "click",
                        popSource,
                        skuId,
                        selectedSku.getSkuTag(),
                        detailsToken,
                        null,
                        null,
                        bookId,
                        chapterId,
                        null,
                        null,
                        LoginManager.getInstance().isLoggedIn() ? 1 : 0,
                        0,
                        0,
                        selectedSku.getPriceText(),
                        0,
                        bonusCoins == null ? 0 : bonusCoins,
                        selectedSku.getRewardAmount());
            }
        }
    }

    /**
     * Creates the dialog on first use, and skips showing when the activity is finishing or the
     * dialog is already visible.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!activity.isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(message);
        }
    }

    /**
     * Dismisses only a visible dialog; the dialog may be created here, but it is not shown.
     */
    public void hideLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
