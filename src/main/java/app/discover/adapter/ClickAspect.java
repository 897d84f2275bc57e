/*
 * Advice methods that intercept UI callbacks (click, item click, dialog button, checked change,
 * long click, touch) pass the relevant View or DialogInterface to the shared ClickTracker
 * singleton and then run the intercepted callback through proceed. Each advice picks its argument
 * by position. Click, long click and touch use args[0]. Item click and checked change use args[1].
 * Dialog clicks use args[0] and args[1] together. Tracking runs before proceed, so an exception
 * thrown while tracking stops the original handler from running. Any throwable, checked or not, is
 * rethrown unchanged through sneakyThrow.
 */
package app.discover.adapter;

import android.content.DialogInterface;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public final class ClickAspect {
    /**
     * Holds whatever the static initializer caught while creating the instance, so getInstance can
     * report it as the cause.
     */
    private static Throwable initError;

    public static ClickAspect instance;

    static {
        // A failure here is stored rather than thrown, so loading the class does not fail;
        // getInstance reports the failure later.
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Returns the single aspect instance. If creation failed, it throws NoAspectBoundException
     * with the stored initError as the cause.
     */
    public static ClickAspect getInstance() {
        Object obj = instance;
        if (obj == null) {
            throw new NoAspectBoundException("com.fenreto.j.ClickAspect", initError);
        }
        return (ClickAspect) obj;
    }

    private static void createInstance() {
        instance = new ClickAspect();
    }

    /**
     * Around-advice for single-argument click callbacks: the first argument is tracked only if it
     * is a View, and the callback proceeds either way.
     */
    public final void onClick(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            Object[] arguments = invocation.getArgs();
            Intrinsics.checkNotNullExpressionValue(arguments, StringDecryptor.decrypt(""));
            // true ^ (length == 0) is just length != 0. The length test comes first so
            // getArgs()[0] cannot go out of bounds on a call with no arguments.
            if ((true ^ (arguments.length == 0)) && invocation.getArgs()[0] instanceof View) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[0];
                // instanceof has already excluded null, so the else branch cannot be reached.
                if (argument != null) {
                    tracker.trackView((View) argument);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            // Proceeds with the original arguments; the callback's return value is discarded
            // because this advice returns void.
            invocation.proceed();
        } catch (Throwable throwable) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles; the throwable is actually thrown inside it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * For callbacks whose View is the second argument, such as (parent, view, position, id),
     * args[1] is tracked; with fewer than two arguments tracking is skipped.
     */
    public final void onItemClick(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            if (invocation.getArgs().length > 1 && invocation.getArgs()[1] instanceof View) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[1];
                if (argument != null) {
                    tracker.trackView((View) argument);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            invocation.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Tracks only when args[0] is a DialogInterface and args[1] is an Integer. For (dialog, -1),
     * for example, which = -1 is recorded for that dialog. Any other shape just proceeds.
     */
    public final void onDialogClick(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            if (invocation.getArgs().length > 1 && invocation.getArgs()[0] instanceof DialogInterface && (invocation.getArgs()[1] instanceof Integer)) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[0];
                if (argument != null) {
                    DialogInterface dialogInterface = (DialogInterface) argument;
                    Object which = invocation.getArgs()[1];
                    if (which != null) {
                        tracker.trackDialog(dialogInterface, ((Integer) which).intValue());
                    } else {
                        throw new NullPointerException(StringDecryptor.decrypt(""));
                    }
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            invocation.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uses the same position rule as onItemClick: args[1] is the tracked View.
     */
    public final void onCheckedChanged(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            if (invocation.getArgs().length > 1 && invocation.getArgs()[1] instanceof View) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[1];
                if (argument != null) {
                    tracker.trackView((View) argument);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            invocation.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uses the same argument rule as onClick, applied to long-click callbacks.
     */
    public final void onLongClick(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            Object[] arguments = invocation.getArgs();
            Intrinsics.checkNotNullExpressionValue(arguments, StringDecryptor.decrypt(""));
            if ((true ^ (arguments.length == 0)) && invocation.getArgs()[0] instanceof View) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[0];
                if (argument != null) {
                    tracker.trackView((View) argument);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            invocation.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uses the same rule as onClick. Each intercepted touch callback calls trackView, so repeats
     * are limited only by ClickTracker's 50 ms filter.
     */
    public final void onTouch(ProceedingJoinPoint invocation) {
        Intrinsics.checkNotNullParameter(invocation, StringDecryptor.decrypt(""));
        try {
            Object[] arguments = invocation.getArgs();
            Intrinsics.checkNotNullExpressionValue(arguments, StringDecryptor.decrypt(""));
            if ((true ^ (arguments.length == 0)) && invocation.getArgs()[0] instanceof View) {
                ClickTracker tracker = ClickTracker.Companion.getInstance();
                Object argument = invocation.getArgs()[0];
                if (argument != null) {
                    tracker.trackView((View) argument);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            invocation.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable, with its type and stack trace, propagates unwrapped.
        throw (T) throwable;
    }
}
