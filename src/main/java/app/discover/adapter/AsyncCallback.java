/*
 * Base class for callbacks that deliver an asynchronous result or error on the Android main
 * thread. Producers call postResult or postError from any thread. Each call posts a Runnable to a
 * fresh main-looper Handler, which later invokes onResult or onError. getGenericType lets callers
 * read the result type that a concrete subclass declares.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public abstract class AsyncCallback<T> {
    public abstract void onError(Exception exc);

    public abstract void onResult(int i, T t);

    /**
     * Reads the first type argument of the direct generic superclass, so it works only when the
     * subclass names T itself. For example, new AsyncCallback<List<String>>() {} yields
     * List<String>, while a raw subclass makes the ParameterizedType cast throw.
     */
    public final Type getGenericType() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass != null) {
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            Intrinsics.checkNotNullExpressionValue(type, StringDecryptor.decrypt(""));
            return type;
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    public final void postError(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, StringDecryptor.decrypt(""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                deliverError(AsyncCallback.this, exc);
            }
        });
    }

    private static final void deliverError(AsyncCallback callback, Exception exc) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(exc, StringDecryptor.decrypt(""));
        callback.onError(exc);
    }

    public final void postResult(int i, Object obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                deliverResult(obj, AsyncCallback.this, i);
            }
        });
    }

    // A result of the wrong type is reported through onError instead of being thrown.
    private static final void deliverResult(Object obj, AsyncCallback callback, int i) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        try {
            callback.onResult(i, obj);
        } catch (ClassCastException e) {
            callback.onError(e);
        }
    }
}
