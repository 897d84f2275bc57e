/*
 * Turns a key into a local file path, answering from a path cache when the cached file still
 * exists and otherwise downloading in the background. resolve returns the cached path, or null
 * after starting a DownloadTask unless one is already listed for that key. The task calls the
 * subclass's download, stores a non-empty result in the cache, and on the main thread calls
 * retarget on the bitmap loader so targets parked under the key with addPendingTarget start
 * loading the downloaded file.
 */
package app.discover.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractPathLoader {
    private final AbstractBitmapLoader bitmapLoader;
    private final CachePathStore diskCache;
    private final ExecutorService executor;
    /**
     * Keys with a download in flight; added in resolve and removed in deliverPath even when
     * download returns nothing, so a later resolve can retry.
     */
    private final ArrayList<String> loadingPaths;

    public AbstractPathLoader(CachePathStore diskCache, AbstractBitmapLoader bitmapLoader) {
        super();
        this.diskCache = diskCache;
        this.bitmapLoader = bitmapLoader;
        this.executor = Executors.newFixedThreadPool(5);
        this.loadingPaths = new ArrayList();
    }


    public final String resolve(String key, AdImageSize options) {
        String cachedPath = this.diskCache.get(key);
        boolean isCached = !TextUtils.isEmpty(cachedPath) && this.isExistingFile(cachedPath);
        // A cached path whose file is gone is dropped from the cache.
        if (!TextUtils.isEmpty(cachedPath) && !isCached) {
            this.diskCache.remove(key);
        }

        if (isCached) {
            return cachedPath;
        } else {
            if (!this.loadingPaths.contains(key)) {
                this.loadingPaths.add(key);
                this.new DownloadTask(key, options).executeOnExecutor(this.executor, new Void[0]);
            }

            return null;
        }
    }

    /**
     * Runs on a worker thread; returns a local path for the key, or null or empty when nothing was
     * fetched.
     */
    public abstract String download(String key);

    /**
     * A directory at the path counts as missing, so resolve drops it and downloads again.
     */
    public final boolean isExistingFile(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    final class DownloadTask extends AsyncTask<Void, Void, String> {
        private final String key;
        private final AdImageSize options;

        public DownloadTask(String key, AdImageSize options) {
            super();
            this.key = key;
            this.options = options;
        }

        @Override
        public String doInBackground(Void... params) {
            return this.fetchPath(params);
        }

        @Override
        public void onPostExecute(String path) {
            this.deliverPath(path);
        }

        protected String fetchPath(Void... params) {
            String path = AbstractPathLoader.this.download(this.key);
            // Only non-empty paths are cached, so a failed download leaves no entry behind.
            if (path != null && !TextUtils.isEmpty(path)) {
                AbstractPathLoader.this.diskCache.put(this.key, path);
            }

            return path;
        }

        protected void deliverPath(String path) {
            if (!TextUtils.isEmpty(path)) {
                AbstractPathLoader loader = AbstractPathLoader.this;
                String key = this.key;
                // The key is also the pending-target key in the bitmap loader and the path becomes
                // the new bitmap key; without this call targets registered with addPendingTarget
                // would never receive a bitmap.
                loader.bitmapLoader.retarget(key, path, this.options);
            }

            AbstractPathLoader.this.loadingPaths.remove(this.key);
        }
    }
}
