/*
 * Builds a bottom-anchored dialog that shows the user's coin balance and a two-column grid of coin
 * packs, and starts an in-app billing purchase when a pack is tapped. Subclasses supply the pack
 * list, a background drawable, whether in-app purchase is enabled, and hooks for the close and
 * info actions. Constructor values travel through the fragment arguments bundle. initData reads
 * them back into fields, refreshes the balance row, creates the BillingManager with its result
 * callbacks and fills the adapter. A pack tap records an event, checks the network and the
 * SkuDetails held by VipSkuManager, then hands the purchase to BillingManager. Its callbacks
 * report success to the SkuPurchaseListener or show a snackbar, and dismissal releases the billing
 * manager.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import feature.taskcenter.RCoinsDetailActivity;

import java.util.ArrayList;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BillingError;
import app.discover.adapter.BillingManager;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LoginManager;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ProductInfo;
import app.discover.adapter.SkuPurchaseListener;
import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.PurchaseSkuPresenter;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinsPurchaseAdapter;
import app.discover.adapter.RCoinsPurchaseInfoDialog;
import app.discover.adapter.RcoinEventTracker;
import kotlin.Unit;
import app.discover.adapter.VipSkuManager;
import com.android.billingclient.api.SkuDetails;

/**
 * 底部商品sku弹窗基类
 * 1.支持应用内和离线购买
 * 2.子类根据场景自定义sku及皮肤
 */
public abstract class NPBaseSkuDialog<T extends PurchaseSkuPresenter> extends NPDialogMvpFragment<T> {

    /**
     * Constructor values kept only in memory. recordEvent reports source, and the billing success
     * callback passes pageName to the listener, while the rest of the dialog uses the argument
     * copies below.
     */
    private final String source;
    private final String pageName;
    /**
     * Filled from the arguments bundle in initData. Used for the coins detail screen and the info
     * dialog, and as the page name for the adapter, BillingManager and purchase reports.
     */
    private String fromSource = "";
    private String pageNameArg = "";


    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
    private int bookId;
    private int chapterId;
    /**
     * Created lazily by initPurchaseFlow and reused for later purchases. Released, but not
     * cleared, on dismissAllowingStateLoss.
     */
    private BillingManager skuLoader;
    private RCoinsPurchaseAdapter adapter;
    private RCoinsPurchaseInfoDialog purchaseInfoDialog;
    /**
     * The pack the user last tapped. The billing success callback compares the returned sku
     * against it to choose which pack to report.
     */
    private NPPurchaseSkuRCoins selectedCoins;
    private SkuPurchaseListener listener;
    /**
     * Coins the caller needs. updateBalance subtracts it from the balance to decide whether the
     * shortfall hint is shown.
     */
    private int requiredCoins;

    /**
     * 获取sku列表
     */
    public abstract ArrayList<NPPurchaseSkuRCoins> getPurchaseCoins();


    /**
     * Drawable used both for the dialog window background and, when the shortfall hint is shown,
     * for the root layout.
     */
    public abstract int getBackgroundRes2();


    /**
     * 点击关闭按钮时触发
     */
    public void onDismissed() {
    }


    /**
     * 是否支持应用内购买
     */
    public abstract boolean isPurchaseEnabled();

    /**
     * isPurchaseEnabled()为true时在initData()中触发
     */
    public abstract void onPurchaseReady();

    /**
     * Hook called right after the info dialog is shown from the info button, not when that dialog
     * closes.
     */
    public void onPurchaseInfoClosed() {
    }


    /**
     * 余额提示文案，非空时优先显示
     */
    public String getNeedMoreText() {
        // An empty result means updateBalance falls back to the computed shortfall text.
        return "";
    }


