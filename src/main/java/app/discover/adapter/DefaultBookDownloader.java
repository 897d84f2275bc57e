/*
 * Implements BookDownloader by converting each RBookChapter into an NOfflineBookChapter, saving it
 * through OfflineChapterDao and, in the notify variants, passing the saved list to the stored
 * PurchaseDownloadCallback. The ChapterCacheStore decides whether a chapter's file is present.
 * buildChapters uses it to downgrade the download status before saving, and getChapters uses it to
 * set the offline-cache and purchased flags when reading back. Both processors start null, and
 * each use is skipped until its setter has been called, so callbacks and file checks are then
 * silently left out.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultBookDownloader implements BookDownloader {
    /**
     * Receives onPurchaseResult and onChaptersLoaded. It stays null until setHttpProcessor is
     * called, and while it is null nothing is notified.
     */
    private PurchaseDownloadCallback httpProcessor;
    /**
     * Checks whether chapter files exist and prepares downloads. It stays null until
     * setFileProcessor is called.
     */
    private ChapterCacheStore fileProcessor;

    @Override
    public void setHttpProcessor(PurchaseDownloadCallback httpProcessor) {
        Intrinsics.checkNotNullParameter(httpProcessor, "httpProcessor");
        this.httpProcessor = httpProcessor;
    }

    @Override
    public void setFileProcessor(ChapterCacheStore fileProcessor) {
        Intrinsics.checkNotNullParameter(fileProcessor, "fileProcessor");
        this.fileProcessor = fileProcessor;
    }

    @Override
    public void downloadChapters(int bookId, String userId, List<RBookChapter> rBookChapters) {
        // Saves the chapters with an empty purchase order id and discards the built list, so no
        // callback fires. An existing row keeps its stored order id, because saveChapter fills an
        // empty one from it.
        buildChapters(bookId, userId, "", rBookChapters);
    }


    @Override
    public void purchaseChapters(String userId, NOfflineBookPurchase bookPurchase, List<RBookChapter> chapterList, String callId, int callEvent) {
        // A null purchase, or a null or empty chapter list, stops the call before anything is
        // stored, so no purchase row is written and no callback fires.
        if (bookPurchase == null || chapterList == null || chapterList.isEmpty()) {
            return;
        }

        // The purchase is stored first, and each chapter saved next carries the same order id
        // taken from getPurchaseOrderId.
        OfflinePurchaseDao.INSTANCE.savePurchase(bookPurchase);
        ArrayList<NOfflineBookChapter> offlineChapters = buildChapters(bookPurchase.getBookBid(), userId, bookPurchase.getPurchaseOrderId(), chapterList);

        if (offlineChapters == null) {
            return;
        }

        PurchaseDownloadCallback processor = httpProcessor;
        if (processor != null) {
            processor.onPurchaseResult(bookPurchase, offlineChapters, callId, callEvent);
        }
    }


    @Override
    public void notifyChaptersReady(int bookId, String userId, String callId, int callEvent) {
        // With an empty userId the DAO returns every chapter of the book, not only this user's
        // rows.
        ArrayList<NOfflineBookChapter> chapterList = OfflineChapterDao.INSTANCE.queryChaptersByUser(bookId, userId);
        if (chapterList != null){
            // 已购章节的筛选结果未被使用
            Iterable<NOfflineBookChapter> chapters = chapterList;
            Collection<NOfflineBookChapter> purchased = new ArrayList<>();
            Iterator<NOfflineBookChapter> iterator = chapters.iterator();

            while(iterator.hasNext()) {
                NOfflineBookChapter chapter = iterator.next();
                if (!TextUtils.isEmpty((CharSequence)chapter.getPurchaseOrderId())) {
                    purchased.add(chapter);
                }
            }
            List<NOfflineBookChapter> purchasedChapters = (List<NOfflineBookChapter>) purchased;
        }


        // The DAO returns null when no database is available, and the call then ends without
        // notifying.
        if (chapterList == null){
            return;
        }


        PurchaseDownloadCallback processor = httpProcessor;

        if (processor != null){
            processor.onChaptersLoaded(chapterList, callId, callEvent);
        }
    }


    @Override
    public void downloadChaptersAndNotify(int bookId, String userId, List<RBookChapter> chapterList, String callId, int callEvent) {
        // Works like downloadChapters, but hands the built list to onChaptersLoaded. buildChapters
        // returns null only for a null input list.
        ArrayList<NOfflineBookChapter> offlineChapters = buildChapters(bookId, userId, "", chapterList);

        if (offlineChapters == null){
            return;
        }

        PurchaseDownloadCallback processor = httpProcessor;

        if (processor != null){
            processor.onChaptersLoaded(offlineChapters, callId, callEvent);
        }
    }

    /**
     * 获取本地缓存的章节数据
     */
    @Override
    @Nullable
    public List<RBookChapter> getChapters(int bookId, final String userId) {
        // Reads every stored chapter of the book regardless of user. A bookId of 0 or less makes
        // the DAO return null, so this method returns null too.
        ArrayList<NOfflineBookChapter> offlineChapters = OfflineChapterDao.INSTANCE.queryChaptersByBook(bookId);
        if (offlineChapters == null){
            return null;
        }


        ArrayList<RBookChapter> bookChapters = new ArrayList<>();

        for (NOfflineBookChapter offlineChapter : offlineChapters) {
            RBookChapter rBookChapter = offlineChapter.toBookChapter();
            // The reset happens only when both ids are non-empty and differ. For example, userId
            // "a" against a row saved for "b" clears the cache flag, purchase flag and path. An
            // empty id on either side goes through the file check instead.
            boolean necessaryReset = !TextUtils.isEmpty((CharSequence) userId) && !TextUtils.isEmpty((CharSequence) offlineChapter.getUserId()) && !TextUtils.equals((CharSequence) userId, (CharSequence) offlineChapter.getUserId());
            if (necessaryReset){
                rBookChapter.setHasOfflineCache(false);
                rBookChapter.setIsOfflinePurchased(0);
                rBookChapter.setOfflineCachePath((String) null);
            } else {
                ChapterCacheStore processor = this.fileProcessor;
                if (processor != null){
                    boolean isCached;
                    // A chapter counts as cached only when its stored status is 3 and the store
                    // also finds its file; the status alone is not enough.
                    if (offlineChapter.getDownloadStatus() == 3 && processor.isChapterCached(bookId, offlineChapter.getChapterId(), offlineChapter.getDownloadFile())){
                        isCached = true;
                    } else {
                        isCached = false;
                    }

                    rBookChapter.setHasOfflineCache(isCached);

                    boolean isPurchased;
                    // A chapter counts as purchased if its file is cached or it has a purchase id;
                    // only a chapter with neither gets 0.
                    if (!rBookChapter.hasOfflineCache() && TextUtils.isEmpty((CharSequence)rBookChapter.getPurchaseId())) {
                        isPurchased = false;
                    } else {
                        isPurchased = true;
                    }

                    rBookChapter.setIsOfflinePurchased(isPurchased ? 1 : 0);
                }
            }

            bookChapters.add(rBookChapter);
        }

        return bookChapters;

    }

    @Override
    public ReadResult getFileStatus(int bookId, int chapterId, String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        ChapterCacheStore processor = this.fileProcessor;
        // Without a file processor, or when prepareDownload returns null, a fallback ReadResult is
        // built, so callers always receive an object rather than null.
        ReadResult result = processor == null ? null : processor.prepareDownload(bookId, chapterId, filePath);
        return result == null ? new ReadResult((StringBuilder)null, (String)null, 3, (DefaultConstructorMarker)null) : result;
    }

    @Nullable
    private ArrayList<NOfflineBookChapter> buildChapters(int bookId, String userId, String purchaseOrderId, List<RBookChapter> rBookChapters){
        // A null list returns null, and the public callers treat that as a signal to stop without
        // notifying.
        if (rBookChapters == null){
            return null;
        }


        ArrayList<NOfflineBookChapter> offlineChapters = new ArrayList<>();
        Iterator<RBookChapter> iterator = rBookChapters.iterator();

        while(iterator.hasNext()) {
            RBookChapter chapterObj = iterator.next();
            NOfflineBookChapter offlineChapter = chapterObj.toOfflineBookChapter(bookId, userId, purchaseOrderId);
            offlineChapters.add(offlineChapter);
            ChapterCacheStore processor = fileProcessor;
            // Statuses 1 and -1 are left unchanged. Any other status is set to 1 when the store
            // reports the file absent, so a row that claims a finished download without its file
            // is saved as missing. The check is skipped while no file processor is set.
            if (processor != null && offlineChapter.getDownloadStatus() != 1 && offlineChapter.getDownloadStatus() != -1 && !processor.isChapterCached(bookId, offlineChapter.getChapterId(), offlineChapter.getDownloadFile())) {
                offlineChapter.setDownloadStatus(1);
            }
            // Each chapter is saved right after conversion, one database write per chapter.
            // saveChapter merges stored values into this same object, so the returned list shows
            // those merged fields too.
            OfflineChapterDao.INSTANCE.saveChapter(offlineChapter);
        }


        return offlineChapters;
    }
}
