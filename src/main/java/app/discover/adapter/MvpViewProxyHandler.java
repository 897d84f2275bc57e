/*
 * Builds a dynamic proxy for one view interface and forwards each call to the real view on the
 * Android main thread. A call made on the main thread is invoked directly and its return value is
 * passed back. From any other thread the call is posted to the main looper and invoke returns
 * without waiting for it. Exceptions are rethrown through rethrow without being wrapped.
 */
package app.discover.adapter;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Objects;

public final class MvpViewProxyHandler<T extends BaseView> implements InvocationHandler {
    private final T mvpView;
    private final Class<?> proxyInterface;

    public MvpViewProxyHandler(@NonNull T mvpView, @NonNull Class<?> metaClass) {
        this.mvpView = mvpView;
        this.proxyInterface = metaClass;
    }

    @SuppressWarnings("unchecked")
    public final T createProxy() {
        // The proxy implements only the interface given as metaClass. The view must implement that
        // interface too, because each call is invoked on the view through that interface's Method.
        return (T) Proxy.newProxyInstance(mvpView.getClass().getClassLoader(),
                new Class[]{proxyInterface}, this);
    }

    /**
     * 拦截view操作，以在主线程发送
     */
    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // A one-element array lets the lambda write the result, since captured locals must be
        // effectively final.
        final Object[] result = new Object[1];
        if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(() -> {
                        try {
                            // Arguments are copied shallowly, and the null args array the proxy
                            // passes for no-argument methods becomes an empty array.
                            result[0] = method == null ? null : method.invoke(this.mvpView,
                                    args == null ? new Object[0] : Arrays.copyOf(args, args.length));
                        } catch (Throwable t) {
                            // A failure here is rethrown on the main thread inside the posted
                            // Runnable, not to the original caller, and the
                            // InvocationTargetException is thrown whole rather than unwrapped.
                            throw rethrow(t);
                        }
                    }
            );
        } else {
            try {
                result[0] = method == null ? null : method.invoke(this.mvpView,
                        args == null ? new Object[0] : Arrays.copyOf(args, args.length));
            } catch (InvocationTargetException e) {
                // The view's own exception is unwrapped from InvocationTargetException and
                // rethrown as is, so the caller sees exactly what the view threw.
                throw rethrow(e.getCause());
            }
        }
        return result[0];
    }

    /**
     * 在Runnable中原样抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is erased, so the throwable is thrown as itself, checked or not, without
        // wrapping. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (E) thrown;
    }
}
