/*
 * Creates the BackgroundSessionTracker held by that class's lazy singleton; the lazy calls invoke
 * only once, on first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundSessionFactory extends Lambda<BackgroundSessionTracker> implements Function0<BackgroundSessionTracker> {
    public static final BackgroundSessionFactory INSTANCE = new BackgroundSessionFactory();

    BackgroundSessionFactory() {
        super(0);
    }

    @Override
    public final BackgroundSessionTracker invoke() {
        return new BackgroundSessionTracker();
    }
}
