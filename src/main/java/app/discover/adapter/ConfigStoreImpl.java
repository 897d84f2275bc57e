/*
 * Adapts SessionStore to the ConfigStore contract and wires it to the app's remote config and
 * token source. ConfigInitializer creates the single instance and registers it with
 * AppContextHolder. initialize starts SessionStore with device, package and division data, fires
 * any pending callback, listens for tokens from Activator and uploads a cached device token when
 * online. The tag and value methods delegate straight to SessionStore.getInstance(), so they rely
 * on initialize having started it. Tokens from the listener and the cached value both pass through
 * uploadToken, which drops empty ones.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigStoreImpl  implements ConfigStore{
    /**
     * initialize fires this after SessionStore has started and then clears it, so it runs at most
     * once per assignment.
     */
    private Callback2 pendingCallback;
    private boolean started;
    private static volatile ConfigStoreImpl instance;
    public static final ConfigInitializer initializer ;

    private ConfigStoreImpl() {
    }

    @Override
    public String getToken() {
        // The Kotlin null check makes a null token from SessionStore throw NullPointerException
        // here instead of being returned.
        String token = SessionStore.getInstance().getToken();
        Intrinsics.checkNotNullExpressionValue(token, StringDecryptor.decrypt(""));
        return token;
    }

    @Override
    public void initialize() {
        String cachedToken = AppContextHolder.holder.getDeviceToken();
        SessionStore.setDebug(AppContextHolder.holder.isDebug());
        RemoteConfig.AbTestConfig abTest = AppContextHolder.holder.getRemoteConfig().getAbTest();
        // A null abTest section or a missing list both fall back to a fresh empty list. When the
        // list is present, it is the config's own list object, so the add below modifies it in
        // place.
        ArrayList<String> divisionCodes = abTest == null ? null : abTest.getAutoTriggerDivs();
        ArrayList<String> divisions = divisionCodes;
        if (divisionCodes == null) {
            divisions = new ArrayList<>();
        }

        divisions.add(StringDecryptor.decrypt(""));
        SessionStore sessionStore = SessionStore.getInstance();
        Context context = AppContextHolder.holder.getContext();
        String packageName = AppContextHolder.holder.getRemoteConfig().getPackageName();
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.holder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        // The device ID is taken from the application context, which the null check above
        // guarantees is present.
        sessionStore.start(context, packageName, deviceUtils.getDeviceId(applicationContext), TrustMetaProvider.INSTANCE.getTrustMeta(), divisions);
        this.started = true;
        // The pending callback runs only after start, so it sees a started SessionStore. Clearing
        // it afterwards keeps it from firing a second time.
        Callback2 pending =this.pendingCallback;
        if (pending != null) {
            pending.onComplete();
        }

        this.pendingCallback = null;
        Activator.Provider provider = Activator.PROVIDER;
        Context appContext = AppContextHolder.holder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, StringDecryptor.decrypt(""));
        // Each initialize call adds another listener. Every token a listener receives goes through
        // dispatchToken into uploadToken.
        provider.get(appContext).addListener((Activator.ActivateListener) new Activator.ActivateListener() {
            @Override
            public void onToken(String tokenValue) {
                Intrinsics.checkNotNullParameter(tokenValue, StringDecryptor.decrypt(""));
                ConfigStoreImpl.dispatchToken(ConfigStoreImpl.this ,tokenValue);
            }
        });

        // A null or "" cached token leaves hasToken false. A token such as "abc" is uploaded only
        // when OnlineWorkRunner reports a connection, and otherwise it is not uploaded here.
        boolean hasToken = cachedToken != null && cachedToken.length() > 0;
        if (hasToken && OnlineWorkRunner.instance.isConnected((Context)AppContextHolder.holder.getContext())) {
            this.uploadToken(cachedToken);
        }

    }

    @Override
    public boolean contains(String categoryName) {
        Intrinsics.checkNotNullParameter(categoryName, StringDecryptor.decrypt(""));
        return SessionStore.getInstance().hasTag(categoryName);
    }

    @Override
    public void addTag(String categoryName) {
        Intrinsics.checkNotNullParameter(categoryName, StringDecryptor.decrypt(""));
        // The single tag is wrapped in a one-element list because SessionStore.addTags takes a
        // list.
        ArrayList<String> value = new ArrayList<>();
        value.add(categoryName);
        SessionStore.getInstance().addTags(value);
    }

    @Override
    public String getValue(String tag, String defaultCtaUrl) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(defaultCtaUrl, StringDecryptor.decrypt(""));
        // The result is null-checked, so a null from SessionStore throws rather than being
        // returned.
        String value = SessionStore.getInstance().getValue(tag, defaultCtaUrl);
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        return value;
    }

    private final void uploadToken(String token) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches saveToken.
        if (TextUtils.isEmpty((CharSequence)token)) {
            return;
        }

        SessionStore.getInstance().saveToken(token, RegionResolver.getRegionCode());
    }

    public static final void setInstance(ConfigStoreImpl store) {
        instance = store;
    }

    /**
     * Static bridge that lets the anonymous listener reach the private uploadToken.
     */
    public static final void dispatchToken(ConfigStoreImpl store, String token) {
        store.uploadToken(token);
    }

    public static final ConfigStoreImpl getInstance(){
        return instance;
    }

    static {
        initializer = new ConfigInitializer((DefaultConstructorMarker)null);
    }

    public static final class ConfigInitializer {
        public final void initialize() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            // Same double-checked lazy creation as in Bootstrapper, guarded by the volatile
            // instance field.
            ConfigStoreImpl cached = ConfigStoreImpl.getInstance();
            if (cached == null) {
                synchronized(this) {
                    cached = ConfigStoreImpl.getInstance();
                    if (cached == null) {
                        cached = new ConfigStoreImpl();
                        ConfigStoreImpl.setInstance(cached);
                    }
                }
            }

            // The same instance is registered again on every call.
            holder.register((ConfigStore) cached);
        }
        private ConfigInitializer() {
        }

        public ConfigInitializer(DefaultConstructorMarker marker) {
            this();
        }
    }
}
