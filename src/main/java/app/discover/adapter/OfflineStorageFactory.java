/*
 * Zero-argument function object returning a new OfflineContentStorage on each invoke;
 * OfflineBookManager's lazy storage field calls it once per manager.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OfflineStorageFactory extends Lambda<OfflineContentStorage> implements Function0<OfflineContentStorage> {
    public static final OfflineStorageFactory INSTANCE = new OfflineStorageFactory();

    @Override
    public final OfflineContentStorage invoke() {
        return new OfflineContentStorage();
    }

    OfflineStorageFactory() {
        super(0);
    }
}
