/*
 * Loads one chapter's text on an io thread and hands it to the view on the main thread. The view
 * receives an NBookChapterContent built from the response, or null when the key is empty or the
 * content comes back empty. Each load is timed and reported through ApiTracker under
 * feeds_book_detail_content. Its subscription is added to the presenter's disposables and removed
 * again when it finishes.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ChapterContentPresenter extends AddLibraryPresenter<LoadListener> {

    public void loadChapterVerticalContent(String chapterId, int bookId, String chapterTitle, String chapterKey, int chapterIndex) {
        // Holder shared by the background work and both callbacks. It stays null unless non-empty
        // content arrives, so an empty key, empty content or an error before that point reaches
        // the view as null.
        Ref.ObjectRef bookChapterVerticalContent = new Ref.ObjectRef();
        // An empty key is reported to the view as a null result, and no load is started.
        if (TextUtils.isEmpty(chapterKey)) {
            ChapterContentContract.ChapterContentView mView = getAddLibView();
            if (mView != null) {
                mView.onVerticalContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
            }
            return;
        }
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // Kept in a Ref so that the callbacks, which run later, can remove their own subscription.
        disposable.element = Observable.create(emitter -> {
                    ApiTracker.INSTANCE.trackBegin("feeds_book_detail_content");
                    long startTime = System.currentTimeMillis();
                    // Blocking call, run on the io scheduler chosen below; a null key is passed as
                    // an empty string.
                    NBookChapterContentRes content = ReaderChapterManager.getChapterContent(
                            ReaderChapterManager.Companion.getInstance(),
                            chapterKey == null ? "" : chapterKey, chapterIndex, bookId, false, null, 24, null);
                    // Missing or empty content is reported to ApiTracker as a failure, and the
                    // observable still emits, so the view receives null instead of waiting.
                    if (content.getBookContent() == null ||
                            (content.getBookContent() == null ? 0 : content.getBookContent().length()) <= 0) {
                        ApiTracker.INSTANCE.trackEnd("feeds_book_detail_content",
                                chapterKey == null ? "" : chapterKey, false,
                                System.currentTimeMillis() - startTime,
                                content.getErrorCode(), content.getErrorInfo() == null ? "" : content.getErrorInfo(),
                                content.getResTime(), isDetached(), content.getContentSize());
                        emitter.onNext(true);
                        return;
                    }
                    StringBuilder content2 = content.getBookContent();
                    bookChapterVerticalContent.element =
                            new NBookChapterContent(chapterIndex, bookId, chapterId, content2, chapterTitle);


                    // Here the success flag comes from the response instead of being fixed to
                    // false.
                    ApiTracker.INSTANCE.trackEnd("feeds_book_detail_content",
                            chapterKey == null ? "" : chapterKey,
                            content.getResSuccess(),
                            System.currentTimeMillis() - startTime,
                            content.getErrorCode(),content.getErrorInfo() == null ? "" : content.getErrorInfo(),
                            content.getResTime(), isDetached(), content.getContentSize());
                    emitter.onNext(true);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean) -> {
                    ChapterContentContract.ChapterContentView mView = getAddLibView();
                    if (mView != null) {
                        mView.onVerticalContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
                    }
                    removeDisposable((Disposable) disposable.element);

                }, (throwable) -> {
                    ChapterContentContract.ChapterContentView mView = getAddLibView();
                    if (mView != null) {
                        mView.onVerticalContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
                    }
                    removeDisposable((Disposable) disposable.element);

                });
        // Registered after subscribe returns. The callbacks reach the main thread through
        // observeOn, so when this method runs on the main thread they cannot remove the disposable
        // before it is added.
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Looks up the view proxy for ChapterContentView and returns null when there is none or when
     * it does not implement that interface.
     */
    public ChapterContentContract.ChapterContentView getAddLibView() {
        LoadListener view = getProxy(ChapterContentContract.ChapterContentView.class);
        return view != null && view instanceof ChapterContentContract.ChapterContentView ? (ChapterContentContract.ChapterContentView) view : null;
    }
}
