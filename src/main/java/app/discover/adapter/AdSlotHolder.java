/*
 * Keeps the state tied to one ad: its type, three callback wrappers, a listener, weak references
 * to a context and views, and a view bundle. Callers fill it through the constructor and the
 * setters, then read it back through the getters. release() tears it down. It clears each wrapper,
 * so any other holder of a wrapper gets no-ops. It also empties the weak references, so
 * getContext() returns null afterwards.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardavio.android.armada.compat.ArmadaViewCompat;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable holder for the views, context and callbacks of a single ad.
 */
public final class AdSlotHolder {

    /**
     * Set once by the constructor and only changed by release(), which sets it to -1.
     */
    private int type;

    private FirstCallbackWrapper firstCallback;
    private SecondCallbackWrapper secondCallback;
    private CallbackWrapper callback;
    private AdController.AdListener2 listener;

    /**
     * Weak references let the context and views be collected while this holder still exists; the
     * view bundle below is held strongly.
     */
    private WeakReference<Context> context;
    private WeakReference<ArmadaViewCompat> armadaView;
    private WeakReference<WKBaseMaterialViewCompat> materialView;
    private WeakReference<ViewGroup> parentView;
    private ViewBundle holder;

    /**
     * Creates a new holder with the given type and callbacks.
     */
    public AdSlotHolder(int type, FirstCallbackWrapper first, SecondCallbackWrapper second, AdController.AdListener2 listener) {
        // The ProgressListener wrapper is not passed here and stays null until setCallback() is
        // called.
        this.type = type;
        this.firstCallback = first;
        this.secondCallback = second;
        this.listener = listener;
    }

    public final FirstCallbackWrapper getFirstCallback() {
        return firstCallback;
    }

    public final SecondCallbackWrapper getSecondCallback() {
        return secondCallback;
    }

    /**
     * Clears all cached resources and marks this holder as released.
     */
    public final void release() {
        // -1 is the only value release() writes, so it tells a released holder apart.
        type = -1;
        listener = null;

        // The wrapper is cleared before the field is dropped, so code that kept its own reference
        // to the wrapper gets no further delegate calls.
        if (firstCallback != null) {
            firstCallback.clear();
            firstCallback = null;
        }

        if (secondCallback != null) {
            secondCallback.clear();
            secondCallback = null;
        }

        if (callback != null) {
            callback.clear();
            callback = null;
        }

        // The weak reference object is kept but emptied, so getContext() returns null rather than
        // a stale context.
        if (context != null) {
            context.clear();
        }

        if (armadaView != null) {
            armadaView.clear();
        }

        if (materialView != null) {
            materialView.clear();
        }

        if (holder != null) {
            holder = null;
        }

        if (parentView != null) {
            parentView.clear();
        }
    }

    public final void setParentView(WeakReference<ViewGroup> parentView) {
        this.parentView = parentView;
    }

    public final WeakReference<ViewGroup> getParentView() {
        return parentView;
    }

    /**
     * Returns the wrapper under its ProgressListener type; null before setCallback() and after
     * release().
     */
    public final ProgressListener getCallback() {
        return callback;
    }

    /**
     * Returns the stored context, or null if none is available.
     */
    public final Context getContext() {
        return context != null ? context.get() : null;
    }

    public final void setContext(Context context) {
        // Each call makes a new weak reference; passing null makes getContext() return null.
        this.context = new WeakReference<Context>(context);
    }

    public final void setCallback(CallbackWrapper callback) {
        // Throws if callback is null, so the field is never set to null this way.
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        this.callback = callback;
    }

    /**
     * Returns the associated ad listener cast to the requested type.
     */
    public final <T extends AdController.AdListener2> T getListener() {
        // Unchecked cast: a wrong T fails only where the caller assigns the result.
        return (T) listener;
    }
}
