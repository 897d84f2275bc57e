/*
 * Zero-argument function object whose invoke builds a new DownloadManager on each call;
 * OfflineBookManager hands its shared INSTANCE to a lazy initializer.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DownloaderFactory extends Lambda<DownloadManager> implements Function0<DownloadManager> {
    public static final DownloaderFactory INSTANCE = new DownloaderFactory();

    @Override
    public final DownloadManager invoke() {
        return new DownloadManager();
    }

    DownloaderFactory() {
        super(0);
    }
}
