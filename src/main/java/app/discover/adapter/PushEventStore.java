/*
 * A singleton SQLite helper that stores PushEvent objects as Gson JSON in one table, keyed by
 * event id. The table is made by createTable, not onCreate, so createTable must run before loads,
 * saves or deletes can succeed. saveEvents writes each event by checking eventExists and then
 * updating or inserting. loadEvents reads back every row's JSON, and deleteEvent removes one id.
 * Database errors are logged or printed and then swallowed, so callers get empty lists or silent
 * no-ops instead of exceptions.
 */
package app.discover.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.fenreto.opa.response.PushEvent;

import java.util.ArrayList;
import java.util.List;

class PushEventStore extends SQLiteOpenHelper {

    private final static String createTableSql = StringDecryptor.decrypt("");
    /**
     * Read once outside the lock and checked again inside it, so only the first successful caller
     * runs the create statement.
     */
    private boolean tableCreated;
    private final static String TABLE_NAME = StringDecryptor.decrypt("");
    private final static String TAG = PushEventStore.class.getSimpleName();

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation thread-safe. PushManager must already supply a context at that point.
     */
    private static class Holder {
        private final static PushEventStore INSTANCE = new PushEventStore();
    }

    static PushEventStore getInstance() {
        return Holder.INSTANCE;
    }

    private PushEventStore() {
        // Database version 1, with empty onCreate and onUpgrade, so the schema exists only through
        // createTable.
        super(PushManager.getInstance().getContext(), StringDecryptor.decrypt(""), null, 1);
    }

    void createTable() {
        if (!tableCreated) {
            synchronized (PushEventStore.class) {
                if (!tableCreated) {
                    String sql = createTableSql;
                    try {
                        this.getWritableDatabase().execSQL(sql);
                        // Set only after execSQL succeeds, so a failed creation is tried again on
                        // the next call.
                        tableCreated = true;
                    } catch (Exception e) {
                        PushLogger.error(TAG, StringDecryptor.decrypt("") + e.getMessage());
                    }
                }
            }
        }
    }

    List<PushEvent> loadEvents() {
        List<PushEvent> events = new ArrayList<>();

        Cursor c = null;
        try {
            c = this.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
            while (c.moveToNext()) {
                // Column 1 is read as the JSON text. Rows whose JSON is null, or parses to null,
                // are skipped. A parse exception ends the loop and returns the events read so far.
                String json = c.getString(1);
                if (json != null) {
                    PushEvent event = new Gson().fromJson(json, PushEvent.class);
                    if (event != null) {
                        events.add(event);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return events;
    }

    void saveEvents(PushEvent[] events) {
        PushEvent event;
        for (PushEvent pushEvent : events) {
            event = pushEvent;
            // Skips null events and events whose id is null or empty.
            if (event != null && event.getId() != null && event.getId().length() != 0) {
                String value = new Gson().toJson(event);
                try {
                    // Each event costs one query plus an update or an insert. A failure on one
                    // event is logged and the loop moves on to the next.
                    if (eventExists(event.getId())) {
                        ContentValues content = new ContentValues();
                        content.put(StringDecryptor.decrypt(""), value);
                        this.getWritableDatabase().update(TABLE_NAME, content, StringDecryptor.decrypt(""), new String[]{event.getId()});
                    } else {
                        ContentValues content = new ContentValues();
                        content.put(StringDecryptor.decrypt(""), event.getId());
                        content.put(StringDecryptor.decrypt(""), value);
                        this.getWritableDatabase().insert(TABLE_NAME, StringDecryptor.decrypt(""), content);
                    }
                } catch (Throwable e) {
                    PushLogger.error(TAG, StringDecryptor.decrypt("") + e.toString());
                }
            }
        }
    }

    /**
     * A null or empty id is ignored without touching the database.
     */
    void deleteEvent(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        try {
            this.getWritableDatabase().delete(TABLE_NAME, StringDecryptor.decrypt(""), new String[] {id});
        } catch (Exception e) {
            PushLogger.error(TAG, StringDecryptor.decrypt("") + e.getMessage());
        }
    }

    /**
     * A query error is printed and reported as false, which leads saveEvents to try an insert.
     */
    private boolean eventExists(String id) {
        boolean exists = false;
        Cursor cursor = null;

        try {
            cursor = this.getWritableDatabase().query(TABLE_NAME, null, StringDecryptor.decrypt(""), new String[]{id}, null, null, null);
            if (cursor.moveToFirst()) {
                exists = true;
            } else {
                PushLogger.debug(TAG, StringDecryptor.decrypt("") + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return exists;
    }

    /**
     * Left empty because the table is created by createTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }
}
