/*
 * Keeps one process-wide battery level and fills it from two sources. Each broadcast that reaches
 * onReceive overwrites the stored level with an integer extra. While the level is still -1,
 * getLevel reads the current sticky intent once by registering a null receiver on the application
 * context. That registration is routed through an AspectJ around-advice: getLevel builds a join
 * point and a closure whose run method calls doRegisterReceiver, and the aspect decides whether
 * that real call happens and what it returns.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be non-null; a null intent leaves the stored level unchanged.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        if (intent != null) {
            // A missing extra stores 0. Because only -1 triggers a lookup in getLevel, that 0 also
            // stops any further registration.
            BatteryLevel.INSTANCE.setLevel(intent.getIntExtra(StringDecryptor.decrypt(""), 0));
        }

    }

    public static final class BatteryLevel {
        private static JoinPoint.StaticPart registerReceiverJoinPoint = null;
        public static final BatteryLevel INSTANCE;
        private static int level;

        static {
            // This runs before INSTANCE is created, so the static join point part is set before
            // any getLevel call passes it to makeJP.
            initJoinPoints();
            BatteryLevel instance = new BatteryLevel();
            INSTANCE = instance;
            level = -1;
        }

        private BatteryLevel() {
        }

        public final void setLevel(int level) {
            BatteryLevel.level = level;
        }

        public final int getLevel() {
            try {
                // -1 is the only "unknown" marker; once any value is stored, including 0, no
                // registration is attempted again.
                if (level == -1) {
                    //注册广播获取电量
                    Context applicationContext = AppContextHolder.holder.getContext().getApplicationContext();
                    IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
                    // The state array order (this, context, receiver, filter, joinPoint) must
                    // match the casts at indexes 0 to 4 in BatteryRegisterReceiverClosure.run.
                    JoinPoint joinPoint = Factory.makeJP(registerReceiverJoinPoint, this, applicationContext, null, filter);
                    NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
                    Object[] state = new Object[]{this, applicationContext, null, filter, joinPoint};
                    // With a null receiver, Android's registerReceiver only returns the current
                    // sticky intent. If the aspect returns null, the level stays -1 and the next
                    // call tries again.
                    Intent intent = (Intent) aspect.handleRegisterReceiver(new BatteryRegisterReceiverClosure(state).linkClosureAndJoinPoint(4112));
                    if (intent != null) {
                        level = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
                    }
                }

                return level;
            } catch (Throwable throwable) {
                // Any throwable, checked ones included, leaves getLevel unwrapped.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * This is the real registerReceiver call the aspect reaches when it proceeds; batteryLevel
         * and joinPoint are carried along but not used here.
         */
        static final Intent doRegisterReceiver(BatteryLevel batteryLevel, Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint joinPoint) {
            return context.registerReceiver(receiver, filter);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("WKBaseBatteryReceiver.kt", BatteryLevel.class);
            registerReceiverJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "registerReceiver", "android.content.Context", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 26);
        }

        // Rethrows checked throwables from the aspect call without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
