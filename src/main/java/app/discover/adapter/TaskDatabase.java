/*
 * Stores SessionStats records in an on-device SQLite database and reads them back. One instance
 * comes from a lazy singleton, and every operation goes through the shared database field. That
 * field is null until open() succeeds, and while it is null, loadAll returns an empty list and
 * every other operation does nothing. Reads run on the caller's thread. save and delete hand their
 * record to an AsyncTask on the executor from DeviceInfo.instance, and both write paths go through
 * toContentValues.
 */
package app.discover.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 Android 数据库操作类（SQLite）
 负责打开数据库，并读取、保存、删除 SessionStats 记录。
 **/
public class TaskDatabase {

    // 数据库名称
    private static final String DATABASE_NAME = StringDecryptor.decrypt("");

    // 数据库对象
    private SQLiteDatabase database;

    // 伴生对象，用于提供对外的静态方法
    public static final Companion companion = new Companion(null);

    // 使用延迟初始化的单例模式来获取 TaskDatabase 的实例
    private static final Lazy<TaskDatabase> instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,TaskDatabaseFactory.INSTANCE);

    /**
     打开数据库连接
     **/
    public final void open(Context context) {
        // Throws before any helper is built if context is null, so a bad call never leaves a
        // half-opened state.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // 创建数据库辅助对象
        DatabaseHelper databaseHelper = new DatabaseHelper(context, DATABASE_NAME, null, 2);
        // getWritableDatabase creates the file and calls onCreate on first use, or calls onUpgrade
        // when the stored version is below 2. Only the cannot-open error is caught, so database
        // keeps its earlier value, which is null on the first call, and other SQLite errors reach
        // the caller.
        try {
            // 尝试获取可写数据库实例
            database = databaseHelper.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            // 打印异常信息
            e.printStackTrace();
        }
    }

    // 在已打开的数据库上执行一条预置的 SQL 语句
    public final void executeStatement() {
        // 检查数据库连接对象是否为null
        if (database == null) {
            // Before open has succeeded this call is a silent no-op.
            return;
        }
        try {
            // Runs one fixed statement; any SQLite error is printed and swallowed, so the caller
            // cannot tell whether it ran.
            database.execSQL(StringDecryptor.decrypt(""));
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // 保存记录（新增或更新）
    public final void save(SessionStats stats) {
        // Returns at once; the insert or update happens later on the executor, so the new id is
        // not set on stats when this method returns.
        Intrinsics.checkNotNullParameter(stats, StringDecryptor.decrypt(""));
        // 开启异步任务执行保存操作
        new SaveRecordTask().executeOnExecutor(DeviceInfo.instance.getSingleThreadExecutor(), stats);
    }

    // 删除指定记录
    public final void delete(SessionStats stats) {
        // The row is matched only by stats.getId(), and nothing happens to it until the task runs
        // on the executor.
        Intrinsics.checkNotNullParameter(stats, StringDecryptor.decrypt(""));
        // 开启异步任务执行删除操作
        new RemoveRecordTask().executeOnExecutor(DeviceInfo.instance.getSingleThreadExecutor(), stats);
    }

    // 加载所有记录
    public final List<SessionStats> loadAll() {
        // 检查数据库是否已经初始化
        // 如果未初始化，直接返回新的空 SessionStats 列表
        if (database == null) {
            // A fresh list each time, so callers may modify it without touching shared state.
            return new ArrayList<>();
        }

        List<SessionStats> sessionStatsList = new ArrayList<>();
        // Declared outside the try so the finally block can close it even when rawQuery or a read
        // fails.
        Cursor cursor = null;
        try {
            // 使用 SQL 查询语句执行查询，并获取结果
            cursor = database.rawQuery(StringDecryptor.decrypt(""), null);

            // 遍历查询结果
            while (cursor.moveToNext()) {
                // 创建 SessionStats 对象，从数据库中读取信息
                SessionStats sessionStats = new SessionStats();
                // Each column is found by name, and -1 means the column is absent, in which case
                // that field keeps the default from new SessionStats(). A table missing some
                // columns still loads.
                int index;
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setId(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setNetworkState(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setScreenState(cursor.getInt(index));

                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setLockState(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                // Flags are stored as integers, and any non-zero value reads as true, so 1 gives
                // true and 0 gives false.
                if (index != -1) sessionStats.setForeground(cursor.getInt(index) != 0);
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setCharging(cursor.getInt(index) != 0);
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setInteractive(cursor.getInt(index) != 0);
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setClicked(cursor.getInt(index) != 0);
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setStartTime(cursor.getLong(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setLastShowTime(cursor.getLong(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setLastClickTime(cursor.getLong(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setShowCount(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                // String columns can hold SQL NULL, which getString returns as null.
                if (index != -1) sessionStats.setImpHash(cursor.getString(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setImpCount(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setClickCount(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setScreenStateName(cursor.getString(index));
                // Each TimedValue spans two columns, the first read as a long and the second as an
                // int, matching the duration and count written by toContentValues. It is built
                // only when both columns exist; otherwise the field keeps its default.
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int index2 = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index2 != -1 && index != -1) sessionStats.setWifiStats(new SessionStats.TimedValue(cursor.getLong(index), cursor.getInt(index2)));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                index2 = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index2 != -1 && index != -1) sessionStats.setMobileStats(new SessionStats.TimedValue(cursor.getLong(index), cursor.getInt(index2)));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                index2 = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index2 != -1 && index != -1) sessionStats.setScreenOnStats(new SessionStats.TimedValue(cursor.getLong(index), cursor.getInt(index2)));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                index2 = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index2 != -1 && index != -1) sessionStats.setScreenOffStats(new SessionStats.TimedValue(cursor.getLong(index), cursor.getInt(index2)));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setSourceHash(cursor.getString(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setSourceCount(cursor.getInt(index));
                index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                if (index != -1) sessionStats.setSourceTime(cursor.getLong(index));
                // 将 SessionStats 对象添加到列表中
                sessionStatsList.add(sessionStats);
            }

        } catch (SQLiteException e) {
            // Rows read before the error are kept, so the method can return a partial list instead
            // of failing.
            e.printStackTrace();
        } finally {
            // 关闭游标
            if (cursor != null) {
                // The cursor is closed on every path, including after an exception.
                cursor.close();
            }
        }
        // 返回包含所有 SessionStats 对象的列表
        return sessionStatsList;
    }


    // 用于保存记录的异步任务类
    public final class SaveRecordTask extends AsyncTask<SessionStats, Object, Object> {


        /**
         protected abstract Result doInBackground(Params... params);
         说明：必须复写，从而自定义后台执行
         params表示传入的参数，在执行AsyncTask时需传入一个参数数组给AsyncTask
         Result表示返回结果
         **/
        // 在 doInBackground 方法中执行插入或更新操作
        @Override
        protected Object doInBackground(SessionStats... sessionStatsArray) {
            Intrinsics.checkNotNullParameter(sessionStatsArray, StringDecryptor.decrypt(""));
            // Only the first element is used, and save always passes exactly one record.
            SessionStats sessionStats = sessionStatsArray[0];
            // 如果数据库未打开，则直接返回
            if (database == null) {
                // This check runs on the executor thread, so it reflects the database state when
                // the task runs, not when save was called.
                return null;
            }
            // 如果 SessionStats 的 ID 为 -1，表示需要插入新记录
            if (sessionStats.getId() == -1) {
                // Starts at -1 because insert also returns -1 on failure. Either way the id stays
                // -1 and the next save tries another insert. On success, for example a returned
                // row id of 7, the object gets id 7 and later saves take the update branch.
                long id = -1;
                try {
                if (database != null) {
                    // 将数据插入数据库表中，并返回新记录的 ID
                   id = database.insert(StringDecryptor.decrypt(""), null, toContentValues(sessionStats));}
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                // 将新记录的 ID 设置回 SessionStats 对象中
                sessionStats.setId((int) id);
            } else {
                try {
                // The where clause binds the id as a string argument. If no row has that id, zero
                // rows change and nothing is inserted.
                if (database != null) {
                    // 更新数据库表中的记录
                    // 更新 SQLite 数据库
                    // 通过提供列名和对应值的键值对集合来落实ContentValues 实现更新操作。然后将要更新的数据和条件应用于 database更新方法。
                    database.update(StringDecryptor.decrypt(""),toContentValues(sessionStats), StringDecryptor.decrypt(""),new String[]{String.valueOf(sessionStats.getId())});}
                } catch (SQLiteException e) {
                    // A failed update leaves the stored row as it was and the in-memory object
                    // unchanged.
                    e.printStackTrace();
                }
            }
            // The task result is never used; every path returns null.
            return null;
        }

    }


    // 移除记录的异步任务类
    public final class RemoveRecordTask extends AsyncTask<SessionStats, Object, Object> {
        // 在 doInBackground 方法中执行删除操作
        @Override
        protected Object doInBackground(SessionStats... sessionStatsArray) {
            Intrinsics.checkNotNullParameter(sessionStatsArray, StringDecryptor.decrypt(""));
            // Same single-element rule as SaveRecordTask.
            SessionStats sessionStats = sessionStatsArray[0];
            // 如果数据库未打开，则直接返回
            if (database == null) {
                return null;
            }
            try {
            // The in-memory object keeps its id after deletion, so saving it again takes the
            // update branch and matches no row.
            if (database != null)
                // 删除指定 ID 的记录
                database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{String.valueOf(sessionStats.getId())});
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    // 将 SessionStats 对象转换为 ContentValues 对象
    private ContentValues toContentValues(SessionStats sessionStats) {
        // No id is put, so insert lets SQLite assign the key and update never rewrites the key
        // column.
        ContentValues values = new ContentValues();
        // 将 SessionStats 对象中的各个字段值存入 ContentValues 对象中
        values.put(StringDecryptor.decrypt(""), sessionStats.getNetworkState());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenState());
        values.put(StringDecryptor.decrypt(""), sessionStats.getLockState());
        // Boolean values go in as flags and are read back by loadAll with a non-zero test.
        values.put(StringDecryptor.decrypt(""), sessionStats.isForeground());
        values.put(StringDecryptor.decrypt(""), sessionStats.isCharging());
        values.put(StringDecryptor.decrypt(""), sessionStats.isInteractive());
        values.put(StringDecryptor.decrypt(""), sessionStats.isClicked());
        values.put(StringDecryptor.decrypt(""), sessionStats.getStartTime());
        values.put(StringDecryptor.decrypt(""), sessionStats.getLastShowTime());
        values.put(StringDecryptor.decrypt(""), sessionStats.getLastClickTime());
        values.put(StringDecryptor.decrypt(""), sessionStats.getShowCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getImpHash());
        values.put(StringDecryptor.decrypt(""), sessionStats.getImpCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getClickCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenStateName());
        // All four TimedValue getters are dereferenced without null checks, and the calling tasks
        // catch only SQLiteException, so any other exception here escapes the task.
        values.put(StringDecryptor.decrypt(""), sessionStats.getWifiStats().getDuration());
        values.put(StringDecryptor.decrypt(""), sessionStats.getWifiStats().getCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getMobileStats().getDuration());
        values.put(StringDecryptor.decrypt(""), sessionStats.getMobileStats().getCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenOnStats().getDuration());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenOnStats().getCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenOffStats().getDuration());
        values.put(StringDecryptor.decrypt(""), sessionStats.getScreenOffStats().getCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getSourceHash());
        values.put(StringDecryptor.decrypt(""), sessionStats.getSourceCount());
        values.put(StringDecryptor.decrypt(""), sessionStats.getSourceTime());

        // The key order here must match the columns loadAll reads for the same fields, or values
        // come back under the wrong setters.
        return values;
    }

    // 数据库辅助类，用于管理数据库的创建和升级
    public final class DatabaseHelper extends SQLiteOpenHelper {
        // 构造函数
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // A null factory gives the default cursor type; the version comes from open(), which
            // passes 2.
            super(context, name, factory, version);
        }

        // 当数据库第一次创建时会调用该方法，用于创建数据库表
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, inside the helper's transaction.
            Intrinsics.checkNotNullParameter(db, StringDecryptor.decrypt(""));
            // 执行创建表的 SQL 语句
            db.execSQL(DbSchema.TableSql.getCreateStatement());
        }

        // 当数据库版本更新时会调用该方法，用于升级数据库结构
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(db, StringDecryptor.decrypt(""));
            // A fixed statement runs first, then the table is created with the same statement as
            // onCreate. oldVersion and newVersion are not consulted, so every upgrade takes these
            // same two steps.
            db.execSQL(StringDecryptor.decrypt(""));
            // 再创建新表
            db.execSQL(DbSchema.TableSql.getCreateStatement());
        }
    }

    // 伴生对象，用于提供对外的静态方法
    public static final class Companion {
        // 获取单例实例的方法
        public final TaskDatabase getInstance() {
            // The holder uses SYNCHRONIZED mode, so the first caller runs
            // TaskDatabaseFactory.invoke under a lock and every caller gets that same instance. It
            // is not opened, so open(context) must still be called before use.
            return TaskDatabase.instanceHolder.getValue();
        }

        private Companion() {
            super();
        }
        /**
         * The extra marker parameter gives the static companion field an accessible constructor
         * while the no-argument one stays private.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
