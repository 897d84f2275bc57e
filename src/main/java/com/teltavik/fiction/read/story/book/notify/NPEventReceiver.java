/*
 * Listens for the screen-on broadcast and only logs when it arrives with a non-null context. The
 * Companion builds a new receiver and a filter for that one action. It then hands the
 * registerReceiver call to NPRegisterReceiverAspect, with its arguments packed into an array next
 * to a join point, instead of calling Context.registerReceiver directly. The join point's static
 * part is set up once in the Companion's static initializer, so it exists before
 * registerEventReceiver first runs.
 */
package com.teltavik.fiction.read.story.book.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.EventReceiverTask;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.AppLogger;

public final class NPEventReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = NPEventReceiver.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        // The hash comparison is only a quick precheck, and equals on the action string decides
        // the match. A null intent or action skips logging.
        if (action != null && action.hashCode() == -1454123155 && action.equals("android.intent.action.SCREEN_ON") && context != null) {
            AppLogger.d(TAG, "ACTION_SCREEN_ON");
        }
    }

    public static final class Companion {
        /**
         * Shared by every registerEventReceiver call; it describes the registerReceiver call site
         * to the aspect.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("NPEventReceiver.kt", Companion.class);
            joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "registerReceiver", "android.content.Context", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 32);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call creates a new receiver instance, so calling it twice registers two receivers
         * that both log on screen-on. A null context skips registration but still logs.
         */
        public final void registerEventReceiver(Context context) {
            NPEventReceiver nPEventReceiver = new NPEventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            try {
                String tag = NPEventReceiver.getTag();
                AppLogger.d(tag, "registerEventReceiver");
                if (context != null) {
                    BroadcastReceiver receiver = (BroadcastReceiver) nPEventReceiver;
                    JoinPoint jp = Factory.makeJP(joinPoint, this, context, receiver, intentFilter);
                    NPRegisterReceiverAspect aspectOf = NPRegisterReceiverAspect.aspectOf();
                    // The array order (this, context, receiver, filter, join point) matches the
                    // parameter order of callRegisterReceiver.
                    Object[] objArr = new Object[5];
                    objArr[0] = this;
                    objArr[1] = context;
                    objArr[2] = receiver;
                    objArr[3] = intentFilter;
                    objArr[4] = jp;

                    // The aspect decides whether the wrapped registerReceiver call proceeds
                    Intent intent = (Intent) aspectOf.handleRegisterReceiver(new EventReceiverTask(objArr).linkClosureAndJoinPoint(4112));
                }
            } catch (Exception e) {
                // Any exception from the aspect or the registration is printed and swallowed, so
                // callers never see a failure.
                e.printStackTrace();
            }
        }

        /**
         * Runs the plain registerReceiver for the given receiver and filter on context and returns
         * its result; context must be non-null here.
         */
        public static final Intent callRegisterReceiver(Companion companion, Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint jp) {
            return context.registerReceiver(receiver, filter);
        }
    }
}
