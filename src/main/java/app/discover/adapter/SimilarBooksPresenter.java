/*
 * Requests books similar to a given book through BookApiRepository and passes the result to an
 * ExpireRecommendHost via notifyExpired. The call is timed under "similar_books" and subscribed on
 * the io scheduler with no observeOn, so both callbacks, and therefore notifyExpired, run on that
 * io thread. The Disposable is kept in a Ref holder, which lets the callbacks remove it from the
 * host after it was registered.
 */
package app.discover.adapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class SimilarBooksPresenter {
   /**
    * Receives the result and owns the disposable; every use null-checks it, so without a host the
    * request still runs but nothing is delivered.
    */
   private final ExpireRecommendHost view;
   public static final SimilarBooksPresenter.Companion companion = new SimilarBooksPresenter.Companion(null);

   public SimilarBooksPresenter(ExpireRecommendHost view) {
      super();
      this.view = view;
   }

   public final ExpireRecommendHost getView() {
      return this.view;
   }

   /**
    * Builds the request from the book id and the detail string exactly as given; neither is
    * checked here.
    */
   public final void loadSimilarBooks(Integer bookId, String onlineBookDetail) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      RecommendRequest request = new RecommendRequest(bookId,
               onlineBookDetail, 0, null, 0, 28, null);
      ApiTracker.INSTANCE.trackBegin("similar_books");
      long startTime = System.currentTimeMillis();
      Disposable subscription = BookApiRepository
               .INSTANCE.loadSimilarBooks(request)
               .subscribeOn(Schedulers.io())
               .subscribe(
                        (Consumer<ApiResponse>) (response) -> { onSimilarLoaded(request, startTime, this, disposable, response); },
                        (Consumer<Throwable>) (e) -> { onSimilarError(request, startTime, this, disposable, e); }
               );
      disposable.element = subscription;
      ExpireRecommendHost host = this.view;
      if (host != null) {
         Disposable current = (Disposable)disposable.element;
         host.addDisposable(current);
      }

   }

   /**
    * Tolerates a null response: the reported response time is then 0 and the host receives null,
    * the same value a failure produces. Unlike CollectionPresenter, the tracker's flag is always
    * false here rather than the host's isDetached().
    */
   private static final void onSimilarLoaded(final RecommendRequest request, final long startTime,
         final SimilarBooksPresenter presenter, final Ref.ObjectRef disposable, ApiResponse it) {
      ApiTracker tracker = ApiTracker.INSTANCE;
      String requestText = request.toString();
      long duration = System.currentTimeMillis() - startTime;
      int errorCode = 0;
      String errorMessage = "";

      long respTime;
      if (null == it) {
         respTime = 0L;
      } else {
         respTime = it.getRespTime();
      }

      ApiTracker.trackEnd$default(tracker, "similar_books", requestText,
               true, duration, errorCode, errorMessage, respTime,
               false, 0L, 256, null);
      ExpireRecommendHost host = presenter.view;
      if (host != null) {
         BookListResponse section;
         if (null == it) {
            section = null;
         } else {
            section = (BookListResponse)it.getData();
         }

         host.notifyExpired(section);
      }

      ExpireRecommendHost host2 = presenter.view;
      if (host2 != null) {
         Disposable vv = (Disposable)disposable.element;
         host2.removeDisposable(vv);
      }

   }

   /**
    * Reports failure with the code and response time derived from the throwable and an empty
    * message when it has none, then calls notifyExpired(null) on the host and removes the
    * disposable.
    */
   private static final void onSimilarError(final RecommendRequest request, final long startTime,
         final SimilarBooksPresenter presenter, final Ref.ObjectRef disposable, Throwable e) {
      ApiTracker tracker = ApiTracker.INSTANCE;
      String requestText = request.toString();
      long duration = System.currentTimeMillis() - startTime;
      ApiTracker errorTracker = ApiTracker.INSTANCE;
      int errorCode = errorTracker.getErrorCode3(e);
      String errorMessage = e.getMessage();
      if (errorMessage == null) {
         errorMessage = "";
      }

      ApiTracker.trackEnd$default(tracker, "similar_books", requestText, false, duration,
               errorCode, errorMessage, ApiTracker.INSTANCE.getResponseTime(e),
               false, 0L, 256, null);
      ExpireRecommendHost host = presenter.view;
      if (host != null) {
         host.notifyExpired((BookListResponse)null);
      }

      ExpireRecommendHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * Has no members; the public constructor ignores its marker argument and delegates to the
    * private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
