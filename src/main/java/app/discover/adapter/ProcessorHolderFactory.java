/*
 * Zero-argument function object returning a fresh NoopProcessorHolder on each invoke;
 * OfflineBookManager's lazy processor holder calls it on first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProcessorHolderFactory extends Lambda<NoopProcessorHolder> implements Function0<NoopProcessorHolder> {
    public static final ProcessorHolderFactory INSTANCE = new ProcessorHolderFactory();

    @Override
    public final NoopProcessorHolder invoke() {
        return new NoopProcessorHolder();
    }

    ProcessorHolderFactory() {
        super(0);
    }
}
