/*
 * Builds the ReadProgress object for the lazy holder in ReadProgress, which calls invoke on first
 * access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadProgressFactory extends Lambda<ReadProgress> implements Function0<ReadProgress> {
    public static final ReadProgressFactory INSTANCE = new ReadProgressFactory();

    @Override
    public final ReadProgress invoke() {
        return new ReadProgress();
    }

    ReadProgressFactory() {
        super(0);
    }
}