    /**
     * Each mask bit replaces one argument with a default: 1 gives source "", 2 gives pageName "",
     * 4 gives bookId -1, 8 gives chapterId -1, 0x10 gives coins 0 and 0x20 gives a null listener.
     * The marker argument is ignored.
     */
    public NPBaseSkuDialog(String source, String pageName, int bookId, int chapterId, int requiredCoins, SkuPurchaseListener listener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : source, (mask & 2) == 0 ? pageName : "", (mask & 4) != 0 ? -1 : bookId, (mask & 8) != 0 ? -1 : chapterId,
                (mask & 0x10) != 0 ? 0 : requiredCoins, (mask & 0x20) != 0 ? null : listener);
    }

    public NPBaseSkuDialog(String source, String pageName, int bookId, int chapterId, int requiredCoins, SkuPurchaseListener listener) {
        this.source = source;
        this.pageName = pageName;
        this.listener = listener;
        // The arguments bundle is what initData reads. bookId, chapterId and requiredCoins come
        // only from here, under the keys bid, cid and coins.
        Bundle bundle = new Bundle();
        bundle.putString("from_source", getSource());
        bundle.putString("page_name", getPageName());
        bundle.putInt("bid", bookId);
        bundle.putInt("cid", chapterId);
        bundle.putInt("coins", requiredCoins);
        setArguments(bundle);
    }

    /**
     * 63 is 0x3F, which sets all six mask bits, so every argument takes its default. The null and
     * zero inputs passed here are never used.
     */
    public NPBaseSkuDialog() {
        this(null, null, 0, 0, 0, null, 63, null);
    }

    public final String getSource() {
        return source;
    }

    public final String getPageName() {
        return pageName;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_base_sku_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // Marks the discount dialog as shown in the shared RCoinManager as soon as the view
        // exists.
        RCoinManager.Companion.get().setDiscountDialogShown(true);
    }

    @Override
    public void initData() {
        // Bundle.getString returns null for a missing key, so these string fields can become null
        // despite their "" initial values. The int reads fall back to 0.
        fromSource = getArguments() != null ? getArguments().getString("from_source") : null;
        pageNameArg = getArguments() != null ? getArguments().getString("page_name") : null;
        bookId = getArguments() != null ? getArguments().getInt("bid", 0) : 0;
        chapterId = getArguments() != null ? getArguments().getInt("cid", 0) : 0;
        requiredCoins = getArguments() != null ? getArguments().getInt("coins", 0) : 0;
        AppLogger.log("SKU_DIALOG", "source:" + fromSource + ",pageName:" + pageNameArg + ",bookId:" + bookId + ",chapterId:" + chapterId);
        // Runs only after the fields above are read, because the balance check needs requiredCoins
        // and the adapter needs bookId, chapterId and pageNameArg.
        setupViews();
        // Subclasses start their own purchase-specific work here, after the views and billing
        // manager exist.
        if (isPurchaseEnabled()) {
            onPurchaseReady();
        }
        // Runs last so the sale tag stays hidden after setup. updateSkuList hides it again on
        // every refresh.
        hideSaleTag();
    }

    private void hideSaleTag() {
        LatoRegularTextView tvSale = getView() == null ? null : getView().findViewById(R.id.tv_sale);
        if (tvSale != null) {
            tvSale.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters: the balance row first, then the billing manager, then the adapter, which
     * triggers purchases through that manager.
     */
    private void setupViews() {
        updateBalance();
        initPurchaseFlow();
        refreshAdapter();
    }


    @Override
    public void initListeners() {

        AppCompatImageView ivClose = getView() == null ? null : getView().findViewById(R.id.iv_sku_dlg_close);
        if (null != ivClose) {
            // Calls the subclass hook before dismissing, so the hook still runs while the dialog
            // is attached.
            ivClose.setOnClickListener(v -> {
                onDismissed();
                dismissAllowingStateLoss();
            });
        }

        AppCompatImageView ivInfo = getView() == null ? null : getView().findViewById(R.id.iv_sku_dlg_info);
        if (null != ivInfo) {
            ivInfo.setOnClickListener(v -> {
                showPurchaseInfo(false);
                onPurchaseInfoClosed();
            });
        }

        AppCompatImageView ivTaskInfo = getView() == null ? null : getView().findViewById(R.id.iv_task_info);
        if (null != ivTaskInfo) {
            // The task info icon opens the same info dialog in its login-required offline purchase
            // mode.
            ivTaskInfo.setOnClickListener(v -> showPurchaseInfo(true));
        }


        LinearLayout llRcoins = getView() == null ? null : getView().findViewById(R.id.ll_sku_dlg_rcoins);
        if (null != llRcoins) {
            llRcoins.setOnClickListener(v -> {
                // The throttle check drops rapid repeated taps so the coins detail screen opens
                // once per burst.
                if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    RCoinsDetailActivity.Companion.launch(
                            getActivity(),
                            fromSource
                    );
                }
            });
        }

    }


    /**
     * Gets the subclass pack list, creates the adapter and grid on first use, then replaces the
     * adapter contents and redraws the whole list.
     */
    private void refreshAdapter() {
        ArrayList<NPPurchaseSkuRCoins> purchaseCoins = getPurchaseCoins();
        if (adapter == null) {
            setupAdapter();
        }
        if (null != adapter) {
            adapter.setCoins(purchaseCoins);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new RCoinsPurchaseAdapter(
                getActivity() != null ? getActivity() : AppContextHolder.INSTANCE.getAppContext(),
                bookId,
                chapterId,
                pageNameArg
        );
        if (null != adapter) {
            // The tap handler stores the pack, records the click, starts the purchase and then
            // notifies the listener. It returns Unit only when a listener exists, otherwise null.
            adapter.setSkuClickListener(coins -> {
                selectedCoins = coins;
                trackPurchaseClick();
                startPurchase(selectedCoins, bookId, chapterId);
                if (listener == null) {
                    return null;
                }
                listener.onSkuSelected(coins);
                return Unit.INSTANCE;
            });
        }

        // Two columns, so packs are laid out in pairs. Nested scrolling is turned off so the list
        // does not scroll on its own inside the dialog.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.rv_rcoins_purchase_list);
        if (null != recyclerView) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        RecyclerView rvList = getView() == null ? null : getView().findViewById(R.id.rv_rcoins_purchase_list);
        if (rvList != null) {
            rvList.setNestedScrollingEnabled(false);
        }
        RecyclerView rvGiftList = getView() == null ? null : getView().findViewById(R.id.rv_rcoins_purchase_list);
        if (null != rvGiftList) {
            rvGiftList.setAdapter(adapter);
        }
    }

    /**
     * Shows the current balance and returns true when it is below requiredCoins. For example, a
     * balance of 30 with 50 required gives sub = -20, which shows a hint built from 20 and returns
     * true.
     */
    public final boolean updateBalance() {
        int balance = RCoinManager.Companion.get().loadRcoinBalance();
        int sub = balance - requiredCoins;
        DDinExpBoldTextView tvRcoins = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_rcoins_num);
        if (null != tvRcoins) {
            tvRcoins.setText(String.valueOf(balance));
        }

        // Subclass text overrides the computed shortfall message. The hint and alternate
        // background are shown even when the balance is enough, but the return value still
        // reflects only the shortfall.
        if (!TextUtils.isEmpty(getNeedMoreText())) {
            ConstraintLayout clRoot = getView() == null ? null : getView().findViewById(R.id.cl_sku_dlg_root);
            if (null != clRoot) {
                clRoot.setBackgroundResource(getBackgroundRes2());
            }
            LatoRegularTextView tvNeedMore = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
            if (null != tvNeedMore) {
                tvNeedMore.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView needMoreTv = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
            if (null != needMoreTv) {
                needMoreTv.setText(getNeedMoreText());
            }
            return sub < 0;
        }

        if (sub < 0) {
            ConstraintLayout clRoot = getView() == null ? null : getView().findViewById(R.id.cl_sku_dlg_root);
            if (null != clRoot) {
                clRoot.setBackgroundResource(getBackgroundRes2());
            }
            LatoRegularTextView tvNeedMore = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
            if (null != tvNeedMore) {
                tvNeedMore.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView tvNeedMoreRcoins = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
            if (null != tvNeedMoreRcoins) {
                // Math.abs turns the negative difference into the number of coins still missing,
                // which fills the format string.
                tvNeedMoreRcoins.setText(String.format(getString(R.string.me_redeem_6), Math.abs(sub)));
            }
            // Under offline purchase the shortfall hint is hidden again, although the alternate
            // background stays.
            if (RCoinManager.Companion.get().isOfflinePurchase()) {
                LatoRegularTextView needMoreRcoins = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
                if (null != needMoreRcoins) {
                    needMoreRcoins.setVisibility(View.GONE);
                }
            }
        } else {
            // With enough coins and no override text, the hint is hidden and the background is
            // left as it was.
            LatoRegularTextView needMoreTvGone = getView() == null ? null : getView().findViewById(R.id.tv_sku_dlg_need_more);
            if (null != needMoreTvGone) {
                needMoreTvGone.setVisibility(View.GONE);
            }
        }
        return sub < 0;
    }

    /**
     * 刷新sku列表
     */
    public final void updateSkuList(NPPurchaseSkuResponse skuResponse) {
        // Replaces the list with the server response. Does nothing to the list if the adapter has
        // not been created yet, that is before initData.
        hideSaleTag();
        if (null != adapter) {
            adapter.setCoins(skuResponse.getSkuList());
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        AppLogger.log("SKU_DIALOG", "refreshSkuList");
    }


    /**
     * 支付购买结果回调
     * 支持应用内购买
     */
    private void initPurchaseFlow() {
        // The manager is built once and reused. Both setupViews and startPurchase call this
        // method, so a purchase never starts without callbacks in place.
        if (skuLoader == null) {
            skuLoader = new BillingManager(pageNameArg, new BillingManager.PurchaseCallback() {
                @Override
                public void onSuccess(String sku, String orderId, String purchaseToken) {
                    // Updates the shared sku status in RCoinManager before the listener hears of
                    // the purchase.
                    RCoinManager.Companion.get().setSkuStatus(1);
                    // If the purchased sku is the pack tapped here, that pack object goes to the
                    // listener. Otherwise RCoinManager looks the pack up by id, with "" used for a
                    // null sku.
                    if (TextUtils.equals(sku, selectedCoins == null ? null : selectedCoins.getSkuId())) {
                        if (listener != null)
                            listener.onPurchaseResult(selectedCoins, purchaseToken, orderId, getPageName());
                    } else {
                        if (listener != null)
                            listener.onPurchaseResult(RCoinManager.Companion.get().findSkuById(sku == null ? "" : sku), purchaseToken, orderId, getPageName());
                    }
                }

                @Override
                public void onServiceUnavailable() {
                    // The failure, cancel and service-unavailable callbacks post their snackbar
                    // through runOnUiThread, so it reaches the main thread whatever thread the
                    // callback runs on. Nothing is shown once the dialog has no activity.
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        final NPBaseSkuDialog<?> dialog = NPBaseSkuDialog.this;
                        activity.runOnUiThread(() -> showServiceUnavailable(dialog));
                    }
                }

                private void showServiceUnavailable(final NPBaseSkuDialog<?> dialog) {
                    FrameLayout rootBaseSku = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.root_base_sku);
                    if (null != rootBaseSku) {
                        MessageToaster.INSTANCE.showSnackbar(
                                rootBaseSku,
                                dialog.getResources().getString(R.string.rcoins_purchase_service_not_available),
                                DensityUtils.INSTANCE.dp2px(dialog.getContext(), 60F),
                                false,
                                false,
                                "",
                                null
                        );
                    }
                }

                @Override
                public void onFailure(String sku, BillingError reason) {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        final NPBaseSkuDialog<?> dialog = NPBaseSkuDialog.this;
                        activity.runOnUiThread(() -> showPurchaseFailed(dialog));
                    }
                }

                private void showPurchaseFailed(final NPBaseSkuDialog<?> dialog) {
                    FrameLayout rootBaseSku = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.root_base_sku);
                    if (null != rootBaseSku) {
                        MessageToaster.INSTANCE.showSnackbar(
                                rootBaseSku,
                                dialog.getResources().getString(R.string.rcoins_purchase_failed),
                                DensityUtils.INSTANCE.dp2px(dialog.getContext(), 60F),
                                false,
                                false,
                                "",
                                null
                        );
                    }
                }


                @Override
                public void onCancel(String sku) {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        final NPBaseSkuDialog<?> dialog = NPBaseSkuDialog.this;
                        activity.runOnUiThread(() -> showPurchaseCancelled(dialog));
                    }
                }

                private void showPurchaseCancelled(final NPBaseSkuDialog<?> dialog) {
                    FrameLayout rootBasicSku = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.root_base_sku);
                    if (null != rootBasicSku) {
                        MessageToaster.INSTANCE.showSnackbar(
                                rootBasicSku,
                                dialog.getResources().getString(R.string.rcoins_purchase_cancelled),
                                DensityUtils.INSTANCE.dp2px(dialog.getContext(), 60F),
                                false,
                                false,
                                "",
                                null
                        );
                    }

                }

            });
        }
        // Pending orders are refreshed only when VipSkuManager already holds in-app SkuDetails.
        if (VipSkuManager.Companion.getInstance().hasInAppSkuDetails()) {
            if (null != skuLoader) {
                skuLoader.refreshOrders();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog style, applied in onCreate before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();

        if (null != dialog) {

            Window window = dialog.getWindow();
            if (null != window) {
                // Window setup: subclass background, pinned to the bottom at full width, slide
                // animation and 0.7 dim behind.
                window.setBackgroundDrawableResource(getBackgroundRes2());
                WindowManager.LayoutParams par = window.getAttributes();
                par.gravity = Gravity.BOTTOM;
                par.width = LinearLayout.LayoutParams.MATCH_PARENT;
                window.setAttributes(par);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setDimAmount(0.7f);
            }

            // Outside touches and back presses do not close the dialog, so the close icon is the
            // way out and onDismissed runs on that path.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }


    /**
     * @param selectedCoins 购买的sku
     */
    private void startPurchase(NPPurchaseSkuRCoins selectedCoins, int bid, int cid) {
        // Makes sure the billing manager exists even if the tap arrives before setupViews created
        // it.
        initPurchaseFlow();
        VipSkuManager skuManager = VipSkuManager.Companion.getInstance();
        String skuId = "";
        if (selectedCoins != null && selectedCoins.getSkuId() != null) {
            skuId = selectedCoins.getSkuId();
        }
        // Looks up the store SkuDetails for the pack. A pack without an id is looked up as "", and
        // null info means the store has no details for it.
        final SkuDetails info = VipSkuManager.getSkuDetail(skuManager, skuId, null, 2, null);
        final String detailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(info == null ? null : info.getDetailsToken());

        PurchaseReporter reporter = PurchaseReporter.instance;
        String token = detailsToken;
        String pageName = this.pageNameArg;
        // With no network, shows an error snackbar, records the failure with book and chapter ids,
        // and returns before any billing call.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getAppContext())) {
            FrameLayout rootBaseSku = getView() == null ? null : getView().findViewById(R.id.root_base_sku);
            if (null != rootBaseSku) {
                MessageToaster.INSTANCE.showSnackbar(
                        rootBaseSku,
                        getResources().getString(R.string.reader_network_error),
                        DensityUtils.INSTANCE.dp2px(getContext(), 60F),
                        false,
                        false,
                        "",
                        null
                );
            }
            PurchaseReporter.reportPurchase(
                    reporter,
                    "gp_purchase_click_net_error",
                    pageName,
                    selectedCoins == null ? null : selectedCoins.getSkuId(),
                    null,
                    token,
                    null,
                    null,
                    bid,
                    cid,
                    null,
                    null,
                    0,
                    0,
                    0,
                    selectedCoins == null ? null : selectedCoins.getSkuName(),
                    0,
                    selectedCoins == null || selectedCoins.getDiscount() == null ? 0 : selectedCoins.getDiscount(),
                    selectedCoins == null ? 0 : selectedCoins.getCoinsValue(),
                    48744,
                    null
            );
            return;
        }
        boolean isBillingAvailable = skuLoader == null ? false : skuLoader.isBillingAvailable();
        if (null == info || isBillingAvailable) {
            FrameLayout rootBaseSku = getView() == null ? null : getView().findViewById(R.id.root_base_sku);
            if (null != rootBaseSku) {
                MessageToaster.INSTANCE.showSnackbar(
                        rootBaseSku,
                        getResources().getString(R.string.rcoins_purchase_service_not_available),
                        DensityUtils.INSTANCE.dp2px(getContext(), 60F),
                        false,
                        false,
                        "",
                        null
                );
            }
            String error = isBillingAvailable ? "gp_purchase_service_not_ok" : "gp_purchase_click_gp_sku_empty";
            PurchaseReporter.reportPurchase(
                    reporter,
                    error,
                    pageName,
                    selectedCoins == null ? null : selectedCoins.getSkuId(),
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
                    selectedCoins == null ? null : selectedCoins.getSkuName(),
                    0,
                    selectedCoins == null || selectedCoins.getDiscount() == null ? 0 : selectedCoins.getDiscount(),
                    selectedCoins == null ? 0 : selectedCoins.getCoinsValue(),
                    49128,
                    null
            );
        }
        // Only a pack with store details gets a click report and is passed to BillingManager to
        // launch the billing flow, using its sku type, token, book and chapter ids and pack
        // values.
        if (null != info) {
            PurchaseReporter.reportPurchase(
                    reporter,
                    "gp_purchase_click",
                    pageName,
                    selectedCoins == null ? null : selectedCoins.getSkuId(),
                    null,
                    token,
                    null,
                    null,
                    bid,
                    cid,
                    null,
                    null,
                    0,
                    0,
                    0,
                    selectedCoins == null ? null : selectedCoins.getSkuName(),
                    0,
                    selectedCoins == null || selectedCoins.getDiscount() == null ? 0 : selectedCoins.getDiscount(),
                    selectedCoins == null ? 0 : selectedCoins.getCoinsValue(),
                    48744,
                    null
            );
            if (null != skuLoader) {
                BillingManager.launchPurchase$default(skuLoader, (Activity) getActivity(),
                        info, info.getType(), token,
                        bid, cid, null,
                        selectedCoins == null ? null : selectedCoins.getSkuName(),
                        selectedCoins == null ? null : selectedCoins.getDiscount(),
                        selectedCoins == null ? 0 : selectedCoins.getCoinsValue(),
                        64,
                        null
                );
            }
        }
    }

    /**
     * Reuses one info dialog, created on first use only when an activity is attached. The redeem
     * mode shows the offline purchase text and requires login. The other mode shows the reading
     * purchase text without login.
     */
    private void showPurchaseInfo(boolean isRedeem) {
        if (purchaseInfoDialog == null && getActivity() != null) {
            purchaseInfoDialog = new RCoinsPurchaseInfoDialog(getActivity());
        }
        if (isRedeem) {
            if (purchaseInfoDialog != null) {
                String string = getString(R.string.purchase_info);
                purchaseInfoDialog.setContent(string);
                String string2 = getString(R.string.offline_purchase_info_dlg_title);
                purchaseInfoDialog.setTitle(string2);
                purchaseInfoDialog.setLoginRequired(true);
            }
        } else {
            if (purchaseInfoDialog != null) {
                String string3 = getString(R.string.reading_purchase_information_tips);
                purchaseInfoDialog.setContent(string3);
            }
            if (purchaseInfoDialog != null) {
                String string4 = getString(R.string.reading_purchase_information_tips);
                purchaseInfoDialog.setContent(string4);

                String string5 = getString(R.string.reading_purchase_information);
                purchaseInfoDialog.setTitle(string5);
                purchaseInfoDialog.setLoginRequired(false);
            }
        }


        // Shown with the book and chapter ids read from the arguments, and skipped if no activity
        // was available to build it.
        if (purchaseInfoDialog != null) {
            purchaseInfoDialog.show(fromSource, bookId, chapterId);
        }
    }


    private void trackPurchaseClick() {
        // Nothing is reported without a selected pack that has a sku id. The report includes the
        // price text, the details token and whether the user is logged in, as 1 or 0.
        if (selectedCoins == null) return;
        String selectedCoinsReporter = selectedCoins.getSkuId();
        if (selectedCoinsReporter == null) return;
        SkuDetails skuDetail = VipSkuManager.getSkuDetail(VipSkuManager.Companion.getInstance(), selectedCoinsReporter, null, 2, null);
        String skuDetailToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(skuDetail == null ? null : skuDetail.getDetailsToken());

        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "click",
                pageNameArg,
                selectedCoinsReporter,
                selectedCoins.getPriceText(),
                skuDetailToken,
                null,
                null,
                0,
                0,
                null,
                null,
                LoginManager.Companion.getInstance().isLoggedIn() ? 1 : 0,
                0,
                0,
                selectedCoins == null ? null : selectedCoins.getSkuName(),
                0,
                selectedCoins == null || selectedCoins.getDiscount() == null ? 0 : selectedCoins.getDiscount(),
                selectedCoins == null ? 0 : selectedCoins.getCoinsValue(),
                47072,
                null
        );
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Mask 14 is 2+4+8, so label, subLabel and block become "" and pageName is sent as the
        // source.
        record$default(this, "show", null, null, null, pageName, 14, null);
        if (skuLoader != null) {
            // Owned purchases are queried only if the billing manager already exists when show is
            // called.
            skuLoader.queryItemOwnedPurchases();
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Mask 12 is 4+8, so subLabel and block become "" while the click_close label is kept. The
        // billing manager is released after each dismissal.
        record$default(this, "click", "click_close", null, null, pageName, 12, null);
        if (skuLoader != null) {
            skuLoader.release();
        }
    }


    @Override
    public void _$_clearFindViewByIdCache() {
    }


    /**
     * Each mask bit blanks one optional argument: 2 for label, 4 for subLabel, 8 for block and 16
     * for source. action is always passed through. A non-null marker throws
     * UnsupportedOperationException instead of recording.
     */
    public static void record$default(NPBaseSkuDialog dialog, String action, String label, String subLabel, String block, String source, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: record");
        }
        if ((mask & 2) != 0) {
            label = "";
        }
        if ((mask & 4) != 0) {
            subLabel = "";
        }
        if ((mask & 8) != 0) {
            block = "";
        }
        if ((mask & 16) != 0) {
            source = "";
        }
        dialog.recordEvent(action, label, subLabel, block, source);
    }

    public final void recordEvent(String action, String label, String sub_label, String block, String source) {
        // Sends the constructor source together with the passed source, plus the book and chapter
        // ids read from the arguments, to the coin event tracker.
        RcoinEventTracker.trackEarnRcoins$default(RcoinEventTracker.INSTANCE, action, this.source, source, label, sub_label, block, this.bookId, this.chapterId, null, 256, null);
    }


}
