/*
 * Initializer for DialogHelperManager's lazy field: each invoke returns a new
 * InterstitialAdDelegate constructed with 14, and each manager's Lazy calls it once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogHelperFactory extends Lambda<InterstitialAdDelegate> implements Function0<InterstitialAdDelegate> {
    public static final DialogHelperFactory INSTANCE = new DialogHelperFactory();

    DialogHelperFactory() {
        super(0);
    }

    @Override
    public final InterstitialAdDelegate invoke() {
        return new InterstitialAdDelegate(14);
    }
}
