/*
 * Keeps a persisted list of ad material lifecycles and reports each one as a tracking event when
 * it is closed, cancelled or flushed. The public enqueue methods pack their arguments into a
 * Bundle and post a message (what 1 to 3) to a Handler on its own HandlerThread, so every read and
 * write of the stored list happens one at a time on that thread. Each message reloads the list
 * from AdPreferenceStore as Gson JSON, applies its change and writes the list back. flush posts a
 * forced report (4) and then a heartbeat (5) that stores the current time every 60 seconds;
 * flushed entries are stamped with that stored time.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 广告事件上报管理器
 * 按照请求ID汇总聚合事件，合并进行上报
 */
public final class EventQueue {

    /**
     * Every change to the persisted list goes through this handler, which keeps the load, modify
     * and save steps from overlapping.
     */
    private final EventHandler handler;

    private final AdPreferenceStore store;
    private final AdStatsTracker reporter;

    public EventQueue(AdPreferenceStore store$1,
                      AdStatsTracker reporter) {
        super();
        this.store = store$1;
        this.reporter = reporter;

        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        HandlerThread thread$1 = new HandlerThread(StringDecryptor.decrypt(""));
        thread$1.start();
        this.handler = new EventHandler(thread$1.getLooper(), this.store, this.reporter);
    }

    /**
     * Validation happens later, on the handler thread, and duplicates are not checked. Adding the
     * same space, placement and search id twice stores two entries, and a close removes only the
     * first.
     */
    public final void enqueueAdd(int space$1,
                                 String placement$1,
                                 String searchId$1,
                                 long requestTime$1,
                                 long fillTime$1) {

        Message msg$1 = new Message();
        msg$1.what = 1;

        Bundle bundle$1 = new Bundle();
        bundle$1.putInt(KEY_SLOT, space$1);
        bundle$1.putString(KEY_SESSION, placement$1);
        bundle$1.putString(KEY_REQUEST, searchId$1);
        bundle$1.putLong(KEY_START_TIME, requestTime$1);
        bundle$1.putLong(KEY_END_TIME, fillTime$1);

        msg$1.setData(bundle$1);
        this.handler.sendMessage(msg$1);
    }

    /**
     * The time keys are absent here, so the handler reads them as 0; close and cancel do not use
     * them.
     */
    public final void enqueueClose(int space$1,
                                   String placement$1,
                                   String searchId$1) {

        Message msg$1 = new Message();
        msg$1.what = 2;

        Bundle bundle$1 = new Bundle();
        bundle$1.putInt(KEY_SLOT, space$1);
        bundle$1.putString(KEY_SESSION, placement$1);
        bundle$1.putString(KEY_REQUEST, searchId$1);

        msg$1.setData(bundle$1);
        this.handler.sendMessage(msg$1);
    }

    /**
     * Same as close except for the event name passed to reportEntry.
     */
    public final void enqueueCancel(int space$1,
                                    String placement$1,
                                    String searchId$1) {

        Message msg$1 = new Message();
        msg$1.what = 3;

        Bundle bundle$1 = new Bundle();
        bundle$1.putInt(KEY_SLOT, space$1);
        bundle$1.putString(KEY_SESSION, placement$1);
        bundle$1.putString(KEY_REQUEST, searchId$1);

        msg$1.setData(bundle$1);
        this.handler.sendMessage(msg$1);
    }

    /**
     * Message 5 reposts itself each time it is handled, so every call to flush adds one more
     * repeating heartbeat chain.
     */
    public final void flush() {
        this.handler.sendEmptyMessage(4);
        handler.sendEmptyMessage(5);
    }

    public static final class EventHandler extends Handler {

        public EventHandler(Looper looper,
                            AdPreferenceStore store$1,
                            AdStatsTracker reporter$1) {
            super(looper);
            this.store = store$1;
            this.reporter = reporter$1;
        }

