/*
 * Declares the callbacks a landing screen implements to receive landing books and a slice of book
 * text with its word count.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook;

import java.util.List;

public interface CampaignLandingContract {
   public interface View2 extends LoadListener {
      void showLandingBooks(List<RCampLandBook> books);

      void showBookContent(int startIndex, int endIndex, StringBuilder bookContent, int totalWords);
   }
}
