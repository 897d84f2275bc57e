/*
 * Keeps one shared monitor that watches accelerometer motion and forwards touches for anti-cheat
 * tracking, and exposes a motion flag. registerListeners hooks page lifecycle callbacks from the
 * backend. A page start resets the tracker's attempt count and registers the accelerometer
 * listener, and a page stop unregisters it. The listener sets isActive once a sampled movement
 * reaches THRESHOLD, and the flag stays set until deactivate is called. Receiver registration is
 * routed through an AspectJ around-advice using a prebuilt join point and a closure. The companion
 * also reports the active network's downstream bandwidth and the default proxy address.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import java.lang.ref.WeakReference;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AntiCheatMonitor {
    private static AntiCheatMonitor instance;
    /**
     * Built once in the static initializer and describes the registerReceiver call site, so each
     * registerReceiver call only needs to build a join point from it.
     */
    private static JoinPoint.StaticPart registerReceiverStaticPart = null;
    private Sensor accelerometer;
    private boolean isActive;
    /**
     * Elapsed-realtime milliseconds of the last accepted sample, starting at 0. The first sample
     * therefore has a very large deltaTime, and its computed speed stays tiny even though
     * lastX/Y/Z also start at 0.
     */
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private SensorManager sensorManager;
    /**
     * Units are the change in acceleration per 100 ms. For example, a change of 2.0 over a 200 ms
     * gap gives 2.0 / 200 * 100 = 1.0, which counts as active.
     */
    private static final float THRESHOLD = 1.0f;
    public static final Companion Companion = new Companion();
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Intrinsics.checkNotNullParameter(sensor, StringDecryptor.decrypt(""));
        }

        /** 加速度传感器：按采样间隔计算晃动速度，超过阈值即标记为活跃。 */
        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent event) {
            Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt(""));
            // Type 1 is Sensor.TYPE_ACCELEROMETER, and events from any other sensor are ignored.
            if (event.sensor.getType() != 1) {
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            long deltaTime = currentTime - lastTime;
            // Samples arriving within 100 ms of the last accepted one are dropped without touching
            // lastTime, so each gap is measured from the previous accepted sample.
            if (deltaTime < 100) {
                return;
            }
            // lastTime advances before the values check, so an event with a short or null array
            // still uses up its 100 ms slot.
            lastTime = currentTime;
            float[] values = event.values;
            if (values == null || values.length < 3) {
                return;
            }
            float x = values[0];
            float y = values[1];
            float z = values[2];
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            // The baseline moves on every accepted sample, so each delta compares two consecutive
            // accepted readings, not a fixed rest position.
            lastX = x;
            lastY = y;
            lastZ = z;
            // This is the Euclidean length of the change vector, normalised to a 100 ms window.
            // For example, deltas of (0.3, 0.4, 0) over 50 ms give 0.5 / 50 * 100 = 1.0.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / (double) deltaTime * 100.0d;
            // Only this line sets the flag, and only deactivate clears it, so a single qualifying
            // shake keeps it true until it is reset.
            if (speed >= AntiCheatMonitor.THRESHOLD) {
                isActive = true;
            }
        }
    };

    static {
        initJoinPoints();
    }

    private AntiCheatMonitor() {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AntiCheatHelper.kt", AntiCheatMonitor.class);
        registerReceiverStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "registerReceiver", "android.app.Application",
                        "android.content.BroadcastReceiver:android.content.IntentFilter", "receiver:filter", "",
                        "android.content.Intent"), 126);
    }

    public final boolean getIsActive() {
        return this.isActive;
    }

    /**
     * Each call creates and registers a new broadcast receiver in addition to installing the page
     * listener.
     */
    public final void registerListeners() {
        AppContextHolder.AppContextHolder.getBackend().setListener(new ActivityListener() {
            @Override // app.discover.adapter.ActivityListener
            public void onPageStarted(String id, WeakReference<Activity> page) {
                Intrinsics.checkNotNullParameter(id, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
                // getTracker creates the shared uploader lazily, so it is normally non-null, but
                // the check guards against a null return.
                AtDataUploader tracker = TouchEventTracker.INSTANCE.getTracker();
                if (tracker != null) {
                    tracker.resetAttempts();
                }
                AntiCheatMonitor.this.registerSensor();
            }

            @Override // app.discover.adapter.ActivityListener
            public void onPageStopped(String id, WeakReference<Activity> page) {
                Intrinsics.checkNotNullParameter(id, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
                AntiCheatMonitor.this.unregisterSensor();
            }
        });
        registerReceiver();
    }

    public final void onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt(""));
        // Touches are ignored while the remote init config is still null or while its anti-cheat
        // switch is off.
        RemoteConfig.FeatureSwitches featureSwitches = AppContextHolder.AppContextHolder.getRemoteConfig().getInitConfig();
        if (featureSwitches != null && featureSwitches.isAntiCheat()) {
            TouchTracker toucher = TouchTracker.INSTANCE;
            Context applicationContext = AppContextHolder.AppContextHolder.getApplication().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
            toucher.onTouch(applicationContext, event, 0);
        }
    }

    public final void deactivate() {
        this.isActive = false;
    }

    /**
     * The SensorManager is fetched once and cached, and the call throws NullPointerException if
     * the service lookup returns null. The accelerometer is looked up again on every call. Delay 3
     * is SensorManager.SENSOR_DELAY_NORMAL.
     */
    private final void registerSensor() {
        if (this.sensorManager == null) {
            Object systemService = AppContextHolder.AppContextHolder.getApplication().getSystemService(StringDecryptor.decrypt(""));
            if (systemService == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            this.sensorManager = (SensorManager) systemService;
        }
        SensorManager sensorManager = this.sensorManager;
        this.accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(1);
        SensorManager manager = this.sensorManager;
        if (manager != null) {
            manager.registerListener(this.sensorListener, this.accelerometer, 3);
        }
    }

    /**
     * This is a no-op if registerSensor never ran, because sensorManager is still null then.
     */
    private final void unregisterSensor() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this.sensorListener, this.accelerometer);
        }
    }

    /** 注册广播接收器；调用经由切面织入处理。 */
    private final void registerReceiver() {
        // The receiver listens for a single decrypted action. Instead of registering directly, the
        // call is wrapped so the aspect's handleRegisterReceiver decides how to proceed. The
        // closure's run leads back to registerReceiverInternal.
        try {
            AntiCheatReceiver receiver = new AntiCheatReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            Application application = AppContextHolder.AppContextHolder.getApplication();
            BroadcastReceiver broadcastReceiver = receiver;
            JoinPoint joinPoint = Factory.makeJP(registerReceiverStaticPart, this, application, broadcastReceiver, filter);
            NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
            // The element order must match the indices AntiCheatRegisterReceiverClosure casts: 0
            // monitor, 1 application, 2 receiver, 3 filter, 4 join point.
            Object[] state = {this, application, broadcastReceiver, filter, joinPoint};
            Intent intent = (Intent) aspect.handleRegisterReceiver(new AntiCheatRegisterReceiverClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable e) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Performs the real registration on the application context and is reached through the
     * closure's run method.
     */
    static final Intent registerReceiverInternal(AntiCheatMonitor monitor, Application application,
            BroadcastReceiver receiver, IntentFilter filter, JoinPoint joinPoint) {
        return application.registerReceiver(receiver, filter);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the generic type is erased, so it never fails, and the original throwable
        // propagates as-is.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked creation under the class lock, so concurrent first calls end up sharing
         * one monitor.
         */
        public final AntiCheatMonitor getInstance() {
            if (AntiCheatMonitor.instance == null) {
                synchronized (AntiCheatMonitor.class) {
                    if (AntiCheatMonitor.instance == null) {
                        Companion companion = AntiCheatMonitor.Companion;
                        AntiCheatMonitor.instance = new AntiCheatMonitor();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            return AntiCheatMonitor.instance;
        }

        /**
         * Returns the active network's downstream bandwidth in kbps on API 23 and later. It
         * returns -1 on older releases, when there is no active network, or when any exception
         * occurs. For example, a null capabilities object throws inside the try and ends as -1.
         */
        public final long getNetworkBandwidth() {
            long bandwidth = -1;
            Object systemService = AppContextHolder.AppContextHolder.getApplication().getSystemService(StringDecryptor.decrypt(""));
            if (systemService == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        bandwidth = networkCapabilities.getLinkDownstreamBandwidthKbps();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bandwidth = -1;
                }
            }
            return bandwidth;
        }

        /**
         * When no default proxy is set, the platform returns a null host and port -1, giving the
         * string "null:-1".
         */
        public final String getProxyAddress() {
            int port = Proxy.getDefaultPort();
            return Proxy.getDefaultHost() + ":" + port;
        }
    }
}
