/*
 * Drives the VIP subscription flow for a view that may be null. It loads SKU configuration into
 * shared managers, checks whether a logged-in non-VIP user already owns a subscription, launches
 * purchases, and reports the resulting order to the server. One PurchaseManager is built lazily by
 * the first public call, and its callbacks feed back here: onSuccess → onOrderReady →
 * subscribeOrder → onSubscribeSuccess or onSubscribeError → queryUserInfo. Each request's
 * Disposable is registered with the view and removed by whichever handler runs. The awaitingLogin
 * flag decides how the view's default selection changes once user info returns.
 */
package app.discover.adapter;

import android.app.Activity;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipSubscribe;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipSubscribeDetail;
import com.teltavik.fiction.read.story.book.npurchase.model.NPExpandCardInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;
import com.android.billingclient.api.SkuDetails;

/**
 * VIP 购买流程逻辑（SKU 拉取、支付、订单上报）。
 */
public final class VipPurchasePresenter {

    /**
     * Page view that receives every UI update and owns the request disposables; every access is
     * null-checked, so with a null view requests still run and update the managers but nothing is
     * shown.
     */
    private final VipPresenter view;
    /**
     * Set by checkSubscription and cleared by startPurchase or by a user-info result that reports
     * VIP. While it is true, the user-info handlers only switch the default selection on once the
     * user is VIP, and checkSubscription does not call showEmpty when billing is unavailable.
     */
    private boolean awaitingLogin;
    /**
     * Created once by ensurePurchaseFlow and never reassigned, so its constructor only ever sees
     * the source of the first public call. It also holds the page type and index read back when
     * purchases are reported.
     */
    private PurchaseManager purchaseFlow;

    /**
     * The view is only stored here; the purchase manager is not created until a public method
     * calls ensurePurchaseFlow.
     */
    public VipPurchasePresenter(VipPresenter view) {
        this.view = view;
    }

