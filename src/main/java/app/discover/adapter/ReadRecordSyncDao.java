/*
 * Saves and removes NPReadRecordSync rows through LiteOrmHelper's LiteOrm instance, keyed on book
 * id. saveReadRecordSync and deleteReadRecordSync both look the row up with findByBookId first.
 * findUnsyncedRecords lists the rows whose sync_status is false, and deleteAllReadRecordSync
 * clears the table.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReadRecordSyncDao {
   public static final ReadRecordSyncDao INSTANCE = new ReadRecordSyncDao();

   private ReadRecordSyncDao() {
   }

   /**
    * Update when findByBookId finds a row, insert otherwise. Because findByBookId returns null for
    * a null or non-positive id, such records are always inserted. An exception is caught and gives
    * false.
    */
   public static final boolean saveReadRecordSync(NPReadRecordSync record) {
      if (record == null) {
         return false;
      } else {
         boolean result = false;

         boolean saved;
         try {
            if (findByBookId(record.getBookId()) != null) {
               LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
               if (orm != null) {
                  orm.update(record);
               }
            } else {
               LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
               if (orm != null) {
                  orm.insert(record);
               }
            }

            saved = true;
         } catch (Exception e) {
            return result;
         }

         return saved;
      }
   }

   /**
    * Returns null, not an empty list, when there is no LiteOrm instance or the query throws, so
    * callers must check for null.
    */
   public static final ArrayList<NPReadRecordSync> findUnsyncedRecords() {
      ArrayList noRecords = (ArrayList)null;
      QueryBuilder builder = new QueryBuilder(NPReadRecordSync.class);
      builder = builder.whereEquals("sync_status", false);
      Intrinsics.checkNotNullExpressionValue(builder, "QueryBuilder(NPReadRecor…als(\"sync_status\", false)");

      ArrayList records;
      try {
         LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
         if (orm == null) {
            records = noRecords;
            return records;
         }

         records = orm.query(builder);
      } catch (Exception e) {
         e.printStackTrace();
         records = noRecords;
         return records;
      }

      return records;
   }

   /**
    * Deletes the stored row found by book id rather than the passed object. Returns true also when
    * no row matched, and false only when an exception is thrown.
    */
   public static final boolean deleteReadRecordSync(NPReadRecordSync record) {
      if (record == null) {
         return false;
      } else {
         boolean deleted = false;

         try {
            NPReadRecordSync stored = findByBookId(record.getBookId());
            if (stored != null) {
               LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
               if (orm != null) {
                  orm.delete(stored);
               }
            }

            deleted = true;
         } catch (Exception e) {
         }

         return deleted;
      }
   }

   public static final NPReadRecordSync findByBookId(Integer bookId) {
      NPReadRecordSync none = null;
      int id;
      // A null id is treated as 0, and any id of 0 or less skips the query and returns null.
      // Example: bookId -3 gives null without touching the database.
      if (bookId == null) {
         id = 0;
      } else {
         id = bookId;
      }

      NPReadRecordSync found = none;
      if (id > 0) {
         QueryBuilder builder = new QueryBuilder(NPReadRecordSync.class);
         // The boxed bookId is queried; it equals id here, because id is positive only when bookId
         // is non-null.
         builder = builder.whereEquals("book_id", bookId);
         Intrinsics.checkNotNullExpressionValue(builder, "QueryBuilder(NPReadRecor…ok_id\", readSyncRecordId)");
         LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
         ArrayList records;
         if (orm == null) {
            records = null;
         } else {
            records = orm.query(builder);
         }

         found = none;
         if (records != null) {
            found = none;
            if (records.size() > 0) {
               found = (NPReadRecordSync)records.get(0);
            }
         }
      }

      return found;
   }

   /**
    * Removes every NPReadRecordSync row; returns false only if the call throws.
    */
   public static final boolean deleteAllReadRecordSync() {
      boolean deleted = false;

      try {
         LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
         if (orm != null) {
            orm.deleteAll(NPReadRecordSync.class);
         }

         deleted = true;
      } catch (Exception e) {
      }

      return deleted;
   }
}
