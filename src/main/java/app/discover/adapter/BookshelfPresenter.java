/*
 * Presenter for a bookshelf screen. It passes record and group edits to a BookEditModel
 * constructed with this presenter, and reports results to whichever View2 the base presenter
 * currently supplies. Each sync method first calls onError("") on the view and then hands its
 * arguments to the model unchanged. onResult and notifyState call onSuccess before their specific
 * change callback. The view is fetched again before every callback, so a view that has gone away
 * part-way through is skipped rather than called.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

public final class BookshelfPresenter extends BasePresenter<BaseView> {
   private BookEditModel syncer;

   public BookshelfPresenter() {
      super();
      this.syncer = new BookEditModel(this);
   }

   /**
    * Asks the base presenter for a View2 proxy and returns it only when it really implements
    * View2, otherwise null, so every caller null-checks the result.
    */
   public BookshelfContract.View2 getView10() {
      BaseView view = getProxy(BookshelfContract.View2.class);
      if (view != null && view instanceof BookshelfContract.View2) {
         return (BookshelfContract.View2)view;
      }
      return null;
   }

   /**
    * Returns a new list holding only the records whose isSelected is true, in input order; a null
    * input gives an empty list, never null.
    */
   public final ArrayList<RBookReadRecord> filterReadable(List<RBookReadRecord> localRecords) {
      ArrayList result = new ArrayList();
      if (null != localRecords) {
         for (RBookReadRecord brr : localRecords) {
            if (brr.isSelected()) {
               result.add(brr);
            }
         }
      }
      return result;
   }

   public void syncGroups(
         ArrayList<Integer> selectedIds,
         ArrayList<Integer> tabIndices,
         ArrayList<Integer> collectionIndices,
         ArrayList<Integer> recommendedIds,
         ArrayList<Integer> authorIndices,
         ArrayList<Integer> coverInSquares,
         ArrayList<Integer> shelfNames,
         ArrayList<Integer> groupIds
   ) {
      BookshelfContract.View2 view = getView10();
      if (null != view) {
         view.onError("");
      }
      BookEditModel model = syncer;
      if (null != model) {
         model.removeBooks(selectedIds, tabIndices, collectionIndices,
               recommendedIds, authorIndices, coverInSquares, shelfNames, groupIds);
      }
   }

   public void onResult(EmptyResponse delData, EmptyResponse updateData) {
      BookshelfContract.View2 view = getView10();
      if (null != view) {
         view.onSuccess();
      }
      view = getView10();
      if (null != view) {
         view.onBookChanged(delData, updateData);
      }
   }

   public void syncRecords(ArrayList<RBookReadRecord> params, boolean isDelete) {
      BookshelfContract.View2 view = getView10();
      if (null != view) {
         view.onError("");
      }
      BookEditModel model = syncer;
      if (null != model) {
         model.updateRecords(params, isDelete);
      }
   }

   public void notifyState(boolean isEdit) {
      BookshelfContract.View2 view = getView10();
      if (null != view) {
         view.onSuccess();
      }
      view = getView10();
      if (null != view) {
         view.onEditChanged(isEdit);
      }
   }
}
