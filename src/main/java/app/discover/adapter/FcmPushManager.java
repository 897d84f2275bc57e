/*
 * Bridges Firebase Cloud Messaging into the app's push service through a single instance that
 * Factory.getOrCreate creates and hands to AppContextHolder. Calling init builds the preferences
 * store and the device info provider, registers both with ServiceRegistry and then wires the
 * listeners. Incoming messages arrive from an EventReporter2 subscription at onMessageReceived,
 * which lets the registered Listener consume them before NotificationRouter shows them. Click
 * events go through resolveClickResult to the CustomHandler or to handleClick. Token fetches start
 * at setup when the device is online and again whenever Activator reports a token, and each
 * successful token is reported with its trigger.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenreto.proto.PushProto;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FcmPushManager implements PushService3 {

    /**
     * Shared entry point for the singleton; Factory.getOrCreate is the only code that creates an
     * instance.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Volatile so that the double-checked creation in Factory publishes a fully built instance to
     * other threads.
     */
    private static volatile FcmPushManager instance;
    /**
     * Gets the first chance at each incoming message; it stays null until setListener is called.
     */
    private Listener listener;
    /**
     * Starts false and is read and written only through isEnabled and setEnabled.
     */
    private boolean enabled;
    /**
     * When false, handleIntent ignores every intent; it starts true.
     */
    private boolean handleIntents = true;

    /**
     * Created by init; before init it is null, so getToken returns an empty string.
     */
    private PushPreferences preferences;
    private PushInfoProvider infoProvider;
    /**
     * Optional settings that setUpListeners passes to Configurator only when this is non-null.
     */
    private PushConfig pushConfig;
    /**
     * Optional hook asked first to resolve a click; when it is absent or returns null, handleClick
     * decides.
     */
    private PushService3.CustomHandler customHandler;

    private FcmPushManager() {
    }

    /**
     * Lets Factory create instances while the no-argument constructor stays private; the marker
     * argument is ignored.
     */
    public FcmPushManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads the stored token from PushPreferences and turns both an uninitialised store and a null
     * stored value into an empty string, so callers never receive null.
     */
    @Override
    public String getToken() {
        PushPreferences prefs = preferences;
        if (prefs != null) {
            String it = prefs.getString(StringDecryptor.decrypt(""), "");
            return it == null ? "" : it;
        }
        return "";
    }

    /**
     * Must run before stored state is needed: it creates the preferences and the info provider,
     * registers them, and only then sets up the listeners.
     */
    @Override
    public void init() {

        preferences = new PushPreferences((Context) AppContextHolder.AppContextHolder.getContext());
        infoProvider = new PushInfoProvider();

        // Both objects are registered here, before setUpListeners calls ServiceRegistry.init.
        ServiceRegistry.getInstance().setProvider((DeviceInfo3) infoProvider);
        ServiceRegistry.getInstance().setHandler((Preferences) preferences);

        setUpListeners();
    }

    /**
     * Runs these steps in order: install the logger, subscribe to messages and clicks, apply the
     * optional config, initialise the registry, listen for Activator tokens, and fetch a token at
     * once if online.
     */
    private final void setUpListeners() {

        PushLogger.setLogger(LogSink.INSTANCE.create(FcmPushManager::logMessage));

        // Routes messages of the recommended Android push schema to onMessageReceived, passing
        // this instance explicitly to the static helper.
        EventReporter2.subscribe(new SchemaType[]{SchemaType.RECOMMEND_ANDROID_PUSH_SCHEMA_V1}, (message, raw) -> onMessageReceived(FcmPushManager.this, message, raw));

        // The ActStatusInfo from resolveClickResult is returned to EventReporter2 as the click
        // result.
        EventReporter2.subscribe(
                (message, raw) -> resolveClickResult(FcmPushManager.this, message, raw)
        );

        PushConfig c = this.pushConfig;
        if (c != null) {
            Configurator.apply(c.getSettings());
        }

        ServiceRegistry.init();

        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        // On each Activator token a new FCM fetch is started with trigger TIMELY and
        // EventReporter2 is flushed. The fetch is asynchronous, so the flush runs before the new
        // token is reported.
        Activator.Provider.get(applicationContext).addListener(new Activator.ActivateListener() {

            @Override
            public void onToken(String str) {
                Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
                FcmPushManager.refreshFcmToken(FcmPushManager.this, TokenTrigger.TIMELY);
                EventReporter2.flush();
            }
        });

        // No fetch is made here while offline; later fetches come only from the Activator listener
        // above.
        if (OnlineWorkRunner.INSTANCE.isConnected((Context) AppContextHolder.AppContextHolder.getContext())) {

            fetchFcmToken(TokenTrigger.TIMELY);
        }
    }

    public static final FcmPushManager getInstance() {
        return instance;
    }

    public static final void setInstance(FcmPushManager pushManager2) {
        instance = pushManager2;
    }

    /**
     * Logs verbosely only in debug builds. The tag is a fixed prefix joined with the LogTag, and
     * the message and extra are joined by a fixed separator.
     */
    private static final void logMessage(LogTag tag, String message, String extra) {
        if (AppContextHolder.AppContextHolder.isDebug()) {
            Log.v(Intrinsics.stringPlus(StringDecryptor.decrypt(""), tag), message + StringDecryptor.decrypt("") + extra);
        }
    }

    /**
     * Records the raw payload as an app attribute and then offers the message to the Listener. A
     * true result means it was consumed and nothing is shown; with no listener or a false result,
     * NotificationRouter dispatches it with SHOW.
     */
    private static final void onMessageReceived(FcmPushManager manager, PushMessage message, Object raw) {

        Intrinsics.checkNotNullParameter(manager, StringDecryptor.decrypt(""));

        AppContextHolder.AppContextHolder.putAttribute(StringDecryptor.decrypt(""), Intrinsics.stringPlus(StringDecryptor.decrypt(""), raw));

        boolean handled = false;
        Listener l = manager.listener;

        if (l != null) {

            Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullExpressionValue(raw, StringDecryptor.decrypt(""));

            if (l.handle(message, raw)) {
                handled = true;
            }

        }

        if (handled) {
            return;
        }

        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(raw, StringDecryptor.decrypt(""));
        NotificationRouter.INSTANCE.dispatch(applicationContext, message, raw, NotificationRouter.Action.SHOW);

    }

    /**
     * Tries customHandler first. A missing handler and a null result both fall through to
     * handleClick, so a handler overrides only the clicks it resolves; a handler returning null
     * still leads to the CLICK dispatch in handleClick.
     */
    private static final PushMessageEvent.ActStatusInfo resolveClickResult(FcmPushManager manager, PushMessage message, Object raw) {

        Intrinsics.checkNotNullParameter(manager, StringDecryptor.decrypt(""));

        CustomHandler ch = manager.customHandler;
        PushMessageEvent.ActStatusInfo info;
        if (ch == null) {
            info = null;
        } else {
            Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullExpressionValue(raw, StringDecryptor.decrypt(""));
            info = ch.resolve(message, raw);
        }
        if (info != null) {
            return info;
        }

        Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(raw, StringDecryptor.decrypt(""));

        return manager.handleClick(message, raw);
    }

    @Override
    public void setListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));

        this.listener = listener;
    }

    /**
     * Reads one string extra and, only when it equals a fixed expected value, reads a second extra
     * and passes it to EventReporter2.reportToken.
     */
    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt(""));

        if (this.handleIntents) {
            Object rawResult;
            try {
                rawResult = intent.getStringExtra(StringDecryptor.decrypt(""));
            } catch (Throwable e) {
                // A thrown exception becomes a Result.Failure, which the next line treats as a
                // missing extra, so a malformed intent is ignored instead of crashing.
                rawResult = ResultKt.createFailure(e);
            }
            String rawExtra = (String) (rawResult instanceof Result.Failure ? null : rawResult);
            boolean bExist = Intrinsics.areEqual(StringDecryptor.decrypt(""), rawExtra);
            if (bExist) {
                Object messageIdResult;
                try {
                    messageIdResult = intent.getStringExtra(StringDecryptor.decrypt(""));
                } catch (Throwable e) {
                    messageIdResult = ResultKt.createFailure(e);
                }
                String messageIdExtra = (String) (messageIdResult instanceof Result.Failure ? null : messageIdResult);
                // A missing second extra, or one that failed to read, skips reporting.
                if (messageIdExtra != null) {
                    EventReporter2.reportToken(messageIdExtra);
                }
            }
        }
    }

    /**
     * Always dispatches the click to NotificationRouter first and then maps the payload's action
     * to an ActStatusInfo. It returns null unless the action exists, has a type and a URL, and the
     * URL is non-empty; an action with a type but an empty URL is still dispatched but yields
     * null.
     */
    public PushMessageEvent.ActStatusInfo handleClick(PushMessage message, Object raw) {
        Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(raw, StringDecryptor.decrypt(""));

        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        NotificationRouter.INSTANCE.dispatch(applicationContext, message, raw, NotificationRouter.Action.CLICK);

        PushProto.AndroidCustomData.Action action = NotificationRouter.INSTANCE.extractAction(raw);


        PushMessageEvent.ActStatusInfo infoType = null;

        if (action != null && action.hasActionType() && action.hasActionUrl() && !TextUtils.isEmpty((CharSequence) action.getActionUrl())) {

            ActionTypeResolver.Companion companion2 = ActionTypeResolver.Companion;

            PushProto.AndroidCustomData.Action.ActionType actionType = action.getActionType();
            Intrinsics.checkNotNullExpressionValue(actionType, StringDecryptor.decrypt(""));
            // Maps the protobuf action type to the resolver whose ActStatusInfo becomes the
            // result.
            ActionTypeResolver ae2 = companion2.resolve(actionType);

            infoType = ae2.getActStatusInfo();
        }

        return infoType;
    }

    /**
     * Sends the event to EventReporter2 only when a message is given, but always tracks an
     * analytics event. The map holds the event content, the extra's content when present, a flag
     * for whether a message was supplied, and with a message its batch id, custom data, data type,
     * channel, push id and source.
     */
    @Override
    public void reportEvent(PushEvent pushEvent, PushEvent.Extra extra, PushMessage message) {
        Intrinsics.checkNotNullParameter(pushEvent, StringDecryptor.decrypt(""));

        if (message != null) {
            EventReporter2.report(pushEvent, extra, message);
        }

        Map<String, Object> map = (Map) new HashMap();
        String content = pushEvent.getContent();
        Intrinsics.checkNotNullExpressionValue(content, StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), content);
        if (extra != null) {
            String extraContent = extra.getContent();
            Intrinsics.checkNotNullExpressionValue(extraContent, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), extraContent);
        }
        if (message == null) {
            map.put(StringDecryptor.decrypt(""), false);
        } else {
            map.put(StringDecryptor.decrypt(""), true);
            String batchId = message.getBatchId();
            Intrinsics.checkNotNullExpressionValue(batchId, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), batchId);
            String custom = message.getCustom();
            Intrinsics.checkNotNullExpressionValue(custom, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), custom);
            String dataType = message.getDataType();
            Intrinsics.checkNotNullExpressionValue(dataType, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), dataType);
            String pushChannel = message.getPushChannel();
            Intrinsics.checkNotNullExpressionValue(pushChannel, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushChannel);
            String pushId = message.getPushId();
            Intrinsics.checkNotNullExpressionValue(pushId, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushId);
            String pushSource = message.getPushSource();
            Intrinsics.checkNotNullExpressionValue(pushSource, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushSource);
        }

        // The event name comes from TrackingStringTable; reportMessage uses a different entry.
        AppContextHolder.AppContextHolder.getAnalytics().trackEvent(TrackingStringTable.INSTANCE.getValue67(), map);
    }

    /**
     * Builds its map with the same steps as reportEvent but takes an ActStatusInfo as the extra
     * and tracks under its own event name, so changes to one map layout need matching changes in
     * the other.
     */
    @Override
    public void reportMessage(PushMessageEvent pushMessageEvent, PushMessageEvent.ActStatusInfo extra, PushMessage message) {
        Intrinsics.checkNotNullParameter(pushMessageEvent, StringDecryptor.decrypt(""));

        if (message != null) {
            EventReporter2.report(pushMessageEvent, extra, message);
        }

        Map<String, Object> map = (Map) new HashMap();
        String content = pushMessageEvent.getContent();
        Intrinsics.checkNotNullExpressionValue(content, StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""), content);
        if (extra != null) {
            String extraContent = extra.getContent();
            Intrinsics.checkNotNullExpressionValue(extraContent, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), extraContent);
        }
        if (message == null) {
            map.put(StringDecryptor.decrypt(""), false);
        } else {
            map.put(StringDecryptor.decrypt(""), true);
            String batchId = message.getBatchId();
            Intrinsics.checkNotNullExpressionValue(batchId, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), batchId);
            String custom = message.getCustom();
            Intrinsics.checkNotNullExpressionValue(custom, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), custom);
            String dataType = message.getDataType();
            Intrinsics.checkNotNullExpressionValue(dataType, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), dataType);
            String pushChannel = message.getPushChannel();
            Intrinsics.checkNotNullExpressionValue(pushChannel, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushChannel);
            String pushId = message.getPushId();
            Intrinsics.checkNotNullExpressionValue(pushId, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushId);
            String pushSource = message.getPushSource();
            Intrinsics.checkNotNullExpressionValue(pushSource, StringDecryptor.decrypt(""));
            map.put(StringDecryptor.decrypt(""), pushSource);
        }

        AppContextHolder.AppContextHolder.getAnalytics().trackEvent(TrackingStringTable.INSTANCE.getValue68(), map);
    }

    /**
     * Initialises Firebase before asking for a token. An IllegalStateException from initialisation
     * is printed and the token request still runs, and its result arrives later in
     * onFcmTokenComplete.
     */
    private final void fetchFcmToken(TokenTrigger trigger) {
        try {
            FirebaseBootstrap.initialize((Context) AppContextHolder.AppContextHolder.getContext());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFcmTokenComplete(trigger, task));
    }


    /**
     * Failed token tasks are dropped without retry; a successful token is reported with the FCM
     * channel, a null third argument and the trigger that started the fetch.
     */
    private static final void onFcmTokenComplete(TokenTrigger trigger, Task it) {
        Intrinsics.checkNotNullParameter(trigger, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(it, StringDecryptor.decrypt(""));

        if (!it.isSuccessful()) {
            return;
        }
        EventReporter2.report(Channel.FCM, (String) it.getResult(), null, trigger);
    }

    /**
     * Static bridge that lets the anonymous Activator listener reach the private fetch method.
     */
    public static final void refreshFcmToken(FcmPushManager manager, TokenTrigger trigger) {
        manager.fetchFcmToken(trigger);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Uses double-checked locking: the unlocked read skips the lock once an instance exists,
         * and the second read inside the lock stops two threads from each creating one. The
         * instance is handed to AppContextHolder on every call, and init is not called here.
         */
        public final void getOrCreate() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            FcmPushManager manager = FcmPushManager.getInstance();
            if (manager == null) {
                synchronized (this) {
                    manager = FcmPushManager.getInstance();
                    if (manager == null) {
                        manager = new FcmPushManager((DefaultConstructorMarker) null);
                        FcmPushManager.setInstance(manager);
                    }
                }
            }
            holder.setPushManager(manager);
        }
    }
}