        @Override
        public void handleMessage(Message msg$1) {
            // The heartbeat is handled before any Bundle access, because its message carries no
            // data.
            if (msg$1.what == 5) {
                // 周期性持久化一下更新时间
                long now$1 = TimeProvider.getTimeMillis();
                this.store.setLastCheck(now$1);
                // 循环提交
                this.sendEmptyMessageDelayed(5, 60000);
                return;
            }

            // getData yields an empty Bundle for flush messages, so the fields below read as 0 or
            // null and go unused.
            Bundle bundle$1 = msg$1.getData();

            int slot$1 = bundle$1.getInt(KEY_SLOT);
            String session$1 = bundle$1.getString(KEY_SESSION);
            String request$1 = bundle$1.getString(KEY_REQUEST);
            long startTime$1 = bundle$1.getLong(KEY_START_TIME);
            long endTime$1 = bundle$1.getLong(KEY_END_TIME);

            AdLifeConfig catalog$1 = null;
            // If nothing is stored or the JSON fails to parse, the handler starts from an empty
            // list, and the save at the end replaces the unparseable text.
            String text$1 = this.store.loadEvents();
            if (text$1 != null) {
                try {
                    catalog$1 = new Gson().fromJson(text$1, AdLifeConfig.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (catalog$1 == null) {
                catalog$1 = new AdLifeConfig();
            }

            switch (msg$1.what) {
                case 1: // 汇总事件开始
                    if (slot$1 > 0 && session$1 != null && request$1 != null
                        && startTime$1 > 0 && endTime$1 > 0) {
                        AdLifeConfig.MaterialLife life$1 = new AdLifeConfig.MaterialLife();
                        life$1.setSpace(slot$1);
                        life$1.setPlacement(session$1);
                        life$1.setSearchId(request$1);
                        life$1.setRequestTime(startTime$1);
                        life$1.setFillTime(endTime$1);
                        catalog$1.getMaterialLives().add(life$1);
                    }
                    break;

                case 2: // 汇总事件关闭
                    if (slot$1 > 0 && session$1 != null && request$1 != null) {
                        AdLifeConfig.MaterialLife entry$1 = this.findEntry(catalog$1, slot$1, session$1, request$1);
                        if (entry$1 != null) {
                            long now$1 = TimeProvider.getTimeMillis();
                            reportEntry(entry$1, StringDecryptor.decrypt(""), now$1);
                            // The entry is removed even if reportEntry skipped it for invalid
                            // fields.
                            catalog$1.getMaterialLives().remove(entry$1);
                        }
                    }
                    break;

                case 3: // 汇总事件取消
                    if (slot$1 > 0 && session$1 != null && request$1 != null) {
                        AdLifeConfig.MaterialLife entry$1 = this.findEntry(catalog$1, slot$1, session$1, request$1);
                        if (entry$1 != null) {
                            long now$1 = TimeProvider.getTimeMillis();
                            reportEntry(entry$1, StringDecryptor.decrypt(""), now$1);
                            catalog$1.getMaterialLives().remove(entry$1);
                        }
                    }
                    break;

                case 4: // 汇总事件强制上报
                    long flush$1 = this.store.getLastCheck();
                    // If no heartbeat has stored a time yet (0), pending entries are cleared
                    // without being reported.
                    if (flush$1 > 0) {
                        for (AdLifeConfig.MaterialLife life$1 : catalog$1.getMaterialLives()) {
                            reportEntry(life$1, StringDecryptor.decrypt(""), flush$1);
                        }
                    }
                    catalog$1.getMaterialLives().clear();
                    break;

                default:
                    // Do Nothing
            }

            // The list is saved after every message type, including unknown ones, which rewrites
            // it unchanged.
            try {
                String json$1 = new Gson().toJson(catalog$1);
                this.store.saveEvents(json$1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private AdLifeConfig.MaterialLife findEntry(AdLifeConfig catalog$1,
                                                    int slot$1,
                                                    String session$1,
                                                    String request$1) {
            // Returns the first entry matching all three keys, or null. Callers have already
            // checked that session and request are non-null.
            for (AdLifeConfig.MaterialLife item$1 : catalog$1.getMaterialLives()) {
                if (slot$1 == item$1.getSpace()
                    && session$1.equals(item$1.getPlacement())
                    && request$1.equals(item$1.getSearchId())) {
                    return item$1;
                }
            }
            return null;
        }

        private void reportEntry(AdLifeConfig.MaterialLife item$1,
                                 String name$1,
                                 long eventTime$1) {

            int space$1 = item$1.getSpace();

            String placement$1 = item$1.getPlacement();
            long requestTime$1 = item$1.getRequestTime();
            long fillTime$1 = item$1.getFillTime();

            // A positive event time and valid stored fields are required. For example, an entry
            // loaded with fillTime 0 produces no event.
            if (space$1 > 0 && placement$1 != null
                && requestTime$1 > 0 && fillTime$1 > 0
                && eventTime$1 > 0) {

                Map<String, Object> infoMap$1 = new HashMap<>();

                infoMap$1.put(StringDecryptor.decrypt(""), space$1);
                infoMap$1.put(StringDecryptor.decrypt(""), placement$1);
                infoMap$1.put(StringDecryptor.decrypt(""), requestTime$1);
                infoMap$1.put(StringDecryptor.decrypt(""), fillTime$1);
                infoMap$1.put(StringDecryptor.decrypt(""), eventTime$1);
                infoMap$1.put(StringDecryptor.decrypt(""), name$1);

                // The reporter is not null-checked, so a null reporter passed to the constructor
                // throws here on the handler thread.
                this.reporter.trackEvent(StringDecryptor.decrypt(""), infoMap$1);
            }
        }

        private final AdPreferenceStore store;
        private final AdStatsTracker reporter;
    }


    /**
     * Bundle keys shared by the enqueue methods and handleMessage; both sides must use the same
     * constants.
     */
    private static final String KEY_SLOT = StringDecryptor.decrypt("");
    private static final String KEY_SESSION = StringDecryptor.decrypt("");
    private static final String KEY_REQUEST = StringDecryptor.decrypt("");
    private static final String KEY_START_TIME = StringDecryptor.decrypt("");
    private static final String KEY_END_TIME = StringDecryptor.decrypt("");

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
