/*
 * GenresPresenter connects a GenresModel to the view that is reached through the presenter's
 * proxy. Its entry points ask the model for data, and the model's callbacks pass the results on to
 * the view. One counter, bookCount, is shared between these calls and serves as the paging offset.
 * showGenres seeds it from the book-collection genre, appendBooks advances it, and loadPage sends
 * it to the model. For example, 10 collections on first load make loadPage(2) ask from offset 10,
 * and appending 20 more raises it to 30.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Genre;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3GenresResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GenresPresenter extends BookCollectionPresenter<LoadListener> {
   /**
    * The model receives this presenter so it can call showGenres, appendBooks and showBooks back.
    */
   private GenresModel delegate;
   private int bookCount;

   public GenresPresenter() {
      this.delegate = new GenresModel(this);
   }

   public GenresContract.GenresView getAddLibView() {
      // When the proxy does not implement GenresView, the callbacks below do nothing.
      LoadListener proxy = this.getProxy(GenresContract.GenresView.class);
      GenresContract.GenresView view;
      if (proxy != null && proxy instanceof GenresContract.GenresView) {
         view = (GenresContract.GenresView) proxy;
      } else {
         view = null;
      }

      return view;
   }

   public void release() {
      if (this.delegate != null) {
         // Only requests a genre load from the model. No state is cleared here.
         this.delegate.loadGenres();
      }

   }

   public void showGenres(NPV3GenresResponse genres) throws NoSuchMethodException {
      if (genres != null) {
         ArrayList<NPV3Genre> genresList = genres.getGenresList();
         if (genresList != null) {
            for (NPV3Genre genre : genresList) {
               // Remember how many collections the book-collection genre already holds
               if (Intrinsics.areEqual(genre.getGenreShowType(), GenreShowType.BOOK_COLLECTION.getValue())) {
                  ArrayList<NBookCollection> collections = genre.getBookCollections();
                  // A later book-collection genre in the same list replaces the value from an
                  // earlier one.
                  this.bookCount = collections == null ? 0 : collections.size();
               }
            }
         }
      }

      GenresContract.GenresView view = this.getAddLibView();
      if (view != null) {
         view.showGenres(genres);
      }

   }

   public void loadPage(int page) {
      if (this.delegate != null) {
         this.delegate.loadGenreBooks(this.bookCount, page);
      }

   }

   public void appendBooks(ArrayList<NBookCollection> models) {
      // A null batch leaves the offset unchanged.
      this.bookCount += models == null ? 0 : models.size();
      GenresContract.GenresView view = this.getAddLibView();
      if (view != null) {
         view.showGenreBooks(models);
      }

   }

   public void refresh() {
      if (this.delegate != null) {
         // Results arrive through showBooks, which does not touch bookCount.
         this.delegate.loadCollections();
      }

   }

   public void showBooks(ArrayList<NBookCollection> models) {
      GenresContract.GenresView view = this.getAddLibView();
      if (view != null) {
         view.showCollections(models);
      }

   }
}
