/*
 * Handles a host name and port passed in the intent, on the service's worker thread. It resolves
 * the host through the system DNS, measures each resolved address with a lazily created latency
 * probe, and logs one event per address. Addresses with a positive latency are saved in the
 * SpeedIpManager singleton, fastest first. When the foreground extra is set on API 26 or later, it
 * first promotes itself with a low-importance notification. After the try block is entered, the
 * speed-test-started flag is cleared on both the success and the exception path.
 */
package com.teltavik.fiction.read.story.book.pnetwork.speed;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.teltavik.fiction.read.story.book.pnetwork.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discover.adapter.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.NetworkInfoHelper;
import app.discover.adapter.SocketLatencyProbe;
import app.discover.adapter.SpeedIpManager;

import okhttp3.Dns;

/**
 * The Speed manager service
 */
public final class SpeedIpManagerService extends IntentService {

    public static final SpeedIpManagerCompanion Companion = new SpeedIpManagerCompanion(null);

    /**
     * The Kotlin null check runs after super(str), so a null name is rejected only after it has
     * been passed up.
     */
    public SpeedIpManagerService(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "name");
    }

    /**
     * The platform needs a no-argument constructor to create the service; mask 1 makes the worker
     * name "SpeedIpManager".
     */
    public SpeedIpManagerService() {
        this(null, 1, null);
    }

    /**
     * Bit 1 of i picks the default name, so i=1 ignores str and any even i keeps it.
     */
    public SpeedIpManagerService(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "SpeedIpManager" : str);
    }

    /**
     * Sorts by ascending latency, and a null on either side compares as equal. For example, 40 ms
     * against 120 ms gives -80, so the 40 ms address comes first.
     */
    private static final int compareByCost(NUserNetRequestData nUserNetRequestData, NUserNetRequestData nUserNetRequestData2) {
        if (nUserNetRequestData == null || nUserNetRequestData2 == null) {
            return 0;
        }
        return nUserNetRequestData.getIpSpeedIntervalTime() - nUserNetRequestData2.getIpSpeedIntervalTime();
    }

    public static final class SpeedIpManagerCompanion {
        private SpeedIpManagerCompanion() {
        }

        public SpeedIpManagerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Returns the measured latency, or -1 when the probe failed.
    private final int measureIpCost(String str, int i) {
        // The probe is created on first use and cached in speedTracker, so later addresses and
        // intents handled by this instance reuse it.
        SocketLatencyProbe socketLatencyProbe = this.speedTracker;
        if (socketLatencyProbe == null) {
            socketLatencyProbe = new SocketLatencyProbe();
            this.speedTracker = socketLatencyProbe;
        }
        Intrinsics.checkNotNull(socketLatencyProbe);
        int measureLatency = socketLatencyProbe.measureLatency(str, i);
        // Every negative result becomes -1, but 0 is passed through unchanged; the caller keeps
        // only values above 0, so 0 still counts as unreachable.
        if (measureLatency > -1) {
            return measureLatency;
        }
        return -1;
    }

    // Resolves the host, measures each address and stores the reachable ones sorted by latency.
    @Override
    protected void onHandleIntent(Intent intent) {
        int intExtra;
        boolean booleanExtra;
        String str;
        String str2 = "";
        if (intent == null) {
            return;
        }
        boolean booleanExtra2 = intent.getBooleanExtra("SPEED_SYNC_FOREGROUND_KEY", false);
        // Notification channels exist only from API 26, and importance 2 is
        // NotificationManager.IMPORTANCE_LOW.
        if (booleanExtra2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            NotificationChannel notificationChannel = new NotificationChannel("speed_sync_service_01", "speed_sync_service", 2);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Notification build = new Notification.Builder(getApplicationContext(), "speed_sync_service_01")
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentText(AppContextHolder.AppContextHolder.getContext().getString(R.string.np_readict_speed_sync))
                    .build();
            if (build != null) {
                // A failing startForeground is caught and printed, so the measurement still runs
                // without foreground status.
                try {
                    startForeground(10055, build);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing host extra becomes the empty string and a missing port becomes -1. Only an
        // extra present with a null or non-string value stops at the null check below.
        if (intent.hasExtra("SPEED_HOST_NAME")) {
            str = intent.getStringExtra("SPEED_HOST_NAME");
        } else {
            str = str2;
        }
        if (intent.hasExtra("SPEED_HOST_PORT")) {
            intExtra = intent.getIntExtra("SPEED_HOST_PORT", -1);
        } else {
            intExtra = -1;
        }
        if (str == null) {
            return;
        }
        try {
            ArrayList<NUserNetRequestData> arrayList = new ArrayList<NUserNetRequestData>();
            // The system lookup throws when nothing resolves, and the catch below still clears the
            // flag.
            List<InetAddress> lookup = Dns.SYSTEM.lookup(str);
            // The local IP is read once and attached to every record saved for this host.
            String localIp = NetworkInfoHelper.INSTANCE.getLocalIp();
            Intrinsics.checkNotNullExpressionValue(lookup, "dnsLookUpResult");
            for (InetAddress inetAddress : lookup) {
                String hostAddress = inetAddress.getHostAddress();
                Intrinsics.checkNotNullExpressionValue(hostAddress, "requestIp");
                int measureIpCost = measureIpCost(hostAddress, intExtra);
                // Each address is reported, including failed probes, before the reachability
                // filter.
                reportSpeedResult(str, hostAddress, measureIpCost);
                if (measureIpCost > 0) {
                    booleanExtra = SpeedIpManager.Companion.getInstance().isCdnHost(str);
                    // Each record holds the address text, local IP, host, resolved InetAddress,
                    // latency and CDN flag; the other arguments are passed as zero or null.
                    NUserNetRequestData nUserNetRequestData = new NUserNetRequestData(null, hostAddress, localIp, str, 0L, 0L, 0, 0, 0, 0, 0, 0, inetAddress, measureIpCost, booleanExtra, 0.0d, 36849, null);
                    arrayList.add(nUserNetRequestData);
                }
            }
            // When no address was reachable, nothing is saved, so any list stored earlier for this
            // host stays as it was.
            if (arrayList.size() > 0) {
                // The list is sorted fastest-first before saving, so position 0 is the
                // lowest-latency address.
                CollectionsKt.sortWith(arrayList, (data, data1) -> compareByCost(data, data1));
                SpeedIpManager.Companion.getInstance().saveUserRequestIpList(str, arrayList);
            }
            SpeedIpManager.Companion.getInstance().setSpeedTestStarted(false);
        } catch (Exception e4) {
            SpeedIpManager.Companion.getInstance().setSpeedTestStarted(false);
        }
    }

    /**
     * The result field is true only for a positive cost, matching the filter in onHandleIntent.
     */
    private final void reportSpeedResult(String str, String str2, int i) {
        EventLogger eventLogger = AppContextHolder.AppContextHolder.getEventLogger();
        HashMap<String, Object> map = new HashMap<>();
        map.put("speed_host_name", str);
        map.put("speed_ip", str2);
        map.put("speed_cost_time", i);
        map.put("result", i > 0);
        eventLogger.track("np_speed_ip", (Map) map);
    }

    private SocketLatencyProbe speedTracker;
}
