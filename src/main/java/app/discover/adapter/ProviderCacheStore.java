/*
 * Cache index mapping keys to downloaded file paths, stored through the DataProvider content
 * provider in a table whose name and columns are defined here. get returns the path for a key and
 * refreshes its timestamp. put first evicts older entries and deletes their files, then replaces
 * the row for the key. get and put are synchronized on the instance, and provider exceptions are
 * printed rather than thrown, leaving null or no change.
 */
package app.discover.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import feature.taskcenter.DataProvider;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ProviderCacheStore implements CachePathStore {
   /**
    * Exposes the table and column names to CacheDatabaseHelper, which builds the schema from them.
    */
   public static final Columns columns = new Columns(null);
   private static final String DATABASE_NAME = StringDecryptor.decrypt("");
   private static final String TABLE_NAME = StringDecryptor.decrypt("");
   private static final String KEY_COLUMN = StringDecryptor.decrypt("");
   private static final String PATH_COLUMN = StringDecryptor.decrypt("");
   private static final String TIME_COLUMN = StringDecryptor.decrypt("");
   /**
    * Eviction limits checked in put: 50 files and 5242880 bytes (5 × 1024 × 1024, 5 MiB).
    */
   private static final int MAX_FILE_COUNT = 50;
   private static final long MAX_CACHE_SIZE = 5242880L;
   private final Context context;

   public ProviderCacheStore(Context context) {
      this.context = context;
   }

   public static final String tableName() {
      return TABLE_NAME;
   }

   public static final String databaseName() {
      return DATABASE_NAME;
   }

   public static final String pathColumn() {
      return PATH_COLUMN;
   }

   public static final String keyColumn() {
      return KEY_COLUMN;
   }

   public static final String timeColumn() {
      return TIME_COLUMN;
   }

   @Override
   public synchronized String get(String key) {
      Cursor cursor = null;

      try {
         // If the query throws, cursor stays null and get returns null without updating anything.
         cursor = this.context.getContentResolver().query(DataProvider.uriBuilder.buildUri(this.context), null, KEY_COLUMN + StringDecryptor.decrypt(""), new String[]{key}, null);
      } catch (Exception e) {
         e.printStackTrace();
      }

      String path = null;
      if (cursor != null) {
         if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(PATH_COLUMN);
            if (index >= 0) {
               path = cursor.getString(index);
            }
         }

         cursor.close();
      }

      if (path != null) {
         ContentValues values = new ContentValues();
         // Refreshing the time on every hit moves recently read entries toward the newest end of
         // put's time ordering, which keeps them out of eviction.
         values.put(TIME_COLUMN, Long.valueOf(TimeProvider.getTimeMillis()));

         try {
            this.context.getContentResolver().update(DataProvider.uriBuilder.buildUri(this.context), values, KEY_COLUMN + StringDecryptor.decrypt(""), new String[]{key});
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return path;
   }

   @Override
   public synchronized void put(String key, String path) {
      Cursor cursor = null;

      try {
         // Rows sorted ascending by time, so moveToLast lands on the newest entry.
         cursor = this.context.getContentResolver().query(DataProvider.uriBuilder.buildUri(this.context), null, null, null, TIME_COLUMN);
      } catch (Exception e) {
         e.printStackTrace();
      }

      ArrayList<String> keysToDelete = new ArrayList<>();
      ArrayList<String> pathsToDelete = new ArrayList<>();
      int fileCount = 0;
      long cacheSize = 0L;
      if (cursor != null) {
         // An empty table skips eviction entirely.
         if (cursor.moveToLast()) {
            // Keep the newest entries within the count and size limits; everything older is evicted.
            do {
               int index = cursor.getColumnIndex(PATH_COLUMN);
               if (index >= 0) {
                  String cachedPath = cursor.getString(index);
                  if (!TextUtils.isEmpty((CharSequence)cachedPath)) {
                     File file = new File(cachedPath);
                     ++fileCount;
                     cacheSize += file.length();
                  }
               }
            } while (cursor.moveToPrevious() && fileCount < MAX_FILE_COUNT && cacheSize < MAX_CACHE_SIZE);

            // Keys and paths of the older rows are collected first and deleted only after the
            // cursor walk ends, so rows are not removed while the cursor is reading them.
            while(cursor.moveToPrevious()) {
               int cacheKeyIndex = cursor.getColumnIndex(KEY_COLUMN);
               int cachePathIndex = cursor.getColumnIndex(PATH_COLUMN);
               if (cachePathIndex >= 0 && cacheKeyIndex >= 0) {
                  keysToDelete.add(cursor.getString(cacheKeyIndex));
                  pathsToDelete.add(cursor.getString(cachePathIndex));
               }
            }

            for (String keyToDelete : keysToDelete) {
               if (!TextUtils.isEmpty((CharSequence)keyToDelete)) {
                  this.remove(keyToDelete);
               }
            }

            for (String pathToDelete : pathsToDelete) {
               if (!TextUtils.isEmpty((CharSequence)pathToDelete)) {
                  (new File(pathToDelete)).delete();
               }
            }
         }

         cursor.close();
      }

      // Deleting the old row first makes a repeated put replace the key's entry instead of adding
      // a second one.
      this.remove(key);
      ContentValues values = new ContentValues();
      values.put(KEY_COLUMN, key);
      values.put(PATH_COLUMN, path);
      values.put(TIME_COLUMN, Long.valueOf(TimeProvider.getTimeMillis()));

      try {
         this.context.getContentResolver().insert(DataProvider.uriBuilder.buildUri(this.context), values);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void remove(String key) {
      try {
         // Only IllegalArgumentException is caught here; other provider exceptions reach the
         // caller.
         this.context.getContentResolver().delete(DataProvider.uriBuilder.buildUri(this.context), KEY_COLUMN + StringDecryptor.decrypt(""), new String[]{key});
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      }

   }

   public static final class Columns {
      public final String getTableName() {
         return ProviderCacheStore.tableName();
      }

      public final String getDatabaseName() {
         return ProviderCacheStore.databaseName();
      }

      public final String getPathColumn() {
         return ProviderCacheStore.pathColumn();
      }

      public final String getKeyColumn() {
         return ProviderCacheStore.keyColumn();
      }

      public final String getTimeColumn() {
         return ProviderCacheStore.timeColumn();
      }

      private Columns() {
      }

      public Columns(DefaultConstructorMarker marker) {
         this();
      }
   }
}