    /**
     * 获取 SKU 配置并更新本地缓存。
     */
    public final void loadSkuConfig(final String source) {
        // Builds the purchase manager up front, so that loading config also prepares the callbacks
        // used by later purchase calls.
        ensurePurchaseFlow(source);
        // The holder lets the result lambdas reach the Disposable, which is only assigned after
        // subscribe returns, so they can remove it from the view.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // 构建拉取 SKU 请求
        boolean shouldShowUpdate = RCoinManager.Companion.get().shouldShowUpdate();
        // The only per-call input is the update flag: 1 when RCoinManager says an update should be
        // shown, otherwise 0, plus the current campaign info.
        PurchaseRequest rCoinsRequest = new PurchaseRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, shouldShowUpdate ? 1 : 0, null, null, null, 238, null);
        // 上报 SKU 查询开始
        ApiTracker.INSTANCE.trackBegin("rcoins_sku_cfg_query");
        // Start time used by both handlers to report the elapsed milliseconds with the tracker's
        // end event.
        final long startTs = System.currentTimeMillis();
        final VipPurchasePresenter self = this;
        // 拉取 SKU 列表并更新缓存
        Observable observable = PurchaseRepository.INSTANCE.queryRCoinsInfo(rCoinsRequest).compose(RxSchedulers.INSTANCE.ioMain());
        Consumer<ApiResponse<NPPurchaseSkuResponse>> consumer = response -> onSkuConfigResult(startTs, self, disposable, response);
        Consumer<Throwable> errorConsumer = error -> onSkuConfigError(startTs, self, disposable, error);
        disposable.element = observable.subscribe(consumer, errorConsumer);
        VipPresenter vipPresenter = view;
        if (vipPresenter != null) {
            // Registered with the view so the request can be disposed with it; both handlers
            // remove it again when they finish.
            vipPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 已登录且非 VIP 时检查订阅状态。
     */
    public final void checkSubscription(String source, boolean awaitingLogin) {
        // Does nothing unless the user is logged in and either has no user info or is not a
        // logged-in VIP.
        ensurePurchaseFlow(source);
        // Stored before any check, so the flag is updated even when the login or VIP conditions
        // below skip the rest.
        this.awaitingLogin = awaitingLogin;
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLoggedInVip()) {
                PurchaseManager manager = purchaseFlow;
                // When billing is unavailable there is nothing to query. The empty state is shown
                // only if not awaiting login, so a login-triggered check stays silent.
                if (manager != null && manager.isBillingUnavailable()) {
                    if (!awaitingLogin) {
                        VipPresenter vipPresenter = view;
                        if (vipPresenter != null) {
                            vipPresenter.showEmpty();
                        }
                    }
                } else {
                    PurchaseManager queryManager = purchaseFlow;
                    if (queryManager != null) {
                        // Outcomes arrive through the callbacks built in ensurePurchaseFlow:
                        // onNoOwnedItems shows the loading state, and an owned order goes through
                        // onSuccess to subscribeOrder.
                        queryManager.queryOwnedItems();
                    }
                }
            }
        }
    }

    /**
     * 发起应用内购指定 VIP SKU。
     */
    public final void startPurchase(Activity activity, NPremiumVipSku vipSku, String source, int pageType, int pageIndex) {
        ensurePurchaseFlow(source);
        // An explicit purchase ends any wait for login, so later user-info results update the
        // default selection from the VIP state directly.
        awaitingLogin = false;
        // 匹配本地 SKU 详情
        VipSkuManager manager = VipSkuManager.Companion.getInstance();
        String skuId = vipSku.getSkuId();
        // Looks the SKU up among locally cached subscription details; a null SKU id is looked up
        // as an empty string and simply finds no details.
        SkuDetails skuDetails = manager.getSkuDetail(skuId == null ? "" : skuId, "subs");
        PurchaseManager purchaseManager = purchaseFlow;
        if (purchaseManager != null) {
            // Stores source, page type and page index on the manager; subscribeOrder and the
            // subscribe handlers read type and index back when reporting the order.
            purchaseManager.setSource(source == null ? "" : source, pageType, pageIndex);
        }
        if (skuDetails != null) {
            String detailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(skuDetails.getOriginalJson());
            // The token parsed from the details is parsed once more, and the result is what gets
            // passed to the launch below.
            String parsedToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(detailsToken);
            // 发起购买流程
            PurchaseManager launchManager = purchaseFlow;
            if (launchManager != null) {
                // When no token could be parsed from the SKU details, the token carried by the VIP
                // SKU itself is used instead.
                PurchaseManager.launchPurchase$default(launchManager, activity, skuDetails, parsedToken == null ? vipSku.getSkuToken() : parsedToken, pageType, pageIndex, null, 32, null);
            }
        } else {
            // No cached details means the purchase cannot start. The user sees the empty state if
            // billing is unavailable, otherwise a pay error for this SKU, and in both cases the
            // manager is asked to refresh purchases.
            PurchaseManager stateManager = purchaseFlow;
            if (stateManager != null && stateManager.isBillingUnavailable()) {
                VipPresenter vipPresenter = view;
                if (vipPresenter != null) {
                    vipPresenter.showEmpty();
                }
            } else {
                VipPresenter vipPresenter2 = view;
                if (vipPresenter2 != null) {
                    BillingError billingError = new BillingError(4);
                    vipPresenter2.showPayError(vipSku.getSkuId(), billingError);
                }
            }
            PurchaseManager refreshManager = purchaseFlow;
            if (refreshManager != null) {
                refreshManager.refreshPurchases();
            }
        }
    }

    /**
     * Lazily creates the purchase manager and maps each of its callbacks onto a view update, or
     * onto order submission for onSuccess. The source is captured here, so the order reports made
     * through onSuccess always use the source of the first call.
     */
    private void ensurePurchaseFlow(final String source) {
        if (purchaseFlow == null) {
            purchaseFlow = new PurchaseManager(source, new PurchaseManager.PurchaseCallback() {
                @Override
                public void onPurchaseStart() {
                    // The static accessor reads the outer presenter's view field; it is read at
                    // callback time, so a null view at that moment skips the update.
                    VipPresenter vipPresenter = VipPurchasePresenter.getView(VipPurchasePresenter.this);
                    if (vipPresenter != null) {
                        vipPresenter.showEmpty();
                    }
                }

                @Override
                public void onSuccess(NPSkuSubsInfo premiumVipOrder) {
                    // A completed or already-owned order is handed to subscribeOrder together with
                    // the source captured when the manager was created.
                    VipPurchasePresenter.onOrderReady(VipPurchasePresenter.this, premiumVipOrder, source);
                }

                @Override
                public void onNoOwnedItems() {
                    VipPresenter vipPresenter = VipPurchasePresenter.getView(VipPurchasePresenter.this);
                    if (vipPresenter != null) {
                        vipPresenter.showLoadingState();
                    }
                }

                @Override
                public void onFailure(String skuId, BillingError error) {
                    VipPresenter vipPresenter = VipPurchasePresenter.getView(VipPurchasePresenter.this);
                    if (vipPresenter != null) {
                        vipPresenter.showPayError(skuId, error);
                    }
                }

                @Override
                public void onCancel(String skuId) {
                    VipPresenter vipPresenter = VipPurchasePresenter.getView(VipPurchasePresenter.this);
                    if (vipPresenter != null) {
                        // Only the SKU id is passed; the view decides what the cancel toast shows.
                        vipPresenter.showToast(skuId);
                    }
                }
            });
        }
    }

    /**
     * Submits a billing order to the server. It dismisses any loading UI, reports
     * purchase_api_start, builds the subscribe request, and sends it. The reply is handled by
     * onSubscribeSuccess or onSubscribeError, both of which report purchase_api_end.
     */
    private void subscribeOrder(final NPSkuSubsInfo premiumVipOrder, final String source) {
        VipPresenter vipPresenter = view;
        if (vipPresenter != null) {
            vipPresenter.dismissLoading();
        }
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        PurchaseReporter reporter = PurchaseReporter.instance;
        String productId = premiumVipOrder.getProductId();
        PurchaseManager pageTypeManager = purchaseFlow;
        // -1 marks page type and index as unknown when no purchase manager exists; the same
        // fallback is used by both subscribe handlers.
        int pageType = pageTypeManager == null ? -1 : pageTypeManager.getPageType();
        PurchaseManager pageIndexManager = purchaseFlow;
        int pageIndex = pageIndexManager == null ? -1 : pageIndexManager.getPageIndex();
        PurchaseReporter.reportPurchase(reporter, "purchase_api_start", source, productId, "subs", "", premiumVipOrder.getOrderToken(), premiumVipOrder.getOrderId(), pageType, pageIndex, null, null, 0, 0, 0, null, 0, 0, 0, 261632, null);
        final long startTs = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("update_premium_vip");
        // Built before subscribing and captured by both handlers, which send its toString with the
        // tracker end event.
        final NPremiumVipSubscribe npSubscribe = buildSubscribeRequest(premiumVipOrder);
        Observable observable = LoginRepository.INSTANCE.updatePremiumVipSubscribeInfo(npSubscribe).compose(RxSchedulers.INSTANCE.ioMain());
        final VipPurchasePresenter self = this;
        Consumer<EmptyResponse> consumer = response -> onSubscribeSuccess(npSubscribe, startTs, self, premiumVipOrder, source, disposable, response);
        Consumer<Throwable> errorConsumer = error -> onSubscribeError(npSubscribe, startTs, self, premiumVipOrder, source, disposable, error);
        disposable.element = observable.subscribe(consumer, errorConsumer);
        VipPresenter vipPresenter2 = view;
        if (vipPresenter2 != null) {
            vipPresenter2.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 释放购买流程资源。
     */
    public final void release() {
        PurchaseManager purchaseFlowManager = purchaseFlow;
        if (purchaseFlowManager != null) {
            purchaseFlowManager.release();
        }
    }

    /**
     * 主动刷新用户信息，保证 VIP 状态同步。
     */
    public final void refreshUserInfo() {
        // Passes true, which makes onUserInfoSuccess set loading on the view for a VIP user and
        // skips the default-selection update done for order-driven refreshes.
        queryUserInfo(true);
    }

    /**
     * Fetches the user's info with the current campaign info. The response is passed through
     * sanitizeUserInfo before reaching the main-thread handlers, which merge it into the logged-in
     * user. showLoading picks between the refresh behaviour and the post-order behaviour.
     */
    private void queryUserInfo(final boolean showLoading) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final long startTs = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("query_user_info");
        final CommonRequest npCommonRequest = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        final VipPurchasePresenter self = this;
        // sanitizeUserInfo runs inside map, so it edits the response object before either handler
        // sees it.
        Observable observable = LoginRepository.INSTANCE.queryUserInfo(npCommonRequest).map(response -> sanitizeUserInfo(response)).compose(RxSchedulers.INSTANCE.ioMain());
        Consumer<ApiResponse<NPLoginUserInfo>> consumer = response -> onUserInfoSuccess(npCommonRequest, startTs, self, showLoading, disposable, response);
        Consumer<Throwable> errorConsumer = error -> onUserInfoError(npCommonRequest, startTs, self, showLoading, disposable, error);
        disposable.element = observable.subscribe(consumer, errorConsumer);
        VipPresenter vipPresenter = view;
        if (vipPresenter != null) {
            vipPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 未登录或 Facebook 登录且邮箱无效时清空返回数据中的邮箱。
     */
    private static ApiResponse<NPLoginUserInfo> sanitizeUserInfo(ApiResponse<NPLoginUserInfo> response) {
        // Decides from the locally stored user, not the response, whether to keep the returned
        // email. For example, a stored user with a non-Facebook platform keeps it, a stored
        // Facebook user keeps it only if the response email passes isValidEmail, and a missing
        // user or platform always falls through to clearing.
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        if ((userInfo == null ? null : userInfo.getPlatform()) != null) {
            NPLoginUserInfo currentUser = LoginManager.Companion.getInstance().getUserInfo();
            if (!Objects.equals(currentUser == null ? null : currentUser.getPlatform(), OAuthPlatform.FACEBOOK.getPlatformName())) {
                return response;
            }
            NPLoginUserInfo responseUser = response.getData();
            if (FormatUtils.instance.isValidEmail(responseUser != null ? responseUser.getUserEmail() : null)) {
                return response;
            }
        }
        NPLoginUserInfo data = response.getData();
        if (data != null) {
            // The email is replaced with an empty string rather than null; a response with no data
            // is returned unchanged.
            data.setUserEmail("");
        }
        return response;
    }

    /**
     * Copies the billing order into the request the server expects. The order id fills two slots
     * of the detail object, and the order and expiry times are sent as decimal strings, for
     * example a time of 1000 becomes "1000".
     */
    private NPremiumVipSubscribe buildSubscribeRequest(NPSkuSubsInfo premiumVipOrder) {
        NPremiumVipSubscribe npPremiumVipSubscribe = new NPremiumVipSubscribe(premiumVipOrder.getProductId(), premiumVipOrder.getOrderId(), null, null, CampaignStore.INSTANCE.getCampaignInfo(), premiumVipOrder.getOrderToken(), 12, null);
        npPremiumVipSubscribe.setOrderDetail(new NPremiumVipSubscribeDetail(premiumVipOrder.getProductId(), premiumVipOrder.getOrderId(), premiumVipOrder.getOrderId(), premiumVipOrder.getOrderToken(), null, String.valueOf(premiumVipOrder.getOrderTime()), null, String.valueOf(premiumVipOrder.getOrderExpireTime()), 80, null));
        return npPremiumVipSubscribe;
    }

    /**
     * 处理订单就绪事件（由购买流程内部回调触发）。
     */
    public static final void onOrderReady(VipPurchasePresenter presenter, NPSkuSubsInfo premiumVipOrder, String source) {
        // Static entry used by the purchase callback to reach the private subscribeOrder.
        presenter.subscribeOrder(premiumVipOrder, source);
    }

    /**
     * 处理拉取 SKU 配置的响应。
     */
    private static void onSkuConfigResult(long startTs, VipPurchasePresenter presenter, Ref.ObjectRef<Disposable> disposable, ApiResponse<NPPurchaseSkuResponse> response) {
        // Only a non-null response with error code 0 counts as success; any other code is reported
        // as a failure and leaves every manager's data unchanged.
        boolean success = response != null && response.getErrorCode() == 0;
        if (success) {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            long currentTimeMillis = System.currentTimeMillis() - startTs;
            long respTime = response.getRespTime();
            VipPresenter vipPresenter = presenter.view;
            ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", true, currentTimeMillis, 0, "", respTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
            RCoinManager coinManager = RCoinManager.Companion.get();
            // Every field falls back to null, 0 or false when the response carries no data, so a
            // successful response without data still resets the managers with empty values.
            ArrayList skuList = response.getData() == null ? null : response.getData().getSkuList();
            ArrayList discountSkuList = response.getData() == null ? null : response.getData().getDiscountSkuList();
            NPOfflinePurchaseConf offlineConf = response.getData() == null ? null : response.getData().getOfflinePurchaseConf();
            ArrayList specialConf = response.getData() == null ? null : response.getData().getSpecialSkuConf();
            NPExpandCardInfo expandInfo = response.getData() == null ? null : response.getData().getExpandCardInfo();
            Integer hasPurchasedValue = response.getData() == null ? null : response.getData().getHasPurchased();
            // A null hasPurchased counts as 0, so only a present non-zero value gives true.
            boolean hasPurchased = (hasPurchasedValue == null ? 0 : hasPurchasedValue.intValue()) != 0;
            int skuStyleVersion = response.getData() == null ? 0 : response.getData().getSkuStyleVersion();
            int hasPurchasedRcoin = response.getData() == null ? 0 : response.getData().getHasPurchasedRcoin();
            coinManager.applySkuData(skuList, discountSkuList, offlineConf, specialConf, expandInfo, hasPurchased, skuStyleVersion, hasPurchasedRcoin);
            PurchaseCouponManager.Companion.getInstance().setChannel(response.getData() == null ? null : response.getData().getPurchaseSkuTips());
            VipSkuManager.Companion.getInstance().setVipSkusAndRules(response.getData() == null ? null : response.getData().getVipSkuList(), response.getData() == null ? null : response.getData().getVipSkuRuleList());
            VipSkuManager.Companion.getInstance().setOnlineSkuList(response.getData() == null ? null : response.getData().getSkuIdList(), response.getData() == null ? null : response.getData().getVipSkuIds());
            PurchaseActManager.INSTANCE.setPurchaseAct(response.getData() != null ? response.getData().getPurchaseAct() : null);
        } else {
            ApiTracker apiTracker2 = ApiTracker.INSTANCE;
            long currentTimeMillis2 = System.currentTimeMillis() - startTs;
            int errorCode = response == null ? -1 : response.getErrorCode();
            String message = response == null ? null : response.getMessage();
            String str = message == null ? "" : message;
            // Response time is read straight from the response in the failure branch as well,
            // unlike the error code and message, which have null fallbacks.
            long respTime2 = response.getRespTime();
            VipPresenter vipPresenter2 = presenter.view;
            ApiTracker.trackEnd$default(apiTracker2, "rcoins_sku_cfg_query", "", false, currentTimeMillis2, errorCode, str, respTime2, vipPresenter2 == null ? false : vipPresenter2.isDetached(), 0L, 256, null);
        }
        VipPresenter vipPresenter3 = presenter.view;
        if (vipPresenter3 != null) {
            vipPresenter3.removeDisposable((Disposable) disposable.element);
        }
        VipPresenter vipPresenter4 = presenter.view;
        if (vipPresenter4 != null) {
            // Runs on success and on failure, so the view always gets VipSkuManager's current
            // list: freshly set on success, or whatever it already held otherwise.
            vipPresenter4.showSkuList(VipSkuManager.Companion.getInstance().getVipSkus());
        }
    }

    /**
     * 处理拉取 SKU 配置失败事件。
     */
    private static void onSkuConfigError(long startTs, VipPurchasePresenter presenter, Ref.ObjectRef<Disposable> disposable, Throwable it) {
        RCoinManager coinManager = RCoinManager.Companion.get();
        // On a request error the coin manager reloads its data with loadFromStore, and the SKU
        // list shown below is whatever VipSkuManager already holds.
        coinManager.loadFromStore();
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long currentTimeMillis = System.currentTimeMillis() - startTs;
        // Error code and response time come from the tracker's reading of the throwable, and a
        // null message is reported as an empty string.
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        if (message == null) {
            message = "";
        }
        long responseTime = ApiTracker.INSTANCE.getResponseTime(it);
        VipPresenter vipPresenter = presenter.view;
        ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", false, currentTimeMillis, errorCode, message, responseTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
        VipPresenter vipPresenter2 = presenter.view;
        if (vipPresenter2 != null) {
            vipPresenter2.removeDisposable((Disposable) disposable.element);
        }
        VipPresenter vipPresenter3 = presenter.view;
        if (vipPresenter3 != null) {
            vipPresenter3.showSkuList(VipSkuManager.Companion.getInstance().getVipSkus());
        }
    }

    /**
     * 处理订阅提交成功事件。
     */
    private static void onSubscribeSuccess(NPremiumVipSubscribe npSubscribe, long startTs, VipPurchasePresenter presenter, NPSkuSubsInfo premiumVipOrder, String source, Ref.ObjectRef<Disposable> disposable, EmptyResponse response) {
        ApiRequestTracker apiRequestTracker = ApiRequestTracker.INSTANCE;
        String npSubscribeString = npSubscribe.toString();
        long currentTimeMillis = System.currentTimeMillis() - startTs;
        long respTime = response.getRespTime();
        VipPresenter vipPresenter = presenter.view;
        // Reports the request as successful with code 0 and the serialized subscribe request, then
        // reports the purchase as ended with success.
        ApiRequestTracker.reportEnd$default(apiRequestTracker, "update_premium_vip", npSubscribeString, true, currentTimeMillis, 0, "", respTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
        PurchaseReporter reporter = PurchaseReporter.instance;
        String productId = premiumVipOrder.getProductId();
        PurchaseManager pageTypeManager = presenter.purchaseFlow;
        int pageType = pageTypeManager == null ? -1 : pageTypeManager.getPageType();
        PurchaseManager pageIndexManager = presenter.purchaseFlow;
        int pageIndex = pageIndexManager == null ? -1 : pageIndexManager.getPageIndex();
        PurchaseReporter.reportPurchase(reporter, "purchase_api_end", source, productId, "subs", "", premiumVipOrder.getOrderToken(), premiumVipOrder.getOrderId(), pageType, pageIndex, "success", null, 0, 0, 0, null, 0, 0, 0, 261120, null);
        VipPresenter vipPresenter2 = presenter.view;
        if (vipPresenter2 != null) {
            vipPresenter2.removeDisposable((Disposable) disposable.element);
        }
        // Passes false, so after an order is accepted the user-info result updates the view's
        // default selection from the refreshed VIP state.
        presenter.queryUserInfo(false);
    }

    /**
     * 处理订阅提交失败事件，错误码 40153 按成功处理。
     */
    private static void onSubscribeError(NPremiumVipSubscribe npSubscribe, long startTs, VipPurchasePresenter presenter, NPSkuSubsInfo premiumVipOrder, String source, Ref.ObjectRef<Disposable> disposable, Throwable error) {
        int errorCode = ApiRequestTracker.INSTANCE.getErrorCode2(error);
        // This error code takes the same path as a successful submit: the tracker gets success
        // true with the code, the purchase is reported as success, and user info is refreshed. Any
        // other error reports failure and turns the default selection off.
        if (errorCode == 40153) {
            ApiRequestTracker apiRequestTracker = ApiRequestTracker.INSTANCE;
            String npSubscribeString = npSubscribe.toString();
            long currentTimeMillis = System.currentTimeMillis() - startTs;
            long respTime = ApiRequestTracker.INSTANCE.getRespTime2(error);
            VipPresenter vipPresenter = presenter.view;
            ApiRequestTracker.reportEnd$default(apiRequestTracker, "update_premium_vip", npSubscribeString, true, currentTimeMillis, errorCode, "", respTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
            PurchaseReporter reporter = PurchaseReporter.instance;
            String productId = premiumVipOrder.getProductId();
            PurchaseManager pageTypeManager = presenter.purchaseFlow;
            int pageType = pageTypeManager == null ? -1 : pageTypeManager.getPageType();
            PurchaseManager pageIndexManager = presenter.purchaseFlow;
            int pageIndex = pageIndexManager == null ? -1 : pageIndexManager.getPageIndex();
            PurchaseReporter.reportPurchase(reporter, "purchase_api_end", source, productId, "subs", "", premiumVipOrder.getOrderToken(), premiumVipOrder.getOrderId(), pageType, pageIndex, "success", null, 0, 0, 0, null, 0, 0, 0, 261120, null);
            // Unlike the plain success path, the disposable is removed only after this branch, at
            // the common step below.
            presenter.queryUserInfo(false);
        } else {
            ApiRequestTracker apiRequestTracker2 = ApiRequestTracker.INSTANCE;
            String npSubscribeString2 = npSubscribe.toString();
            long currentTimeMillis2 = System.currentTimeMillis() - startTs;
            int failedCode = ApiRequestTracker.INSTANCE.getErrorCode2(error);
            String message = error.getMessage();
            if (message == null) {
                message = "";
            }
            long failedRespTime = ApiRequestTracker.INSTANCE.getRespTime2(error);
            VipPresenter vipPresenter2 = presenter.view;
            ApiRequestTracker.reportEnd$default(apiRequestTracker2, "update_premium_vip", npSubscribeString2, false, currentTimeMillis2, failedCode, message, failedRespTime, vipPresenter2 == null ? false : vipPresenter2.isDetached(), 0L, 256, null);
            PurchaseReporter failedReporter = PurchaseReporter.instance;
            String failedProductId = premiumVipOrder.getProductId();
            PurchaseManager failedPageTypeManager = presenter.purchaseFlow;
            int failedPageType = failedPageTypeManager == null ? -1 : failedPageTypeManager.getPageType();
            PurchaseManager failedPageIndexManager = presenter.purchaseFlow;
            int failedPageIndex = failedPageIndexManager == null ? -1 : failedPageIndexManager.getPageIndex();
            PurchaseReporter.reportPurchase(failedReporter, "purchase_api_end", source, failedProductId, "subs", "", premiumVipOrder.getOrderToken(), premiumVipOrder.getOrderId(), failedPageType, failedPageIndex, "failed", null, 0, 0, 0, null, 0, 0, 0, 261120, null);
            VipPresenter vipPresenter3 = presenter.view;
            if (vipPresenter3 != null) {
                vipPresenter3.setDefaultSelectedState(false);
            }
        }
        VipPresenter vipPresenter4 = presenter.view;
        if (vipPresenter4 != null) {
            vipPresenter4.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 处理用户信息查询响应。
     */
    private static void onUserInfoSuccess(CommonRequest npCommonRequest, long startTs, VipPurchasePresenter presenter, boolean showLoading, Ref.ObjectRef<Disposable> disposable, ApiResponse<NPLoginUserInfo> it) {
        // Success needs a non-null response with error code 0; otherwise the user record is left
        // untouched and only the failure is logged and tracked.
        boolean success = it != null && it.getErrorCode() == 0;
        boolean isLoggedInVip = false;
        if (success) {
            LoginManager loginManager = LoginManager.Companion.getInstance();
            NPLoginUserInfo userInfo = loginManager.getUserInfo();
            if (userInfo != null) {
                // Response data is merged into the existing logged-in user object. If no user is
                // stored, nothing is merged and the later VIP checks see null.
                userInfo.mergeFrom(it.getData());
            }
            NPLoginUserInfo savedUser = LoginManager.Companion.getInstance().getUserInfo();
            // Saves a copy of the merged user rather than the live object; a null user is passed
            // on as null.
            LoginUserDao.saveLoginUser$default(savedUser == null ? null
                    : NPLoginUserInfo.copy(savedUser, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0,
                    null, 0, null, null, null, null, false, null, null, 8388607, null), false, 2, null);
            NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo2 != null) {
                AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info success, user: " + JsonUtils.INSTANCE.toJson(userInfo2));
            }
            ApiRequestTracker apiRequestTracker = ApiRequestTracker.INSTANCE;
            String npCommonRequestString = npCommonRequest.toString();
            long currentTimeMillis = System.currentTimeMillis() - startTs;
            long respTime = it.getRespTime();
            VipPresenter vipPresenter = presenter.view;
            ApiRequestTracker.reportEnd$default(apiRequestTracker, "query_user_info", npCommonRequestString, true, currentTimeMillis, 0, "", respTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
            NPLoginUserInfo userInfo3 = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo3 != null) {
                // Shows the VIP info whenever the merged user has any, whether or not the user is
                // VIP.
                NPremiumVipInfo mVipInfo = userInfo3.getMVipInfo();
                if (mVipInfo != null) {
                    VipPresenter vipPresenter2 = presenter.view;
                    if (vipPresenter2 != null) {
                        vipPresenter2.showVipInfo(mVipInfo);
                    }
                }
            }
            NPLoginUserInfo userInfo4 = LoginManager.Companion.getInstance().getUserInfo();
            // Only a VIP user gets setLoading, with the showLoading flag as its value, so a
            // refresh call passes true and an order-driven call passes false.
            if (userInfo4 != null ? userInfo4.isLoggedInVip() : false) {
                VipPresenter vipPresenter3 = presenter.view;
                if (vipPresenter3 != null) {
                    vipPresenter3.setLoading(showLoading);
                }
            }
        } else {
            Integer code = it == null ? null : Integer.valueOf(it.getErrorCode());
            AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info failed, " + code);
            ApiRequestTracker apiRequestTracker2 = ApiRequestTracker.INSTANCE;
            String npCommonRequestString2 = npCommonRequest.toString();
            long currentTimeMillis2 = System.currentTimeMillis() - startTs;
            int errorCode = it == null ? -1 : it.getErrorCode();
            String message = it == null ? null : it.getMessage();
            String str = message == null ? "" : message;
            long respTime2 = it == null ? -1L : it.getRespTime();
            VipPresenter vipPresenter4 = presenter.view;
            ApiRequestTracker.reportEnd$default(apiRequestTracker2, "query_user_info", npCommonRequestString2, false, currentTimeMillis2, errorCode, str, respTime2, vipPresenter4 == null ? false : vipPresenter4.isDetached(), 0L, 256, null);
        }
        // Runs after both success and failure, using whatever user state is now stored. For
        // example, when awaiting login and the stored user is VIP, the flag is cleared and
        // selection is set on; when awaiting login and not VIP, nothing changes; when not
        // awaiting, selection is set to the VIP state.
        if (!showLoading) {
            if (presenter.awaitingLogin) {
                NPLoginUserInfo userInfo5 = LoginManager.Companion.getInstance().getUserInfo();
                if (userInfo5 != null) {
                    isLoggedInVip = userInfo5.isLoggedInVip();
                }
                if (isLoggedInVip) {
                    presenter.awaitingLogin = false;
                    VipPresenter vipPresenter5 = presenter.view;
                    if (vipPresenter5 != null) {
                        vipPresenter5.setDefaultSelectedState(true);
                    }
                }
            } else {
                VipPresenter vipPresenter6 = presenter.view;
                if (vipPresenter6 != null) {
                    NPLoginUserInfo userInfo6 = LoginManager.Companion.getInstance().getUserInfo();
                    boolean vip = userInfo6 != null ? userInfo6.isLoggedInVip() : false;
                    vipPresenter6.setDefaultSelectedState(vip);
                }
            }
        }
        VipPresenter vipPresenter7 = presenter.view;
        if (vipPresenter7 != null) {
            vipPresenter7.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 处理用户信息查询失败事件。
     */
    private static void onUserInfoError(CommonRequest npCommonRequest, long startTs, VipPurchasePresenter presenter, boolean showLoading, Ref.ObjectRef<Disposable> disposable, Throwable error) {
        // Handles a transport or thrown error. The user record is not changed, but the default
        // selection rules after the tracking step match onUserInfoSuccess, so the view still
        // reflects the stored VIP state.
        AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info error, " + error);
        ApiRequestTracker apiRequestTracker = ApiRequestTracker.INSTANCE;
        String npCommonRequestString = npCommonRequest.toString();
        long currentTimeMillis = System.currentTimeMillis() - startTs;
        int errorCode = ApiRequestTracker.INSTANCE.getErrorCode2(error);
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiRequestTracker.INSTANCE.getRespTime2(error);
        VipPresenter vipPresenter = presenter.view;
        ApiRequestTracker.reportEnd$default(apiRequestTracker, "query_user_info", npCommonRequestString, false, currentTimeMillis, errorCode, message, respTime, vipPresenter == null ? false : vipPresenter.isDetached(), 0L, 256, null);
        boolean isLoggedInVip = false;
        // Same branching as after a user-info response. Refresh calls (showLoading true) skip it;
        // order-driven calls update the default selection from the stored VIP state.
        if (!showLoading) {
            if (presenter.awaitingLogin) {
                NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                if (userInfo != null) {
                    isLoggedInVip = userInfo.isLoggedInVip();
                }
                if (isLoggedInVip) {
                    presenter.awaitingLogin = false;
                    VipPresenter vipPresenter2 = presenter.view;
                    if (vipPresenter2 != null) {
                        vipPresenter2.setDefaultSelectedState(true);
                    }
                }
            } else {
                VipPresenter vipPresenter3 = presenter.view;
                if (vipPresenter3 != null) {
                    NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
                    boolean vip = userInfo2 != null ? userInfo2.isLoggedInVip() : false;
                    vipPresenter3.setDefaultSelectedState(vip);
                }
            }
        }
        VipPresenter vipPresenter4 = presenter.view;
        if (vipPresenter4 != null) {
            vipPresenter4.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * 获取 VIP 页面视图接口引用。
     */
    public static final VipPresenter getView(VipPurchasePresenter presenter) {
        // Static accessor that lets the anonymous purchase callbacks read the private view field.
        return presenter.view;
    }
}
