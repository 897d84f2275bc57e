/*
 * Singleton zero-argument function that returns a new InterstitialAdDelegate built with argument
 * 14. ReaderAdController passes it to LazyKt.lazy, so the delegate is created on first use.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NativeViewFactory extends Lambda<InterstitialAdDelegate> implements Function0<InterstitialAdDelegate> {
    public static final NativeViewFactory INSTANCE = new NativeViewFactory();

    @Override
    public final InterstitialAdDelegate invoke() {
        return new InterstitialAdDelegate(14);
    }

    NativeViewFactory() {
        super(0);
    }
}
