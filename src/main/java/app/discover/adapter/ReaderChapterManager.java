/*
 * Keeps process-wide reader state and fetches chapter text, reached as one lazily built instance
 * through Companion.getInstance or the static getInstance. Chapter requests enter
 * getChapterContent, which tries getOfflineChapter for offline reads and falls back to
 * fetchChapter. fetchChapter checks the file cache, then requests the URL with ReaderHttpCache's
 * client, unzips .zip bodies, writes successful non-empty results back to the file cache and
 * reports the outcome through CacheReportHelper. Persistent flags live in one KeyValueStore named
 * by DB_BOOK_KV_NAME, while lastUrl, recordEnabled, the ad spacing and the push batch id live only
 * in fields. The static overloads that take a mask replace the arguments whose bits are set with
 * defaults, then call the instance method of the same name.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import net.lingala.zip4j.exception.ZipException;

/**
 * 全文阅读器章节管理器
 * 负责处理章节内容请求的核心逻辑，包括缓存读取、网络请求、解压缩处理。
 */
public final class ReaderChapterManager {

    /** 单例持有 */
    private static final Lazy<ReaderChapterManager> instanceLazy = LazyKt.lazy(ReaderChapterManagerInitializer.INSTANCE);

    /** SharedPreferences KV 存储表名 */
    private static final String DB_BOOK_KV_NAME = "DB_BOOK_KV_NAME";

    /** 伴生对象：提供单例访问入口 */
    public static final Companion Companion = new Companion(null);

    /** Companion.getInstance, for Kotlin callers (they cannot reach the Java companion). */
    public static ReaderChapterManager getInstance() {
        // Delegates to the same lazily built instance, so both entry points share one object and
        // its in-memory fields.
        return Companion.getInstance();
    }

    /** 最后读取的K/V表书籍ID的键名 */
    private static final String RLINK_LAST_READ_BOOK_ID = "RLINK_LAST_READ_BOOK_ID";

    /** 是否继续读取最后查看的章节的键名 */
    private static final String CONTINUE_READ_BY_LAST_VIEWED = "CONTINUE_READ_BY_LAST_VIEWED";

    /** DB版本KV存储的键名 */
    private static final String DB_BOOK_KV_DB_VERSION_KEY = "DB_BOOK_KV_DB_VERSION_KEY";

    /** 是否支持音频的K/V表键名 */
    private static final String IS_SUPPORT_AUDIO = "IS_SUPPORT_AUDIO";

    /** 目标DB版本号（当前版本显式为 12） */
    private static final int DB_VERSION = 12;

    /**
     * Root under the app's private files directory where unzipChapter writes each archive into a
     * per-book subfolder, e.g. book/42/ for book 42.
     */
    private final String bookRootDir = AppContextHolder.INSTANCE.getContext().getFilesDir().getAbsolutePath() + "/book";

    /**
     * These two fields are held in memory only, so they reset with the process, unlike the
     * KeyValueStore-backed flags.
     */
    private boolean recordEnabled;
    /**
     * setLastUrl ignores empty values, so only clearLastUrl can blank it, and it resets to an
     * empty string rather than null.
     */
    private String lastUrl;

    /**
     * Ad spacing used by getAdPosition; setAdInterval and setAdFirstPosition restore these same
     * values, 3 and 8, when given zero or a negative number.
     */
    private int adInterval = 3;
    private int adFirstPosition = 8;

    /** Chapters a serial book has open when nothing else tells how many. */
    private static final int DEFAULT_OPEN_CHAPTERS = 5;

    /** Set when a saved record moved the reading position of a book, so the reader opens it anew. */
    private boolean refreshNeeded;

    /** Batch id of the push that opened the app: the launcher hands it on once, then clears it. */
    private String cosPushBatchId;

    public final void setBatchId(String batchId) {
        // Stored as given; a null or empty id makes hasPendingCosPush return false.
        this.cosPushBatchId = batchId;
    }

    public final String getCosPushBatchId() {
        return cosPushBatchId;
    }

    public final boolean hasPendingCosPush() {
        // True only while a non-empty batch id is held; clearBatchId ends it.
        return !TextUtils.isEmpty(cosPushBatchId);
    }

    public final void clearBatchId() {
        this.cosPushBatchId = null;
    }

