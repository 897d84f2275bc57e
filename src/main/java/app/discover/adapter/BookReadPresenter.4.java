package app.discover.adapter;

import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterRecBookData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterRecConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.aspectj.lang.JoinPoint;

// Reader presenter: loads chapter content, caches it, builds pages and handles
// chapter recommendation responses.
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart chapterPageJoinPoint = null;
    private final ReaderView view;
    private final Lazy bookRepo;
    private final Lazy bookLoader;

    /**
     * This shows the current chapter's read record with the review count set on its first page.
     * The previous content goes to showTaskList and the next to showTaskSummary. If the current
     * content is null, only the read record is skipped.
     */
    private static final void showLoadedChapterContents(Ref.ObjectRef objectRef, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef2, int i, Ref.ObjectRef objectRef3, Ref.ObjectRef objectRef4, Ref.IntRef intRef, Ref.ObjectRef objectRef5, Ref.BooleanRef booleanRef, Boolean bool) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterCurContent");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef2, "$bookChapterPreContent");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterNextContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$disposable");
        Intrinsics.checkNotNullParameter(intRef, "$chapterReviewNum");
        Intrinsics.checkNotNullParameter(objectRef5, "$bookReadRecord");
        Intrinsics.checkNotNullParameter(booleanRef, "$chapterLocked");
        ArrayList arrayList = (ArrayList) objectRef.element;
        if (arrayList != null) {
            ReaderPageItem readerPageItem = (ReaderPageItem) ListUtils.getFirst((List) arrayList);
            if (readerPageItem != null) {
                readerPageItem.setReviewNum(intRef.element);
            }
            ReaderView readerView = bookReadPresenter.view;
            if (readerView != null) {
                readerView.showReadRecord(arrayList, (RBookReadRecord) objectRef5.element, i, false, true, false, booleanRef.element);
            }
        }
        ReaderView readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.showTaskList((ArrayList) objectRef2.element, i);
        }
        ReaderView readerView3 = bookReadPresenter.view;
        if (readerView3 != null) {
            readerView3.showTaskSummary((ArrayList) objectRef3.element, i);
        }
        ReaderView readerView4 = bookReadPresenter.view;
        if (readerView4 != null) {
            readerView4.removeDisposable((Disposable) objectRef4.element);
        }
    }

    /**
     * Here i is the chapter index and i2 the book id. They are swapped into loadChapterContent's
     * order, which takes the book id first.
     */
    public final void loadChapterPage(int i, List<RBookChapter> list, int i2, boolean z) {
        loadChapterContent(i2, i, list, true, false, z);
    }

    /**
     * This is the same as loadChapterPage, but it reports through showTaskSummary instead of
     * showTaskList.
     */
    public final void refreshChapters(int i, List<RBookChapter> list, int i2) {
        loadChapterContent(i2, i, list, false, false, false);
    }

    private final void loadChapterContent(int i, int i2, List<RBookChapter> list, boolean z, boolean z2, boolean z3) {
        int size = list == null ? 0 : list.size();
        // Chapter indexes are 1-based and must lie within the list. An out-of-range index still
        // gives the view a callback with a null list, through showTaskList when z is set,
        // otherwise through showTaskSummary unless z2 is set.
        if (i2 >= 1 && i2 <= size) {
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            // The unique id defaults to the chapter index as a string. It is replaced by the
            // matched chapter's id inside loadChapterSegment.
            objectRef.element = String.valueOf(i2);
            Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef3 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef4 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef5 = new Ref.ObjectRef();
            // Loading runs on the io scheduler and the result is delivered on the main thread. The
            // subscription is kept in objectRef5 so the callback can remove it from the view once
            // it finishes.
            objectRef5.element = Observable.create(emitter -> loadChapterSegment(i2, list, i, objectRef2, objectRef, this, objectRef3, objectRef4, z3, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> onChapterContentLoaded(z, i, i2, objectRef2, objectRef4, this, objectRef3, z2, objectRef5, bool));
            ReaderView readerView = this.view;
            if (readerView != null) {
                readerView.addDisposable((Disposable) objectRef5.element);
            }
        } else if (z) {
            ReaderView readerView2 = this.view;
            if (readerView2 != null) {
                readerView2.showTaskList((ArrayList) null, i2);
            }
        } else if (!z2) {
            ReaderView readerView3 = this.view;
            if (readerView3 != null) {
                readerView3.showTaskSummary((ArrayList) null, i2);
            }
        }
    }

    /**
     * This runs on the io thread. It resolves the chapter's metadata, takes the content from the
     * cache or the network, builds the pages, and then emits a single true.
     */
    private static final void loadChapterSegment(int i, List<? extends RBookChapter> list, int i2, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef3, Ref.ObjectRef objectRef4, boolean z, ObservableEmitter observableEmitter) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterVerticalContent");
        Intrinsics.checkNotNullParameter(objectRef2, "$chapterUniqueId");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterHorizontalContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$originChapterContent");
        Intrinsics.checkNotNullParameter(observableEmitter, "it");
        // This is the fallback title, used when no chapter entry matches the requested index.
        String title = Intrinsics.stringPlus("Chapter ", Integer.valueOf(i));
        String contentKey;
        boolean encrypted;
        String contentUrl;
        // This is a linear search where the first chapter whose chapterIndex equals i wins. If
        // nothing matches, the key is empty, the URL is null and encrypted is false, so no network
        // fetch happens.
        if (list != null) {
            Iterator<? extends RBookChapter> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    contentKey = "";
                    contentUrl = null;
                    encrypted = false;
                    break;
                }
                RBookChapter next = it.next();
                if (next.getChapterIndex() != i) {
                    continue;
                }
                title = next.getTitle();
                if (title == null) {
                    title = "";
                }
                contentUrl = next.getContentUrl();
                objectRef2.element = next.getChapterId();
                encrypted = next.isEncrypted();
                contentKey = next.getContentKey();
                // Unlocks are synced only for the matched chapter.
                ChapterAdUnlockStore.Companion.syncChapterUnlocks(i2, next);
                break;
            }
        } else {
            contentKey = "";
            encrypted = false;
            contentUrl = null;
        }
        // The cache is checked first, and a cached entry counts only if its content is non-null.
        // If there is no usable cache and no content URL, the vertical content stays null and
        // buildChapterPages receives null.
        NBookChapterContent cachedChapter = ReaderUnlockCache.Companion.getInstance().getCachedChapter(i2, i);
        if ((cachedChapter == null ? null : cachedChapter.getContent()) != null) {
            objectRef.element = cachedChapter;
        } else if (!TextUtils.isEmpty(contentUrl)) {
            ApiTracker.INSTANCE.trackBegin("chapter_content");
            long currentTimeMillis = System.currentTimeMillis();
            NBookChapterContentRes queryChapterContent = ReaderChapterManager.Companion.getInstance().queryChapterContent(contentUrl == null ? "" : contentUrl, i2, i, encrypted, contentKey);
            boolean hasContent = false;
            // A response counts as content only when its builder is non-null and longer than 0. An
            // empty body is reported as a failure and leaves the vertical content as it was.
            if (queryChapterContent.getBookContent() != null) {
                StringBuilder builder = queryChapterContent.getBookContent();
                hasContent = (builder == null ? 0 : builder.length()) > 0;
            }
            if (hasContent) {
                objectRef.element = new NBookChapterContent(i2, i, title, queryChapterContent.getBookContent(), (String) objectRef2.element);
                String errorInfo = queryChapterContent.getErrorInfo();
                ReaderView readerView = bookReadPresenter.view;
                // On the success path, the server's own resSuccess flag is reported.
                ApiTracker.INSTANCE.trackEnd("chapter_content", contentUrl == null ? "" : contentUrl, queryChapterContent.getResSuccess(), System.currentTimeMillis() - currentTimeMillis, queryChapterContent.getErrorCode(), errorInfo == null ? "" : errorInfo, queryChapterContent.getResTime(), readerView == null ? false : readerView.isCached(), queryChapterContent.getContentSize());
            } else {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                String errorInfo = queryChapterContent.getErrorInfo();
                ReaderView readerView = bookReadPresenter.view;
                // On the failure path, success is always reported as false, whatever resSuccess
                // says.
                ApiTracker.INSTANCE.trackEnd("chapter_content", contentUrl == null ? "" : contentUrl, false, elapsed, queryChapterContent.getErrorCode(), errorInfo == null ? "" : errorInfo, queryChapterContent.getResTime(), readerView == null ? false : readerView.isCached(), queryChapterContent.getContentSize());
            }
        }
        objectRef3.element = bookReadPresenter.buildChapterPages((NBookChapterContent) objectRef.element, Integer.valueOf(i2), i, list == null ? 0 : list.size());
        ArrayList horizontalContent = (ArrayList) objectRef3.element;
        // A separate ArrayList copy of the horizontal pages is taken before buildPageList receives
        // the list. This copy is what gets cached as the origin content.
        objectRef4.element = horizontalContent == null ? null : new ArrayList((Collection) horizontalContent);
        ReaderPageLoader.buildPageList$default(bookReadPresenter.getBookLoader(), (ArrayList) objectRef3.element, i, null, z, 0, 16, null);
        observableEmitter.onNext(true);
    }

    /**
     * The chapter is cached on both branches. z chooses between showTaskList and showTaskSummary,
     * and z2 suppresses the summary only.
     */
    private static final void onChapterContentLoaded(boolean z, int i, int i2, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef3, boolean z2, Ref.ObjectRef objectRef4, Boolean bool) {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterVerticalContent");
        Intrinsics.checkNotNullParameter(objectRef2, "$originChapterContent");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterHorizontalContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$disposable");
        if (z) {
            ReaderUnlockCache.Companion.getInstance().cacheChapter(i, i2, (NBookChapterContent) objectRef.element, (ArrayList) objectRef2.element);
            ReaderView readerView = bookReadPresenter.view;
            if (readerView != null) {
                readerView.showTaskList((ArrayList) objectRef3.element, i2);
            }
        } else {
            ReaderUnlockCache.Companion.getInstance().cacheChapter(i, i2, (NBookChapterContent) objectRef.element, (ArrayList) objectRef2.element);
            if (!z2) {
                ReaderView readerView2 = bookReadPresenter.view;
                if (readerView2 != null) {
                    readerView2.showTaskSummary((ArrayList) objectRef3.element, i2);
                }
            }
        }
        // The finished subscription is removed so the view does not keep holding it.
        ReaderView readerView3 = bookReadPresenter.view;
        if (readerView3 != null) {
            readerView3.removeDisposable((Disposable) objectRef4.element);
        }
    }

    /**
     * This requests recommended books for book i, passing the current read words i2 and the total
     * read words i3.
     */
    public final void requestRecommendedBooks(int i, int i2, int i3) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(i), CampaignStore.Companion.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        bookInfoRequest.setCurReadWords(i2);
        bookInfoRequest.setTotalReadWords(i3);
        objectRef.element = BookApiRepository.INSTANCE.loadReaderRecommendBooks(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onRecommendBooksLoaded(this, objectRef, apiResponse), th -> onRecommendBooksFailed(this, objectRef, th));
        ReaderView readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onRecommendBooksLoaded(BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        ReaderView readerView = bookReadPresenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) objectRef.element);
        }
        ArrayList<RBookInfo> bookList;
        RecommendBookResponse response;
        if (apiResponse != null && (response = (RecommendBookResponse) apiResponse.getData()) != null) {
            bookList = response.getBookList();
        } else {
            bookList = null;
        }
        // A null list is passed on as is when the response or its data is missing.
        bookReadPresenter.fillReadRecords(bookList);
        // Unlock info is always overwritten, with null when the response or its data is missing.
        ReaderUnlockCache.Companion.getInstance().setUnlockInfo(apiResponse != null ? (RecommendBookResponse) apiResponse.getData() : null);
    }

    /**
     * On failure, this only logs and removes the subscription, and no loader or unlock state is
     * changed.
     */
    private static final void onRecommendBooksFailed(BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        Logger2.error(th.getMessage());
        ReaderView readerView = bookReadPresenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * This path runs only when the reader rec flag is off, while loadChapterInnerRec runs only
     * when it is on, so the two never both send a request.
     */
    public final void loadReaderChapterRec(RBookInfo rBookInfo, int i, int i2, float f) {
        Intrinsics.checkNotNullParameter(rBookInfo, "bookEntity");
        if (FeatureFlags.Companion.isReaderRecFlagOn()) {
            return;
        }
        // The request is sent only while the loader has no camp books, so it is not repeated once
        // books are set.
        if (!getBookLoader().hasNoCampBooks()) {
            return;
        }
        List<RBookChapter> chapterList = rBookInfo.getChapterList();
        int size = chapterList == null ? 0 : chapterList.size();
        NPReaderChapterRecConfig chapterRecConfig = ReadTimeTracker.Companion.getEnabled().getChapterRecConfig();
        // The request is skipped only when both the read progress and the read words are below
        // their configured thresholds. Crossing either one is enough to go on.
        if (f < chapterRecConfig.getInsertProgress() && i2 < chapterRecConfig.getReadWords()) {
            Logger2.debug("NP_READER_CHAPTER_REC", "no match for reader chapter rec books, read progress: " + f + ", read words: " + i2);
            return;
        }
        Logger2.debug("NP_READER_CHAPTER_REC", "start request chapter rec books, cur progress: " + f + ", read words: " + i2 + ", cur chapter: " + i + ", total chapters: " + size);
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        Integer bookId = rBookInfo.getBookId();
        // A missing book id is sent as -1.
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(bookId == null ? -1 : bookId.intValue()), CampaignStore.Companion.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        // This limits the request to the chapters from the current one to the end. For example,
        // with 20 chapters and current chapter 18, the limit is 20 - 18 + 1 = 3. If the current
        // chapter is past the list size, the whole size is used.
        bookInfoRequest.setLimit(Integer.valueOf(size >= i ? (size - i) + 1 : size));
        ApiTracker.INSTANCE.trackBegin("reader_chapter_books");
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadReaderChapterRecBooks(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onChapterRecBooksLoaded(this, rBookInfo, i, size, chapterRecConfig, currentTimeMillis, objectRef, apiResponse), th -> onChapterRecBooksFailed(this, currentTimeMillis, objectRef, th));
        ReaderView readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onChapterRecBooksLoaded(BookReadPresenter bookReadPresenter, RBookInfo rBookInfo, int i, int i2, NPReaderChapterRecConfig nPReaderChapterRecConfig, long j, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(rBookInfo, "$bookEntity");
        Intrinsics.checkNotNullParameter(nPReaderChapterRecConfig, "$readerChapterConf");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        if (apiResponse != null) {
            NPChapterRecBookData data = (NPChapterRecBookData) apiResponse.getData();
            if (data != null) {
                ArrayList<NCampBookLandingInfo> recBookList = data.getRecBookList();
                if (recBookList != null) {
                    Logger2.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("request reader chapter rec books finished, total books: ", Integer.valueOf(recBookList.size())));
                    // Give the recommended books consecutive chapter positions, starting at the current chapter.
                    Iterator<NCampBookLandingInfo> it = recBookList.iterator();
                    // Every book gets a chapter position, because index and chapter - i always
                    // move together. For example, with i = 5 and three books, the positions are 5,
                    // 6 and 7.
                    int chapter = i;
                    int index = 0;
                    while (it.hasNext()) {
                        int nextIndex = index + 1;
                        NCampBookLandingInfo next = it.next();
                        if (index == chapter - i) {
                            next.setCurrentChapterId(chapter);
                        }
                        chapter++;
                        index = nextIndex;
                    }
                }
            }
        }
        // The loader's camp books are replaced on every response, with null when the data is
        // missing.
        ArrayList<NCampBookLandingInfo> campBooks = null;
        ArrayList<NCampBookLandingInfo> landingList;
        NPChapterRecBookData recData;
        if (apiResponse != null && (recData = (NPChapterRecBookData) apiResponse.getData()) != null) {
            landingList = recData.getRecBookList();
        } else {
            landingList = null;
        }
        // Read records are filled before the list is handed to the loader.
        bookReadPresenter.fillLandingReadRecords(landingList);
        ReaderPageLoader bookLoader = bookReadPresenter.getBookLoader();
        if (apiResponse != null) {
            NPChapterRecBookData recData2 = (NPChapterRecBookData) apiResponse.getData();
            if (recData2 != null) {
                campBooks = recData2.getRecBookList();
            }
        }
        bookLoader.setCampBooks(campBooks);
        // When markRecChapters reports a change, the next chapter is reloaded with z and z2 false.
        // The rebuilt pages therefore reach the view through showTaskSummary.
        if (bookReadPresenter.getBookLoader().markRecChapters(rBookInfo, i, i2, nPReaderChapterRecConfig)) {
            int i5 = i + 1;
            Logger2.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("recalculate next chapter page list, next chapter :", Integer.valueOf(i5)));
            Integer bookId = rBookInfo.getBookId();
            bookReadPresenter.loadChapterContent(bookId == null ? -1 : bookId.intValue(), i5, rBookInfo.getChapterList(), false, false, false);
        }
        // The elapsed time is measured from when the request was started in loadReaderChapterRec.
        long elapsed = System.currentTimeMillis() - j;
        int errorCode = apiResponse.getErrorCode();
        long respTime = apiResponse.getRespTime();
        ReaderView readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_books", "", true, elapsed, errorCode, "", respTime, readerView == null ? false : readerView.isCached(), 0L, 256, null);
        ReaderView readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }

    private static final void onChapterRecBooksFailed(BookReadPresenter bookReadPresenter, long j, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        Logger2.error(th.getMessage());
        Logger2.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("request reader chapter rec books failed, ", (Object) th.getMessage()));
        // The camp books are cleared so the loader keeps no list from an earlier response.
        bookReadPresenter.getBookLoader().setCampBooks((ArrayList<NCampBookLandingInfo>) null);
        long elapsed = System.currentTimeMillis() - j;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode = ApiTracker.INSTANCE.getErrorCode(th);
        String message = th.getMessage();
        String errorMessage = message == null ? "" : message;
        long responseTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderView readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_books", "", false, elapsed, errorCode, errorMessage, responseTime, readerView == null ? false : readerView.isCached(), 0L, 256, null);
        ReaderView readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * The request needs a positive book id, no rec data already held by the loader, and the reader
     * rec flag on.
     */
    public final void loadChapterInnerRec(int i) {
        if (i <= 0) {
            return;
        }
        if (!getBookLoader().hasNoRecBookData()) {
            return;
        }
        if (!FeatureFlags.Companion.isReaderRecFlagOn()) {
            return;
        }
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(i), CampaignStore.Companion.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        ApiTracker.INSTANCE.trackBegin("reader_chapter_inner_rec");
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadChapterInnerRecConf(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onChapterInnerRecLoaded(this, currentTimeMillis, objectRef, apiResponse), th -> reportChapterReadError(this, currentTimeMillis, objectRef, th));
        ReaderView readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onChapterInnerRecLoaded(BookReadPresenter bookReadPresenter, long j, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        NPChapterRecBookData noData = null;
        ArrayList<NCampBookLandingInfo> recBookList;
        NPChapterRecBookData recData;
        if (apiResponse != null && (recData = (NPChapterRecBookData) apiResponse.getData()) != null) {
            recBookList = recData.getRecBookList();
        } else {
            recBookList = null;
        }
        // Read records are filled before the data is set on the loader.
        bookReadPresenter.fillLandingReadRecords(recBookList);
        // The loader's rec data is replaced on every response, with null when the data is missing.
        bookReadPresenter.getBookLoader().setRecBookData(apiResponse != null ? (NPChapterRecBookData) apiResponse.getData() : noData);
        long elapsed = System.currentTimeMillis() - j;
        int errorCode = apiResponse.getErrorCode();
        long respTime = apiResponse.getRespTime();
        ReaderView readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_inner_rec", "", true, elapsed, errorCode, "", respTime, readerView == null ? false : readerView.isCached(), 0L, 256, null);
        ReaderView readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }
}
