/*
 * Events are passed to a single background handler thread, sampled by rule priority and written
 * one encrypted file per event into a per-category folder under the storage directory. A later
 * processing message checks which category folders are due, reads their entries back and groups
 * them by type into batches of at most 2000. Each batch goes out through RequestSender, and its
 * files are deleted only after a successful send. The constructor registers a repeating alarm
 * broadcast and starts the worker, and every file read and write runs on that worker's looper.
 * saveEvent and processFiles share one cipher key, built once from the configured host.
 */
package app.discover.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.safedk.android.internal.partials.LottieFilesBridge;

import feature.taskcenter.ActionReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class EventCacheManager {

    /**
     * Filled on first use by buildCipherKey and reused afterwards, so files written by saveEvent
     * are read back in processFiles with the same key.
     */
    private String cipherKey;
    /**
     * enqueueEvent adds this key to every payload when the maximum cache size is zero or more.
     */
    private static final String retryCountKey = StringDecryptor.decrypt("");
    /**
     * Posts what-codes 0 to 3 to WorkHandler; startWorker replaces it whenever it builds a new
     * thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    private Random random;
    private ReportConfig config;
    /**
     * Kept so that a later scheduleAlarm call can cancel the previous registration before it
     * registers a new one.
     */
    private PendingIntent alarmIntent;
    /**
     * startWorker must run before any enqueue or schedule call, because those post to handler,
     * which is null until the worker exists.
     */
    EventCacheManager(ReportConfig config) {
        this.config = config;
        scheduleAlarm();
        startWorker();
    }

    /**
     * Names are millisecond values that count down until an unused one turns up. For example, at
     * time 5000 with files "5000" and "4999" present, this returns "4998".
     */
    private File uniqueFile(File dir) {
        long basis = System.currentTimeMillis();
        while (true) {
            File file = new File(dir, String.valueOf(basis--));
            if (!file.exists()) {
                return file;
            }
        }
    }

    /**
     * Builds a fresh thread, looper and WorkHandler, and attaches a crash handler that can call
     * this method again. Each call replaces the handler and random fields, so later posts go to
     * the newest looper.
     */
    private void startWorker() {
        handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
        handlerThread.start();
        handler = new WorkHandler(handlerThread.getLooper());
        StatsWorkerCrashHandler handler2 = new StatsWorkerCrashHandler(config.getStorageDir().getAbsolutePath(), handlerThread);
        handler2.setListener(new StatsWorkerCrashHandler.CrashCallback() {
            @Override
            public void notifyListener(boolean terminated, String message, Throwable inner) {
                // When the crash handler reports the thread as terminated, a replacement worker is
                // started so later messages still have a live looper.
                if (terminated) {
                    startWorker();
                }
                config.onError(StringDecryptor.decrypt("") + terminated + " " + message, inner);
            }
        });
        handlerThread.setUncaughtExceptionHandler(handler2);
        random = new Random();
    }

    /**
     * Gives the backup file name used by swapCacheFile. A null name yields null, and any other
     * name gets a fixed suffix appended.
     */
    private String withSuffix(String name) {
        if (name == null) {
            return null;
        }
        return name + StringDecryptor.decrypt("");
    }

    /**
     * The rule priority works as a keep chance out of 99. nextInt(99) returns 0 to 98, so a
     * priority of 30 keeps rolls 0 to 29 and drops the rest. A priority of 0 drops every event,
     * and a priority of 99 or more keeps every event.
     */
    private void saveEvent(ResourceEntry entry) {
        int priority = RuleConfig.getInstance().getPriority(entry.path);
        String category = RuleConfig.getInstance().findUrl(entry.path);
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entry.path + StringDecryptor.decrypt("") + priority + StringDecryptor.decrypt("") + category);
        }
        int roll = random.nextInt(99);
        if (roll >= priority) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entry.path + StringDecryptor.decrypt("") + roll);
            return;
        }
        File categoryDir = new File(config.getStorageDir(), category);
        if (!categoryDir.exists()) {
            categoryDir.mkdirs();
        }
        RuleConfig.CacheRule ruleConfig = RuleConfig.getInstance().getCacheRule(category);
        File[] files = listFilesSafe(categoryDir);
        // Pruning starts only when the rule count is positive and the folder reaches 110% of it.
        // With a count of 100 it starts at 110 files, toDelete is 10, and the loop over indexes 0
        // to 10 deletes 11 files.
        if (files != null && ruleConfig.count > 0 && ((double) ruleConfig.count) * 1.1d <= files.length) {
            // Names are countdown timestamps from uniqueFile, so among names of equal length the
            // lexicographically smallest, deleted first, are the oldest.
            Arrays.sort(files);
            long toDelete = files.length - ruleConfig.count;
            for (int idx = 0; idx <= toDelete; idx++) {
                files[idx].delete();
            }
        }
        File target = uniqueFile(categoryDir);
        ObjectOutputStream writer = null;
        try {
            // Mode 1 here and mode 2 in processFiles match Cipher's encrypt and decrypt mode
            // constants.
            Cipher cipher = CryptoUtil.getCipher(buildCipherKey(), 1);
            writer = new ObjectOutputStream(new CipherOutputStream(LottieFilesBridge.fileOutputStreamCtor(target), cipher));
            writer.writeObject(entry);
            writer.flush();
        } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entries are grouped under a key made of type, separator and batch number. A batch that
     * reaches 2000 is sent at once and that type's number goes up by one, and leftover partial
     * batches are sent after all folders are read. throttleMode and encrypted are only passed on
     * to RequestSender.
     */
    private void processFiles(boolean throttleMode, ArrayList<File> newFiles, ArrayList<RuleConfig.CacheRule> newRules, boolean encrypted) {
        Map<String, Pair<ArrayList<ResourceEntry>, ArrayList<File>>> grouped = new HashMap<>();
        Map<String, Integer> counters = new HashMap<>();

        for (File fd : newFiles) {
            File[] children = listFilesSafe(fd);
            for (File item : children) {
                ObjectInputStream streamFallback = null;
                try {
                    // A new decrypt cipher is built for each file.
                    Cipher cipher = CryptoUtil.getCipher(buildCipherKey(), 2);
                    ObjectInputStream reader = null;
                    ResourceEntry resource = null;
                    try {
                        reader = new ObjectInputStream(new CipherInputStream(new FileInputStream(item), cipher));
                        resource = (ResourceEntry) reader.readObject();
                    } catch (IOException | ClassNotFoundException ex) {
                        ex.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Entries that cannot be decrypted are read as plain serialized objects
                    if (resource == null) {
                        // This stream is held in the outer variable so the outer finally block
                        // closes it, even if readObject throws.
                        streamFallback = new ObjectInputStream(new FileInputStream(item));
                        resource = (ResourceEntry) streamFallback.readObject();
                    }
                    // The first entry of a type opens batch number 1.
                    if (!counters.containsKey(resource.type)) {
                        counters.put(resource.type, 1);
                    }
                    Pair<ArrayList<ResourceEntry>, ArrayList<File>> batch = grouped.get(resource.type + StringDecryptor.decrypt("") + counters.get(resource.type));
                    if (batch == null) {
                        ArrayList<ResourceEntry> entries = new ArrayList<>();
                        ArrayList<File> files2 = new ArrayList<>();
                        batch = new Pair<>(entries, files2);
                        grouped.put(resource.type + StringDecryptor.decrypt("") + counters.get(resource.type), batch);
                    }
                    batch.first.add(resource);
                    batch.second.add(item);

                    // For example, 4500 entries of one type send batches 1 and 2 here at 2000
                    // each, and the remaining 500 in batch 3 are sent in the loop below.
                    if ((long) batch.first.size() >= 2000L) {
                        int number = counters.get(resource.type);
                        if (new RequestSender(config, throttleMode, resource.type, batch.first, encrypted).send()) {
                            for (File doneFile : batch.second) {
                                doneFile.delete();
                            }
                        }
                        // The batch is dropped from the map whether or not the send worked. Files
                        // from a failed send stay on disk and are picked up on a later run.
                        grouped.remove(resource.type + StringDecryptor.decrypt("") + number);
                        number++;
                        counters.put(resource.type, number);
                    }
                } catch (IOException | ClassNotFoundException | RuntimeException | Error | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ex) {
                    ex.printStackTrace();
                } finally {
                    if (streamFallback != null) {
                        try {
                            streamFallback.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        boolean allSent = true;
        for (Map.Entry<String, Pair<ArrayList<ResourceEntry>, ArrayList<File>>> segment : grouped.entrySet()) {
            String key = segment.getKey();
            // Cutting at the last separator gives back the type even when the type itself contains
            // the separator.
            String evtType = key.substring(0, key.lastIndexOf(StringDecryptor.decrypt("")));

            Pair<ArrayList<ResourceEntry>, ArrayList<File>> payload = segment.getValue();
            boolean success = new RequestSender(config, throttleMode, evtType, payload.first, encrypted).send();
            // A single failed batch leaves the rule timestamps unchanged, so the same rules count
            // as due again next time.
            allSent &= success;

            if (success) {
                for (File f : payload.second) {
                    f.delete();
                }
            }
        }
        if (allSent) {
            for (RuleConfig.CacheRule rule : newRules) {
                StatsPrefs.getInstance().setTimestamp(rule.name, System.currentTimeMillis());
            }
        }
    }

    /**
     * Can return null, as File.listFiles does. An OutOfMemoryError is rethrown as
     * MemoryErrorWrapper with the original error as its cause.
     */
    private File[] listFilesSafe(File currentDir) {
        try {
            return currentDir.listFiles();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            MemoryErrorWrapper wrapper = new MemoryErrorWrapper();
            wrapper.initCause(err);
            throw wrapper;
        }
    }

    /**
     * Round 0 handles folders whose rule is enabled, round 1 those whose rule is not, and each
     * round's flag is passed on as the encrypted argument. A folder is old when its ttl has
     * passed, when the alarm period has passed, or in debug mode. Otherwise it is fresh when on
     * Wi-Fi and its interval has passed.
     */
    void processStoredEvents() {
        boolean isWifi = NetworkUtil.isWifi();
        long now = System.currentTimeMillis();
        File[] allFiles = config.getStorageDir().listFiles();

        for (int round = 0; round < 2; round++) {
            boolean chosenFlag = round == 0;
            ArrayList<File> oldFiles = new ArrayList<>();
            ArrayList<RuleConfig.CacheRule> oldRules = new ArrayList<>();
            ArrayList<File> freshFiles = new ArrayList<>();
            ArrayList<RuleConfig.CacheRule> freshRules = new ArrayList<>();
            // A storage directory that cannot be listed ends both rounds with nothing sent.
            if (allFiles == null) {
                break;
            }
            for (File candidate : allFiles) {
                String fileName = candidate.getName();
                RuleConfig.CacheRule cRule = RuleConfig.getInstance().getCacheRule(fileName);
                if (cRule.enabled != chosenFlag) {
                    continue;
                }
                if (StatsReporter.isDebugEnabled()) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fileName + StringDecryptor.decrypt("") + cRule);
                }
                long timeA = StatsPrefs.getInstance().getTimestamp(cRule.name);
                long timeB = StatsPrefs.getInstance().getTimestamp(cRule.name);
                // For example, with a period of 60000 and a last timestamp 100000 ms ago, this
                // flag is true. A period of 0 turns this check off.
                boolean periodicFlag = config.getAlarmPeriod() != 0 && now - timeA > config.getAlarmPeriod();
                // && binds tighter than ||, so this reads (ttl not negative and elapsed) or
                // periodic or debug. A negative ttlMs disables only the first part.
                if (cRule.ttlMs >= 0 && now - timeA > cRule.ttlMs || periodicFlag || config.isDebugMode()) {
                    oldFiles.add(candidate);
                    oldRules.add(cRule);
                } else if (cRule.intervalMs >= 0 && isWifi && now - timeB > cRule.intervalMs) {
                    freshFiles.add(candidate);
                    freshRules.add(cRule);
                }
            }
            // Fresh and old folders are sent together in throttle mode, with only the old folders'
            // rules passed for the timestamp update.
            if (!freshFiles.isEmpty()) {
                ArrayList<File> mergedFiles = new ArrayList<>(freshFiles);
                ArrayList<RuleConfig.CacheRule> mergedRules = new ArrayList<>();
                mergedFiles.addAll(oldFiles);
                mergedRules.addAll(oldRules);
                processFiles(true, mergedFiles, mergedRules, chosenFlag);
            }
            // Old folders are then processed again without throttling. Files deleted by the
            // earlier successful send no longer appear in the listing.
            if (!oldFiles.isEmpty()) {
                processFiles(false, oldFiles, oldRules, chosenFlag);
            }
        }
    }

    /**
     * Does nothing without an app context or when the send interval is negative. Otherwise it
     * replaces any earlier alarm with a wall-clock repeating broadcast to ActionReceiver, first
     * fired now.
     */
    private void scheduleAlarm() {
        if (AppContextHolder.hasContext() && config.getSendIntervalMs() >= 0) {
            AlarmManager alarm = (AlarmManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(""));
            if (alarmIntent != null) {
                alarm.cancel(alarmIntent);
            }
            Intent alarmAlertIntent = new Intent(StringDecryptor.decrypt(""));
            alarmAlertIntent.setPackage(AppContextHolder.getContext().getPackageName());
            ComponentName component = new ComponentName(AppContextHolder.getContext(), ActionReceiver.class);
            alarmAlertIntent.setComponent(component);
            // FLAG_IMMUTABLE exists from API 23, so older releases get only FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), 0, alarmAlertIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                alarmIntent = PendingIntent.getBroadcast(AppContextHolder.getContext(), 0, alarmAlertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            try {
                alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), config.getSendIntervalMs(), alarmIntent);
            } catch (Exception e) {
                // A failed registration is reported through the config's error callback, and the
                // object is still built.
                config.onError("", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the field, so this.config is the ReportConfig. The current asset is
     * saved to the suffixed backup, the new file is copied over it, and RuleConfig is reloaded. If
     * that reload fails, the backup is copied back and loaded again. Every path that passes the
     * early returns ends with setActive(true).
     */
    private void swapCacheFile(File config) {
        if (config == null) {
            return;
        }
        File assetFile = AppContextHolder.getContext().getFileStreamPath(this.config.getAssetName());
        if (this.config.isDebug()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + assetFile);
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config);
        }
        // Copying the asset onto itself is skipped.
        if (config.getAbsolutePath().equals(assetFile.getAbsolutePath())) {
            return;
        }
        File backupFile = AppContextHolder.getContext().getFileStreamPath(withSuffix(this.config.getAssetName()));
        if (!backupFile.exists()) {
            try {
                backupFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtil.copyFile(assetFile, backupFile);
        if (this.config.isDebug()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        FileUtil.copyFile(config, assetFile);
        if (!RuleConfig.getInstance().initialize()) {
            FileUtil.copyFile(backupFile, assetFile);
            if (this.config.isDebug()) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            RuleConfig.getInstance().initialize();
            this.config.setActive(false);
        }
        this.config.setActive(true);
    }

    private void flushPending() {

    }


    // Derives the cache cipher key from the configured host
    private String buildCipherKey() {
        if (cipherKey == null) {
            String host = config.getHost();
            StringBuilder builder = new StringBuilder();
            // Integer division sets the start, so a host of length 10 gives 10/3 = 3, times 2 = 6.
            // An empty host makes charAt throw.
            int startPos = (host.length() / 3 * 2);
            char baseChar = host.charAt(startPos);
            for (int i = 0; i < 1024; i++) {
                builder.append(baseChar);
                startPos = (startPos * baseChar + baseChar * baseChar) % host.length();
            }
            cipherKey = builder.toString();
        }
        return cipherKey;
    }

    /**
     * Carries the arguments of enqueueEvent through the handler queue to message 1.
     */
    class PendingEvent {
        String type;
        String path;
        Object payload;

        public PendingEvent(String type, String path, Object payload) {
            this.type = type;
            this.path = path;
            this.payload = payload;
        }
    }

    /**
     * In debug mode, or with a negative interval, the message is posted at once. Otherwise it
     * waits a random delay from 0 up to the interval, with the interval cast to int.
     */
    void scheduleFlush() {
        Message msg = handler.obtainMessage(3);
        if (!config.isDebug()) {
            if (config.getSendIntervalMs() < 0) {
                handler.sendMessage(msg);
                return;
            }
            handler.sendMessageDelayed(msg, new Random().nextInt((int) config.getSendIntervalMs()));
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Writes into the caller's map, so the map must be mutable. The event is then handed to the
     * worker as message 1.
     */
    void enqueueEvent(String type, String path, Map<String, Object> payload) {
        if (config.getMaxCacheSize() >= 0) {
            payload.put(retryCountKey, config.getMaxCacheSize());
        }
        Message msg = handler.obtainMessage(1, new PendingEvent(type, path, payload));
        handler.sendMessage(msg);
    }

    /**
     * With immediate set or in debug mode there is no delay. Otherwise the timing is the same as
     * scheduleFlush: at once for a negative interval, else after a random delay below it.
     */
    void scheduleProcessing(boolean immediate) {
        Message msg = handler.obtainMessage(0);
        boolean throttleMode = !config.isDebug() && !immediate;
        if (throttleMode) {
            if (config.getSendIntervalMs() < 0) {
                handler.sendMessage(msg);
                return;
            }
            handler.sendMessageDelayed(msg, new Random().nextInt((int) config.getSendIntervalMs()));
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the worker looper, so saving, processing and asset swaps never overlap.
     */
    class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        processStoredEvents();
                        break;
                    case 1:
                        PendingEvent pending = (PendingEvent) msg.obj;
                        ResourceEntry res = new ResourceEntry();
                        res.type = pending.type;
                        res.path = pending.path;
                        Map<String, Object> payload = (Map<String, Object>) pending.payload;
                        // An empty map produces no file. When the max cache size is zero or more,
                        // enqueueEvent has already added a key, so the map is not empty.
                        if (!payload.isEmpty()) {
                            res.value = new JSONObject(payload).toString();
                            saveEvent(res);
                        }
                        break;
                    case 2:
                        File newAsset = (File) msg.obj;
                        swapCacheFile(newAsset);
                        break;
                    case 3:
                        flushPending();
                        break;
                }
            } catch (RuntimeException ex) {
                if (config.isDebug()) {
                    throw ex;
                }
                ex.printStackTrace();
            }
        }
    }
}
