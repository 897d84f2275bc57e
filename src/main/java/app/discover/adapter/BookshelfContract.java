/*
 * Nests the view callbacks for book and edit-mode changes; both default to doing nothing.
 */
package app.discover.adapter;

public interface BookshelfContract {

   public interface View2 extends LoadListener {
      default void onBookChanged(EmptyResponse delData, EmptyResponse updateData) { };
      default void onEditChanged(boolean isEdit) { };
   }

}
