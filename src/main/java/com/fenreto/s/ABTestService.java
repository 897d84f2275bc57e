/*
 * Service that runs an ABTestProcessor for the app and lets clients drive it through intents or
 * the IABTestService binder. An "initialize" intent supplies the app name, identifiers, trust
 * metadata and auto-trigger diversions; these go into ABTestStore and static fields, then
 * initialize the processor and schedule ABTestScheduler. Later intents for token updates,
 * diversion triggers and config updates first call ensureProcessor, which reinitializes a freshly
 * created processor from those statics. Listeners registered over the binder are told of config
 * updates through ProcessorCallback.
 */
package com.fenreto.s;

import app.discover.adapter.CompatServiceBase;

import android.content.Context;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cloud.sdk.abtest.ABTestLog;
import com.cloud.sdk.abtest.ABTestProcessor;
import com.cloud.sdk.abtest.ABTestScheduler;
import com.cloud.sdk.abtest.ABTestStore;
import com.cloud.sdk.abtest.IABTestListener;
import com.cloud.sdk.abtest.IABTestService;
import app.discover.adapter.TrustMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ABTestService extends CompatServiceBase {
    /**
     * These are static so the values from the last initialize intent outlive this service instance
     * within the process; a later instance can rebuild its processor from them. Until then the
     * empty defaults make ensureProcessor refuse to initialize.
     */
    private static String appName = "";
    private static String identifier = "";
    private static String rawIdentifier = "";
    private static TrustMeta trustMeta;
    private static ArrayList autoTriggerDiversions;
    private ABTestProcessor processor;
    /**
     * Copy-on-write list so the binder threads can add and remove listeners while
     * ProcessorCallback iterates over it.
     */
    private CopyOnWriteArrayList listeners;

    /**
     * Implementation of the AIDL interface.
     */
    private final IABTestService.Stub binder = new IABTestService.Stub() {

        @Override
        public void triggerDiversions(List diversions, boolean needSync)
                throws RemoteException {
            // A null list is ignored; otherwise it goes straight to the processor with the same
            // fixed third argument the intent path uses.
            if (diversions == null) return;
            processor.triggerDiversions((ArrayList) diversions, needSync, false);
        }

        @Override
        public void registerListener(IABTestListener listener) throws RemoteException {
            // The contains check keeps a listener object from being added twice.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }


        @Override
        public void unregisterListener(IABTestListener listener) throws RemoteException {
            if (listener != null) {
                // Listeners are matched by their binder because a client's listener may reach here
                // as a different proxy object; removing during the loop works because the
                // copy-on-write iterator walks a snapshot.
                for (Object l : listeners) {
                    if (((IABTestListener) l).asBinder().equals(listener.asBinder())) {
                        listeners.remove(l);
                    }
                }
            }
        }

    };


    /**
     * Returns true if the processor was already initialized or could be initialized from the
     * static fields. Both identifier and appName must be non-empty (null counts as empty);
     * otherwise it logs and returns false, and the caller drops the intent.
     */
    private boolean ensureProcessor() {
        if (!processor.isInitialized()) {
            if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(appName)) {
                processor.initialize(appName, identifier, rawIdentifier, trustMeta, autoTriggerDiversions);
            } else {
                ABTestLog.warn("ABTestService", "ensureProcessor: invalid params, return!!!");
                return false;
            }
        }
        return true;
    }


    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        ABTestLog.debug("ABTestService", "handleIntent: action=[%s]", action);
        if (TextUtils.equals(action, "abtest.action.initialize")) {
            // when this action is received, we should initialize the processor firstly.
            if (!processor.isInitialized()) {
                // These locals shadow the static fields, which is why the assignments below name
                // the class explicitly.
                String appName = intent.getStringExtra("extra_app_name");
                String identifier = intent.getStringExtra("extra_identifier");
                String rawIdentifier = intent.getStringExtra("extra_raw_identifier");
                TrustMeta trustMeta = intent.getParcelableExtra("extra_trust_meta");
                ArrayList<String> autoTriggerDivs = intent.getStringArrayListExtra("extra_auto_trigger_divs");

                ABTestStore dataStore = ABTestStore.getInstance();
                // The identifiers are stored before the processor is initialized, so both are
                // already in ABTestStore when initialization runs.
                dataStore.put("identifier_md5", identifier);
                dataStore.put("identifier_raw", rawIdentifier);

                ABTestService.appName = appName;
                ABTestService.identifier = identifier;
                ABTestService.rawIdentifier = rawIdentifier;
                ABTestService.trustMeta = trustMeta;
                ABTestService.autoTriggerDiversions = autoTriggerDivs;
                processor.initialize(appName, identifier, rawIdentifier, trustMeta, autoTriggerDivs);

                ABTestScheduler.schedule(getApplicationContext());
            } else {
                ABTestLog.debug("ABTestService", "mABTestProcessor is initialized, return!!!");
            }
        } else if (TextUtils.equals(action, "abtest.action.token_update")) {
            // Each of the following actions needs an initialized processor; if ensureProcessor
            // fails the intent is discarded.
            if (!ensureProcessor()) {
                ABTestLog.warn("ABTestService", "ensureProcessor failed, return!!!");
                return;
            }
            String token = intent.getStringExtra("extra_token");
            String serverAddress = intent.getStringExtra("extra_server_address");
            processor.updateToken(token, serverAddress);
        } else if (TextUtils.equals(action, "abtest.action.trigger_diversion")) {
            if (!ensureProcessor()) {
                ABTestLog.warn("ABTestService", "ensureProcessor failed, return!!!");
                return;
            }
            ArrayList<String> diversions = intent.getStringArrayListExtra("extra_diversions");
            // Unlike the config actions, a trigger intent without a diversions list does nothing
            // even after the processor is ready.
            if (diversions == null) return;
            boolean needSync = intent.getBooleanExtra("extra_need_sync", false);
            processor.triggerDiversions(diversions, needSync, false);
        } else if (TextUtils.equals(action, "abtest.action.update_config_periodically")) {
            if (!ensureProcessor()) {
                ABTestLog.warn("ABTestService", "ensureProcessor failed, return!!!");
                return;
            }
            processor.updateConfigPeriodically();
        } else if (TextUtils.equals(action, "abtest.action.update_config_after_postpone")) {
            if (!ensureProcessor()) {
                ABTestLog.warn("ABTestService", "ensureProcessor failed, return!!!");
                return;
            }
            processor.updateConfigAfterPostpone();
        }

    }


    @Override
    public void onGetIntent(Intent intent) {
        ABTestLog.debug("ABTestService", "onGetIntent");
        handleIntent(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ABTestLog.debug("ABTestService", "onCreate");
        Context appContext = getApplicationContext();
        // The store is initialized here, before any intent can be handled, because the initialize
        // action writes into it.
        ABTestStore.getInstance().init(appContext);
        // Create the processor that handles the service's intents and binder calls.
        processor = new ABTestProcessor(appContext, new ProcessorCallback());
        listeners = new CopyOnWriteArrayList();
    }


    private class ProcessorCallback implements ABTestProcessor.Callback {
        @Override
        public void onConfigUpdated() {
            // The loop runs on a snapshot, so a listener can be removed inside it without
            // disturbing the iteration.
            for (Object listener : listeners) {
                if (listener == null) continue;
                try {
                    ((IABTestListener) listener).onConfigUpdated();
                } catch (DeadObjectException e) {
                    listeners.remove(listener);
                } catch (RemoteException e) {
                    ABTestLog.error(e);
                }
            }
        }
    }
}
