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
        super(context, StringCrypt.decrypt(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 请求
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.Request.getTableName() + StringCrypt.decrypt(""));
        }
        // 填充
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.Fill.getTableName() + StringCrypt.decrypt(""));
        }
        // 未填充
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.NoFill.getTableName() + StringCrypt.decrypt(""));
        }
        // 显示
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.Impression.getTableName() + StringCrypt.decrypt(""));
        }
        // 点击
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.Click.getTableName() + StringCrypt.decrypt(""));
        }
        // 快速点击
        if (db != null) {
            db.execSQL(StringCrypt.decrypt("") + AdEventType.FastClick.getTableName() + StringCrypt.decrypt(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
