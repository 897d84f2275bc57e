/*
 * Loads data for a campaign landing screen off the main thread and hands the results back on the
 * main thread through the view attached to the base presenter. loadLandingBooks sends a request
 * built from the stored campaign info and delivers the book list, or null on an error or a missing
 * field. loadBookContent fetches a chapter range on an io thread, counts its words and delivers
 * the text with that count. A subscription is added to the presenter's disposables only while a
 * view is attached, and it is removed when it finishes. When getLandingView returns null, results
 * are dropped.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBookList;

import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class CampaignLandingPresenter extends BasePresenter<LoadListener> {

   /**
    * Narrows the base presenter's proxy to the landing view type. Null or an object of another
    * type gives null, which every caller here treats as meaning there is no view to update.
    */
   private CampaignLandingContract.View2 getLandingView() {
      LoadListener proxy = getProxy(CampaignLandingContract.View2.class);
      return proxy instanceof CampaignLandingContract.View2 ? (CampaignLandingContract.View2) proxy : null;
   }

   public final void loadLandingBooks() {
      // The one-element array lets the lambdas reach the Disposable that subscribe returns, which
      // is only assigned after the lambdas are created.
      final Disposable[] disposable = new Disposable[1];
      BookCommonRequest requestBody = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
      // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) lets both
      // callbacks touch the view.
      disposable[0] = BookApiRepository.INSTANCE.loadNoBidLandingBooks(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
         CampaignLandingContract.View2 landingView = getLandingView();
         if (landingView != null) {
            removeDisposable(disposable[0]);
         }

         CampaignLandingContract.View2 resultView = getLandingView();
         if (resultView != null) {
            List<RCampLandBook> books = null;
            // A null at any step from response to data to bookCampList passes null to the view.
            if (response != null) {
               RCampLandBookList bookList = response.getData();
               if (bookList != null) {
                  books = bookList.getBookCampList();
               }
            }

            resultView.showLandingBooks(books);
         }
      }, e -> {
         // An error is logged and reported to the view as a null book list, the same as an empty
         // response.
         AppLogger.i(e.getMessage());
         CampaignLandingContract.View2 landingView = getLandingView();
         if (landingView != null) {
            removeDisposable(disposable[0]);
         }

         CampaignLandingContract.View2 resultView = getLandingView();
         if (resultView != null) {
            resultView.showLandingBooks((List<RCampLandBook>)null);
         }
      });
      // Registration happens after subscribe returns, because the array slot is only filled at
      // that point.
      CampaignLandingContract.View2 landingView = getLandingView();
      if (landingView != null) {
         addDisposable(disposable[0]);
      }

   }

   public final void loadBookContent(final int startIndex, final int endIndex, final String chapterId) {
      // These array holders carry the loaded content and word count from the io-thread emitter to
      // the main-thread callback.
      final NBookChapterContentRes[] bookContent = new NBookChapterContentRes[1];
      final int[] totalWords = new int[1];
      if (TextUtils.isEmpty(chapterId)) {
         CampaignLandingContract.View2 landingView = getLandingView();
         if (landingView != null) {
            landingView.showBookContent(startIndex, endIndex, null, 0);
         }
      }

      final Disposable[] disposable = new Disposable[1];
      disposable[0] = Observable.create(emitter -> {
         // Runs on the io thread, and a null chapterId is passed as an empty string.
         bookContent[0] = ReaderChapterManager.getChapterContent(ReaderChapterManager.Companion.getInstance(), chapterId == null ? "" : chapterId, startIndex, endIndex, false, null, 24, null);
         NBookChapterContentRes content = bookContent[0];
         CharSequence text = content == null ? null : content.getBookContent();
         // Words are counted only when the text contains a non-space character; otherwise
         // totalWords stays 0.
         if (text != null && !isBlank(text)) {
            NBookChapterContentRes loadedContent = bookContent[0];
            totalWords[0] = this.countWords(loadedContent != null ? loadedContent.getBookContent() : null);
         }

         // Emits a single true value as a signal, while the actual payload travels through the
         // array holders.
         emitter.onNext(true);
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
         CampaignLandingContract.View2 landingView = getLandingView();
         if (landingView != null) {
            NBookChapterContentRes content = bookContent[0];
            landingView.showBookContent(startIndex, endIndex, content == null ? null : content.getBookContent(), totalWords[0]);
         }

         CampaignLandingContract.View2 disposableView = getLandingView();
         if (disposableView != null) {
            removeDisposable(disposable[0]);
         }
      }, e -> {
         // On failure, the view gets null text and 0 words for the same range.
         CampaignLandingContract.View2 landingView = getLandingView();
         if (landingView != null) {
            landingView.showBookContent(startIndex, endIndex, null, 0);
         }

         CampaignLandingContract.View2 disposableView = getLandingView();
         if (disposableView != null) {
            removeDisposable(disposable[0]);
         }
      });
      CampaignLandingContract.View2 landingView = getLandingView();
      if (landingView != null) {
         addDisposable(disposable[0]);
      }

   }

   // true when the text holds only whitespace characters
   private static boolean isBlank(CharSequence text) {
      for (int index = 0; index < text.length(); index++) {
         char ch = text.charAt(index);
         // Checks both isWhitespace and isSpaceChar, so a no-break space (U+00A0), which
         // isWhitespace rejects, also counts as blank. Empty text returns true.
         if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
            return false;
         }
      }

      return true;
   }

   private final int countWords(StringBuilder content) {
      int wordCount = 0;
      if (content != null) {
         if (!TextUtils.isEmpty(content)) {
            String trimmed = content.toString().trim();
            wordCount += trimmed.isEmpty() ? 0 : Pattern.compile("\\s+").split(trimmed, -1).length;
         }
      }

      return wordCount;
   }
}
