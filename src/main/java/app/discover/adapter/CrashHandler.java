/*
 * Installs a process-wide uncaught exception handler. When an exception arrives, the handler
 * builds a CrashReport, hands it to a CrashCallback and then passes the exception on to whichever
 * handler was installed before. CrashInstaller.install is the entry point: it wraps the
 * application context, records the enabled flag, chains the handler, sets the callback and stores
 * the instance. Capturing the previous handler before replacing it lets the earlier handling still
 * run after reporting.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CrashHandler {
    private final Context context;
    private boolean enabled;
    /**
     * This is captured at install time and invoked after this handler's own report.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    private CrashCallback callback;
    private Thread.UncaughtExceptionHandler uncaughtHandler;
    private static CrashHandler instance;
    public static final CrashInstaller installer;
    private static final String tag;

    private CrashHandler(Context context) {
        this.context = context;
    }

    public static final void attach(CrashHandler handler) {
        handler.install();
    }

    public static final void setInstance(CrashHandler handler) {
        instance = handler;
    }

    public static final void setCallback(CrashHandler handler, CrashCallback crashCallback) {
        handler.assignCallback(crashCallback);
    }

    public static final void setEnabled(CrashHandler handler, boolean enabled) {
        handler.enabled = enabled;
    }

    private final void install() {
        // The old handler must be read before the new one is set. Otherwise this field would hold
        // the new lambda, and the handler would call itself.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        uncaughtHandler = (thread, throwable)
                -> handleUncaught(this, thread, throwable);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
    }

    /**
     * reportCrash runs first so that the report is delivered before the previous handler takes
     * over. On Android, the default handler ends the process.
     */
    private static final void handleUncaught(CrashHandler instance, Thread thread, Throwable throwable) {
        Intrinsics.checkNotNullParameter(instance, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(thread, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(throwable, StringDecryptor.decrypt(""));
        instance.reportCrash(thread, throwable);
        Thread.UncaughtExceptionHandler previous = instance.previousHandler;
        // When no handler existed before install, nothing else sees the exception after the report
        // is built.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private final void reportCrash(Thread thread, Throwable throwable) {
        CrashReport report = new CrashReport(this.context, thread, throwable);
        CrashCallback crashCallback = this.callback;
        // With a null callback, the report is still built but is not delivered anywhere.
        if (crashCallback != null) {
            crashCallback.onCrash(report);
        }

    }

    private final void assignCallback(CrashCallback crashCallback) {
        this.callback = crashCallback;
    }

    static {
        installer = new CrashInstaller((DefaultConstructorMarker) null);
        tag = StringDecryptor.decrypt("");
    }

    public static final class CrashInstaller {
        /**
         * The method is synchronized, but each call still creates a new handler that chains onto
         * the one before it. After two installs, each crash reaches both handlers, and both
         * callbacks run.
         */
        public final synchronized void install(Context context, CrashCallback callback, boolean enabled) {
            Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
            AppContextHolder.holder.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // A null context only logs and installs nothing.
            if (context == null) {
                AppContextHolder.holder.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                // The application context is used so the handler holds a context that lives as
                // long as the process.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
                CrashHandler instance = new CrashHandler(applicationContext);
                CrashHandler.setEnabled(instance, enabled);
                // attach runs before setCallback. A crash in between would build a report but find
                // no callback to deliver it to.
                CrashHandler.attach(instance);
                CrashHandler.setCallback(instance, callback);
                CrashHandler.setInstance(instance);
            }

        }

        private CrashInstaller() {
        }

        public CrashInstaller(DefaultConstructorMarker marker) {
            this();
        }
    }

}
