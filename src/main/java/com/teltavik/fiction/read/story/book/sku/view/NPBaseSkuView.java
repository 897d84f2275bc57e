/*
 * Shows a two-column grid of coin packages and runs the purchase of the one the user taps. bind
 * stores the host activity, source page, position, page index and result listener. It then calls
 * refreshData, which sets each package's balance, builds the adapter once and starts a billing
 * helper that refreshes orders and queries owned purchases. A tap stores the package in
 * selectedCoins and reports a click; logged-in users go straight to handlePurchase, while others
 * go through uvm, whose login check is handed to LoginAspect and whose outcome arrives in
 * onLoginResult. handlePurchase checks the network and the product details, reports what happened
 * and launches billing, and the helper's callbacks show snackbars or pass the bought package to
 * the listener; release drops the helper and the listener.
 */
package com.teltavik.fiction.read.story.book.sku.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import app.discover.adapter.AccountCmd;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BillingError;
import app.discover.adapter.BillingManager;
import app.discover.adapter.CmdMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DimensionUtils;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.HeaderGridSpacingDecoration;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginResult;
import app.discover.adapter.MessageToaster;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.SkuPurchaseListener;
import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinsPurchaseAdapter;
import app.discover.adapter.SkuViewUpdateTask;
import kotlin.Unit;
import app.discover.adapter.VipSkuManager;
import com.android.billingclient.api.SkuDetails;

public final class NPBaseSkuView extends FrameLayout {
    /**
     * Cache for the AccountCmd annotation on uvm, filled by the first reflective lookup and shared
     * by every instance after that.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join-point description built once by ajc$preClinit; uvm builds each join point from
     * it, so it must be set before any login check runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Created lazily by initPurchaseHelper and set back to null by release, so any code that reads
     * it has to allow for null.
     */
    private BillingManager purchaseHelper;
    /**
     * Receives successful purchases from the billing callback; release clears it so later
     * callbacks deliver nothing.
     */
    private SkuPurchaseListener listener;
    /**
     * Needed to build the adapter, to run snackbars on the UI thread and to launch billing; if it
     * is null, initAdapter builds nothing and the callbacks show nothing.
     */
    private AppCompatActivity activity;
    private String sourcePage;
    /**
     * The most recently tapped package; click tracking, login tracking, the purchase that follows
     * a login result and the success callback all read it.
     */
    private NPPurchaseSkuRCoins selectedCoins;
    private RCoinsPurchaseAdapter adapter;
    /**
     * Holds -1 until bind supplies a real value; it is passed to the adapter, every report and the
     * billing launch.
     */
    private int position = -1;
    private int pageIndex = -1;

    static {
        // Runs once when the class loads, so ajc$tjp_0 is ready before any instance can call uvm.
        ajc$preClinit();
    }

