/*
 * SQLite helper at schema version 1 that creates one table for each of six AdEventType values when
 * the database is first created. Each statement wraps the type's table name in a fixed prefix and
 * suffix.
 */
package app.discover.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 广告数据追踪数据库帮助工具类
 */
public final class TrackingDbHelper extends SQLiteOpenHelper {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TrackingDbHelper(Context context) {
        // The null cursor factory makes queries use default cursors.
        super(context, StringDecryptor.decrypt(""), null, 1);
    }

    /**
     * onCreate runs only when the database file does not exist yet. A table added here will not
     * appear on existing databases unless the version is raised and onUpgrade creates it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 请求
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.Request.getTableName() + StringDecryptor.decrypt(""));
        }
        // 填充
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.Fill.getTableName() + StringDecryptor.decrypt(""));
        }
        // 未填充
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.NoFill.getTableName() + StringDecryptor.decrypt(""));
        }
        // 显示
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.Impression.getTableName() + StringDecryptor.decrypt(""));
        }
        // 点击
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.Click.getTableName() + StringDecryptor.decrypt(""));
        }
        // 快速点击
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt("") + AdEventType.FastClick.getTableName() + StringDecryptor.decrypt(""));
        }
    }

    /**
     * Empty, so raising the version number leaves existing tables and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
