/*
 * Shows a debug screen whose switches and taps write persisted flags for mock user grouping, mock
 * purchase failure, a debug mode and a pre-release service, and whose list shows every ConfigKey
 * entry. onCreate inflates the layout, wires the debug views, builds the list, then restores
 * switch states before binding the two mock switches' listeners. Selections arriving as DebugEvent
 * on the EventBus are stored under "ez_expect_" plus their parameter and trigger a full list
 * reload. Several actions close the screen with a toast because their effect only applies after an
 * app restart.
 */
package feature.taskcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinSdk;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppPrefs;
import app.discover.adapter.BaseActivity;
import app.discover.adapter.ConfigKey;
import app.discover.adapter.DebugAdapter;
import app.discover.adapter.DebugEvent;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.FeatureFlags;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.RemoteConfig;
import io.reactivex.disposables.Disposable;

public final class DebugActivity extends BaseActivity {
    /**
     * Null until setupList runs, which is why refreshAdapter checks it.
     */
    private DebugAdapter adapter;
    /**
     * Counts title taps toward the pre-release service switch and is never reset while the
     * activity lives.
     */
    private int clickCount; // Khởi tạo mặc định là 0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below look up views in this layout, so it must be set first.
        setContentView(R.layout.activity_np_debug);
        
        ImmersionBar.with(this)
                .statusBarColor(com.dorvitec.business.R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick());
        setupDebugViews();
        setupList();
        
        // States are restored before the listeners are attached, so setChecked here cannot fire
        // the handlers and close the screen.
        restoreSwitchStates();
        // Bind the switch listeners
        SwitchCompat sc = findViewById(R.id.sc_old_rcoin_user);
        if (sc != null) {
            sc.setOnCheckedChangeListener((view, isChecked) -> {
                if (isChecked) {
                    // Turning the switch on while the flag is already set closes the screen
                    // without writing anything.
                    if (FeatureFlags.Companion.isOldRcoinUser()) {
                        MessageToaster.Companion.showToastWithDuration(AppContextHolder.Companion.getContext(), "you are old rcoin user, return", Toast.LENGTH_LONG);
                        finish();
                        return;
                    } else {
                        FeatureFlags.Companion.setOldRcoinUser(true);
                        showRestartPrompt();
                    }
                }
                // Runs in both directions. Turning the switch off clears the flag. Turning it on
                // writes true again after showRestartPrompt has already called finish, because
                // finish does not end this handler.
                FeatureFlags.Companion.setOldRcoinUser(isChecked);
            });
        }