    /** The source reference of pages opened from that push: its batch id. */
    public final String getCurrentSource() {
        // Reads the same field as getCosPushBatchId, so it returns null once clearBatchId has run.
        return cosPushBatchId;
    }

    public final void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    /** The page style the reader opens in: the one the reader's settings hold. */
    public final int getDefaultStyle() {
        return ReadSettings.INSTANCE.getReaderStyle().getStyleValue();
    }

    public final int getDefaultLimit() {
        return DEFAULT_OPEN_CHAPTERS;
    }

    /**
     * Chapters of a serial book open since its first read: the first ones, and one more for each
     * day since (a missing or future time counts no days), as getAdPosition counts its gap.
     */
    public final int calcChapterCount(Long firstReadTime) {
        int dayGap = 0;
        if (firstReadTime != null && firstReadTime.longValue() > 0) {
            dayGap = Math.max(0, DateUtils2.daysBetween(firstReadTime.longValue(), System.currentTimeMillis()));
        }
        // For a first read three days ago, when daysBetween reports 3, the result is 5 + 3 = 8; a
        // null or non-positive time gives 5.
        return DEFAULT_OPEN_CHAPTERS + dayGap;
    }

    public static final Lazy getInstanceLazy() {
        // Exposes the holder so Companion.getInstance can read it; getValue on it builds the
        // manager on first use.
        return instanceLazy;
    }

    public final void setLastReadBookId(int bookId) {
        // Stored as an int under RLINK_LAST_READ_BOOK_ID; reportRecAction reads it back as the
        // fallback recent book.
        KeyValueStore.Companion.get(DB_BOOK_KV_NAME).put(RLINK_LAST_READ_BOOK_ID, bookId);
    }

    public final int getLastReadBookId() {
        // Returns -1 when no id has been saved, which reportRecAction then sends as the string -1.
        return KeyValueStore.Companion.get(DB_BOOK_KV_NAME).getInt(RLINK_LAST_READ_BOOK_ID, -1);
    }

    public final void setContinueReadByLastViewed(boolean isContinue) {
        KeyValueStore.Companion.get(DB_BOOK_KV_NAME).put(CONTINUE_READ_BY_LAST_VIEWED, isContinue);
    }

    public final boolean isContinueReadByLastViewed() {
        // Returns false until setContinueReadByLastViewed has stored a value; isSupportAudio below
        // follows the same default.
        return KeyValueStore.Companion.get(DB_BOOK_KV_NAME).getBoolean(CONTINUE_READ_BY_LAST_VIEWED, false);
    }

    public final void setSupportAudio(boolean isSupport) {
        KeyValueStore.Companion.get(DB_BOOK_KV_NAME).put(IS_SUPPORT_AUDIO, isSupport);
    }

    public final boolean isSupportAudio() {
        return KeyValueStore.Companion.get(DB_BOOK_KV_NAME).getBoolean(IS_SUPPORT_AUDIO, false);
    }


    public final void setRecordEnabled(boolean isRecordEnable) {
        recordEnabled = isRecordEnable;
    }

    public final boolean isRecordEnabled() {
        return recordEnabled;
    }

