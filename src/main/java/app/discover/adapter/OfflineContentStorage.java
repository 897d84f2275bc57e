/*
 * Stores chapters on disk. It resolves a cache directory under app-specific external storage, or
 * under the internal files directory when external storage is not mounted. Encoded chapter streams
 * are saved, and decoded text is read back, through EdsFileCodec. deleteCache must run before
 * saveChapter because it sets cachePath; without it, saves return null. Chapters live at
 * cachePath/bookDir/chapterFile, with names derived from the book and chapter ids.
 */
package app.discover.adapter;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineContentStorage implements ChapterCacheStore {
    public static final Companion companion = new Companion(null);
    private String cachePath;
    /**
     * Records which branch resolveCacheDir took; isNetworkAvailable reports it, and it stays true
     * until a directory is resolved.
     */
    private boolean externalStorage = true;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return this.externalStorage;
    }

    @Override
    public void deleteCache(String saveFileSecPath) {
        Intrinsics.checkNotNullParameter(saveFileSecPath, "saveFileSecPath");
        // An empty path falls back to the default subdirectory; a null path has already thrown
        // above.
        if (TextUtils.isEmpty(saveFileSecPath)) {
            saveFileSecPath = "readict/offline/content";
        }
        // Any failure is printed and swallowed, leaving cachePath at whatever value it last held.
        try {
            resolveCacheDir(saveFileSecPath);
            String cacheDir = this.cachePath;
            if (cacheDir != null) {
                File file = new File(cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Pair<String, String> saveChapter(int bookId, int chapterId, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputFileStream");
        String filePath = this.cachePath;
        String savedPath = "";
        if (filePath == null) {
            filePath = savedPath;
        }
        String fileName = chapterFileName(bookId, chapterId);
        // A null or empty cache path means no directory was resolved, so nothing is written and
        // null is returned.
        if (!TextUtils.isEmpty(filePath)) {
            String cacheDir = this.cachePath;
            if (cacheDir != null) {
                String bookDir = bookDirName(bookId);
                try {
                    // Returns the written path, which becomes the pair's first element next to the
                    // file name; a write exception yields null.
                    savedPath = EdsFileCodec.INSTANCE.writeEncodedFile(inputStream, cacheDir, fileName, bookDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                filePath = savedPath;
            }
            return new Pair<>(filePath, fileName);
        }
        AppLogger.log("NP_OFFLINE_READ", "local cache file path is empty, return");
        return null;
    }

    @Override
    public boolean isChapterCached(int bookId, int chapterId, String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        // Checks the caller's path first, then the derived location cachePath/bookDir/chapterFile.
        if (!file.exists()) {
            String chapterFileName = chapterFileName(bookId, chapterId);
            String cacheDir = this.cachePath;
            if (cacheDir == null) {
                cacheDir = "";
            }
            String bookDirName = bookDirName(bookId);
            File file2 = new File(cacheDir + File.separator + bookDirName + File.separator + chapterFileName);
            return file2.exists();
        }
        return true;
    }

    @Override
    public ReadResult prepareDownload(int bookId, int chapterId, String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        try {
            // The caller's path wins when it is non-empty and exists; otherwise the derived cache
            // location is read.
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                AppLogger.log("NP_OFFLINE_READ", "read local cache, bookId: " + bookId + ", chapter: " + chapterId + ", filePath: " + filePath);
                return EdsFileCodec.INSTANCE.readDecodedText(filePath, 19);
            }
            String cacheDir = this.cachePath;
            if (cacheDir == null) {
                cacheDir = "";
            }
            String bookDirName = bookDirName(bookId);
            String chapterFileName = chapterFileName(bookId, chapterId);
            String cacheFilePath = cacheDir + File.separator + bookDirName + File.separator + chapterFileName;
            AppLogger.log("NP_OFFLINE_READ", "read local cache, bookId: " + bookId + ", chapter: " + chapterId + ", filePath: " + cacheFilePath);
            return EdsFileCodec.INSTANCE.readDecodedText(cacheFilePath, 19);
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked ones included, without a throws
            // clause.
            throw sneakyThrow(th);
        }
    }

    // Uses app-specific external storage when mounted, internal files dir otherwise.
    private final void resolveCacheDir(String saveFileSecPath) {
        String dirPath;
        // "mounted" is the value of Environment.MEDIA_MOUNTED; getExternalFilesDir may return
        // null, which leaves cachePath null.
        if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
            this.externalStorage = true;
            File externalFilesDir = AppContextHolder.instance.getContext().getExternalFilesDir(saveFileSecPath);
            if (externalFilesDir == null) {
                dirPath = null;
            } else {
                dirPath = externalFilesDir.getAbsolutePath();
            }
        } else {
            this.externalStorage = false;
            StringBuilder sb = new StringBuilder();
            File filesDir = AppContextHolder.instance.getContext().getFilesDir();
            dirPath = sb.append(filesDir == null ? null : filesDir.getAbsolutePath()).append(File.separator).append(saveFileSecPath).toString();
        }
        this.cachePath = dirPath;
        AppLogger.log("NP_OFFLINE_READ", Intrinsics.stringPlus("prepare cache file path: ", dirPath));
    }

    /**
     * Codec key for the book and chapter pair plus ".rdt"; bookDirName uses the book-only key as
     * the subdirectory.
     */
    private final String chapterFileName(int bookId, int chapterId) {
        return Intrinsics.stringPlus(EdsFileCodec.INSTANCE.buildEdsKeyPair(bookId, chapterId), ".rdt");
    }

    private final String bookDirName(int bookId) {
        return EdsFileCodec.INSTANCE.buildEdsKey(bookId);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no checked exception has to be
        // declared; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