        SwitchCompat scFail = findViewById(R.id.sc_purchase_fail);
        if (scFail != null) {
            scFail.setOnCheckedChangeListener((view, isChecked) -> {
                if (isChecked) {
                    // Same pattern as the old-user switch: if mock failure is already enabled,
                    // checking the switch just closes the screen.
                    if (AppPrefs.Companion.getInstance().isEnableMockPurchaseFail()) {
                        MessageToaster.Companion.showToastWithDuration(AppContextHolder.Companion.getContext(), "you are mock purchase fail, return", Toast.LENGTH_LONG);
                        finish();
                        return;
                    } else {
                        AppPrefs.Companion.getInstance().setEnableMockPurchaseFail(true);
                    }
                }
                AppPrefs.Companion.getInstance().setEnableMockPurchaseFail(isChecked);
            });
        }
    }

    /**
     * Only ever checks switches, so a false flag leaves each switch in its layout default state.
     */
    private void restoreSwitchStates() {
        boolean isOldUser = FeatureFlags.Companion.isOldRcoinUser();
        if (isOldUser) {
            SwitchCompat sc = findViewById(R.id.sc_old_rcoin_user);
            if (sc != null) sc.setChecked(true);
        }
        
        boolean isMockFail = AppPrefs.Companion.getInstance().isEnableMockPurchaseFail();
        if (isMockFail) {
            SwitchCompat scFail = findViewById(R.id.sc_purchase_fail);
            if (scFail != null) scFail.setChecked(true);
        }
    }

    private void showRestartPrompt() {
        MessageToaster.Companion.showToastWithDuration(AppContextHolder.Companion.getContext(), "restart app to activate the ab group trigger mock", Toast.LENGTH_LONG);
        finish();
    }

    private void setupDebugViews() {
        SwitchCompat scDebug = findViewById(R.id.sc_debug);
        boolean isDebug = KeyValueStore.Companion.getDefault().getBoolean("debug", false);
        // Set before the listener is attached so that restoring the stored value does not trigger
        // a list refresh.
        scDebug.setChecked(isDebug);
        scDebug.setOnCheckedChangeListener((v, s) -> {
            KeyValueStore.Companion.getDefault().put("debug", s);
            refreshAdapter();
        });
        // Ad SDK logging is enabled only if isInternalUser is true at the moment the screen is
        // created.
        if (isInternalUser()) AdRegistration.enableLogging(true);

        RelativeLayout rlMax = findViewById(R.id.rl_debug_max_ads);
        if (rlMax != null) {
            rlMax.setOnClickListener(v -> {
                if (isInternalUser()) {
                    AdRegistration.enableTesting(true);
                    AppLovinSdk.getInstance(this).showMediationDebugger();
                }
            });
        }

        // After ten taps on the title, internal users switch on the pre-release HTTPS service
        TextView tvTitle = findViewById(R.id.tv_debug_title);
        if (tvTitle != null) {
            tvTitle.setOnClickListener(v -> {
                // Trace: taps one through ten each take the else branch, raising clickCount to 10
                // and writing false. The eleventh tap writes true and closes the screen if
                // isInternalUser holds. For other users every tap writes false and the count keeps
                // growing.
                if (clickCount >= 10 && isInternalUser()) {
                    KeyValueStore.Companion.get("NP_DEBUG").put("https_debug_s", true);
                    MessageToaster.Companion.showToastWithDuration(AppContextHolder.Companion.getContext(), "pre https is open, restart app to active the pre service", Toast.LENGTH_LONG);
                    finish();
                } else {
                    clickCount++;
                    KeyValueStore.Companion.get("NP_DEBUG").put("https_debug_s", false);
                }
            });
        }
    }

    private boolean isInternalUser() {
        // A user counts as internal only when the remote trust config exists and has
        // isDisableForDebug set; a null config gives false.
        RemoteConfig.TrustConfig trust = AppContextHolder.Companion.getRemoteConfig().getTrust();
        return trust != null && trust.isDisableForDebug();
    }

    private void setupList() {
        Context ctx = this;
        RecyclerView recyclerView = findViewById(R.id.rv_debug);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        adapter = new DebugAdapter(ctx, ConfigKey.Companion.getAll());
        recyclerView.setAdapter(adapter);

        Disposable busDisposable = EventBus.Companion.getSubject()
                .ofType(DebugEvent.class)
                .subscribe(event -> {
                    if (event != null) {
                        // A null event stores nothing but still reloads the list.
                        KeyValueStore.Companion.getDefault().put("ez_expect_" + event.getParam(), event.getSelect());
                    }
                    refreshAdapter();
                });
        DisposableExtensionsKt.registerWith(busDisposable, this);
    }

    /**
     * Replaces the items with a fresh ConfigKey.getAll result and redraws every row, so stored
     * changes appear without tracking individual items.
     */
    private void refreshAdapter() {
        if (adapter != null) {
             adapter.setItems(ConfigKey.Companion.getAll());
             adapter.notifyDataSetChanged();
        }
    }

    private void onBackClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown.
        EventBus.Companion.unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to DetectTouchUtils before normal dispatch, and the result of
        // that dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev);
        return super.dispatchTouchEvent(ev);
    }
}
