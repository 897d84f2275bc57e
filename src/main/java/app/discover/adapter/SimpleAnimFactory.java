/*
 * Builds a new SimpleLaunchAnim on each invoke; SimpleLaunchManager's lazy holder uses the shared
 * INSTANCE.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SimpleAnimFactory extends Lambda<SimpleLaunchAnim> implements Function0<SimpleLaunchAnim> {

    public static final SimpleAnimFactory INSTANCE = new SimpleAnimFactory();

    SimpleAnimFactory() {
        super(0);
    }

    @Override
    public final SimpleLaunchAnim invoke() {
        return new SimpleLaunchAnim();
    }
}