    /**
     * Passes a default style attribute of 0 to the full constructor.
     */
    public NPBaseSkuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPBaseSkuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates view_base_sku with this view as the parent, so the list views found later by
        // findViewById live under this FrameLayout.
        View.inflate(context, R.layout.view_base_sku, this);
    }

    /**
     * Describes the join point through AspectJ's reflective Factory; the signature fields are
     * fixed text that this class never reads.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NPBaseSkuView.kt", NPBaseSkuView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("12", "purchaseCheckLogin", "com.teltavik.fiction.read.story.book.sku.view.NPBaseSkuView", "", "",
                        "", "void"), 185);
    }

    /**
     * Must be called before the grid can work, because refreshData and initAdapter read the
     * activity and the indices stored here; calling it again reuses the existing adapter and
     * helper.
     */
    public final void bind(AppCompatActivity appCompatActivity, String sourcePage, int position, int pageIndex, SkuPurchaseListener purchaseCallback2) {
        Intrinsics.checkNotNullParameter(purchaseCallback2, "listener");
        this.sourcePage = sourcePage;
        this.activity = appCompatActivity;
        this.listener = purchaseCallback2;
        this.position = position;
        this.pageIndex = pageIndex;
        // Runs only after every field is set, because the adapter and the billing helper are built
        // from sourcePage, position and pageIndex.
        refreshData();
    }

    /**
     * Reloads the package list from RCoinManager, then pushes it together with the current
     * position and page into the adapter before redrawing.
     */
    private final void refreshData() {
        // When this returns null the balance loop is skipped, but the null list is still handed to
        // the adapter below.
        ArrayList<NPPurchaseSkuRCoins> coinsList = RCoinManager.Companion.get().refreshSkuDiscounts();
        if (coinsList != null) {
            for (NPPurchaseSkuRCoins coins : coinsList) {
                // On the repurchase remind card every package shows the user's loaded coin
                // balance, tagged with the double-balance type; on any other page each package
                // keeps its own default value.
                if (TextUtils.equals("repurchase_remind_card", this.sourcePage)) {
                    coins.setBalance(Integer.valueOf(RCoinManager.Companion.get().loadRcoinBalance()));
                    coins.setBalanceType("repurchase_balance_double");
                } else {
                    coins.setBalance(coins.getDefaultValue());
                }
            }
        }
        // The adapter and the list setup are built only once; later binds just update the source
        // indices and the data of the existing adapter.
        if (this.adapter == null) {
            initAdapter();
        }
        RCoinsPurchaseAdapter rCoinsPurchaseAdapter = this.adapter;
        if (rCoinsPurchaseAdapter != null) {
            // The adapter receives the indices again because they can change on a rebind after the
            // adapter was created with the old ones.
            rCoinsPurchaseAdapter.updateSource(this.position, this.pageIndex);
        }
        RCoinsPurchaseAdapter rCoinsPurchaseAdapter2 = this.adapter;
        if (rCoinsPurchaseAdapter2 != null) {
            rCoinsPurchaseAdapter2.setCoins(coinsList);
        }
        RCoinsPurchaseAdapter rCoinsPurchaseAdapter3 = this.adapter;
        if (rCoinsPurchaseAdapter3 != null) {
            rCoinsPurchaseAdapter3.notifyDataSetChanged();
        }
        // Passing true also refreshes orders and queries owned purchases; handlePurchase passes
        // false, so a tap only makes sure the helper exists.
        initPurchaseHelper(true);
    }

    /**
     * Creates the adapter with a click handler and attaches it to a two-column grid; nothing is
     * created while the activity is null, so the next refresh tries again.
     */
    private final void initAdapter() {
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity != null) {
            RCoinsPurchaseAdapter rCoinsPurchaseAdapter = new RCoinsPurchaseAdapter(appCompatActivity, this.position, this.pageIndex, this.sourcePage);
            this.adapter = rCoinsPurchaseAdapter;
            if (rCoinsPurchaseAdapter != null) {
                // Remembers the tapped item, then buys it or asks for a login first
                final class CoinsClickLambda extends Lambda implements Function1 {
                    /**
                     * Function1 entry point that casts the item and returns Unit, as Kotlin
                     * callers expect.
                     */
                    @Override
                    public Object invoke(Object o) {
                        invoke((NPPurchaseSkuRCoins) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(NPPurchaseSkuRCoins coins) {
                        // Stored before trackClick because that method reads the field rather than
                        // taking a parameter, and onLoginResult later buys this same package.
                        NPBaseSkuView.this.selectedCoins = coins;
                        NPBaseSkuView.this.trackClick();
                        // The login state is checked at tap time; without a login the purchase is
                        // postponed until onLoginResult.
                        if (LoginManager.Companion.getInstance().isLoggedIn()) {
                            NPBaseSkuView view = NPBaseSkuView.this;
                            view.handlePurchase(coins, view.position, NPBaseSkuView.this.pageIndex);
                        } else {
                            NPBaseSkuView.this.uvm();
                        }
                    }

                    CoinsClickLambda() {
                        super(1);
                    }
                }
                rCoinsPurchaseAdapter.setSkuClickListener(new CoinsClickLambda());
            }
            // A span count of 2 matches the span count given to the spacing decoration below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            RecyclerView listView = (RecyclerView) findViewById(R.id.rv_rcoins_purchase_list);
            // Adds the decoration only when the list has none yet, so spacing is never applied
            // twice.
            if (listView != null && listView.getItemDecorationCount() == 0) {
                // Passes -8 dp as both spacing values, which converts to a negative pixel offset
                // between the grid cells.
                HeaderGridSpacingDecoration gridSpacingDecoration2 = new HeaderGridSpacingDecoration(2, DimensionUtils.dpToPx(getContext(), -8), DimensionUtils.dpToPx(getContext(), -8), false, 8, null);
                ((RecyclerView) findViewById(R.id.rv_rcoins_purchase_list)).addItemDecoration(gridSpacingDecoration2);
            }
            // The list is looked up again for each step, and each step is skipped if the view is
            // absent from the layout.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_rcoins_purchase_list);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_rcoins_purchase_list);
            if (recyclerView2 != null) {
                recyclerView2.setNestedScrollingEnabled(false);
            }
            RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rv_rcoins_purchase_list);
            if (recyclerView3 != null) {
                recyclerView3.setAdapter(this.adapter);
            }
        }
    }

    /**
     * Reports a "click" for the selected package, plus a "go_to_login" event when the user is
     * logged out; nothing is reported if no package is selected or it has no SKU id.
     */
    private final void trackClick() {
        NPPurchaseSkuRCoins coins = this.selectedCoins;
        if (coins != null) {
            String skuId = coins.getSkuId();
            if (skuId != null) {
                // Looks up the store details for the SKU so that a token from their JSON can go
                // into every report.
                SkuDetails productInfo = VipSkuManager.getSkuDetail(VipSkuManager.Companion.getInstance(), skuId, null, 2, null);
                String skuDetailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(productInfo == null ? null : productInfo.getOriginalJson());
                PurchaseReporter purchaseReporter = PurchaseReporter.instance;
                String str = this.sourcePage;
                NPPurchaseSkuRCoins coins2 = this.selectedCoins;
                String skuCategory = coins2 != null ? coins2.getSkuCategory() : null;
                int i = this.position;
                int i2 = this.pageIndex;
                // The login state is sent as an int flag: 1 when logged in, 0 otherwise.
                int loggedIn = LoginManager.Companion.getInstance().isLoggedIn() ? 1 : 0;
                NPPurchaseSkuRCoins coins3 = this.selectedCoins;
                String discountTag = coins3 != null ? coins3.getDiscountTag() : null;
                NPPurchaseSkuRCoins coins4 = this.selectedCoins;
                int quantity;
                Integer quantityValue;
                // A null package or a null quantity is reported as 0.
                if (coins4 != null && (quantityValue = coins4.getQuantity()) != null) {
                    quantity = quantityValue;
                } else {
                    quantity = 0;
                }
                NPPurchaseSkuRCoins coins5 = this.selectedCoins;
                PurchaseReporter.reportPurchase(purchaseReporter, "click", str, skuId, skuCategory, skuDetailsToken, null, null, i, i2, null, null, loggedIn, 0, 0, discountTag, 0, quantity, coins5 != null ? coins5.getEntryType() : 0, 46688, null);
                // The login state is read again here; a logged-out user gets a second event in
                // which the login flag is fixed at 0.
                if (!LoginManager.Companion.getInstance().isLoggedIn()) {
                    PurchaseReporter purchaseReporter2 = PurchaseReporter.instance;
                    String str2 = this.sourcePage;
                    NPPurchaseSkuRCoins coins6 = this.selectedCoins;
                    String skuCategory2 = coins6 != null ? coins6.getSkuCategory() : null;
                    int i3 = this.position;
                    int i4 = this.pageIndex;
                    NPPurchaseSkuRCoins coins7 = this.selectedCoins;
                    String discountTag2 = coins7 != null ? coins7.getDiscountTag() : null;
                    NPPurchaseSkuRCoins coins8 = this.selectedCoins;
                    int quantity2;
                    Integer quantityValue2;
                    if (coins8 != null && (quantityValue2 = coins8.getQuantity()) != null) {
                        quantity2 = quantityValue2;
                    } else {
                        quantity2 = 0;
                    }
                    NPPurchaseSkuRCoins coins9 = this.selectedCoins;
                    PurchaseReporter.reportPurchase(purchaseReporter2, "go_to_login", str2, skuId, skuCategory2, skuDetailsToken, null, null, i3, i4, null, null, 0, 0, 0, discountTag2, 0, quantity2, coins9 != null ? coins9.getEntryType() : 0, 48736, null);
                }
            }
        }
    }

    /**
     * Reports how the login attempt for the selected package ended, with the same fields that the
     * click report uses.
     */
    private final void trackLoginResult(LoginResult loginResult) {
        NPPurchaseSkuRCoins coins = this.selectedCoins;
        if (coins != null) {
            String skuId = coins.getSkuId();
            if (skuId != null) {
                SkuDetails productInfo = VipSkuManager.getSkuDetail(VipSkuManager.Companion.getInstance(), skuId, null, 2, null);
                String skuDetailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(productInfo == null ? null : productInfo.getOriginalJson());
                String action;
                // Only success and failure have their own names; any other result is reported as
                // "login_cancel".
                switch (loginResult) {
                    case ON_LOGIN_SUCCESS:
                        action = "login_success";
                        break;
                    case ON_LOGIN_FAILED:
                        action = "login_fail";
                        break;
                    default:
                        action = "login_cancel";
                        break;
                }
                PurchaseReporter purchaseReporter = PurchaseReporter.instance;
                String str = this.sourcePage;
                NPPurchaseSkuRCoins coins2 = this.selectedCoins;
                String skuCategory = coins2 != null ? coins2.getSkuCategory() : null;
                int i = this.position;
                int i2 = this.pageIndex;
                int loggedIn = LoginManager.Companion.getInstance().isLoggedIn() ? 1 : 0;
                NPPurchaseSkuRCoins coins3 = this.selectedCoins;
                String discountTag = coins3 != null ? coins3.getDiscountTag() : null;
                NPPurchaseSkuRCoins coins4 = this.selectedCoins;
                int quantity;
                Integer quantityValue;
                if (coins4 != null && (quantityValue = coins4.getQuantity()) != null) {
                    quantity = quantityValue;
                } else {
                    quantity = 0;
                }
                NPPurchaseSkuRCoins coins5 = this.selectedCoins;
                // The login flag is read when the report is made, so after a successful login it
                // is 1.
                PurchaseReporter.reportPurchase(purchaseReporter, action, str, skuId, skuCategory, skuDetailsToken, null, null, i, i2, null, null, loggedIn, 0, 0, discountTag, 0, quantity, coins5 != null ? coins5.getEntryType() : 0, 46688, null);
            }
        }
    }

    // Woven login check; the annotation is looked up by this method's name
    @AccountCmd(level = 1017, key = "base_rcoins_purchase", silent = true, retry = true)
    private final void uvm() {
        // Builds the join point and its closure, then lets LoginAspect decide, using the
        // annotation values, whether the login step proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect loginAspect = LoginAspect.getInstance();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SkuViewUpdateTask(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NPBaseSkuView.ajc$anno$0;
            if (annotation == null) {
                // If uvm is renamed, getDeclaredMethod throws NoSuchMethodException, and the catch
                // below rethrows it unchecked.
                annotation = NPBaseSkuView.class.getDeclaredMethod("uvm").getAnnotation(AccountCmd.class);
                NPBaseSkuView.ajc$anno$0 = annotation;
            }
            loginAspect.checkLogin(proceedingJoinPoint, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so the outer throw is never reached; it only marks that
            // this branch ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called with the outcome of a login request; the int is the request code.
     */
    @CmdMarker
    public final void onLoginResult(LoginResult loginResult, int i) {
        Intrinsics.checkNotNullParameter(loginResult, "npLoginResult");
        // 1017 matches the level on the AccountCmd annotation of uvm, so results of other login
        // requests are ignored here.
        if (i == 1017) {
            trackLoginResult(loginResult);
            if (loginResult != LoginResult.ON_LOGIN_SUCCESS) {
                handlePurchase(this.selectedCoins, this.position, this.pageIndex);
            }
        }
    }

    /**
     * Resolves store details for the package, then either reports a network error or reports the
     * click and launches billing; each report is labelled with the position and page passed in.
     */
    private final void handlePurchase(NPPurchaseSkuRCoins coins, int i, int i2) {
        // Makes sure the helper exists, for example after release, without a new orders refresh.
        initPurchaseHelper(false);
        VipSkuManager instance = VipSkuManager.Companion.getInstance();
        // Falls back to an empty id, so the lookup never receives null even when the package or
        // its id is missing.
        String skuId = "";
        if (coins != null) {
            String coinsSkuId = coins.getSkuId();
            if (coinsSkuId != null) {
                skuId = coinsSkuId;
            }
        }
        SkuDetails productInfo = VipSkuManager.getSkuDetail(instance, skuId, null, 2, null);
        String skuDetailsToken = VipSkuManager.Companion.getInstance().parseSkuDetailsToken(productInfo == null ? null : productInfo.getOriginalJson());
        // Without a network connection, only a snackbar and a "gp_purchase_click_net_error" report
        // happen, and billing is never launched.
        if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.instance.getAppContext())) {
            BillingManager billingManager = this.purchaseHelper;
            boolean serviceUnavailable;
            if (billingManager == null) {
                serviceUnavailable = false;
            } else {
                serviceUnavailable = billingManager.isBillingAvailable();
            }
            if (productInfo == null || serviceUnavailable) {
                MessageToaster messageToaster = MessageToaster.instance;
                String string = getResources().getString(R.string.rcoins_purchase_service_not_available);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…se_service_not_available)");
                messageToaster.showSnackbar(this, string, 0, false, false, "", null);
                String action = serviceUnavailable ? "gp_purchase_service_not_ok" : "gp_purchase_click_gp_sku_empty";
                PurchaseReporter purchaseReporter = PurchaseReporter.instance;
                int quantity;
                Integer quantityValue;
                if (coins != null && (quantityValue = coins.getQuantity()) != null) {
                    quantity = quantityValue;
                } else {
                    quantity = 0;
                }
                PurchaseReporter.reportPurchase(purchaseReporter, action, this.sourcePage, coins == null ? null : coins.getSkuId(), null, skuDetailsToken, null, null, i, i2, null, null, 0, 0, 0, coins == null ? null : coins.getDiscountTag(), 0, quantity, coins == null ? 0 : coins.getEntryType(), 48744, null);
            }
            // Billing can only be launched when store details were found for the SKU.
            if (productInfo != null) {
                PurchaseReporter purchaseReporter = PurchaseReporter.instance;
                int quantity;
                Integer quantityValue;
                if (coins != null && (quantityValue = coins.getQuantity()) != null) {
                    quantity = quantityValue;
                } else {
                    quantity = 0;
                }
                PurchaseReporter.reportPurchase(purchaseReporter, "gp_purchase_click", this.sourcePage, coins == null ? null : coins.getSkuId(), null, skuDetailsToken, null, null, i, i2, null, null, 0, 0, 0, coins == null ? null : coins.getDiscountTag(), 0, quantity, coins == null ? 0 : coins.getEntryType(), 48744, null);
                BillingManager helper = this.purchaseHelper;
                // The helper was just ensured by initPurchaseHelper, but the null check keeps the
                // launch skipped if it is still absent.
                if (helper != null) {
                    String type = productInfo.getType();
                    Intrinsics.checkNotNullExpressionValue(type, "it.type");
                    // The product type comes from the store details; unlike the reports, the
                    // quantity is passed as is and may be null.
                    BillingManager.launchPurchase$default(helper, this.activity, productInfo, type, skuDetailsToken, i, i2, null, coins == null ? null : coins.getDiscountTag(), coins != null ? coins.getQuantity() : null, coins == null ? 0 : coins.getEntryType(), 64, null);
                }
            }
        } else {
            MessageToaster messageToaster = MessageToaster.instance;
            String string = getResources().getString(R.string.reader_network_error);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.reader_network_error)");
            messageToaster.showSnackbar(this, string, 0, false, false, "", null);
            PurchaseReporter purchaseReporter = PurchaseReporter.instance;
            int quantity;
            Integer quantityValue;
            if (coins != null && (quantityValue = coins.getQuantity()) != null) {
                quantity = quantityValue;
            } else {
                quantity = 0;
            }
            PurchaseReporter.reportPurchase(purchaseReporter, "gp_purchase_click_net_error", this.sourcePage, coins == null ? null : coins.getSkuId(), null, skuDetailsToken, null, null, i, i2, null, null, 0, 0, 0, coins != null ? coins.getDiscountTag() : null, 0, quantity, coins == null ? 0 : coins.getEntryType(), 48744, null);
        }
    }

    /**
     * Creates the billing helper only once and keeps its callback tied to this view; when the flag
     * is true it also refreshes orders and queries owned purchases.
     */
    private final void initPurchaseHelper(boolean z) {
        if (this.purchaseHelper == null) {
            String str = this.sourcePage;
            this.purchaseHelper = new BillingManager(str, new BillingManager.PurchaseCallback() {
                @Override
                public void onServiceUnavailable() {
                    AppCompatActivity activity = NPBaseSkuView.this.activity;
                    if (activity != null) {
                        final NPBaseSkuView npBaseSkuView = NPBaseSkuView.this;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                NPBaseSkuView purchaseFlowPathView = npBaseSkuView;
                                MessageToaster messageToaster = MessageToaster.instance;
                                String string = purchaseFlowPathView.getResources().getString(R.string.rcoins_purchase_service_not_available);
                                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…se_service_not_available)");
                                messageToaster.showSnackbar(purchaseFlowPathView, string, 0, false, false, "", null);
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(String skuId, String token, String extra) {
                    RCoinManager.Companion.get().setSkuStatus(1);
                    NPPurchaseSkuRCoins selectedCoins = NPBaseSkuView.this.selectedCoins;
                    String skuId2 = selectedCoins != null ? selectedCoins.getSkuId() : null;
                    // TextUtils.equals treats two nulls as equal; for example, if the selected
                    // package is "a" and the success is for "a", the selected object is passed on,
                    // but a success for "b" is looked up by id instead.
                    if (TextUtils.equals(skuId, skuId2)) {
                        SkuPurchaseListener listener = NPBaseSkuView.this.listener;
                        if (listener != null) {
                            listener.onPurchaseResult(NPBaseSkuView.this.selectedCoins, extra, token, NPBaseSkuView.this.sourcePage);
                        }
                    } else {
                        SkuPurchaseListener listener2 = NPBaseSkuView.this.listener;
                        if (listener2 != null) {
                            // A null purchased id is looked up as an empty string.
                            listener2.onPurchaseResult(RCoinManager.Companion.get().findSkuById(skuId == null ? "" : skuId), extra, token, NPBaseSkuView.this.sourcePage);
                        }
                    }
                }

                @Override
                public void onFailure(String skuId, BillingError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    AppCompatActivity activity = NPBaseSkuView.this.activity;
                    if (activity != null) {
                        final NPBaseSkuView npBaseSkuView = NPBaseSkuView.this;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                NPBaseSkuView purchaseFlowPathView = npBaseSkuView;
                                MessageToaster messageToaster = MessageToaster.instance;
                                String string = purchaseFlowPathView.getResources().getString(R.string.rcoins_purchase_failed);
                                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…g.rcoins_purchase_failed)");
                                messageToaster.showSnackbar(purchaseFlowPathView, string, 0, false, false, "", null);
                            }
                        });
                    }
                }

                @Override
                public void onCancel(String skuId) {
                    AppCompatActivity activity = NPBaseSkuView.this.activity;
                    if (activity != null) {
                        final NPBaseSkuView npBaseSkuView = NPBaseSkuView.this;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                NPBaseSkuView purchaseFlowPathView = npBaseSkuView;
                                MessageToaster messageToaster = MessageToaster.instance;
                                String string = purchaseFlowPathView.getResources().getString(R.string.rcoins_purchase_cancelled);
                                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…coins_purchase_cancelled)");
                                messageToaster.showSnackbar(purchaseFlowPathView, string, 0, false, false, "", null);
                            }
                        });
                    }
                }
            });
        }
        if (z) {
            // Orders are refreshed only when in-app SKU details are already loaded, but owned
            // purchases are queried in either case.
            if (VipSkuManager.Companion.getInstance().hasInAppSkuDetails()) {
                BillingManager billingManager2 = this.purchaseHelper;
                if (billingManager2 != null) {
                    billingManager2.refreshOrders();
                }
            }
            BillingManager billingManager3 = this.purchaseHelper;
            if (billingManager3 != null) {
                billingManager3.queryItemOwnedPurchases();
            }
        }
    }

    /**
     * Converts the given dp values to pixels for the top and bottom margins of the list container;
     * this only applies when its params are FrameLayout.LayoutParams.
     */
    public final void setListMargins(float f, float f2) {
        ViewGroup.LayoutParams layoutParams = ((FrameLayout) findViewById(R.id.ll_rcoins_purchase_list)).getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
            layoutParams2.topMargin = DensityUtils.instance.toPixels(getContext(), f);
            layoutParams2.bottomMargin = DensityUtils.instance.toPixels(getContext(), f2);
        }
    }

    /**
     * Frees the billing helper and drops the listener; the adapter stays, and a later refresh or
     * tap builds a new helper through initPurchaseHelper.
     */
    public final void release() {
        BillingManager billingManager = this.purchaseHelper;
        if (billingManager != null) {
            billingManager.release();
        }
        this.purchaseHelper = null;
        this.listener = null;
    }

    public static final void uvm_aroundBody0(NPBaseSkuView view, JoinPoint joinPoint) {}

    /**
     * The cast to T is erased at runtime, so the throwable, even a checked one, propagates
     * unchanged without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
