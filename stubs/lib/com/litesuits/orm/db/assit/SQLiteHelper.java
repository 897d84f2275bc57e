// Stand-in for LiteOrm's SQLiteHelper (com.litesuits.orm, not served by the registry): opens the database file
// and hands version upgrades to the app's listener. Tables are made by LiteOrm when a class is first used.
package com.litesuits.orm.db.assit;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;

public class SQLiteHelper extends SQLiteOpenHelper {
    private final OnUpdateListener onUpdateListener;

    public SQLiteHelper(DataBaseConfig config) {
        super(config.context, config.dbName, null, config.dbVersion);
        this.onUpdateListener = config.onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(db, oldVersion, newVersion);
        }
    }

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
