/*
 * Supplies the values that ActivationConfig asks for during activation. Apart from the context
 * kept from the constructor, each value is read from app-wide holders or device helpers at call
 * time, not cached.
 */
package app.discover.adapter;

import android.content.Context;


import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PushDataCollector extends ActivationConfig {
    private final Context context;
    public PushDataCollector(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
    }
    @Override
    public TrustMeta getTrustMeta() {
        return TrustMetaProvider.INSTANCE.getTrustMeta();
    }
    /**
     * Uses the UUID that DeviceIdProvider generates from the stored context; the check makes a
     * null result fail right here.
     */
    @Override
    protected String getUserId() {
        String uuid = DeviceIdProvider.generateUuid(this.context);
        Intrinsics.checkNotNullExpressionValue(uuid, StringDecryptor.decrypt(""));
        return uuid;
    }
    @Override
    protected String getAppKey() {
        return AppContextHolder.AppContextHolder.getConfig().getAppKey();
    }
    @Override
    protected Context getContext() {
        return this.context;
    }
    /**
     * Returns the DeviceUtils device id for the stored context.
     */
    @Override
    protected String getSessionToken() {
        return DeviceUtils.INSTANCE.getDeviceId(this.context);
    }
    @Override
    public boolean isTestMode() {
        return AppContextHolder.AppContextHolder.isDebug();
    }
    @Override
    protected String getServerUrl() {
        return ApiEndpoint.INSTANCE.getHost2();
    }
    @Override
    protected String getExtraKey() {
        return AppContextHolder.AppContextHolder.getSdkKey();
    }
    @Override
    protected String getExtraValue() {
        return AppContextHolder.AppContextHolder.getAppSecret();
    }
    /**
     * Builds three key/value pairs in a fixed order: the package name, the app name read through
     * the application context, and a SessionStore value. That value is saved back after being
     * read, so whatever getOrCreate returned is stored again on every call.
     */
    @Override
    protected List<ExtraParam2> getExtraParams() {
        ArrayList<ExtraParam2> list = new ArrayList<>();
        ExtraParam2 extraParam2 = new ExtraParam2();
        extraParam2.setKey(StringDecryptor.decrypt(""));
        extraParam2.setValue(AppContextHolder.AppContextHolder.getContext().getPackageName());
        list.add(extraParam2);
        ExtraParam2 extraParam22 = new ExtraParam2();
        extraParam22.setKey(StringDecryptor.decrypt(""));
        AppInfoHelper.Companion companion = AppInfoHelper.Companion;
        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        extraParam22.setValue(companion.getAppName(applicationContext));
        list.add(extraParam22);
        String orCreate = SessionStore.INSTANCE.getOrCreate();
        ExtraParam2 extraParam23 = new ExtraParam2();
        extraParam23.setKey(StringDecryptor.decrypt(""));
        extraParam23.setValue(orCreate);
        list.add(extraParam23);
        SessionStore.INSTANCE.save(orCreate);
        return (List) list;
    }
    /**
     * Returns the SIM operator reported by CarrierLocaleInfo for the app context.
     */
    @Override
    public String getDeviceToken() {
        return CarrierLocaleInfo.INSTANCE.getSimOperator((Context) AppContextHolder.AppContextHolder.getContext());
    }
    /**
     * Returns the Android ID of the application context, whereas getUserId uses the generated
     * UUID.
     */
    @Override
    public String getSignature() {
        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        return DeviceIdProvider.getAndroidId(applicationContext);
    }
}
