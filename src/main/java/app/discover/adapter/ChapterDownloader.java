/*
 * Downloads one offline chapter as an RxJava source. Subscribing checks the cache and the network,
 * fetches the chapter URL with a blocking OkHttp call, unpacks the body if the URL is a zip, and
 * hands the bytes to the cache store. The chapter object is updated in place and emitted at most
 * twice: once with status 2 as the request starts, then with its final status, 3 (saved) or 4
 * (failed). For the length of the request, the task records the running call under its URL so it
 * can be cancelled. Early exits for a missing chapter, a cached finished chapter or no network
 * complete without emitting anything.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Each instance serves one chapter. Subscribing again repeats every check and may download the
 * chapter again.
 */
public final class ChapterDownloader implements ObservableOnSubscribe<NOfflineBookChapter> {
    private final ChapterCacheStore cacheStore;
    private final OfflineDownloadTask downloadTask;
    private final OkHttpClient okHttpClient;
    private final NOfflineBookChapter chapter;
    /**
     * Root folder for unzipped chapters: the app's internal files directory plus /book. Each book
     * gets a subfolder named by its id.
     */
    private final String bookDir;

    public ChapterDownloader(OkHttpClient mOkHttpClient, ChapterCacheStore cacheStore, OfflineDownloadTask mDownloadTask, NOfflineBookChapter chapter) {
        this.okHttpClient = mOkHttpClient;
        this.cacheStore = cacheStore;
        this.downloadTask = mDownloadTask;
        this.chapter = chapter;
        bookDir = Intrinsics.stringPlus(AppContextHolder.Companion.getContext().getFilesDir().getAbsolutePath(), "/book");
    }

