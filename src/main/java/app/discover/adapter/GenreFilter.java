/*
 * GenreFilter is one shared holder for the genre query filter, the chosen category and tag lists
 * and a search keyword. Callers reach it through Companion.getInstance(), which unwraps a Kotlin
 * lazy built by GenreFilterInitializer, so the object is created on first access and every caller
 * then reads and writes the same fields. Nothing is reset here, so values set by one screen stay
 * visible to the next until they are overwritten. getFilterValues and getFilterTitle derive their
 * results from whatever NPGenresQueryFilter was set last.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilterItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.ArraysKt;
import com.airbnb.lottie.LottieCompositionFactory;

public final class GenreFilter {
   /**
    * Companion gives call sites a short path to the lazily created singleton.
    */
   public static final GenreFilter.Companion Companion = new GenreFilter.Companion((DefaultConstructorMarker) null);
   private static final Lazy<GenreFilter> lazyInstance;
   private NPGenresQueryFilter queryFilter;
   private List<String> categoryList;
   private List<String> tagList;
   private String keyword;

   private GenreFilter() {
   }

   public static final Lazy<GenreFilter> getInstance() {
      return lazyInstance;
   }

   public final void setQueryFilter(NPGenresQueryFilter filter) {
      this.queryFilter = filter;
   }

   public final List<String> getTagList() {
      return this.tagList;
   }

   public final void setTagList(List<String> tagList) {
      this.tagList = tagList;
   }

   public final List<String> getCategoryList() {
      return this.categoryList;
   }

   public final void setCategoryList(List<String> categoryList) {
      this.categoryList = categoryList;
   }

   public final void setKeyword(String keyword) {
      this.keyword = keyword;
   }

   public final String getKeyword() {
      return this.keyword;
   }

   /**
    * Only the first filter item's options are returned. With no filter or an empty item list the
    * result is a new empty list, but it is null when that first item has no option array.
    */
   public final List<String> getFilterValues() {
      NPGenresQueryFilter filter = this.queryFilter;
      ArrayList<NPGenresQueryFilterItem> items;
      if (filter == null) {
         items = null;
      } else {
         items = filter.getFilterList();
      }

      if (items != null && !items.isEmpty()) {
         String[] values = items.get(0).getOptionList();
         // For example, options {"A","B"} become the list ["A","B"].
         return values != null ? ArraysKt.toList(values) : null;
      } else {
         return (List<String>) (new ArrayList<String>());
      }
   }

   public final String getFilterTitle() {
      NPGenresQueryFilter filter = this.queryFilter;
      return filter == null ? null : filter.getFilterName();
   }

   public GenreFilter(DefaultConstructorMarker marker) {
      this();
   }

   static {
      // The initializer object runs once, on the first getValue of this lazy.
      lazyInstance = LazyKt.lazy(GenreFilterInitializer.INSTANCE);
   }

   public static final class Companion {
      private Companion() {
      }

      public final GenreFilter getInstance() {
         return GenreFilter.getInstance().getValue();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
