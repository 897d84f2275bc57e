/*
 * Runs account commands one intent at a time on the worker thread of an IntentService. Each intent
 * names a command by key and may carry a payload. The handler can promote the service to the
 * foreground, then decodes the payload according to the key and calls executeCmd on the registry
 * entry whose key matches. onCreate fills the command registry when it is empty, so the registry
 * is ready before the first intent is handled.
 */
package com.teltavik.fiction.read.story.book.naccount.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.discover.adapter.AccountCmdRegistry;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NPAccountSyncService extends IntentService {

    public static final NPAccountSyncService.Companion companion = new NPAccountSyncService.Companion((DefaultConstructorMarker)null);
    /**
     * Per-instance lock held while the shared command map is walked, so command dispatch from this
     * service does not overlap.
     */
    private final Object lock = (new Object());

    public NPAccountSyncService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AccountCmdRegistry.Companion.getInstance().isEmpty()) {
            AccountCmdRegistry.Companion.getInstance().loadCmds();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Foreground mode is opt-in per intent and is off when the extra is absent. Devices
            // before Android O skip it, because channels and the channel-aware builder need that
            // API level.
            if (intent.getBooleanExtra("account_sync_foreground_key", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager nManager = (NotificationManager)this.getSystemService("notification");
                    
                    // Importance 2 is IMPORTANCE_LOW, so the notification shows without sound.
                    NotificationChannel channel = new NotificationChannel("account_sync_service_01", (CharSequence)"account_sync_service", 2);
                    if (nManager != null) {
                        nManager.createNotificationChannel(channel);
                    }

                    Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), "account_sync_service_01");
                    builder.setSmallIcon(R.mipmap.ic_notify_small_logo);
                    builder.setContentText((CharSequence)AppContextHolder.getApp().getResources().getString(R.string.np_trd_login_readict_account_sync));
                    Notification notification = builder.build();
                    if (notification != null) {
                        try {
                            // If entering the foreground fails, the exception is printed and the
                            // command still runs.
                            this.startForeground(10022, notification);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // With no action extra the key stays empty and still reaches dispatch, where it runs
            // only an entry registered under the empty key. Dispatch is skipped only when
            // getStringExtra returns null.
            String cmdKey = "";
            if (intent.hasExtra("account_sync_action_key")) {
                cmdKey = intent.getStringExtra("account_sync_action_key");
            }

            if (cmdKey != null) {
                try {
                    Object value = null;
                    // The payload depends on the key. user_info_query and user_info_upload carry
                    // the parcelled NPLoginUserInfo or null. The record, statistic and ads keys
                    // carry an int that defaults to 0. Any other key gets null.
                    if (!TextUtils.equals((CharSequence)cmdKey, (CharSequence)"user_info_query") && !TextUtils.equals((CharSequence)cmdKey, (CharSequence)"user_info_upload")) {
                        if (TextUtils.equals((CharSequence)cmdKey, (CharSequence)"read_record_sync") || TextUtils.equals((CharSequence)cmdKey, (CharSequence)"read_record_upload") || TextUtils.equals((CharSequence)cmdKey, (CharSequence)"deep_read_statistic") || TextUtils.equals((CharSequence)cmdKey, (CharSequence)"ads_config_check")) {
                            value = intent.hasExtra("account_sync_read_record_data_key") ? intent.getIntExtra("account_sync_read_record_data_key", 0) : 0;
                        }
                    } else {
                        value = intent.hasExtra("account_sync_user_data_key") ? (NPLoginUserInfo)intent.getParcelableExtra("account_sync_user_data_key") : null;
                    }

                    synchronized(this.lock) {
                        HashMap<String, NPAccountCmd> map = AccountCmdRegistry.Companion.getInstance().getCmdMap();
                        // A null map means there is no registry to use, so nothing runs.
                        if (map != null) {
                            Iterator<Map.Entry<String, NPAccountCmd>> iterator = map.entrySet().iterator();

                            while(iterator.hasNext()) {
                                Map.Entry<String, NPAccountCmd> entry = iterator.next();
                                // HashMap keys are unique, so at most one command runs per intent
                                // even though every entry is compared.
                                if (Intrinsics.areEqual(entry.getKey(), cmdKey)) {
                                    entry.getValue().executeCmd(value);
                                }
                            }

                            Unit unit = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Android creates services through this no-argument constructor. Mask 1 makes AccountSync the
     * name of the worker thread.
     */
    public NPAccountSyncService() {
        this((String)null, 1, (DefaultConstructorMarker)null);
    }

    public NPAccountSyncService(String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "AccountSync" : name);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
