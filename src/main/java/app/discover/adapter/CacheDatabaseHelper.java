/*
 * SQLite helper at schema version 1 that creates the cache table, using the table and key, path
 * and time column names defined by ProviderCacheStore.
 */
package app.discover.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDatabaseHelper extends SQLiteOpenHelper {
   public CacheDatabaseHelper(Context context) {
      super(context, ProviderCacheStore.columns.getDatabaseName(), null, 1);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // The column names from ProviderCacheStore.columns are spliced between SQL fragments from
      // StringDecryptor.decrypt, so the schema uses the same names the store queries with.
      db.execSQL(StringDecryptor.decrypt("") + ProviderCacheStore.columns.getTableName() + '(' + ProviderCacheStore.columns.getKeyColumn() + StringDecryptor.decrypt("") + ProviderCacheStore.columns.getPathColumn() + StringDecryptor.decrypt("") + ProviderCacheStore.columns.getTimeColumn() + StringDecryptor.decrypt(""));
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
