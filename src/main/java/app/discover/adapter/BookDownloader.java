/*
 * Declares the contract for turning server chapter lists into locally stored offline chapters and
 * reporting the results back. Implementations receive a PurchaseDownloadCallback and a
 * ChapterCacheStore through the two setters, and the download, purchase and notify methods use
 * them afterwards, so the setters should be called first. DownloaderDefaults holds static
 * companions for the two setters.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 下载书籍入口
 */
public interface BookDownloader {

    /**
     * 设置各种网络请求能力
     */
    void setHttpProcessor(PurchaseDownloadCallback httpProcessor);

    /**
     * 设置各种读写文件能力
     */
    void setFileProcessor(ChapterCacheStore fileProcessor);

    /**
     * 书籍下载章节
     */
    void downloadChapters(int bookId, String userId, List<RBookChapter> list);


    /**
     * 保存离线购买记录与章节，并通知 PurchaseDownloadCallback
     */
    void purchaseChapters(String userId, NOfflineBookPurchase bookPurchase, List<RBookChapter> list, String callId, int callEvent);

    /**
     * 查询本地章节并通知 PurchaseDownloadCallback
     *
     * @param bookId 书籍ID
     * @param userId 用户ID
     */
    void notifyChaptersReady(int bookId, String userId, String callId, int callEvent);

    /**
     * 下载章节，并通知 PurchaseDownloadCallback
     */
    void downloadChaptersAndNotify(int bookId, String userId, List<RBookChapter> list, String callId, int callEvent);

    /**
     * 获取本地缓存章节列表
     *
     * @param userId 与章节记录的 userId 不一致时，清除离线缓存标记
     * @return 本地章节列表
     */
    List<RBookChapter> getChapters(int bookId, String userId);

    /**
     * 获取章节文件状态
     */
    ReadResult getFileStatus(int bookId, int chapterId, String targetPath);

    /**
     * Static helpers that take the downloader as an explicit argument. Each one only checks that
     * both arguments are non-null and stores nothing, so calling them does not set a processor on
     * the downloader.
     */
    final class DownloaderDefaults {
        public static void bindFileProcessor(BookDownloader downloader, ChapterCacheStore fileProcessor) {
            Intrinsics.checkNotNullParameter(downloader, "this");
            Intrinsics.checkNotNullParameter(fileProcessor, "fileProcessor");
        }

        public static void bindHttpProcessor(BookDownloader downloader, PurchaseDownloadCallback httpProcessor) {
            Intrinsics.checkNotNullParameter(downloader, "this");
            Intrinsics.checkNotNullParameter(httpProcessor, "httpProcessor");
        }
    }
}
