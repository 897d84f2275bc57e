package com.calsavex.ads.ads.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.calsavex.ads.Controller;
import com.safedk.android.internal.partials.DisplayioFilesBridge;
import com.safedk.android.internal.partials.DisplayioNetworkBridge;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {
    /**
     * Set true only after a cache hit in exec or a download with no error; it is never set for
     * local resources.
     */
    private boolean loaded = false;
    private DownloadTask task;
    private String sourceUrl;
    private String cacheDir;
    private String cachedFilePath;
    private OnLoadedListener listener;
    private int connTimeoutSec = 5;
    private int readTimeoutSec = 30;
    /**
     * Cleared in onPreExecute and set by a failed download; notifyResult reads this flag rather
     * than the task's Boolean result.
     */
    private boolean hasError = false;
    public static final String ANDROID_LOCAL_RESOURCE = "android.resource://";
    public static final String TAG = "FileLoader";


    public abstract static class OnLoadedListener {
        public abstract void onLoaded();
        public abstract void onLoadError();
    }

    public FileLoader(String url) {
        sourceUrl = url;

        if(sourceUrl.contains(ANDROID_LOCAL_RESOURCE)) {
            //We dont need to do anything,
            //source url is valid for accessing local android resources.
            return;
        }

        cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + "calsavex.ads-cache";
        cachedFilePath = cacheDir + File.separator + Integer.toHexString(sourceUrl.hashCode()) + "_" + sourceUrl.split("/")[sourceUrl.split("/").length - 1];
    }

    /**
     * Used on the failure path, where some streams may never have been opened; a null is skipped
     * and close errors are swallowed.
     */
    private static void closeQuietly(Closeable c) {
        if(c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    class DownloadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasError = false;
        }

        /**
         * Expects the URL at index 0 and the destination path at index 1, matching the order exec
         * passes to executeOnExecutor.
         */
        protected Boolean downloadFile(String... urlAndDest) {
            Log.i(TAG, "Caching media file: " + cachedFilePath);

            String sUrl = urlAndDest[0];
            String sDest = urlAndDest[1];


            // An existing non-empty destination file is kept and counts as success, with no request made.
            if(!new File(sDest).exists() || new File(sDest).length() == 0) {
                URLConnection connection = null;
                InputStream input = null;
                BufferedInputStream bufferedInput = null;
                FileOutputStream output = null;
                try {
                    URL url = new URL(sUrl);

                    connection = url.openConnection();
                    // The second-based settings become milliseconds here, so the default 5 gives
                    // 5000 ms and 30 gives 30000 ms.
                    connection.setConnectTimeout(connTimeoutSec*1000);
                    connection.setReadTimeout(readTimeoutSec*1000);
                    connection.connect();

                    input = DisplayioNetworkBridge.urlConnectionGetInputStream(connection);
                    bufferedInput = new BufferedInputStream(input, 5 * 1024);
                    output = DisplayioFilesBridge.fileOutputStreamCtor(sDest);

                    byte[] data = new byte[5 * 1024];
                    int bytesRead = 0;

                    while ((bytesRead = bufferedInput.read(data)) != -1) {
                        output.write(data, 0, bytesRead);
                    }

                    output.flush();
                    output.close();
                    bufferedInput.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(output);
                    closeQuietly(bufferedInput);
                    closeQuietly(input);
                    if(connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    // Removing a partly written file matters, because any non-empty file at this
                    // path is later treated as a complete cache hit.
                    new File(sDest).delete();
                    hasError = true;
                    return false;
                }
            }

            return true;
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            return downloadFile(urls);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            notifyResult(aBoolean);
        }

        /**
         * The listener gets onLoadError or onLoaded on the main thread, depending only on
         * hasError.
         */
        protected void notifyResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if(hasError) {
                if(listener != null) {
                    listener.onLoadError();
                }
            } else {
                loaded = true;
                if(listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    public void exec() {
        if(sourceUrl.contains(ANDROID_LOCAL_RESOURCE)) {
            if(listener != null) {
                listener.onLoaded();
            }
        } else {
            File dir = new File(cacheDir);
            // mkdir creates a single level, which works because the parent is the app cache
            // directory; if the directory already exists the call does nothing.
            dir.mkdir();

            File file = new File(cachedFilePath);

            if(!file.exists() || file.length() == 0) {
                loaded = false;
                this.task = new DownloadTask();
                this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sourceUrl, cachedFilePath);
            } else {
                // If the file stays unreadable after setReadable, neither listener callback is
                // called and loaded keeps its previous value.
                if(!file.canRead()) {
                    file.setReadable(true);
                }

                if(file.canRead()) {
                    loaded = true;
                    if(listener != null) {
                        listener.onLoaded();
                    }
                }
            }
        }
    }

    /**
     * The cached path is returned only when loaded is true and the file still exists with content,
     * so a file deleted after loading makes this fall back to the remote URL.
     */
    public Uri getUri() {

        if(sourceUrl.contains(ANDROID_LOCAL_RESOURCE)) {
            return Uri.parse(sourceUrl);
        }

        File file = new File(cachedFilePath);

        if(!file.canRead()) {
            file.setReadable(true);
        }

        if(loaded && file.exists() && file.length() > 0) {
            return Uri.parse(cachedFilePath);

        } else {
            return Uri.parse(sourceUrl);
        }
    }

    public boolean isFileLoaded() {
        return loaded;
    }

    public void setConnTimeoutSec(int connTimeoutSec) {
        this.connTimeoutSec = connTimeoutSec;
    }

    public void setReadTimeoutSec(int readTimeoutSec) {
        this.readTimeoutSec = readTimeoutSec;
    }
}