    public final void setLastUrl(String imgUrl) {
        // A null or empty URL leaves the previous non-empty URL in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            lastUrl = imgUrl;
        }
    }

    public final boolean hasLastUrl() {
        return !TextUtils.isEmpty(lastUrl);
    }

    public final String getLastUrl() {
        return lastUrl;
    }

    public final void clearLastUrl() {
        // hasLastUrl treats this empty string and null alike as absent.
        lastUrl = "";
    }

    /** 版本不高于 12 时写回版本号，低于 12 时再调度记录保存 */
    public final void migrateDbVersion() {
        // Three cases: a stored version above 12 returns at once, exactly 12 only rewrites 12, and
        // below 12 rewrites and schedules the record save.
        int dbVersion = getDbVersion();
        if (dbVersion > DB_VERSION) {
            return;
        }

        // The version is written before scheduling, so a repeat call reads 12 and does not
        // schedule the save again.
        updateDbVersion();

        if (dbVersion < DB_VERSION) {
            // The save runs on the io scheduler; this method returns before the records are saved.
            ReaderHttpCache.INSTANCE.scheduleRecordSave();
        }
    }

    /** 记录安装版本号到 AppLogger */
    public final void logUserInstallVersion() {
        int installVersion = UserInfoStore.INSTANCE.ensureInstallAppVersion();
        AppLogger.log("NP_USER_INFO", "user install app version: " + installVersion);
    }

    /**
     * 带默认参数的章节内容获取入口
     */
    public static NBookChapterContentRes getChapterContent(ReaderChapterManager manager, String contentUrl, int bid, int chapterId, boolean isOffline, String rsaKey, int mask, Object marker) {
        // Bit 8 resets isOffline to false and bit 16 resets rsaKey to null; other bits are ignored
        // here. With mask 24 both are replaced, so the call goes straight to the network.
        if ((mask & 8) != 0) {
            isOffline = false;
        }

        if ((mask & 16) != 0) {
            rsaKey = null;
        }

        return manager.getChapterContent(contentUrl, bid, chapterId, isOffline, rsaKey);
    }


    /**
     * 获取章节内容
     */
    public final NBookChapterContentRes getChapterContent(
            String contentUrl,
            int bid,
            int chapterId,
            boolean isOffline,
            String rsaKey
    ) {
        NBookChapterContentRes result = null;

        // With isOffline, a null from getOfflineChapter, meaning no usable offline copy, falls
        // through to fetchChapter, so an offline miss still costs a request; without it the
        // offline store is not consulted.
        if (isOffline) {
            // 优先离线
            result = getOfflineChapter(bid, chapterId, rsaKey);
            if (result == null) {
                result = fetchChapter(bid, contentUrl);
            }
        } else {
            // 否则远程
            result = fetchChapter(bid, contentUrl);
        }

        return result;
    }

    /** 缓存->网络链路，返回包含耗时/错误码/正文的结果对象 */
    private NBookChapterContentRes fetchChapter(int bid, String contentUrl) {
        // Starts from an empty result so that a cache miss or an exception still returns an object
        // whose fields the later steps fill.
        NBookChapterContentRes bookChapterRes = new NBookChapterContentRes(null, false, 0, null, 0L, 0L, 63, null);
        // These flags feed the final cache report: hasError marks a parse or request failure,
        // goToPostNet whether the network was used, and cacheHit whether OkHttp answered from its
        // own HTTP cache.
        boolean hasError = false;
        boolean goToPostNet = true;
        // 获取客户端失败时原因为空串，其余情况在缓存检查中赋值
        String reasonNoCache = "";

        // Used only when an exception occurs; otherwise the time comes from the response's sent
        // and received timestamps.
        long timeStart = System.currentTimeMillis();
        boolean cacheHit = false;
        Response response = null;

        try {
            OkHttpClient client = ReaderHttpCache.INSTANCE.getClient();
            // Reports the start of a chapter cache lookup for this book before the file cache is
            // read.
            CacheReportHelper.reportCacheBegin$default(CacheReportHelper.INSTANCE, "cache_chapter_content", null, bid, 2, null);
            hasError = false;
            goToPostNet = true;

            // 检查缓存，解析失败时仍继续请求网络
            try {
                // The same key is rebuilt when saving at the end, so a chapter fetched once is
                // found here next time.
                String cacheKey = FileCache.INSTANCE.buildPrefixedKey("chapter_content", contentUrl, bid, "r_prefix_chapter");
                String strCache = FileCache.INSTANCE.readFile(AppContextHolder.INSTANCE.getContext(), cacheKey);
                // A missing or empty cache file counts as a miss with reason notCache.
                if (TextUtils.isEmpty(strCache)) {
                    reasonNoCache = "notCache";
                    goToPostNet = true;
                } else {
                    // The file holds a CacheEntry whose cacheData is itself JSON of a whole
                    // NBookChapterContentRes, so it is parsed in two steps; any parse exception
                    // lands in the catch below.
                    CacheEntry entry = new Gson().fromJson(strCache, CacheEntry.class);
                    String str = entry.getCacheData();
                    if (str != null) {
                        bookChapterRes = new Gson().fromJson(str, NBookChapterContentRes.class);
                    }
                    // 检查缓存内容是否有效
                    if (bookChapterRes.getBookContent() != null && ((bookChapterRes.getBookContent() == null ? 0 : bookChapterRes.getBookContent().length()) > 0)) {
                        // Only a cached entry with non-empty text skips the network; an entry with
                        // empty text keeps its parsed fields but is fetched again with reason
                        // empty_content.
                        goToPostNet = false;
                    }
                    if (!goToPostNet) {
                        reasonNoCache = "";
                    } else {
                        reasonNoCache = "empty_content";
                    }
                }
            } catch (Exception e) {
                // A corrupt cache file is not fatal: it is reported as parseError with hasError
                // set, and the request still goes out.
                reasonNoCache = "parseError";
                goToPostNet = true;
                hasError = true;
            }

            AppLogger.log("HttpApiServiceFactory2", "go to post net goToPostNet=" + goToPostNet);

            // Request.Builder defaults to GET, so the Content-Type header goes out without a body;
            // the request uses ReaderHttpCache's client, whose HTTP cache may answer it.
            if (goToPostNet) {
                // 构建新请求
                Request request = new Request.Builder()
                        .url(contentUrl)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .build();
                response = LottieNetworkBridge.okhttp3CallExecute(client.newCall(request));

                // 记录响应来源：缓存或网络
                if (response.cacheResponse() != null) {
                    AppLogger.log("HttpApiServiceFactory2", "cacheResponse:" + response.cacheResponse() + ",client=" + client);
                    cacheHit = true;
                }
                // The cacheResponse check above sets cacheHit, but this one clears it again, so a
                // cached response that was revalidated over the network counts as a network
                // answer.
                if (response.networkResponse() != null) { // 响应来自网络
                    AppLogger.log("HttpApiServiceFactory2", "networkResponse:" + response.networkResponse() + ",client=" + client);
                    cacheHit = false;
                }

                InputStream inputStream = null;
                ResponseBody responseBody = LottieNetworkBridge.okhttp3Response_body(response);
                // A null body leaves inputStream null for the readers below.
                if (responseBody != null) {
                    inputStream = responseBody.byteStream();
                }

                ResponseBody sizeBody = LottieNetworkBridge.okhttp3Response_body(response);
                // OkHttp reports -1 as the content length when the length is unknown, so
                // contentSize can be -1.
                bookChapterRes.setContentSize(sizeBody == null ? 0L : sizeBody.contentLength());

                StringBuilder contentBuilder;
                // The comparison is case-sensitive since the flag is false: a URL ending in 12.zip
                // goes through unzipChapter, while one ending in .ZIP or anything else is read as
                // text.
                if (StringsKt.endsWith(contentUrl, ".zip", false)) {
                    contentBuilder = unzipChapter(bid, contentUrl, inputStream);
                } else {
                    contentBuilder = readStream(inputStream);
                }
                // Text is taken from the body whatever the status; success, code and message then
                // come from the response, and a request sent at 1000 ms and answered at 1250 ms
                // gives a resTime of 250.
                bookChapterRes.setBookContent(contentBuilder);
                bookChapterRes.setResSuccess(response.isSuccessful());
                bookChapterRes.setErrorCode(response.code());
                bookChapterRes.setErrorInfo(response.message());
                bookChapterRes.setResTime(response.receivedResponseAtMillis() - response.sentRequestAtMillis());

                // Closing the body releases the connection; this runs only when no exception was
                // thrown, and the catch below closes it otherwise.
                responseBody = LottieNetworkBridge.okhttp3Response_body(response);
                if (responseBody != null) {
                    responseBody.close();
                }
            }
        } catch (Exception e) {
            // Any failure in the client, the request or the decoding ends here with code -1, the
            // exception message or an empty string, and the time since timeStart.
            hasError = true;
            bookChapterRes.setResSuccess(false);
            bookChapterRes.setErrorCode(-1);
            String msg = e.getMessage();
            bookChapterRes.setErrorInfo(msg == null ? "" : msg);
            bookChapterRes.setResTime(System.currentTimeMillis() - timeStart);
            e.printStackTrace();
            if (response != null && LottieNetworkBridge.okhttp3Response_body(response) != null) {
                LottieNetworkBridge.okhttp3Response_body(response).close();
            }
        }

        // The report counts non-empty text as success wherever it came from, while only text from
        // a successful network response is written back to the file cache.
        if (bookChapterRes.getBookContent() != null && (bookChapterRes.getBookContent() == null ? 0 : bookChapterRes.getBookContent().length()) > 0) {
            if (goToPostNet && response != null && response.isSuccessful()) {
                // The whole result, code and timing included, is saved as JSON inside a CacheEntry
                // stamped with the current time, matching the two-step parse above.
                String content = new Gson().toJson(bookChapterRes);
                long cacheTime = System.currentTimeMillis();
                CacheEntry cacheEntryV = new CacheEntry(content, 0L, cacheTime);
                FileCache.INSTANCE.save(AppContextHolder.INSTANCE.getContext(), cacheEntryV, FileCache.INSTANCE.buildPrefixedKey("chapter_content", contentUrl, bid, "r_prefix_chapter"));
            }
            // A file-cache hit passes -1 as the code since no request was made; a network result
            // passes the HTTP code or the -1 set in the catch.
            CacheReportHelper.reportCacheEnd$default(CacheReportHelper.INSTANCE, "cache_chapter_content", true, !goToPostNet, hasError, goToPostNet ? bookChapterRes.getErrorCode() : -1, reasonNoCache, null, bid, false, cacheHit, 320, null);
        } else {
            CacheReportHelper.reportCacheEnd$default(CacheReportHelper.INSTANCE, "cache_chapter_content", false, !goToPostNet, hasError, goToPostNet ? bookChapterRes.getErrorCode() : -1, reasonNoCache, null, bid, false, cacheHit, 320, null);
        }
        return bookChapterRes;
    }

    /** 将输入流逐行读取为 StringBuilder */
    private StringBuilder readStream(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset and appends every line with a trailing
        // newline, so lines a and b ending in CRLF come back as a, newline, b, newline; an empty
        // stream gives an empty builder.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = bufferedReader.readLine();
        if (line != null) {
            stringBuilder.append(line + "\n");
        }
        while (line != null) {
            line = bufferedReader.readLine();
            // The null that ends the stream adds nothing, so the text ends with exactly one
            // newline.
            if (line == null) continue;
            stringBuilder.append(line + "\n");
        }
        return stringBuilder;
    }

    /** 将 ZIP 章节写入文件并解压，读取解压后的文本内容并清理临时文件 */
    private StringBuilder unzipChapter(int bid, String contentUrl, InputStream inputStream) throws UnsupportedEncodingException, ZipException {
        // Stays empty when the archive cannot be written, which fetchChapter then treats as no
        // content.
        StringBuilder annotation = new StringBuilder();
        String filename = FormatUtils.instance.lastPathSegment(contentUrl);
        // For book 42 and a URL whose last segment is 7.zip, the archive goes to book/42/7.zip and
        // is extracted into book/42/.
        String unzipFilePath = bookRootDir + File.separator + bid + File.separator + filename;
        if (FileUtils.INSTANCE.writeStream(unzipFilePath, inputStream, false)) {
            File[] unzipedFiles = ZipUtils.unzip(unzipFilePath, bookRootDir + File.separator + bid + File.separator, ZipUtils.gbkToUtf8("ZIP_PASSWORD_PLACEHOLDER"));
            // Only the first extracted file supplies the text; ArraysKt.first throws
            // NoSuchElementException on an empty array, which fetchChapter's catch turns into an
            // error result.
            File firstFile = ArraysKt.first(unzipedFiles);
            String unzipedFilePath = "";
            if (firstFile != null) {
                String absolutePath = firstFile.getAbsolutePath();
                if (absolutePath != null) {
                    unzipedFilePath = absolutePath;
                }
            }
            annotation.append(FileUtils.INSTANCE.readFileText(unzipedFilePath));
            // Extracted files and then the archive are deleted once the text is read; the text
            // survives only in the returned builder and, later, the file cache.
            for (File file : unzipedFiles) {
                FileUtils.INSTANCE.deleteFile(file);
            }
            FileUtils.INSTANCE.deletePath(unzipFilePath);
        }
        return annotation;
    }

    /** 离线缓存读取，成功时构造 NBookChapterContentRes；失败返回 null */
    private NBookChapterContentRes getOfflineChapter(int bid, int chapterId, String rsaKey) {
        // Each offline read reports one start event and one end event, the end marked success or
        // failed with the store's error message.
        OfflineEventReporter.reportOfflineDownloadOrReading$default(OfflineEventReporter.instance, "chapter_read_start", bid, chapterId, false, null, null, false, 120, null);

        // A null rsaKey is passed on as an empty string.
        ReadResult result = OfflineBookManager.companion.getInstance().getFileStatus(bid, chapterId, rsaKey == null ? "" : rsaKey);

        if (result.hasContent()) {
            AppLogger.log("NP_OFFLINE_READ", "read chapter content from offline cache success, bid: " + bid + ", chapterId: " + chapterId);

            OfflineEventReporter.reportOfflineDownloadOrReading$default(OfflineEventReporter.instance, "chapter_read_end", bid, chapterId, false, "success", null, false, 104, null);

            // The offline result carries the content, success true and code 0, with no size or
            // timing.
            return new NBookChapterContentRes(result.getContent(), true, 0, "", 0L, 0L, 48, null);
        } else {
            AppLogger.log("NP_OFFLINE_READ", "read chapter content from offline cache failed, bid: " + bid + ", chapterId: " + chapterId);

            OfflineEventReporter.reportOfflineDownloadOrReading$default(OfflineEventReporter.instance, "chapter_read_end", bid, chapterId, false, "failed", result.getErrorMessage(), false, 72, null);
            // Null tells getChapterContent to fall back to fetchChapter.
            return null;
        }
    }


    /** 伴生对象：提供单例获取方法 */
    public static final class Companion {
        private Companion() {
        }

        public final ReaderChapterManager getInstance() {
            // LazyKt.lazy with one argument synchronizes its first evaluation, so concurrent first
            // calls still share one instance.
            return (ReaderChapterManager) ReaderChapterManager.getInstanceLazy().getValue();
        }

        /**
         * Lets the static Companion field call the private constructor; the marker argument is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** 读取当前数据库版本号（默认 0） */
    private int getDbVersion() {
        // Returns 0 when no version has been stored, so a fresh install counts as older than 12
        // and triggers the record save.
        return KeyValueStore.Companion.get(DB_BOOK_KV_NAME).getInt(DB_BOOK_KV_DB_VERSION_KEY, 0);
    }

    /** 将数据库版本写回 KV 存储（写回当前常量版本） */
    private void updateDbVersion() {
        KeyValueStore store = KeyValueStore.Companion.get(DB_BOOK_KV_NAME);
        store.put(DB_BOOK_KV_DB_VERSION_KEY, DB_VERSION);
    }

    /**
     * 记录动作的通用入口
     * 按掩码补齐默认参数，再调用 reportRecAction 进行打点。
     */
    public static void reportRecAction(ReaderChapterManager manager, String recTu, String bookId, String currentPage, String action, boolean isBookFirstRead, long words, long fixWords, long readTime, String moduleName, String readSessionId, String creativeId, String recentReadBookId, String styleCode, String status, String wordsText, int releBookId, int realSerialMode, boolean isPrime, int chapterId, String pageType, int mask, Object marker) {
        // Bit 16 resets isBookFirstRead to false; bits 32 to 524288 reset words through pageType
        // in parameter order, numbers to 0 or -1, strings to null and isPrime to false. Mask 32 |
        // 256 = 288, for example, sends 0 words and no module name.
        if ((mask & 16) != 0) {
            isBookFirstRead = false;
        }
        manager.reportRecAction(recTu, bookId, currentPage, action, isBookFirstRead, (mask & 32) != 0 ? 0L : words, (mask & 64) != 0 ? 0L : fixWords, (mask & 128) != 0 ? 0L : readTime, (mask & 256) != 0 ? null : moduleName, (mask & 512) != 0 ? null : readSessionId, (mask & 1024) != 0 ? null : creativeId, (mask & 2048) != 0 ? null : recentReadBookId, (mask & 4096) != 0 ? null : styleCode, (mask & 8192) != 0 ? null : status, (mask & 16384) != 0 ? null : wordsText, (mask & 32768) != 0 ? -1 : releBookId, (mask & 65536) != 0 ? -1 : realSerialMode, (mask & 131072) != 0 ? false : isPrime, (mask & 262144) != 0 ? -1 : chapterId, (mask & 524288) != 0 ? null : pageType);
    }

    /**
     * 上报“记录行为”事件。
     * 汇总章节阅读的行为、时间、阶段及扩展属性。
     */
    public final void reportRecAction(
            String recTu,
            String bookId,
            String currentPage,
            String action,
            boolean isBookFirstRead,
            long words,
            long fixWords,
            long readTime,
            String moduleName,
            String readSessionId,
            String creativeId,
            String recentReadBookId,
            String styleCode,
            String status,
            String wordsText,
            int releBookId,
            int realSerialMode,
            boolean isPrime,
            int chapterId,
            String pageType
    ) {
        // Nothing is tracked without a non-empty recTu.
        if (TextUtils.isEmpty(recTu)) {
            return;
        }
        ScreenEventTracker report = ScreenEventTracker.INSTANCE;
        HashMap params = new HashMap();
        String recTuValue = recTu == null ? "" : recTu;
        params.put("rec_tu", recTuValue);
        String actionValue = action == null ? "" : action;
        params.put("action", actionValue);
        String bookIdValue = bookId == null ? "" : bookId;
        params.put("book_id", bookIdValue);
        // A missing recent book, or the placeholder strings 0 and -1, is replaced by the stored
        // last-read id, which is itself -1 when none was saved.
        if (TextUtils.isEmpty(recentReadBookId) || TextUtils.equals(recentReadBookId, "0") || TextUtils.equals(recentReadBookId, "-1")) {
            params.put("recent_read_book_id", String.valueOf(getLastReadBookId()));
        } else {
            String recentBook = recentReadBookId == null ? String.valueOf(getLastReadBookId()) : recentReadBookId;
            params.put("recent_read_book_id", recentBook);
        }
        String currentPageValue = currentPage == null ? "" : currentPage;
        params.put("current_page", currentPageValue);
        // is_book_first_read goes out only for these four actions, and ad_status for every one of
        // them but enter_read, set to reader_ad_free when isPrime is true.
        if (TextUtils.equals(action, "enter_read") || TextUtils.equals(action, "start_read") || TextUtils.equals(action, "finish_read") || TextUtils.equals(action, "data_upload")) {
            String num = isBookFirstRead ? "1" : "0";
            params.put("is_book_first_read", num);
            if (!TextUtils.equals(action, "enter_read")) {
                params.put("ad_status", isPrime ? "reader_ad_free" : "reader_ad_show");
            }
        }
        // Counts and ids are sent only when positive, so the 0 and -1 defaults leave those keys
        // out.
        if (readTime > 0) {
            params.put("read_time", Long.valueOf(readTime));
        }
        if (words > 0) {
            params.put("words", Long.valueOf(words));
        }
        if (fixWords > 0) {
            params.put("fix_words", Long.valueOf(fixWords));
        }
        if (chapterId > 0) {
            params.put("chapter_id", Integer.valueOf(chapterId));
        }
        // Strings are sent only when non-empty; page_type below differs and is sent whenever it is
        // not null, even when empty.
        if (!TextUtils.isEmpty(moduleName)) {
            String moduleNameValue = moduleName == null ? "" : moduleName;
            params.put("module_name", moduleNameValue);
        }
        if (!TextUtils.isEmpty(readSessionId)) {
            String readSessionIdValue = readSessionId == null ? "" : readSessionId;
            params.put("read_session_id", readSessionIdValue);
        }
        if (!TextUtils.isEmpty(creativeId)) {
            String creativeIdValue = creativeId == null ? "" : creativeId;
            params.put("creative_id", creativeIdValue);
        }
        if (!TextUtils.isEmpty(styleCode)) {
            String styleCodeValue = styleCode == null ? "" : styleCode;
            params.put("style_code", styleCodeValue);
        }
        if (!TextUtils.isEmpty(status)) {
            String statusValue = status == null ? "" : status;
            params.put("status", statusValue);
        }
        // deep_read_num comes from ReadTimeTracker, not from the arguments, and is added only when
        // above zero.
        int deepCount = ReadTimeTracker.companion.getInstance().getDeepReadCount();
        if (deepCount > 0) {
            params.put("deep_read_num", Integer.valueOf(deepCount));
        }
        if (!TextUtils.isEmpty(wordsText)) {
            String wordsTextValue = wordsText == null ? "" : wordsText;
            params.put("words_text", wordsTextValue);
        }
        if (releBookId > 0) {
            params.put("rele_book_id", Integer.valueOf(releBookId));
        }
        // Only a value of exactly 1 adds real_serial_mode as true; any other value leaves the key
        // out.
        if (realSerialMode == 1) {
            params.put("real_serial_mode", true);
        }
        if (pageType != null) {
            String pageTypeValue = pageType;
            params.put("page_type", pageTypeValue);
        }
        // All collected parameters go out as one rec_action_link event.
        report.track("rec_action_link", (Map<String, Object>) params);
    }

    /** 构建页面链路码：61 + 页面码 + 页号 + 模块码 + 模块序号 */
    public static String buildPageLinkCode(ReaderChapterManager manager, String pageLinkCode, String moduleStyle, int pageNum, int moduleNum, int mask, Object marker) {
        // Bit 4 defaults pageNum to -1, which formatPageNum writes as 001.
        if ((mask & 4) != 0) {
            pageNum = -1;
        }
        return manager.buildPageLinkCode(pageLinkCode, moduleStyle, pageNum, moduleNum);
    }

    public final String buildPageLinkCode(String pageLinkCode, String moduleStyle, int pageNum, int moduleNum) {
        // Page code 12, style ab, page 3 and module 15 give 61 + 12 + 003 + ab + 00015 =
        // 6112003ab00015.
        return "61" + pageLinkCode + formatPageNum(pageNum) + moduleStyle + formatModuleNum(moduleNum);
    }

    private final String formatPageNum(int num) {
        // Pads to three digits: below -1 gives 000, -1 gives 001, 7 gives 007 and 42 gives 042;
        // 100 and above are written as is, so 1234 takes four characters.
        return num < -1
            ? "000"
            : num <= -1
                ? "001"
                : num < 10
                    ? "00" + num
                    : num <= 99
                        ? "0" + num
                        : String.valueOf(num);
    }

    private final String formatModuleNum(int num) {
        // Same scheme at five digits: -1 gives 00001, 15 gives 00015 and 999 gives 00999, while
        // 10000 and above are written unpadded.
        return num < -1
            ? "00000"
            : num <= -1
                ? "00001"
                : num < 10
                    ? "0000" + num
                    : num <= 99
                        ? "000" + num
                        : num <= 999
                            ? "00" + num
                            : num <= 9999
                                ? "0" + num
                                : String.valueOf(num);
    }

    /** 根据距给定时间的天数计算广告插入位置 */
    public final int getAdPosition(Long lastReadDay) {
        // Starts from adFirstPosition and adds adInterval per day since lastReadDay; with the
        // defaults and a reported gap of 2 days the position is 8 + 2 * 3 = 14.
        int dayGap = 0;
        if (lastReadDay != null) {
            long day = lastReadDay.longValue();
            int daysBetween = DateUtils2.daysBetween(day, System.currentTimeMillis());
            // A date in the future gives a negative count, clamped to zero.
            if (daysBetween < 0) {
                daysBetween = 0;
            }
            // A zero or negative timestamp counts no days, as does null, so the position stays at
            // adFirstPosition.
            dayGap = day > 0 ? daysBetween : 0;
        }
        return adFirstPosition + dayGap * adInterval;
    }

    public final int getAdInterval() {
        return adInterval;
    }

    public final int getAdFirstPosition() {
        return adFirstPosition;
    }

    public final void setAdInterval(int interval) {
        // Non-positive intervals fall back to 3, since 0 would keep the position from moving as
        // days pass.
        adInterval = interval > 0 ? interval : 3;
    }

    public final void setAdFirstPosition(int first) {
        // Non-positive values fall back to 8.
        adFirstPosition = first > 0 ? first : 8;
    }

    private static final String READER_NATIVE_AD_WORDS_KEY = "READER_NATIVE_AD_WORDS";
    /** 阅读器原生广告字数阈值 */
    public final int getReaderNativeAdWords() {
        // The literal names the same store as DB_BOOK_KV_NAME; returns 0 until
        // setReaderNativeAdWords stores a value.
        KeyValueStore store = KeyValueStore.Companion.get("DB_BOOK_KV_NAME");
        return store.getInt(READER_NATIVE_AD_WORDS_KEY, 0);
    }

    public final void setReaderNativeAdWords(int words) {
        KeyValueStore store = KeyValueStore.Companion.get("DB_BOOK_KV_NAME");
        store.put(READER_NATIVE_AD_WORDS_KEY, words);
    }

    /** 记录下载书籍是否启用去广告模式 */
    public final void setDownloadAdFree(int bookId, boolean isFree) {
        KeyValueStore store = KeyValueStore.Companion.get("DB_BOOK_KV_NAME");
        // One boolean per book, keyed by DOWNLOAD_AD_FREE_ plus the id, e.g. DOWNLOAD_AD_FREE_42.
        store.put("DOWNLOAD_AD_FREE_" + bookId, isFree);
    }
}
