/*
 * Downloads a URI into a cache folder and returns the file's absolute path, or null on any
 * failure. AbstractPathLoader receives the cache store and bitmap loader from the constructor, and
 * this class supplies download. URIs with a matching prefix are treated as local files. Other URIs
 * are fetched with HttpURLConnection through the LottieNetworkBridge and LottieFilesBridge
 * wrappers and written under resolveCacheDir.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.safedk.android.internal.partials.LottieFilesBridge;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class UrlCacheLoader extends AbstractPathLoader {
   private final Context appContext;

   public UrlCacheLoader(Context appContext, CachePathStore cacheStore, AbstractBitmapLoader bitmapLoader) {
      super(cacheStore, bitmapLoader);
      this.appContext = appContext;
   }

   /**
    * Uses the external cache directory only when the external storage state matches the expected
    * value on KITKAT or later, and the internal cache directory otherwise. A plain file in the way
    * of the subfolder is deleted first so mkdir can create it; mkdir's result is not checked.
    */
   private final File resolveCacheDir() {
      File cacheDir;
      if (Intrinsics.areEqual(StringDecryptor.decrypt(""), Environment.getExternalStorageState()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         cacheDir = this.appContext.getExternalCacheDir();
      } else {
         cacheDir = null;
      }

      if (cacheDir == null) {
         cacheDir = this.appContext.getCacheDir();
      }

      File downloadDir = new File(cacheDir, StringDecryptor.decrypt(""));
      if (downloadDir.exists()) {
         if (downloadDir.isFile()) {
            downloadDir.delete();
         }

         downloadDir.mkdir();
      } else {
         downloadDir.mkdir();
      }

      return downloadDir;
   }

   @Override
   public String download(String uri) {
      if (StringsKt.startsWith(uri, StringDecryptor.decrypt(""), false)) {
         // The first 7 characters are dropped to get the path; a missing file returns null.
         String localPath = uri.substring(7, uri.length());
         return (new File(localPath)).exists() ? localPath : null;
      }

      InputStream stream = null;
      HttpURLConnection connection = null;
      File file = null;
      boolean downloaded = false;

      try {
         URL url = new URL(uri);
         URLConnection urlConnection = url.openConnection();
         if (urlConnection == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
         }

         connection = (HttpURLConnection) urlConnection;
         // 30000 ms, that is a 30-second connect limit; no read timeout is set.
         connection.setConnectTimeout(30000);
         connection.setRequestMethod(StringDecryptor.decrypt(""));
         String path = url.getPath();
         String hash;
         if (!TextUtils.isEmpty(path)) {
            DeviceInfo deviceInfo = DeviceInfo.instance;
            byte[] bytes = path.getBytes(Charsets.UTF_8);
            // The URL path is hashed as UTF-8 bytes with DeviceInfo.toHashHex; an empty path gives
            // an empty hash.
            hash = deviceInfo.toHashHex(bytes);
         } else {
            hash = "";
         }

         // Time prefix plus hash: at time 1234 with hash "ab" the name is "1234_ab", or just
         // "1234" without a hash, so each download gets a fresh name.
         String fileName = !TextUtils.isEmpty(hash)
                 ? TimeProvider.getTimeMillis() + "_" + hash
                 : String.valueOf(TimeProvider.getTimeMillis());
         file = new File(this.resolveCacheDir(), fileName);

         if (file.exists()) {
            file.delete();
         }

         // Only a 200 response writes a file; any other status leaves downloaded false, so the
         // result is null.
         if (LottieNetworkBridge.httpUrlConnectionGetResponseCode(connection) == 200) {
            stream = LottieNetworkBridge.urlConnectionGetInputStream(connection);
            byte[] buffer = new byte[1024];
            FileOutputStream output = LottieFilesBridge.fileOutputStreamCtor(file);

            // Copies in 1024-byte chunks until read returns 0 or -1.
            for (int read = stream.read(buffer, 0, 1024); read > 0; read = stream.read(buffer, 0, 1024)) {
               output.write(buffer, 0, read);
            }

            LottieNetworkBridge.httpUrlConnectionDisconnect(connection);
            stream.close();
            output.close();
            downloaded = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (connection != null) {
            LottieNetworkBridge.httpUrlConnectionDisconnect(connection);
         }
      }

      // A path is returned only when the 200 branch completed without an exception.
      return downloaded && file != null ? file.getAbsolutePath() : null;
   }
}
