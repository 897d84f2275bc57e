/*
 * Drives the premium subscription screen. It reads the entry source and the book and chapter ids
 * from the launching intent, lists the SKUs that VipPresenter supplies, and starts a purchase or a
 * restore for the chosen SKU. The presenter answers through the VipContract.View2 callbacks, which
 * toggle the loading view, show snackbars or a success dialog, and send page events to
 * PremiumEventReporter. A user who is not logged in is routed through omm, whose login check runs
 * in LoginAspect; onLoginResult parks the outcome in VipSkuManager's initialized and syncing
 * flags, and the next onResume consumes them. RestoreMenuCallback reaches the private state
 * through the static accessors and sets restoreFlow and loginPending, which later callbacks read
 * and then clear.
 */
package feature.taskcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;
import com.teltavik.fiction.read.story.book.subscription.view.widget.NPPremiumSkuView;
import com.teltavik.fiction.read.story.book.subscription.view.widget.NPPremiumSuccessDlg;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import app.discover.adapter.AccountCmd;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BillingError;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CmdMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginResult;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PopupMenus;
import app.discover.adapter.PremiumEventReporter;
import app.discover.adapter.PurchaseReporter;
import kotlin.Unit;
import app.discover.adapter.VipActionClosure;
import app.discover.adapter.VipContract;
import app.discover.adapter.VipPresenter;
import app.discover.adapter.VipSkuManager;
import app.discover.adapter.ViewExtensionsKt;

/**
 * Premium page view for VipPresenter. The BaseMvpActivity hooks (createPresenter, getLayoutId,
 * setupViews, initData, restoreState) set up the page, and the View2 callbacks report the results
 * of loading, purchase and restore.
 */
public final class PremiumActivity extends BaseMvpActivity implements VipContract.View2 {
    /**
     * Empty holder, created once in the static initializer below.
     */
    public static final Companion Companion;
    /**
     * Built by initJoinPoints and passed to Factory.makeJP each time omm runs.
     */
    private static JoinPoint.StaticPart loginClickStaticPart;
    /**
     * Cache for omm's AccountCmd annotation. It stays null until the first omm call looks it up by
     * reflection.
     */
    private static Annotation loginClickAnnotation;

    /**
     * Value of the PREMIUM_SOURCE extra, which may be null. Event reports replace null with "",
     * but loadVipInfo, requestVipInfo and purchaseSku receive the raw value.
     */
    private String premiumSource;

    /**
     * Stays -1 only when the intent has no extras at all. If extras exist but lack "chapter_id",
     * Bundle.getInt returns 0. The same holds for bookId.
     */
    private int chapterId = -1;

    private int bookId = -1;
    /**
     * Null until the SKU view reports a choice. purchaseSelectedSku refuses to buy while it is
     * null, and every event report sends null price and id fields in that case.
     */
    private NPremiumVipSku selectedSku;
    /**
     * Last TextView child of the toolbar found in setupViews. onScrollChange fades it in and out.
     */
    private TextView titleView;
    /**
     * Set by RestoreMenuCallback. onResume reads and clears it only when the syncing flag is set,
     * so a restore whose login failed is reported as restore_result instead of subscribe_result.
     */
    private boolean restoreFlow;
    /**
     * Set only by RestoreMenuCallback, and only for a logged-in user. showLoading and
     * setDefaultSelected each check it and reset it to false, so only the first of them to run
     * after a restore treats the result as a restore.
     */
    private boolean loginPending;

    static {
        initJoinPoints();
        Companion = new Companion(null);
    }

    /**
     * Describes the onLoginClick method for the aspect runtime. The signature strings given here
     * are what LoginAspect receives through the join point, whatever this class and method are
     * called.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NPPremiumActivity.kt", PremiumActivity.class);
        loginClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onLoginClick", "com.teltavik.fiction.read.story.book.subscription.view.NPPremiumActivity", "", "", "", "void"), 474);
    }

    /**
     * This and the following static accessors let RestoreMenuCallback, a separate class, read and
     * write private fields and call the private omm.
     */
    public static final NPremiumVipSku getSelectedSku(PremiumActivity premiumActivity) {
        return premiumActivity.selectedSku;
    }

    public static final void setLoginPending(PremiumActivity premiumActivity, boolean loginPending) {
        premiumActivity.loginPending = loginPending;
    }

