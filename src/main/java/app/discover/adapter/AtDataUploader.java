/*
 * Buffers AtData records on disk and posts them in batches to a remote API. Each enqueued record
 * is handed to one background HandlerThread, whose UploadHandler writes it to a timestamp-named
 * file in a cache folder under the app's files directory. A Timer sends a flush message every 30
 * seconds; the handler then reads the cached files back in size-bounded chunks, wraps each chunk
 * with device and monitor fields, encodes it and POSTs it over OkHttp, deleting the files only
 * when the server reports success. A stored daily count and timestamp, plus a count of HTTP
 * attempts, decide whether records are cached and whether a flush runs.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.safedk.android.internal.partials.LottieFilesBridge;
import com.safedk.android.internal.partials.LottieNetworkBridge;
import com.dorvitec.business.atc.AtData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class AtDataUploader {
   public static final Defaults Defaults = new Defaults();
   /**
    * Bound to handlerThread's looper, so caching, trimming and uploading all run on that one
    * thread, one message at a time and in the order sent.
    */
   private final UploadHandler handler;
   private final HandlerThread handlerThread;
   private Timer flushTimer;
   /**
    * Raised after each HTTP call that returns a response, whether or not the server accepts the
    * data; a call that throws leaves it unchanged. Only resetAttempts sets it back to zero.
    */
   private int attemptCount;
   private final Gson gson;
   private static final String mediaType = StringDecryptor.decrypt("");
   private static final String apiPath = StringDecryptor.decrypt("");
   private static final int flushMessage = 1;
   private static final int uploadMessage = 2;
   private static final long flushIntervalMs = 30000L;
   private static final String cacheDirName = StringDecryptor.decrypt("");
   private static final int maxFailures = 6;
   /**
    * A chunk of cached files is over the limit when it holds more than 100 files or more than
    * 1,048,576 bytes (1 MiB) in total.
    */
   private static final int maxFilesPerBatch = 100;
   private static final int maxBatchBytes = 1048576;
   /**
    * Once today's stored count reaches 40, cacheData stops writing new records and flushing
    * depends on canUpload.
    */
   private static final int dailyLimit = 40;

   public AtDataUploader() {
      HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));
      this.handlerThread = thread;
      // The thread must be started first: getLooper returns null for a thread that is not alive
      // and otherwise waits until its looper is ready.
      this.handlerThread.start();
      Looper looper = this.handlerThread.getLooper();
      this.handler = new UploadHandler(looper);
      Gson builtGson = (new GsonBuilder()).disableHtmlEscaping().create();
      this.gson = builtGson;
      this.startFlushTimer();
   }

   // Periodically asks the handler thread to flush the cached data.
   private final void startFlushTimer() {
      if (this.flushTimer == null) {
         Timer timer = new Timer();
         timer.schedule((TimerTask)(new TimerTask() {
            @Override
            public void run() {
               // Runs on the Timer's own thread and only posts a message, so the flush itself runs
               // on the handler thread.
               AtDataUploader.access$getHandler$p(AtDataUploader.this).sendEmptyMessage(AtDataUploader.access$getFlushMessage$cp());
            }
         }), flushIntervalMs, flushIntervalMs);
         AtDataUploader.this.flushTimer = timer;
      }

   }

   public final void enqueue(AtData data) {
      // A null record, or one whose getMes() is null, is dropped without any message or log.
      if ((data != null ? data.getMes() : null) != null) {
         // The record travels as msg.obj and is only written to disk here; sending happens on a
         // later flush.
         Message message = this.handler.obtainMessage(uploadMessage, data);
         UploadHandler uploadHandler = this.handler;
         uploadHandler.sendMessage(message);
         if (AppContextHolder.INSTANCE.isDebug()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + data);
         }

      }
   }

   private final boolean uploadBatch(ArrayList<AtData> batchData) {
      String encryptedData = null;
      if (batchData != null && !batchData.isEmpty()) {
         // Copying and then removing the copy empties the caller's list, so the payload holds the
         // only remaining references to these records.
         ArrayList cacheBatch = new ArrayList((Collection)batchData);
         batchData.removeAll((Collection)cacheBatch);
         Map dataMap = (Map)(new HashMap());
         dataMap.put(StringDecryptor.decrypt(""), cacheBatch);
         dataMap.put(StringDecryptor.decrypt(""), String.valueOf(DeviceUtils.INSTANCE.getScreenWidth(AppContextHolder.INSTANCE.getContext())));
         dataMap.put(StringDecryptor.decrypt(""), String.valueOf(DeviceUtils.INSTANCE.getScreenHeight(AppContextHolder.INSTANCE.getContext())));
         String monitorKey = StringDecryptor.decrypt("");
         AntiCheatMonitor monitor = AntiCheatMonitor.Companion.getInstance();
         // One of two fixed values, chosen by whether a monitor instance exists and reports itself
         // active.
         dataMap.put(monitorKey, monitor != null && monitor.getIsActive() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
         dataMap.put(StringDecryptor.decrypt(""), AntiCheatMonitor.Companion.getProxyAddress());
         dataMap.put(StringDecryptor.decrypt(""), String.valueOf(AntiCheatMonitor.Companion.getNetworkBandwidth()));
         dataMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         String versionKey = StringDecryptor.decrypt("");
         DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
         Context appContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
         dataMap.put(versionKey, String.valueOf(deviceUtils.getVersionCode(appContext)));

         try {
            String dataJson = this.gson.toJson(dataMap);
            // If digest throws or returns an empty string, encryptedData stays empty and the plain
            // map is sent below.
            encryptedData = CipherHelper.digest(dataJson);
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (!TextUtils.isEmpty((CharSequence)encryptedData)) {
            // The plain map is replaced by a two-entry map carrying only the digest output, so raw
            // records are not sent when encoding succeeds.
            dataMap = (Map)(new HashMap());
            dataMap.put(StringDecryptor.decrypt(""), encryptedData != null ? encryptedData : "");
            dataMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         }

         Map requestParams = (Map)(new HashMap());
         String payloadKey = StringDecryptor.decrypt("");
         String payloadJson = this.gson.toJson(dataMap);
         // The payload map becomes a JSON string nested inside the outer JSON body.
         requestParams.put(payloadKey, payloadJson);
         requestParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         RequestBody apiBody = RequestBody.create(MediaType.parse(mediaType), this.gson.toJson(requestParams));
         Request.Builder requestBuilder = (new Request.Builder()).url(StringDecryptor.decrypt("") + ApiEndpoint.INSTANCE.getHost2() + apiPath).post(apiBody);
         String token = AppContextHolder.INSTANCE.getLoginToken();
         if (!TextUtils.isEmpty((CharSequence)token)) {
            requestBuilder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
         }

         // Uses the client with its default argument.
         OkHttpClient client = JsonHttpClient.getClient$default(JsonHttpClient.INSTANCE, false, 1, null);
         // Without a client the cached files are kept, because only a true result lets
         // uploadFileBatch delete them.
         if (client == null) {
            this.logError(StringDecryptor.decrypt(""));
            return false;
         } else {
            Call responseCall = client.newCall(requestBuilder.build());

            try {
               Response apiResponse = LottieNetworkBridge.okhttp3CallExecute(responseCall);
               // Counted only once execute has returned, so transport exceptions never reach this
               // line.
               ++attemptCount;
               ResponseBody responseBody = LottieNetworkBridge.okhttp3Response_body(apiResponse);
               if (apiResponse.code() == 200 && responseBody != null) {
                  JSONObject responseJson = new JSONObject(responseBody.string());
                  int resultCode = responseJson.getInt(StringDecryptor.decrypt(""));
                  // Success needs HTTP 200, a body, and a result code of 0; any other status, code
                  // or parse failure ends in false.
                  if (resultCode == 0) {
                     return true;
                  }

                  this.logError(StringDecryptor.decrypt("") + resultCode);
               } else {
                  this.logError(StringDecryptor.decrypt("") + apiResponse.code());
               }
            } catch (IOException e) {
               this.logError(StringDecryptor.decrypt(""));
               e.printStackTrace();
            } catch (JSONException e) {
               this.logError(StringDecryptor.decrypt(""));
               e.printStackTrace();
            } catch (Exception e) {
               this.logError(StringDecryptor.decrypt(""));
               e.printStackTrace();
            }

            return false;
         }
      } else {
         return false;
      }
   }

   private final void logError(String message) {
      // Logged only in debug builds; release builds drop the message.
      if (AppContextHolder.INSTANCE.isDebug()) {
         Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message);
      }

   }

   public final void resetAttempts() {
      this.attemptCount = 0;
   }

   private final void uploadCachedFiles() {
      File[] cacheFiles = AtDataUploader.this.getCacheDir(AppContextHolder.INSTANCE.getContext()).listFiles();
      // A missing or empty cache folder leaves nothing to send.
      if (cacheFiles != null && cacheFiles.length != 0) {
         ArrayList<File> chunk = new ArrayList<>();
         AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cacheFiles.length);
         int index = 0;
         int count = cacheFiles.length;

         // Trace with 250 small files: adding the 101st makes the chunk too big, so 100 are sent
         // and the 101st starts a new chunk; likewise at the 201st, and the last 50 go out when
         // the loop ends.
         while(true) {
            if (index >= count) {
               AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + chunk.size());
               AtDataUploader.this.uploadFileBatch(chunk);
               break;
            }

            File file = cacheFiles[index];
            ++index;
            chunk.add(file);
            // A single file over 1 MiB first triggers a send of the chunk before it, then sits
            // alone in a new chunk; an empty chunk sends nothing, since uploadBatch returns false
            // for an empty list.
            if (AtDataUploader.this.exceedsBatchLimit(chunk)) {
               chunk.remove(file);
               AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + chunk.size());
               AtDataUploader.this.uploadFileBatch(chunk);
               chunk = new ArrayList<>();
               chunk.add(file);
            }
         }
      }

   }

   private final boolean exceedsBatchLimit(ArrayList<File> files) {
      boolean exceeds = false;
      // An empty or null list never counts as over the limit.
      if (files != null && !files.isEmpty()) {
         boolean tooManyFiles = files.size() > maxFilesPerBatch;
         long totalBytes = 0L;
         for (File file : files) {
            totalBytes += file.length();
         }

         boolean tooLarge = totalBytes > (long)maxBatchBytes;
         if (tooManyFiles || tooLarge) {
            exceeds = true;
         }
      }

      return exceeds;
   }

   // Once the daily limit and the attempt limit are both reached, uploads continue only on Wi-Fi.
   private final boolean canUpload() {
      return !this.isDailyLimitReached() || this.attemptCount < maxFailures || NetworkTypeResolver.INSTANCE.isWifi(AppContextHolder.INSTANCE.getContext().getApplicationContext());
   }

   private final boolean isDailyLimitReached() {
      // A stored timestamp from today means the stored count is still current; from any other day
      // the count is reset to zero and the limit counts as not reached.
      if (DateUtils.isToday(ConfigStore2.FACTORY.getInstance().getLong(StringDecryptor.decrypt(""), 0L))) {
         int uploadCount = ConfigStore2.FACTORY.getInstance().getInt(StringDecryptor.decrypt(""), 0);
         AppContextHolder.INSTANCE.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uploadCount);
         return uploadCount >= dailyLimit;
      } else {
         ConfigStore2.FACTORY.getInstance().putInt(StringDecryptor.decrypt(""), 0);
         return false;
      }
   }

   private final void cacheData(AtData data) {
      // Records arriving after the daily limit is reached are dropped rather than cached.
      if (!this.isDailyLimitReached()) {
         // Trimming runs before the write, so the folder is checked on every cached record.
         this.trimCache();
         ObjectOutputStream stream = null;

         try {
            ObjectOutputStream outputStream = new ObjectOutputStream((OutputStream)LottieFilesBridge.fileOutputStreamCtor(this.newCacheFile(AtDataUploader.this.getCacheDir(AppContextHolder.INSTANCE.getContext()))));
            stream = outputStream;
            outputStream.writeObject(data);
            stream.flush();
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

         }

      }
   }

   // When more than 5000 files are cached, deletes the first 1000 in name order.
   private final synchronized void trimCache() {
      File[] files = AtDataUploader.this.getCacheDir(AppContextHolder.INSTANCE.getContext()).listFiles();
      // Only runs past 5000 files, and then removes exactly indexes 0 through 999 of the sorted
      // array.
      if (files.length > 5000) {
         AppContextHolder.INSTANCE.getTracker().track(TrackingStringTable.INSTANCE.getValue01() + StringDecryptor.decrypt(""), files.length);
         // File ordering compares path names as text; timestamp names of equal length sort
         // numerically, so older files come first.
         Arrays.sort(files);
         int i = 0;

         do {
            int next = i + 1;

            try {
               files[i].delete();
            } catch (Exception e) {
               e.printStackTrace();
            }

            i = next;
         } while(i <= 999);
      }

   }

   private final void uploadFileBatch(ArrayList<File> files) {
      ArrayList<AtData> readBatch = new ArrayList<>();

      for (File file : files) {
         ObjectInputStream stream = null;

         try {
            // Each file holds one Java-serialized AtData, as written by cacheData.
            ObjectInputStream inputStream = new ObjectInputStream((InputStream)(new FileInputStream(file)));
            stream = inputStream;
            Object cached = inputStream.readObject();
            if (cached == null) {
               throw new NullPointerException(StringDecryptor.decrypt(""));
            }

            // Files that fail to read are left out of the batch but still sit in files, so they
            // are deleted with the rest after a successful upload.
            readBatch.add((AtData)cached);
         } catch (IOException e) {
            e.printStackTrace();
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         } finally {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }
      }

      // On failure every file stays in the folder and is read again on the next flush.
      if (this.uploadBatch(readBatch)) {
         // Recorded once per successful chunk, not per record.
         this.recordUploadTime();

         for (File file : files) {
            try {
               file.delete();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   private final void recordUploadTime() {
      // Stores the current time, then reads a stored count and writes it back under countKey
      // raised by one.
      ConfigStore2.FACTORY.getInstance().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
      ConfigStore2 store = ConfigStore2.FACTORY.getInstance();
      String countKey = StringDecryptor.decrypt("");
      int count = ConfigStore2.FACTORY.getInstance().getInt(StringDecryptor.decrypt(""), 0);
      store.putInt(countKey, count + 1);
   }

   // Names the file after the current time, stepping back one millisecond while the name is taken.
   private final File newCacheFile(File dir) {
      long timestamp = System.currentTimeMillis();

      while(true) {
         File file = new File(dir, String.valueOf(timestamp));
         if (!file.exists()) {
            return file;
         }

         // A stepped-back name may sort before older files, so trimCache's name order is only
         // approximately age order.
         --timestamp;
      }
   }

   private final File getCacheDir(Context context) {
      File dir = new File(context.getFilesDir(), cacheDirName);
      if (!dir.exists()) {
         // Creates only this one folder inside the app's files directory; the result of mkdir is
         // not checked.
         dir.mkdir();
      }

      return dir;
   }

   /**
    * Static bridges that let the anonymous TimerTask and the inner UploadHandler reach private
    * members of the outer instance.
    */
   public static final int access$getFlushMessage$cp() {
      return flushMessage;
   }

   public static final int access$getUploadMessage$cp() {
      return uploadMessage;
   }

   public static final UploadHandler access$getHandler$p(AtDataUploader $this) {
      return $this.handler;
   }

   public static final boolean access$isUploadAllowed(AtDataUploader $this) {
      return $this.canUpload();
   }

   public static final void access$flushCache(AtDataUploader $this) {
      $this.uploadCachedFiles();
   }

   public static final void access$storeAtData(AtDataUploader $this, AtData data) {
      $this.cacheData(data);
   }

   /**
    * Serves two message kinds: flushMessage drains the cache and uploadMessage writes one record
    * to disk.
    */
   public final class UploadHandler extends Handler {
      @Override
      public void handleMessage(Message msg) {
         try {
            if (msg.what == AtDataUploader.access$getFlushMessage$cp()) {
               // The flush is skipped when canUpload says no, but the monitor below is still
               // deactivated.
               if (AtDataUploader.access$isUploadAllowed(AtDataUploader.this)) {
                  AtDataUploader.access$flushCache(AtDataUploader.this);
               }

               AntiCheatMonitor monitor = AntiCheatMonitor.Companion.getInstance();
               if (monitor != null) {
                  // Deactivation follows every flush message, so the monitor state sent in a
                  // payload reflects activity since the previous flush.
                  monitor.deactivate();
               }
            } else if (msg.what == AtDataUploader.access$getUploadMessage$cp()) {
               Object obj = msg.obj;
               AtData data;
               if (obj != null) {
                  data = (AtData)obj;
                  // Writing to disk here keeps file access on the handler thread rather than on
                  // the thread that called enqueue.
                  AtDataUploader.access$storeAtData(AtDataUploader.this, data);
               } else {
                  throw new NullPointerException(StringDecryptor.decrypt(""));
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      public UploadHandler(Looper looper) {
         super(looper);
      }
   }

   /**
    * Empty holder with a private constructor; its only instance is the public static Defaults
    * field.
    */
   public static final class Defaults {
      private Defaults() {
      }
   }
}
