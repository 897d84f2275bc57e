/*
 * Creates the LaunchPopAdManager held by that class's lazy singleton; the lazy runs invoke only on
 * first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LaunchPopAdFactory extends Lambda<LaunchPopAdManager> implements Function0<LaunchPopAdManager> {
    public static final LaunchPopAdFactory INSTANCE = new LaunchPopAdFactory();

    LaunchPopAdFactory() {
        super(0);
    }

    @Override
    public final LaunchPopAdManager invoke() {
        return new LaunchPopAdManager();
    }
}
