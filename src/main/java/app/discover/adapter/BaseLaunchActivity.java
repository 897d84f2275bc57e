/*
 * Base for launch and notification activities. Before super.onCreate it routes the starting intent
 * through the push handler and deep-link router, if the activity is one of the package's launcher
 * activities or implements NotificationMarker. It then looks up a push token. onNewIntent repeats
 * the routing with isFirst false, so onLaunch fires only on first creation.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseLaunchActivity extends AppCompatActivity {

    /**
     * Static, so it is filled once per process and shared by all subclasses; an activity matching
     * both categories is stored twice, which contains tolerates.
     */
    private static ArrayList<String> launcherActivities;
    public static final Companion companion = new Companion(null);

    // Collects once the activities of this package that answer the two queried categories.
    protected boolean isLauncherActivity() {
        if (launcherActivities == null) {
            launcherActivities = new ArrayList<String>();
            Intent query = new Intent(StringDecryptor.decrypt(""));
            query.addCategory(StringDecryptor.decrypt(""));
            query.setPackage(getPackageName());
            for (ResolveInfo info : getPackageManager().queryIntentActivities(query, 0)) {
                ArrayList<String> arrayList = launcherActivities;
                if (arrayList != null) {
                    arrayList.add(info.activityInfo.name);
                }
            }
            query.removeCategory(StringDecryptor.decrypt(""));
            query.addCategory(StringDecryptor.decrypt(""));
            for (ResolveInfo info : getPackageManager().queryIntentActivities(query, 0)) {
                ArrayList<String> arrayList = launcherActivities;
                if (arrayList != null) {
                    arrayList.add(info.activityInfo.name);
                }
            }
        }
        // Matches by the class name of this activity's component.
        ArrayList<String> arrayList = launcherActivities;
        return arrayList != null && arrayList.contains(getComponentName().getClassName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routing runs before super.onCreate, so onLaunch is called before the activity's own
        // creation completes.
        if (isRouteEnabled() && isLauncherActivity()) {
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, StringDecryptor.decrypt(""));
            handleIntent(intent, true);
        } else if (this instanceof NotificationMarker) {
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, StringDecryptor.decrypt(""));
            handleIntent(intent, true);
        }

        super.onCreate(savedInstanceState);
        fetchPushToken();
    }

    /**
     * Reports only a cached token. When none is cached, Firebase is asked asynchronously and
     * storeToken saves the result, so that token is reported on a later call.
     */
    protected void fetchPushToken() {
        FcmMessageHandler instance = FcmMessageHandler.Instance;
        ConfigStore2 store = ConfigStore2.FACTORY.getInstance();
        String tag = instance.getTag();
        String token = store.getStringOrResource(tag, "");
        
        boolean hasToken = !TextUtils.isEmpty(token);
        if (!hasToken) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task1 -> storeToken(task1));
        }
        if (!TextUtils.isEmpty(token)) {
            AppContextHolder.instance.reportToken(Intrinsics.stringPlus(StringDecryptor.decrypt(""), token));
        }
    }

    /**
     * Ignores failed tasks; on success saves the token under the push handler's tag.
     */
    private static final void storeToken(Task task) {
        Intrinsics.checkNotNullParameter(task, StringDecryptor.decrypt(""));
        if (!task.isSuccessful()) {
            return;
        }
        String it = (String) task.getResult();
        ConfigStore2 store = ConfigStore2.FACTORY.getInstance();
        String tag = FcmMessageHandler.Instance.getTag();
        store.putString(tag, it);
    }

    /**
     * Hook called once when the first intent was handled.
     */
    public void onLaunch() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt(""));
        super.onNewIntent(intent);
        if (isRouteEnabled() && isLauncherActivity()) {
            // setIntent comes first so getIntent returns the new intent that is then routed.
            setIntent(intent);
            Intent routed = getIntent();
            Intrinsics.checkNotNullExpressionValue(routed, StringDecryptor.decrypt(""));
            handleIntent(routed, false);
        } else if (this instanceof NotificationMarker) {
            handleIntent(intent, false);
        }
    }

    /**
     * The intent counts as handled if the push handler consumes it, if it is a deep link while the
     * opa switch is on, or if shouldHandleIntent says so. The deep-link router receives it
     * whenever the switch is on, handled or not.
     */
    private void handleIntent(Intent intent, boolean isFirst) {
        FcmMessageHandler instance = FcmMessageHandler.Instance;
        Context ctx = (Context) this;
        boolean handled = instance.handleIntent(ctx, intent);
        RemoteConfig.FeatureSwitches switches = AppContextHolder.instance.getRemoteConfig().getInitConfig();
        boolean isOpa = switches != null && switches.isOpa();
        if (isOpa && DeepLinkRouter.instance.isDeepLink(ctx, intent)) {
            handled = true;
        }
        if (shouldHandleIntent(intent)) {
            handled = true;
        }
        if (handled && isFirst) {
            onLaunch();
        }

        boolean opaEnabled;
        RemoteConfig.FeatureSwitches switches2 = AppContextHolder.instance.getRemoteConfig().getInitConfig();
        opaEnabled = switches2 != null && switches2.isOpa();
        if (opaEnabled) {
            DeepLinkRouter.instance.handleIntent(intent);
        }
    }

    /**
     * Subclass hook for extra intents that should count as handled; default false.
     */
    public boolean shouldHandleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt(""));
        return false;
    }

    /**
     * Returning false limits routing to NotificationMarker activities.
     */
    public boolean isRouteEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("", ev);
        return super.dispatchTouchEvent(ev);
    }

    public Map<String, Object> getExtras() {
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
