/*
 * Starts one of two carrier activities for a subscription entry from the application context held
 * by ArmadaConfigApiHolder. launchCarrier records the launch under a millisecond timestamp trace
 * id and picks the activity by whether the carrier facade treats the entry's format id as a vice
 * format. It then fills the extras and passes the intent to startActivitySafely, which prints and
 * drops any exception from the start.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity;
import com.gardavio.android.armada.impl.ViceArmadaCarrierActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * 启动中转界面
 */
public final class AdActivityLauncher implements CarrierLauncher {
    private final void startActivitySafely(Context context, Intent intent) {
        try {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void launchCarrier(SubscriptionInfo info, String openToken) {
        Intrinsics.checkNotNullParameter(info, StringDecryptor.decrypt(""));
        long traceId = System.currentTimeMillis();
        ConsentState consentState = ArmadaConfigApiHolder.INSTANCE.getConsentState();
        CarrierFacade facadeApi = consentState == null ? null : consentState.getCarrierFacade();

        Context context = null;
        Context baseContext = ArmadaConfigApiHolder.INSTANCE.getContext();
        if (baseContext != null) {
            context = baseContext.getApplicationContext();
        }

        // Without either the facade or a context, nothing is recorded or launched and the call
        // does nothing.
        if (facadeApi != null && context != null) {
            facadeApi.recordLaunch(traceId, info);
            int adFormat = info.getFormatId();
            Intent intent = facadeApi.isViceFormat(adFormat) ? (new Intent(context, ViceArmadaCarrierActivity.class)).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK) : new Intent(context, ArmadaCarrierActivity.class);
            // NEW_TASK is added to both intents because they are started from the application
            // context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The same trace id passed to recordLaunch goes into the extras, so the started
            // activity receives the value that was recorded.
            intent.putExtra(ArmadaCarrierActivity.Companion.getTraceIdKey(), traceId);

            intent.putExtra(ArmadaCarrierActivity.Companion.getOpenTokenKey(), openToken);

            intent.putExtra(CarrierExtras.Companion.getFormatKey(), adFormat);

            startActivitySafely(context, intent);
        }
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent makes the call a no-op, before detection or start.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }
}
