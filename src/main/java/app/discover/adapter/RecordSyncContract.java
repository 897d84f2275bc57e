/*
 * Callback interface through which a view, besides its LoadListener methods, receives read-record
 * lists once loaded and once saved.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

public interface RecordSyncContract {
   public interface RecordSyncView extends LoadListener {
      void onRecordsLoaded(ArrayList<RBookReadRecord> records) throws NoSuchMethodException;
      void onRecordsSaved(ArrayList<RBookReadRecord> records) throws NoSuchMethodException;
   }
}
