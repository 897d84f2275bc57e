package app.discover.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the second database of feature.taskcenter.AccountProvider: the table behind its third
 * path. Its file name and table definitions are hidden strings, like those of the app's other
 * database helpers (TrackingDbHelper).
 */
public class SecondaryDbHelper extends SQLiteOpenHelper {

    public SecondaryDbHelper(Context context) {
        super(context, StringDecryptor.decrypt(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