    public static final String getPremiumSource(PremiumActivity premiumActivity) {
        return premiumActivity.premiumSource;
    }

    /**
     * Also used by onSkuClick and onSkuChanged, so every place that changes the selection goes
     * through this setter.
     */
    public static final void setSelectedSku(PremiumActivity premiumActivity, NPremiumVipSku selectedSku) {
        premiumActivity.selectedSku = selectedSku;
    }

    public static final void setRestoreFlow(PremiumActivity premiumActivity, boolean restoreFlow) {
        premiumActivity.restoreFlow = restoreFlow;
    }

    /**
     * Starts the login check for the restore menu when the user is not logged in.
     */
    public static final void triggerLogin(PremiumActivity premiumActivity) {
        premiumActivity.omm();
    }

    /**
     * Casts the base presenter. The result is null whenever getPresenter returns null, and callers
     * check for that.
     */
    public static final VipPresenter getPresenterOf(PremiumActivity premiumActivity) {
        return (VipPresenter) premiumActivity.getPresenter();
    }

    /**
     * Delegates to initViews, which only constructs a new VipPresenter and touches no views.
     */
    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    protected VipPresenter initViews() {
        return new VipPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.activity_premium;
    }

    @Override
    public void setupViews() {
        // Makes the status bar transparent, lets the content draw beneath it (fitsSystemWindows
        // false) and uses dark status-bar icons.
        ImmersionBar immersionBar = ImmersionBar.with((Activity) this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);  // 适用于亮色背景的图标
        immersionBar.init();
        // getExtras is null when the launcher passed no extras. In that case premiumSource stays
        // null and both ids keep -1.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.premiumSource = extras.getString("PREMIUM_SOURCE");
            this.bookId = extras.getInt("book_id");
            this.chapterId = extras.getInt("chapter_id");
        }
        Toolbar toolbar = (Toolbar) findViewById(com.teltavik.fiction.read.story.book.R.id.np_toolbar);
        if (toolbar != null) {
            // The toolbar is looked up again for each step. Any step whose view is missing is
            // skipped without error.
            toolbar.setTitleTextAppearance(this, com.teltavik.fiction.read.story.book.R.style.Toolbar_TitleText);
        }
        Toolbar titleToolbar = (Toolbar) findViewById(com.teltavik.fiction.read.story.book.R.id.np_toolbar);
        if (titleToolbar != null) {
            titleToolbar.setTitle((CharSequence) getString(com.teltavik.fiction.read.story.book.R.string.premium_6));
        }
        // The title is set before the toolbar becomes the support action bar, and the up indicator
        // is configured after it, because getSupportActionBar is null until this call.
        setSupportActionBar((Toolbar) findViewById(com.teltavik.fiction.read.story.book.R.id.np_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeAsUpIndicator(com.teltavik.fiction.read.story.book.R.drawable.ic_material_back_white);
        }
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.layout_appbar);
        if (appBarLayout != null) {
            // The app bar starts black, the same state onScrollChange restores at scroll position
            // 0.
            appBarLayout.setBackgroundColor(getResources().getColor(com.dorvitec.business.R.color.black));
        }
        // Keep the toolbar title view so it can fade in while scrolling
        Toolbar childToolbar = (Toolbar) findViewById(com.teltavik.fiction.read.story.book.R.id.np_toolbar);
        if (childToolbar != null) {
            // The loop runs i2 from 0 through childCount inclusive. At index childCount,
            // getChildAt returns null and the instanceof test skips it. If several children are
            // TextViews, the last one found becomes titleView, and every one found is set to alpha
            // 0.
            int childCount = childToolbar.getChildCount();
            if (childCount > 0) {
                int i2 = 0;
                while (true) {
                    Toolbar currentToolbar = (Toolbar) findViewById(com.teltavik.fiction.read.story.book.R.id.np_toolbar);
                    View childAt = currentToolbar == null ? null : currentToolbar.getChildAt(i2);
                    if (childAt instanceof TextView) {
                        TextView textView = (TextView) childAt;
                        this.titleView = textView;
                        if (textView != null) {
                            textView.setAlpha(0.0f);
                        }
                    }
                    if (i2 == childCount) {
                        break;
                    }
                    i2++;
                }
            }
        }
    }

    @Override
    public void initData() {
        // Each listener is attached only if its view exists in the layout; a missing view leaves
        // that action unwired.
        LatoBoldTextView subscribeView = (LatoBoldTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_subscribe);
        if (subscribeView != null) {
            subscribeView.setOnClickListener(view -> onSubscribeClick(this, view));
        }
        AppCompatImageView menuView = (AppCompatImageView) findViewById(com.teltavik.fiction.read.story.book.R.id.img_end_tool_bar);
        if (menuView != null) {
            menuView.setOnClickListener(view -> onMenuClick(this, view));
        }
        NestedScrollView scrollView = (NestedScrollView) findViewById(com.teltavik.fiction.read.story.book.R.id.ns_view);
        if (scrollView != null) {
            // The scroll listener recolours the app bar and fades the title for every scroll
            // change.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChange(this, view, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        LatoRegularTextView retryView = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_try_again);
        if (retryView != null) {
            retryView.setOnClickListener(view -> onRetryClick(this, view));
        }
    }

    private static final void onSubscribeClick(PremiumActivity premiumActivity, View view) {
        premiumActivity.purchaseSelectedSku();
    }

    /**
     * Shows the restore menu anchored on the tapped icon and hands PopupMenus a
     * RestoreMenuCallback bound to this activity.
     */
    private static final void onMenuClick(PremiumActivity premiumActivity, View view) {
        PopupMenus.INSTANCE.showCallbackMenu(premiumActivity, view, com.teltavik.fiction.read.story.book.R.menu.layout_restore_menu, new RestoreMenuCallback(premiumActivity));
    }

    /**
     * Three bands by vertical offset i3. At 0 or less the bar is solid black with white icons and
     * the title hidden. Above 100dp the bar is solid white with black icons and the title shown.
     * In between, the bar alpha and title alpha are interpolated.
     */
    private static final void onScrollChange(PremiumActivity premiumActivity, NestedScrollView nestedScrollView, int i2, int i3, int i4, int i5) {
        int dpToPx = DensityUtils.INSTANCE.dpToPx(premiumActivity, 100.0f);
        if (i3 <= 0) {
            premiumActivity.setAppBarColor(Color.argb(0xff, 0, 0, 0));
            AppCompatImageView appCompatImageView = (AppCompatImageView) premiumActivity.findViewById(com.teltavik.fiction.read.story.book.R.id.img_end_tool_bar);
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(com.teltavik.fiction.read.story.book.R.drawable.ic_material_menu_white);
            }
            ActionBar supportActionBar = premiumActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(com.teltavik.fiction.read.story.book.R.drawable.ic_material_back_white);
            }
            TextView textView = premiumActivity.titleView;
            if (textView != null) {
                textView.setAlpha(0.0f);
            }
        } else if (1 > i3 || i3 > dpToPx) {
            TextView textView2 = premiumActivity.titleView;
            if (textView2 != null) {
                textView2.setAlpha(1.0f);
            }
            premiumActivity.setAppBarColor(Color.argb(0xff, 0xff, 0xff, 0xff));
            ActionBar supportActionBar2 = premiumActivity.getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setHomeAsUpIndicator(com.teltavik.fiction.read.story.book.R.drawable.ic_material_back_black);
            }
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) premiumActivity.findViewById(com.teltavik.fiction.read.story.book.R.id.img_end_tool_bar);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageResource(com.teltavik.fiction.read.story.book.R.drawable.ic_material_menu);
            }
        } else {
            // Example with 100dp = 300px and scrollY 150: abs = |1 - 0.5| * 255 = 127.5, so the
            // bar is black at alpha 127 and the title alpha is 0.5. Near 300px the bar becomes
            // transparent and the title opaque. Icons are not changed in this band, so they keep
            // what the last outer band set.
            float abs = Math.abs(1 - (((float) i3) / ((float) dpToPx))) * ((float) 255);
            premiumActivity.setAppBarColor(Color.argb((int) abs, 0, 0, 0));
            TextView textView3 = premiumActivity.titleView;
            if (textView3 != null) {
                textView3.setAlpha(1 - abs / ((float) 255));
            }
        }
    }

    private static final void onRetryClick(PremiumActivity premiumActivity, View view) {
        // Taps inside the throttle window are ignored. When one passes, the loading view is hidden
        // and the VIP info is fetched again for the same source.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            NFullLoadingView nFullLoadingView = (NFullLoadingView) premiumActivity.findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
            if (nFullLoadingView != null) {
                nFullLoadingView.hide();
            }
            VipPresenter vipPresenter = (VipPresenter) premiumActivity.getPresenter();
            if (vipPresenter != null) {
                vipPresenter.loadVipInfo(premiumActivity.premiumSource);
            }
        }
    }

    // The login check is applied through the login aspect before the click proceeds
    @AccountCmd(level = 1016, key = "premium_page")
    private final void omm() {
        try {
            // This activity is both the this-object and the target of the join point.
            // VipActionClosure wraps them so the aspect can proceed into onLoginClickBody.
            JoinPoint joinPoint = Factory.makeJP(loginClickStaticPart, this, this);
            LoginAspect loginAspect = LoginAspect.getInstance();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint invocation = new VipActionClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = loginClickAnnotation;
            // The annotation is looked up once and then kept in the static field. The string "omm"
            // must match this method's name, or getDeclaredMethod throws and the failure is
            // rethrown from the catch below.
            if (annotation == null) {
                annotation = PremiumActivity.class.getDeclaredMethod("omm").getAnnotation(AccountCmd.class);
                loginClickAnnotation = annotation;
            }
            loginAspect.checkLogin(invocation, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves this method unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 1016 matches the level declared on omm's AccountCmd, so results of other login requests are
     * ignored. Success sets the initialized flag and any other result sets the syncing flag.
     * onResume reads and clears both flags.
     */
    @CmdMarker
    public final void onLoginResult(LoginResult loginResult, int i2) {
        if (i2 == 1016) {
            if (loginResult == LoginResult.ON_LOGIN_SUCCESS) {
                VipSkuManager.Companion.getInstance().setInitialized(true);
            } else {
                VipSkuManager.Companion.getInstance().setSyncing(true);
            }
        }
    }

    @Override
    public void onResume() {
        String str;
        String str2;
        VipPresenter vipPresenter;
        super.onResume();
        // A "show" event is reported on every resume, including a return from the login flow.
        PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
        String str3 = "";
        String str4 = this.premiumSource;
        if (str4 == null) {
            str4 = str3;
        }
        NPremiumVipSku nPremiumVipSku = this.selectedSku;
        String priceText$default = nPremiumVipSku == null ? null : nPremiumVipSku.getPriceText(false);
        NPremiumVipSku nPremiumVipSku2 = this.selectedSku;
        // The second price field holds the experience SKU's price text only when the selected SKU
        // has one. Otherwise it is the literal "none"; with no selected SKU it is also "none".
        if ((nPremiumVipSku2 == null ? null : nPremiumVipSku2.getExperienceSku()) != null) {
            NPremiumVipSku nPremiumVipSku3 = this.selectedSku;
            if (nPremiumVipSku3 == null) {
                str2 = null;
            } else {
                str2 = nPremiumVipSku3.getPriceText(true);
            }
        } else {
            str2 = "none";
        }
        NPremiumVipSku nPremiumVipSku4 = this.selectedSku;
        PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, "show", str4, null, priceText$default, str2, null, nPremiumVipSku4 == null ? null : nPremiumVipSku4.getSkuId(), 36, null);
        VipSkuManager.Companion companion = VipSkuManager.Companion;
        // A successful login from this page resets the presenter through release, and the flag is
        // cleared so that this happens only once.
        if (companion.getInstance().getInitialized()) {
            vipPresenter = (VipPresenter) getPresenter();
            if (vipPresenter != null) {
                vipPresenter.release();
            }
            VipSkuManager.Companion.getInstance().setInitialized(false);
        }
        VipSkuManager.Companion companion2 = VipSkuManager.Companion;
        // The syncing flag means a login started here did not succeed. The result is reported with
        // reason "not_login_in" as either a restore or a subscribe result, chosen by restoreFlow.
        if (companion2.getInstance().getSyncing()) {
            if (this.restoreFlow) {
                // restoreFlow is cleared only on this path. On the subscribe path it was already
                // false.
                this.restoreFlow = false;
                PremiumEventReporter premiumEventReporter2 = PremiumEventReporter.INSTANCE;
                String str5 = this.premiumSource;
                if (str5 == null) {
                    str5 = str3;
                }
                NPremiumVipSku nPremiumVipSku5 = this.selectedSku;
                String priceText$default2 = nPremiumVipSku5 == null ? null : nPremiumVipSku5.getPriceText(false);
                NPremiumVipSku nPremiumVipSku6 = this.selectedSku;
                if ((nPremiumVipSku6 == null ? null : nPremiumVipSku6.getExperienceSku()) != null) {
                    NPremiumVipSku nPremiumVipSku7 = this.selectedSku;
                    if (nPremiumVipSku7 == null) {
                        str = null;
                    } else {
                        str = nPremiumVipSku7.getPriceText(true);
                    }
                } else {
                    str = "none";
                }
                NPremiumVipSku nPremiumVipSku8 = this.selectedSku;
                PremiumEventReporter.trackPremiumPage$default(premiumEventReporter2, "restore_result", str5, null, priceText$default2, str, "not_login_in", nPremiumVipSku8 == null ? null : nPremiumVipSku8.getSkuId(), 4, null);
            } else {
                PremiumEventReporter premiumEventReporter3 = PremiumEventReporter.INSTANCE;
                String str6 = this.premiumSource;
                if (str6 == null) {
                    str6 = str3;
                }
                NPremiumVipSku nPremiumVipSku9 = this.selectedSku;
                String priceText$default3 = nPremiumVipSku9 == null ? null : nPremiumVipSku9.getPriceText(false);
                NPremiumVipSku nPremiumVipSku10 = this.selectedSku;
                PremiumEventReporter.trackPremiumPage$default(premiumEventReporter3, "subscribe_result", str6, null, priceText$default3, (nPremiumVipSku10 == null ? null : nPremiumVipSku10.getExperienceSku()) != null ? this.selectedSku.getPriceText(true) : "none", "not_login_in", this.selectedSku == null ? null : this.selectedSku.getSkuId(), 4, null);
            }
            // The flag is cleared before the snackbar, so a later resume neither reports nor shows
            // the hint again.
            VipSkuManager.Companion.getInstance().setSyncing(false);
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
            if (constraintLayout != null) {
                MessageToaster messageToaster = MessageToaster.instance;
                String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_login_tips);
                // The snackbar is shown on the root layout, offset by 70dp. The same offset is
                // used for every snackbar on this page.
                messageToaster.showSnackbar(
                    constraintLayout,
                    string,
                    DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                    false,
                    false,
                    "",
                    null
                );
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // When VipSkuManager already holds SKUs, they are shown at once and taps go to onSkuClick.
        // A null or empty list instead hides the loading view and calls loadVipInfo.
        ArrayList<NPremiumVipSku> vipSkus = VipSkuManager.Companion.getInstance().getVipSkus();
        if (vipSkus != null && !vipSkus.isEmpty()) {
            NPPremiumSkuView nPPremiumSkuView = (NPPremiumSkuView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_premium_sku);
            if (nPPremiumSkuView != null) {
                nPPremiumSkuView.setSkus(vipSkus, (Function1) sku -> {
                    onSkuClick(this, (NPremiumVipSku) sku);
                    return Unit.INSTANCE;
                });
            }
        } else {
            NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
            if (nFullLoadingView != null) {
                nFullLoadingView.hide();
            }
            VipPresenter vipPresenter = (VipPresenter) getPresenter();
            if (vipPresenter != null) {
                vipPresenter.loadVipInfo(this.premiumSource);
            }
        }
        // VIP info is requested here in every case with true as the second argument. The restore
        // menu makes the same call with false.
        VipPresenter vipPresenter2 = (VipPresenter) getPresenter();
        if (vipPresenter2 != null) {
            vipPresenter2.requestVipInfo(this.premiumSource, true);
        }
    }

    /**
     * The selection is stored before the event is built, so the "click" event with target "sku"
     * carries the newly chosen SKU's prices and id.
     */
    private static void onSkuClick(PremiumActivity premiumActivity, NPremiumVipSku nPremiumVipSku) {
        String str;
        setSelectedSku(premiumActivity, nPremiumVipSku);
        PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
        String str3 = premiumActivity.premiumSource;
        if (str3 == null) {
            str3 = "";
        }
        NPremiumVipSku nPremiumVipSku2 = premiumActivity.selectedSku;
        String priceText$default = nPremiumVipSku2 == null ? null : nPremiumVipSku2.getPriceText(false);
        NPremiumVipSku nPremiumVipSku3 = premiumActivity.selectedSku;
        if ((nPremiumVipSku3 == null ? null : nPremiumVipSku3.getExperienceSku()) != null) {
            NPremiumVipSku nPremiumVipSku4 = premiumActivity.selectedSku;
            if (nPremiumVipSku4 == null) {
                str = null;
            } else {
                str = nPremiumVipSku4.getPriceText(true);
            }
        } else {
            str = "none";
        }
        NPremiumVipSku nPremiumVipSku5 = premiumActivity.selectedSku;
        PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, "click", str3, "sku", priceText$default, str, null, nPremiumVipSku5 == null ? null : nPremiumVipSku5.getSkuId(), 32, null);
    }

    @Override
    public void setLoadingVisible(boolean z) {
        // The vip-check snackbar and the REFRESH_PREMIUM event happen whatever z is.
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(com.teltavik.fiction.read.story.book.R.id.ns_view);
        if (nestedScrollView != null) {
            MessageToaster messageToaster = MessageToaster.instance;
            String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_purchase_login_vip_check);
            messageToaster.showSnackbar(
                nestedScrollView,
                string,
                DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                false,
                false,
                "",
                null
            );
        }
        // When z is true, the activity closes one second later through postDelayedOnLifecycle on
        // the scroll view. If that view is missing, the page stays open.
        if (z) {
            NestedScrollView nestedScrollView2 = (NestedScrollView) findViewById(com.teltavik.fiction.read.story.book.R.id.ns_view);
            if (nestedScrollView2 != null) {
                ViewExtensionsKt.postDelayedOnLifecycle(nestedScrollView2, 1000L, (Function0<Unit>) () -> {
                    closeActivity();
                    return Unit.INSTANCE;
                });
            }
        }
        AppEventBus.instance.post(AppEvent.REFRESH_PREMIUM);
    }

    @Override
    public void setDefaultSelected(boolean z) {
        // Outcome sent with the event below. It stays "fail" unless the success dialog is shown.
        String str = "fail";
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        if (z) {
            // A restore that did not yield an active VIP only shows a hint
            boolean restoredWithoutVip = false;
            // Only a restore (loginPending) that ends without a logged-in VIP user counts as
            // restoredWithoutVip. A plain purchase with z true always goes on to the success
            // dialog.
            if (this.loginPending) {
                NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                restoredWithoutVip = userInfo == null || !userInfo.isLoggedInVip();
            }
            if (restoredWithoutVip) {
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
                if (constraintLayout != null) {
                    MessageToaster messageToaster = MessageToaster.instance;
                    String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_restored_tips);
                    messageToaster.showSnackbar(
                        constraintLayout,
                        string,
                        DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                        false,
                        false,
                        "",
                        null
                    );
                }
            } else {
                // The dialog receives loginPending and a callback that closes the activity, so
                // closing the dialog that way also leaves the page.
                NPPremiumSuccessDlg successDlg = NPPremiumSuccessDlg.Companion.newInstance(this.loginPending, (Function0) () -> {
                    closeActivity();
                    return Unit.INSTANCE;
                });
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                successDlg.show(supportFragmentManager, "NPPremiumSuccessDlg");
                str = "success";
            }
            NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
            // REFRESH_PREMIUM is posted only if the current user is now a logged-in VIP, and the
            // same check applies after the restored-tips snackbar.
            if (userInfo2 != null && userInfo2.isLoggedInVip()) {
                AppEventBus.instance.post(AppEvent.REFRESH_PREMIUM);
            }
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
            if (constraintLayout2 != null) {
                MessageToaster messageToaster2 = MessageToaster.instance;
                // A false z shows the sync-failed snackbar, and the outcome stays "fail".
                String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_purchase_sync_failed_tips);
                messageToaster2.showSnackbar(
                    constraintLayout2,
                    string,
                    DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                    false,
                    false,
                    "",
                    null
                );
            }
        }
        PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
        // Example: after a restore by a logged-in user who is still not VIP, the event is
        // "restore_result" with outcome "fail". After a successful purchase it is
        // "subscribe_result" with "success".
        String str2 = this.loginPending ? "restore_result" : "subscribe_result";
        String str3 = "";
        String str4 = this.premiumSource;
        if (str4 == null) {
            str4 = str3;
        }
        NPremiumVipSku nPremiumVipSku = this.selectedSku;
        String priceText$default = nPremiumVipSku == null ? null : nPremiumVipSku.getPriceText(false);
        NPremiumVipSku nPremiumVipSku2 = this.selectedSku;
        PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, str2, str4, null, priceText$default, (nPremiumVipSku2 == null ? null : nPremiumVipSku2.getExperienceSku()) != null ? this.selectedSku.getPriceText(true) : "none", str, this.selectedSku == null ? null : this.selectedSku.getSkuId(), 4, null);
        // Reset so the next result is not taken for a restore.
        this.loginPending = false;
    }

    @Override
    public void showVipInfo(NPremiumVipInfo nPremiumVipInfo) {
        // Only calls show() on the loading view.
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
    }

    @Override
    public void showPayError(String str, BillingError billingError) {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
        if (constraintLayout != null) {
            MessageToaster messageToaster = MessageToaster.instance;
            String string = getString(com.teltavik.fiction.read.story.book.R.string.rcoins_purchase_failed);
            // The snackbar text is always the purchase-failed string resource.
            messageToaster.showSnackbar(
                constraintLayout,
                string,
                DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                false,
                false,
                "",
                null
            );
        }
    }

    @Override
    public void showToast(String str) {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
        if (constraintLayout != null) {
            MessageToaster messageToaster = MessageToaster.instance;
            // The snackbar text is always the purchase-cancelled string resource.
            String string = getString(com.teltavik.fiction.read.story.book.R.string.rcoins_purchase_cancelled);
            messageToaster.showSnackbar(
                constraintLayout,
                string,
                DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                false,
                false,
                "",
                null
            );
        }
    }

    @Override
    public void showSkuList(ArrayList<NPremiumVipSku> arrayList) {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        // z ends true for a null or empty list. That case only reveals the network error view and
        // leaves the SKU view as it was.
        boolean z = true;
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            z = false;
        }
        if (!z) {
            NPPremiumSkuView nPPremiumSkuView2 = (NPPremiumSkuView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_premium_sku);
            if (nPPremiumSkuView2 != null) {
                // SKUs set here report selection through onSkuChanged, which stores the choice
                // without sending a click event. restoreState uses onSkuClick instead.
                nPPremiumSkuView2.setSkus(arrayList, (Function1) sku -> {
                    onSkuChanged(this, (NPremiumVipSku) sku);
                    return Unit.INSTANCE;
                });
            }
            View findViewById = findViewById(com.teltavik.fiction.read.story.book.R.id.view_net_error);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        } else {
            View findViewById2 = findViewById(com.teltavik.fiction.read.story.book.R.id.view_net_error);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the selection only. No event is reported.
     */
    private static void onSkuChanged(PremiumActivity premiumActivity, NPremiumVipSku nPremiumVipSku) {
        setSelectedSku(premiumActivity, nPremiumVipSku);
    }

    /**
     * Does nothing if the app bar view is absent.
     */
    private final void setAppBarColor(int i2) {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.layout_appbar);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(i2);
        }
    }

    @Override
    public void showEmpty() {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
        if (constraintLayout != null) {
            MessageToaster messageToaster = MessageToaster.instance;
            // Fixed service-not-available snackbar on the root layout.
            String string = getString(com.teltavik.fiction.read.story.book.R.string.rcoins_purchase_service_not_available);
            messageToaster.showSnackbar(
                constraintLayout,
                string,
                DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                false,
                false,
                "",
                null
            );
        }
    }

    @Override
    public void showLoading() {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        // Only a pending restore is finished here. The outcome is "fail" with a hint when the user
        // is not a logged-in VIP, and "" otherwise.
        if (this.loginPending) {
            String str;
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLoggedInVip()) {
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
                if (constraintLayout != null) {
                    MessageToaster messageToaster = MessageToaster.instance;
                    String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_restored_tips);
                    messageToaster.showSnackbar(
                        constraintLayout,
                        string,
                        DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                        false,
                        false,
                        "",
                        null
                    );
                }
                str = "fail";
            } else {
                str = "";
            }
            PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
            String str2 = this.premiumSource;
            String str3 = "";
            if (str2 == null) {
                str2 = str3;
            }
            NPremiumVipSku nPremiumVipSku = this.selectedSku;
            String priceText$default = nPremiumVipSku == null ? null : nPremiumVipSku.getPriceText(false);
            NPremiumVipSku nPremiumVipSku2 = this.selectedSku;
            PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, "restore_result", str2, null, priceText$default, (nPremiumVipSku2 == null ? null : nPremiumVipSku2.getExperienceSku()) != null ? this.selectedSku.getPriceText(true) : "none", str, null, 68, null);
            // Cleared here, so a setDefaultSelected that follows reports subscribe_result instead
            // of a second restore_result.
            this.loginPending = false;
        }
    }

    @Override
    public void dismissLoading() {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached after the base class has finished its own teardown.
        super.onDestroy();
        VipPresenter vipPresenter = (VipPresenter) getPresenter();
        if (vipPresenter != null) {
            vipPresenter.detach();
        }
    }

    // Target of the login closure; it has no body of its own
    public static final void onLoginClickBody(PremiumActivity premiumActivity, JoinPoint joinPoint) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    private final void purchaseSelectedSku() {
        String str;
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        // Repeated taps inside the throttle window do nothing, and no event is reported for them.
        if (ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
            PremiumEventReporter premiumEventReporter = PremiumEventReporter.INSTANCE;
            String str3 = this.premiumSource;
            if (str3 == null) {
                str3 = "";
            }
            NPremiumVipSku nPremiumVipSku = this.selectedSku;
            String priceText$default = nPremiumVipSku == null ? null : nPremiumVipSku.getPriceText(false);
            NPremiumVipSku nPremiumVipSku2 = this.selectedSku;
            if ((nPremiumVipSku2 == null ? null : nPremiumVipSku2.getExperienceSku()) != null) {
                NPremiumVipSku nPremiumVipSku3 = this.selectedSku;
                if (nPremiumVipSku3 == null) {
                    str = null;
                } else {
                    str = nPremiumVipSku3.getPriceText(true);
                }
            } else {
                str = "none";
            }
            NPremiumVipSku nPremiumVipSku4 = this.selectedSku;
            // The subscribe "click" event is sent before any check, so it is reported even when
            // the user then has to log in or no SKU is selected.
            PremiumEventReporter.trackPremiumPage$default(premiumEventReporter, "click", str3, "subscribe", priceText$default, str, null, nPremiumVipSku4 == null ? null : nPremiumVipSku4.getSkuId(), 32, null);
            // Login comes first: a logged-out user gets the login check even when a SKU is
            // selected, and no purchase starts.
            if (!LoginManager.Companion.getInstance().isLoggedIn()) {
                omm();
            } else if (this.selectedSku != null) {
                NPremiumVipSku nPremiumVipSku5 = this.selectedSku;
                if (nPremiumVipSku5 != null) {
                    // The purchase report uses the SKU id in two fields, with bookId and chapterId
                    // as they are, which may be -1 or 0 when the intent did not carry them.
                    PurchaseReporter.reportPurchase(
                        PurchaseReporter.instance,
                        "gp_purchase_click",
                        this.premiumSource,
                        nPremiumVipSku5.getSkuId(),
                        "subs",
                        nPremiumVipSku5.getSkuId(),
                        null,
                        null,
                        this.bookId,
                        this.chapterId,
                        null,
                        null,
                        0,
                        0,
                        0,
                        null,
                        0,
                        0,
                        0,
                        261728,
                        null
                    );
                    VipPresenter vipPresenter = (VipPresenter) getPresenter();
                    // Without a presenter the report has already been sent, but no purchase is
                    // started.
                    if (vipPresenter == null) {
                        return;
                    }
                    vipPresenter.purchaseSku(this, nPremiumVipSku5, this.premiumSource, this.bookId, this.chapterId);
                }
            } else {
                // A logged-in user with no selection gets the none-selected hint instead of a
                // purchase.
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.root_premium);
                if (constraintLayout != null) {
                    MessageToaster messageToaster = MessageToaster.instance;
                    String string = getString(com.teltavik.fiction.read.story.book.R.string.premium_purchase_selected_none_tips);
                    messageToaster.showSnackbar(
                        constraintLayout,
                        string,
                        DensityUtils.INSTANCE.dpToPx(this, 70.0f),
                        false,
                        false,
                        "",
                        null
                    );
                }
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate unwrapped. The method never
        // returns, and the throw at the call site only marks that control does not continue.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter only exists so the static initializer can reach the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