    @Override
    public void subscribe(ObservableEmitter<NOfflineBookChapter> emitter) throws Exception {
        boolean cached;
        NOfflineBookChapter offlineChapter = this.chapter;
        if (offlineChapter == null) {
            emitter.onComplete();
            return;
        }
        // A skip needs both a cached file at the chapter's recorded path and status 3. A cached
        // file with any other status, or status 3 with no file, is downloaded again. With no cache
        // store, nothing counts as cached.
        ChapterCacheStore chapterCacheStore = cacheStore;
        if (chapterCacheStore != null && chapterCacheStore.isChapterCached(offlineChapter.getBookBid(), offlineChapter.getChapterId(), offlineChapter.getDownloadFile())) {
            cached = true;
        } else {
            cached = false;
        }
        if (cached && offlineChapter.getDownloadStatus() == 3) {
            emitter.onComplete();
            return;
        }
        // With no network, the chapter is marked failed but is not emitted, so subscribers see
        // only the completion.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.Companion.getContext())) {
            offlineChapter.setDownloadStatus(4);
            offlineChapter.setDownloadErrorMsg("network error, network not available");
            AppLogger.log("NP_OFFLINE_READ", "chapter download failed, bid: " + offlineChapter.getBookBid() + ", chapterId: " + offlineChapter.getChapterId() + ", error: " + offlineChapter.getDownloadErrorMsg());
            emitter.onComplete();
            return;
        }
        String contentUrl = this.chapter.getChapterUrl();
        if (contentUrl == null) {
            contentUrl = "";
        }
        // A chapter that failed before is flagged as a retry, and the flag is passed to the start
        // event below.
        if (offlineChapter.getDownloadStatus() == 4) {
            offlineChapter.setFailedDownloadAgain(true);
        }
        // Status 2 is set before the URL check, so an empty URL goes straight from 2 to 4 in the
        // else branch.
        offlineChapter.setDownloadStatus(2);
        if (!TextUtils.isEmpty(contentUrl)) {
            // First emission, so subscribers can show the chapter as downloading before the
            // blocking request starts.
            emitter.onNext(offlineChapter);
            OfflineEventReporter.reportOfflineDownloadOrReading$default(OfflineEventReporter.instance, "chapter_download_start", this.downloadTask.getBookId(), offlineChapter.getChapterId(), cacheStore != null && cacheStore.isNetworkAvailable(), null, null, offlineChapter.isFailedDownloadAgain(), 48, null);
            Request request = new Request.Builder().url(contentUrl).addHeader("Content-Type", "application/json; charset=utf-8").build();
            Call call = this.okHttpClient.newCall(request);
            // Registering the call under its URL lets the task cancel it while it runs; the
            // finally block removes it again.
            this.downloadTask.putDownloadCall(contentUrl, call);
            // Runs synchronously on the subscribing thread.
            Response response = LottieNetworkBridge.okhttp3CallExecute(call);
            try {
                try {
                    ResponseBody body = LottieNetworkBridge.okhttp3Response_body(response);
                    // A stream is taken only for a 2xx response with a body; otherwise it stays
                    // null and the chapter fails below.
                    InputStream stream = body == null || !response.isSuccessful() ? null : body.byteStream();
                    // The zip test is case-sensitive and looks only at the end of the URL. A URL
                    // ending in .ZIP, or one with a query string after .zip, is saved as raw
                    // bytes.
                    if (stream != null && StringsKt.endsWith(contentUrl, ".zip", false)) {
                        stream = extractZipStream(offlineChapter.getBookBid(), contentUrl, stream);
                    }
                    // Null here means there was no body, the status was not successful, or the zip
                    // escaped the book directory or could not be written.
                    if (stream == null) {
                        // Records whether the network was still up when the body was missing, so
                        // the error message can tell a dropped connection from a bad response.
                        boolean netStatus = DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.Companion.getContext());
                        offlineChapter.setDownloadStatus(4);
                        offlineChapter.setDownloadErrorMsg(Intrinsics.stringPlus("netStream is empty, netStatus:", Boolean.valueOf(netStatus)));
                    }
                    if (stream != null) {
                        ChapterCacheStore chapterCacheStore2 = this.cacheStore;
                        // The cache store consumes the stream. A null pair, or no store at all,
                        // counts as a save failure.
                        Pair<String, String> saved = chapterCacheStore2 == null ? null : chapterCacheStore2.saveChapter(offlineChapter.getBookBid(), offlineChapter.getChapterId(), stream);
                        if (saved != null) {
                            offlineChapter.setDownloadFilePath(saved.getFirst());
                            offlineChapter.setDownloadFileName(saved.getSecond());
                            offlineChapter.setDownloadStatus(3);
                            offlineChapter.setDownloadFinishTime(System.currentTimeMillis());
                            AppLogger.log("NP_OFFLINE_READ", "chapter download success, bid: " + offlineChapter.getBookBid() + ", chapterId: " + offlineChapter.getChapterId() + ", filePath: " + offlineChapter.getDownloadFile());
                        } else {
                            offlineChapter.setDownloadStatus(4);
                            offlineChapter.setDownloadErrorMsg("unable to save chapter cache, bookId:" + offlineChapter.getBookBid() + ", chapterId:" + offlineChapter.getChapterId());
                            AppLogger.log("NP_OFFLINE_READ", Intrinsics.stringPlus("chapter download failed, ", offlineChapter.getDownloadErrorMsg()));
                        }
                    }
                    // Second emission, carrying the final status of 3 or 4.
                    emitter.onNext(offlineChapter);
                    ResponseBody body2 = LottieNetworkBridge.okhttp3Response_body(response);
                    if (body2 != null) {
                        body2.close();
                    }
                } catch (Exception e) {
                    // Any exception from reading, unzipping or saving marks the chapter failed
                    // with the exception message, or an empty string when there is none. The
                    // stream then ends with onError, so the later onComplete has no effect.
                    e.printStackTrace();
                    offlineChapter.setDownloadStatus(4);
                    String message = e.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    offlineChapter.setDownloadErrorMsg(message);
                    StringBuilder sb = new StringBuilder();
                    sb.append("chapter download failed, bid: ");
                    sb.append(offlineChapter.getBookBid());
                    sb.append(", chapterId: ");
                    sb.append(offlineChapter.getChapterId());
                    sb.append(", error: ");
                    String message2 = e.getMessage();
                    sb.append(message2 != null ? message2 : "");
                    AppLogger.log("NP_OFFLINE_READ", sb.toString());
                    emitter.onError(e);
                }
            } finally {
                // Runs on both success and failure: it closes the body and drops the call from the
                // task's call map.
                ResponseBody body3 = LottieNetworkBridge.okhttp3Response_body(response);
                if (body3 != null) {
                    body3.close();
                }
                this.downloadTask.cancelDownloadCall(contentUrl);
            }
        } else {
            // An empty or null URL fails without any request, but the chapter is still emitted
            // once so subscribers see the failure.
            offlineChapter.setDownloadStatus(4);
            offlineChapter.setDownloadErrorMsg("the chapter content url is empty, bookId:" + offlineChapter.getBookBid() + ", chapterId:" + offlineChapter.getChapterId());
            emitter.onNext(offlineChapter);
            AppLogger.log("NP_OFFLINE_READ", "chapter download failed content url is empty, bid: " + offlineChapter.getBookBid() + ", chapterId: " + offlineChapter.getChapterId());
        }
        emitter.onComplete();
    }

    /**
     * Saves the zip under the book folder, unzips it in place and returns a stream over the first
     * extracted file. For book 5, if the last path segment is c12.zip, the archive goes to
     * <files>/book/5/c12.zip and is unzipped into <files>/book/5/. Returns null when that path
     * would leave the book folder or the write fails. An empty unzip result makes first() throw;
     * that exception is rethrown unchanged and handled by the catch in subscribe.
     */
    private final InputStream extractZipStream(int bookId, String downloadUrl, InputStream netStream) {
        try {
            FormatUtils formatUtils = FormatUtils.instance;
            String lastPathSegment = formatUtils.lastPathSegment(downloadUrl);
            String bookPath = this.bookDir + File.separator + bookId + File.separator;
            String zipPath = bookPath + lastPathSegment;
            // Rejects a segment such as ../ that would place the archive outside the book folder.
            if (!isInsideDir(new File(bookPath), new File(zipPath))) {
                return null;
            }
            if (FileUtils.INSTANCE.writeStream(zipPath, netStream, false)) {
                // Extracts into the same folder as the archive, using the fixed password after it
                // passes through gbkToUtf8.
                File[] files = ZipUtils.unzip(zipPath, this.bookDir + File.separator + bookId + File.separator, ZipUtils.gbkToUtf8("ZIP_PASSWORD_PLACEHOLDER"));
                // Only the first extracted file is returned; any others are deleted unread. The
                // stream is opened before deletion, and on Android's Linux file system an open
                // descriptor keeps reading a deleted file.
                InputStream stream = new FileInputStream(ArraysKt.first(files));
                int length = files.length;
                int i = 0;
                while (i < length) {
                    File file = files[i];
                    i++;
                    FileUtils.INSTANCE.deleteFile(file);
                }
                // The archive itself is removed as well, so only the open stream remains.
                FileUtils.INSTANCE.deletePath(zipPath);
                return stream;
            }
            return null;
        } catch (Throwable t) {
            // Every failure, checked or not, leaves unchanged through sneakyThrow. The throw
            // keyword is there only for the compiler, because the call never returns.
            throw sneakyThrow(t);
        }
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        // Canonical paths resolve .. and symbolic links before the comparison. The trailing
        // separator stops a sibling with a longer name from passing: for book 5, /book/50/x.zip
        // does not start with /book/5/.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(dirPath);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter performs no check, so the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
